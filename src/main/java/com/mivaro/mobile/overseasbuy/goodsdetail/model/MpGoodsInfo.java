/*
 * Bean for one goods item's identity, publication status, image count, current color and version,
 * and the lists of color, version and color-version choices. Accessors read or write one field
 * each, with two exceptions. getItemId and setItemId map to the productId field. setIsBook turns
 * text into a boolean. The list setters keep the caller's reference, so a shared list changed
 * elsewhere is seen here.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.util.List;

public class MpGoodsInfo  {
	private String productId;
	private String partNumber;
	private String imageCount;
	private String published;
	private String currcolorVersionid;
	private String currColorName;
	private String versionName;
	private String versionNameTitle;
	private List<ClusterBean> versionList;
	private String colorNameTitle;
	private List<ClusterBean> colorList;
	private String versionId;
	private boolean isBook;
    private String goodsName;

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * The item id property is backed by productId. Code or tools that look for a productId
	 * property by name will not find accessors for it.
	 */
	public String getItemId() {
		return productId;
	}

	public void setItemId(String itemId) {
		productId = itemId;
	}


	public String getPublished() {
		return published;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public String getImageCount() {
		return imageCount;
	}

	public void setImageCount(String imageCount) {
		this.imageCount = imageCount;
	}

	



	public String getCurrcolorVersionid() {
		return currcolorVersionid;
	}

	/**
	 * Writes currcolorVersionid even though the parameter is named currVersion. versionId is a
	 * separate field that this setter does not touch.
	 */
	public void setCurrcolorVersionid(String currVersion) {
		currcolorVersionid = currVersion;
	}



	public String getCurrColorName() {
		return currColorName;
	}

	public void setCurrColorName(String currColorName) {
		this.currColorName = currColorName;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionNameTitle() {
		return versionNameTitle;
	}

	public void setVersionNameTitle(String versionNameTitle) {
		this.versionNameTitle = versionNameTitle;
	}


	public String getColorNameTitle() {
		return colorNameTitle;
	}

	public void setColorNameTitle(String colorNameTitle) {
		this.colorNameTitle = colorNameTitle;
	}


	public List<ClusterBean> getColorList() {
		return colorList;
	}

	/**
	 * No copy is made. Clearing the caller's list also clears what getColorList returns.
	 */
	public void setColorList(List<ClusterBean> colorList) {
		this.colorList = colorList;
	}

	public List<ClusterBean> getVersionList() {
		return versionList;
	}

	public void setVersionList(List<ClusterBean> versionList) {
		this.versionList = versionList;
	}



	public List<ColorVersionBean> getColorVersionList() {
		return colorVersionList;
	}

	public void setColorVersionList(List<ColorVersionBean> colorVersionList) {
		this.colorVersionList = colorVersionList;
	}

	/**
	 * Declared after its accessors and, like the other lists, null until set.
	 */
	private List<ColorVersionBean> colorVersionList;
	public boolean getIsBook() {
		return isBook;
	}
	/**
	 * Only the exact string "true" gives true; "TRUE", "1", "" and null all give false. Example:
	 * setIsBook("True") leaves getIsBook() returning false.
	 */
	public void setIsBook(String isBook) {
		if ("true".equals(isBook)) {
			this.isBook = true;
		} else {
			this.isBook = false;
		}
	}

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
