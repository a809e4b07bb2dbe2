package com.mivaro.mobile.overseasbuy.category.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin spelling, lower case and without tone marks, one
 * syllable after another with no spaces ("中国" gives "zhongguo"). Every other character is kept
 * as it is, so "Apple苹果" gives "Applepingguo".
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
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return String.valueOf(c);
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
