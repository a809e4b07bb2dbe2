/*
 * Orders strings with Java's case-sensitive String.compareTo, except that "#" sorts after
 * everything. For example, ["B","#","A"] becomes ["A","B","#"]. Neither argument may be null.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import java.util.Comparator;

/*
 * 按字母排序，"#" 排在最后
 */
public class LetterComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {

        if (o1.equals("#")) {
            return o2.equals("#") ? 0 : 1;
        } else if (o2.equals("#")) {
            return -1;
        }
        return o1.compareTo(o2);
    }
}
