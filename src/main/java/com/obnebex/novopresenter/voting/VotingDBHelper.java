/*
 * Opens a versioned SQLite database under a name the caller gives, and publishes as constants the
 * table names, column names, and CREATE and DROP statements for a questions table and an answers
 * table. SQLiteOpenHelper calls onCreate on first open, and calls onUpgrade or onDowngrade when
 * the stored version differs from DATABASE_VERSION. Both version-change paths drop the questions
 * table and then call onCreate.
 */
package com.obnebex.novopresenter.voting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VotingDBHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME_QUESTIONS = "questions";
    public static final String TABLE_NAME_ANSWERS = "answers";
    /**
     * SQLiteOpenHelper stores this in the database; raising it triggers onUpgrade the next time an
     * existing database opens, and lowering it triggers onDowngrade.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * Type strings start with a space so they can follow a column name directly in the
     * concatenated statements.
     */
    public static final String SQL_TYPE_INTEGER = " INTEGER";
    public static final String SQL_TYPE_TEXT = " TEXT";
    public static final String SQL_TYPE_BLOB = " BLOB";
    public static final String COMMA_SEP = ",";

    /**
     * Both tables name their key id, and both have an answer column: TEXT in questions, INTEGER in
     * answers.
     */
    public static final String FIELD_QUESTION_ID = "id";
    public static final String FIELD_QUESTION_TITLE = "title";
    public static final String FIELD_QUESTION_SUBJECT = "subject";
    public static final String FIELD_QUESTION_RICHSUBJECT = "richSubject";
    public static final String FIELD_QUESTION_TYPE = "type";
    public static final String FIELD_QUESTION_IMPORT_FILE = "import_file";
    public static final String FIELD_QUESTION_FILE_TYPE = "file_type";
    public static final String FIELD_QUESTION_ANSWER = "answer";

    public static final String FIELD_ANSWER_ID = "id";
    public static final String FIELD_ANSWER_SENDER_NAME = "sender_name";
    public static final String FIELD_ANSWER_ANSWER = "answer";
    public static final String FIELD_ANSWER_QID = "qid";
    public static final String FIELD_ANSWER_IMAGE = "image";

    /**
     * Expands to CREATE TABLE questions (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,title TEXT,
     * ... ,answer TEXT); the last column has no COMMA_SEP, so the column list does not end in a
     * comma.
     */
    public static final String SQL_CREATE_QUESTION_ENTRIES =
            "CREATE TABLE " + TABLE_NAME_QUESTIONS + " (" +
                    FIELD_QUESTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" + COMMA_SEP +
                    FIELD_QUESTION_TITLE + SQL_TYPE_TEXT + COMMA_SEP +
                    FIELD_QUESTION_SUBJECT + SQL_TYPE_TEXT + COMMA_SEP +
                    FIELD_QUESTION_RICHSUBJECT + SQL_TYPE_TEXT + COMMA_SEP +
                    FIELD_QUESTION_TYPE + SQL_TYPE_INTEGER + COMMA_SEP +
                    FIELD_QUESTION_IMPORT_FILE + SQL_TYPE_BLOB + COMMA_SEP +
                    FIELD_QUESTION_FILE_TYPE + SQL_TYPE_TEXT + COMMA_SEP +
                    FIELD_QUESTION_ANSWER + SQL_TYPE_TEXT +
                    ")";

    /**
     * IF EXISTS turns the drop into a no-op when the table is absent, so it does not fail.
     */
    public static final String SQL_DELETE_QUES_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME_QUESTIONS;

    /**
     * qid is a plain INTEGER column with no foreign key clause, so SQLite does not check it
     * against questions.id.
     */
    public static final String SQL_CREATE_ANS_ENTRIES =
            "CREATE TABLE " + TABLE_NAME_ANSWERS + " (" +
                    FIELD_ANSWER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" + COMMA_SEP +
                    FIELD_ANSWER_QID + SQL_TYPE_INTEGER + COMMA_SEP +
                    FIELD_ANSWER_SENDER_NAME + SQL_TYPE_TEXT + COMMA_SEP +
                    FIELD_ANSWER_ANSWER + SQL_TYPE_INTEGER + COMMA_SEP +
                    FIELD_ANSWER_IMAGE + SQL_TYPE_BLOB +
                    ")";

    public static final String SQL_DELETE_ANS_ENTRIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME_ANSWERS;

    /**
     * name is the database file name handed to SQLiteOpenHelper; the null factory selects the
     * default cursor.
     */
    public VotingDBHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // This method drops only the questions table and leaves the answers table in place.
        sqLiteDatabase.execSQL(SQL_DELETE_QUES_ENTRIES);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade, which throws, with the
        // same drop path as an upgrade.
        onUpgrade(sqLiteDatabase, oldVersion, newVersion);
    }
}
