/*
 * A compound control for choosing how many units to return, between 1 and a maximum. The
 * constructor inflates a layout holding a minus button, a plus button and an edit box, then
 * initView wires both buttons to onClick and a text watcher to the edit box. Clicks step
 * mCurrentNum and write it into the edit box. Every text change, including those from clicks and
 * initNum, runs the watcher, which clamps the value to mMaxNum, stores it in mCurrentNum and
 * refreshes the buttons through initSelectView. initNum should be called first, since mMaxNum
 * otherwise stays at 1.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 商品数量增加或减少组合控件
 */
public class GoodsNumChangeView extends LinearLayout implements View.OnClickListener {
    /**
     * 减号按钮
     */
    private TextView mDescView;
    /**
     * 加号按钮
     */
    private TextView mAscView;
    /**
     * 商品数量编辑框
     */
    private EditText mEditView;
    /**
     * 一级容器
     */
    private View mNumView;

    /**
     * 最大可退数量
     */
    private int mMaxNum = 1;

    /**
     * 当前所输入的数量
     */
    private int mCurrentNum = 1;

    private Context mContext;
    private LayoutInflater mInflater;

    public GoodsNumChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the layout's own layout_ attributes are ignored. The
        // WRAP_CONTENT params passed to addView take their place.
        mNumView = mInflater.inflate(R.layout.goods_num_change_view_return, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(mNumView, params);
        // initView looks up the buttons and the edit box with this view's findViewById, which only
        // finds them after the inflated layout has been added as a child.
        initView();
    }

    /**
     * Setting text on the returned box runs the same watcher, so the value is still clamped and
     * mCurrentNum is updated.
     */
    public EditText getmEditView() {
        return mEditView;
    }

    @Override
    public void onClick(View v) {
        LogX.d("==========", "====onClick===1=====mMaxNum====" + mMaxNum);
        LogX.d("==========", "====onClick===1=====mCurrentNum====" + mCurrentNum);
        switch (v.getId()) {
            case R.id.btn_num_desc:
                // Minus stops at 1 and plus stops at mMaxNum. For example, with a max of 3 and a
                // count of 3, minus gives 2, and the setText call re-enters the watcher, which
                // stores 2 again.
                if (mCurrentNum != 1) {
                    mCurrentNum--;
                    mEditView.setText(mCurrentNum + "");
                }
                break;

            case R.id.btn_num_asc:
                if (mCurrentNum < mMaxNum) {
                    mCurrentNum++;
                    mEditView.setText(mCurrentNum + "");
                }
                break;

            default:
                break;
        }
        // Button states are recomputed after every click, even when the count did not change.
        if (mCurrentNum == 1) {
            mDescView.setEnabled(false);
        } else {
            mDescView.setEnabled(true);
        }

        if (mCurrentNum >= mMaxNum) {
            mAscView.setEnabled(false);
        } else {
            mAscView.setEnabled(true);
        }
        LogX.d("==========", "====onClick====2====mMaxNum====" + mMaxNum);
        LogX.d("==========", "====onClick====2====mCurrentNum====" + mCurrentNum);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mDescView = (TextView) findViewById(R.id.btn_num_desc);
        mAscView = (TextView) findViewById(R.id.btn_num_asc);
        mEditView = (EditText) findViewById(R.id.num_edit_text_view);
        LogX.d("==========", "====initView=mEditView==" + (mEditView == null));

        mDescView.setOnClickListener(this);
        mAscView.setOnClickListener(this);
        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The text is parsed as a double and truncated, so "2.7" becomes 2.
                    int num = (int) Double.parseDouble(s.toString());
                    // Zero, or a count above the maximum, resets the box to the maximum, and that
                    // setText runs this watcher again with a valid value. With a max of 3, typing
                    // 5 turns the text into 3 and mCurrentNum into 3.
                    if (num == 0 || (num > mMaxNum)) {
                        mEditView.setText(mMaxNum + "");
                    }
                    // The box is read again instead of using num, because the line above may have
                    // replaced its text.
                    mCurrentNum = (int) Double.parseDouble(mEditView.getText().toString());
                    initSelectView();
                }
            }
        });
    }

    /**
     * 初始化数量
     *
     * @param maxNum
     */
    public void initNum(String maxNum) {
        // maxNum may be a decimal such as "3.0", which is truncated to 3. mMaxNum is set before
        // setText because the watcher checks against it. The count then starts at the maximum.
        setmMaxNum((int) Double.parseDouble(maxNum));
        LogX.d("==========", "====initNum========max====" + maxNum);
        mCurrentNum = mMaxNum;
        mEditView.setText(mCurrentNum + "");
        initSelectView();

    }

    /**
     * 初始化加减按钮
     */
    private void initSelectView() {
        LogX.d("==========", "====initSelectView========mMaxNum====" + mMaxNum);
        LogX.d("==========", "====initSelectView========mCurrentNum====" + mCurrentNum);
        // Each case sets both buttons: minus is off at a count of 1, and plus is off when the
        // count equals the maximum. The final branch, reached for example when the maximum is
        // below 1, turns both off.
        if (mCurrentNum == 1 && mMaxNum == 1) {
            mDescView.setEnabled(false);
            mAscView.setEnabled(false);
            mCurrentNum = mMaxNum;
        } else if (mCurrentNum == 1 && mMaxNum > 1) {
            mDescView.setEnabled(false);
            mAscView.setEnabled(true);
        } else if (mCurrentNum > 1 && mMaxNum > 1) {
            if (mCurrentNum == mMaxNum) {
                mDescView.setEnabled(true);
                mAscView.setEnabled(false);
            } else {
                mDescView.setEnabled(true);
                mAscView.setEnabled(true);
            }
        } else {
            mDescView.setEnabled(false);
            mAscView.setEnabled(false);
        }
    }

    //GET SET
    public int getmMaxNum() {
        return mMaxNum;
    }

    /**
     * @param mMaxNum the mMaxNum to set
     */
    public void setmMaxNum(int mMaxNum) {
        // Only stores the limit. The current count, the text and the buttons are not adjusted
        // until the next text change.
        this.mMaxNum = mMaxNum;
    }

    /**
     * @return the mCurrentNum
     */
    public int getmCurrentNum() {
        return mCurrentNum;
    }

    /**
     * @param mCurrentNum the mCurrentNum to set
     */
    public void setmCurrentNum(int mCurrentNum) {
        // Only stores the count. The edit box and the button states are not refreshed.
        this.mCurrentNum = mCurrentNum;
    }
}
