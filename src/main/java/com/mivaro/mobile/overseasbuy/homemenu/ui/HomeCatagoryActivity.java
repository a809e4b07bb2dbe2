/*
 * Shows the home category entries as a grid and opens the goods list for a tapped entry. The
 * category list is read from the shared DataIntent holder. The tap handler writes that list back
 * to the holder and puts only the tapped index in the intent, which HomeGoodsCatagoryActivity
 * reads under POSITION to find the same entry.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * @desc 首页分类信息
 */
public class HomeCatagoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * The extra key is shared with HomeGoodsCatagoryActivity, which reads the index back with a
     * default of 0.
     */
    public static final String POSITION = "position";
    private static final String TAG = "HomeCatagoryActivity";
    private GridView mGvCatagory;
    private ArrayList<HomeMenusInfoMode> mCategorys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }
        setContentView(R.layout.activity_home_catagory, true);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageTitle("分类");
        // The data must be fetched before initData builds the adapter, and initView must run
        // before initData so the grid exists. A null list just gives an empty grid, because the
        // adapter counts it as zero items.
        getIntentData();
        initView();
        initData();
        backFinish();
    }

    /**
     * back finish
     */
    private void backFinish() {
        setBackBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeCatagoryActivity.this.finish();
            }
        });
    }

    private void initView() {
        mGvCatagory = (GridView) findViewById(R.id.gv_catagory);
    }

    private void initData() {
        HomeMenuListAdapter adapter = new HomeMenuListAdapter(this);
        adapter.setDataList(mCategorys);
        mGvCatagory.setAdapter(adapter);
        mGvCatagory.setOnItemClickListener(catagoryClickListener);
    }

    private void getIntentData() {
        mCategorys = DataIntent.getInstance().getmCategorys();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * gridview listener
     */
    private AdapterView.OnItemClickListener catagoryClickListener = new AdapterView.OnItemClickListener() {
        // Any exception here, such as one from a null list, is logged rather than escaping from
        // the tap.
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                setPageStatisticsTitle(String.format(getString(R.string.home_menu_theme_promotion), mCategorys.get(position)
                        .getElementName()));
                // Stores the list again so the next activity reads this same list from the holder.
                DataIntent.getInstance().setmCategorys(mCategorys);
                toGoodsList(position);
            } catch (Exception e) {
                LogX.e(TAG, e.getMessage(), e);
            }
        }
    };

    private void toGoodsList(int position) {
        Intent intent = new Intent(HomeCatagoryActivity.this, HomeGoodsCatagoryActivity.class);
        intent.putExtra(POSITION, position);
        startActivity(intent);
    }
}
