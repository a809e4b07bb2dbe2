/*
 * Base for the channel-list screens: it inflates the shared channel layout, finds its ListView,
 * adds a bottom footer row, then calls the subclass hook initListener, so subclasses fill the list
 * and wire clicks on a view that is already built. The soft keyboard is hidden on create, on view
 * creation and on resume.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

public abstract class CashierChannelFragment extends BaseFragment {

    protected ListView channelListView;
    protected View footView;
    protected View rootView;

    /**
     * Created in onCreate from the host activity and used to inflate the footer; onCreateView runs
     * after onCreate, so it is set by then.
     */
    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(super.getActivity());
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        rootView = inflater.inflate(R.layout.paysdk2_channel_fragment, null);
        interceptViewClickListener(rootView);
        // Order matters: the list must exist before the footer is added to it, and the footer must
        // exist before subclasses attach listeners to it in initListener.
        initView();
        initFootView();
        initListener();
        return rootView;
    }

    private void initFootView() {
        footView = inflater.inflate(R.layout.paysdk2_activity_channel_bottom, null);
        if (channelListView.getFooterViewsCount() == 0) {
            channelListView.addFooterView(footView);
        }
    }

    @Override
    public void onResume() {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        super.onResume();
    }

    private void initView() {
        channelListView = (ListView) rootView.findViewById(R.id.sdk2_channel_listView);
    }

    /***
     * 侦听事件
     */
    protected abstract void initListener();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
