/*
 * Shows the home-menu categories in a grid and opens the goods screen for the tapped one. The list
 * is read from the shared DataIntent singleton in onCreateView, replacing any list passed to the
 * constructor. After each tap the list is stored back there, and the tapped position goes out as
 * an intent extra. getActivityContext picks the first available of getActivity(), getActivitys()
 * and the activity given to the constructor, and views that need a context are only set up when
 * one is found.
 */
package com.mivaro.mobile.overseasbuy.homemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.ui.DataIntent;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeGoodsCatagoryActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuListAdapter;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

public class HomeCatagoryFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HomeCatagoryActivity";
    public static final String POSITION = "position";
    private ArrayList<HomeMenusInfoMode> mCategorys;
    private GridView mGvCatagory;
    private ImageView mImgMenu;
    private RelativeLayout rlHead;
    private HomeMenuActivity mHomeMenuActivity;

    /**
     * The system recreates fragments through this no-argument constructor. The category list still
     * comes from DataIntent, and the host activity comes from onActivityCreated.
     */
    public HomeCatagoryFragment() {
    }

    @SuppressLint("ValidFragment")
    public HomeCatagoryFragment(ArrayList<HomeMenusInfoMode> mCategorys, HomeMenuActivity mHomeMenuActivity) {
        // This list is overwritten by getIntentData in onCreateView, so only the activity
        // reference matters until onActivityCreated.
        this.mCategorys = mCategorys;
        this.mHomeMenuActivity = mHomeMenuActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(
                R.layout.activity_home_catagory, container, false);
        // Order matters: the list is read first, and initView finds the grid before initData
        // builds the adapter on it.
        getIntentData();
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (getActivityContext() != null) {
            // Reapplies the header colour on every resume, not only at creation.
            rlHead.setBackgroundColor(getActivityContext().getResources().getColor(R.color.reg_title_color));
        }
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeMenuActivity) {
            mHomeMenuActivity = (HomeMenuActivity) getActivity();
        }
    }

    private void initView(View view) {
        rlHead = (RelativeLayout) view.findViewById(R.id.rl_header);
        if (getActivityContext() != null) {
            rlHead.setBackgroundColor(getActivityContext().getResources().getColor(R.color.reg_title_color));
        }
        mImgMenu = (ImageView) view.findViewById(R.id.img_back);
        mGvCatagory = (GridView) view.findViewById(R.id.gv_catagory);

        mImgMenu.setOnClickListener(this);
    }

    private void initData() {
        if (getActivityContext() != null) {
            // Without any context the grid gets no adapter and no item listener, so it stays
            // empty.
            HomeMenuListAdapter adapter = new HomeMenuListAdapter(getActivityContext());
            adapter.setDataList(mCategorys);
            mGvCatagory.setAdapter(adapter);
            mGvCatagory.setOnItemClickListener(catagoryClickListener);
        }
    }

    private AdapterView.OnItemClickListener catagoryClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast and the list lookup run inside the try. A host that is not a
            // BaseFragmentActivity, or a bad index, is logged, and navigation is skipped because
            // toGoodsList comes after.
            try {
                ((BaseFragmentActivity) getActivityContext()).setPageStatisticsTitle(String.format(getString(R.string.home_menu_theme_promotion), mCategorys.get(position).getElementName()));
                toGoodsList(position);
                DataIntent.getInstance().setmCategorys(mCategorys);
            } catch (Exception e) {
                LogX.e(TAG, e.getMessage(), e);
            }
        }
    };

    private void getIntentData() {
        mCategorys = DataIntent.getInstance().getmCategorys();
    }

    private FragmentActivity getActivityContext() {
        return getActivity() != null ? getActivity() :
                getActivitys() != null ? getActivitys() :
                        mHomeMenuActivity != null ? mHomeMenuActivity : null;
    }

    private void toGoodsList(int position) {
        if (getActivityContext() != null) {
            Intent intent = new Intent(getActivityContext(), HomeGoodsCatagoryActivity.class);
            // Only the grid position is passed; the list itself travels through DataIntent.
            intent.putExtra(POSITION, position);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it reopens the menu through
        // the static HomeMenuActivity.showMenu.
        switch (v.getId()) {
            case R.id.img_back:
                HomeMenuActivity.showMenu();
                break;
        }
    }


}
