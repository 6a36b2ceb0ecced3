/*
 * Drives VotingActivity under Robolectric on a 1280dp by 800dp mdpi screen. Each test starts from
 * a launcher that setUp brings up. Most tests then write a SQLite question set into a temporary
 * folder and open it through the Open button, answering the picker's request with the file. They
 * assert on view texts after the main looper has been idled. The two network tests connect the
 * launcher's CommTask to a local ReceiverBox and drive a second CommTask whose handler copies
 * every message into otherGot, where got() looks them up. tearDown undoes this in reverse: voting
 * screen, then connections and box, then launcher.
 */
package com.obnebex.novopresenter.voting;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.utils.NovoConstant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The voting screen on a tablet: a question set (.db) made here is opened, counted, saved and
 * exported, and a vote runs through the receiver-box stand-in between a teacher and a student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class VotingActivityTest {

    /**
     * JUnit deletes this folder after every test, so each test can reuse file names without
     * clashing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Launched in setUp and destroyed last in tearDown, after the voting screen and the box
     * connection that go through it.
     */
    private ActivityController<NovoPresenterActivity> launcher;
    private ActivityController<VotingActivity> controller;
    private ReceiverBox box;
    /**
     * The other user on the box; set only by otherUser(), so tearDown disconnects it only in the
     * network tests.
     */
    private CommTask other;
    /**
     * Written by the capturing handler and read by got(), both under this list's own lock.
     */
    private final List<Message> otherGot = new ArrayList<>();

    @Before
    public void setUp() {
        LauncherTestSupport.launch();
        launcher = LauncherTestSupport.launched;
        // These statics live on between tests in one JVM. The question a student test received
        // must not leak into the next test. The export test treats the counter's return to -2 as
        // the end of an export.
        VotingActivity.questionData = null;
        VotingActivity.preparePdfAsyncCount = -2;
    }

    @After
    public void tearDown() {
        // controller stays null in tests that never call start(); the lifecycle is run backwards
        // before the launcher goes.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The launcher and the other user leave while the box still runs; the box is stopped only
        // after both.
        if (box != null) {
            launcher.get().click_disconnect_phone();
            if (other != null) {
                other.disconnect();
            }
            box.stop();
        }
        launcher.pause().stop().destroy();
    }

    /** Question 1: true/false, answer True. Question 2: four choices, answer B. */
    private File makeQuestionSet(String name) throws Exception {
        // The tables are made with VotingDBHelper's own CREATE statements, so the file has the
        // schema the activity reads.
        File file = new File(tmp.getRoot(), name);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL(VotingDBHelper.SQL_CREATE_QUESTION_ENTRIES);
        db.execSQL(VotingDBHelper.SQL_CREATE_ANS_ENTRIES);
        insertQuestion(db, 1, "Sky", "Is the sky blue?", 2, "1");
        // Choices are stored with an offset: true/false gives True 1 and False 2, four choices
        // start at 5 for A, so "6" is B and 0 is no answer.
        insertQuestion(db, 2, "Letters", "Which is the second letter?", 4, "6");
        // alice and bob say True, carol False, dave gave no answer; on question 2 alice says B, bob A
        insertAnswer(db, 1, "alice", 1);
        insertAnswer(db, 1, "bob", 1);
        insertAnswer(db, 1, "carol", 2);
        // A row with answer 0 counts toward the total but not as a submission: question 1 shows 3
        // submitted of 4.
        insertAnswer(db, 1, "dave", 0);
        insertAnswer(db, 2, "alice", 6);
        insertAnswer(db, 2, "bob", 5);
        db.close();
        return file;
    }

    /**
     * type is 2 for true/false and 4 for four choices A..D in these tests; answer holds the
     * correct choice in the stored offset form.
     */
    private static void insertQuestion(SQLiteDatabase db, int id, String title, String subject, int type, String answer) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("title", title);
        v.put("subject", subject);
        v.put("richSubject", "<p>" + subject + "</p>");
        v.put("type", type);
        v.put("file_type", "");
        v.put("answer", answer);
        db.insert("questions", null, v);
    }

    private static void insertAnswer(SQLiteDatabase db, int qid, String name, int answer) {
        ContentValues v = new ContentValues();
        v.put("qid", qid);
        v.put("sender_name", name);
        v.put("answer", answer);
        db.insert("answers", null, v);
    }

    /** The launcher's voting function opens the voting screen. */
    private VotingActivity start() {
        // setup() runs create, start, resume and makes the window visible, so views can be clicked
        // right away.
        controller = Robolectric.buildActivity(VotingActivity.class).setup();
        return controller.get();
    }

    private static void idle() {
        // Runs all work posted to the paused main looper; clicks that post their effects need this
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the file through the Open button and the picker's result, as a teacher does. */
    private static void open(VotingActivity a, File file) {
        // The Open button starts a picker for a result. The test takes that request and answers it
        // with RESULT_OK and the file's Uri, as the picker would.
        a.findViewById(R.id.voting_toolbar_open).performClick();
        ShadowActivity sa = shadowOf(a);
        Intent request = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewGroup statistic(VotingActivity a) {
        return (ViewGroup) a.findViewById(R.id.voting_statistic);
    }

    /** This device joins the box stand-in; another user is driven directly. */
    private void connectToBox(String name) throws Exception {
        // The PIN must match the "4321" the launcher connects with and otherUser's setPinCode.
        box = new ReceiverBox().pin(4321).start(0, 0, 0);
        // The box's ports go into CommTask's static port fields, so every CommTask made after this
        // uses them.
        CommTask.CONTROL_PORT = box.getControlPort();
        CommTask.DATA_PORT = box.getDataPort();
        CommTask.SCAN_PORT = box.getScanPort();
        NovoConstant.connectWithName("127.0.0.1", name, "4321", launcher.get().m_msgHandler, false);
        // Connection is asynchronous; the launcher's static isConnected flag marks when it is
        // done.
        waitFor(() -> NovoPresenterActivity.isConnected);
    }

    private CommTask otherUser(String name) throws Exception {
        other = new CommTask();
        // The handler queues nothing: it stores a copy made by Message.obtain and reports success.
        // The copy keeps its what, arg1 and obj even after the original is recycled.
        other.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                synchronized (otherGot) {
                    otherGot.add(Message.obtain(msg));
                }
                return true;
            }
        });
        other.set_device_name(name);
        other.setPinCode(4321);
        other.startRun("127.0.0.1");
        // Connection approval from the box means the other user was admitted, so the test may go
        // on.
        waitFor(() -> got(Common.CMD.CM_CONNECTION_APPROVAL, -1) != null);
        return other;
    }

    private Message got(int what, int arg1) {
        synchronized (otherGot) {
            for (Message m : otherGot) {
                // A negative arg1 matches any arg1; the first matching message in arrival order is
                // returned.
                if (m.what == what && (arg1 < 0 || m.arg1 == arg1)) {
                    return m;
                }
            }
        }
        return null;
    }

    @Test
    public void openedQuestionSetShowsItsQuestionsAndCountsTheStoredAnswers() throws Exception {
        VotingActivity a = start();
        open(a, makeQuestionSet("set.db"));

        assertEquals(2, ((ListView) a.findViewById(R.id.voting_question_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.voting_question).getVisibility());
        assertEquals("Sky", text(a.findViewById(R.id.voting_question), R.id.voting_question_title));

        a.findViewById(R.id.voting_buttons_view_status).performClick();
        idle();
        ViewGroup stat = statistic(a);
        assertEquals(View.VISIBLE, stat.getVisibility());
        // Question 1: alice and bob chose True (2), carol False (1). dave's 0 is not counted,
        // giving 3 submitted of 4 rows.
        assertEquals("2", text(stat, R.id.voting_statistic_answer_1_head_count));
        assertEquals("1", text(stat, R.id.voting_statistic_answer_2_head_count));
        assertEquals("3", text(stat, R.id.voting_statistic_submit_count));
        assertEquals("/4", text(stat, R.id.voting_statistic_submit_total));
    }

    @Test
    public void theToolsButtonShowsTheFunctionsOnTheScreenAndTakesAScreenshot() {
        VotingActivity a = start();
        a.findViewById(R.id.titlebar_funcList).performClick();
        // the list is laid out on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        View functions = a.findViewById(R.id.func_gv);
        int[] at = new int[2];
        functions.getLocationInWindow(at);
        assertTrue(functions.isShown());
        // The grid must have a width and end within the window, so it cannot sit off the right
        // edge of the screen.
        assertTrue(functions.getWidth() > 0 && at[0] + functions.getWidth() <= a.getWindow().getDecorView().getWidth());

        // its Screenshot saves the screen and says where
        int screenshot = Arrays.asList(NovoPresenterActivity.funcList_imgText).indexOf(a.getString(R.string.screenshot));
        ((GridView) functions).performItemClick(null, screenshot, 0);
        assertEquals("Screenshot saved to " + NovoPresenterActivity.screenshot_folder, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedFileKeepsQuestionsAnswersAndCorrectChoice() throws Exception {
        VotingActivity a = start();
        File file = makeQuestionSet("saved.db");
        open(a, file);
        // Saves over the same path that was opened. The first activity is then destroyed, so the
        // second one reads only what was written to disk.
        a.saveFile(file.getAbsolutePath());
        controller.pause().stop().destroy();

        VotingActivity b = start();
        open(b, file);
        b.findViewById(R.id.voting_buttons_view_status).performClick();
        ((ListView) b.findViewById(R.id.voting_question_list)).performItemClick(null, 1, 0);
        idle();
        ViewGroup stat = statistic(b);
        assertEquals("Letters", text(stat, R.id.voting_statistic_title));
        // question 2 offers A..D; alice chose B, bob A; carol and dave were never asked it
        assertEquals("1", text(stat, R.id.voting_statistic_answer_1_head_count));
        assertEquals("1", text(stat, R.id.voting_statistic_answer_2_head_count));
        assertEquals(View.VISIBLE, stat.findViewById(R.id.voting_statistic_answer_4).getVisibility());
        assertEquals(View.GONE, stat.findViewById(R.id.voting_statistic_answer_5).getVisibility());
        // each choice's bar carries its letter
        assertEquals("C", text(stat, R.id.voting_statistic_answer_3_text));
        assertEquals("D", text(stat, R.id.voting_statistic_answer_4_text));
        // Question 2 has only two answer rows, so the total is 2.
        assertEquals("/2", text(stat, R.id.voting_statistic_submit_total));
        stat.findViewById(R.id.voting_statistic_answer_toggle).performClick();
        idle();
        // the correct choice B (stored with its offset) is marked when the answer is shown
        assertTrue(stat.findViewById(R.id.voting_statistic_answer_2).isSelected());
    }

    @Test
    public void summaryListsEachParticipantsAnsweredQuestions() throws Exception {
        VotingActivity a = start();
        open(a, makeQuestionSet("summary.db"));
        a.findViewById(R.id.voting_buttons_summary).performClick();
        idle();

        View summary = a.findViewById(R.id.voting_summary);
        assertEquals(View.VISIBLE, summary.getVisibility());
        GridView grid = (GridView) summary.findViewById(R.id.voting_summary_grid);
        // row 1 is alice: true/false 1/1, multiple choice 1/1
        assertEquals("alice", cell(grid, 5));
        assertEquals("1/1", cell(grid, 7));
        assertEquals("1/1", cell(grid, 8));
        // dave left question 1 unanswered and never got question 2
        assertEquals("dave", cell(grid, 20));
        assertEquals("0/1", cell(grid, 22));
        assertEquals("0/0", cell(grid, 23));
        // 3 of 6 scored answers are right (alice twice, bob on question 1)
        assertEquals("50%", text(summary, R.id.voting_summary_chart_answer_percent));
    }

    private static String cell(GridView grid, int position) {
        // The adapter builds the cell directly, so the check works for cells the grid has not laid
        // out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void teacherRunsAQuestionAndCountsTheStudentsAnswer() throws Exception {
        connectToBox("Teacher");
        // Asking to be moderator with its own id makes this device the host; the wait ends when
        // the host id equals its own.
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, NovoPresenterActivity.m_commTask.getMyUserID());
        waitFor(() -> NovoPresenterActivity.m_commTask.getHostUser() == NovoPresenterActivity.m_commTask.getMyUserID());
        CommTask student = otherUser("erin");

        VotingActivity a = start();
        open(a, makeQuestionSet("run.db"));
        ((ListView) a.findViewById(R.id.voting_question_list)).performItemClick(null, 1, 0);
        View startButton = a.findViewById(R.id.voting_question).findViewById(R.id.voting_buttons_start);
        waitFor(startButton::isEnabled);
        startButton.performClick();

        // the box hands the question to the student
        waitFor(() -> got(Common.CMD.POLLING_VOTING_V2, 0) != null);
        JSONObject question = new JSONArray(new String((byte[]) got(Common.CMD.POLLING_VOTING_V2, 0).obj, StandardCharsets.UTF_8)).getJSONObject(0);
        assertEquals("Letters", question.getString("title"));
        assertEquals(4, question.getInt("type"));

        // erin answers C (7 on the wire)
        JSONObject answer = new JSONObject().put("num", question.getInt("num")).put("user_name", "erin").put("answer", 7);
        // The data connection must exist before exchangeWriteThread can send the answer.
        assertTrue(student.createDataConnection());
        student.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, student.getMyUserID(), 1, 0, answer.toString().getBytes(StandardCharsets.UTF_8));
        a.findViewById(R.id.voting_question).findViewById(R.id.voting_buttons_view_status).performClick();
        ViewGroup stat = statistic(a);
        // C's count rises from 0 to 1 only when erin's 7 (5 + 2) is counted.
        waitFor(() -> "1".equals(text(stat, R.id.voting_statistic_answer_3_head_count)));
        // bob's stored A still counts; alice's B too
        assertEquals("1", text(stat, R.id.voting_statistic_answer_1_head_count));
        assertEquals("1", text(stat, R.id.voting_statistic_answer_2_head_count));
    }

    @Test
    public void studentAnswersTheQuestionFromTheBoxUntilItStops() throws Exception {
        connectToBox("Student");
        // Roles are swapped: the other CommTask becomes host and this device is the student.
        CommTask teacher = otherUser("Teacher");
        teacher.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, teacher.getMyUserID());
        waitFor(() -> NovoPresenterActivity.m_commTask.getHostUser() == teacher.getMyUserID());

        String question = "[{\"num\":3,\"title\":\"Letters\",\"subject\":\"Pick one\",\"richSubject\":\"<p>Pick one</p>\",\"type\":4,\"image\":null,\"correct\":\"\"}]";
        assertTrue(teacher.createDataConnection());
        teacher.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 0, 0, question.getBytes(StandardCharsets.UTF_8));
        // the launcher takes the question and opens the voting screen
        waitFor(() -> VotingActivity.questionData != null);
        VotingActivity a = start();
        idle();

        View student = a.findViewById(R.id.voting_student);
        assertEquals(View.VISIBLE, student.getVisibility());
        assertEquals("Letters", text(student, R.id.voting_student_title));
        assertEquals(View.VISIBLE, student.findViewById(R.id.voting_student_choice_answer4).getVisibility());
        assertEquals(View.GONE, student.findViewById(R.id.voting_student_choice_answer5).getVisibility());

        student.findViewById(R.id.voting_student_choice_answer2).performClick();
        student.findViewById(R.id.voting_student_submit).performClick();
        waitFor(() -> got(Common.CMD.POLLING_VOTING_V2, 1) != null);
        JSONObject answer = new JSONObject(new String((byte[]) got(Common.CMD.POLLING_VOTING_V2, 1).obj, StandardCharsets.UTF_8));
        assertEquals(3, answer.getInt("num"));
        // Choice 2 is B, sent as 6 in the same offset form the file uses (A is 5).
        assertEquals(6, answer.getInt("answer"));

        // arg1 2 from the host stops the vote, which hides the student view.
        teacher.sendCmdToConnectionMgr(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 2);
        waitFor(() -> student.getVisibility() == View.GONE);
    }

    @Test
    public void exportWritesOnePdfPageForTheSummaryAndEachQuestion() throws Exception {
        VotingActivity a = start();
        open(a, makeQuestionSet("export.db"));
        File workspace = new File(NovoConstant.WORKSPACE);
        workspace.mkdirs();
        // Each page's background wait is run by the test once the page's subject has been loaded
        // and sized, since the clock only moves when the test moves it.
        final List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is queued in this list instead of run. The polling loop runs
        // one task per poll, and only once every page's web view is ready.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        a.findViewById(R.id.voting_toolbar_export).performClick();

        final File[] pdf = new File[1];
        // Each poll marks new web views, fakes their page load, records the first pre-draw time
        // and checks that more than 1200 ms of uptime have passed since then.
        waitFor(() -> {
            boolean ready = true;
            for (int[] page : new int[][] { { R.id.voting_export_statistic, R.id.voting_statistic_subject },
                    { R.id.voting_export_open_ended, R.id.voting_open_ended_subject } }) {
                ViewGroup subject = (ViewGroup) a.findViewById(page[0]).findViewById(page[1]);
                if (subject.getChildCount() > 0) {
                    WebView web = (WebView) subject.getChildAt(0);
                    if (web.getTag() == null) {
                        // the web view reports the question's subject as loaded and laid out;
                        // the page is sized a second after it is next drawn
                        final long[] drawn = { 0 };
                        web.setTag(drawn);
                        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
                        web.requestLayout();
                        web.getViewTreeObserver().addOnPreDrawListener(() -> {
                            if (drawn[0] == 0) {
                                drawn[0] = SystemClock.uptimeMillis();
                            }
                            return true;
                        });
                    }
                    long drawn = ((long[]) web.getTag())[0];
                    ready &= drawn > 0 && SystemClock.uptimeMillis() - drawn > 1200;
                }
            }
            if (ready && !background.isEmpty()) {
                background.remove(0).run();
            }
            File[] found = workspace.listFiles((dir, n) -> n.endsWith(".pdf"));
            // A .pdf may appear before the export ends; it is taken only once the counter is back
            // at -2.
            if (found != null && found.length > 0 && VotingActivity.preparePdfAsyncCount == -2) {
                pdf[0] = found[0];
            }
            return pdf[0] != null;
        });
        byte[] bytes = new byte[(int) pdf[0].length()];
        try (FileInputStream in = new FileInputStream(pdf[0])) {
            in.read(bytes);
        }
        // ISO-8859-1 maps every byte to one char, so the binary file can be searched as text
        // without decoding errors.
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(body.startsWith("%PDF"));
        // The word boundary leaves out "/Type /Pages", and the -1 limit keeps trailing pieces, so
        // pieces minus one is the page count. The summary plus two questions makes 3.
        assertEquals(3, body.split("/Type /Page\\b", -1).length - 1);
        // The workspace is not the temporary folder, so the PDF is deleted here.
        pdf[0].delete();
    }
}
