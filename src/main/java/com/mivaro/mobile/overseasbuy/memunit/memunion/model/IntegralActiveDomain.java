/*
 * Holds one parsed nvps entry: its name and value, plus the enterUrl, va and skipUrl read from its
 * description object.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.model;

import java.io.Serializable;

/**
 * 积分活动bean对象
 * 
 * 
 */
public class IntegralActiveDomain implements Serializable {

    private static final long serialVersionUID = 9320L;

    public String name;

    public String value;

    public String enterUrl;

    public String va;

    public String skipUrl;
}
