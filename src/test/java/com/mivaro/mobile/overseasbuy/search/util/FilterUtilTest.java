/*
 * Checks FilterUtil on a map from filter field to chosen values. checkHighFilter toggles a value
 * into or out of a field's list, keeping several values when its last argument is true and one
 * value when false. setCategoryCf joins the map into the cf request parameter.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterUtilTest {

    @Test
    public void checkedValuesBecomeTheCfParameter() {
        HashMap<String, List<String>> checked = new HashMap<String, List<String>>();
        FilterUtil.checkHighFilter("brand", "a", checked, true);
        FilterUtil.checkHighFilter("brand", "b", checked, true);
        // A field with an empty list is left out of the parameter.
        checked.put("size", new ArrayList<String>());
        // The field's name and ':' come first, its values are joined by ';', and ',' ends the
        // field.
        assertEquals("brand:a;b,", FilterUtil.setCategoryCf(checked));
        assertEquals("", FilterUtil.setCategoryCf(new HashMap<String, List<String>>()));
    }

    @Test
    public void choosingAValueAgainUnchoosesIt() {
        HashMap<String, List<String>> checked = new HashMap<String, List<String>>();
        FilterUtil.checkHighFilter("brand", "a", checked, true);
        FilterUtil.checkHighFilter("brand", "b", checked, true);
        // With true, choosing a again removes it, so only b remains.
        FilterUtil.checkHighFilter("brand", "a", checked, true);
        assertEquals(Arrays.asList("b"), checked.get("brand"));

        FilterUtil.checkHighFilter("price", "0-100", checked, false);
        // With false the field holds one value: 100-200 replaces 0-100.
        FilterUtil.checkHighFilter("price", "100-200", checked, false);
        assertEquals(Arrays.asList("100-200"), checked.get("price"));
        FilterUtil.checkHighFilter("price", "100-200", checked, false);
        // Choosing the held value again empties the list, but the key stays, so get returns an
        // empty list rather than null.
        assertEquals(0, checked.get("price").size());
    }
}
