/*
 * Splits the addresses in a JSON response into delivery and pick-up lists and offers lookups over
 * them. The JSON constructor also stores both lists on the application singleton and the
 * no-argument constructor reads them back, so both instances share the same list objects. If the
 * JSON form has not run, the no-argument form gets whatever the singleton holds.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户地址 包括配送地址 自提地址
 */
public class UserAddress {
    private List<AddressBean> shipAddressList;
    private List<AddressBean> pickAddressList;
    public static final String DEFAULT_ADDRESS = "100000000010";
    /**通过接口返回的构造方法*/
    public UserAddress(JSONObject object){
        // Without an "address" array both lists stay null and null is then written to the
        // singleton, so every lookup returns null and isEmpty returns true.
        JSONArray tempArray = object.optJSONArray("address");
        if(tempArray != null){
            shipAddressList = new ArrayList<>();
            pickAddressList = new ArrayList<>();
            int jsonArraySize = tempArray.length();
            for(int i = 0;i < jsonArraySize;i++){
                JSONObject tempObj = tempArray.optJSONObject(i);
                if(tempObj != null){
                    AddressBean tempBean = new AddressBean(tempObj);
                    if (!TextUtils.isEmpty(tempBean.recipient)) {//无接收人的地址不显示
                        // A non-empty siteCode marks a pick-up address and any other entry is a
                        // delivery address. For example, three entries with recipients, one of
                        // them carrying a siteCode, give one pick-up and two delivery entries.
                        if(!TextUtils.isEmpty(tempBean.siteCode)){
                            pickAddressList.add(tempBean);
                        } else {
                            shipAddressList.add(tempBean);
                        }
                    }
                }
            }
        }
        SuningEBuyApplication.getInstance().pickAddressList = pickAddressList;
        SuningEBuyApplication.getInstance().addressBeanList = shipAddressList;
    }
    /**从先前的构造方法获取*/
    public UserAddress(){
        pickAddressList = SuningEBuyApplication.getInstance().pickAddressList;
        shipAddressList = SuningEBuyApplication.getInstance().addressBeanList;
    }

    /**
     * Returns the first delivery address whose preferFlag equals DEFAULT_ADDRESS, or null when
     * none matches.
     */
    public AddressBean getDefaultAddress(){
        if(shipAddressList != null){
            for(AddressBean bean : shipAddressList){
                if(bean != null && DEFAULT_ADDRESS.equals(bean.preferFlag)){
                    return bean;
                }
            }
        }
        return null;
    }
    /**
     * Returns the first delivery address in list order whose city matches. productCityCode must
     * not be null, because equals is called on it.
     */
    public AddressBean getSameCityShipAddress(String productCityCode) {
        if(shipAddressList != null){
            for(AddressBean bean : shipAddressList){
                if(bean != null && productCityCode.equals(bean.city)){
                    return bean;
                }
            }
        }
        return null;
    }
    /**
     * Runs the same search over the pick-up list.
     */
    public AddressBean getSameCityPickAddress(String productCityCode){
        if(pickAddressList != null){
            for(AddressBean bean : pickAddressList){
                if(bean != null && productCityCode.equals(bean.city)){
                    return bean;
                }
            }
        }
        return null;
    }
    public AddressBean getFirstPickAddress(){
        if(pickAddressList != null && pickAddressList.size() > 0){
            return pickAddressList.get(0);
        }
        return null;
    }

    public AddressBean getFirstShipAddress(){
        if(shipAddressList != null && shipAddressList.size() > 0){
            return shipAddressList.get(0);
        }
        return null;
    }

    /**
     * Adds only when the delivery list exists, so after a constructor that found no address array
     * the call does nothing.
     */
    public void addNewAddress(AddressInfo addressInfo){
        if(shipAddressList != null){
            shipAddressList.add(new AddressBean(addressInfo));
        }
    }

    /**
     * Seeds an empty or missing pick-up list with this one entry and leaves a list that already
     * has entries unchanged. A newly created list is not written back to the singleton.
     */
    public void updatePickList(AddressInfo addressInfo){
        if(pickAddressList == null || pickAddressList.isEmpty()){
            pickAddressList = new ArrayList<>();
            pickAddressList.add(new AddressBean(addressInfo));
        }
    }

    public boolean isEmpty(boolean isShipAddrBean){
        if(isShipAddrBean){
            return shipAddressList == null || shipAddressList.isEmpty();
        } else {
            return pickAddressList == null || pickAddressList.isEmpty();
        }
    }
}
