/*
 * Brand tab of the category screen: shows a list of brand categories, with an optional header of
 * up to four brand images, and opens a search screen when an image is tapped. On creation it
 * checks connectivity. Without a network it shows a retry view; otherwise it shows the activity's
 * loading view and sends a brand request whose result arrives at mHandler. A success message fills
 * the header from the first hot-brand entry and sets a BrandCategoryAdapter on the list, while a
 * failure sets an empty-text view. The retry view repeats the same check and request.
 */
package com.mivaro.mobile.overseasbuy.category.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.adapter.BrandCategoryAdapter;
import com.mivaro.mobile.overseasbuy.category.logic.BrandCategoryProcessor;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.category.ui.CategoryActivity;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.BaseFragment;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class CategoryBrandFragment extends BaseFragment {
    private View mainview;
    public LayoutInflater mInflater;
    private ListView mBrandListview;
    private TextView mEmptyText;
    private View mEmptyView;
    private BrandCategoryAdapter mBrandListAdapter;
    /**
     * Hot brands behind the four header images, read by index 0 to 3; set only when the loaded
     * brand has at least one hot-brand group, and read again by the image click handler.
     */
    private List<BrandCategoryDomain> hotbrandlist;
    private ImageLoader mImageLoader;
    private CategoryActivity mActivity;
    private View mBrandHeadView;
    private ImageView ivBrandAdOne, ivBrandAdTwo, ivBrandAdThree, ivBrandAdFour;
    private TextView mTvRetry;
    private View mNonetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mInflater = inflater;
        mainview = inflater.inflate(R.layout.fragment_catagory_brand, container, false);
        mImageLoader = new ImageLoader(getActivitys());
        mBrandListview = (ListView) mainview.findViewById(R.id.list_brand_category);
        mBrandHeadView = mInflater.inflate(R.layout.list_item_brandheadview, null);
        mEmptyText = (TextView) mainview.findViewById(R.id.tv_catebrand_empty);
        mNonetView = mainview.findViewById(R.id.view_nonetwork);
        mTvRetry = (TextView) mNonetView.findViewById(R.id.tv_retry);
        // The header is added before any adapter is set; loadCategoryData removes it again when
        // there are no hot brands.
        mBrandListview.addHeaderView(mBrandHeadView, null, true);

        ivBrandAdOne = (ImageView) mBrandHeadView.findViewById(R.id.iv_brandadone);
        ivBrandAdTwo = (ImageView) mBrandHeadView.findViewById(R.id.iv_brandadtwo);
        ivBrandAdThree = (ImageView) mBrandHeadView.findViewById(R.id.iv_brandadthree);
        ivBrandAdFour = (ImageView) mBrandHeadView.findViewById(R.id.iv_brandadfour);
        mTvRetry.setOnClickListener(onClickListener);
        // The fragment assumes its host is a CategoryActivity, and this cast serves the
        // loading-view calls.
        mActivity = (CategoryActivity) getActivity();
        initData();
        return mainview;
    }

    private void initData() {
        // A null NetworkInfo means there is no active network; that case and a not-connected
        // network both show the retry view and skip the request.
        NetworkInfo infos = NetUtils.getActiveNetwork(this.getActivitys());
        if (infos == null || !infos.isConnected()) {
            mBrandListview.setVisibility(View.GONE);
            mNonetView.setVisibility(View.VISIBLE);
            return;
        }
        mBrandListview.setVisibility(View.VISIBLE);
        mNonetView.setVisibility(View.GONE);
        // The loading view stays up until mHandler gets the success or failure message, and both
        // of those hide it.
        mActivity.displayInnerLoadView();
        new BrandCategoryProcessor(mHandler).sendRequest();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * A Handler made without a Looper argument runs on the thread that constructs the fragment, so
     * the view updates in its cases happen there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 品牌数据请求成功
                case SuningEbuyHandleMessage.GET_BRANDCATEGORY_SUCCESS:
                    mActivity.hideInnerLoadView();
                    loadCategoryData((Brand) msg.obj);
                    break;
                // 品牌数据请求失败
                case SuningEbuyHandleMessage.GET_BRANDCATEGORY_FAIL:
                    mActivity.hideInnerLoadView();
                    // No adapter is set on this path, so the list shows mEmptyText in place of
                    // items.
                    mBrandListview.setEmptyView(mEmptyText);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only the first hot-brand entry and its "smallbrand" tag list are used. Each image slot gets
     * a click listener and an image only when the list is long enough, so with three brands the
     * fourth image gets no listener and its click cannot index past the list. An empty list, or no
     * hot brands at all, removes the header.
     */
    private void loadCategoryData(Brand brand) {
        if (brand.hotbrandList.size() > 0) {
            hotbrandlist = brand.hotbrandList.get(0).tag.get("smallbrand");
            LogX.d("ydq==hot size==", "" + brand.hotbrandList.size());
            if (hotbrandlist.size() > 0) {
                ivBrandAdOne.setOnClickListener(onClickListener);
                mImageLoader.loadImage(hotbrandlist.get(0).imgUrl, ivBrandAdOne, R.drawable.default_background_small);
                if (hotbrandlist.size() >= 2) {
                    ivBrandAdTwo.setOnClickListener(onClickListener);
                    mImageLoader.loadImage(hotbrandlist.get(1).imgUrl, ivBrandAdTwo, R.drawable.default_background_small);
                }
                if (hotbrandlist.size() >= 3) {
                    ivBrandAdThree.setOnClickListener(onClickListener);
                    mImageLoader.loadImage(hotbrandlist.get(2).imgUrl, ivBrandAdThree, R.drawable.default_background_small);
                }
                if (hotbrandlist.size() >= 4) {
                    ivBrandAdFour.setOnClickListener(onClickListener);
                    mImageLoader.loadImage(hotbrandlist.get(3).imgUrl, ivBrandAdFour, R.drawable.default_background_small);
                }

            } else {
                LogX.d("ydq==hot size=1=", "0");
                mBrandListview.removeHeaderView(mBrandHeadView);
            }
        } else {
            LogX.d("ydq==hot size=2=", "0");
            mBrandListview.removeHeaderView(mBrandHeadView);
        }

        // The adapter receives the whole Brand, so the list is filled whether or not the header
        // was removed.
        mBrandListAdapter = new BrandCategoryAdapter((BaseFragmentActivity) getActivity(), brand, mImageLoader);
        mBrandListview.setAdapter(mBrandListAdapter);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each header image id maps to the hotbrandlist entry at the same position as its
            // slot, from one to four.
            switch (v.getId()) {
                case R.id.iv_brandadone:
                    gotoSeach(hotbrandlist.get(0));
                    break;
                case R.id.iv_brandadtwo:
                    gotoSeach(hotbrandlist.get(1));
                    break;
                case R.id.iv_brandadthree:
                    gotoSeach(hotbrandlist.get(2));
                    break;
                case R.id.iv_brandadfour:
                    gotoSeach(hotbrandlist.get(3));
                    break;
                // Retry repeats the initData check and, when still offline, also shows a toast.
                case R.id.tv_retry:
                    NetworkInfo infos = NetUtils.getActiveNetwork(getActivitys());
                    if (infos == null || !infos.isConnected()) {
                        displayToast("网络好像不大给力哦,检查一下您的网络再试吧!");
                        mBrandListview.setVisibility(View.GONE);
                        mNonetView.setVisibility(View.VISIBLE);
                        return;
                    }
                    mActivity.displayInnerLoadView();
                    mBrandListview.setVisibility(View.VISIBLE);
                    mNonetView.setVisibility(View.GONE);
                    new BrandCategoryProcessor(mHandler).sendRequest();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据品牌数据跳转搜索
     *
     * @param data
     */
    private void gotoSeach(BrandCategoryDomain data) {
        // The click event is recorded before the description check, so it is counted even when no
        // search screen opens.
        StatisticsTools.setClickEvent("025001001");
        // An empty elementDesc shows the no-goods toast; otherwise the whole brand object is
        // passed to the search screen, tagged as coming from the brand tab.
        if (TextUtils.isEmpty(data.elementDesc))
            displayToast(getResources().getString(
                    R.string.category_nofind_good));
        else {
            Intent mIntent = new Intent(getActivitys(),
                    CategorySearchActivity.class);
            mIntent.putExtra("branddata", data);
            mIntent.putExtra("from", "brand");
            startActivity(mIntent);
        }
    }
}
