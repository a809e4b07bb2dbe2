/*
 * Sets a Button's enabled state and its text color from SDK color resources in one call, so the
 * two stay in step. The methods differ only in palette: btnEnableV2 pairs blue with gray, and
 * btnEnable pairs white with gray.
 */
package com.mivaro.mobile.paysdk.utils.view;

import android.widget.Button;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class ButtonUtils {

    public static void btnEnableV2(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));
        } else {
            button.setTextColor(ResUtil.getColor(R.color.sdk_colorGray));
        }
    }
    
    public static void btnEnable(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            button.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
        } else {
            button.setTextColor(ResUtil.getColor(R.color.sdk_colorGray));
        }
    }

    public static void btnSMSEnable(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            // The palette is reversed here: an enabled button gets gray text and a disabled one
            // gets white.
            button.setTextColor(ResUtil.getColor(R.color.sdk_colorGray));
        } else {
            button.setTextColor(ResUtil.getColor(R.color.sdk_colorWhite));
        }
    }
}
