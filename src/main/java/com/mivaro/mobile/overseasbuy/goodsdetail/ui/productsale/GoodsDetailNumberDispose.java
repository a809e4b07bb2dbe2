/*
 * Keeps the quantity box, the minus and plus buttons and ProductInfo.goodsCount in step, clamping
 * the number between 1 and limitNum. resetData must run before any user input, since every handler
 * writes to mProductinfo. Button clicks, typed text (through the TextWatcher into setEditNub) and
 * focus loss each update count and goodsCount. They then call RushUiOnListener with status 1 and
 * refresh the button drawables in upDateBtn. setText calls made while clamping re-enter setEditNub
 * through the watcher; the second pass sees an in-range value and leaves it unchanged.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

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

/**
 * 商品详情购买数量处理处理类
 */
public class GoodsDetailNumberDispose implements View.OnClickListener {
	private ImageView addBt;
	private ImageView subBt;
	private EditText inputEdit;
	private TextView limitBuyNum;
	private ProductInfo mProductinfo;
	/**
	 * Mirrors the number shown in the edit box.
	 */
	private int count = 1;
	/**
	 * Upper bound for the quantity; after resetData it is never above LIMITMAXNUM.
	 */
	private int limitNum = 99;
	public static final int LIMITMAXNUM = 99;
	public static final int MINNUM = 1;
	public static final String MINUMSTR = "1";
	public static final String MAXNUMSTR = "99";
	private RushUiOnListener mRushUiOnListener;
	// 焦点监听事件
	private View.OnFocusChangeListener OnFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// An empty box is reset to "1", along with goodsCount, when focus leaves or the view
			// is amount_edit.
			if((!hasFocus || 
					v.getId() == R.id.amount_edit) && 
					TextUtils.isEmpty(inputEdit.getText().toString())) {
				inputEdit.setText(MINUMSTR);
				mProductinfo.goodsCount = MINUMSTR  ;
			}
		}

	};
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimmed text goes through setEditNub on every edit, including the setText calls this
			// class makes itself.
			String str = s.toString().trim();
			setEditNub(str);
		}

	};

	/**
	 * 详情购买数量处理类
	 * 
	 * @param subBt
	 *            -
	 * @param addBt
	 *            +
	 * @param inputEdit
	 *            edit控件
	 * @param purchaseText
	 *            限购文字信息
	 */
	public GoodsDetailNumberDispose(ImageView subBt, ImageView addBt,
			EditText inputEdit, TextView purchaseText) {

		this.subBt = subBt;
		this.addBt = addBt;
		this.inputEdit = inputEdit;
		this.limitBuyNum = purchaseText;
		initBtListener();
	}
	
	private void initBtListener(){
		subBt.setOnClickListener(this);
		addBt.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(watcher);
		inputEdit.setOnFocusChangeListener(OnFocusChange);
	}

	/**
	 * 限购数量信息
	 * 
	 * @param limitnum
	 *            0表无限购
	 */
	public void resetData(ProductInfo productinfo, int limitnum) {

		// mProductinfo is assigned before setText because the watcher writes to it. The label
		// shows the raw limit, while the working limit is capped: a limit of 150 displays 150 but
		// clamps at 99. A limit of 0 means no limit and falls back to 99.
		this.mProductinfo = productinfo;
		productinfo.goodsCount = MINUMSTR ;
		count = 1;
		inputEdit.setText(MINUMSTR);
		if (limitnum != 0) {
			limitNum = limitnum;
			limitBuyNum.setText(SuningEBuyApplication.getInstance()
					.getBaseContext().getResources()
					.getString(R.string.everyone_limit_buy)
					+ limitNum
					+ SuningEBuyApplication.getInstance().getBaseContext()
							.getResources().getString(R.string.piece));
			limitBuyNum.setVisibility(View.VISIBLE);
			if (limitnum > LIMITMAXNUM) {
				limitNum = LIMITMAXNUM;
			} else {
				limitNum = limitnum;
			}
		} else {
			limitBuyNum.setVisibility(View.GONE);
			limitNum = LIMITMAXNUM;
		}
		upDateBtn();
	}

	/**
	 * 购买数量变化时的监听器
	 * 
	 * @param rushUiOnListener
	 */
	public void setRushListener(RushUiOnListener rushUiOnListener) {
		this.mRushUiOnListener = rushUiOnListener;
	}

	/**
	 * An empty box is reported as "1".
	 */
	public String getAmountEditCount() {
		String counts = inputEdit.getText().toString();
		if(TextUtils.isEmpty(counts)) {
		    counts = String.valueOf(MINNUM);
        }
        return counts;
    }

	/**
	 * 更新按钮背景和状态
	 */
	private void upDateBtn() {
		// With a limit of 1 both buttons look disabled and count is forced to 1. With a limit of
		// 5, count 5 enables only minus, count 1 only plus, and count 3 both.
		if (1 == limitNum) {
			count = 1;
			subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_disabled);
			addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_disabled);
		} else {
			if (count >= limitNum) {
				subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_enabled);
				addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_disabled);
			} else if (count <= 1) {
				subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_disabled);
				addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_enabled);
			} else {
				subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_enabled);
				addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_enabled);
			}
		}
	}

	/**
	 * 更新购买数
	 * 
	 * @param nub
	 */
	public void setNumber(String nub) {
		inputEdit.setText(nub);
		setEditNub(nub);
	}

	/**
	 * 检查小于1,大于limit时按钮颜色更改
	 * 
	 * @param nub
	 */
	private void setEditNub(String nub) {
		if (!TextUtils.isEmpty(nub)) {
			subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_enabled);
			addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_enabled);
			// Clamps typed values: with limit 20, 35 is rewritten to 20 and 0 to 1. The cursor is
			// then moved to the end of the text.
			count = Integer.parseInt(nub);
			if (count > limitNum) {
				count = limitNum;
				nub = String.valueOf(limitNum);
				inputEdit.setText(String.valueOf(limitNum));
			} else if (count < MINNUM) {
				nub = MINUMSTR;
				count = MINNUM;
				inputEdit.setText(MINUMSTR);
			}
			int leagth = nub.length();
			inputEdit.setSelection(leagth);
		} else {
		    // With an empty box, count and goodsCount become 1 but the box stays empty until the
		    // focus listener fills it.
		    nub = MINUMSTR;
			count = Integer.parseInt(nub);
			subBt.setBackgroundResource(R.drawable.shoppingcart_sub_btn_disabled);
			addBt.setBackgroundResource(R.drawable.shoppingcart_add_btn_enabled);
		}
		mProductinfo.goodsCount = nub ;
		if (mRushUiOnListener != null) {
			// Status is always 1 for quantity changes.
			mRushUiOnListener.rushListener(1);
		}
		upDateBtn();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// These three ids share the minus path; only the statistics event codes differ between the
		// minus and plus groups.
		case R.id.sub_bt:
		case R.id.sub_man_bt:
		case R.id.iv_goodsdetial_mp_sub:
			StatisticsTools.setClickEvent("007007002");
			String tmpStr = inputEdit.getText().toString();
			if (!TextUtils.isEmpty(tmpStr)) {
				count = Integer.parseInt(tmpStr);
				// Minus never goes below 1, and an empty box makes minus do nothing.
				if (count > 1) {
					count--;
				}
				inputEdit.setText(String.valueOf(count));
				mProductinfo.goodsCount = String.valueOf(count);
				if (mRushUiOnListener != null) {
					mRushUiOnListener.rushListener(1);
				}
				upDateBtn();
			}
			break;

		case R.id.add_bt:
		case R.id.add_man_bt:
		case R.id.iv_goodsdetial_mp_add:
			StatisticsTools.setClickEvent("007007001");
			String str = inputEdit.getText().toString();
			// An empty box counts as 0, so plus yields 1.
			if (TextUtils.isEmpty(str)) {
				str = "0";
			}
			count = Integer.parseInt(str);
			if (count < limitNum) {
				count++;
			}
			// This setText also runs setEditNub through the watcher, so the listener is called
			// from there as well.
			inputEdit.setText(String.valueOf(count));
			mProductinfo.goodsCount = String.valueOf(count);
			if (mRushUiOnListener != null) {
				mRushUiOnListener.rushListener(1);
			}
			upDateBtn();
			break;
		case R.id.amount_edit:
		case R.id.et_goodsdetial_mp_amount:
			StatisticsTools.setClickEvent("007007003");
			break;
		default:
			break;
		}

	}

	/**
	 * 购买数量变化时的监听接口
	 */
	public interface RushUiOnListener {
		/**
		 * 购买数量变化后回调
		 * 
		 * @param status
		 *            状态
		 */
		void rushListener(int status);

	}
}
