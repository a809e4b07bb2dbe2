/*
 * Stores how many times the user declined the normal upgrade prompt under the "updateCancelNum"
 * preference, with 3 as the cap that silences automatic prompts.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;

public class VersionUpdateC {

	/**
	 * A missing value counts as 0. The check returns true for counts 0, 1 or 2 and false for 3 and
	 * above.
	 */
	public static boolean checkCancelNum() {
		boolean checkResult = false;
		if (SuningEBuyConfig.getInstance().getPreferencesVal("updateCancelNum",
				0) < 3)
			checkResult = true;
		return checkResult;
	}

	/**
	 * No upper bound is applied here; checkCancelNum treats every value of 3 or more the same way.
	 */
	public static void increaseCancelNum() {
		int tmpNum = SuningEBuyConfig.getInstance().getPreferencesVal(
				"updateCancelNum", 0);
		SuningEBuyConfig.getInstance().putPreferencesVal("updateCancelNum",
				tmpNum + 1);
	}

	public static void setCancelNumMax() {
		SuningEBuyConfig.getInstance().putPreferencesVal("updateCancelNum", 3);
	}

	public static void resetCancelNum() {
		SuningEBuyConfig.getInstance()
				.putPreferencesVal("updateCancelNum", 0);
	}
}
