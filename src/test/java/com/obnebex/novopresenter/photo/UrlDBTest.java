/*
 * Exercises UrlDB against the Robolectric application context by inserting two URLs, looking them
 * up, reading every row, then deleting one row by the id that the read returned. queryUrl is
 * expected to give 1 for a stored URL and 0 for an unknown or deleted one.
 */
package com.obnebex.novopresenter.photo;

import static org.junit.Assert.assertEquals;

import com.obnebex.novopresenter.utils.UrlRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** URLs received from other participants: kept with their sender, found again, deleted. */
@RunWith(RobolectricTestRunner.class)
public class UrlDBTest {
    @Test
    public void receivedUrlsAreKeptFoundAndDeleted() {
        UrlDB db = new UrlDB(RuntimeEnvironment.getApplication());
        db.insert("http://127.0.0.1/a", "Ann");
        db.insert("http://127.0.0.1/b", "Bob");
        assertEquals(1, db.queryUrl("http://127.0.0.1/a"));
        assertEquals(0, db.queryUrl("http://127.0.0.1/c"));

        ArrayList<UrlRecord> all = db.queryAll();
        assertEquals(2, all.size());
        // queryAll's row order is not relied on, so Ann's record is picked by its user field
        // instead of by index.
        UrlRecord ann = all.get(0).user.equals("Ann") ? all.get(0) : all.get(1);
        assertEquals("http://127.0.0.1/a", ann.url);

        // The id comes from the queried record, so delete works on the key the table itself
        // assigned.
        db.delete(ann.id);
        assertEquals(0, db.queryUrl("http://127.0.0.1/a"));
        assertEquals(1, db.queryAll().size());
    }
}
