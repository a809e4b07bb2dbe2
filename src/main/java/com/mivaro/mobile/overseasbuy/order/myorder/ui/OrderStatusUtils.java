/*
 * Converts between localized order-status display texts and short order-status codes in both
 * directions. getOrderStatus matches a display text against string resources and returns a code,
 * and getOrderState turns a code back into display text. Each returns "" when nothing matches, and
 * a null argument also gives "" because equals is always called on the constant or resource side.
 * The two mappings are not mirror images, so text turned into a code and back can come out as
 * different text.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

public class OrderStatusUtils {

    /**
     * Tests the text against each resource string in turn, fetched through StringUtil.getString on
     * every call, and the first match wins; so two resources with identical text in some locale
     * would always yield the earlier code.
     */
    public static String getOrderStatus(String status){
        String orderState = "";
        if(StringUtil.getString(R.string.wait_for_pay).equals(status)){// 等待付款 M
            orderState = "M";
        } else if(StringUtil.getString(R.string.part_in_delivery).equals(status)){// 部分发货 SOMED
            orderState = "SOMED";
        } else if(StringUtil.getString(R.string.already_in_delivery).equals(status)){// 全部发货 SD
            orderState = "SD";
        } else if(StringUtil.getString(R.string.order_already_payment).equals(status)){// 已经付款 C
            orderState = "C";
        } else if(StringUtil.getString(R.string.completed_tetx).equals(status)){// 完成 SC
            orderState = "SC";
        } else if(StringUtil.getString(R.string.completed_return_tetx).equals(status)){// 完成已退货 r
            orderState = "r";
        } else if(StringUtil.getString(R.string.order_cancel).equals(status)){// 取消订单 X
            orderState = "X";
        } else if(StringUtil.getString(R.string.act_myebuy_order_exception_txt).equals(status) || StringUtil.getString(R.string.exception_order_processing).equals(status)){// 异常订单 e
            orderState = "e";
        } else if(StringUtil.getString(R.string.wait_delivery).equals(status)){// 待发货 WD
            orderState = "WD";
        }
        return orderState;
    }

    /**
     * Several codes share one text here: "D" and "E" show as paid, "r" and "G" as returned, "X"
     * and "H" as cancelled, and "C" and "WD" as waiting for delivery.
     */
    public static String getOrderState(String status){
        String orderState = "";
        if(("M").equals(status)){// 等待付款
            orderState = StringUtil.getString(R.string.wait_for_pay);
        } else if(("SOMED").equals(status)){// 部分发货
            orderState = StringUtil.getString(R.string.part_in_delivery);
        } else if(("SD").equals(status)){// 全部发货
            orderState = StringUtil.getString(R.string.already_in_delivery);
        } else if(("D").equals(status) || "E".equals(status)){// 已经付款
            orderState = StringUtil.getString(R.string.order_already_payment);
        } else if(("SC").equals(status)){// 完成
            orderState = StringUtil.getString(R.string.completed_tetx_sucess);
        } else if(("r").equals(status) || "G".equals(status)){// 完成已退货
            orderState = StringUtil.getString(R.string.completed_return_tetx_sucess);
        } else if(("X").equals(status) || ("H").equals(status)){// 取消订单
            orderState = StringUtil.getString(R.string.order_cancel);
        } else if(("e").equals(status)){// 异常订单
            orderState = StringUtil.getString(R.string.exception_order_processing);
        } else if(("C").equals(status) || ("WD").equals(status)){// 待发货
            orderState = StringUtil.getString(R.string.wait_delivery);
        }
        return orderState;
    }

}
