package com.mivaro.mobile.overseasbuy.memunit.memunion.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员等级积分bean相关类
 * 
 * 
 */
public class LevelPointBean implements Serializable {

    /** 当前会员等级id **/
    public String  currentCustLevelNum;

    /** 下一个会员等级id **/
    public String  nextCustLevelNum;

    /** 会员升级积分点 **/
    public double levelPointVal;
    
    /** 会员等级集合 **/
    public ArrayList<LevelPointDomain> custLevelList = new ArrayList<LevelPointDomain>();

}
