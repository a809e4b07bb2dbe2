package com.mivaro.mobile.paysdk.core.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class VolleyErrorHelper {

  /**
   * Returns appropriate message which is to be displayed to the user against the specified error object.
   * 
   * @param error
   * @return
   */
  public static String getMessage(Object error) {
    // The order of checks matters. In Volley, NoConnectionError extends NetworkError, so it must
    // be tested first or it would get the generic network message.
    if (error instanceof TimeoutError) {
      return ResUtil.getString(R.string.sdk_netWorkTimeOut);
    } else if (error instanceof NoConnectionError) {
      return ResUtil.getString(R.string.sdk_no_internet);
    } else if (error instanceof NetworkError) {
      return ResUtil.getString(R.string.sdk_networkerror);
    } else if (error instanceof ParseError) {
      return ResUtil.getString(R.string.sdk_network_response_parse_error);
    } else if (isServerProblem(error)) {
      return handleServerError(error, CashierApplication.getInstance());
    }
    return ResUtil.getString(R.string.sdk_slow_network_speed);
  }

  /**
   * Indicates whether the error is related to network
   * 
   * @param error
   * @return
   */
  private static boolean isNetworkProblem(Object error) {
    return (error instanceof NetworkError) || (error instanceof NoConnectionError);
  }

  /**
   * Indicates whether the error is related to server
   * 
   * @param error
   * @return
   */
  private static boolean isServerProblem(Object error) {
    return (error instanceof ServerError) || (error instanceof AuthFailureError);
  }

  /**
   * Handles the server error: shows the generic server error message with the status code, or the network error
   * message when there is no response.
   * 
   * @param err
   * @param context
   * @return
   */
  private static String handleServerError(Object err, Context context) {
    VolleyError volleyError = (VolleyError) err;
    NetworkResponse response = volleyError.networkResponse;
    // When a server error carries no response, there is no code to show, and the network error
    // text is used instead.
    if (response != null) {
      return String.format(ResUtil.getString(R.string.sdk_generic_server_error), response.statusCode);
    }
    return ResUtil.getString(R.string.sdk_networkerror);
  }
}
