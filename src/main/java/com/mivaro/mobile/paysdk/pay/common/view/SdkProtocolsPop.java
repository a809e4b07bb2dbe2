/*
 * Pop-up window built from the paysdk_protocols_pop layout, with a list and a close control. The
 * caller fills the list through setAdapterAndUrl and then shows it with showPopWindow. Each row
 * shows an entry's "name", and tapping a row starts WapViewActivity with that entry's "url" and
 * closes the pop-up.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Bottom pop-up listing the protocols of a payment ("name" of each map); tapping one opens its
 * "url" in WapViewActivity.
 */
public class SdkProtocolsPop extends BasePopUpWindow {

    /**
     * Set in initViews; setAdapterAndUrl reads it, so that hook must have run first.
     */
    private ListView mListView;
    /**
     * The caller's list itself; it is not copied, and taps index into it by position.
     */
    private LinkedList<HashMap<String, String>> mData;

    public SdkProtocolsPop(Context context, int width, int height) {
        // Inflated with no parent, so the layout is passed to the base class as a standalone view.
        super(LayoutInflater.from(context).inflate(R.layout.paysdk_protocols_pop, null), width, height);
    }

    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.paysdk_protocols_list);
    }

    @Override
    public void initEvents() {
        findViewById(R.id.paysdk_protocols_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    @Override
    public void init() {
    }

    public void setAdapterAndUrl(final Activity activity, LinkedList<HashMap<String, String>> data) {
        mData = data;
        // The built-in one-line row shows each map's "name" in its text1.
        mListView.setAdapter(new SimpleAdapter(activity, data, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, WapViewActivity.class);
                // An entry with no "url" key puts a null extra.
                intent.putExtra("url", mData.get(position).get("url"));
                activity.startActivity(intent);
                // The page is started first, then the pop-up closes.
                dismissPop();
            }
        });
    }

    public void showPopWindow(View parent) {
        // Anchored to the bottom of the parent's window, with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPop() {
        // Checking isShowing first makes a second call do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
