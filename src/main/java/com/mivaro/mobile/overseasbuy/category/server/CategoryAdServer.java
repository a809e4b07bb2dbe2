/*
 * Runs the rotating ad banner shown as a header of the second-level category list. The constructor
 * inflates the header, wires an AdFlowAdapter into the GalleryFlow and adds the header, hidden, to
 * the given ExpandableListView. setHeadView then shows up to three ads, sets the indicator dots
 * and starts a 5-second loop: mEightRefreshRun sends message 0 to mHandler, which advances
 * meightPictureCount, selects that position and reposts the runnable. Each click forwards to the
 * ad's appUrl and records a statistics event tagged with the first-level index.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.AdFlowAdapter;
import com.mivaro.mobile.overseasbuy.category.model.CategoryAdDomain;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GalleryFlow;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

/**
 * 广告位处理类
 */
public class CategoryAdServer {
    private BaseFragmentActivity mActivity;

    //第一级分类在一级列表中的位置
    private int mFirstIndex;

    private ImageLoader mImageLoader;
    /**
     * 广告
     */
    private View mLayoutHead;
    private View mLayoutAd;
    private ExpandableListView mSlvSecondCate;
    private GalleryFlow mGalleryFlow;
    private AdFlowAdapter mAdapter;
    /**
     * Three indicator dots, one per possible ad; the count matches the cap of three applied in
     * initMainGalleryAvdsNum.
     */
    private ImageView[] mGalleryInd;
    // 轮播展示计数
    private int meightPictureCount = 0;
    // 轮播中实际个数
    private int mRealNum = 3;
    /**
     * Delay in milliseconds between automatic advances, used both for the first post in
     * setHeadView and for every repost from the handler.
     */
    private static final int EIGHT_PICTURE_REFRESH = 5000;

    public CategoryAdServer(BaseFragmentActivity activity, ImageLoader imageLoader,
                            ExpandableListView slvSecondCate) {
        mActivity = activity;
        mImageLoader = imageLoader;
        mSlvSecondCate = slvSecondCate;
        findViews();
        initViews();
    }

    private void findViews() {
        // Inflated with a null parent because addHeaderView in initViews attaches it to the list.
        mLayoutHead = LayoutInflater.from(mActivity).inflate(R.layout.category_header_ad, null);
        mLayoutAd = mLayoutHead.findViewById(R.id.layout_category_ad);
        mGalleryFlow = (GalleryFlow) mLayoutHead.findViewById(R.id.gallery);
        // Ids come from PointConstant.GALLERY_IND, which must hold at least three entries; every
        // dot starts hidden until ads arrive.
        mGalleryInd = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            mGalleryInd[i] = (ImageView) mLayoutHead.findViewById(PointConstant.GALLERY_IND[i]);
            mGalleryInd[i].setVisibility(View.GONE);
        }
        // 初始化画廊图片
        mAdapter = new AdFlowAdapter(mActivity, mImageLoader);
        mGalleryFlow.clearAnimation();
        mGalleryFlow.setAdapter(mAdapter);
        EBuyViManager.getManager().viWidthHeight(mGalleryFlow, 508.0, 124.0);
    }

    private void initViews() {
        mLayoutHead.setVisibility(View.GONE);
        mLayoutAd.setVisibility(View.GONE);
        // The header is added once at construction, so later calls only toggle its visibility and
        // never add or remove it.
        mSlvSecondCate.addHeaderView(mLayoutHead);
    }

    public void setHeadView(int firstIndex, ArrayList<CategoryAdDomain> ads) {
        // Stored even when ads are empty, so the next ad click reports the latest first-level
        // index.
        mFirstIndex = firstIndex;
        if (ads == null || 0 == ads.size()) {
            // 停止轮播
            mHandler.removeCallbacks(mEightRefreshRun);
            mHandler.removeMessages(0);
            mLayoutHead.setVisibility(View.GONE);
            mLayoutAd.setVisibility(View.GONE);
            mGalleryFlow.setVisibility(View.GONE);
            // 隐藏指示图
            for (int i = 0; i < 3; i++) {
                mGalleryInd[i].setVisibility(View.GONE);
            }
            return;
        }
        mLayoutHead.setVisibility(View.VISIBLE);
        mLayoutAd.setVisibility(View.VISIBLE);
        mGalleryFlow.setVisibility(View.VISIBLE);

        initMainGalleryAvdsNum(ads);
        // 轮播
        mHandler.removeCallbacks(mEightRefreshRun);
        mHandler.postDelayed(mEightRefreshRun, EIGHT_PICTURE_REFRESH);
    }

    /**
     * 从数据对象中获取展示图的资源
     */
    private void initMainGalleryAvdsNum(ArrayList<CategoryAdDomain> ads) {
        ArrayList<CategoryAdDomain> showAds = new ArrayList<>();
        // Caps the display at three ads. With five ads, mRealNum becomes 3 and only the first
        // three are shown. With two, the list is passed through unchanged and mRealNum stays 2.
        mRealNum = ads.size();
        if (mRealNum > 3) {
            mRealNum = 3;
            for (int i = 0; i < mRealNum; i++) {
                showAds.add(ads.get(i));
            }
        } else {
            showAds = ads;
        }
        mAdapter.setData(showAds);
        initMainGallery();
    }

    private void initMainGallery() {
        mGalleryFlow.setOnItemClickListener(mItemClickListener);
        for (int i = 0; i < 3; i++) {
            // Dots appear only with two or more ads, and only up to mRealNum. With two ads, dots 0
            // and 1 show and dot 2 stays hidden; a single ad shows none.
            mGalleryInd[i].setVisibility((mRealNum > 1) && (i < mRealNum) ?
                    View.VISIBLE : View.GONE);
        }
        if (mRealNum > 1) {
            // The selection listener is registered only when there are at least two ads.
            mGalleryFlow.setCallbackDuringFling(false);
            mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position,
                                           long id) {
                    if (position == 0) {
                        // Position 0 is remapped to mRealNum, which leaves the same remainder mod
                        // mRealNum. With three ads, 0 becomes 3, and 3 % 3 still lights dot 0.
                        position = mRealNum;
                    }
                    updateGalleryEightIndicator(position);
                    mGalleryFlow.setSelection(position);
                    // Syncing the counter here makes the next automatic tick continue from where
                    // the user scrolled rather than from an older count.
                    meightPictureCount = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        mGalleryFlow.setSelection(0);
    }

    /**
     * 更新轮播指示图的显示
     *
     * @param pos 当前显示位置
     */
    private void updateGalleryEightIndicator(int pos) {
        // Maps any gallery position onto a dot: with mRealNum 3, position 7 gives 7 % 3 = 1, so
        // the second dot turns dark and the others gray. It is called only from the selection
        // listener, which exists only when mRealNum is above 1, so the modulo never divides by
        // zero.
        int realPos = pos % mRealNum;
        if (realPos >= 0 && realPos < 3) {
            for (int i = 0; i < 3; i++) {
                mGalleryInd[i].setImageResource(R.drawable.balianban_gray);
                mGalleryInd[i].setScaleType(ImageView.ScaleType.FIT_XY);
            }
            mGalleryInd[realPos].setImageResource(R.drawable.balianban_dark);
        }
    }


    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        // Each tick advances one position and reschedules itself only while the
                        // adapter has more than one item and the activity is not finishing, so
                        // the loop stops otherwise.
                        if (!mActivity.isFinishing() && mGalleryFlow.getAdapter().getCount() > 1) {
                            meightPictureCount += 1;
                            mGalleryFlow.setSelection(meightPictureCount);
                            mHandler.postDelayed(mEightRefreshRun, EIGHT_PICTURE_REFRESH);
                        }
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable mEightRefreshRun = new Runnable() {

        @Override
        public void run() {
            // Advances by sending message 0 rather than selecting directly, which is why
            // removeMessages(0) in setHeadView can cancel a tick that is already queued.
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * 广告点击
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            // The gallery's own position is used; both the ad and the item id passed to the
            // statistics call come from the adapter at that position.
            CategoryAdDomain ad = (CategoryAdDomain) mAdapter.getItem(position);
            String targetUrl = ad.appUrl;
            // Navigation happens only for a non-blank URL, which is trimmed before forwarding; the
            // statistics event below is recorded for every click either way.
            if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(targetUrl.trim())) {
                PageRouterUtils.homeBtnForward(mActivity, targetUrl.trim());
            }
            CategoryStatisticsTools.setAdCustomEvent(mActivity, mFirstIndex, (int) mAdapter.getItemId(position));
        }
    };
}
