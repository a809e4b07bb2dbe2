/*
 * Shows the user's invitation reward: an overall total plus a three-page pager with the reward
 * pair for the current month, the previous month and the month before that. The reward data comes
 * either from the "reward" intent extra or from two network requests in a row: an invite query
 * whose cipher then feeds a reward query. Results of both requests, and of login, come back
 * through a weakly held handler into dispatchMessage, where any failure shows a toast and closes
 * the screen. The month tabs and page swipes both drive the pager, and each page change recolours
 * the tabs.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteFriendBean;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteMoneyBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical.InviteFriendProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical.InviteMoneyProcessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class QueryRewardActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set either from the intent extra or from a successful reward query. initData reads it, and
     * the share button does nothing while it is still null.
     */
    private InviteMoneyBean mRewardBean;
    /**
     * Result of the invite query; its cipher is the only input passed on to the reward query.
     */
    private InviteFriendBean mInviteBean;
    /**
     * Month tabs: mTvCurMonth selects page 0, mTvLastMonth page 1 and mTvLLMonth page 2. All three
     * are assigned only in initData.
     */
    private TextView mTvLastMonth;
    private TextView mTvCurMonth;
    private TextView mTvLLMonth;
    /**
     * Null until initData runs, which is why the tab clicks check it before switching pages.
     */
    private ViewPager viewpager;
    /**
     * Page views in page order. The adapter serves them by index, so list position equals pager
     * position.
     */
    private ArrayList<View> mViwLists;
    /**
     * One handler instance is given to both processors and to autoLogin, so all their replies
     * reach dispatchMessage.
     */
    private Handler mHandler = new NetworkHandler(this);
    private RelativeLayout rlInvokeFriend;

    /**
     * Holds the activity only weakly, so a pending reply does not keep a closed activity alive. A
     * message that arrives after the activity has been collected is dropped.
     */
    private static class NetworkHandler extends Handler {

        WeakReference<QueryRewardActivity> wr;

        NetworkHandler(QueryRewardActivity activity) {
            wr = new WeakReference<QueryRewardActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            QueryRewardActivity act = wr.get();
            if (act != null) {
                act.dispatchMessage(msg);
            }
        }
    }

    /**
     * Every message first hides the loading view shown by getInviteData or getInviteReward, then
     * branches on its code.
     */
    private void dispatchMessage(Message msg) {
        hideInnerLoadView();
        switch (msg.what) {
            // reward query succeeded
            case SuningEbuyHandleMessage.CPA_QUERY_REWARD_SUCESS:
                // An empty success result is treated the same as a failure: a toast, then the
                // screen closes.
                if (null != msg.obj) {
                    mRewardBean = (InviteMoneyBean) msg.obj;
                    initData();
                } else {
                    displayToast(R.string.invite_getreward_error);
                    finish();
                }
                break;
            // reward query failed
            case SuningEbuyHandleMessage.CPA_QUERY_REWARD_FAIL:
                // The failure payload is used as the toast text when it is a non-empty string;
                // otherwise the default reward error text is shown.
                String dataStr = "";
                if (null != msg.obj) {
                    dataStr = (String) msg.obj;
                }
                if (TextUtils.isEmpty(dataStr)) {
                    dataStr = getString(R.string.invite_getreward_error);
                }
                displayToast(dataStr);
                finish();
                break;
            // invite cipher query succeeded
            case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_SUCESS:
                if (null != msg.obj) {
                    mInviteBean = (InviteFriendBean) msg.obj;
                    // Without a cipher the reward query cannot be built, so an empty cipher also
                    // ends the screen.
                    if (TextUtils.isEmpty(mInviteBean.getCipher())) {
                        displayToast(R.string.invite_nocipher_error);
                        finish();
                    } else {
                        getInviteReward();
                    }
                } else {
                    displayToast(R.string.invite_nocipher_error);
                    finish();
                }
                break;
            // invite cipher query failed
            case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_FAIL: {
                String dataStrCipher = "";
                if (null != msg.obj) {
                    dataStrCipher = (String) msg.obj;
                }
                if (TextUtils.isEmpty(dataStrCipher)) {
                    dataStrCipher = getString(R.string.invite_nocipher_error);
                }
                displayToast(dataStrCipher);
                finish();
            }
                break;
            // login cancelled
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            // login required
            case SuningEbuyHandleMessage.SEND_LOGON:
                // The same handler is passed on so that the login outcome is routed back into this
                // switch.
                autoLogin(mHandler);
                break;
            // logged in, query again
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Restarts the whole chain from the invite query, which then leads to the reward
                // query again.
                getInviteData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "param_title" extra replaces the default page title.
        String titleStr = getIntent().getStringExtra("param_title");
        setContentView(R.layout.activity_queryreward, true);
        if (TextUtils.isEmpty(titleStr)) {
            setPageTitle(R.string.cpa_reward_title);
        } else {
            setPageTitle(titleStr);
        }
        setPageStatisticsTitle(getString(R.string.act_myebuy_cpacps_crs));
        setBackBtnVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        Intent mIntent = getIntent();
        // A reward passed in the intent skips both network requests. Otherwise the invite query
        // starts the fetch chain.
        if (null == mIntent.getSerializableExtra("reward")) {
            getInviteData();
        } else {
            mRewardBean = (InviteMoneyBean) mIntent
                    .getSerializableExtra("reward");
            initData();
        }

    }

    /**
     * Inflates one page, formats both amounts with the group_price string and appends the page.
     * The call order therefore fixes the page index, and mViwLists must already exist.
     */
    private void generateContentView(String show1, String show2) {
        View mView = LayoutInflater.from(this).inflate(R.layout.view_reward_item, null);
        TextView mTvTotal = (TextView) mView.findViewById(R.id.tv_invite_total_money);
        TextView mTvShop = (TextView) mView.findViewById(R.id.tv_invite_shopping_money);
        mTvTotal.setText(this.getString(R.string.group_price, show1));
        mTvShop.setText(this.getString(R.string.group_price, show2));
        mViwLists.add(mView);
    }

    private void initData() {
        String totalReward;
        // Only the exact text "0.00" is replaced by the no-reward string. Any other text, such as
        // "0", is shown as returned.
        if (mRewardBean.getTotalReward().equals("0.00")) {
            totalReward = getString(R.string.invite_no_reward);
        } else {
            totalReward = mRewardBean.getTotalReward();
        }

        TextView tvTotal = (TextView) findViewById(R.id.tv_reward_total_money);
        tvTotal.setText(totalReward);

        // Calendar months start at zero, so one is added. In January cm is 1, lcm is (1-1+12)%12 =
        // 0, which becomes 12, and blcm is 11. In February blcm is (2-2+12)%12 = 0, which also
        // becomes 12.
        int cm = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int lcm = (cm - 1 + 12) % 12;
        if (lcm == 0) {
            lcm = 12;
        }

        int blcm = (cm - 2 + 12) % 12;
        if (blcm == 0) {
            blcm = 12;
        }

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The list is rebuilt on each call, so pages 0, 1 and 2 hold the current, last and
        // before-last month pairs, matching the tab order set below.
        mViwLists = new ArrayList<View>();
        generateContentView(mRewardBean.getCurrCpaReward(), mRewardBean.getCurrCpsReward());
        generateContentView(mRewardBean.getLastCpaReward(), mRewardBean.getLastCpsReward());
        generateContentView(mRewardBean.getBfrLastCpaReward(), mRewardBean.getBfrLastCpsReward());
        viewpager.setAdapter(new MyPagerAdapter());
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);

        mTvCurMonth = (TextView) this.findViewById(R.id.tv_reward_month1);
        mTvLastMonth = (TextView) this.findViewById(R.id.tv_reward_month2);
        mTvLLMonth = (TextView) this.findViewById(R.id.tv_reward_month3);
        mTvCurMonth.setOnClickListener(this);
        mTvLastMonth.setOnClickListener(this);
        mTvLLMonth.setOnClickListener(this);

        String cmStr = String.valueOf(cm) + getString(R.string.signmonth);
        mTvCurMonth.setText(cmStr);
        String lcmStr = String.valueOf(lcm) + getString(R.string.signmonth);
        mTvLastMonth.setText(lcmStr);
        String blcmStr = String.valueOf(blcm) + getString(R.string.signmonth);
        mTvLLMonth.setText(blcmStr);
        rlInvokeFriend = (RelativeLayout) this.findViewById(R.id.rl_invoke_friend);
        rlInvokeFriend.setOnClickListener(this);
        this.findViewById(R.id.iv_help).setOnClickListener(this);

        // The navigation image is reused as a share button. It only becomes visible once reward
        // data is shown.
        ImageView ivShare = (ImageView) findViewById(R.id.navi_yi);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.new_share_btn);
        ivShare.setOnClickListener(this);
        // Must run after rlInvokeFriend is looked up above, because it reads that field.
        initInviteFriendView();
    }

    private void initInviteFriendView() {
        // The invite-friend row appears only when the switch value is exactly "1". A missing
        // switch defaults to "0", which hides the row.
        String yaoqingEnable = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("yaoqinghaoyou244", "0");
        if ("1".equals(yaoqingEnable)) {
            rlInvokeFriend.setVisibility(View.VISIBLE);
            TextView tvMemberTitle = (TextView) rlInvokeFriend
                    .findViewById(R.id.tv_member_nickname_title);
            // The row title comes from a switch, with a string resource as the fallback when the
            // switch is absent.
            String titleName =
                    SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("yaoqinghaoyou244switchTitle", getString(R.string.act_myebuy_cpacps_invite_title));
            tvMemberTitle.setText(titleName);
        } else {
            rlInvokeFriend.setVisibility(View.GONE);
        }
    }

    private void getInviteData() {
        // Starts the first request of the chain; its reply comes back as CPA_INVITE_FRIEND_SUCESS
        // or CPA_INVITE_FRIEND_FAIL.
        InviteFriendProcessor processor = new InviteFriendProcessor(mHandler);
        processor.request();
        displayInnerLoadView();
    }

    private void getInviteReward() {
        // Second request of the chain, keyed by the cipher from the invite result. Its reply comes
        // back as CPA_QUERY_REWARD_SUCESS or CPA_QUERY_REWARD_FAIL.
        InviteMoneyProcessor processor = new InviteMoneyProcessor(mHandler,
                mInviteBean.getCipher());
        processor.request();
        displayInnerLoadView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navi_yi:
                // Sharing uses the title and content carried by the reward bean, so it is skipped
                // until that bean is set.
                if (null != mRewardBean) {

                    StatisticsTools.setClickEvent("1301202");
                    Intent mIntent = new Intent(this, ShareActivity.class);
                    mIntent.putExtra("title", mRewardBean.getShareTitle());
                    mIntent.putExtra("content", mRewardBean.getShareContent());
                    mIntent.putExtra("shareFrom", 4356);
                    startActivity(mIntent);
                }
                break;
            case R.id.iv_help:
                setClickEvent("740506");
                String rewardUrl = SwitchManager.getInstance(SuningEBuyApplication.getInstance())
                        .getSwitchValue("CommissionDetailswitchContent", "");
                // The help page opens only when the switch supplies a non-empty value, which is
                // passed to the webview as "background".
                if (!TextUtils.isEmpty(rewardUrl)) {
                    Intent rewardIntent = new Intent();
                    rewardIntent.putExtra("background", rewardUrl);
                    startWebview(rewardIntent);
                }
                break;
            case R.id.tv_reward_month1:
                if (viewpager != null) {
                    viewpager.setCurrentItem(0);
                }
                break;

            case R.id.tv_reward_month2:
                if (viewpager != null) {
                    viewpager.setCurrentItem(1);
                }
                break;

            case R.id.tv_reward_month3:
                if (viewpager != null) {
                    viewpager.setCurrentItem(2);
                }
                break;
            case R.id.rl_invoke_friend:
                StatisticsTools.setClickEvent("1301203");
                Intent intentInvokeFriend = new Intent(this, InviteFriendActivity.class);
                startActivity(intentInvokeFriend);
                break;
            default:
                break;
        }
    }

    /****
     * 文本变色
     ****/
    private void change_state(int index) {
        // mViwLists is created in the same initData call that assigns the three tabs, so the null
        // check keeps the tabs from being touched before then. The selected tab gets the DCDCDC
        // background and pub_color_seveneen text; the other two get white and pub_color_fifteen.
        if (mViwLists != null) {
            mTvCurMonth
                    .setBackgroundColor(index == 0 ? getResources().getColor(
                            R.color.DCDCDC) : getResources().getColor(
                            R.color.white));
            mTvCurMonth.setTextColor(index == 0 ? getResources().getColor(
                    R.color.pub_color_seveneen) : getResources().getColor(
                    R.color.pub_color_fifteen));
            mTvLastMonth.setBackgroundColor(index == 1 ? getResources()
                    .getColor(R.color.DCDCDC) : getResources().getColor(
                    R.color.white));
            mTvLastMonth.setTextColor(index == 1 ? getResources().getColor(
                    R.color.pub_color_seveneen) : getResources().getColor(
                    R.color.pub_color_fifteen));

            mTvLLMonth.setBackgroundColor(index == 2 ? getResources().getColor(
                    R.color.DCDCDC) : getResources().getColor(R.color.white));
            mTvLLMonth.setTextColor(index == 2 ? getResources().getColor(
                    R.color.pub_color_seveneen) : getResources().getColor(
                    R.color.pub_color_fifteen));
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Records which positions have already been added to the container, so each page view is
         * added only once.
         */
        private HashMap<Integer, Boolean> his = new HashMap<Integer, Boolean>();

        public MyPagerAdapter() {
            super();
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            // Hides the page instead of removing it, so the view stays attached and can be shown
            // again.
            mViwLists.get(position).setVisibility(View.INVISIBLE);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mViwLists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // First use adds the view to the container; later calls only make the hidden view
            // visible again. The view itself is returned as the page key.
            if (!his.containsKey(position)) {
                container.addView(mViwLists.get(position));
                his.put(position, true);
            } else {
                mViwLists.get(position).setVisibility(View.VISIBLE);
            }
            return mViwLists.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the key returned by instantiateItem, which is the page view itself.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores whatever it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step with the pager, whether the page changed by a swipe
            // or by a tab click.
            change_state(position);
        }
    }

}
