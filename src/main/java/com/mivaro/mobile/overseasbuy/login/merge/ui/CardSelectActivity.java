/*
 * Lets the user pick one of the cards listed in the intent data, enter its password, and then bind
 * or merge that card. init reads the isLogon flag and the data map, and initCardListView builds
 * one row per entry of cardNoList with the first row preselected. The card click listener moves
 * the selection by row index. submit checks the password and, when logged on, merges the card
 * directly. Otherwise it binds the card and then opens MergeAccoutActivity, whose OK result is
 * passed back to this screen's caller.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.merge.logical.AccountBindMbrCardProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.logical.BindCardAccountProcessor;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardSelectActivity extends BaseFragmentActivity {

    /**
     * Request code for MergeAccoutActivity, matched in onActivityResult.
     */
    public static final int REQ_MERGE_ACCOUNT = 1;
    private LinearLayout mLayoutCards;

    private Button mBtnConfirm;
    /**
     * true selects the direct merge, false the bind-then-merge-screen path.
     */
    private boolean isLogon = false;
    private HashMap<String, JSONDataHolder> cardsHm;
    private ArrayList<Map<String, JSONDataHolder>> cardsData = null;
    /**
     * Kept from the last bind request so the success message can forward them to the merge screen.
     */
    private String cardNum;
    private String cardPwd;
    /**
     * Index into cardsData of the chosen card, and also the tag of its clickable view; -1 means
     * none, which stays only when the list is empty.
     */
    private int selectCardId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.account_merge);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.page_merge_account);

        init();
        initCardListView();
        backToLastPage(this, true);
    }

    private void init() {
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mLayoutCards = (LinearLayout) findViewById(R.id.layout_cards);
        mBtnConfirm.setOnClickListener(submitClickListener);

        isLogon = getIntent().getBooleanExtra("isLogon", false);
        cardsHm = (HashMap<String, JSONDataHolder>) getIntent().getSerializableExtra("data");
    }

    private void initCardListView() {
        // Each list entry is a map holding ecoType and cardNo; an empty list leaves the screen
        // with no rows and selectCardId at -1.
        cardsData = (ArrayList<Map<String, JSONDataHolder>>) cardsHm.get("cardNoList").getList();
        if (cardsData == null || cardsData.size() == 0) {
            displayToast(R.string.card_data_null);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        int i = 0;
        for (Map<String, JSONDataHolder> cardData : cardsData) {
            LinearLayout cardLayout = (LinearLayout) inflater.inflate(R.layout.item_card_select, null);
            mLayoutCards.addView(cardLayout);

            TextView type = (TextView) cardLayout.findViewById(R.id.cardType);
            type.setText(cardData.get("ecoType").getString() + ":");
            TextView num = (TextView) cardLayout.findViewById(R.id.cardNum);
            num.setText(cardData.get("cardNo").getString());
            cardLayout.findViewById(R.id.cardLayout).setOnClickListener(cardOnClickListener);
            // The row index is stored as the tag so the click listener and submit can find the row
            // again with findViewWithTag.
            cardLayout.findViewById(R.id.cardLayout).setTag(i);
            EditText pwdEt = (EditText) cardLayout.findViewById(R.id.password);
            SwitchButtonView del = (SwitchButtonView) cardLayout.findViewById(R.id.ll_login_password_show);
            // Each row's switch view is tied to that row's own password field.
            del.setOperateView(pwdEt);
            if (i == 0) {//默认选第一张卡
                selectCardId = 0;
                ((LinearLayout) cardLayout.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                cardLayout.findViewById(R.id.btn_card_select).setSelected(true);
            }
            i++;
        }
    }


    /**
     * Reads the password from the selected row, found through its tag, so each card keeps its own
     * typed password.
     */
    private void submit() {
        String pwd = "";
        if (selectCardId == -1) {
            displayToast(R.string.pls_choose_card);
        } else {
            pwd = ((EditText) ((LinearLayout) mLayoutCards.findViewWithTag(selectCardId).getParent()).findViewById(R.id.password)).getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                displayToast(R.string.card_pwd_not_null);
            } else if (pwd.length() < 6 || pwd.length() > 20) {
                displayToast(R.string.pls_enter_correct_pwd);
            } else {
                String cardNo = cardsData.get(selectCardId).get("cardNo").getString();
                // When not logged on, the card is bound first and the merge screen opens on
                // success, which needs cardNum and cardPwd saved here.
                if (!isLogon) {
                    BindCardAccountProcessor cardAccountProcessor = new BindCardAccountProcessor(mHandler);
                    cardAccountProcessor.sendRequest(null, null, cardNo, pwd, true);
                    displayInnerLoadView();
                    cardNum = cardNo;
                    cardPwd = pwd;
                } else {
                    mergCard(cardNo, pwd);
                    displayInnerLoadView();
                }
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                case BindCardAccountProcessor.MSG_REQUEST_SUCCESS:
                    // The merge screen gets the saved card and password plus the account value
                    // from the intent data; its result comes back through onActivityResult.
                    Intent to = new Intent(CardSelectActivity.this, MergeAccoutActivity.class);
                    to.putExtra("cardNum", cardNum);
                    to.putExtra("cardPwd", cardPwd);
                    to.putExtra("suningAccount", cardsHm.get("suningAccount").getString());
                    CardSelectActivity.this.startActivityForResult(to, REQ_MERGE_ACCOUNT);
                    break;
                case BindCardAccountProcessor.MSG_REQUEST_ERROR:
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                case AccountBindMbrCardProcessor.BIND_SUCESS:
                    displayToast(R.string.merge_card_sucess);
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case AccountBindMbrCardProcessor.BIND_FAIL:
                    if (msg.obj != null) {
                        String errorInfo = (String) msg.obj;
                        // The server's text is trimmed before display.
                        displayToast(errorInfo.trim());
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submit();
        }
    };

    private View.OnClickListener cardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in initCardListView gives the new index; the old row is cleared before
            // the new one is marked, so only one card shows as selected.
            int id = (Integer) v.getTag();
            LinearLayout cardLayout;
            if (selectCardId != -1) {
                cardLayout = (LinearLayout) mLayoutCards.findViewWithTag(selectCardId).getParent();
                cardLayout.getChildAt(1).setVisibility(View.GONE);
                cardLayout.findViewById(R.id.btn_card_select).setSelected(false);
            }
            selectCardId = id;
            cardLayout = (LinearLayout) mLayoutCards.findViewWithTag(selectCardId).getParent();
            cardLayout.getChildAt(1).setVisibility(View.VISIBLE);
            cardLayout.findViewById(R.id.btn_card_select).setSelected(true);
        }
    };

    private void mergCard(String card, String pwd) {
        AccountBindMbrCardProcessor mergeCardProcessor = new AccountBindMbrCardProcessor(mHandler);
        mergeCardProcessor.sendRequest(card, pwd);
        displayInnerLoadView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the merge screen is forwarded, with its data intent, and closes
        // this screen; any other result leaves the user here to choose again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_MERGE_ACCOUNT:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
