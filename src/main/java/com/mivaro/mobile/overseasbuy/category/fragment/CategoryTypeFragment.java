/*
 * Category tab: builds a CategoryServer around a FirstCategoryServer that draws into this
 * fragment's view, then asks it to check its data. With an active connection it also sends a
 * category version request. mHandler calls checkData again on the version-success message and on
 * the data-exception message. The ImageLoader created with the view is released in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.category.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.logic.CategoryVersionProcessor;
import com.mivaro.mobile.overseasbuy.category.server.CategoryServer;
import com.mivaro.mobile.overseasbuy.category.server.FirstCategoryServer;
import com.mivaro.mobile.overseasbuy.category.view.FlowLayout;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.BaseFragment;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class CategoryTypeFragment extends BaseFragment {
    private View mainview;
    private FlowLayout autoNextLineLinearlayout;
    private ListView mLvCategoryType;
    private List<HotWordModel> mHotWordList;
    private ImageLoader mImageLoader;
    private CategoryServer mCategoryServer;
    public static final String MACTION = "99999995";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainview = inflater.inflate(R.layout.fragment_catagory_type, container, false);
        autoNextLineLinearlayout = (FlowLayout) mainview.findViewById(R.id.autonextline_view);
        mLvCategoryType = (ListView) mainview.findViewById(R.id.lv_category_typeview);
        mImageLoader = new ImageLoader(getActivitys());
        // initServer needs mainview and mImageLoader, so it runs after both are set and before
        // initData, which uses mCategoryServer.
        initServer();
        initData();
        return mainview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initServer() {
        FirstCategoryServer mFirstCategoryServer = new FirstCategoryServer((BaseFragmentActivity) getActivity(), mImageLoader, mainview);
        mCategoryServer = new CategoryServer((BaseFragmentActivity) getActivity(), mFirstCategoryServer, MACTION);
    }

    private void initData() {
        // checkData runs whether or not the network is up; with a connection it can run twice,
        // once here and again when the version reply arrives.
        NetworkInfo infos = NetUtils.getActiveNetwork(this.getActivitys());
        if (infos != null && infos.isConnected()) {
            new CategoryVersionProcessor(mHandler).sendRequest(MACTION);
        }
        mCategoryServer.checkData();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both handled codes lead to the same checkData call, and other codes are ignored.
                case SuningEbuyHandleMessage.GET_CATEGORY_DATA_CATCHEXCEPTION:
                    mCategoryServer.checkData();
                    break;
                case SuningEbuyHandleMessage.GET_CATEGORY_VERSION_SUCCESS:
                    mCategoryServer.checkData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Calls destory on the loader made in onCreateView, before the superclass teardown.
        mImageLoader.destory();
        super.onDestroy();
    }
}
