/*
 * Stores one series of answers in SQLite: a table with an int primary key id and a TEXT answer.
 * Answers are written one per question, wiped all at once, and read back in id order. An upgrade
 * drops and recreates the table, so stored answers are lost.
 */
package com.code.belyamani;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CodeDatabase extends SQLiteOpenHelper {

    private static final int databaseVersion = 1;
    private static final String databaseName = "CodeDatabase";
    private static final String TABLE_ANSWERS = "Answers";

    private static final String ID = "id";
    private static final String ANSWER = "answer";

    CodeDatabase(Context context) {
        super(context, databaseName, null, databaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_ANSWERS_TABLE = "CREATE TABLE " + TABLE_ANSWERS + "(" +
                ID + " int PRIMARY KEY," + ANSWER + " TEXT )";
        db.execSQL(CREATE_ANSWERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWERS);
        onCreate(db);
    }

    /**
     * Opens and closes the database on each call. Because id is a primary key, an insert for an id
     * that already exists fails, so callers clear the table first.
     */
    void addAnswer(int id, String answer){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID,id);
        values.put(ANSWER,answer);

        db.insert(TABLE_ANSWERS,null,values);
        db.close();
    }

    void dropAnswers(){
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = String.format("delete from %s", TABLE_ANSWERS);
        db.execSQL(sql);
    }

    /**
     * Runs one query per id, so index i - 1 of the list holds question i. For example, len 20
     * means 20 queries. A row must exist for every id from 1 to len.
     */
    ArrayList<String> getAnswers(int len){
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<String> answers = new ArrayList<>();
        for (int i = 1; i <= len; i++) {
            Cursor cursor = db.query(TABLE_ANSWERS, new String[]{ID, ANSWER}, ID + "=?",
                    new String[]{String.valueOf(i)}, null, null, null, null);
            if (cursor != null)
                cursor.moveToFirst();

            answers.add(cursor.getString(1));
            cursor.close();
        }
        db.close();
        return answers;
    }

}
