/*
 * Checks that search words saved through the cache database helper come back from the search dao
 * once each, without the empty word, and that deleting one word or all of them returns what is
 * left. The config object is built and the dao's static instance cleared before the helper or the
 * dao is used.
 */
package com.mivaro.mobile.overseasbuy.search.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Test
    public void wordsAreKeptOnceEachAndDeletedByWord() {
        new SuningEBuyConfig(RuntimeEnvironment.getApplication());
        // As in a new process: no search dao made on an earlier test's database (a screen that showed the history) stays.
        ReflectionHelpers.setStaticField(SearchDao.class, "mSearchDao", null);
        CacheDBHelper history = CacheDBHelper.getInstance();
        history.addSearchHistory("shoes");
        history.addSearchHistory("kid's bag");
        // Adding "shoes" a second time must not give a second entry: the set below and the
        // one-word list left after the delete show it once.
        history.addSearchHistory("shoes");
        // The empty word must not appear in the history.
        history.addSearchHistory("");

        SearchDao dao = SearchDao.getInstance();
        // Compared as sets, so the order in which the dao returns the words does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("shoes", "kid's bag")),
                new HashSet<String>(dao.getSearchHistoryList()));
        // The delete returns the words that remain, here only "shoes".
        assertEquals(Arrays.asList("shoes"), dao.deleteHistoryOneWord("kid's bag"));
        assertEquals(0, dao.deleteHistoryWordList().size());
    }
}
