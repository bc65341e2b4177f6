package com.peldatec.muharram.status.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

/**
 * Every select method returns null instead of an empty cursor when no row matches, so callers must
 * null-check before moving the cursor. Table and field names go into the SQL text as given. Only
 * values passed as ? arguments are bound.
 */
public class DbHelper extends SQLiteOpenHelper implements AppDbConstants {

    private static final String TAG = "DbHelper";
    private static final String DATABASE_NAME = "insys" + ".allstatus";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database instead of
     * onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet. A table added
     * later reaches existing installs only through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.e(TAG, "onCreate: ");
        for (String createTableName : createTableNames) {
            sqLiteDatabase.execSQL(createTableName);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade: ");
        for (String dropTableName : dropTableNames) {
            sqLiteDatabase.execSQL(dropTableName);
        }
        onCreate(sqLiteDatabase);
    }

    /**
     * @param tablename     - Table Name in which you want to store data.
     * @param contentValues - Object of ContentValues in which you want to store data.
     * @return - Boolean value which shows data is inserted or not. True - Success,False- Failed.
     */
    public boolean insert(String tablename, ContentValues contentValues) {

        Log.e(TAG, "insert() called with: tablename = [" + tablename + "], contentValues = [" + contentValues + "]");
        SQLiteDatabase database = this.getWritableDatabase();
        // SQLiteDatabase.insert returns the new rowid, or -1 when the row could not be written,
        // for example on a duplicate primary key. It logs the error instead of throwing.
        long response = database.insert(tablename, null, contentValues);
        // With an integer primary key the rowid equals the id that was put, so 0 is a stored row too.
        return response != -1;

    }

    /**
     * @param tableName  - Name of table
     * @param field      - Name of field for where
     * @param fieldvalue - Value of field to be matched.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectAllByArg(String tableName, String field, String fieldvalue) {
        Log.e(TAG, "selectAllByArg() called with: tableName = [" + tableName + "], fieldName = [" + field + "], fieldValue = [" + fieldvalue + "]");
        SQLiteDatabase database = this.getReadableDatabase();
        // The value is bound, so quotes inside it need no escaping.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + field + "=?", new String[]{fieldvalue});
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param tabName      - Name of table.
     * @param whereHashMap - Collection of Field name and Field value for matching.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectAllByAndArg(String tabName, HashMap<String, String> whereHashMap) {
        Log.e(TAG, "selectAllByAndArg() called with: tableName = [" + tabName + "], whereHashMap = [" + whereHashMap + "]");
        String where = "";
        // selectionArgs is filled in the same loop that writes the placeholders, so the n-th ?
        // gets the n-th value in keySet order.
        String[] selectionArgs = new String[whereHashMap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : whereHashMap.keySet()) {
            where += key + " =? AND ";
            selectionArgs[cnt] = whereHashMap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 5);
        String query = "SELECT * FROM " + tabName + " WHERE " + where;
        Log.e(TAG, "selectAllByAndArg: " + query);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, selectionArgs);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param table - Name of table.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectAll(String table) {
        Log.e(TAG, "selectAll() called");
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM " + table, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;

    }

    /**
     * @param table   Name of table.
     * @param groupBy Name of field which is on basis of group by.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectByGroup(String table, String groupBy) {
        Log.e(TAG, "selectByGroup() called with: tableName = [" + table + "], groupByField = [" + groupBy + "]");
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        // With SELECT * and GROUP BY, SQLite returns one row per group, and the non-grouped
        // columns come from one arbitrary row of that group.
        String query = "SELECT * FROM " + table + " GROUP BY " + groupBy;
        cursor = database.rawQuery(query, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;

    }

    /**
     * @param table   Name of table.
     * @param groupBy Name of field which is on basis of order by.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectByOrderAsec(String table, String groupBy) {
        Log.e(TAG, "selectByOrderAsec() called with: tableName = [" + table + "], groupByField = [" + groupBy + "]");
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        String query = "SELECT * FROM " + table + " ORDER BY " + groupBy;
        cursor = database.rawQuery(query, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;

    }

    /**
     * @param table   Name of table.
     * @param groupBy Name of field which is on basis of order by (descending).
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectByOrderDesc(String table, String groupBy) {
        Log.e(TAG, "selectByOrderAsec() called with: tableName = [" + table + "], groupByField = [" + groupBy + "]");
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        // Desc puts the highest value of the field first.
        String query = "SELECT * FROM " + table + " ORDER BY " + groupBy + " Desc";
        cursor = database.rawQuery(query, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;

    }

    /**
     * @param tableName  - Name of table
     * @param field      - Name of field for where
     * @param fieldvalue - Value of field to be matched.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectByArgLimit(String tableName, String field, String fieldvalue, String limit) {
        Log.e(TAG, "selectByArgLimit() called with: tableName = [" + tableName + "], fieldname = [" + field + "], fieldValue = [" + fieldvalue + "], limit = [" + limit + "]");
        SQLiteDatabase database = this.getReadableDatabase();
        // limit is appended as text, not bound, so it must already be a valid SQLite limit such as
        // "10".
        String query = "SELECT * FROM " + tableName + " WHERE " + field + " = ? LIMIT " + limit;
        Log.e(TAG, "selectByArgLimit: " + query);
        Cursor cursor = database.rawQuery(query, new String[]{fieldvalue});
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param tableName - Name of table
     * @param field     - Name of field to be distinct
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectByArgDistnict(String tableName, String field) {
        String query = "SELECT " + "Distinct " + field + " FROM " + tableName;
        Log.e(TAG, "selectByArgLimit: " + query);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param tableName - Name of table.
     * @param hashmap   - Collection of fieldname and its value for where clause.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectAllByOrArg(String tableName, HashMap<String, String> hashmap) {
        Log.e(TAG, "selectAllByOrArg() called with: tableName = [" + tableName + "], hashMap = [" + hashmap + "]");
        String where = "";
        // Same pairing as the AND builders: the n-th ? takes the n-th value in keySet order.
        String[] selectionArgs = new String[hashmap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : hashmap.keySet()) {
            where += key + " =? OR ";
            selectionArgs[cnt] = hashmap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 4);
        Log.e(TAG, "selectAllByOrArg: After " + where);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + where, selectionArgs);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param tableName  - Name of table.
     * @param field      - Name of field for where
     * @param fieldvalue - Value of field to be matched.
     * @return cursor - Object of Cursor which contains database query Output.
     */
    public Cursor selectRecord(String tableName, String field, String fieldvalue) {
        Log.e(TAG, "selectRecord() called with: tablename = [" + tableName + "], fieldname = [" + field + "], fieldvalue = [" + fieldvalue + "]");
        SQLiteDatabase database = this.getReadableDatabase();
        // With LIKE, % and _ in fieldvalue work as wildcards. Without them the whole value must
        // match, ignoring ASCII case.
        Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + field + " LIKE ?", new String[]{fieldvalue});
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) cursor.close();
            cursor = null;
        } else {
            Log.e(TAG, "selectRecord: " + cursor.getCount());
        }
        return cursor;
    }

    /**
     * @param tablename    - Name of table.
     * @param whereHashmap - Collection of fieldname and its value for where clause.
     * @return status - Boolean value which shows data is deleted or not. True - Success,False- Failed.
     */
    public boolean removeByArgs(String tablename, HashMap<String, String> whereHashmap) {
        boolean status = false;
        Log.e(TAG, "removeByArgs() called with: tablename = [" + tablename + "], whereHashmap = [" + whereHashmap + "]");
        String where = "";
        // Placeholders and values are built in one loop, so they pair up in keySet order.
        String[] selectionArgs = new String[whereHashmap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : whereHashmap.keySet()) {
            where += key + " =? AND ";
            selectionArgs[cnt] = whereHashmap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 5);
        Log.e(TAG, "updateByAndArgs: After substring " + where);
        SQLiteDatabase database = this.getWritableDatabase();
        // delete returns the number of removed rows. False means no row matched.
        int affectedRow = database.delete(tablename, where, selectionArgs);
        if (affectedRow > 0)
            status = true;
        return status;
    }

    /**
     * @param tablename - Name of table.
     * @param key       - name of primary key.
     * @param value     - value of primary key.
     * @return status - Boolean value which shows data is deleted or not. True - Success,False- Failed.
     */

    public boolean removeByID(String tablename, String key, String value) {
        Log.e(TAG, "removeByID() called with: tablename = [" + tablename + "], primaryid = [" + value + "]");
        boolean status = false;
        SQLiteDatabase database = this.getWritableDatabase();
        // The key name is part of the SQL text. Only the value is bound.
        int affectedRow = database.delete(tablename, key + "=?", new String[]{value});
        if (affectedRow > 0)
            status = true;
        return status;

    }

    public void removeAll(String table) {

        Log.e(TAG, "removeByID() called with: tablename = [" + table + "]");
        SQLiteDatabase database = this.getWritableDatabase();
        // execSQL reports no row count. Clearing an already empty table is not an error.
        database.execSQL("delete from " + table);
    }

    /**
     * @param tableName - Name of  table.
     * @param hashMap   - Collection of fieldname and its value for matching.
     * @return status - Boolean value which shows data is exist or not. True - Exist,False- Not Exist.
     */
    public boolean checkByAndArg(String tableName, HashMap<String, String> hashMap) {
        Log.d(TAG, "selectAllByOrArg() called with: tableName = [" + tableName + "], hashMap = [" + hashMap + "]");
        boolean isRecordExist = false;
        String where = "";
        // Every key must be a column of the table, or rawQuery throws SQLiteException.
        String[] selectionArgs = new String[hashMap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : hashMap.keySet()) {
            where += key + " =? AND ";
            selectionArgs[cnt] = hashMap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 5);
        Log.e(TAG, "selectAllByOrArg: After " + where);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + where, selectionArgs);
        // True as soon as at least one row matches all pairs.
        if (cursor == null || cursor.getCount() <= 0) {
            isRecordExist = false;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
            isRecordExist = true;
        }
        if (cursor != null) cursor.close();
        return isRecordExist;
    }

    /**
     * @param tableName - Name of  table.
     * @param hashMap   - Collection of fieldname and its value for matching.
     * @return isRecord - Boolean value which shows data is exist or not. True - Exist,False- Not Exist.
     */
    public boolean isRecordExist(String tableName, HashMap<String, String> hashMap) {
        Log.d(TAG, "isRecordExist() called with: tableName = [" + tableName + "], hashMap = [" + hashMap + "]");
        boolean isRecord = false;
        String where = "";
        String[] selectionArgs = new String[hashMap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : hashMap.keySet()) {
            where += key + " =? AND ";
            selectionArgs[cnt] = hashMap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 5);
        Log.e(TAG, "selectAllByOrArg: After " + where);
        Cursor cursor = null;
        SQLiteDatabase database = this.getReadableDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE " + where, selectionArgs);
        if (cursor == null || cursor.getCount() <= 0) {
            isRecord = false;
        } else {
            Log.e(TAG, "selectAllByArg: " + cursor.getCount());
            isRecord = true;
        }
        if (cursor != null) cursor.close();
        return isRecord;
    }

    /**
     * @param tableName     - Name of  table.
     * @param fieldName     - Name of field for matching.
     * @param fieldValue    - Value of field to be matched.
     * @param contentValues - Object of ContentValues in which you want to store updated data.
     * @return status - Boolean value which shows data is updated or not. True - Success,False- Failed.
     */
    public boolean updateByArg(String tableName, ContentValues contentValues, String fieldName, String fieldValue) {
        Log.e(TAG, "updateByArg() called with: tableName = [" + tableName + "], contentValues = [" + contentValues + "], fieldName = [" + fieldName + "], fieldValue = [" + fieldValue + "]");
        boolean status = false;
        SQLiteDatabase database = this.getWritableDatabase();
        // update returns the number of changed rows. False when no row has fieldValue in
        // fieldName.
        int affectedRow = database.update(tableName, contentValues, fieldName + "=?", new String[]{fieldValue});
        if (affectedRow > 0)
            status = true;
        return status;
    }

    /**
     * @param tableName    - Name of  table.
     * @param hashMap      - Object of HashMap in which you want to store data for update.
     * @param whereHashmap - Collection of fieldname and its value for where clause.
     * @return status - Boolean value which shows data is updated or not. True - Success,False- Failed.
     */
    public boolean updateByAndArgs(String tableName, HashMap<String, String> hashMap, HashMap<String, String> whereHashmap) {
        Log.e(TAG, "updateByAndArgs() called with: tableName = [" + tableName + "], hashMap = [" + hashMap + "], whereHashmap = [" + whereHashmap + "]");
        boolean status = false;
        String where = "";
        // whereHashmap supplies the WHERE pairs, and hashMap supplies the new values. Each must
        // have at least one key.
        String[] selectionArgs = new String[whereHashmap.keySet().size()];
        Log.e(TAG, "selectAllByOrArg: " + selectionArgs.length);
        int cnt = 0;
        for (String key : whereHashmap.keySet()) {
            where += key + " =? AND ";
            selectionArgs[cnt] = whereHashmap.get(key);
            cnt++;
        }
        Log.e(TAG, "selectAllByOrArg: Before " + where);
        Log.e(TAG, "selectAllByOrArg: Before " + where.length());
        where = where.substring(0, where.length() - 5);
        Log.e(TAG, "updateByAndArgs: After substring " + where);
        ContentValues contentValues = new ContentValues();
        for (String key : hashMap.keySet()) {
            Log.e(TAG, "updateByAndArgs: KEY " + key);
            Log.e(TAG, "updateByAndArgs: KEY " + hashMap.get(key));
            // Each value is put as a String. SQLite column affinity stores a numeric string in an
            // integer column as an integer.
            contentValues.put(key, hashMap.get(key));
        }
        SQLiteDatabase database = this.getWritableDatabase();
        // Columns absent from hashMap keep their old values.
        int affectedRow = database.update(tableName, contentValues, where, selectionArgs);
        if (affectedRow > 0)
            status = true;
        return status;
    }
}
