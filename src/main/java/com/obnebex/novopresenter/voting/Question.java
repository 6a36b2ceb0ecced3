/*
 * Holds one question. The constructor sets the eight content fields, while isShowAnswer,
 * uploadPath and status keep their defaults until they are assigned directly. Codes 1 to 6 for the
 * question kinds follow as constants.
 */
package com.obnebex.novopresenter.voting;

import android.graphics.Bitmap;

public class Question {

    public int id;
    public String title;
    public String subject;
    public String richSubject;
    public int type;
    public Bitmap importFile;
    public String fileType;
    public Object answer;

    /**
     * These three are not constructor parameters; uploadPath starts non-null, so string calls on
     * it work before any path is set.
     */
    public boolean isShowAnswer = false;

    public String uploadPath = "";

    public boolean status = false;

    public Question() {}

    public Question(int id, String title, String subject, String richSubject, int type, Bitmap importFile, String fileType, Object answer) {
        this.id = id;
        this.title = title;
        this.subject = subject;
        this.richSubject = richSubject;
        this.type = type;
        this.importFile = importFile;
        this.fileType = fileType;
        this.answer = answer;
    }

    /**
     * Question kind codes 1 to 6; codes 3 to 5 name how many choices are offered.
     */
    public static final int TYPE_THUMBS_UP_DOWN = 1;
    public static final int TYPE_TRUE_FALSE = 2;
    public static final int TYPE_3CHOICES = 3;
    public static final int TYPE_4CHOICES = 4;
    public static final int TYPE_5CHOICES = 5;
    public static final int TYPE_OPEN_ENDED = 6;
}
