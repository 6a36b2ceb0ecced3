/*
 * Stores two addresses with times, then checks that a repeated insert is refused with -1 and that
 * the sorted list follows the stored times, newest first.
 */
package com.obnebex.novopresenter.photo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The receiver addresses connected to before, offered most recent first. */
@RunWith(RobolectricTestRunner.class)
public class IpDBTest {
    @Test
    public void recentAddressesComeFirstAndAreKeptOnce() {
        IpDB db = new IpDB(RuntimeEnvironment.getApplication());
        db.insert("127.0.0.1", 1000L);
        db.insert("127.0.0.2", 2000L);
        assertEquals(-1L, db.insert("127.0.0.1", 3000L));   // a known address is not added again
        assertEquals(Arrays.asList("127.0.0.2", "127.0.0.1"), db.getSortedIpInDB());

        db.update("127.0.0.1", 3000L);                      // connecting again moves it up
        assertEquals(1, db.queryIp("127.0.0.1"));
        assertEquals(0, db.queryIp("127.0.0.3"));
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), db.getSortedIpInDB());
    }
}
