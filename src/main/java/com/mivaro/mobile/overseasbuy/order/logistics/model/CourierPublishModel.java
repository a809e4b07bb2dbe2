/*
 * Collects what is sent when a courier review is published: member, order and courier identifiers,
 * the review text, user profile details and the selected labels. The object is filled once by the
 * constructor and then read through getters. getCourierLabel turns the label list into a single
 * delimited string. The class has no JSON or Parcel handling of its own.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import java.util.List;

/**
 * 评论配送员内容发布接口
 */
public class CourierPublishModel {

    String  mCustNum;               //会员编号

    String  mOrderId;               //订单ID

    String  mOrderItemId;           //订单行ID

    String  mOmsOrderItemId;        //OMS订单行号

    String  mOmsOrderId;            //OMS订单号

    String  mCourierContent;        //评论内容

    String  mCourierId;             //配送员ID

    String  mUserLogonId;           //用户登录帐号

    String  mUserNickNme;           //会员昵称

    String  mUserHeaderPicUrl;      //会员头像

    String  mUserLevel;             //会员等级

    String  mUserIp;                //用户ip地址

    String  mDeviceType;            //设备型号

    int     mAnonFlag;              //评论配送员是否匿名标志

    String  mSourceSystem;          //调用方来源系统

    List<CourierLabelModel> mCourierLabelList; //评论配送员的标签

    /**
     * Parameter order differs from field order: orderItemId comes before orderId, ip is the sixth
     * argument and goes to mUserIp, and userId goes to mUserLogonId. The OMS ids, device type,
     * anonymity flag and source system are not set here. They stay null (0 for mAnonFlag) unless
     * same-package code assigns the package-private fields directly.
     */
    public CourierPublishModel(String custNum,
                               String orderItemId,
                               String orderId,
                               String courierContent,
                               String courierId,
                               String ip,
                               List<CourierLabelModel> courierLabelList,
                               String userId,
                               String userNickName,
                               String userHeaderPicUrl,
                               String userLevel) {
        this.mCustNum = custNum;
        this.mOrderItemId = orderItemId;
        this.mOrderId = orderId;
        this.mCourierContent = courierContent;
        this.mCourierId = courierId;
        this.mUserLogonId = userId;
        this.mUserNickNme = userNickName;
        this.mUserHeaderPicUrl = userHeaderPicUrl;
        this.mUserLevel = userLevel;
        this.mUserIp = ip;
        this.mCourierLabelList = courierLabelList;

    }

    public String getCustNum() {
        return mCustNum;
    }

    public String getOrderItemId() {
        return mOrderItemId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOmsOrderItemId() {
        return mOmsOrderItemId;
    }

    public String getOmsOrderId() {
        return mOmsOrderId;
    }

    public String getCourierContent() {
        return mCourierContent;
    }

    public String getCourierId() {
        return mCourierId;
    }

    public String getUserLogonId() {
        return mUserLogonId;
    }

    public String getUserNickNme() {
        return mUserNickNme;
    }

    public String getUserHeaderPicUrl() {
        return mUserHeaderPicUrl;
    }

    public String getUserLevel() {
        return mUserLevel;
    }

    public String getUserIp() {
        return mUserIp;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public int getAnonFlag() {
        return mAnonFlag;
    }

    public String getSourceSystem() {
        return mSourceSystem;
    }

    public List<CourierLabelModel> getCourierLabelList() {
        return mCourierLabelList;
    }

    /**
     * Joins every label as labelId=..&labelName=..&useCount=..&labelScoreType=.. and puts "|"
     * between labels, with none after the last. For labels (1, "Fast", 3, "G") and (2, "Kind", 0,
     * "P") the result is
     * labelId=1&labelName=Fast&useCount=3&labelScoreType=G|labelId=2&labelName=Kind&useCount=0&labelScoreType=P.
     * An empty list gives an empty string, and a null list throws NullPointerException. Values are
     * appended as they are, with no escaping.
     */
    public String getCourierLabel() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mCourierLabelList.size(); i++) {
            CourierLabelModel model = mCourierLabelList.get(i);
            sb.append("labelId=" + model.getLabelId() + "&labelName=" + model.getLabelName() + "&useCount=" + model.getUseCoun() + "&labelScoreType=" + model.getLabelScoreType());
            if (i != mCourierLabelList.size() - 1) {
                sb.append("|");
            }
        }
        return sb.toString();
    }
}
