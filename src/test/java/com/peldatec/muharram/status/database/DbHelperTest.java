/*
 * Checks DbHelper's generic queries, updates and deletes, and AppDatabaseHelper's status lists,
 * against the SQLite database of the Robolectric application. Each test seeds rows through the
 * insert helper and then reads them back through the select methods, with map building the
 * column-to-value filters and column flattening a result into a list. The tests pin down a rule
 * the app depends on: a query that finds no row returns null rather than an empty cursor, and an
 * update or delete that touches no row returns false.
 */
package com.peldatec.muharram.status.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldatec.muharram.status.models.English;
import com.peldatec.muharram.status.models.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest implements AppDbConstants {

    /**
     * The Robolectric application serves both as the DbHelper's context and as the one handed to
     * AppDatabaseHelper, so both tests in repeatedStatusIds and elsewhere read the same database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DbHelper db = new DbHelper(context);

    /**
     * Pairs the arguments as key, value, key, value. An odd count throws on the last key, and a
     * repeated key keeps only its last value.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Walks the cursor forward from where it stands, so a cursor can be read only once, and
     * collects the field from every row as a string: ids come back as "1", "2", not numbers.
     */
    private static List<String> column(Cursor cursor, String field) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(field)));
        }
        return values;
    }

    private void insert(int id, String status) {
        ContentValues values = new ContentValues();
        values.put(FLD_ENGLISH_ID, id);
        values.put(FLD_ENGLISH_STATUS, status);
        // The helper requires a successful insert, so a failing seed row stops the test here
        // rather than skewing later counts.
        assertTrue(db.insert(TBL_ENGLISH, values));
    }

    @Test
    public void selectsAnswerOnTheRowsPutIn() {
        insert(3, "peace");
        insert(1, "faith");
        insert(2, "peace");
        assertEquals(3, db.selectAll(TBL_ENGLISH).getCount());
        // Two of the three rows hold "peace", so 2. The AND filter then narrows that to id 2
        // alone, while the OR filter matches id 1 through its first pair, since no row holds
        // "truth".
        assertEquals(2, db.selectAllByArg(TBL_ENGLISH, FLD_ENGLISH_STATUS, "peace").getCount());
        assertEquals(1, db.selectAllByAndArg(TBL_ENGLISH, map(FLD_ENGLISH_ID, "2", FLD_ENGLISH_STATUS, "peace")).getCount());
        assertEquals(1, db.selectAllByOrArg(TBL_ENGLISH, map(FLD_ENGLISH_ID, "1", FLD_ENGLISH_STATUS, "truth")).getCount());
        // Grouping by status folds the three rows into two groups, faith and peace.
        assertEquals(2, db.selectByGroup(TBL_ENGLISH, FLD_ENGLISH_STATUS).getCount());
        assertEquals(Arrays.asList("1", "2", "3"), column(db.selectByOrderAsec(TBL_ENGLISH, FLD_ENGLISH_ID), FLD_ENGLISH_ID));
        assertEquals(Arrays.asList("3", "2", "1"), column(db.selectByOrderDesc(TBL_ENGLISH, FLD_ENGLISH_ID), FLD_ENGLISH_ID));
        // The limit is given as a string. "1" cuts the two peace rows to one.
        assertEquals(1, db.selectByArgLimit(TBL_ENGLISH, FLD_ENGLISH_STATUS, "peace", "1").getCount());
        List<String> distinct = column(db.selectByArgDistnict(TBL_ENGLISH, FLD_ENGLISH_STATUS), FLD_ENGLISH_STATUS);
        // Distinct gives no set order, so the values are sorted before comparing.
        Collections.sort(distinct);
        assertEquals(Arrays.asList("faith", "peace"), distinct);
        // "FA%" matches "faith", so the pattern is a LIKE with a wildcard, and the upper-case
        // match shows it ignores case for these letters.
        assertEquals(1, db.selectRecord(TBL_ENGLISH, FLD_ENGLISH_STATUS, "FA%").getCount());
        assertTrue(db.checkByAndArg(TBL_ENGLISH, map(FLD_ENGLISH_ID, "1")));
        assertTrue(db.isRecordExist(TBL_ENGLISH, map(FLD_ENGLISH_STATUS, "faith")));
        assertFalse(db.isRecordExist(TBL_ENGLISH, map(FLD_ENGLISH_STATUS, "truth")));
    }

    @Test
    public void noMatchingRowGivesNullOrFalse() {
        // Both the empty Hindi table and AppDatabaseHelper's lists on an empty database give null,
        // not an empty result.
        assertNull(db.selectAll(TBL_HINDI));
        assertNull(db.selectByOrderDesc(TBL_HINDI, FLD_HINDI_ID));
        assertNull(new AppDatabaseHelper().selectHindiStatus(context));
        assertNull(new AppDatabaseHelper().selectEnglishStatus(context));
        insert(1, "faith");
        assertNull(db.selectAllByArg(TBL_ENGLISH, FLD_ENGLISH_STATUS, "truth"));
        // "fait" has no wildcard, so it must match whole, and "faith" does not.
        assertNull(db.selectRecord(TBL_ENGLISH, FLD_ENGLISH_STATUS, "fait"));
        assertFalse(db.checkByAndArg(TBL_ENGLISH, map(FLD_ENGLISH_ID, "2")));
        ContentValues values = new ContentValues();
        values.put(FLD_ENGLISH_STATUS, "hope");
        assertFalse(db.updateByArg(TBL_ENGLISH, values, FLD_ENGLISH_ID, "2"));
        assertFalse(db.removeByID(TBL_ENGLISH, FLD_ENGLISH_ID, "2"));
        assertFalse(db.removeByArgs(TBL_ENGLISH, map(FLD_ENGLISH_ID, "2")));
    }

    @Test
    public void updatesAndRemovesChangeOnlyMatchingRows() {
        insert(1, "faith");
        insert(2, "peace");
        insert(3, "truth");
        ContentValues values = new ContentValues();
        values.put(FLD_ENGLISH_STATUS, "hope");
        assertTrue(db.updateByArg(TBL_ENGLISH, values, FLD_ENGLISH_ID, "1"));
        // The first map holds the new values and the second the AND filter. Only row 2 with
        // "peace" becomes "patience".
        assertTrue(db.updateByAndArgs(TBL_ENGLISH, map(FLD_ENGLISH_STATUS, "patience"), map(FLD_ENGLISH_ID, "2", FLD_ENGLISH_STATUS, "peace")));
        assertEquals(Arrays.asList("hope", "patience", "truth"), column(db.selectByOrderAsec(TBL_ENGLISH, FLD_ENGLISH_ID), FLD_ENGLISH_STATUS));
        assertTrue(db.removeByID(TBL_ENGLISH, FLD_ENGLISH_ID, "1"));
        assertTrue(db.removeByArgs(TBL_ENGLISH, map(FLD_ENGLISH_STATUS, "truth")));
        assertEquals(Arrays.asList("patience"), column(db.selectAll(TBL_ENGLISH), FLD_ENGLISH_STATUS));
        db.removeAll(TBL_ENGLISH);
        // After removeAll the table reads as null, the same as a table never filled.
        assertNull(db.selectAll(TBL_ENGLISH));
    }

    @Test
    public void upgradeRecreatesBothTablesEmpty() {
        insert(1, "faith");
        // Upgrading from version 1 to 2 on the writable database has to leave the schema usable:
        // the same row inserts again, and the Hindi table is empty.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        insert(1, "faith");
        assertNull(db.selectAll(TBL_HINDI));
    }

    @Test
    public void repeatedStatusIdsAreSkippedAndListedHighestIdFirst() {
        // Gson fills English objects whose status ids are strings ("7", "9").
        List<English> statuses = new Gson().fromJson("[{\"status_id\":\"7\",\"status\":\"faith\"},{\"status_id\":\"9\",\"status\":\"peace\"}]",
                new TypeToken<List<English>>() { }.getType());
        AppDatabaseHelper helper = new AppDatabaseHelper();
        helper.insertHindiListStatus(context, statuses);
        // The second insert of the same two ids adds nothing, so two posts remain.
        helper.insertHindiListStatus(context, statuses);
        List<Post> posts = helper.selectHindiStatus(context);
        assertEquals(2, posts.size());
        assertEquals("peace", posts.get(0).getStatus());
        // Post gives the id as an int, and the list comes highest id first: 9 "peace" before 7
        // "faith".
        assertEquals(9, posts.get(0).getStatusId());
        // English statuses inserted as Hindi land only in the Hindi table.
        assertNull(helper.selectEnglishStatus(context));
    }
}
