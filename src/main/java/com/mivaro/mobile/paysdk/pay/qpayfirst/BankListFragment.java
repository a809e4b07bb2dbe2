/*
 * Shows the banks a payment order supports, as a list the user can switch between credit and
 * deposit cards and jump through with a letter index. Once the activity exists, a loading view is
 * shown and BankListNetHelper is asked for the order's banks. BankListListener splits the
 * pipe-separated names and icon URLs in the reply and passes one pair of arrays to dataChange.
 * dataChange replaces the adapter and the array that letter jumps search. The two tab labels swap
 * pairs through onClick and setOtherState, which record the current tab in the static TAGSTATE. A
 * weakly held Handler hides the large letter overlay half a second after a touch on the index
 * ends, and onDestroy cancels the request and any pending messages.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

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
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.core.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.core.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.common.view.LettersListView;
import com.mivaro.mobile.paysdk.view.LoadView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.BankListNetHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * <dl>
 * <dd> 支持的银行列表</dd>
 * </dl>
 *
 */
public class BankListFragment extends BaseFragment implements
        View.OnClickListener {

    private ListView mBankListView;
    private LettersListView mLetterListView;
    private TextView mUpperCaseLetter;
    private TextView mBankDebit;
    private TextView mBankCredit;
    private TextView mBankOnlyDebit;
    private LinearLayout mBankDebitCredit;
    /**
     * mLetters holds the index letters: isLetter checks rows against it, and its first entry means
     * "jump to top" and is drawn blue. mBankArray starts as a resource array, but dataChange
     * replaces it with the list on screen, so letterPosition searches the list the user sees.
     */
    private String[] mLetters = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_uppercase_letters);
    private String[] mBankArray = CashierApplication.getInstance().getResources().getStringArray(R.array.paysdk_bank_array);
    private BankListHandler bankListHandler = new BankListHandler(this);
    private BankListNetHelper mBankListHelper;
    /**
     * Names and icon URLs are parallel arrays: getView reads the URL at the same position as the
     * name, so both must line up row by row.
     */
    private String[] mCreditBank;
    private String[] mCreditIconUrl;
    private String[] mDepositBank;
    private String[] mDepositIconUrl;
    private OrderInfoBean mOrderBean;
    private BankListListener mBankListener;

    private LoadView mLoadView;

    private BaseActivity mBaseActivity;
    /**
     * Tab codes for credit and deposit; TAGSTATE is static, so every instance shares it, and
     * onCreateView resets it to credit.
     */
    static final int TAGCRID = 1;
    static final int TAGDEPOT = 2;
    static int TAGSTATE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_fragment_banklist_layout, container,
                false);
        interceptViewClickListener(v);
        // TAGSTATE must be set to credit to match initTitleState, which draws the credit tab as
        // selected; setOtherState later reads it to know which tab to re-enable.
        TAGSTATE = TAGCRID;
        initView(v);
        viewControl();
        initTitleState();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view must exist before bankListRequest displays it and before
        // BankListListener hides it.
        mLoadView = new LoadView(getActivity(), R.id.layout_frament);
        bankListRequest();
    }

    private void initView(View v) {
        // The fragment must be given a "cashierBean" parcelable argument, since its order info is
        // read with no null check.
        CashierResponseInfoBean cashierResponseInfoBean = getArguments().getParcelable("cashierBean");
        mOrderBean = cashierResponseInfoBean.getOrderInfo();
        mBaseActivity = (BaseActivity) getActivity();
        mBankOnlyDebit = (TextView) v.findViewById(R.id.bank_only_debit_list);
        mBankDebitCredit = (LinearLayout) v
                .findViewById(R.id.bank_debit_credit);
        mBankCredit = (TextView) v.findViewById(R.id.bank_credit_list);
        mBankDebit = (TextView) v.findViewById(R.id.bank_debit_list);
        mUpperCaseLetter = (TextView) v.findViewById(R.id.uppercase_letter);
        mBankListView = (ListView) v.findViewById(R.id.switchlistview);
        mLetterListView = (LettersListView) v.findViewById(R.id.letterlistview);
        mBankListHelper = new BankListNetHelper();
    }

    private void viewControl() {
        setHeadTitle(ResUtil.getString(R.string.paysdk_bank_title));
        dismissHeadLeftBtn();
        mBaseActivity.setHeadRightBtn(R.string.paysdk_close, headRightBtn);
        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);
        mBankOnlyDebit.setOnClickListener(this);
        mLetterListView.setOnTouchingLetterChangedListener(new LettersListener());
    }

    private void bankListRequest() {
        mLoadView.displayLoadView();
        mBankListener = new BankListListener();
        mBankListHelper.setBankList(mBankListener);
        mBankListHelper.sendBankListRequest(
                mOrderBean.getPayOrderId(),
                mOrderBean.getOrderType(),
                mOrderBean.getMerchantOrderIds());
        // Both tab bars stay hidden until the reply decides whether one label or two tabs are
        // shown.
        mBankOnlyDebit.setVisibility(View.GONE);
        mBankDebitCredit.setVisibility(View.GONE);
    }

    private class BankListListener implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean data) {
            // Returns before any view is touched when ActivityUtil.isFragmentDestory reports true.
            if (ActivityUtil.isFragmentDestory(getActivity(), BankListFragment.this)) {
                return;
            }
            mLoadView.hideLoadView();
            if (data != null) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) data.getResponseData();
                if (map.containsKey("creditBank")) {
                    String credit = map.get("creditBank");
                    String creditUrl = map.get("creditCardUrl");
                    LogUtils.d("credit" + credit);
                    // The pipe is escaped because split takes a regular expression: "A|B|C" gives
                    // ["A", "B", "C"].
                    mCreditBank = credit.split("\\|");
                    mCreditIconUrl = creditUrl.split("\\|");
                }
                if (map.containsKey("depositBank")) {
                    String debit = map.get("depositBank");
                    String debitUrl = map.get("depositCardUrl");
                    LogUtils.d("deposit" + debit);
                    mDepositBank = debit.split("\\|");
                    mDepositIconUrl = debitUrl.split("\\|");
                    // Deposit-only reply: the two tabs give way to a single disabled debit label.
                    if (mCreditBank == null) {
                        mBankDebitCredit.setVisibility(View.GONE);
                        mBankOnlyDebit.setVisibility(View.VISIBLE);
                        mBankOnlyDebit.setEnabled(false);
                        mCreditBank = null;
                        mCreditIconUrl = null;
                    }
                }
                // If credit data exists, the credit list is shown first with the credit tab
                // pressed and disabled and the debit tab enabled. Otherwise the deposit list is
                // shown, and a null one becomes empty in dataChange.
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
                ToastUtil.showMessage("bank error");
            }

        }
    }

    /**
     * A null bank array becomes empty, so getCount returns 0. mBankArray is replaced so that
     * letter jumps search the new list. A fresh adapter is set on each call, and the icon array
     * may still be null.
     */
    private void dataChange(String[] bank, String[] bankIconUrl) {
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
     * An empty letter means the touch has left the index, so the overlay is hidden after 500 ms.
     * Otherwise the letter is shown and the list scrolls to its header row. For ["A", "Bank1",
     * "B", "Bank2"] and "B", letterPosition gives 2 and row 2 is selected. The first index letter
     * also forces row 0, and ACTION_UP schedules the same hide.
     */
    class LettersListener implements
            LettersListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s, MotionEvent event) {

            if (TextUtils.isEmpty(s)) {
                bankListHandler.sendEmptyMessageDelayed(5, 500);
            } else {

                mUpperCaseLetter.setText(s);

                if (s.equals(mLetters[0])) {
                    mBankListView.setSelection(0);
                }
                int position = letterPosition(s);

                mUpperCaseLetter.setVisibility(View.VISIBLE);

                if (position != -1) {
                    mBankListView.setSelection(position);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    bankListHandler.sendEmptyMessageDelayed(5, 500);
                }
            }

        }
    }

    /**
     * Linear scan that returns the first exact match, or -1, which leaves the selection unchanged.
     */
    private int letterPosition(String letter) {
        for (int i = 0; i < mBankArray.length; i++) {
            if (letter.equals(mBankArray[i])) {
                return i;
            }
        }
        return -1;
    }

    private boolean isLetter(String letter) {
        for (int i = 0; i < mLetters.length; i++) {
            if (letter.equals(mLetters[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws one list from a single array in which index letters act as group headers and other
     * entries are bank names.
     */
    class ListAdapter extends BaseAdapter {
        private String[] bankArray;
        private String[] bankIconUrl;
        ImageLoader imageWorker;
        AbsListView.LayoutParams banksParams;

        public ListAdapter(String[] bank, String[] bankIconUrl) {
            bankArray = bank;
            this.bankIconUrl = bankIconUrl;
            // The ImageWorker is used through Volley's ImageLoader type; get loads an icon URL
            // into the listener bound to a row's ImageView.
            imageWorker = new ImageWorker();
            banksParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is not reused. Header rows are plain TextViews; for bank rows itemView
            // is replaced by an inflated item layout.
            View itemView = new TextView(mBaseActivity);
            TextView bankLetter = (TextView) itemView;
            bankLetter.setGravity(Gravity.LEFT);
            bankLetter.setPadding(8, 10, 8, 10);
            bankLetter.setLayoutParams(banksParams);

            if (isLetter(bankArray[position])) {
                bankLetter.setText(bankArray[position]);
                bankLetter.setBackgroundColor(ResUtil.getColor(R.color.paysdk_color_bg_letter));
                bankLetter.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_black));
                // A header at row 0 that is the first index letter gets blue text.
                if (position == 0 && bankArray[position].equals(mLetters[0])) {
                    bankLetter.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                }
                bankLetter.setTextSize(15);
            } else {
                itemView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.paysdk_bank_list_item, null);
                ImageView bankIcon = (ImageView) itemView
                        .findViewById(R.id.bank_icon);
                TextView bankName = (TextView) itemView
                        .findViewById(R.id.bank_name);
                View line = itemView.findViewById(R.id.divider_line);
                // The divider is hidden when the next row is a header. The bound check keeps the
                // last row from reading past the array, so the last row keeps its divider.
                if (position + 1 < bankArray.length) {
                    if (isLetter(bankArray[position + 1])) {
                        line.setVisibility(View.GONE);
                    }
                }
                // A null or too-short URL array throws here; the exception is caught, so the row
                // still gets its name.
                try {
                    ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(bankIcon,
                            R.drawable.paysdk_bank_default);
                    imageWorker.get(bankIconUrl[position], imageListener);
                    LogUtils.d("bankIcon", bankIconUrl[position]);
                } catch (Exception e) {
                    LogUtils.e("bankIconUrl is wrong");
                }

                bankName.setText(bankArray[position]);
                bankName.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_gray));
            }
            return itemView;
        }

    }

    /**
     * The handler is static and holds the fragment weakly, so delayed messages don't keep it
     * alive. Message 5 is the only one handled: it clears the index background and hides the
     * letter overlay, and does nothing once the fragment is gone.
     */
    private static class BankListHandler extends Handler {
        WeakReference<BankListFragment> mFragmentReference;

        public BankListHandler(BankListFragment mFragmentReference) {
            this.mFragmentReference = new WeakReference<BankListFragment>(mFragmentReference);
        }

        @Override
        public void handleMessage(Message msg) {
            BankListFragment outerClass = mFragmentReference.get();
            if (outerClass != null) {
                if (msg.what == 5) {
                    outerClass.mLetterListView.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
                    outerClass.mUpperCaseLetter.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The right header button closes the whole hosting activity.
     */
    View.OnClickListener headRightBtn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mBaseActivity.finish();
        }
    };

    /**
     * Cancelling requests keeps BankListListener from running after teardown, and removing
     * messages stops a delayed hide from touching released views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mBankListHelper) {
            mBankListHelper.cancelPendingRequests();
        }
        bankListHandler.removeCallbacksAndMessages(null);
        mLetterListView = null;
        mLetters = null;
        mBankListView = null;
    }

    /**
     * The tapped tab is drawn as selected (disabled, white text). setOtherState re-enables the tab
     * that was selected before, then the list swaps to that tab's arrays.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bank_credit_list) {
            mBankCredit.setEnabled(false);
            mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGCRID);
            dataChange(mCreditBank, mCreditIconUrl);
        } else if (id == R.id.bank_debit_list) {
            mBankDebit.setEnabled(false);
            mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
            setOtherState(TAGDEPOT);
            dataChange(mDepositBank, mDepositIconUrl);
        } else if (id == R.id.bank_only_debit_list) {
            mBankOnlyDebit.setEnabled(false);
        }
    }

    private void initTitleState() {
        mBankCredit.setEnabled(false);
        mBankDebit.setEnabled(true);
        mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_colorWhite));
        mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    /**
     * Re-enables the tab recorded in TAGSTATE, colours it blue, and records the new one. For
     * example, with credit showing (1), tapping debit re-enables credit and stores 2. A selected
     * tab is disabled and gets no clicks, so a tap never passes the current state.
     */
    private void setOtherState(int currentState) {
        switch (TAGSTATE) {
            case TAGCRID:
                mBankCredit.setEnabled(true);
                mBankCredit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
            case TAGDEPOT:
                mBankDebit.setEnabled(true);
                mBankDebit.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
                break;
        }
        TAGSTATE = currentState;
    }
}
