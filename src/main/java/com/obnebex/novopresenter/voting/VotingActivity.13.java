package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
    private File mFile;
    private int mMode = -1;
    private ViewGroup mQuestionLayout;
    private ViewGroup mStatisticLayout;
    private ViewGroup mOpenEndedLayout;
    private ViewGroup mSummayLayout;
    private ViewGroup mStudentLayout;
    private QuestionAdapter mQuestionAdapter;
    private ArrayList<Question> mQuestionList = new ArrayList<Question>();  // Use 'id' to index which question.
    private ArrayList<ArrayList<Object>> mAnswerList = new ArrayList<ArrayList<Object>>();
    private HashSet<String> mAnswerSet = new HashSet<String>();
    private int mQuestionIndex = 0;
    private int mStatusIndex = -1;
    private boolean mChanged = false;
    private boolean mShowCorrectAns = false;

    // For student's side.
    private static String mRichSubject = "";
    private static Object mSubmitAns = 0;
    private static String mSubmitPath = "";
    private int mQIndex_S = 0;

    /**
     * Applies one question pushed to the student's side. A bitmap answer is recycled before its
     * slot is overwritten. The correct-answer dialog is shown only when the payload carries a
     * non-empty "correct" field.
     */
    private void parseJsonStudent(JSONObject data) {
        try {
            mQIndex_S = data.getInt("num");
            // The student's side always keeps the received question in the first slot.
            int qId = 0;

            // Pads the list up to slot qId, so that on the first call an empty list gets a
            // placeholder question at index 0.
            for (int i = mQuestionList.size(); i <= qId; ++i) {
                mQuestionList.add(new Question(i, "", "", "", 0, null, "", 0));
            }
            Question q = mQuestionList.get(qId);

            // The previous answer bitmap is recycled before the field is reassigned, otherwise it
            // could no longer be reached to free it.
            if (q.answer != null && q.answer.getClass().equals(Bitmap.class))
                ((Bitmap)q.answer).recycle();
            q.title = data.getString("title");
            q.subject = data.getString("subject");
            q.richSubject = data.getString("richSubject");
            q.type = data.getInt("type");
            // A bitmap answer is copied, so that recycling q.answer later never recycles the
            // static mSubmitAns it came from.
            q.answer = (!mSubmitAns.getClass().equals(Bitmap.class)) ? mSubmitAns : ((Bitmap)mSubmitAns).copy(Bitmap.Config.ARGB_8888, true);
            q.uploadPath = mSubmitPath;

            // Questions are told apart only by their rich subject text. A resend of the same
            // question keeps the submitted answer and upload path.
            if (!mRichSubject.equals(q.richSubject)) {// This is a new question. Then clear old answers.
                if (q.answer != null && q.answer.getClass().equals(Bitmap.class))
                    ((Bitmap) q.answer).recycle();
                if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class))
                    ((Bitmap) mSubmitAns).recycle();
                // 0 is the "no answer" value. Code below casts answer to int, so it must stay a
                // non-null Integer here.
                q.answer = mSubmitAns = 0; // Can't be 'null' because we need to know 'answer' is integer or bitmap.
                mSubmitPath = "";
                q.uploadPath = "";
                mShowCorrectAns = false;
                NovoDialog.dismissAll();
            }

            // The old image is recycled before it is replaced, so a question without "image" ends
            // with importFile == null.
            if (q.importFile != null) {
                q.importFile.recycle();
                q.importFile = null;
            }
            if (!data.isNull("image")) {
                byte[] imgByte = Base64.decode(data.getString("image"), Base64.DEFAULT);
                q.importFile = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            }

            // Types 1 and 6 never get a correct/incorrect dialog here, even when "correct" is
            // present.
            if (q.type != 1 && q.type != 6 && data.has("correct")) {
                String s_ans = data.getString("correct");
                if (!s_ans.isEmpty()) {
                    String title;
                    String text = "";
                    Bitmap image;
                    // An answer of 0 means nothing was submitted, so the time-up dialog is shown
                    // whatever the correct answer is.
                    if ((int)q.answer == 0) {
                        title = getResources().getString(R.string.times_up) + "!";
                        text = getResources().getString(R.string.you_havent_summited_your_answer);
                        image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_timeout)).getBitmap();
                    }
                    else  {
                        // Integer.valueOf throws NumberFormatException on a non-numeric value. The
                        // generic catch below logs it, and the mode switch and UI refresh after
                        // the try still run.
                        int correctAns = Integer.valueOf(s_ans);
                        if ((int) q.answer == correctAns) {
                            title = getResources().getString(R.string.correct) + "!";
                            image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_correct)).getBitmap();
                        } else {
                            title = getResources().getString(R.string.incorrect) + "!";
                            text = getResources().getString(R.string.the_correct_answer_is) + " ";
                            image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_incorrect)).getBitmap();
                            // Codes 1 and 2 are shown as TRUE/FALSE. Codes 5..9 map to letters,
                            // for example 5 -> 'A' and 7 -> 'C'. Any other code leaves only the
                            // "correct answer is" prefix.
                            switch (correctAns) {
                                case 1:
                                    text += getResources().getString(R.string.true2).toUpperCase(Locale.ENGLISH) + ".";
                                    break;
                                case 2:
                                    text += getResources().getString(R.string.false2).toUpperCase(Locale.ENGLISH) + ".";
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    text += new String(Character.toChars(correctAns + 'A' - 5)) + ".";
                                    break;
                            }
                        }
                    }

                    // Any dialog still open is closed first, so only one result dialog is on
                    // screen.
                    NovoDialog.dismissAll();
                    final NovoDialog d = new NovoDialog(this);
                    d.setDialog(title, text, getResources().getString(R.string.ok), "", image);
                    d.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                    d.show();
                    mShowCorrectAns = true;
                }
            }

            Log.i("VotingActivity", "[parseJsonStudent] qId = " + qId + ", type = " + q.type);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The first question received while in mode 4 switches to the student layout. Clearing
        // mRichSubject makes the next payload count as a new question.
        if (mMode == 4) {
            mRichSubject = "";
            setMode(5);
        }
        updateWidget();
        mQuestionAdapter.notifyDataSetChanged();
    }

    /*=============================================
     * Function section
     *=============================================*/
    public boolean loadFile(String fileName) {
        // Reads a .db file with a "questions" table and an "answers" table into the in-memory
        // lists. Any exception shows the damaged-file dialog, puts the view in mode 0 and returns
        // false.
        Bitmap image_blob;
        boolean isSuccess = true;

        if (fileName == null || !NovoConstant.getFileExtension(fileName).equals("db")) {
            return false;
        }
        mFile = new File(fileName);

        SQLiteDatabase readfile = null;
        try {
            readfile = new VotingDBHelper(this, fileName).getReadableDatabase();
            Cursor cursor1 = readfile.query("questions", null, null, null, null, null, null);
            clearQuestion();
            clearAnswer();
            if (cursor1.moveToFirst()) {
                do {
                    byte[] original_image = cursor1.getBlob(5);
                    image_blob = null;
                    int type = cursor1.getInt(4);
                    Integer answer = null;
                    if (original_image != null)
                        image_blob = BitmapFactory.decodeStream(new ByteArrayInputStream(original_image));
                    if (type != 6) {
                        // Stored answers carry a per-type offset: 2 for type 1 and 4 for types
                        // 3..5. In memory they are kept without it, for example a type-1 stored
                        // "3" loads as 1. Empty or null loads as 0. Type 6 keeps a null answer.
                        answer = (cursor1.getString(7) != null && !cursor1.getString(7).isEmpty()) ? Integer.parseInt(cursor1.getString(7)) : 0;
                        switch (type) {
                            case 1:
                                answer -= 2; break;
                            case 3: case 4: case 5:
                                answer -= 4; break;
                        }
                        // Anything at or below the offset collapses to 0, the "no answer" value.
                        if (answer <= 0) answer = 0;
                    }
                    mQuestionList.add(new Question(cursor1.getInt(0), cursor1.getString(1), cursor1.getString(2), cursor1.getString(3), type, image_blob, cursor1.getString(6), answer));
                } while (cursor1.moveToNext());

                cursor1.close();
            }
            // A file with no questions is treated as damaged.
            if (mQuestionList.size() == 0) {
                throw new SQLiteException("Loading file fails. mQuestionList.size() == 0.");
            }

            Cursor cursor2 = readfile.query("answers", null, null, null, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    // Senders are matched case-insensitively, so "Bob" and "bob" share one answer
                    // row.
                    ArrayList<Object> tmp_list = findAnswer(cursor2.getString(2));
                    if (tmp_list == null)
                        tmp_list = addAnswer(cursor2.getString(2));

                    int qid = cursor2.getInt(1);
                    int type = 0;
                    int tmp_answer = 0;
                    int index = -1; // Index of specific question that needs to insert answer.
                    for (int i = 0; i < mQuestionList.size(); ++i) {
                        if (mQuestionList.get(i).id == qid) {
                            index = i;
                            break;
                        }
                    }
                    // Row layout: index 0 is the sender name and index i+1 is the answer to
                    // mQuestionList[i]. Answers are placed by matching the stored qid against
                    // question ids.
                    type = mQuestionList.get(index).type;
                    if (type != 6) {
                        tmp_answer = cursor2.getInt(3);
                        switch (type) {
                            case 1:
                                tmp_answer -= 2; break;
                            case 3: case 4: case 5:
                                tmp_answer -= 4; break;
                        }
                        if (tmp_answer < 0) tmp_answer = 0;
                        // Slots that no stored row fills keep the 127 placeholder set by
                        // addAnswer.
                        tmp_list.set(index + 1, tmp_answer);
                    } else {
                        image_blob = null;
                        byte[] binaryImage = cursor2.getBlob(4);
                        if (binaryImage != null) {
                            image_blob = BitmapFactory.decodeByteArray(binaryImage, 0, binaryImage.length);
                        }
                        tmp_list.set(index + 1, image_blob);
                    }
                } while (cursor2.moveToNext());

                cursor2.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            setMode(0);
            updateToolbar();
            isSuccess = false;
            final NovoDialog d = new NovoDialog(this);
            d.setDialog(getResources().getString(R.string.error), getResources().getString(R.string.file_is_damaged) + ": " + fileName, getResources().getString(R.string.confirm));
            d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }

        // The database is closed on both the success path and the failure path.
        if (readfile != null)
            readfile.close();

        System.gc();
        return isSuccess;
    }

    public void saveFile(String fileName) {
        // The old database is dropped first, so the CREATE TABLE statements below run against an
        // empty file.
        deleteDatabase(fileName);
        SQLiteDatabase savefile = new VotingDBHelper(this, fileName).getWritableDatabase();

        String create_question_table = "CREATE TABLE questions (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,title TEXT,subject TEXT,richSubject TEXT,type INTEGER,import_file BLOB,file_type TEXT,answer TEXT)";
        savefile.execSQL(create_question_table);

        for (Question question : mQuestionList) {
            byte[] imgByte = null;
            String fileType = "";
            if (question.importFile != null) {
                Bitmap tmp_bitmap = question.importFile;
                ByteArrayOutputStream temp = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect on the stored image.
                tmp_bitmap.compress(Bitmap.CompressFormat.PNG, 0, temp);
                imgByte = temp.toByteArray();
                fileType = "png";
            }

            ContentValues tmp_values = new ContentValues();
            tmp_values.put("id", question.id);
            tmp_values.put("title", question.title);
            tmp_values.put("subject", question.subject);
            tmp_values.put("richSubject", question.richSubject);
            tmp_values.put("type", question.type);
            tmp_values.put("import_file", imgByte);
            tmp_values.put("file_type", fileType);
            // Re-applies the per-type offset removed in loadFile, for example a type 3..5 answer
            // of 2 is stored as "6".
            if (question.type != 6) {
                int correctAnswer = (Integer) question.answer;
                switch (question.type) {
                    case 1:
                        correctAnswer += 2; break;
                    case 3: case 4: case 5:
                        correctAnswer += 4; break;
                }
                tmp_values.put("answer", String.valueOf(correctAnswer));
            } else {
                tmp_values.put("answer", String.valueOf(question.answer));
            }
            savefile.insert("questions", null, tmp_values);
        }

        int index = 0;

        String create_answer_table = "CREATE TABLE answers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,qid INTEGER,sender_name TEXT,answer INTEGER,image BLOB)";
        savefile.execSQL(create_answer_table);
        for (ArrayList<Object> list : mAnswerList) {
            for (int i = 0; i < mQuestionList.size(); ++i) {
                ContentValues tmp_values = new ContentValues();
                // index advances for every question of every sender, including skipped rows, so
                // answer ids can have gaps.
                tmp_values.put("id", index);
                tmp_values.put("qid", mQuestionList.get(i).id);
                tmp_values.put("sender_name", (String)list.get(0));

                int type = mQuestionList.get(i).type;
                if (type != 6) {
                    int answer = (Integer) list.get(i + 1);
                    // 127 marks a question this sender never answered, and no row is written for
                    // it.
                    if (answer != 127) {
                        switch (type) {
                            case 1:
                                answer += 2; break;
                            case 3: case 4: case 5:
                                answer += 4; break;
                        }
                        tmp_values.put("answer", answer);
                        savefile.insert("answers", null, tmp_values);
                    }
                } else if (!(list.get(i+1) instanceof Integer)) {
                    byte[] imgByte = null;
                    if (list.get(i+1) != null && list.get(i+1).getClass().equals(Bitmap.class)) {
                        ByteArrayOutputStream temp = new ByteArrayOutputStream();
                        ((Bitmap)list.get(i+1)).compress(Bitmap.CompressFormat.JPEG, 100, temp);
                        imgByte = temp.toByteArray();
                    }
                    tmp_values.put("image", imgByte);
                    savefile.insert("answers", null, tmp_values);
                }
                ++index;
            }
        }

        savefile.close();
        mChanged = false;
        Toast.makeText(this, getString(R.string.is_saved, fileName), Toast.LENGTH_LONG).show();
        System.gc();
    }

    /**
     * Shows the layouts for one mode: 0 empty, 1 question editor, 3 summary, 4 entering student
     * mode (clears data), 5 student view. Setting the current mode again does nothing, so the
     * layout and the updateWidget call run only on a change.
     */
    public void setMode(int mode) {
        if (mode == mMode) return;
        mMode = mode;
        Log.i("VotingActivity", "setMode: mMode = " + mMode);

        switch (mMode) {
            case 0:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                findViewById(R.id.voting_watermark).setVisibility(View.VISIBLE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                break;
            case 1:
                mQuestionLayout.setVisibility(View.VISIBLE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            // Mode 2 leaves the statistic and open-ended layouts as they are, so callers choose
            // which of them to show.
            case 2:
                mQuestionLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            case 3:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.VISIBLE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            case 4: // Launch student's mode.
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                findViewById(R.id.voting_toolbar).setVisibility(View.GONE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                clearQuestion();
                clearAnswer();
                break;
            case 5:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.voting_toolbar).setVisibility(View.GONE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                break;
        }
        updateWidget();
    }

    public void setQuestion(int index) {
        // With no questions the index is left unchanged, so it cannot point past an empty list.
        if (mQuestionList.size() <= 0) {
            return;
        }
        mQuestionIndex = index;
        updateWidget();
    }

    /**
     * Bitmaps are recycled before the list is cleared, because after clear() nothing still holds
     * them.
     */
    public void clearQuestion() {
        for (Question q : mQuestionList) {
            if (q.importFile != null) {
                q.importFile.recycle();
            }
            if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
                ((Bitmap) q.answer).recycle();
            }
        }
        mQuestionIndex = 0;
        mQuestionList.clear();
        System.gc();
    }

    /**
     * Only type-6 slots can hold a bitmap, and other slots are skipped. The loop walks
     * mQuestionList, so the question list must still match the answer rows when this runs.
     */
    public void clearAnswer() {
        for (ArrayList<Object> list : mAnswerList) {
            for (int i = 0; i < mQuestionList.size(); ++i) {
                Object obj = list.get(i + 1);
                if (mQuestionList.get(i).type != 6) continue;
                if (obj != null && obj.getClass().equals(Bitmap.class)) {
                    ((Bitmap) obj).recycle();
                }
            }
        }
        mAnswerList.clear();
        mAnswerSet.clear();
        mShowCorrectAns = false;
        System.gc();
    }

    /**
     * Returns the first row whose sender matches case-insensitively, or null when there is none.
     */
    public ArrayList<Object> findAnswer(String userName) {
        for (ArrayList<Object> list : mAnswerList) {
            if (((String)list.get(0)).toLowerCase(Locale.getDefault()).equals(userName.toLowerCase(Locale.getDefault()))) {
                return list;
            }
        }
        return null;
    }

    /**
     * Builds a row [userName, answers...]. Questions with no value supplied get the 127 "not
     * answered" placeholder. mAnswerSet keeps the name in its original case.
     */
    public ArrayList<Object> addAnswer(String userName, Object... objects) {
        ArrayList<Object> list = new ArrayList<Object>();
        mAnswerList.add(list);
        mAnswerSet.add(userName);

        list.add(userName);
        for (int i = 0; i < mQuestionList.size(); ++i) {
            if (i < objects.length) {
                list.add(objects[i]);
            } else {
                list.add(127);
            }
        }
        return list;
    }

    /* int[] t = getParticipantInfo(0);
     * t[0] = noResponse number;
     * t[1] = hasResponse number;
     * t[2] = total. (t[0] + t[1])
     */
    private int[] getParticipantInfo(int index) {
        // Integer slots holding 127 count toward no total. 0 counts as no response. For open-ended
        // answers, null counts as no response. For example, answers {0, 3, 127} give {1, 1, 2}.
        int[] t = new int[] {0, 0, 0};
        for (int i = 0; i < mAnswerList.size(); ++i) {
            ArrayList<Object> al = mAnswerList.get(i);
            int j = index + 1;
            // Rows created before the question existed are shorter than index + 1 and are left out
            // of every count.
            if (j >= al.size()) {
                continue;
            }
            if (al.get(j) instanceof Integer) {
                if ((Integer)al.get(j) != 127) {
                    t[2]++;
                    if ((Integer)al.get(j) == 0)
                        t[0]++;
                    else
                        t[1]++;
                }
            } else {
                t[2]++;
                if (al.get(j) == null)
                    t[0]++;
                else
                    t[1]++;
            }
        }
        return t;
    }

    public void updateToolbar() {
        // While mStatusIndex is not -1, open, save, clear and export are all disabled. Save, clear
        // and export also stay off in mode 0, when no file is loaded.
        findViewById(R.id.voting_toolbar_open).setEnabled(mStatusIndex == -1);
        findViewById(R.id.voting_toolbar_save).setEnabled(mStatusIndex == -1 && mMode != 0);
        findViewById(R.id.voting_toolbar_clear).setEnabled(mStatusIndex == -1 && mMode != 0);
        findViewById(R.id.voting_toolbar_export).setEnabled(mStatusIndex == -1 && mMode != 0);
    }
}
