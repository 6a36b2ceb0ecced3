/*
 * Shows a student's view of a vote sent by the presenter. JSON bytes are parsed into a single
 * Question, shown as thumbs, choice buttons or a picture picker, and the chosen answer is sent
 * back as JSON on a background task. Data comes in through the newInstance arguments or
 * parseJsonStudent and fills mQuestionList. Every state change then goes through updateWidget,
 * which redraws the controls and asks the activity to sync. Static fields keep the submitted
 * answer, path, last loaded rich subject and zoom across fragment instances. setMode(4) must run
 * before the first parse, which then switches to mode 5.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.voting.Answer;
import com.obnebex.novopresenter.voting.ExScrollView;
import com.obnebex.novopresenter.voting.Question;
import com.obnebex.novopresenter.voting.VotingActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentVoting extends Fragment {
    public static final String TAG = "FragmentVoting";
    private static final String EXTRA_STUDENT_DATA = "EXTRA_STUDENT_DATA";
    /**
     * Holds the raw array from the last parse that finished without a JSONException; a failed
     * parse leaves the earlier value.
     */
    public static byte[] questionData = null;
    /**
     * Checked in onCreateView: the argument bytes are parsed there only when this is true.
     */
    public static boolean isVotingStarted = false;
    private NovoPresenterActivity mActivity;
    private ViewGroup mRoot;
    private ViewGroup mStudentLayout;

    /**
     * Starts at -1 so that the first setMode call always differs and applies its layout changes.
     */
    private int mMode = -1;
    /**
     * Rich subject last loaded into the WebView. updateWidget compares against it to skip a
     * reload, and parseJsonStudent compares against it to tell a new question from a repeat of the
     * current one.
     */
    private static String mRichSubject = "";
    /**
     * Last submitted answer: an Integer code, a Bitmap copy for picture answers, or 0 when nothing
     * was sent. Because it is static it survives fragment recreation and is put back into the
     * question on the next parse.
     */
    private static Object mSubmitAns = 0;
    private static String mSubmitPath = "";
    /**
     * WebView text zoom percentage, changed in steps of 4 and clamped to 40..200 by the zoom
     * buttons.
     */
    private static int mTextZoom = 100;
    private ArrayList<Question> mQuestionList = new ArrayList<Question>();
    private int mQuestionIndex = 0;
    /**
     * Set once the correct-answer dialog has been shown; while true, updateWidget keeps the submit
     * button disabled.
     */
    private boolean mShowCorrectAns = false;

    /**
     * The student bytes travel in the fragment arguments so they are still available when the
     * fragment is recreated; onCreateView reads them back.
     */
    public static FragmentVoting newInstance(byte[] studentData) {
        Bundle args = new Bundle();
        args.putByteArray(EXTRA_STUDENT_DATA, studentData);
        Log.i(TAG, "FragmentVoting newInstance");

        FragmentVoting fragment = new FragmentVoting();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the shared submission state so the next question does not start with a resubmit
     * prompt or a restored answer.
     */
    public static void clearSubmitAns() {
        mSubmitAns = 0;
        mSubmitPath = "";
    }

    /**
     * Shows the masks over the refresh, sort, annotation and select menu items, hides group saving
     * and choosing, and hides the browser items. This relies on FragmentTitle's static views
     * already existing.
     */
    public void controlMenuVisible() {
        Log.i(TAG, "controlMenuVisible");
        FragmentTitle.menu_refresh_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_sort_by_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_save_group.setVisibility(View.GONE);
        FragmentTitle.menu_choose_group.setVisibility(View.GONE);
        mActivity.checkPlayPauseMenu();
        FragmentTitle.menu_annotation_mask.setVisibility(View.VISIBLE);
        FragmentTitle.menu_select_mask.setVisibility(View.VISIBLE);
        FragmentTitle.hideBrowserMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host activity is always a NovoPresenterActivity; mActivity is used
        // later by updateRemoteViewer and the submit flow.
        mActivity = (NovoPresenterActivity) getActivity();
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_voting, container, false);
        mRoot.setOnClickListener(null);
        // All student controls live under this group, so setMode shows or hides the whole answer
        // UI with one call on it.
        mStudentLayout = (ViewGroup) mRoot.findViewById(R.id.fragment_voting_student);
        NovoPresenterActivity.isInFragmentUser = false;

        // Menu and title bar are reset each time the view is created because FragmentTitle is
        // shared with other fragments.
        controlMenuVisible();
        updateTitlebar();

        ((ExScrollView) mStudentLayout.findViewById(R.id.voting_student_scroll)).setMaxHeight(Resources.getSystem().getDisplayMetrics().heightPixels - (int) NovoConstant.dpToPixel(334));
        ((ExScrollView) mStudentLayout.findViewById(R.id.voting_student_scroll)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Only ACTION_UP requests a sync, so one sync happens per finished scroll gesture.
                // Returning false leaves the scroll view's own handling intact.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        updateRemoteViewer();
                        break;
                }
                return false;
            }
        });
        // Every button shares one listener, which tells them apart by view id.
        mStudentLayout.findViewById(R.id.voting_student_enlarge).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_reduce).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_thumbs_down).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_thumbs_up).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_choice_answer1).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_choice_answer2).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_choice_answer3).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_choice_answer4).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_choice_answer5).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_picture_button).setOnClickListener(onStudentClickListener);
        mStudentLayout.findViewById(R.id.voting_student_submit).setOnClickListener(onStudentClickListener);

        (((Button) mStudentLayout.findViewById(R.id.voting_student_choice_answer1))).setTextSize(18);
        (((Button) mStudentLayout.findViewById(R.id.voting_student_choice_answer2))).setTextSize(18);
        (((Button) mStudentLayout.findViewById(R.id.voting_student_choice_answer3))).setTextSize(18);
        (((Button) mStudentLayout.findViewById(R.id.voting_student_choice_answer4))).setTextSize(18);
        (((Button) mStudentLayout.findViewById(R.id.voting_student_choice_answer5))).setTextSize(18);
        // Stretches the picture button to the full width whatever the layout file sets.
        ViewGroup.LayoutParams params = mStudentLayout.findViewById(R.id.voting_student_picture_button).getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mStudentLayout.findViewById(R.id.voting_student_picture_button).setLayoutParams(params);

        WebView webView = (WebView) mStudentLayout.findViewById(R.id.voting_student_subject);
        // Alpha 0, so the page background is transparent and the layout behind the subject shows
        // through.
        webView.setBackgroundColor(0x00FFFFFF);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Requests a sync once the subject page has loaded, since its height changes the
                // view after updateWidget has returned.
                super.onPageFinished(view, url);
                updateRemoteViewer();
            }
        });
        // The rich subject HTML is loaded with JavaScript enabled.
        webView.getSettings().setJavaScriptEnabled(true);

        // Because mMode starts at -1, this always hides the student layout and clears
        // mShowCorrectAns. The first parse then switches to mode 5.
        setMode(4);
        byte[] studentData = getArguments().getByteArray(EXTRA_STUDENT_DATA);
        // Parsing is skipped unless a vote is running, so stale argument bytes from an ended vote
        // are not shown.
        if (studentData != null && isVotingStarted) {
            parseJsonStudent(studentData);
        }

        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the image picker started by the picture button with the same request
                // code.
                case 1001:
                    // Cleared here because the picker started by the picture button has now
                    // returned to this activity.
                    mActivity.isGotoAnothterActivity = false;
                    try {
                        Question question = mQuestionList.get(mQuestionIndex);
                        // The break leaves the switch, so updateWidget is skipped when the current
                        // question is not open-ended.
                        if (question.type != Question.TYPE_OPEN_ENDED) {
                            break;
                        }
                        // The previous picture is recycled before being replaced; the copy in
                        // mSubmitAns is a separate bitmap and stays valid.
                        if (question.answer != null && question.answer.getClass().equals(Bitmap.class)) {
                            ((Bitmap) question.answer).recycle();
                            System.gc();
                        }

                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                        // Scaling runs only when a side exceeds the student image bounds, so
                        // smaller pictures keep their size.
                        if (bitmap.getWidth() > VotingActivity.STUDENT_IMAGE_WIDTH || bitmap.getHeight() > VotingActivity.STUDENT_IMAGE_HEIGHT) {
                            bitmap = NovoConstant.scaleImageToFit(bitmap, VotingActivity.STUDENT_IMAGE_WIDTH, VotingActivity.STUDENT_IMAGE_HEIGHT);
                        }
                        question.answer = bitmap;
                        // Setting a non-empty uploadPath is what enables submit for an open-ended
                        // question in updateWidget.
                        question.uploadPath = NovoConstant.getUriPath(getActivity(), data.getData());
                    } catch (Exception e) {
                        // A missing Intent, an empty list or a decoding failure lands here and
                        // leaves the question unchanged, but updateWidget still runs.
                        e.printStackTrace();
                    }
                    updateWidget();
                    break;
            }
        }
    }

    /**
     * Repeating the current mode does nothing, not even a redraw. Mode 4 hides the answer UI and
     * clears the correct-answer flag, mode 5 shows it, and other values only store the mode and
     * redraw.
     */
    public void setMode(int mode) {
        if (mode != mMode) {
            mMode = mode;
            Log.i(TAG, "[setMode] mMode = " + mMode);

            switch (mMode) {
                case 4:
                    mStudentLayout.setVisibility(View.GONE);
                    mShowCorrectAns = false;
                    break;

                case 5:
                    mStudentLayout.setVisibility(View.VISIBLE);
                    break;
            }

            updateWidget();
        }
    }

    public void updateWidget() {
        Question question;
        // With no question loaded the type is 0, which hides the thumbs, choice and picture
        // groups.
        if (mQuestionList.size() > 0) {
            question = mQuestionList.get(mQuestionIndex);
        } else {
            question = null;
        }
        int type = question != null ? question.type : 0;

        ViewGroup vgThumbs = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_thumbs);
        ViewGroup vgChoice = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_choice);
        ViewGroup vgPicture = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_picture);

        if (type > 0) {
            ((TextView) mStudentLayout.findViewById(R.id.voting_student_title)).setText(question.title);
            ((ScrollView) mStudentLayout.findViewById(R.id.voting_student_scroll)).smoothScrollTo(0, 0);

            // The WebView is reloaded only when the subject text changes, so zoom and scroll
            // survive ordinary redraws. It loads about:blank before the new data and uses software
            // layering unless the HTML contains a YouTube address.
            if (!mRichSubject.equals(question.richSubject)) {
                ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).setLayerType(question.richSubject.contains("www.youtube.com") ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
                ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadUrl("about:blank");
                ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadData(mRichSubject = question.richSubject, "text/html; charset=utf-8", "utf-8");
            }

            ((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setVisibility((question.importFile != null) ? View.VISIBLE : View.GONE);
            ((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setImageBitmap(question.importFile);
        }

        switch (type) {
            case 0:
                vgThumbs.setVisibility(View.GONE);
                vgChoice.setVisibility(View.GONE);
                vgPicture.setVisibility(View.GONE);
                break;

            case Question.TYPE_THUMBS_UP_DOWN://Thumbs
                vgThumbs.setVisibility(View.VISIBLE);
                vgChoice.setVisibility(View.GONE);
                vgPicture.setVisibility(View.GONE);
                // question.answer holds an Integer for these types, and comparing it with an int
                // constant unboxes it. A null answer would throw here.
                vgThumbs.findViewById(R.id.voting_student_thumbs_down).setSelected((Integer) question.answer == Answer.JASON_TYPE_THUMBS_DOWN);
                vgThumbs.findViewById(R.id.voting_student_thumbs_up).setSelected((Integer) question.answer == Answer.JASON_TYPE_THUMBS_UP);

                // Submit needs a positive answer code and must stay disabled once the correct
                // answer has been revealed.
                mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((Integer) question.answer > 0 && !mShowCorrectAns);
                break;

            case Question.TYPE_TRUE_FALSE://TrueFalse
            case Question.TYPE_3CHOICES://3 Choices
            case Question.TYPE_4CHOICES://4 Choices
            case Question.TYPE_5CHOICES://5 Choices
                vgThumbs.setVisibility(View.GONE);
                vgChoice.setVisibility(View.VISIBLE);
                vgPicture.setVisibility(View.GONE);

                Button btuAns1 = (Button) vgChoice.findViewById(R.id.voting_student_choice_answer1);
                Button btuAns2 = (Button) vgChoice.findViewById(R.id.voting_student_choice_answer2);
                Button btuAns3 = (Button) vgChoice.findViewById(R.id.voting_student_choice_answer3);
                Button btuAns4 = (Button) vgChoice.findViewById(R.id.voting_student_choice_answer4);
                Button btuAns5 = (Button) vgChoice.findViewById(R.id.voting_student_choice_answer5);
                // Letters are set first and then overwritten for true/false, so buttons reused
                // across question types never keep old labels.
                btuAns1.setText("A");
                btuAns2.setText("B");
                btuAns3.setText("C");
                btuAns4.setText("D");
                btuAns5.setText("E");

                btuAns1.setSelected((Integer) question.answer == Answer.JASON_TYPE_A);
                btuAns2.setSelected((Integer) question.answer == Answer.JASON_TYPE_B);
                btuAns3.setSelected((Integer) question.answer == Answer.JASON_TYPE_C);
                btuAns4.setSelected((Integer) question.answer == Answer.JASON_TYPE_D);
                btuAns5.setSelected((Integer) question.answer == Answer.JASON_TYPE_E);

                btuAns1.setTextColor((Integer) question.answer == Answer.JASON_TYPE_A ? Color.WHITE : Color.BLACK);
                btuAns2.setTextColor((Integer) question.answer == Answer.JASON_TYPE_B ? Color.WHITE : Color.BLACK);
                btuAns3.setTextColor((Integer) question.answer == Answer.JASON_TYPE_C ? Color.WHITE : Color.BLACK);
                btuAns4.setTextColor((Integer) question.answer == Answer.JASON_TYPE_D ? Color.WHITE : Color.BLACK);
                btuAns5.setTextColor((Integer) question.answer == Answer.JASON_TYPE_E ? Color.WHITE : Color.BLACK);

                // True/false reuses the first two buttons with its own labels and answer codes,
                // replacing the A/B selection and colours set just above.
                if (type == Question.TYPE_TRUE_FALSE) {
                    btuAns1.setText(getResources().getString(R.string.true2));
                    btuAns2.setText(getResources().getString(R.string.false2));

                    btuAns1.setSelected((Integer) question.answer == Answer.JASON_TYPE_TRUE);
                    btuAns2.setSelected((Integer) question.answer == Answer.JASON_TYPE_FALSE);

                    btuAns1.setTextColor((Integer) question.answer == Answer.JASON_TYPE_TRUE ? Color.WHITE : Color.BLACK);
                    btuAns2.setTextColor((Integer) question.answer == Answer.JASON_TYPE_FALSE ? Color.WHITE : Color.BLACK);
                }

                // Visibility comes from the numeric type: C, D and E with their separators appear
                // when type is at least 3, 4 and 5. For example, type 4 shows A to D and hides E.
                btuAns3.setVisibility(type >= 3 ? View.VISIBLE : View.GONE);
                btuAns4.setVisibility(type >= 4 ? View.VISIBLE : View.GONE);
                btuAns5.setVisibility(type >= 5 ? View.VISIBLE : View.GONE);
                vgChoice.findViewById(R.id.voting_student_choice_separate3).setVisibility(type >= 3 ? View.VISIBLE : View.GONE);
                vgChoice.findViewById(R.id.voting_student_choice_separate4).setVisibility(type >= 4 ? View.VISIBLE : View.GONE);
                vgChoice.findViewById(R.id.voting_student_choice_separate5).setVisibility(type >= 5 ? View.VISIBLE : View.GONE);

                mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((Integer) question.answer > 0 && !mShowCorrectAns);
                break;

            case Question.TYPE_OPEN_ENDED://Picture
                vgThumbs.setVisibility(View.GONE);
                vgChoice.setVisibility(View.GONE);
                vgPicture.setVisibility(View.VISIBLE);
                ((TextView) mStudentLayout.findViewById(R.id.voting_student_picture_path)).setText(question.uploadPath);

                // Open-ended submission is enabled only by a non-empty uploadPath; the picture
                // itself is not checked here.
                mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled(!question.uploadPath.isEmpty() && !mShowCorrectAns);
                break;
        }

        // Every redraw ends with a sync request, so callers do not need to request one themselves.
        updateRemoteViewer();
    }

    /**
     * The work is delegated to the activity with a delay argument of 300. The scroll, page-load
     * and redraw paths all call here.
     */
    public void updateRemoteViewer() {
        Log.i(TAG, "[updateRemoteViewer]");
        mActivity.delayToSyncRVA(300);
    }

    // Answer codes: 1/2 true/false, 3/4 thumbs up/down, 5-9 choices A-E
    private OnClickListener onStudentClickListener = new OnClickListener() {
        public void onClick(View v) {
            // Every click, even a zoom click, reads the current question first, so a question must
            // already be loaded.
            Question question = mQuestionList.get(mQuestionIndex);

            switch (v.getId()) {
                case R.id.voting_student_enlarge:
                    // Example: at 196, one enlarge gives 200 and a further one stays at 200
                    // because of the clamp.
                    mTextZoom += 4;
                    if (mTextZoom >= 200) mTextZoom = 200;
                    ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings().setTextZoom(mTextZoom);
                    break;

                case R.id.voting_student_reduce:
                    mTextZoom -= 4;
                    if (mTextZoom <= 40) mTextZoom = 40;
                    ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings().setTextZoom(mTextZoom);
                    break;

                // Choice clicks only store the code; the updateWidget call after the switch shows
                // the selection and enables submit.
                case R.id.voting_student_thumbs_down:
                    question.answer = Answer.JASON_TYPE_THUMBS_DOWN;
                    break;
                case R.id.voting_student_thumbs_up:
                    question.answer = Answer.JASON_TYPE_THUMBS_UP;
                    break;

                case R.id.voting_student_choice_answer1:
                    // The first two buttons store different codes for true/false questions than
                    // for lettered choices, matching the labels set in updateWidget.
                    question.answer = (question.type == Question.TYPE_TRUE_FALSE) ? Answer.JASON_TYPE_TRUE : Answer.JASON_TYPE_A;
                    break;
                case R.id.voting_student_choice_answer2:
                    question.answer = (question.type == Question.TYPE_TRUE_FALSE) ? Answer.JASON_TYPE_FALSE : Answer.JASON_TYPE_B;
                    break;
                case R.id.voting_student_choice_answer3:
                    question.answer = Answer.JASON_TYPE_C;
                    break;
                case R.id.voting_student_choice_answer4:
                    question.answer = Answer.JASON_TYPE_D;
                    break;
                case R.id.voting_student_choice_answer5:
                    question.answer = Answer.JASON_TYPE_E;
                    break;

                case R.id.voting_student_picture_button:
                    // Marks that the app is moving to another activity on purpose;
                    // onActivityResult clears the mark. The return skips updateWidget because
                    // nothing has changed yet.
                    mActivity.isGotoAnothterActivity = true;
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1001);
                    return;

                case R.id.voting_student_submit:
                    // When disconnected, a warning is shown and nothing is sent.
                    if (!NovoPresenterActivity.isConnected) {
                        final NovoDialog novoDialog = new NovoDialog(getActivity(), R.layout.dialog_phone);
                        novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_are_disconnected_please_re_connect_before_continuing_the_voting), getResources().getString(R.string.confirm));
                        novoDialog.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                novoDialog.dismiss();
                            }
                        });
                        novoDialog.show();
                        return;
                    }

                    // A stored non-zero code or a stored Bitmap means this device already
                    // answered, so the user confirms before the whole question list is sent again.
                    if ((mSubmitAns.getClass().equals(Integer.class) && (Integer) mSubmitAns != 0)
                            || (mSubmitAns.getClass().equals(Bitmap.class) && mSubmitAns != null)) {
                        final NovoDialog novoDialog = new NovoDialog(getActivity(), R.layout.dialog_phone);
                        novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_have_answered_this_question_are_you_sure_to_resubmit_your_answer), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
                        novoDialog.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    // Only the yes button sends; any other button just closes the
                                    // dialog.
                                    case R.id.dialog_yes:
                                        new SendAnswerAsyncTask().execute();
                                        break;
                                }
                                novoDialog.dismiss();
                            }
                        });
                        novoDialog.show();
                    } else {
                        new SendAnswerAsyncTask().execute();
                    }
                    break;
            }
            // Redraws after every handled click except the picture picker and the
            // disconnected-submit paths, which return early.
            updateWidget();
        }
    };

    /**
     * Builds the submission for one question and, as a side effect, records it in mSubmitAns and
     * mSubmitPath. Runs on the AsyncTask's worker thread.
     */
    public String getJsonStudent(int index) {
        Question question = mQuestionList.get(index);
        JSONObject json = new JSONObject();

        try {
            // The server's own "num" from the last parse is echoed back, not the local list index.
            json.put("num", mQIndex_S);
            json.put("user_name", NovoPresenterActivity.m_commTask.get_device_name());
            if (question.type != Question.TYPE_OPEN_ENDED) {
                // Non-picture answers are Integer codes, so the same object is stored as the
                // submitted answer.
                mSubmitAns = question.answer;
                json.put("answer", question.answer);
            } else {
                // The old submitted copy is recycled before a new copy replaces it. The identity
                // check stops the current answer bitmap from being recycled.
                if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class) && mSubmitAns != question.answer) {
                    ((Bitmap) mSubmitAns).recycle();
                }

                // A separate mutable ARGB_8888 copy is kept because onActivityResult recycles
                // question.answer when another picture is picked.
                mSubmitAns = question.answer != null ? ((Bitmap) question.answer).copy(Bitmap.Config.ARGB_8888, true) : null;
                mSubmitPath = question.uploadPath;
                if (question.answer != null && question.answer.getClass().equals(Bitmap.class)) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    ((Bitmap) question.answer).compress(Bitmap.CompressFormat.JPEG, 25, baos);
                    json.put("answer", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                } else {
                    // With no picture chosen the answer is sent as JSON null.
                    json.put("answer", JSONObject.NULL);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Expects a JSON array of question objects and ignores it when the remote version is below
     * 1.5.
     */
    public void parseJsonStudent(byte[] jsonStudent) {
        if (CommTask.double_rva_version < 1.5) {
            return;
        }

        try {
            // The bytes are decoded with the platform default charset.
            JSONArray jsonArray = new JSONArray(new String(jsonStudent));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                parseJsonStudent(json);
            }
            questionData = jsonStudent;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Question number taken from the last parsed entry and sent back by getJsonStudent.
     */
    private int mQIndex_S = 0;

    /**
     * Fills the question from one JSON object. It also restores or clears the stored answer, shows
     * the correct-answer dialog when one is given, and makes the student UI visible.
     */
    private void parseJsonStudent(JSONObject json) {
        try {
            mQIndex_S = json.getInt("num");
            // qId is fixed at 0, so every entry fills the question at index 0; the loop creates it
            // on the first call.
            int qId = 0;
            for (int i = mQuestionList.size(); i <= qId; i++) {
                mQuestionList.add(new Question(i, "", "", "", 0, null, "", 0));
            }
            Question question = mQuestionList.get(qId);
            question.title = json.getString("title");
            question.subject = json.getString("subject");
            question.richSubject = json.getString("richSubject");
            question.type = json.getInt("type");
            // Restores the previously submitted answer, so a repeat of the same question keeps its
            // selection and resubmit prompt.
            question.answer = mSubmitAns;
            question.uploadPath = mSubmitPath;

            // A rich subject different from the one last loaded counts as a new question. Any
            // stored bitmaps are then recycled, the answer and path go back to 0 and "", and open
            // dialogs are closed.
            if (!mRichSubject.equals(question.richSubject)) {
                if (question.answer != null && question.answer.getClass().equals(Bitmap.class)) {
                    ((Bitmap) question.answer).recycle();
                }
                if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class)) {
                    ((Bitmap) mSubmitAns).recycle();
                }
                question.answer = mSubmitAns = 0;
                question.uploadPath = mSubmitPath = "";
                mShowCorrectAns = false;
                NovoDialog.dismissAll();
            }

            // The previous attached image is recycled before decoding the new one. A null "image"
            // leaves importFile null, which hides the image view.
            if (question.importFile != null) {
                question.importFile.recycle();
                question.importFile = null;
            }

            if (!json.isNull("image")) {
                byte[] decodeByte = Base64.decode(json.getString("image"), Base64.DEFAULT);
                question.importFile = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
            }

            // Correct answers are reported only for true/false and choice questions. An empty
            // "correct" string means no result is shown yet.
            if (question.type != Question.TYPE_THUMBS_UP_DOWN && question.type != Question.TYPE_OPEN_ENDED) {
                String correct = json.getString("correct");
                if (!correct.isEmpty()) {
                    int ansCorrect;
                    String title = "";
                    String subTitle = "";
                    Bitmap bitmap;
                    // An answer of 0 means nothing was submitted, so time's up is shown. Otherwise
                    // the answer is compared with the parsed correct code; for example, answer 6
                    // with correct "6" shows the correct dialog.
                    if ((Integer) question.answer == 0) {
                        title = getResources().getString(R.string.times_up) + "!";
                        subTitle = getResources().getString(R.string.you_havent_summited_your_answer);
                        bitmap = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_timeout)).getBitmap();
                    } else if ((Integer) question.answer == (ansCorrect = Integer.valueOf(correct))) {
                        title = getResources().getString(R.string.correct) + "!";
                        subTitle = "";
                        bitmap = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_correct)).getBitmap();
                    } else {
                        title = getResources().getString(R.string.incorrect) + "!";
                        subTitle = getResources().getString(R.string.the_correct_answer_is) + " ";
                        bitmap = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_incorrect)).getBitmap();
                        // Only the incorrect branch names the right answer: codes 1 and 2 give the
                        // upper-cased true/false label, and 5..9 give a letter. Any other code
                        // leaves the subtitle ending in a space.
                        switch (ansCorrect) {
                            case 1:
                                subTitle += getResources().getString(R.string.true2).toUpperCase(Locale.ENGLISH) + ".";
                                break;
                            case 2:
                                subTitle += getResources().getString(R.string.false2).toUpperCase(Locale.ENGLISH) + ".";
                                break;
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                // 5..9 map to the letters A..E
                                subTitle += new String(Character.toChars(60 + ansCorrect)) + ".";
                                break;
                        }
                    }
                    // Earlier dialogs, such as a pending resubmit prompt, are closed so the result
                    // is the only dialog left.
                    NovoDialog.dismissAll();
                    final NovoDialog novoDialog = new NovoDialog(getActivity(), R.layout.dialog_phone);
                    novoDialog.setDialog(title, subTitle, getResources().getString(R.string.ok), "", bitmap);
                    novoDialog.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            novoDialog.dismiss();
                        }
                    });
                    novoDialog.show();
                    // Once the result is shown, submit stays disabled until a new question arrives
                    // or mode 4 is set.
                    mShowCorrectAns = true;
                }
            }
            Log.i(TAG, "[parseJsonStudent] qId = " + qId + ", type = " + question.type);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first data received moves from hidden mode 4 to visible mode 5. Clearing
        // mRichSubject first makes updateWidget reload the subject into the fresh WebView.
        if (mMode == 4) {
            mRichSubject = "";
            setMode(5);
        }
        // Redraws even when setMode(5) has just done so, because later calls leave the mode
        // unchanged and would otherwise skip the redraw.
        updateWidget();
    }

    /**
     * Configures the shared title bar for voting: back button visible, logo hidden, title set to
     * the voting string.
     */
    private void updateTitlebar() {
        FragmentTitle.phone_back.setVisibility(View.VISIBLE);
        // The title bar's back leaves the vote as the Back key does.
        FragmentTitle.phone_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping the back stack is how this fragment is left.
                mActivity.getFragmentManager().popBackStack();
            }
        });
        FragmentTitle.phone_logo.setVisibility(View.GONE);
        FragmentTitle.phone_title_text.setVisibility(View.VISIBLE);
        String voting = mActivity.getResources().getString(R.string.voting);
        FragmentTitle.phone_title_text.setText(voting);
    }

    private class SendAnswerAsyncTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... Params) {
            if (CommTask.double_rva_version < 1.5) {
                return false;
            }

            // The corporation edition flag is saved, forced to false while sending, and restored
            // after the loop so the rest of the session keeps its setting.
            boolean isEdition = NovoPresenterActivity.m_commTask.get_m_corporation_edition();
            NovoPresenterActivity.m_commTask.set_m_corporation_edition(false);

            boolean sent = true;
            for (int i = 0; i < mQuestionList.size(); i++) {
                byte[] dataToSend = getJsonStudent(i).getBytes();

                // From version 1.6 every answer goes over a data connection with the V2 command.
                // Older versions choose the channel by size.
                if (CommTask.double_rva_version >= 1.6) {
                    if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                        NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, NovoPresenterActivity.m_commTask.getMyUserID(), 1, 0, dataToSend);
                    } else {
                        // A failed connection marks the result as failed but the loop still tries
                        // the remaining questions.
                        sent = false;
                    }
                } else {
                    // Example: a 200-byte payload gives 208, which is within 256, so it goes
                    // through the connection manager. A 300-byte payload needs a data connection.
                    if ((8 + dataToSend.length) <= 256) {
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 1, dataToSend);
                    } else {
                        if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                            NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 4, dataToSend);
                        } else {
                            sent = false;
                        }
                    }
                }
                // Waits 300 ms after each question before the next one or before the socket is
                // closed.
                SystemClock.sleep(300);
            }

            // The data socket is closed after all questions, including when some connections
            // failed.
            NovoPresenterActivity.m_commTask.closeTcpDataSocket();
            NovoPresenterActivity.m_commTask.set_m_corporation_edition(isEdition);
            return sent;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success a short toast is shown. On failure, including an unsupported version, a
            // warning dialog is shown.
            if (result) {
                Toast.makeText(getActivity(), getResources().getString(R.string.your_answer_is_submitted_successfully), Toast.LENGTH_SHORT).show();
            } else {
                final NovoDialog novoDialog = new NovoDialog(getActivity(), R.layout.dialog_phone);
                // The not_support_feature text is reused with "1.3" replaced by "1.5".
                novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getText(R.string.not_support_feature).toString().replace("1.3", "1.5"), getResources().getString(R.string.confirm));
                novoDialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        novoDialog.dismiss();
                    }
                });
                novoDialog.show();
            }
        }
    }
}
