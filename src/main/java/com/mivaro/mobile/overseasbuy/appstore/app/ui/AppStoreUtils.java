/*
 * Opens the market app: if package com.mivaro.market is installed, it is started through its
 * launch intent. Otherwise a view intent opens a fixed download web page in whatever app handles
 * the URL.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivaro.mobile.sdk.utils.ApkUtil;

public class AppStoreUtils {
    
    public static void startAppStore(Context context) {
        String packageName = "com.mivaro.market";
        if (ApkUtil.isAppInstall(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } else {
            String url = "http://app.market.example/a.php?s=r/10028";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

}
