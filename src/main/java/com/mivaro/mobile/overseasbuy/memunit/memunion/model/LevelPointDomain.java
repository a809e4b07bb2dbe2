package com.mivaro.mobile.overseasbuy.memunit.memunion.model;

import java.io.Serializable;

/**
 * 会员等级积分bean对象
 * 
 * 
 */
public class LevelPointDomain implements Serializable{
    
    /** 会员等级id **/
    public String  custLevelNum;
    
    /** 会员升级当前等级积分点 **/
    public double levelPointValLower;
}
