/*
 * Carries a parsed integral activity response. The error fields default to empty strings, and
 * GetIntegralActivesProcessor fills activesFirst with names 1 to 4 and activesSecond with names 5
 * and above.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分活动bean对象
 * 
 * 
 */
public class IntegralActivesBean implements Serializable {

    private static final long serialVersionUID = 4951L;

    public String errorCode = "";

    public String errorMsg = "";

    public ArrayList<IntegralActiveDomain> activesFirst = new ArrayList<IntegralActiveDomain>(4);
    
    public ArrayList<IntegralActiveDomain> activesSecond = new ArrayList<IntegralActiveDomain>();
}
