/*
 * Shows a product's reviews as five swipeable pages (all, good, normal, bad, with pictures) under
 * a row of tabs that each show a count. onCreate reads the intent and picks a layout by the
 * starting page index. It builds an EvaluateProduct request and binds the tab views, then
 * GetEvaluateNumberProcessor answers through handleMessage. A success stores the counts, builds
 * the pager and fills the tab numbers, while a failure shows an error dialog whose confirm closes
 * the screen. Page positions 0 to 4 are shared by the tab click listeners, the pager's view list
 * and change_state.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.GetEvaluateNumberProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.LoadViewListener;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品评论ViewPager
 */
public class EvaluatePagerViewActivity extends BaseFragmentActivity {

    /**
     * Review labels passed in by the caller; null when the intent carries none, and only handed
     * out through getEveLuateToplabels.
     */
    private List<EveLuateToplabel> mEveLuateToplabels = null;
    private TextView pagetitleWhole;
    private TextView pagetitleGood;
    private TextView pagetitleMid;
    private TextView pagetitleLack;
    private TextView pagetitlePic;
    /**
     * Request built from mProductInfo in getIntentData; it is sent by getEveluateData and returned
     * by getBean.
     */
    private EvaluateProduct mProduct = null;

    /**
     * Each tab has a cursor image, a title, a count text, a gap view and a clickable container;
     * checkPageState switches the first four between the selected and unselected look.
     */
    private ImageView pagetitleWholeCursor;
    private ImageView pagetitlePicCursor;
    private ImageView pagetitleGoodCursor;
    private ImageView pagetitleMidCursor;
    private ImageView pagetitleLackCursor;

    private TextView pagetitleWholeTitle;
    private TextView pagetitlePicTitle;
    private TextView pagetitleGoodTitle;
    private TextView pagetitleMidTitle;
    private TextView pagetitleLackTitle;

    private TextView pagetitleWholeGap;
    private TextView pagetitlePicGap;
    private TextView pagetitleGoodGap;
    private TextView pagetitleMidGap;
    private TextView pagetitleLackGap;

    private LinearLayout pagetitleWholeLl;
    private LinearLayout pagetitlePicLl;
    private LinearLayout pagetitleGoodLl;
    private LinearLayout pagetitleMidLl;
    private LinearLayout pagetitleLackLl;

    private ViewPager viewPager;
    private List<View> views;

    /**
     * Counts from the last successful response; they are 0 until one arrives, and a failure leaves
     * them unchanged.
     */
    public int totalEva;
    public int goodEva;
    public int midEva;
    public int lackEva;
    public int picEva;
    private ProductInfo mProductInfo;
    private EveluateInfo mEveluateInfo;

    /**
     * Page views, created by InitViewPager on the first successful response and released in
     * onDestroy; they stay null if no success arrives.
     */
    private EvaluateOneView mEvaluateViewOneWhole, mEvaluateViewOneGood, mEvaluateViewOneMid, mEvaluateViewOneLack, mEvaluateViewOnePic;
    private double goodRate;
    /**
     * Starting page from the intent extra "index", 0 when absent; it chooses the layout in
     * onCreate and the first page shown by InitViewPager.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 页面传参
        getIntentData();

        // The layout depends on index, which is why getIntentData runs first: 0 and 4 have their
        // own layouts, and any other value uses the default one.
        switch (index) {
            case 0:
                setContentView(R.layout.activity_evaluate_pager_view_whole, true);
                break;
            case 4:
                setContentView(R.layout.activity_evaluate_pager_view_pic, true);
                break;

            default:
                setContentView(R.layout.activity_evaluate_pager_view, true);
                break;
        }
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setIsUseSatelliteMenu(false);
        setBackBtnVisibility(View.VISIBLE);
        setPageTitle(R.string.good_eval_page_title);
        setPageStatisticsTitle(getResources().getString(R.string.page_evaluate));

        // Views are bound before the request is sent, because handleMessage writes into the tab
        // views when the response comes back.
        if (mProduct != null) {
            InitTextView();
            getEveluateData();
        }
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        mProductInfo = (ProductInfo) intent.getSerializableExtra("productBean");
        mEveLuateToplabels = intent.getParcelableArrayListExtra("eveLuateToplabels");
        // Falls back to 100 when the caller passes no rate; the value is only read back through
        // getGoodRate.
        goodRate = intent.getDoubleExtra("goodRate", 100);

        mProduct = getProduct();
    }

    /**
     * Maps the intent's ProductInfo onto the request fields; mProductInfo must be non-null here
     * because its fields are read directly.
     */
    private EvaluateProduct getProduct()
    {
        EvaluateProduct mProduct = new EvaluateProduct();

        mProduct.productCode = mProductInfo.goodsCode;

        // Only an empty vendorCode is replaced by the fixed shop id; a null vendorCode fails the
        // equals test and is copied through as null.
        if("".equals(mProductInfo.vendorCode)){
            mProduct.shopId = "0000000000";
        }else{
            mProduct.shopId = mProductInfo.vendorCode;
        }
        // isPass "1" or "2" gives type "style" with passPartNumber as the value, "4" gives
        // "package", and any other value, null included, gives "general"; the last two send the
        // product code as the value.
        if ("1".equals(mProductInfo.isPass) || "2".equals(mProductInfo.isPass)) {
            mProduct.prdType = "style";
            mProduct.prdTypeVal = mProductInfo.passPartNumber;
        } else if ("4".equals(mProductInfo.isPass)) {
            mProduct.prdType = "package";
            mProduct.prdTypeVal = mProduct.productCode;
        } else {
            mProduct.prdType = "general";
            mProduct.prdTypeVal = mProduct.productCode;
        }
        return mProduct;
    }

    /**
     * Starts the asynchronous count request with a new processor each call; the result arrives
     * later in handleMessage through mHandler.
     */
    public void getEveluateData()
    {
        GetEvaluateNumberProcessor mGetEvaluateNumberProcessor = new GetEvaluateNumberProcessor(mHandler);
        mGetEvaluateNumberProcessor.sendParams(mProduct);
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages can arrive after the screen has begun closing; returning early keeps them from
        // touching views or opening a dialog.
        if (isFinishing())
            return;

        switch (msg.what)
        {
            case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_SUCCESS:

                mEveluateInfo = (EveluateInfo) msg.obj;
                refreshEveluateInfo();

                break;

            case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_FAIL:

                // On failure the pager is never built, so only the whole tab is restyled as
                // unselected before the dialog appears.
                mEveluateInfo = null;

                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);

                //弹出错误框
                View.OnClickListener posListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluatePagerViewActivity.this.finish();
                    }
                };
                // The positive button's listener finishes the activity, so confirming the error
                // leaves the screen.
                IDialogAccessor gotoAlertAccessor = AlertUtil.registerMutableDialogAccessor(EvaluatePagerViewActivity.this, posListener, null);
                AlertUtil.displayTitleMessageDialog(
                        EvaluatePagerViewActivity.this, gotoAlertAccessor, null,
                        getString(R.string.request_error),
                        getString(R.string.pub_confirm), null);

                break;

            default:
                break;
        }
    }

    /**
     * Copies the five counts, or zeros when no info is present, then builds the pager before
     * writing each count into its tab. For example, a response with total 10 and good 7 shows 10
     * on the whole tab and 7 on the good tab.
     */
    private void refreshEveluateInfo(){

        if(mEveluateInfo != null)
        {
            totalEva = mEveluateInfo.getTotalCount();
            goodEva = mEveluateInfo.getGoodCount();
            midEva = mEveluateInfo.getNormalCount();
            lackEva = mEveluateInfo.getBadCount();
            picEva = mEveluateInfo.getOrderShowCount();
        }else{
            totalEva = 0;
            goodEva = 0;
            midEva = 0;
            lackEva = 0;
            picEva = 0;
        }

        InitViewPager();

        setShearText(pagetitleWhole,totalEva);
        setShearText(pagetitleGood,goodEva);
        setShearText(pagetitleMid,midEva);
        setShearText(pagetitleLack,lackEva);
        setShearText(pagetitlePic,picEva);
    }

    /**
     * Tab tap handler that moves the pager to a fixed page; the pager's listener then calls
     * change_state when the page actually changes. Its own index field hides the activity's index.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * 初始化控件
     */
    private void InitTextView() {

        // Each of the three layouts chosen in onCreate must contain all of these ids, since the
        // looked-up views are used directly afterwards.
        pagetitleWholeCursor = (ImageView) findViewById(R.id.pagetitle_whole_cursor);
        pagetitlePicCursor = (ImageView) findViewById(R.id.pagetitle_pic_cursor);
        pagetitleGoodCursor = (ImageView) findViewById(R.id.pagetitle_good_cursor);
        pagetitleMidCursor = (ImageView) findViewById(R.id.pagetitle_mid_cursor);
        pagetitleLackCursor = (ImageView) findViewById(R.id.pagetitle_lack_cursor);

        pagetitleWhole = (TextView) findViewById(R.id.pagetitle_whole);
        pagetitlePic = (TextView) findViewById(R.id.pagetitle_pic);
        pagetitleGood = (TextView) findViewById(R.id.pagetitle_good);
        pagetitleMid = (TextView) findViewById(R.id.pagetitle_mid);
        pagetitleLack = (TextView) findViewById(R.id.pagetitle_lack);

        pagetitleWholeTitle = (TextView) findViewById(R.id.pagetitle_whole_f);
        pagetitlePicTitle = (TextView) findViewById(R.id.pagetitle_pic_f);
        pagetitleGoodTitle = (TextView) findViewById(R.id.pagetitle_good_f);
        pagetitleMidTitle = (TextView) findViewById(R.id.pagetitle_mid_f);
        pagetitleLackTitle = (TextView) findViewById(R.id.pagetitle_lack_f);

        pagetitleWholeGap = (TextView) findViewById(R.id.topGapWhole);
        pagetitlePicGap = (TextView) findViewById(R.id.topGapPic);
        pagetitleGoodGap = (TextView) findViewById(R.id.topGapGood);
        pagetitleMidGap = (TextView) findViewById(R.id.topGapMid);
        pagetitleLackGap = (TextView) findViewById(R.id.topGapLack);

        pagetitleWholeLl = (LinearLayout) findViewById(R.id.pagetitle_whole_ll);
        pagetitlePicLl = (LinearLayout) findViewById(R.id.pagetitle_pic_ll);
        pagetitleGoodLl = (LinearLayout) findViewById(R.id.pagetitle_good_ll);
        pagetitleMidLl = (LinearLayout) findViewById(R.id.pagetitle_mid_ll);
        pagetitleLackLl = (LinearLayout) findViewById(R.id.pagetitle_lack_ll);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Tab-to-page mapping is whole 0, good 1, mid 2, lack 3, pic 4, which must match the view
        // order in InitViewPager and the cases of change_state.
        pagetitleWholeLl.setOnClickListener(new MyOnClickListener(0));
        pagetitlePicLl.setOnClickListener(new MyOnClickListener(4));
        pagetitleGoodLl.setOnClickListener(new MyOnClickListener(1));
        pagetitleMidLl.setOnClickListener(new MyOnClickListener(2));
        pagetitleLackLl.setOnClickListener(new MyOnClickListener(3));

    }

    /**
     * 初始化内容
     */
    private void InitViewPager() {
        // Page views are created once and reused if another success message arrives; each receives
        // its page number 0 to 4.
        if (mEvaluateViewOneWhole == null) {
            mEvaluateViewOneWhole = new EvaluateOneView(this, 0);
        }
        if (mEvaluateViewOneGood == null) {
            mEvaluateViewOneGood = new EvaluateOneView(this, 1);
        }
        if (mEvaluateViewOneMid == null) {
            mEvaluateViewOneMid = new EvaluateOneView(this, 2);
        }
        if (mEvaluateViewOneLack == null) {
            mEvaluateViewOneLack = new EvaluateOneView(this, 3);
        }
        if (mEvaluateViewOnePic == null) {
            mEvaluateViewOnePic = new EvaluateOneView(this, 4);
        }
        // List order sets the page positions, so it has to stay in step with the tab mapping in
        // InitTextView.
        views = new ArrayList<View>();
        views.add(mEvaluateViewOneWhole);
        views.add(mEvaluateViewOneGood);
        views.add(mEvaluateViewOneMid);
        views.add(mEvaluateViewOneLack);
        views.add(mEvaluateViewOnePic);
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        // The page-change listener is attached only after this initial setCurrentItem, so
        // change_state is called explicitly to highlight the starting tab, log its event and load
        // its page once.
        viewPager.setCurrentItem(index);
        change_state(index);
        if(mProduct != null)
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Keeps every page attached to the container: the first instantiateItem for a position adds
     * the view and records it in his, later calls only make it visible again, and destroyItem only
     * hides it. Adding a view that already has a parent throws, which is why a page is never
     * removed and added back.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private HashMap<Integer, Boolean> his = new HashMap<Integer, Boolean>();
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mListViews.get(position).setVisibility(View.INVISIBLE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡

            if (!his.containsKey(position)) {
                container.addView(mListViews.get(position));
                his.put(position, true);
            } else {
                mListViews.get(position).setVisibility(View.VISIBLE);
            }

            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is returned as its own key, so an identity comparison is enough to
            // match a view to its page.
            return view == object;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            change_state(position);
        }

    }

    /**
     * Builds a string first, because TextView.setText(int) would treat the int as a string
     * resource id.
     */
    public void setShearText(TextView tv, int number){
        tv.setText("" + number);
    }

    /**
     * true hides the gap, shows the cursor, enlarges the title to 15dp and applies the selected
     * count colour; false reverses each of these with 13dp and the unselected colour.
     */
    private void checkPageState(TextView gap, TextView tvTitle, TextView tv, ImageView iv, boolean state){
        if(state){
            gap.setVisibility(View.GONE);

            iv.setVisibility(View.VISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        }else{
            gap.setVisibility(View.VISIBLE);

            iv.setVisibility(View.INVISIBLE);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        }
    }

    /**
     * position is a page from 0 to 4. Any other value changes nothing. Each case logs its own
     * click event, asks its page to load if that page implements LoadViewListener, and highlights
     * exactly one tab.
     */
    public void change_state(int position) {
        switch (position) {
            case 0:

                StatisticsTools.setClickEvent("007010003");

                if(mEvaluateViewOneWhole instanceof LoadViewListener){
                    mEvaluateViewOneWhole.onLoadViewListener();
                }

                // Every case restyles all five tabs, so the previously selected tab is cleared
                // without the code having to remember which one it was.
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, true);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 1:

                StatisticsTools.setClickEvent("007010004");

                if(mEvaluateViewOneGood instanceof LoadViewListener){
                    mEvaluateViewOneGood.onLoadViewListener();
                }

                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, true);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 2:

                StatisticsTools.setClickEvent("007010005");

                if(mEvaluateViewOneMid instanceof LoadViewListener){
                    mEvaluateViewOneMid.onLoadViewListener();
                }

                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, true);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 3:

                StatisticsTools.setClickEvent("007010006");

                if(mEvaluateViewOneLack instanceof LoadViewListener){
                    mEvaluateViewOneLack.onLoadViewListener();
                }

                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, true);
                break;
            case 4:

                StatisticsTools.setClickEvent("007010007");

                if(mEvaluateViewOnePic instanceof LoadViewListener){
                    mEvaluateViewOnePic.onLoadViewListener();
                }

                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, true);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
        }
    }

    /**
     * These getters expose the request, counts, rate and labels; the counts read 0 until a
     * successful response has been handled.
     */
    public EvaluateProduct getBean() {
        return mProduct;
    }

    public int getTotal() {
        return totalEva;
    }

    public int getGood() {
        return goodEva;
    }

    public int getNormal() {
        return midEva;
    }

    public int getBad() {
        return lackEva;
    }

    public int getPic() {
        return picEva;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public List<EveLuateToplabel> getEveLuateToplabels() {
        return mEveLuateToplabels;
    }

    /**
     * Releases only pages that were created; after a failed request none exist and nothing is
     * released.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (mEvaluateViewOneWhole != null) {
            mEvaluateViewOneWhole.releasData();
        }

        if (mEvaluateViewOneGood != null) {
            mEvaluateViewOneGood.releasData();
        }

        if (mEvaluateViewOneMid != null) {
            mEvaluateViewOneMid.releasData();
        }

        if (mEvaluateViewOneLack != null) {
            mEvaluateViewOneLack.releasData();
        }

        if(mEvaluateViewOnePic!=null){
            mEvaluateViewOnePic.releasData();
        }
    }

}
