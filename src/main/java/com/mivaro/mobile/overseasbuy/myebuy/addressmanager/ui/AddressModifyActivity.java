/*
 * Address-picking screen built on the base address activity. It starts with the current address
 * highlighted and hides the edit button on create and on every resume. Tapping a row sends a click
 * event, saves that row's address through the base class and keeps its id. When a started activity
 * returns OK, the returned addressNo becomes the selection, selection mode turns on, the edit
 * label is restored and the row-click handler is installed again.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class AddressModifyActivity extends AddressBaseActivity {
    public static final String MODE_SELF_PICK_UP = "-2";

    public static final String MODE_DELIVER = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.showSelectAdress(this.mAddressId);
        setPageTitle(R.string.change_receive_address);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                selectAdress(position);
            }
        });
        // With selection mode off, the adapter highlights the selected row only because this host
        // is an AddressModifyActivity. The list is then redrawn so the change shows.
        mListViewAdapter.setShowAdressCheckBox(false);
        mListViewAdapter.notifyDataSetChanged();
        findViewById(R.id.btn_edit).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.btn_edit).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onAdressRefreshed() {
        super.onAdressRefreshed();
    }

    @Override
    protected void deleteAddress(String addressId) {
        super.deleteAddress(addressId);
    }

    protected int addressPostion;

    /**
     * 选择当前的地址，标识当前的选址地址
     *
     * @param position
     */
    protected void selectAdress(int position) {
        if (isZtAdress()) {
            StatisticsTools.setClickEvent("1210601");
        } else {
            StatisticsTools.setClickEvent("1190503");
        }
        addressPostion = position;
        Intent intent = this.getMyIntent(position);

        saveAddress(intent);

        mAddressId = intent.getStringExtra("addressId");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code skips the local update. For RESULT_OK, data is read without a null
        // check.
        if (resultCode == RESULT_OK) {

            this.mAddressId = data.getStringExtra("addressNo");
            this.mListViewAdapter.setShowSelectAdress(this.mAddressId);
            this.txtEdit.setText("编辑");
            // The same row-click handler as in onCreate is installed again, so rows still lead to
            // selectAdress after returning.
            setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    selectAdress(position);
                }
            });
        }
        // Runs for every result, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
