/*
 * Checks how the phone answers a vote question sent through the local box by a second client
 * acting as teacher. Setup joins the launcher and the teacher to the box with PIN 4321 and waits
 * until the teacher has a user id, which every send below carries. The teacher's handler keeps
 * only the phone's answer; the test sends a question, answers it, stops the vote, sends a second
 * question with a picture, and finally leaves with Back.
 */
package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.connect;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** On the phone: a teacher's question comes through the box, is answered, and ends when stopped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentVotingTest {
    private ReceiverBox box;
    private NovoPresenterActivity activity;
    private CommTask teacher;
    /**
     * One-slot holder for the answer bytes, filled by the handler and null until an answer
     * arrives.
     */
    private final byte[][] answer = {null};

    @Before
    public void start() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity = LauncherTestSupport.launch();
        connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
        teacher = new CommTask();
        teacher.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Only POLLING_VOTING_V2 with arg1 1 is kept, the form in which the phone's answer
                // reaches the teacher; returning true without queueing keeps every message off the
                // looper.
                if (msg.what == Common.CMD.POLLING_VOTING_V2 && msg.arg1 == 1) {
                    answer[0] = (byte[]) msg.obj;
                }
                return true;
            }
        });
        teacher.set_device_name("Teacher");
        teacher.setPinCode(4321);
        teacher.startRun("127.0.0.1");
        // getMyUserID is checked as well because both the data send and the stop command use the
        // teacher's id.
        waitFor(() -> NovoPresenterActivity.client_record.size() == 2 && teacher.getMyUserID() > 0);
    }

    @After
    public void stop() {
        activity.click_disconnect_phone();
        teacher.disconnect();
        box.stop();
    }

    /** The colour a button is drawn in beside its word. */
    private static int ground(View button) {
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // Sampled at one eighth of the width and half the height, so (50, 50) on a 400 by 100
        // button; the test compares two such colours.
        return bitmap.getPixel(button.getWidth() / 8, button.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuestionFromTheBoxIsAnsweredUntilTheTeacherStopsIt() throws Exception {
        // One question in a JSON array: num 2 is echoed back in the answer, and for this type 2
        // question the first choice is expected to read as the true2 string.
        String question = "[{\"num\":2,\"title\":\"Sky\",\"subject\":\"Is the sky blue?\",\"richSubject\":\"<p>Is the sky blue?</p>\",\"type\":2,\"image\":null,\"correct\":\"\"}]";
        // The data connection must be open before exchangeWriteThread can carry the question.
        assertTrue(teacher.createDataConnection());
        teacher.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 0, 0, question.getBytes(StandardCharsets.UTF_8));
        // The question counts as shown once the launcher's top fragment becomes FragmentVoting.
        waitFor(() -> "FragmentVoting".equals(activity.getTopFragment()));
        View student = activity.findViewById(R.id.fragment_voting_student);
        assertEquals(View.VISIBLE, student.getVisibility());
        assertEquals(activity.getString(R.string.voting), FragmentTitle.phone_title_text.getText().toString());
        assertEquals("Sky", ((TextView) student.findViewById(R.id.voting_student_title)).getText().toString());
        assertEquals(activity.getString(R.string.true2), ((TextView) student.findViewById(R.id.voting_student_choice_answer1)).getText().toString());

        student.findViewById(R.id.voting_student_choice_answer1).performClick();
        // the chosen answer stands out from the others
        assertNotEquals(ground(student.findViewById(R.id.voting_student_choice_answer2)),
                ground(student.findViewById(R.id.voting_student_choice_answer1)));
        student.findViewById(R.id.voting_student_submit).performClick();
        waitFor(() -> answer[0] != null);
        JSONObject sent = new JSONObject(new String(answer[0], StandardCharsets.UTF_8));
        // The answer names the question by its num, 2, and carries the chosen choice, 1 for the
        // first one.
        assertEquals(2, sent.getInt("num"));
        assertEquals(1, sent.getInt("answer"));

        // The same command with 2 as its last argument stops the vote, after which the student
        // view hides.
        teacher.sendCmdToConnectionMgr(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 2);
        waitFor(() -> student.getVisibility() == View.GONE);

        // The next question, with a picture, takes the place of the stopped one rather than stacking on it.
        int screens = activity.getFragmentManager().getBackStackEntryCount();
        // A 20 by 10 PNG is made in memory and put, Base64 without line breaks, where the first
        // question had "image":null; the title also changes from Sky to Sea so the new question's
        // arrival can be seen.
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        teacher.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, teacher.getMyUserID(), 0, 0,
                question.replace("Sky", "Sea").replace("\"image\":null",
                        "\"image\":\"" + Base64.encodeToString(picture.toByteArray(), Base64.NO_WRAP) + "\"").getBytes(StandardCharsets.UTF_8));
        waitFor(() -> "Sea".equals(((TextView) activity.findViewById(R.id.voting_student_title)).getText().toString()));
        // An equal back-stack count means the second question replaced the first screen instead of
        // pushing a new entry.
        assertEquals(screens, activity.getFragmentManager().getBackStackEntryCount());
        // the question's picture is shown with it
        assertTrue(activity.findViewById(R.id.voting_student_image_view).isShown());

        // the title bar's Back leaves the vote
        FragmentTitle.phone_back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the vote returns to the connection screen.
        assertEquals("FragmentConnection", activity.getTopFragment());
    }
}
