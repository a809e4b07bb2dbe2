/*
 * Keeps a purchase quantity in an EditText between 1 and a per-purchase limit, driven by a minus
 * button, a plus button and typing. Every path writes the value into the current ProductInfo's
 * goodsCount, notifies the optional RushUiOnListener and restyles the two buttons through
 * upDateBtn. resetData must be called before any interaction, since the listeners write into
 * mProduct. The limit is a static field, so all instances share it and the latest resetData sets
 * it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class GoodsNumberDispose implements View.OnClickListener{

	private ImageView addBt;
	private ImageView subBt;
	private EditText inputEdit;
	private ProductInfo mProduct;
	
	private int count = 1;
	private TextView limitBuyNum;
	public static final int MINNUM = 1;
    public static final int LIMITMAXNUM = 99;
	public static final String MINUMSTR = "1";
    public static final String MAXNUMSTR = "99";
	/**
	 * Upper bound for the quantity; resetData never leaves it above LIMITMAXNUM.
	 */
	private static int limitNum = LIMITMAXNUM;
	//追加抢购  接口
	private GoodsNumberDispose.RushUiOnListener mRushUiOnListener;
	
	public GoodsNumberDispose(ImageView _amountMinus, ImageView _amountPlus, EditText _amountEdit, 
			TextView _limitBuyNum) {
		subBt = _amountMinus;
		addBt = _amountPlus;
		inputEdit = _amountEdit;
		limitBuyNum = _limitBuyNum;
		initBtListener();
	}
	
	private void initBtListener(){
		subBt.setOnClickListener(this);
		addBt.setOnClickListener(this);
		inputEdit.addTextChangedListener(watcher);
		inputEdit.setOnFocusChangeListener(OnFocusChange);
		
	}
	
	/**
	 * Assigns mProduct before inputEdit.setText("1"), because that setText fires the watcher,
	 * which writes mProduct.goodsCount through setEditNub.
	 */
	public void resetData(ProductInfo productinfo, int limitNums) {
		count = 1;
		mProduct = productinfo;
		mProduct.goodsCount = "1";
		inputEdit.setText("1");
        // A limit of 0 hides the label and caps at 99. A non-zero limit is shown as given but
        // capped, so 150 displays 150 while limitNum becomes 99.
        if (limitNums != 0) {
            limitNum = limitNums;
            limitBuyNum.setText(SuningEBuyApplication.getInstance().getBaseContext().getResources().getString(R.string.everyone_limit_buy)+limitNum
                    +SuningEBuyApplication.getInstance().getBaseContext().getResources().getString(R.string.piece));
            limitBuyNum.setVisibility(View.VISIBLE);
            if (limitNums > LIMITMAXNUM) {
            	limitNum = LIMITMAXNUM;
            }else {
            	limitNum = limitNums;
            }
        }else {
            limitBuyNum.setVisibility(View.GONE);
            limitNum = LIMITMAXNUM;
        }
        upDateBtn();
	}
	
	 private View.OnFocusChangeListener OnFocusChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Writes "1" back when the field is empty, so the quantity shown and goodsCount do not
			// stay blank.
			if ((!hasFocus || view.getId() == R.id.amount_edit) && TextUtils.isEmpty(inputEdit.getText().toString())) {
			    inputEdit.setText(MINUMSTR);
			    mProduct.goodsCount = MINUMSTR;
			}
		}
	 };
	    
	TextWatcher watcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count,
						int after)
		{ }

		public void onTextChanged(CharSequence s, int start, int before,
						int count)
		{
		}

		public void afterTextChanged(Editable s)
		{
		    String str = s.toString().trim();
		    // Every text change, including those made by setText inside this class, passes through
		    // setEditNub, so a clamping rewrite re-enters it with the corrected value.
		    setEditNub(str);
		}
	};
	
	public void setRushListener(GoodsNumberDispose.RushUiOnListener rushuiOnListeners) {
		mRushUiOnListener = rushuiOnListeners;
	}
	
    public interface RushUiOnListener {
		public void rushListener(int n);
	};
	/**
	 * Returns the field's text, or "1" when it is empty.
	 */
	public String getAmountEditCount() {
		String counts = inputEdit.getText().toString();
		if (TextUtils.isEmpty(counts)) {
			counts = MINUMSTR;
		}
		return counts;
	}
	
	/**
	 * Picks button backgrounds from count and limitNum: with a limit of 1 both look disabled and
	 * count is forced to 1; at or above the limit only plus looks disabled; at 1 or below only
	 * minus does.
	 */
	private void upDateBtn() {
		if (MINNUM == limitNum) {  //最多限购一件，则不能点击 +  -
		    count = MINNUM;
		    subBt.setBackgroundResource(R.drawable.sub_btn_enabled_pressed);
		    addBt.setBackgroundResource(R.drawable.add_btn_enabled_pressed);
		} else if (count >= limitNum) {
		    subBt.setBackgroundResource(R.drawable.sub_btn);
		    addBt.setBackgroundResource(R.drawable.add_btn_enabled_pressed);
		} else if (count <= MINNUM) {
		    subBt.setBackgroundResource(R.drawable.sub_btn_enabled_pressed);
		    addBt.setBackgroundResource(R.drawable.add_bt);
		} else {
		    subBt.setBackgroundResource(R.drawable.sub_btn);
		    addBt.setBackgroundResource(R.drawable.add_bt);
		}
	}

	public void setNumber(String nub) {
		inputEdit.setText(nub);
		setEditNub(nub);
	}
	
	private void setEditNub(String str) {
		// An empty field counts as 1 for count and goodsCount but stays empty on screen.
		if (TextUtils.isEmpty(str)) {
			str = MINUMSTR;
			count = Integer.parseInt(str);
		    subBt.setBackgroundResource(R.drawable.sub_btn_enabled_pressed);
		    addBt.setBackgroundResource(R.drawable.add_bt);
		} else {
		    subBt.setBackgroundResource(R.drawable.sub_btn);
		    addBt.setBackgroundResource(R.drawable.add_bt);
			count = Integer.parseInt(str);
			// Out-of-range input is clamped and written back: with limit 5, typing "12" gives
			// count 5 and text "5", and that setText re-enters this method with "5".
			if (count > limitNum) {
			    count = limitNum;
			    str = String.valueOf(limitNum);
			    inputEdit.setText(String.valueOf(limitNum));
			} else if (count < MINNUM) {
			    str = MINUMSTR;
			    count = Integer.parseInt(str);
			    inputEdit.setText(MINUMSTR);
			}
			int leagth = str.length();
			inputEdit.setSelection(leagth);
		}
		mProduct.goodsCount = str;
		if (mRushUiOnListener != null) {
		    mRushUiOnListener.rushListener(1);
		}
		upDateBtn();
	}
	
	@Override
	public void onClick(View view) {
		String tmpStr;
		switch (view.getId()) {
		case R.id.sub_man_bt:
		case R.id.sub_bt:
		case R.id.iv_goodsdetial_mp_sub:
		    StatisticsTools.setClickEvent("121601");
			tmpStr = inputEdit.getText().toString();
			// An empty field makes minus do nothing; otherwise the count drops by one but not
			// below 1.
			if (!TextUtils.isEmpty(tmpStr)) {
			    count = Integer.parseInt(tmpStr);
			    if (count > 1) {
					count--;
			    }
				// This setText already runs setEditNub through the watcher; the lines after it
				// repeat the same write, notification and restyle.
				inputEdit.setText(String.valueOf(count));
				
				mProduct.goodsCount = String.valueOf(count);
				if (mRushUiOnListener != null) {
				    mRushUiOnListener.rushListener(1);
				}
				upDateBtn();
			}
			break;
		case R.id.iv_goodsdetial_mp_add:
		    StatisticsTools.setClickEvent("121601");
			String str = inputEdit.getText().toString();
			// Plus on an empty field treats it as 0, so the first press gives 1; pressing stops
			// raising the count at limitNum.
			if(TextUtils.isEmpty(str)) {
			    str ="0";
			}
			count = Integer.parseInt(str);
			if (count < limitNum) {
				count++;
			}
			inputEdit.setText(String.valueOf(count));
			
			mProduct.goodsCount = String.valueOf(count);
			if (mRushUiOnListener != null) {
			    mRushUiOnListener.rushListener(1);
			}
			upDateBtn();
			break;
		default:
		    break;
		}
	}
}
