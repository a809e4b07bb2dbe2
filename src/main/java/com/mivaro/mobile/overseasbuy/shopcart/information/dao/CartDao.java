/*
 * Stores cart products as rows of the SQLite table table_cart1_product_info, using the helper that
 * each method fetches from SuningEBuyConfig, behind one shared instance. getProduct rebuilds a
 * package from the rows that share an accessoryVerifyId: the row with an empty parentId becomes
 * the package, and the other rows become its child list. insertWithoutQuery writes such a tree
 * back, and getAll returns packages with their children attached instead of loose child rows.
 * Deleting a package child removes every row of that package, then the private update helpers
 * write back what remains. Each written row is stamped isLocal from the login state at write time,
 * and queryLocal and getAll(true) read that value back.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车DAO
 */
public class CartDao {
    /**
     * Eagerly created singleton with no fields of its own, so all state lives in the database
     * table.
     */
    private static final CartDao mCartDao = new CartDao();

    public static CartDao getInstance() {
        return mCartDao;
    }

    /**
     * Acts as a replace. If query finds a row with the same key, delete runs first. For a package,
     * that delete removes every row sharing the accessoryVerifyId, so the whole package is
     * rewritten rather than left with duplicate rows.
     */
    public void insert(Cart1ProductInfo productInfo) {
        if (query(productInfo)) {
            delete(productInfo);
        }
        insertWithoutQuery(productInfo);
    }

    /**
     * Writes the row itself, then recurses into the one child list that matches the package type.
     * Each child goes through this same method, so a child's own list for its type would also be
     * written. NORMAL products and child types write only their single row.
     */
    public void insertWithoutQuery(Cart1ProductInfo productInfo) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        suningEBuyDBHelper.doInsert("table_cart1_product_info", getValues(productInfo));

        if (Cart1BaseProductInfo.PackageType.ACCESSORY == productInfo.getPackageType()) {
            if (productInfo.accessoryList != null && !productInfo.accessoryList.isEmpty()) {
                for (Cart1ProductInfo productTemp : productInfo.accessoryList) {
                    insertWithoutQuery(productTemp);
                }
            }
        } else if (Cart1BaseProductInfo.PackageType.SMALLPACKAGE == productInfo.getPackageType()) {
            if (productInfo.smallPackageList != null && !productInfo.smallPackageList.isEmpty()) {
                for (Cart1ProductInfo productTemp : productInfo.smallPackageList) {
                    insertWithoutQuery(productTemp);
                }
            }
        } else if (Cart1BaseProductInfo.PackageType.XNPACKAGE == productInfo.getPackageType()) {
            if (productInfo.xnPackageList != null && !productInfo.xnPackageList.isEmpty()) {
                for (Cart1ProductInfo productTemp : productInfo.xnPackageList) {
                    insertWithoutQuery(productTemp);
                }
            }
        }
    }

    /**
     * Matches on catentryId when partNumber is empty, and on partNumber otherwise, in both cases
     * together with supplierCode, packageType and accessoryVerifyId. The result is true when one
     * or more rows match. It is false when the cursor is null or the database cannot be opened,
     * and the finally block closes the cursor in every case.
     */
    public boolean query(Cart1ProductInfo productInfo) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = null;
        String[] values = null;
        if (TextUtils.isEmpty(productInfo.partNumber)) {
            names = new String[]{"catentryId",
                    "supplierCode",
                    "packageType",
                    "accessoryVerifyId"
            };
            values = new String[]{productInfo.catentryId, productInfo.supplierCode, productInfo.packageType,
                    productInfo.accessoryVerifyId};
        } else {
            names = new String[]{"partNumber",
                    "supplierCode",
                    "packageType",
                    "accessoryVerifyId"};
            values = new String[]{productInfo.partNumber, productInfo.supplierCode,
                    productInfo.packageType, productInfo.accessoryVerifyId};
        }
        boolean isFinded = false;
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, names,
                values, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    isFinded = true;
                } else {
                    isFinded = false;
                }
            } catch (SQLiteCantOpenDatabaseException e) {
                isFinded = false;
            } finally {
                cursor.close();
            }
        }
        return isFinded;
    }

    /**
     * Skips the database and returns false when partNumber is empty or supplierCode is null.
     * packageType and accessoryVerifyId are not compared, so a row inside any package also counts
     * as found.
     */
    public boolean query(String partNumber, String supplierCode) {
        boolean isFinded = false;
        if (!TextUtils.isEmpty(partNumber) && supplierCode != null) {
            SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
            String[] names = new String[]{"partNumber",
                    "supplierCode"};
            String[] values = new String[]{partNumber, supplierCode};
            Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, names,
                    values, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isFinded = true;
                    cursor.close();
                } else {
                    isFinded = false;
                    cursor.close();
                }
            }
        }

        return isFinded;
    }

    /**
     * Always keys on partNumber with supplierCode, packageType and accessoryVerifyId, with no
     * catentryId fallback as in query. Every column is rewritten from getValues, which also
     * restamps isLocal from the current login state.
     */
    public void update(Cart1ProductInfo productInfo) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = new String[]{"partNumber",
                "supplierCode", "packageType",
                "accessoryVerifyId"};
        String[] values = new String[]{productInfo.partNumber, productInfo.supplierCode, productInfo.packageType,
                productInfo.accessoryVerifyId};
        suningEBuyDBHelper.doUpdate("table_cart1_product_info", getValues(productInfo), names,
                values);
    }

    /**
     * 全选状态变更
     *
     */
    public void checkAll(boolean flag) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        ContentValues values = new ContentValues();
        // Null selection arrays mean the update applies to every row in the table.
        values.put("isChecked", flag);
        suningEBuyDBHelper.doUpdate("table_cart1_product_info", values, null, null);
    }

    /**
     * 切换城市
     *
     * @param districtId 城市id
     */
    public void switchCity(String districtId, String districtName) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        ContentValues values = new ContentValues();
        // Every row gets the new city, and saleOrg is blanked on each of them. Because all rows
        // carry the same cityId, queryCity can read it from the first row alone.
        values.put("saleOrg", "");
        values.put("cityId", districtId);
        values.put("cityName", districtName);
        suningEBuyDBHelper.doUpdate("table_cart1_product_info", values, null, null);
    }

    /**
     * The selection depends on packageType. For a NORMAL row it is catentryId or partNumber, plus
     * supplierCode and accessoryVerifyId. For a package or a package child it is only supplierCode
     * plus accessoryVerifyId, which removes every row of that package at once. For a child, the
     * surviving parts are then written back by the matching update helper.
     */
    public void delete(Cart1ProductInfo productInfo) {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = null;
        String[] values = null;

        Cart1ProductInfo packageProduct = null;
        if (Cart1BaseProductInfo.PackageType.NORMAL == productInfo.getPackageType()) {
            if (TextUtils.isEmpty(productInfo.partNumber)) {
                names = new String[]{"catentryId",
                        "supplierCode",
                        "accessoryVerifyId"};
                values = new String[]{productInfo.catentryId, productInfo.supplierCode,
                        productInfo.accessoryVerifyId};
            } else {
                names = new String[]{"partNumber",
                        "supplierCode",
                        "accessoryVerifyId"};
                values = new String[]{productInfo.partNumber, productInfo.supplierCode,
                        productInfo.accessoryVerifyId};
            }
        } else if (Cart1BaseProductInfo.PackageType.ACCESSORY == productInfo.getPackageType()
                || Cart1BaseProductInfo.PackageType.SMALLPACKAGE == productInfo.getPackageType()
                || Cart1BaseProductInfo.PackageType.XNPACKAGE == productInfo.getPackageType()) {
            names = new String[]{"supplierCode",
                    "accessoryVerifyId"};
            values = new String[]{productInfo.supplierCode, productInfo.accessoryVerifyId};
        } else if (Cart1BaseProductInfo.PackageType.ACCESSORY_CHILD == productInfo.getPackageType()
                || Cart1BaseProductInfo.PackageType.SMALLPACKAGE_CHILD == productInfo.getPackageType()
                || Cart1BaseProductInfo.PackageType.XNPACKAGE_CHILD == productInfo.getPackageType()) {
            // The package has to be loaded before doDelete runs, because that delete also removes
            // the parent and sibling rows this read depends on.
            packageProduct = getProduct(productInfo.accessoryVerifyId);
            names = new String[]{"supplierCode",
                    "accessoryVerifyId"};
            values = new String[]{productInfo.supplierCode, productInfo.accessoryVerifyId};
        }

        suningEBuyDBHelper.doDelete("table_cart1_product_info", names, values);

        // packageProduct is non-null only for a child whose package row was found, so deleting a
        // NORMAL row or a package parent stops here.
        if (packageProduct != null) {
            if (Cart1BaseProductInfo.PackageType.ACCESSORY_CHILD == productInfo.getPackageType()) {
                updateAccessory(packageProduct, productInfo);
            } else if (Cart1BaseProductInfo.PackageType.SMALLPACKAGE_CHILD == productInfo.getPackageType()) {
                updateSmallPackage(packageProduct, productInfo);
            } else if (Cart1BaseProductInfo.PackageType.XNPACKAGE_CHILD == productInfo.getPackageType()) {
                updateXnPackage(packageProduct, productInfo);
            }
        }
    }

    /**
     * 清空已选择
     */
    public void afterSubmit() {
        // Deletes every row whose isChecked column is 1, one by one through delete. Deleting a
        // checked package child therefore removes its whole package and may re-insert the
        // remaining parts, as the update helpers decide.
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = new String[]{"isChecked"};
        String[] values = new String[]{"1"};
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, names,
                values, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Cart1ProductInfo productInfo = new Cart1ProductInfo(cursor);
                    // 删除
                    delete(productInfo);
                }
            }
            cursor.close();
        }
    }

    /**
     * 清空表
     */
    public void clear() {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        try {
            // Null selection empties the whole table, and any exception is only logged, so callers
            // cannot tell whether the clear succeeded.
            suningEBuyDBHelper.doDelete("table_cart1_product_info", null, null);
        } catch (Exception e) {
            LogX.je("delAllCartProduct", e);
        }
    }

    /**
     * @return 是否有本地商品
     */
    public boolean queryLocal() {
        // Returns true if any row carries isLocal 1, which getValues writes when the user is not
        // logged in. An empty table or a null cursor gives false.
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = new String[]{"isLocal"};
        String[] values = new String[]{"1"};
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, names,
                values, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }
        return false;
    }

    /**
     * Sums quantity across rows, skipping SMALLPACKAGE_CHILD and XNPACKAGE rows. A quantity that
     * is not numeric adds nothing. Example: a NORMAL row with quantity 2, an XNPACKAGE parent with
     * quantity 1 and its two XNPACKAGE_CHILD rows with quantity 1 each give 2 + 1 + 1 = 4. For a
     * small package, the parent is counted and its children are not.
     */
    public int queryNum() {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        int totalNum = 0;
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, null, null,
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Cart1ProductInfo cart1ProductInfo = new Cart1ProductInfo(cursor);
                    if (cart1ProductInfo.getPackageType() == Cart1BaseProductInfo.PackageType.SMALLPACKAGE_CHILD
                            || cart1ProductInfo.getPackageType() == Cart1BaseProductInfo.PackageType.XNPACKAGE) {
                        continue;
                    }

                    try {
                        totalNum += Integer.valueOf(cart1ProductInfo.quantity);
                    } catch (NumberFormatException e) {
                    }
                }
            }
            cursor.close();
        }

        return totalNum;
    }

    /**
     * Counts rows, skipping SMALLPACKAGE and XNPACKAGE parents, so accessory parents and every
     * child row are counted. Example: one NORMAL row, one ACCESSORY parent with two children, and
     * one XNPACKAGE parent with two children give 1 + 3 + 2 = 6.
     */
    public int queryRow() {
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        int totalRow = 0;
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, null, null,
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Cart1ProductInfo cart1ProductInfo = new Cart1ProductInfo(cursor);
                    if (cart1ProductInfo.getPackageType() == Cart1BaseProductInfo.PackageType.SMALLPACKAGE
                            || cart1ProductInfo.getPackageType() == Cart1BaseProductInfo.PackageType.XNPACKAGE) {
                        continue;
                    }
                    ++totalRow;
                }
            }
            cursor.close();
        }

        return totalRow;
    }

    /**
     * @return 当前选择的城市
     */
    public String queryCity() {
        // Reads cityId from the first row only, relying on switchCity having written the same city
        // to every row. The result is null when the table is empty or the cursor is null, and the
        // query runs under a lock on the singleton.
        String cityId = null;
        synchronized (this) {
            Cursor cursor = SuningEBuyConfig.getInstance()
                    .getDBHelper()
                    .doQuery("table_cart1_product_info", null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cityId = cursor.getString(cursor.getColumnIndex("cityId"));
                    cursor.close();
                } else {
                    cursor.close();
                }
            }
            return cityId;
        }
    }

    /**
     * 查询所有
     */
    public List<Cart1ProductInfo> getAll(boolean onlyLocal) {
        // With onlyLocal set, only rows whose isLocal is 1 are kept.
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, null, null,
                null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                List<Cart1ProductInfo> list = new ArrayList<Cart1ProductInfo>();
                while (cursor.moveToNext()) {
                    String isLocal = cursor.getString(cursor
                            .getColumnIndex("isLocal"));
                    if (!onlyLocal || "1".equals(isLocal)) {
                        Cart1ProductInfo productInfo = new Cart1ProductInfo(cursor);
                        // A package parent row is replaced by the package rebuilt by getProduct,
                        // with its children attached. Child rows match none of these packageType
                        // strings, so they enter the list only through their parent. Rows with an
                        // empty packageType are treated as normal products.
                        if ("SMALLPACKAGE".equals(productInfo.packageType)
                                || "ACCESSORYPACKAGE".equals(productInfo.packageType)
                                || "XNPACKAGE".equals(productInfo.packageType)) {
                            Cart1ProductInfo prod = getProduct(productInfo.accessoryVerifyId);
                            list.add(prod);
                        } else if ("NORMALPRODUCT".equals(productInfo.packageType)
                                || TextUtils.isEmpty(productInfo.packageType)) {
                            list.add(productInfo);
                        }
                    }
                }
                cursor.close();
                return list;
            }
            cursor.close();
        }
        // Returns null rather than an empty list when the table has no rows or the cursor is null,
        // so callers must check for null.
        return null;
    }

    /**
     * 根据accessoryVerifyId获取促销单品
     */
    private Cart1ProductInfo getProduct(String accessoryVerifyId) {
        // Loads every row with this accessoryVerifyId. The row with an empty parentId becomes the
        // result; if several such rows exist, the last one read wins. The remaining rows are
        // attached as the child list that matches the parent's package type. Without a parent row
        // the result is null, and for any other package type the children are dropped.
        SuningEBuyDBHelper suningEBuyDBHelper = SuningEBuyConfig.getInstance().getDBHelper();
        String[] names = new String[]{"accessoryVerifyId"};
        String[] values = new String[]{accessoryVerifyId};
        Cursor cursor = suningEBuyDBHelper.doQuery("table_cart1_product_info", null, names,
                values, null, null, null);
        Cart1ProductInfo productInfo = null;
        List<Cart1ProductInfo> subProductInfoList = new ArrayList<Cart1ProductInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Cart1ProductInfo product = new Cart1ProductInfo(cursor);
                if (TextUtils.isEmpty(product.parentId)) {
                    productInfo = product;
                } else {
                    subProductInfoList.add(product);
                }
            }

            cursor.close();
        }

        if (productInfo != null) {
            if (Cart1BaseProductInfo.PackageType.ACCESSORY == productInfo.getPackageType()) {
                productInfo.accessoryList = subProductInfoList;
            } else if (Cart1BaseProductInfo.PackageType.SMALLPACKAGE == productInfo.getPackageType()) {
                productInfo.smallPackageList = subProductInfoList;
            } else if (Cart1BaseProductInfo.PackageType.XNPACKAGE == productInfo.getPackageType()) {
                productInfo.xnPackageList = subProductInfoList;
            }

        }

        return productInfo;
    }

    /**
     * The package rows were already deleted by delete, so this rebuilds and re-inserts them. It
     * removes the first child whose partNumber matches. If no child is left, the parent becomes a
     * plain NORMALPRODUCT with an empty verify id. Otherwise the verify id is rebuilt as the
     * parent partNumber followed by the remaining children's partNumbers in list order: parent A
     * with children B and C, after deleting B, gets AC, and each child receives that id. If no
     * child matches, nothing is re-inserted.
     */
    private void updateAccessory(Cart1ProductInfo packageProduct, Cart1ProductInfo deleteProductInfo) {
        if (packageProduct == null || packageProduct.accessoryList == null || packageProduct.accessoryList.isEmpty()) {
            return;
        }

        int deletePosition = -1;
        for (int i = 0; i < packageProduct.accessoryList.size(); ++i) {
            if (packageProduct.accessoryList.get(i).partNumber.equals(deleteProductInfo.partNumber)) {
                deletePosition = i;
                break;
            }
        }

        if (deletePosition >= 0) {
            packageProduct.accessoryList.remove(deletePosition);
            if (packageProduct.accessoryList.isEmpty()) {
                packageProduct.packageType = "NORMALPRODUCT";
                packageProduct.accessoryVerifyId = "";
            } else {
                StringBuffer verifyId = new StringBuffer(packageProduct.partNumber);
                for (Cart1ProductInfo productTemp : packageProduct.accessoryList) {
                    verifyId.append(productTemp.partNumber);
                }
                packageProduct.accessoryVerifyId = verifyId.toString();
                for (Cart1ProductInfo productTemp : packageProduct.accessoryList) {
                    productTemp.accessoryVerifyId = packageProduct.accessoryVerifyId;
                }
            }
            insertWithoutQuery(packageProduct);
        }
    }

    /**
     * Unlike updateAccessory, this does not re-insert the parent, and it relies on delete passing
     * a non-null package. The remaining children become standalone NORMALPRODUCT rows with an
     * empty verify id, and their parentId is kept as it was read. If the deleted child was the
     * only one, or no child matches, nothing is written.
     */
    private void updateSmallPackage(Cart1ProductInfo packageProduct, Cart1ProductInfo deleteProductInfo) {
        if (packageProduct.smallPackageList == null || packageProduct.smallPackageList.isEmpty()) {
            return;
        }

        int deletePosition = -1;
        for (int i = 0; i < packageProduct.smallPackageList.size(); ++i) {
            if (packageProduct.smallPackageList.get(i).partNumber.equals(deleteProductInfo.partNumber)) {
                deletePosition = i;
                break;
            }
        }

        if (deletePosition >= 0) {
            packageProduct.smallPackageList.remove(deletePosition);
            // 剩余商品拆成普通商品重新写入
            if (!packageProduct.smallPackageList.isEmpty()) {
                for (Cart1ProductInfo productTemp : packageProduct.smallPackageList) {
                    productTemp.packageType = "NORMALPRODUCT";
                    productTemp.accessoryVerifyId = "";
                    insertWithoutQuery(productTemp);
                }
            }

        }
    }

    /**
     * Mirrors updateSmallPackage for XN packages: the parent row stays deleted, and the remaining
     * children are re-inserted as standalone NORMALPRODUCT rows with an empty verify id. If no
     * child matches, nothing is written.
     */
    private void updateXnPackage(Cart1ProductInfo packageProduct, Cart1ProductInfo deleteProductInfo) {
        if (packageProduct.xnPackageList == null || packageProduct.xnPackageList.isEmpty()) {
            return;
        }

        int deletePosition = -1;
        for (int i = 0; i < packageProduct.xnPackageList.size(); ++i) {
            if (packageProduct.xnPackageList.get(i).partNumber.equals(deleteProductInfo.partNumber)) {
                deletePosition = i;
                break;
            }
        }

        if (deletePosition >= 0) {
            packageProduct.xnPackageList.remove(deletePosition);
            if (!packageProduct.xnPackageList.isEmpty()) {
                for (Cart1ProductInfo productTemp : packageProduct.xnPackageList) {
                    productTemp.packageType = "NORMALPRODUCT";
                    productTemp.accessoryVerifyId = "";
                    insertWithoutQuery(productTemp);
                }
            }

        }
    }

    /**
     * Maps the product's fields to columns for both insert and update. isLocal is not taken from
     * the product but computed when this is called: 0 when logged in, 1 otherwise.
     */
    private ContentValues getValues(Cart1ProductInfo productInfo) {
        ContentValues values = new ContentValues();
        values.put("orderItemId", productInfo.orderItemId);
        values.put("catentryId", productInfo.catentryId);
        values.put("partNumber", productInfo.partNumber);
        values.put("productName", productInfo.productName);
        values.put("itemPrice", productInfo.itemPrice);
        values.put("quantity", productInfo.quantity);
        values.put("cityId", productInfo.cityId);
        values.put("cityName", productInfo.cityName);
        values.put("packageType", productInfo.packageType);
        values.put("powerFlag", productInfo.powerFlag);
        values.put("errorDesc", productInfo.errorDesc);
        values.put("canTake", productInfo.canTake);
        values.put("special", productInfo.special);
        values.put("isChecked", productInfo.isChecked);
        values.put("isCanntCheck", productInfo.isCanntCheck);
        values.put("saleOrg", productInfo.saleOrg);
        values.put("supplierCode", productInfo.supplierCode);
        values.put("actId", productInfo.actId);
        values.put("actCount", productInfo.actCount);
        values.put("groupCheckMsg", productInfo.groupCheckMsg);
        values.put("massocceceId", productInfo.massocceceId);
        values.put("dispatchMode", productInfo.dispatchMode);
        values.put("overSeasFlag", productInfo.overSeasFlag);
        values.put("parentId", productInfo.parentId);
        values.put("accessoryVerifyId", productInfo.accessoryVerifyId);
        values.put("shopName", productInfo.shopName);
        values.put("isLocal", SuningEBuyApplication.getInstance().isLogined() ? "0"
                : "1");
        return values;
    }
}
