/*
 * Robolectric tests that drive the phone launcher against a ReceiverBox started before each test,
 * the way a person would use it: typing the pin, tapping tabs, answering dialogs. The connection
 * handles the box's replies on its own thread, so each test polls the launcher's static state
 * (isConnected, client_record, m_commTask and others) with waitFor, and idles the main looper
 * before it reads views that are updated through posted work. A second user, driven directly,
 * records every message it receives in otherGot, and otherGot(what, arg1) searches that record.
 * start() and stop() open and close each test in a fixed order: box, then launcher; phone, then
 * second user, then box.
 */
package com.obnebex.novopresenter.photo;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.connect;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.tap;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnebex.httpfileserver.FileStreamer;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.phone.fragment.FragmentTitle;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.utils.NovoConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The launcher on a phone, connected to the receiver-box stand-in as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NovoPresenterActivityTest {
    /**
     * The box the launcher connects to; one test replaces it with a differently configured box,
     * and stop() stops whichever box is current at the end.
     */
    private ReceiverBox box;
    private NovoPresenterActivity activity;
    /**
     * Set only by otherUser, so it stays null in tests without a second user; stop() checks for
     * that before it disconnects.
     */
    private CommTask other;
    /**
     * The second user's connection thread adds messages while the test thread iterates in
     * otherGot, so a copy-on-write list lets each loop run over a stable snapshot without a
     * ConcurrentModificationException.
     */
    private final List<Message> otherGot = new CopyOnWriteArrayList<Message>();

    @Before
    public void start() throws Exception {
        // The box requires pin 4321, which the successful connections type; the wrong-pin test
        // types 1111 and is refused.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        // The launcher leaves first, then the second user, and the box stops last, so both clients
        // end their sessions while the box is still running.
        activity.click_disconnect_phone();
        if (other != null) {
            other.disconnect();
        }
        box.stop();
    }

    /** A second user of the box, driven directly. */
    private CommTask otherUser(String name) throws Exception {
        // Returns only after the box has approved the second user, so commands sent right after
        // this call never reach the box before that user is admitted.
        other = LauncherTestSupport.otherUser(name, otherGot);
        waitFor(() -> otherGot(Common.CMD.CM_CONNECTION_APPROVAL, -1) != null);
        return other;
    }

    /** What the second user was told: the last message of that kind (and arg1, unless -1). */
    private Message otherGot(int what, int arg1) {
        // Scans the whole list and keeps the last match, so a newer message of the same kind
        // replaces an older one. With arg1 -1, any arg1 matches; with arg1 1, a VIEWER_REQUEST for
        // screen 3 is skipped.
        Message found = null;
        for (Message m : otherGot) {
            if (m.what == what && (arg1 < 0 || m.arg1 == arg1)) {
                found = m;
            }
        }
        // Null until a matching message arrives, which is the condition the waitFor lambdas poll
        // on.
        return found;
    }

    private void connectAndWait() throws Exception {
        // Types the box's pin; the wait below covers only the approval, not the user list that
        // arrives after it.
        connect(activity, "4321");
        waitFor(() -> NovoPresenterActivity.isConnected);
    }

    @Test
    public void connectsWithTheTypedAddressAndPinAndLeaves() throws Exception {
        connect(activity, "4321");
        // The box's user list comes after its approval.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected && !NovoPresenterActivity.client_record.isEmpty();
            }
        });
        // The box lists this phone under the device name its connection reports.
        assertTrue(box.userNames().contains(NovoPresenterActivity.m_commTask.get_device_name()));
        // The address that connect entered is stored in the settings under input_ip once the
        // connection succeeds.
        assertEquals("127.0.0.1", NovoPresenterActivity.settings.getString("input_ip", ""));
        // Only this phone is connected, so the user list holds exactly one record.
        assertEquals(1, NovoPresenterActivity.client_record.size());

        activity.click_disconnect_phone();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.userNames().isEmpty();
            }
        });
        // Checked after the box's list is empty, so the launcher has already taken in its own
        // disconnect.
        assertFalse(NovoPresenterActivity.isConnected);
    }

    @Test
    public void wrongPinIsToldAndLeavesTheScreenDisconnected() throws Exception {
        connect(activity, "1111");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A refused pin is reported only through a toast; no dialog appears.
        assertEquals(activity.getString(R.string.pin_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(NovoPresenterActivity.isConnected);
        // The box keeps no user record for the failed attempt.
        assertTrue(box.userNames().isEmpty());
    }

    @Test
    public void acceptingToPresentSendsTheScreenToTheBox() throws Exception {
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        CommTask moderator = otherUser("Teacher");
        // Teacher asks for the moderator role with its own user id; the launcher learns of this
        // through its connection, which sets withModerator.
        moderator.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, moderator.getMyUserID());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.m_commTask.withModerator;
            }
        });

        // The moderator puts this device on split screen 3; the launcher asks its user.
        moderator.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, NovoPresenterActivity.m_commTask.getMyUserID(), 3);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The launcher's confirmation dialog; Yes accepts the request to present.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Set once the launcher has accepted and may send screen images to the box.
                return NovoPresenterActivity.canSendImageData;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.shownImage(3) != null;
            }
        });
        // The presenters array is zero-based, so screen 3 is stored at index 2 and holds this
        // phone's user id.
        assertEquals(NovoPresenterActivity.m_commTask.getMyUserID(), NovoPresenterActivity.presenters[2]);

        // The moderator locks the screens.
        moderator.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, moderator.getMyUserID(), 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isLock;
            }
        });
        // The lock overlay becomes visible when the lock arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_layout).getVisibility());
    }

    @Test
    public void theModeratorPasswordSavedInTheSettingsMakesThisDeviceTheModerator() throws Exception {
        // The default box is stopped and replaced by one with a moderator password and the
        // education edition; the field is reassigned so stop() shuts down the new box.
        box.stop();
        box = LauncherTestSupport.use(
                new ReceiverBox().pin(4321).password("secret").edition(ReceiverBox.EDITION_EDUCATION).start(0, 0, 0));
        activity.findViewById(R.id.tab_setting).performClick();
        // Tab switches go through fragment transactions on the main looper, so idling it lets the
        // settings views exist before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_connect_as_moderator_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.checkbox_connect_as_moderator)).setChecked(true);
        ((EditText) activity.findViewById(R.id.host_password)).setText("secret");
        // Saving stores the checkbox state and the password, which the next connection sends to
        // the box.
        activity.findViewById(R.id.save_password).performClick();
        activity.findViewById(R.id.tab_connection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same pin as before; moderator status comes from the saved password, not from
        // anything done after connecting.
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // checkIfIsHost turns true when the box accepts the saved password and makes this
                // device the moderator.
                return NovoPresenterActivity.isConnected && NovoConstant.checkIfIsHost();
            }
        });
        assertTrue(NovoPresenterActivity.m_commTask.withModerator);
        // The Connect tab shown after Settings is the one the box's answer reaches: it shows the summary.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connected_result_layout).getVisibility());
        // The education box's Users screen has no moderator switch (it would read None, Off).
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.lock_session_toggle).isShown());
        assertFalse(activity.findViewById(R.id.moderator_toggle).isShown());
    }

    @Test
    public void theModeratorLocksTheSessionWithWhoIsOnlineAndCanStillPickAUser() throws Exception {
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        otherUser("Bob");
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This phone takes the moderator role itself; the wait needs both a host record and Bob in
        // the list before locking.
        activity.findViewById(R.id.moderator_toggle).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoConstant.getHostRecord(NovoPresenterActivity.client_record) != null && NovoPresenterActivity.client_record.size() == 2;
            }
        });

        activity.findViewById(R.id.lock_session_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lock-session toggle asks for confirmation first; Yes sends the lock to the box.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isSessionLocked;
            }
        });
        // The locked group keeps the connected users, with Bob in the second record.
        assertEquals("Bob", NovoPresenterActivity.group_record.get(1).device_name);
        ListView users = (ListView) activity.findViewById(R.id.userList);
        // A row click only selects the row; the adapter remembers position 1.
        users.performItemClick(users.getChildAt(1), 1, 1);
        assertEquals(1, NovoPresenterActivity.userAdapter.getSelectedPosition());

        // Bob's presenter icon opens his screen slots; a tap on screen 1 asks Bob through the box.
        shadowOf(Looper.getMainLooper()).idle();
        // After the row selection has been laid out, the presenter icon opens Bob's screen-slot
        // row, which is added as the list's last child.
        tap(users.getChildAt(1).findViewById(R.id.presenter_icon));
        // Scrolls the list so the slot row is laid out and can be found as the last child.
        users.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(users.getChildAt(users.getChildCount() - 1).findViewById(R.id.btn_screen1));
        // Bob's connection receives VIEWER_REQUEST with arg1 1, the screen that was tapped.
        waitFor(() -> otherGot(Common.CMD.VIEWER_REQUEST, 1) != null);
        // The moderator waits for Bob's answer; Bob accepts, and the waiting dialog closes.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // The count taken before Bob's answer lets the wait tell the new toast apart from any
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        // Bob accepts screen 1 with his own user id, as a launcher does when its user says yes.
        other.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, other.getMyUserID(), 1);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.request_accepted), ShadowToast.getTextOfLatestToast());
        assertFalse(waiting.isShowing());
    }

    @Test
    public void aVideoTappedWhileConnectedPlaysOnTheBoxFromThisDevicesStreamer() throws Exception {
        // A fixed seed gives the same 100000 bytes on every run, so the ranged read below can be
        // compared byte for byte.
        byte[] clip = new byte[100000];
        new Random(7).nextBytes(clip);
        // The file goes in external storage, where the Content tab's photo list finds it.
        File file = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), clip);
        // A clip of 2:05 (the player reads its length in milliseconds).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + file.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        // This device's Wi-Fi address, which the streamer's URL names.
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // The loopback address puts the streamer's URL on this machine, so the HttpURLConnection
        // below can reach it.
        shadowOf(wifi.getConnectionInfo()).setInetAddress(InetAddress.getLoopbackAddress());
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        activity.findViewById(R.id.tab_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView roots = (ListView) activity.findViewById(R.id.phone_photo_list);
        // The first root entry opens the folder that holds the clip; its grid shows files by path.
        roots.performItemClick(roots.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.phone_photo_grid);
        assertEquals(file.getPath(), grid.getAdapter().getItem(0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Robolectric records the started activity without running it, so the test builds
        // VideoActivity itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        // The box (version 2.6) gets the player with the file's name; play starts the streamer and the box.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.song_name)).getText().toString());
        // 125000 ms is 125 s, that is 2 minutes and 5 seconds, shown as 02:05.
        assertEquals("02:05", ((TextView) player.findViewById(R.id.total_time_text)).getText().toString());
        // The name and the length read apart ("clip.mp4  02:05", not "clip.mp402:05").
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.findViewById(R.id.total_time_text).getLeft() > player.findViewById(R.id.song_name).getRight());
        // Clearing earlier started services makes the next started service the one that the play
        // tap starts.
        shadowOf(activity.getApplication()).clearStartedServices();
        player.findViewById(R.id.video_play_pause).performClick();
        // Robolectric does not run started services, so FileStreamer is created from the recorded
        // intent and receives one start command by hand.
        ServiceController<FileStreamer> streamer = Robolectric.buildService(FileStreamer.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The box records the URL it was told to play for PLAY_VIDEO; this wait ends once
                // that URL exists.
                return box.playing(Common.CMD.PLAY_VIDEO) != null;
            }
        });
        HttpURLConnection range = (HttpURLConnection) new URL(box.playing(Common.CMD.PLAY_VIDEO)).openConnection();
        // Asks for everything from byte 1000 on; the streamer answers 206 Partial Content with
        // bytes 1000 through 99999, that is 99000 bytes.
        range.setRequestProperty("Range", "bytes=1000-");
        assertEquals(206, range.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(clip, 1000, clip.length), range.getInputStream().readAllBytes());
        // Stops the streamer and moves the video activity through its lifecycle so neither
        // outlives the test.
        streamer.destroy();
        video.pause().stop().destroy();
    }

    @Test
    public void userListShowsWhoIsConnected() throws Exception {
        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        otherUser("Bob");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The user list is filled in after approval, so the wait is for the second record,
                // not for the connection.
                return NovoPresenterActivity.client_record.size() == 2;
            }
        });
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag and the tagged fragment both show that the Users screen is the one displayed.
        assertTrue(NovoPresenterActivity.isInFragmentUser);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("FragmentUser"));
        assertEquals("Bob", NovoPresenterActivity.client_record.get(1).device_name);
        // Both users' rows are on the screen.
        ListView users = (ListView) activity.findViewById(R.id.userList);
        // Two child views means both rows are laid out; the bottom check keeps Bob's row within
        // the list's height.
        assertEquals(2, users.getChildCount());
        assertTrue(users.getChildAt(1).getBottom() <= users.getHeight());
    }

    @Test
    public void theUsersScreenNamesTheModeratorWhenAnotherUserTakesAndLeavesTheRole() throws Exception {
        connectAndWait();
        CommTask teacher = otherUser("Teacher");
        waitFor(() -> NovoPresenterActivity.client_record.size() == 2);
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The moderator name label, read again after each change of role.
        TextView moderator = (TextView) activity.findViewById(R.id.moderator_text);
        teacher.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, teacher.getMyUserID());
        // The connection takes the box's word on its own thread; the screen shows it a moment later.
        waitFor(() -> "Teacher".equals(moderator.getText().toString()));
        // The moderator's row is readable on the list's dark ground: his device type is light grey.
        ListView users = (ListView) activity.findViewById(R.id.userList);
        int type = ((TextView) users.getChildAt(1).findViewById(R.id.deviceType)).getCurrentTextColor();
        // Each colour channel above 100 out of 255 is what counts here as light grey.
        assertTrue(Color.red(type) > 100 && Color.green(type) > 100 && Color.blue(type) > 100);
        teacher.sendCmdToConnectionMgr(Common.CMD.MODERATOR_RELEASE, teacher.getMyUserID());
        // After the release, the label goes back to the None string, not an empty text.
        waitFor(() -> activity.getString(R.string.none).equals(moderator.getText().toString()));
    }

    @Test
    public void thePinSwitchOfTheConnectScreenTurnsTheBoxsPinOffAndOnAgain() throws Exception {
        connectAndWait();
        // The switch's image and the pin text both follow the pin status that the box reports.
        ImageView pinSwitch = (ImageView) activity.findViewById(R.id.connected_pin_status);
        TextView pin = (TextView) activity.findViewById(R.id.connected_pin);
        tap(pinSwitch);
        // The box's answer reaches the screen a moment after the connection has taken it.
        waitFor(() -> !NovoPresenterActivity.m_commTask.getPinStatus() && "----".equals(pin.getText().toString()));
        assertTrue(pinSwitch.isShown());
        // The drawable's resource id shows which switch image is displayed.
        assertEquals(R.drawable.btn_switch_off, shadowOf(pinSwitch.getDrawable()).getCreatedFromResId());
        tap(pinSwitch);
        // Turning the pin on again brings back the box's pin 4321.
        waitFor(() -> NovoPresenterActivity.m_commTask.getPinStatus() && "4321".equals(pin.getText().toString()));
        assertEquals(R.drawable.btn_switch_on, shadowOf(pinSwitch.getDrawable()).getCreatedFromResId());
    }

    /**
     * Connected with Bob, this phone takes the moderator switch on the Users tab, and waits until the
     * Users list shows it: the connection takes the box's word on its own thread, the list a moment later.
     */
    private void moderatorWithBob() throws Exception {
        connectAndWait();
        otherUser("Bob");
        waitFor(() -> NovoPresenterActivity.client_record.size() == 2);
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same toggle that another user's request flips on the Users tab; here this phone
        // takes the role.
        activity.findViewById(R.id.moderator_toggle).performClick();
        waitFor(this::listShowsThisPhoneAsModerator);
    }

    /** The first row of the Users list, this phone's, carries the moderator's icon. */
    private boolean listShowsThisPhoneAsModerator() {
        ListView users = (ListView) activity.findViewById(R.id.userList);
        // An empty list has no child views, so the check returns false instead of failing while
        // the list is still being filled.
        ImageView role = users.getChildCount() == 0 ? null : (ImageView) users.getChildAt(0).findViewById(R.id.role);
        return role != null && role.getVisibility() == View.VISIBLE
                && shadowOf(role.getDrawable()).getCreatedFromResId() == R.drawable.icon_host_active;
    }

    @Test
    public void theModeratorEndsAParticipantsSessionFromTheMenuOfHisRow() throws Exception {
        moderatorWithBob();
        shadowOf(Looper.getMainLooper()).idle();
        ListView users = (ListView) activity.findViewById(R.id.userList);
        // Selecting Bob's row comes first; the role icon on his row then opens the moderator's
        // menu for that user.
        users.performItemClick(users.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(users.getChildAt(1).findViewById(R.id.role));
        // Terminate opens a confirmation dialog; its Yes makes the box drop Bob, shown by his name
        // leaving the box's list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.terminate_participant));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_terminate).performClick();
        waitFor(() -> !box.userNames().contains("Bob"));
    }

    @Test
    public void theMenusCastControlAsksToSwitchToMirroring() throws Exception {
        connectAndWait();
        // The title fragment keeps its menu views in static fields, so the test clicks them
        // directly.
        FragmentTitle.phone_title_menu.performClick();
        FragmentTitle.menu_cast_control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cast control, once connected, asks through a dialog whose title offers a switch to
        // mirroring mode.
        assertEquals(activity.getString(R.string.switch_mirroring_mode),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void theModeratorTapsAParticipantAndHisScreenShowsInHisRow() throws Exception {
        connectAndWait();
        final CommTask bob = otherUser("Bob");
        // Bob declares himself ready to show his screen; the launcher stores this as the
        // READY_FOR_DISPLAY_SCREENSHOT state on his record.
        bob.sendCmdToConnectionMgr(Common.CMD.READY_FOR_DISPLAY, bob.getMyUserID());
        waitFor(() -> NovoPresenterActivity.client_record.size() == 2
                && NovoPresenterActivity.client_record.get(1).device_state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT);
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View toggle = activity.findViewById(R.id.moderator_toggle);
        toggle.performClick();
        waitFor(this::listShowsThisPhoneAsModerator);
        // With its arrow hidden, the switch keeps to the right of its row, clear of the name.
        assertEquals(((View) toggle.getParent()).getWidth(), toggle.getRight());

        final ListView users = (ListView) activity.findViewById(R.id.userList);
        // Selecting Bob's row as moderator starts a screenshot request and shows a progress view
        // in his row.
        users.performItemClick(users.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, users.getChildAt(1).findViewById(R.id.loading_preview_progress).getVisibility());
        // The box asks Bob for his screen, and Bob sends it as the launcher answers such a request.
        waitFor(() -> otherGot(Common.CMD.SCREENSHOT_REQUEST, -1) != null);
        // An 8 by 6 bitmap keeps the payload small; its width, 8, is checked once the image is
        // displayed.
        byte[] image = NovoConstant.convertBitmapToByteArray(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        // The payload is a 4-byte length prefix followed by the image bytes, so the buffer is
        // allocated at length plus 4 and array() returns exactly those bytes.
        bob.sendScreenShot(ByteBuffer.allocate(image.length + 4).put(NovoConstant.convertIntegerToByteArray(image.length))
                .put(image).array(), bob.getMyUserID(), image.length);
        // The row's progress view is hidden once the image has reached the list.
        waitFor(() -> users.getChildAt(1).findViewById(R.id.loading_preview_progress).getVisibility() == View.GONE);
        ImageView shown = (ImageView) users.getChildAt(1).findViewById(R.id.preview_image);
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // The preview appears inside the row, not in a dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aGroupSavedOnThePhoneIsInItsGroupListAndDeletingItEndsItOnTheBox() throws Exception {
        moderatorWithBob();
        // The group is saved under the typed name; it later shows in the group list as a file
        // ending in Class 4B.xml.
        FragmentTitle.menu_save_group.performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.dialog_edittext)).setText("Class 4B");
        name.findViewById(R.id.dialog_yes).performClick();
        FragmentTitle.menu_choose_group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView groups = (ListView) activity.findViewById(R.id.xml_listview);
        // Only the group saved here exists, so the list has exactly one entry.
        assertEquals(1, groups.getAdapter().getCount());
        assertTrue(String.valueOf(groups.getAdapter().getItem(0)).endsWith("Class 4B.xml"));
        // Chosen, it goes to the box; the delete icon's Yes shows the group progress until the box has ended it.
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        activity.findViewById(R.id.ok_group).performClick();
        TextView group = (TextView) activity.findViewById(R.id.group_name);
        waitFor(() -> "Class 4B".equals(group.getText().toString()));
        activity.findViewById(R.id.garbage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // The progress view is shown right after Yes, before the box replies.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_progress).getVisibility());
        // Bob, still connected, receives the box's status that the group was removed; the label
        // then goes back to not selected and the delete icon is hidden.
        waitFor(() -> otherGot(Common.CMD.CM_STATUS, Common.STATUSCODE.REMOVE_GROUP_SUCCESS) != null);
        waitFor(() -> activity.getString(R.string.not_selected).equals(group.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.garbage).getVisibility());
    }

    @Test
    public void anotherUserAskingForThisScreenGetsIt() throws Exception {
        connectAndWait();
        // Teacher asks the box for this phone's screen by its user id; the launcher answers
        // without any user action.
        otherUser("Teacher").sendCmdToConnectionMgr(Common.CMD.SCREENSHOT_REQUEST, NovoPresenterActivity.m_commTask.getMyUserID());
        waitFor(() -> otherGot(Common.UPDATE_SCREENSHOT, -1) != null);
        // The screenshot update carries the sending user's id in arg2 and the image in obj.
        assertEquals(NovoPresenterActivity.m_commTask.getMyUserID(), otherGot(Common.UPDATE_SCREENSHOT, -1).arg2);
        assertNotNull(otherGot(Common.UPDATE_SCREENSHOT, -1).obj);
    }

    @Test
    public void theBoxLettingThisPresenterMirrorAsksForTheScreenCaptureAndARefusalLeavesTheScreen() throws Exception {
        // Sets this phone up as a presenter on the box, then the test makes its connection
        // authenticate with mirror.
        LauncherTestSupport.present(activity, box);
        NovoPresenterActivity.m_commTask.authenticate("mirror");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The launcher starts the system screen-capture request for result; its request code and
        // component are both checked.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, capture.requestCode);
        assertEquals(activity.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                capture.intent.getComponent());
        // Robolectric gives no screen capture; the user declining it takes this device off the box's screen.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // After the refusal the box shows no image for this presenter.
        waitFor(() -> box.shownImage(0) == null);
    }

    @Test
    public void aFileSharedAfterLeavingAndConnectingAgainArrives() throws Exception {
        connectAndWait();
        // Leaving and connecting again checks that file sharing works on a new connection, not
        // only the first.
        activity.click_disconnect_phone();
        waitFor(() -> box.userNames().isEmpty());
        connectAndWait();
        CommTask bob = otherUser("Bob");
        waitFor(() -> NovoPresenterActivity.client_record != null && NovoPresenterActivity.client_record.size() == 2);
        // Bob announces a file to share; the launcher's reply, with arg1 AVAILABLE, means it will
        // accept the upload.
        bob.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, bob.getMyUserID(), 2);
        waitFor(() -> otherGot(Common.CMD.FILE_SHARING_DATA, Common.FS_CMD.AVAILABLE) != null);
        // The file's contents go over the data port, with the sender's path.
        bob.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, bob.getMyUserID(), 0, "agenda".getBytes(), "/sdcard/notes.txt");
        // The received file is stored under the sender's name joined to the file name, so
        // notes.txt from Bob becomes Bob_notes.txt in the group share folder.
        final File file = new File(NovoPresenterActivity.group_share_folder, "Bob_notes.txt");
        waitFor(() -> file.exists());
    }
}
