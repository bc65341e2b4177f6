/*
 * Names the two tables and their columns, and builds the SQL that DbHelper runs to create and drop
 * them.
 */
package com.peldatec.muharram.status.database;

public interface AppDbConstants {

    //  ENGLISH
    String TBL_ENGLISH = "tbl_english";
    String FLD_ENGLISH_ID = "english_id";
    String FLD_ENGLISH_STATUS = "english_status";
    String CREATE_TABLE_ENGLISH = "create table " + TBL_ENGLISH + " ( " + FLD_ENGLISH_ID + " integer PRIMARY KEY, " + FLD_ENGLISH_STATUS + " text )";

    //  HINDI
    String TBL_HINDI = "tbl_hindi";
    String FLD_HINDI_ID = "hindi_id";
    String FLD_HINDI_STATUS = "hindi_status";
    String CREATE_TABLE_HINDI = "create table " + TBL_HINDI + " ( " + FLD_HINDI_ID + " integer PRIMARY KEY, " + FLD_HINDI_STATUS + " text )";

    /**
     * DbHelper.onUpgrade runs every drop here and then every create, so a new table needs an entry
     * in both arrays.
     */
    String[] dropTableNames = {"drop table if exists " + TBL_ENGLISH, "drop table if exists " + TBL_HINDI};
    String[] createTableNames = {CREATE_TABLE_ENGLISH, CREATE_TABLE_HINDI};
}
