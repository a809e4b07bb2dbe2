/*
 * Binds the dynamic-load JSON parser to this app. A parse failure is reported as a toast showing
 * the app's network-parser error string, resolved through the application instance.
 */
package com.mivaro.mobile.overseasbuy.bridge.parser;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.sdk.utils.ToastUtil;

public abstract class JSONObjectParser extends com.mivaro.dl.ebuy.dynamicload.parser.JSONObjectParser {

	@Override
	public void showParseError() {
		// Uses the application context, so the toast needs no Activity and works from any caller.
		ToastUtil.showMessage(SuningEBuyApplication.getInstance(), getDefaultErrorMessage());
	}

	@Override
	protected String getDefaultErrorMessage() {
		return SuningEBuyApplication.getInstance().getResources().getString(R.string.network_parser_error);
	}
}
