/*
 * Checks the pinyin helpers behind the brand list. CharacterParser spells Chinese characters in
 * lowercase pinyin and leaves Latin letters and digits as they are. PinyinComparator orders brands
 * by their sort letter and puts "#" after the letters, and BrandSortAdapter maps a section letter
 * to the first position that holds it.
 */
package com.mivaro.mobile.overseasbuy.category.util;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.overseasbuy.category.adapter.BrandSortAdapter;
import com.mivaro.mobile.overseasbuy.category.model.BrandSortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

    /**
     * Sets only the name and the sort letter, the two fields these checks read.
     */
    private static BrandSortModel brand(String name, String letter) {
        BrandSortModel model = new BrandSortModel();
        model.setName(name);
        model.setSortLetters(letter);
        return model;
    }

    @Test
    public void chineseNamesAreSpelledInPinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhongguo", parser.getSelling("中国"));
        assertEquals("Apple3pingguo", parser.getSelling("Apple3苹果"));
    }

    @Test
    public void brandsSortByLetterWithOthersLast() {
        List<BrandSortModel> brands = new ArrayList<BrandSortModel>();
        brands.add(brand("3M", "#"));
        brands.add(brand("Bose", "B"));
        brands.add(brand("Apple", "A"));
        brands.add(brand("Braun", "B"));
        // "Bose" and "Braun" share the letter B and come out in the same order in which they were
        // added, which is also their alphabetical order.
        Collections.sort(brands, new PinyinComparator());
        assertEquals("Apple", brands.get(0).getName());
        assertEquals("Bose", brands.get(1).getName());
        assertEquals("Braun", brands.get(2).getName());
        assertEquals("3M", brands.get(3).getName());

        BrandSortAdapter adapter = new BrandSortAdapter(RuntimeEnvironment.getApplication(), brands);
        // B first appears at position 1 (Bose) and "#" at 3 (3M); a letter that no brand has, such
        // as Z, gives -1.
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(3, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Z'));
    }
}
