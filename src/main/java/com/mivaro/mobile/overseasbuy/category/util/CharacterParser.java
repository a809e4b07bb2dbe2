package com.mivaro.mobile.overseasbuy.category.util;

import android.icu.text.Transliterator;
import android.os.Build;

import com.mivaro.mobile.sdk.utils.FunctionUtils;

/**
 * Turns Chinese characters into their pinyin spelling, lower case and without tone marks, one
 * syllable after another with no spaces ("中国" gives "zhongguo"). Every other character is kept
 * as it is, so "Apple苹果" gives "Applepingguo". Before Android 10 (no transliterator there) a
 * common Chinese character gives only its pinyin initial ("中国" gives "zg").
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    private Transliterator mTransliterator;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
    }

    private synchronized Transliterator transliterator() {
        if (mTransliterator == null) {
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return mTransliterator;
    }

    /**
     * The spelling of one character: its pinyin for a Chinese character, else the character
     * itself.
     */
    public String convert(char c) {
        if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return String.valueOf(c);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            char initial = FunctionUtils.getFirstLetter(c);
            return initial == '#' ? String.valueOf(c) : String.valueOf(Character.toLowerCase(initial));
        }
        String spelling = transliterator().transliterate(String.valueOf(c));
        return spelling.replaceAll("[^a-z]", "");
    }

    /**
     * The spelling of a whole text; null gives "".
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }
}
