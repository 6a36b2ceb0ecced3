/*
 * Holds one answer record: id, qid, sender name and answer text. The fields are public, so they
 * can be set through the full constructor or directly, and integer codes for the answer kinds
 * follow.
 */
package com.obnebex.novopresenter.voting;

public class Answer {

    public int id;
    public int qid;
    public String senderName;
    public String answer;

    public Answer() {}

    public Answer(int id, int qid, String senderName, String answer) {
        this.id = id;
        this.qid = qid;
        this.senderName = senderName;
        this.answer = answer;
    }

    /**
     * Answer kind codes run in order from 1 to 9: true, false, thumbs up, thumbs down, then
     * choices A to E.
     */
    public static final int JASON_TYPE_TRUE = 1;
    public static final int JASON_TYPE_FALSE = 2;
    public static final int JASON_TYPE_THUMBS_UP = 3;
    public static final int JASON_TYPE_THUMBS_DOWN = 4;
    public static final int JASON_TYPE_A = 5;
    public static final int JASON_TYPE_B = 6;
    public static final int JASON_TYPE_C = 7;
    public static final int JASON_TYPE_D = 8;
    public static final int JASON_TYPE_E = 9;
}
