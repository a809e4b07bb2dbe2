/*
 * Lists the payment channels with the current one checked, reached back from the pay screen.
 * onCreate reads the checked index and cashier bean from the arguments. onActivityCreated, which
 * runs after the base class has built the list, sets the header and fills the adapter. Tapping a
 * usable channel pops this screen and shows a new CashierPayFragment carrying the chosen index.
 * The footer opens QPayFirstActivity with the same bean, and the back button only pops; when this
 * view is destroyed, a CashierPayFragment found by its class-name tag is shown again.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkChannelCheckedAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

import java.util.ArrayList;

public class CashierCheckedFragment extends CashierChannelFragment implements View.OnClickListener {
    private ArrayList<PayChannelInfoBean> channelList;
    private BaseDialogActivity mContext;
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Index of the channel marked as checked, passed in as "checkedModel" and handed to the
     * adapter.
     */
    private int checkedModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("jone", "checked  onCreate");
        if (getArguments() != null) {
            checkedModel = getArguments().getInt("checkedModel");
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            channelList = cashierPrepaResponseInfoBean.getPayModeStamp();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = (BaseDialogActivity) getActivity();
        mContext.setDialogHeadLeftBtn(R.drawable.paysdk2_back, this);
        mContext.setHeadTitle(R.string.paysdk_pay_select);
        initData();
        LogUtils.i("jone", "checked  onActivityCreated");
    }

    private void initData() {
        SdkChannelCheckedAdapter adapter = new SdkChannelCheckedAdapter(mContext);
        adapter.addAll(channelList);
        channelListView.setAdapter(adapter);
        adapter.setCheckedItem(checkedModel);
        channelListView.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the last row is the footer view
            if (!(position < (parent.getCount() - 1) && channelList.get(position).isIsUsable())) {
                return;
            }
            getFragmentManager().popBackStack();
            Bundle bundle = new Bundle();
            // The tapped position is used directly as the new checked index, which matches the
            // channelList index because the footer is the only extra row and comes last.
            bundle.putInt("checkedModel", position);
            bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
            CashierPayFragment fragment = new CashierPayFragment();
            fragment.setArguments(bundle);
            mContext.replaceFragment(fragment, CashierPayFragment.class.getSimpleName(), false);
        }
    };


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sdk2_top_img_left) {
            getFragmentManager().popBackStack();
        }
        // The footer is matched by reference, since it is inflated in code, while the back button
        // is matched by its id.
        if (v == footView) {
            Intent intent = new Intent(getActivity(), QPayFirstActivity.class);
            intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        super.onResume();
    }

    @Override
    protected void initListener() {
        footView.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("jone", "checked onDestroyView");
        // Restores the pay screen that this one covered; nothing happens if no fragment with that
        // tag exists.
        if (getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName()) != null) {
            CashierPayFragment fragment = (CashierPayFragment) getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName());
            fragment.showFragment();
        }
    }


}
