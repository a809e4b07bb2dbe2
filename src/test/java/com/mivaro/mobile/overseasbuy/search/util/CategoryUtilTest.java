package com.mivaro.mobile.overseasbuy.search.util;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The rules by which the search filter page preselects its two category lists. */
@RunWith(RobolectricTestRunner.class)
public class CategoryUtilTest {

    private static CategoryBean category(String json) throws Exception {
        return new CategoryBean(new JSONObject(json));
    }

    @Test
    public void chosenCodeOrElseCheckedEntriesArePreselected() throws Exception {
        List<CategoryBean> list = Arrays.asList(
                category("{id:'1',children:[{id:11},{id:12}]}"),
                category("{id:'2',checked:true,children:[{id:21},{id:22,checked:true}]}"));

        // A chosen code finds the category holding it and its place there.
        assertEquals(1, CategoryUtil.getCurrentCatPos("21", list));
        assertEquals(1, CategoryUtil.getCurrentThreeCatPos("12", list.get(0)));
        // An unknown code falls back to the first category and to no child.
        assertEquals(0, CategoryUtil.getCurrentCatPos("99", list));
        assertEquals(-1, CategoryUtil.getCurrentThreeCatPos("99", list.get(0)));
        // With no code, the checked category and its checked child are taken.
        assertEquals(1, CategoryUtil.getSecondCatPos(list));
        assertEquals(1, CategoryUtil.getCurrentThreeCatPos(list.get(1)));
        assertEquals(-1, CategoryUtil.getCurrentThreeCatPos(list.get(0)));
    }
}
