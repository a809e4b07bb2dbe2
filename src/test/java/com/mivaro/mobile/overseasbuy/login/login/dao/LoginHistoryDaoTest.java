/*
 * Checks LoginHistoryDao against a Robolectric application. Entries saved with a user name,
 * password and date come back in three ways: newest date first, the latest one alone, or filtered
 * by a typed prefix. An entry can also be replaced by user name, and all entries can be removed.
 * setUp builds the config object from the application and creates a new DAO before each test. save
 * wraps the DAO's insert, and names reduces a result list to its user names for comparison.
 */
package com.mivaro.mobile.overseasbuy.login.login.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.login.login.model.LoginHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginHistoryDaoTest {

    private LoginHistoryDao dao;

    @Before
    public void setUp() {
        new SuningEBuyConfig(RuntimeEnvironment.getApplication());
        dao = new LoginHistoryDao();
    }

    private void save(String user, String pwd, String date) {
        LoginHistory h = new LoginHistory();
        h.setUserName(user);
        h.setPassword(pwd);
        h.setDate(date);
        dao.insertLoginHistory(h);
    }

    private static List<String> names(List<LoginHistory> list) {
        List<String> out = new ArrayList<String>();
        for (LoginHistory h : list) {
            out.add(h.getUserName());
        }
        return out;
    }

    @Test
    public void historyIsNewestFirstAndMatchesTypedPrefix() {
        save("alice", "p1", "2026-01-01 10:00:00");
        save("bob", "p2", "2026-01-03 10:00:00");
        save("alex", "p3", "2026-01-02 10:00:00");

        // Worked example: the dates 01, 03 and 02 put bob first, then alex, then alice. The prefix
        // "al" keeps alex and alice in that same order and leaves out bob.
        assertEquals("[bob, alex, alice]", names(dao.getTop5LoginHistory()).toString());
        assertEquals("bob", dao.getLastLoginHistory().getUserName());
        assertEquals("[alex, alice]", names(dao.getContainsInputLoginHistory("al")).toString());
    }

    @Test
    public void entriesAreUpdatedByNameAndQuotesAreKept() {
        // A name with an apostrophe checks that it survives saving, the update by name and the
        // lookup intact.
        save("o'neil", "old", "2026-01-01 10:00:00");
        LoginHistory h = new LoginHistory();
        h.setUserName("o'neil");
        h.setPassword("new");
        h.setDate("2026-01-05 10:00:00");
        dao.updateLoginHistory(h);

        assertEquals("new", dao.queryByUserName("o'neil").getPassword());
        // After all entries are deleted, the lookup gives null and the top-five list is empty
        // rather than null.
        dao.deleteAllHistoryUser();
        assertNull(dao.queryByUserName("o'neil"));
        assertEquals(0, dao.getTop5LoginHistory().size());
    }
}
