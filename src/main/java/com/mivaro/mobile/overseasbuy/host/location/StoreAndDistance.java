/*
 * Serializable pair of a store id and its distance, both held as strings, with a fixed
 * serialVersionUID.
 */
package com.mivaro.mobile.overseasbuy.host.location;

import java.io.Serializable;

public class StoreAndDistance implements Serializable {

    private static final long serialVersionUID = 9173L;

    public String storeId;
    public String storeDistance;

    public StoreAndDistance(String storeId,String storeDistance){
        this.storeId = storeId;
        this.storeDistance = storeDistance;
    }
}
