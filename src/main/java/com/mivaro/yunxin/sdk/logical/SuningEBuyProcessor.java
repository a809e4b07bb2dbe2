/*
 * Abstract JSONProcessor base whose only behaviour is a default parse-error toast, shown only when
 * the protected mContext is non-null.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.network.processor.JSONProcessor;
import com.mivaro.mobile.sdk.utils.ToastUtil;

/**
 * <p>
 * 定制的处理器，实现默认的一些需求。
 * </p>
 */
@Deprecated
public abstract class SuningEBuyProcessor extends JSONProcessor  {
	protected Context mContext;

	/** {@inheritDoc} */
	@Override
	public void showParseError() {
		String error = "啊哦，好像出错了，您稍后再试一下吧！";
		if (mContext != null) {
			ToastUtil.showMessage(mContext, error);
		}
	}
}
