package com.mivaro.mobile.overseasbuy.category.util;

import com.mivaro.mobile.overseasbuy.category.model.BrandSortModel;

import java.util.Comparator;

/**
 * Orders brand rows by their index letter, A to Z, with "#" (names that start with no letter)
 * after Z. Rows under the same letter compare equal, so a stable sort keeps their order.
 */
public class PinyinComparator implements Comparator<BrandSortModel> {

    @Override
    public int compare(BrandSortModel o1, BrandSortModel o2) {
        String letter1 = o1.getSortLetters();
        String letter2 = o2.getSortLetters();
        boolean other1 = "#".equals(letter1);
        boolean other2 = "#".equals(letter2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return letter1.compareTo(letter2);
    }
}
