/*
 * Shows the banks supported for the current order in a list grouped under letter header rows, with
 * tabs to switch between credit and debit banks and a side letter bar that jumps to a header.
 * onActivityCreated shows a loading view and sends the bank-list request through CashierNetHelper.
 * BankListNetHelper.onUpdate then splits the pipe-separated bank and icon-URL strings into arrays
 * and picks the credit or debit layout. dataChange replaces mBankArray and the adapter, and
 * letterPosition searches mBankArray, so the letter bar always targets the list currently shown.
 * The static TAGSTATE records the selected tab so that setOtherState can re-enable the previous
 * one.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.core.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.net.CashierNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.LettersListView;
import com.mivaro.mobile.paysdk.view.LoadView;

import java.util.Map;

public class BankListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Letter entries from resources; any bank-array entry equal to one of these is drawn as a
     * header row rather than a bank.
     */
    private String[] mLetters = CashierApplication.getInstance().getResources()
            .getStringArray(R.array.sdk_uppercase_letters);
    /**
     * Starts as the resource array and is replaced by dataChange with whichever array is shown;
     * letterPosition searches this field.
     */
    private String[] mBankArray = CashierApplication.getInstance().getResources()
            .getStringArray(R.array.sdk_bank_array);

    /**
     * Parallel arrays: ListAdapter reads a bank array and its icon-URL array with the same
     * position, so the two split strings must line up entry by entry.
     */
    private String[] mCreditBank;
    private String[] mDepositBank;
    private String[] mCreditIconUrl;
    private String[] mDepositIconUrl;


    private LoadView mLoadView;
    private BankListNetHelper mBankHelper;
    private LinearLayout mBankDebitCredit;
    private TextView mBankOnlyDebit;
    private TextView mBankCredit;
    private TextView mBankDebit;
    private ListView mBankListView;
    private LettersListView mLetterListView;
    private TextView mUpperCaseLetter;
    static final int TAGCRID = 1;
    static final int TAGDEPOT = 2;
    /**
     * Static, so it is shared by every instance of the fragment; onCreateView resets it to
     * TAGCRID.
     */
    static int TAGSTATE = 0;
    private CashierNetHelper mCashierHelper;
    private BaseActivity mBaseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_fragment_banklist_layout, container, false);
        interceptViewClickListener(v);
        // The credit tab starts selected, matching the colours and enabled states that
        // initTitleState sets.
        TAGSTATE = TAGCRID;
        initView(v);
        viewControl();
        initTitleState();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, before bankListRequest displays it; BankListNetHelper.onUpdate hides it
        // again.
        mLoadView = new LoadView(getActivity(), R.id.layout_frament);
        bankListRequest();
    }

    /**
     * init View
     */
    private void initView(View v) {

        mBaseActivity = (BaseActivity) getActivity();
        mBankOnlyDebit = (TextView) v.findViewById(R.id.bank_only_debit_list);
        mBankDebitCredit = (LinearLayout) v.findViewById(R.id.bank_debit_credit);
        mBankCredit = (TextView) v.findViewById(R.id.bank_credit_list);
        mBankDebit = (TextView) v.findViewById(R.id.bank_debit_list);
        mUpperCaseLetter = (TextView) v.findViewById(R.id.uppercase_letter);
        mBankListView = (ListView) v.findViewById(R.id.switchlistview);
        mLetterListView = (LettersListView) v.findViewById(R.id.letterlistview);
        mCashierHelper = new CashierNetHelper();

    }

    /**
     * control View
     */
    private void viewControl() {

        setHeadTitle(ResUtil.getString(R.string.sdk_bank_title));
        dismissHeadLeftBtn();
        mBaseActivity.setHeadRightBtn(R.string.sdk_close, headRightBtn);
        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        mBankOnlyDebit.setOnClickListener(this);
        mLetterListView.setOnTouchingLetterChangedListener(new LettersListener());

    }

    /**
     * bank list request
     */
    private void bankListRequest() {
        // Both tab layouts stay hidden until the response decides which one to show.
        mLoadView.displayLoadView();
        mBankHelper = new BankListNetHelper();
        mCashierHelper.setBankList(mBankHelper);
        CashierPrepareResponseBean cashierPrepareBean = CashierPrepareResponseBean
                .getInstance();
        String payOrderId = cashierPrepareBean.getOrderInfo().getPayOrderId();
        String orderType = cashierPrepareBean.getOrderInfo().getOrderType();
        // The response arrives in BankListNetHelper.onUpdate, which was registered on the line
        // above.
        mCashierHelper.sendBankListRequest(payOrderId, orderType);
        mBankOnlyDebit.setVisibility(View.GONE);
        mBankDebitCredit.setVisibility(View.GONE);
    }

    /**
     * change bank data , listview adapter
     */
    private void dataChange(String[] bank, String[] bankIconUrl) {
        // A null array, as when a tab is tapped before its data arrived, becomes an empty list
        // rather than reaching the adapter.
        if (bank == null) {
            bank = new String[0];
        }
        mBankArray = bank;
        ListAdapter listAdapter = new ListAdapter(bank, bankIconUrl);
        if (mBankListView != null) {
            mBankListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first exact match or -1. Example: with mBankArray
     * {"A","Bank1","B","Bank2"}, the letter "B" gives 2.
     */
    private int letterPosition(String l) {
        int position = -1;
        for (int i = 0; i < mBankArray.length; ++i) {
            if (l.equals(mBankArray[i])) {
                position = i;
                return position;
            }
        }
        return position;
    }

    private boolean isLetter(String s) {
        boolean isLetter = false;
        for (int i = 0; i < mLetters.length; ++i) {
            if (s.equals(mLetters[i])) {
                isLetter = true;
                return isLetter;
            }
        }
        return isLetter;
    }

    /**
     * Message 5 hides the floating letter and clears the letter bar's background; the getActivity
     * check skips this once the fragment is detached, since the message is sent 500 ms late.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5 && getActivity() != null) {
                mLetterListView.setBackgroundColor(ResUtil
                        .getColor(R.color.sdk_transparent));
                mUpperCaseLetter.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLetterListView = null;
        mLetters = null;
        mBankListView = null;

        // Cancelling pending requests keeps a late response from reaching onUpdate after the views
        // were cleared.
        if (mCashierHelper != null) {
            mCashierHelper.cancelPendingRequests();
        }
    }

    /**
     * The tapped tab is disabled and turned white so it cannot be tapped again, setOtherState
     * re-enables the previous tab, and dataChange shows that tab's banks. The only-debit label is
     * just disabled.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.bank_credit_list) {
            mBankCredit.setEnabled(false);
            mBankCredit.setTextColor(ResUtil
                    .getColor(R.color.sdk_colorWhite));
            setOtherState(TAGCRID);
            dataChange(mCreditBank, mCreditIconUrl);
        } else if (viewId == R.id.bank_debit_list) {
            mBankDebit.setEnabled(false);
            mBankDebit.setTextColor(ResUtil
                    .getColor(R.color.sdk_colorWhite));
            setOtherState(TAGDEPOT);
            dataChange(mDepositBank, mDepositIconUrl);
        } else if (viewId == R.id.bank_only_debit_list) {
            mBankOnlyDebit.setEnabled(false);
        }

    }

    /**
     * Close button
     */
    View.OnClickListener headRightBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mBaseActivity.finish();
        }
    };

    /**
     * banklist network listener
     */
    private class BankListNetHelper implements NetDataListener<CashierBean> {

        /**
         * Returns early when the fragment is gone, so no view is touched after destruction.
         */
        @Override
        public void onUpdate(CashierBean data) {
            if (ActivityUtil.isFragmentDestory(getActivity(), BankListFragment.this)) {
                return;
            }
            mLoadView.hideLoadView();
            if (data != null) {
                // The payload is cast to a string map whose creditBank/creditCardUrl and
                // depositBank/depositCardUrl values are pipe-separated. For example "A|Bank1"
                // splits into {"A","Bank1"}; the backslashes are needed because split takes a
                // regex, where a bare | means alternation.
                Map<String, String> map = (Map<String, String>) data.getData();
                if (map.containsKey("creditBank")) {
                    String credit = map.get("creditBank");
                    String creditUrl = map.get("creditCardUrl");
                    LogUtils.d("credit" + credit);
                    mCreditBank = credit.split("\\|");
                    mCreditIconUrl = creditUrl.split("\\|");
                }
                if (map.containsKey("depositBank")) {
                    String deposit = map.get("depositBank");
                    String depositUrl = map.get("depositCardUrl");
                    LogUtils.d("deposit" + deposit);
                    mDepositBank = deposit.split("\\|");
                    mDepositIconUrl = depositUrl.split("\\|");
                    // When no credit list has been set, the credit/debit tab pair is hidden and a
                    // single disabled debit label is shown instead.
                    if (mCreditBank == null) {
                        mBankDebitCredit.setVisibility(View.GONE);
                        mBankOnlyDebit.setVisibility(View.VISIBLE);
                        mBankOnlyDebit.setEnabled(false);
                        mCreditBank = null;
                        mCreditIconUrl = null;
                    }
                }

                // If credit data exists, the credit list is shown with the credit tab selected and
                // the debit tab enabled; otherwise the deposit list is shown.
                if (mCreditBank != null && mCreditIconUrl != null) {
                    dataChange(mCreditBank, mCreditIconUrl);
                    mBankDebitCredit.setVisibility(View.VISIBLE);
                    mBankDebit.setVisibility(View.VISIBLE);
                    mBankOnlyDebit.setVisibility(View.GONE);
                    mBankDebit.setEnabled(true);
                    mBankCredit.setEnabled(false);
                    mBankCredit.setPressed(true);
                } else {
                    dataChange(mDepositBank, mDepositIconUrl);
                }

            } else {
                // A null response only shows a toast, and the list stays empty.
                ToastUtil.showMessage("bank error");
            }
        }

    }

    /**
     * bank list adapter, with letter rows between the banks
     */
    class ListAdapter extends BaseAdapter {

        private String[] bankArray;
        private String[] bankIconUrl;

        ImageLoader imageWorker;

        AbsListView.LayoutParams banksParams;

        /**
         * Each adapter gets its own ImageWorker, so every dataChange starts a new image loader.
         */
        public ListAdapter(String[] bank, String[] bankIconUrl) {
            this.bankArray = bank;
            this.bankIconUrl = bankIconUrl;
            imageWorker = new ImageWorker();
            banksParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public int getCount() {
            return bankArray.length;
        }

        @Override
        public Object getItem(int position) {
            return bankArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new row on each call without using convertView. Entries found in mLetters
         * become plain header TextViews; every other entry inflates a bank row whose icon is
         * loaded from the URL at the same position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            if (isLetter(bankArray[position])) {
                TextView letterView = new TextView(mBaseActivity);
                letterView.setGravity(Gravity.LEFT);
                letterView.setPadding(8, 10, 8, 10);
                letterView.setLayoutParams(banksParams);
                letterView.setText(bankArray[position]);
                letterView.setBackgroundColor(ResUtil
                        .getColor(R.color.sdk_color_bg_letter));
                letterView.setTextColor(ResUtil
                        .getColor(R.color.sdk_color_little_black));
                // Only a header at position 0 that equals the first letter is coloured blue.
                if (position == 0 && bankArray[position].equals(mLetters[0])) {
                    letterView.setTextColor(ResUtil
                            .getColor(R.color.sdk_color_blue));
                }
                letterView.setTextSize(15);

                itemView = letterView;
            } else {
                View layout = LayoutInflater.from(
                        getActivity()).inflate(R.layout.sdk_bank_list_item, null);
                itemView = layout;
                ImageView bankIcon = (ImageView) layout
                        .findViewById(R.id.bank_icon);
                TextView bankName = (TextView) layout
                        .findViewById(R.id.bank_name);
                View line = (View) layout.findViewById(R.id.divider_line);
                // The divider is hidden when the next row is a header, so the last bank of each
                // group has no line. Example: in {"A","Bank1","B"}, Bank1 at position 1 loses its
                // divider because "B" follows it; the final row of the list keeps its divider.
                if (position + 1 < bankArray.length) {
                    if (isLetter(bankArray[position + 1])) {
                        line.setVisibility(View.GONE);
                    }
                }

                // The icon loads asynchronously and shows sdk_bank_default until it arrives or if
                // loading fails.
                ImageLoader.ImageListener imageNetListener = ImageNetListener.getImageListener(bankIcon, R.drawable.sdk_bank_default);
                imageWorker.get(bankIconUrl[position], imageNetListener);
                LogUtils.d("bankIcon", bankIconUrl[position]);
                bankName.setText(bankArray[position]);
                bankName.setTextColor(ResUtil
                        .getColor(R.color.sdk_color_little_gray));
            }
            return itemView;
        }
    }

    class LettersListener implements LettersListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s, MotionEvent event) {
            // An empty letter means the touch left the bar, so the overlay is hidden 500 ms later
            // through message 5.
            if (TextUtils.isEmpty(s)) {
                handler.sendEmptyMessageDelayed(5, 500);
            } else {
                mUpperCaseLetter.setText(s);
                // The first letter always scrolls to the top, even when no entry matches it; a
                // match found below then sets the selection again.
                if(s.equals(mLetters[0])){
                    mBankListView.setSelection(0);
                }
                int position = letterPosition(s);
                mUpperCaseLetter.setVisibility(View.VISIBLE);
                if (position != -1) {
                    mBankListView.setSelection(position);
                }
                // The combined test holds exactly when the action is ACTION_UP, so releasing the
                // bar hides the overlay after 500 ms.
                if (event.getAction() != MotionEvent.ACTION_DOWN
                        && event.getAction() == MotionEvent.ACTION_UP) {
                    handler.sendEmptyMessageDelayed(5, 500);
                }
            }
        }
    }

    /**
     * Initial tab state: credit is selected (disabled, white) and debit is selectable (enabled,
     * blue).
     */
    private void initTitleState() {
        mBankCredit.setEnabled(false);
        mBankDebit.setEnabled(true);
        mBankCredit.setTextColor(ResUtil
                .getColor(R.color.sdk_colorWhite));
        mBankDebit.setTextColor(ResUtil
                .getColor(R.color.sdk_color_blue));
    }

    /**
     * Re-enables the tab recorded in TAGSTATE, then records the new one. Example: with credit
     * selected (TAGSTATE 1), tapping debit calls setOtherState(2), which re-enables credit in blue
     * and sets TAGSTATE to 2.
     */
    private void setOtherState(int state) {
        switch (TAGSTATE) {
            case TAGCRID:
                mBankCredit.setEnabled(true);
                mBankCredit.setTextColor(ResUtil
                        .getColor(R.color.sdk_color_blue));
                break;
            case TAGDEPOT:
                mBankDebit.setEnabled(true);
                mBankDebit.setTextColor(ResUtil
                        .getColor(R.color.sdk_color_blue));
                break;
        }
        TAGSTATE = state;
    }

}
