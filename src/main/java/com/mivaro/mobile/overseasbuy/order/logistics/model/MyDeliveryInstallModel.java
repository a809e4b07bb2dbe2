/*
 * Holds one installation service record, read from one JSON object: sale and service order
 * numbers, product id, service date, time and status, worker name and phone, and class id.
 * MyLogisticsDetailModel builds one instance per element of its install list. The object is
 * read-only after construction.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 物流安装信息
 * 
 *
 */
public class MyDeliveryInstallModel extends MyOrderBaseModel {

	private String saleOrderNo;
	
	private String serviceTime;
	
	private String serviceOrderName;
	
	private String productId;
	
	private String serviceDate;
	
	private String workerName;
	
	private String serviceOrderNo;
	
	private String serviceStatus;
	
	private String workerTel;
	
	private String classId;
	
	
	/**
	 * Each field is read from the JSON key of the same name, including "classId". Date, time and
	 * status are kept as the strings getString returns, unparsed.
	 */
	public  MyDeliveryInstallModel(JSONObject jsonObject){
		super();
		saleOrderNo =getString(jsonObject,"saleOrderNo");
		serviceTime =getString(jsonObject,"serviceTime");
		serviceOrderName =getString(jsonObject,"serviceOrderName");
		productId = getString(jsonObject,"productId");
		serviceDate =getString(jsonObject,"serviceDate");
		workerName = getString(jsonObject,"workerName");
		serviceOrderNo =getString(jsonObject,"serviceOrderNo");
		serviceStatus =getString(jsonObject,"serviceStatus");
		workerTel =getString(jsonObject,"workerTel");
		classId =getString(jsonObject,"classId");
	}
	
	public String getSaleOrderNo() {
		return saleOrderNo;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getServiceOrderName() {
		return serviceOrderName;
	}

	public String getProductId() {
		return productId;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public String getWorkerName() {
		return workerName;
	}

	public String getServiceOrderNo() {
		return serviceOrderNo;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public String getWorkerTel() {
		return workerTel;
	}

	public String getClassId() {
		return classId;
	}

}
