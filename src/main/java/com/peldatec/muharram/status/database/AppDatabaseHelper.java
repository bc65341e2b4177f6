/*
 * Stores English and Hindi status lists in two SQLite tables through DbHelper and reads them back
 * as Post lists, highest id first. The two insert methods and the two select methods mirror each
 * other and differ only in the table and column names from AppDbConstants. Each public method
 * opens its own DbHelper from the given Context, and no state is kept between calls.
 */
package com.peldatec.muharram.status.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.peldatec.muharram.status.models.English;
import com.peldatec.muharram.status.models.Post;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper implements AppDbConstants {


    /**
     * Each status id is parsed to int, so a non-numeric id throws NumberFormatException and leaves
     * the earlier rows already stored. An id already in the table fails its insert, and
     * DbHelper.insert's false is ignored, so duplicates are skipped.
     */
    public void insertEnglishListStatus(Context context, List<English> englishList) {
        DbHelper dbHelper = new DbHelper(context);
        for (int pos = 0; pos < englishList.size(); pos++) {
            English english = englishList.get(pos);
            ContentValues contentValues = new ContentValues();
            contentValues.put(FLD_ENGLISH_ID, Integer.parseInt(english.getStatusId()));
            contentValues.put(FLD_ENGLISH_STATUS, english.getStatus());
            dbHelper.insert(TBL_ENGLISH, contentValues);
        }
    }

    /**
     * Takes English objects too, but writes them to the Hindi table, with the same parsing and
     * duplicate behaviour.
     */
    public void insertHindiListStatus(Context context, List<English> englishList) {
        DbHelper dbHelper = new DbHelper(context);
        for (int pos = 0; pos < englishList.size(); pos++) {
            English english = englishList.get(pos);
            ContentValues contentValues = new ContentValues();
            contentValues.put(FLD_HINDI_ID, Integer.parseInt(english.getStatusId()));
            contentValues.put(FLD_HINDI_STATUS, english.getStatus());
            dbHelper.insert(TBL_HINDI, contentValues);
        }
    }

    /**
     * Returns null, not an empty list, for an empty table, because selectByOrderDesc closes an
     * empty cursor and returns null. A non-null cursor has at least one row, so moveToFirst lands
     * on a row before the do-while reads it. Ids 1, 2, 3 come back as 3, 2, 1.
     */
    public List<Post> selectEnglishStatus(Context context) {
        List<Post> postList = null;
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = dbHelper.selectByOrderDesc(TBL_ENGLISH, FLD_ENGLISH_ID);
        if (cursor != null) {
            postList = new ArrayList<>();
            cursor.moveToFirst();
            do {
                Post post = getStatusEnglishObject(cursor);
                postList.add(post);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return postList;
    }

    public List<Post> selectHindiStatus(Context context) {
        List<Post> postList = null;
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = dbHelper.selectByOrderDesc(TBL_HINDI, FLD_HINDI_ID);
        if (cursor != null) {
            postList = new ArrayList<>();
            cursor.moveToFirst();
            do {
                Post post = getStatusHindiObject(cursor);
                postList.add(post);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return postList;
    }


    private Post getStatusHindiObject(Cursor cursor) {
        Post post = new Post();
        post.setStatus(cursor.getString(cursor.getColumnIndex(FLD_HINDI_STATUS)));
        // The row id is kept as the post's status id.
        post.setStatusId(cursor.getInt(cursor.getColumnIndex(FLD_HINDI_ID)));
        return post;
    }

    private Post getStatusEnglishObject(Cursor cursor) {
        Post post = new Post();
        post.setStatus(cursor.getString(cursor.getColumnIndex(FLD_ENGLISH_STATUS)));
        post.setStatusId(cursor.getInt(cursor.getColumnIndex(FLD_ENGLISH_ID)));
        return post;
    }

}
