/*
 * Serializable record of one store service: id, name, description, logo URL and a top-service flag
 * kept as a string.
 */
package com.mivaro.mobile.overseasbuy.store.base.model;

import java.io.Serializable;

public class StoreServiceDomain implements Serializable {

	private static final long serialVersionUID = 4104L;

	public String serviceId;

	public String description;

	public String serviceName;

	public String logoUrl;

	public String isTopService;

}
