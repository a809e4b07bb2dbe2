/*
 * Shows one return-status record in an inflated layout with a description and a time text.
 * setReturnStatus renders the record as HTML with "red" recoloured and an inline image placed
 * before the first coloured font tag. It shows the time only from its first hyphen onward.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 退货状态
 */
public class ReturnStatusView extends LinearLayout {

    public static final int NODE_TYPE_START = 0;
    public static final int NODE_TYPE_DOING = 1;
    public static final int NODE_TYPE_END = 2;
    public static final int NODE_TYPE_FINISH = 3;

    private LinearLayout mMainContainer;
    private TextView mReturnStatusDesc;
    private TextView mReturnStatusTime;
    private LayoutInflater mInflater;
    private Context context;

    public ReturnStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainContainer = (LinearLayout) mInflater.inflate(R.layout.view_return_status_item, null);
        // Fills both directions so the inflated item takes this view's full size.
        android.widget.LinearLayout.LayoutParams reglayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        addView(mMainContainer, reglayout);
        mReturnStatusDesc = (TextView) mMainContainer.findViewById(R.id.return_status_desc);
        mReturnStatusTime = (TextView) mMainContainer.findViewById(R.id.return_status_time);
    }

    public void setReturnStatus(ReturnStatus returnStatus) {
        String record=returnStatus.getRecord();

        // A null record leaves the description text unchanged; likewise a null or hyphen-free time
        // leaves the time text unchanged.
        if(returnStatus.getRecord()!=null){
            // Every occurrence of "red" is replaced, including inside longer words, with the hex
            // colour #7352c4.
            if(returnStatus.getRecord().contains("red")){
                record=returnStatus.getRecord().replace("red","#7352c4");
            }

            // An image tag goes in front of the first font tag only, and is resolved by
            // ReturnDetailProImageGetter. Other font tags are rendered from the recoloured record,
            // records without a font tag straight from getRecord().
            if (record.contains("<font color")){
                // Only the first coloured font tag gets the image; text before it stays in front.
                int intdex=  record.indexOf("<font color");
                record=   (record.subSequence(0,intdex) + "<img src=2130838326> " + record.substring(intdex,record.length()));
                mReturnStatusDesc.setText(Html.fromHtml(record,new ReturnDetailProImageGetter(context),null));
            }
            else{
                mReturnStatusDesc.setText(Html.fromHtml(record.contains("<font") ? record : returnStatus.getRecord()));
            }
        }

        // Keeps what follows the first hyphen, so a time "A-B-C" shows "B-C".
        if(returnStatus.getTime()!=null&&returnStatus.getTime().contains("-")){
                int index = returnStatus.getTime().indexOf('-')+1;

                String time=returnStatus.getTime().substring(index);
                mReturnStatusTime.setText(time);
        }

    }

}
