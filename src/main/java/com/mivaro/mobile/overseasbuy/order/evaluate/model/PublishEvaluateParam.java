/*
 * Serializable set of public fields for a product review submission. PublishEvaluateRequest and
 * PublishEvaluateServiceRequest each read a different subset of it.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.model;

import java.io.Serializable;
import java.util.List;

public class PublishEvaluateParam implements Serializable {
    private static final long serialVersionUID = 1L;
    public String partNumber;
    public String anonFlag;
    public String content;
    public String qualityStar;
    public String attitudeStar;
    public String dlvrSpeedStar;
    public String orderId;
    public String orderItemId;
    public String omsOrderId;
    public String omsOrderItemId;
    /**
     * Each entry is sent as its own repeated reviewLabels parameter.
     */
    public List<String> tagList;
    public List<String> mResIdList;
    public String orderOnlineFlag;

}
