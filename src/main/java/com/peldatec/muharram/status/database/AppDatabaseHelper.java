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
     * Each status id must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException. Rows inserted before the failing one stay in the table, because every
     * row is a separate insert.
     */
    public void insertEnglishListStatus(Context context, List<English> englishList) {
        DbHelper dbHelper = new DbHelper(context);
        for (int pos = 0; pos < englishList.size(); pos++) {
            English indexEnglishList = englishList.get(pos);
            ContentValues contentValues = new ContentValues();
            contentValues.put(FLD_ENGLISH_ID, Integer.parseInt(indexEnglishList.getStatusId()));
            contentValues.put(FLD_ENGLISH_STATUS, indexEnglishList.getStatus());
            // A repeated id hits the primary key. The insert then reports false, that row is
            // skipped and the loop goes on.
            dbHelper.insert(TBL_ENGLISH, contentValues);
        }
    }

    /**
     * Same rules as insertEnglishListStatus, but rows go to the Hindi table while the list still
     * holds English model objects.
     */
    public void insertHindiListStatus(Context context, List<English> englishList) {
        DbHelper dbHelper = new DbHelper(context);
        for (int pos = 0; pos < englishList.size(); pos++) {
            English indexEnglishList = englishList.get(pos);
            ContentValues contentValues = new ContentValues();
            contentValues.put(FLD_HINDI_ID, Integer.parseInt(indexEnglishList.getStatusId()));
            contentValues.put(FLD_HINDI_STATUS, indexEnglishList.getStatus());
            dbHelper.insert(TBL_HINDI, contentValues);
        }
    }

    /**
     * Returns null, not an empty list, when the table has no rows, because selectByOrderDesc gives
     * null for an empty result. Rows come highest id first.
     */
    public List<Post> selectEnglishStatus(Context context) {
        List<Post> folderList = null;
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = dbHelper.selectByOrderDesc(TBL_ENGLISH, FLD_ENGLISH_ID);
        if (cursor != null) {
            folderList = new ArrayList<>();
            // The do-while reads the first row without a check, since a non-null cursor from
            // selectByOrderDesc always holds at least one row.
            cursor.moveToFirst();
            do {
                Post foldersObject = getStatusEnglishObject(cursor);
                folderList.add(foldersObject);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return folderList;
    }

    public List<Post> selectHindiStatus(Context context) {
        List<Post> folderList = null;
        DbHelper dbHelper = new DbHelper(context);
        Cursor cursor = dbHelper.selectByOrderDesc(TBL_HINDI, FLD_HINDI_ID);
        if (cursor != null) {
            folderList = new ArrayList<>();
            cursor.moveToFirst();
            do {
                Post foldersObject = getStatusHindiObject(cursor);
                folderList.add(foldersObject);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return folderList;
    }


    private Post getStatusHindiObject(Cursor cursor) {
        Post folders = new Post();
        folders.setQuestion(cursor.getString(cursor.getColumnIndex(FLD_HINDI_STATUS)));
        // The row id is kept as the post's colorpos.
        folders.setColorpos(cursor.getInt(cursor.getColumnIndex(FLD_HINDI_ID)));
        return folders;
    }

    private Post getStatusEnglishObject(Cursor cursor) {
        Post folders = new Post();
        folders.setQuestion(cursor.getString(cursor.getColumnIndex(FLD_ENGLISH_STATUS)));
        folders.setColorpos(cursor.getInt(cursor.getColumnIndex(FLD_ENGLISH_ID)));
        return folders;
    }

}
