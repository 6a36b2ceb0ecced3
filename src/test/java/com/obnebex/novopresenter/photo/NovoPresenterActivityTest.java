package com.obnebex.novopresenter.photo;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.connect;
import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnebex.httpfileserver.FileStreamer;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.Common;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

/** The launcher on a phone, connected to the receiver-box stand-in as a person would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NovoPresenterActivityTest {
    private ReceiverBox box;
    private NovoPresenterActivity activity;
    private CommTask other;

    @Before
    public void start() throws Exception {
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        activity.click_disconnect_phone();
        if (other != null) {
            other.disconnect();
        }
        box.stop();
    }

    /** A second user of the box, driven directly. */
    private CommTask otherUser(String name) throws Exception {
        final boolean[] in = {false};
        other = new CommTask();
        other.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                in[0] |= msg.what == Common.CMD.CM_CONNECTION_APPROVAL;
                return true;
            }
        });
        other.set_device_name(name);
        other.setPinCode(4321);
        other.startRun("127.0.0.1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return in[0];
            }
        });
        return other;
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
        assertTrue(box.userNames().contains(NovoPresenterActivity.m_commTask.get_device_name()));
        assertEquals("127.0.0.1", NovoPresenterActivity.settings.getString("input_ip", ""));
        assertEquals(1, NovoPresenterActivity.client_record.size());

        activity.click_disconnect_phone();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.userNames().isEmpty();
            }
        });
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
        assertEquals(activity.getString(R.string.pin_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(NovoPresenterActivity.isConnected);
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
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.canSendImageData;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.shownImage(3) != null;
            }
        });
        assertEquals(NovoPresenterActivity.m_commTask.getMyUserID(), NovoPresenterActivity.presenters[2]);

        // The moderator locks the screens.
        moderator.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, moderator.getMyUserID(), 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isLock;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_layout).getVisibility());
    }

    @Test
    public void theModeratorPasswordSavedInTheSettingsMakesThisDeviceTheModerator() throws Exception {
        box.stop();
        box = LauncherTestSupport.use(
                new ReceiverBox().pin(4321).password("secret").edition(ReceiverBox.EDITION_EDUCATION).start(0, 0, 0));
        activity.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting_connect_as_moderator_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.checkbox_connect_as_moderator)).setChecked(true);
        ((EditText) activity.findViewById(R.id.host_password)).setText("secret");
        activity.findViewById(R.id.save_password).performClick();
        activity.findViewById(R.id.tab_connection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        connect(activity, "4321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected && NovoConstant.checkIfIsHost();
            }
        });
        assertTrue(NovoPresenterActivity.m_commTask.withModerator);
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
        activity.findViewById(R.id.moderator_toggle).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoConstant.checkIfIsHost() && NovoPresenterActivity.client_record.size() == 2;
            }
        });

        activity.findViewById(R.id.lock_session_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isSessionLocked;
            }
        });
        assertEquals("Bob", NovoPresenterActivity.group_record.get(1).device_name);
        ListView users = (ListView) activity.findViewById(R.id.userList);
        users.performItemClick(users.getChildAt(1), 1, 1);
        assertEquals(1, NovoPresenterActivity.userAdapter.getSelectedPosition());
    }

    @Test
    public void aVideoTappedWhileConnectedPlaysOnTheBoxFromThisDevicesStreamer() throws Exception {
        byte[] clip = new byte[100000];
        new Random(7).nextBytes(clip);
        File file = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), clip);
        // This device's Wi-Fi address, which the streamer's URL names.
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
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
        roots.performItemClick(roots.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.phone_photo_grid);
        assertEquals(file.getPath(), grid.getAdapter().getItem(0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        // The box (version 2.6) gets the player with the file's name; play starts the streamer and the box.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.song_name)).getText().toString());
        shadowOf(activity.getApplication()).clearStartedServices();
        player.findViewById(R.id.video_play_pause).performClick();
        ServiceController<FileStreamer> streamer = Robolectric.buildService(FileStreamer.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.playing(Common.CMD.PLAY_VIDEO) != null;
            }
        });
        HttpURLConnection range = (HttpURLConnection) new URL(box.playing(Common.CMD.PLAY_VIDEO)).openConnection();
        range.setRequestProperty("Range", "bytes=1000-");
        assertEquals(206, range.getResponseCode());
        assertArrayEquals(Arrays.copyOfRange(clip, 1000, clip.length), range.getInputStream().readAllBytes());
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
                return NovoPresenterActivity.client_record.size() == 2;
            }
        });
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NovoPresenterActivity.isInFragmentUser);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("FragmentUser"));
        assertEquals("Bob", NovoPresenterActivity.client_record.get(1).device_name);
    }
}
