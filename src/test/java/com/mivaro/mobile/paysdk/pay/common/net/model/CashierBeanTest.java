package com.mivaro.mobile.paysdk.pay.common.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierBeanTest {

    @Test
    public void instalmentReplyBecomesItsPlans() {
        CashierBean bean = CashierBean.parse("{\"responseCode\":\"0000\",\"responseMsg\":\"ok\",\"responseData\":"
                + "{\"able\":true,\"canInstalment\":true,\"instalmentInfos\":[{\"instalments\":\"3\",\"eachWareAmount\":\"33.34\","
                + "\"eachWareFee\":\"0.50\",\"finalAmount\":\"101.50\"},{\"instalments\":\"6\",\"finalAmount\":\"103.00\"}]}}",
                InstallmentDetail.class);
        assertTrue(bean.isSuccess());
        InstallmentDetail detail = (InstallmentDetail) bean.getResponseData();
        assertTrue(detail.isAble());
        assertEquals(2, detail.getInstalmentInfos().size());
        assertEquals("101.50", detail.getInstalmentInfos().get(0).getFinalAmount());
        assertEquals("6", detail.getInstalmentInfos().get(1).getInstalments());
    }

    @Test
    public void failedPaymentKeepsCodeAndMessage() {
        CashierBean bean = CashierBean.parse("{\"responseCode\":\"0214\",\"responseMsg\":\"wrong password\","
                + "\"responseData\":{\"payOrderId\":\"P1\",\"needSms\":true}}", PaymentResponse.class);
        assertFalse(bean.isSuccess());
        assertEquals("0214", bean.getResponseCode());
        assertEquals("wrong password", bean.getMessage());
        PaymentResponse response = (PaymentResponse) bean.getResponseData();
        assertEquals("P1", response.getPayOrderId());
        assertTrue(response.isNeedSms());
    }
}
