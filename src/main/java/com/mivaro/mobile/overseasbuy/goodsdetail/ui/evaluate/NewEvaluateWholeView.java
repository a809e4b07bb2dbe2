/*
 * A five-tab review screen for one product, with the tabs all, good, medium, bad and with
 * pictures, each a NewEvaluateOneView page in a ViewPager. When built with a product, it binds the
 * tab headers and asks GetEvaluateNumberProcessor for the review counts. The reply arrives on
 * mHandler, which stores the counts, builds the pages and selects the starting tab. Swipes reach
 * change_state through onPageSelected, and header taps reach it through setCurrentItem.
 * change_state logs a click event, triggers the first load of the chosen page and restyles all
 * five headers so only one looks selected.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import com.mivaro.mobile.overseasbuy.utils.LoadViewListener;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewEvaluateWholeView extends LinearLayout implements LoadViewListener
{
    private BaseFragmentActivity mContext;
    private LayoutInflater mInflater;
    private View mEvaluateView;
    /**
     * Review counts per tab, filled from the count reply, or all zero when there is none; each one
     * is shown in its header and handed to the matching page.
     */
    public int totalEva, goodEva, midEva, lackEva, picEva;
    /**
     * Built once each and reused by later refreshes, since InitViewPager only creates the ones
     * still null.
     */
    private NewEvaluateOneView mEvaluateViewOneWhole, mEvaluateViewOneGood, mEvaluateViewOneMid, mEvaluateViewOneLack, mEvaluateViewOnePic;
    private ViewPager viewPager;// 对应的viewPager
    private List<View> views;// view数组
    private double mGoodRate = 0.0;
    private List<EveLuateToplabel> mEveLuateToplabels = null;
    private EveluateInfo mEveluateInfo;
    private EvaluateProduct mProduct = null;
    /**
     * Starting tab in pager order, from 0 to 4; change_state ignores any other value.
     */
    private int mEvaTabIndex = 0;// 加入tab切换
    private LinearLayout pagetitleWholeLl, pagetitlePicLl, pagetitleGoodLl, pagetitleMidLl, pagetitleLackLl;
    private TextView pagetitleWholeTitle, pagetitleWhole, pagetitlePicTitle, pagetitlePic, pagetitleGoodTitle, pagetitleGood, pagetitleMidTitle, pagetitleMid, pagetitleLackTitle, pagetitleLack;
    private TextView pagetitleWholeGap, pagetitlePicGap, pagetitleGoodGap, pagetitleMidGap, pagetitleLackGap;
    private ImageView pagetitleWholeCursor, pagetitlePicCursor, pagetitleGoodCursor, pagetitleMidCursor, pagetitleLackCursor;

    public NewEvaluateWholeView(BaseFragmentActivity context, EvaluateProduct product, List<EveLuateToplabel> evaluateToplabels, double goodRate, int evaTabIndex)
    {
        super(context);
        mContext = context;
        mProduct = product;
        mEveLuateToplabels = evaluateToplabels;
        mGoodRate = goodRate;
        mEvaTabIndex = evaTabIndex;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEvaluateView = mInflater.inflate(R.layout.activity_evaluate_pager_view_whole, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEvaluateView, params);
        // With a null product no headers are bound and no counts are requested, so the inflated
        // layout stays as it is.
        if (mProduct != null)
        {
            // Headers and the pager must be bound before the count reply arrives, because
            // refreshEveluateInfo writes to them.
            InitTextView();
            getEveluateData();
        }
    }

    /** 刷新评论数据 **/
    private void refreshEveluateInfo()
    {
        // A missing count result, as set by the failure message, shows zero in every header.
        if (mEveluateInfo != null)
        {
            totalEva = mEveluateInfo.getTotalCount();
            goodEva = mEveluateInfo.getGoodCount();
            midEva = mEveluateInfo.getNormalCount();
            lackEva = mEveluateInfo.getBadCount();
            picEva = mEveluateInfo.getOrderShowCount();
        }
        else
        {
            totalEva = 0;
            goodEva = 0;
            midEva = 0;
            lackEva = 0;
            picEva = 0;
        }
        // Pages are built before the header texts are set, and each page gets its own count when
        // it is created, e.g. goodEva goes to page 1.
        InitViewPager();
        setShearText(pagetitleWhole, totalEva);
        setShearText(pagetitleGood, goodEva);
        setShearText(pagetitleMid, midEva);
        setShearText(pagetitleLack, lackEva);
        setShearText(pagetitlePic, picEva);

    }

    /** 设置文字 **/
    public void setShearText(TextView tv, int number)
    {
        // Appending an empty string turns the count into text, e.g. 12 becomes "12"; passing the
        // int itself would pick the setText(int) overload, which looks up a string resource id.
        tv.setText(number + "");
    }

    /** 初始化veiwpager **/
    private void InitViewPager()
    {

        // These null checks mean a second successful reply reuses the existing pages, which keep
        // the counts they were given when they were created.
        if (mEvaluateViewOneWhole == null)
        {
            mEvaluateViewOneWhole = new NewEvaluateOneView(mContext, 0, totalEva, mGoodRate, mEveLuateToplabels, mProduct);
        }
        if (mEvaluateViewOneGood == null)
        {
            mEvaluateViewOneGood = new NewEvaluateOneView(mContext, 1, goodEva, mGoodRate, mEveLuateToplabels, mProduct);
        }
        if (mEvaluateViewOneMid == null)
        {
            mEvaluateViewOneMid = new NewEvaluateOneView(mContext, 2, midEva, mGoodRate, mEveLuateToplabels, mProduct);
        }
        if (mEvaluateViewOneLack == null)
        {
            mEvaluateViewOneLack = new NewEvaluateOneView(mContext, 3, lackEva, mGoodRate, mEveLuateToplabels, mProduct);
        }

        if (mEvaluateViewOnePic == null)
        {
            mEvaluateViewOnePic = new NewEvaluateOneView(mContext, 4, picEva, mGoodRate, mEveLuateToplabels, mProduct);
        }

        // The order of this list fixes the page positions: 0 all, 1 good, 2 medium, 3 bad, 4
        // pictures. These match the indices passed to each page, the header listeners and
        // change_state.
        views = new ArrayList<View>();
        views.add(mEvaluateViewOneWhole);
        views.add(mEvaluateViewOneGood);
        views.add(mEvaluateViewOneMid);
        views.add(mEvaluateViewOneLack);
        views.add(mEvaluateViewOnePic);
        // Each call makes a new adapter with an empty record of added pages.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The page is set before the change listener is attached, so onPageSelected does not fire
        // for it; change_state is called directly to load and highlight the first tab.
        viewPager.setCurrentItem(mEvaTabIndex);
        change_state(mEvaTabIndex);
        if (mProduct != null)
        {
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        }
    }

    /** 首先获取评论数据 **/
    public void getEveluateData()
    {
        // The processor is given this view's handler, and the count result is handled there on the
        // success or failure message.
        GetEvaluateNumberProcessor mGetEvaluateNumberProcessor = new GetEvaluateNumberProcessor(mHandler);
        mGetEvaluateNumberProcessor.sendParams(mProduct);

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Runs only when the page actually changes, so tapping the header of the current tab
            // does not reload or restyle.
            change_state(position);
        }

    }

    public class MyViewPagerAdapter extends PagerAdapter
    {
        private List<View> mListViews;
        /**
         * Records positions whose page was already added to the container. Adding the same view a
         * second time would throw IllegalStateException, because it already has a parent, so later
         * calls only make the page visible again.
         */
        private HashMap<Integer, Boolean> his = new HashMap<Integer, Boolean>();

        public MyViewPagerAdapter(List<View> mListViews)
        {
            this.mListViews = mListViews;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // pages stay attached and are only hidden
            mListViews.get(position).setVisibility(View.INVISIBLE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            if (!his.containsKey(position))
            {
                container.addView(mListViews.get(position));
                his.put(position, true);
            }
            else
            {
                mListViews.get(position).setVisibility(View.VISIBLE);
            }
            // The page view itself is the key object, which isViewFromObject matches by identity.
            return mListViews.get(position);
        }

        @Override
        public int getCount()
        {
            // Five pages, as built in InitViewPager.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }
    }

    /** 切换页卡的时候setview状态 **/
    public void change_state(int index)
    {
        // Each case handles one pager position, e.g. index 4 records its own click code, loads the
        // picture page and selects the picture header.
        switch (index)
        {
            case 0:
                StatisticsTools.setClickEvent("1210301");
                // The instanceof test also acts as a null check, since a null field fails it and
                // every page built here is a NewEvaluateOneView.
                if (mEvaluateViewOneWhole instanceof  LoadViewListener) {
                    mEvaluateViewOneWhole.onLoadViewListener();
                }
               
                // Exactly one header is marked selected in each case, and the other four are
                // reset.
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, true);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 1:
                StatisticsTools.setClickEvent("1210302");
                if (mEvaluateViewOneGood instanceof  LoadViewListener) {
                    mEvaluateViewOneGood.onLoadViewListener();
                }
                
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, true);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 2:
                StatisticsTools.setClickEvent("1210303");
                if (mEvaluateViewOneMid instanceof  LoadViewListener) {
                    mEvaluateViewOneMid.onLoadViewListener();
                }
               
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, true);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;
            case 3:
                StatisticsTools.setClickEvent("1210304");
                if (mEvaluateViewOneLack instanceof  LoadViewListener) {
                    mEvaluateViewOneLack.onLoadViewListener();
                }
                
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, false);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, true);
                break;
            case 4:
                StatisticsTools.setClickEvent("1210305");
                if (mEvaluateViewOnePic instanceof  LoadViewListener) {
                    mEvaluateViewOnePic.onLoadViewListener();
                }
              
                checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                checkPageState(pagetitlePicGap, pagetitlePicTitle, pagetitlePic, pagetitlePicCursor, true);
                checkPageState(pagetitleGoodGap, pagetitleGoodTitle, pagetitleGood, pagetitleGoodCursor, false);
                checkPageState(pagetitleMidGap, pagetitleMidTitle, pagetitleMid, pagetitleMidCursor, false);
                checkPageState(pagetitleLackGap, pagetitleLackTitle, pagetitleLack, pagetitleLackCursor, false);
                break;

            default:
                break;
        }

    }

    private void checkPageState(TextView gap, TextView title, TextView shear, ImageView cursor, boolean isSelect)
    {
        // Selected headers hide the gap, show the cursor, enlarge the title from 13 to 15 dp and
        // take the highlight count colour.
        if (isSelect)
        {
            gap.setVisibility(View.GONE);
            cursor.setVisibility(View.VISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            shear.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        }
        else
        {
            gap.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the cursor's space, so the header keeps its height
            // when selection moves.
            cursor.setVisibility(View.INVISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            shear.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        }
    }

    private void InitTextView()
    {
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

        viewPager = (ViewPager) findViewById(R.id.viewPager);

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
        // Each header is tied to its pager position, not to the order it was bound in; the picture
        // header maps to 4.
        pagetitleWholeLl.setOnClickListener(new MyOnClickListener(0));
        pagetitlePicLl.setOnClickListener(new MyOnClickListener(4));
        pagetitleGoodLl.setOnClickListener(new MyOnClickListener(1));
        pagetitleMidLl.setOnClickListener(new MyOnClickListener(2));
        pagetitleLackLl.setOnClickListener(new MyOnClickListener(3));
    }

    private class MyOnClickListener implements View.OnClickListener
    {
        private int index = 0;

        public MyOnClickListener(int i)
        {
            index = i;

        }

        @Override
        public void onClick(View v)
        {
            // Changing the page triggers onPageSelected, which runs change_state; this listener
            // does nothing else itself.
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Left empty: this view requests its data in the constructor, and each page loads itself
     * through change_state.
     */
    @Override
    public void onLoadViewListener()
    {
    }

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_SUCCESS:
                    // The success message must carry an EveluateInfo; refreshEveluateInfo then
                    // fills the counts and builds the pages.
                    mEveluateInfo = (EveluateInfo) msg.obj;// 数据镶嵌到view中间
                    refreshEveluateInfo();
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_RATE_FAIL:
                    mEveluateInfo = null;// 数据为null
                    // Failure only resets the "all" header to unselected; pages are not built on
                    // this path.
                    checkPageState(pagetitleWholeGap, pagetitleWholeTitle, pagetitleWhole, pagetitleWholeCursor, false);
                    break;
            }
        }
    };
}
