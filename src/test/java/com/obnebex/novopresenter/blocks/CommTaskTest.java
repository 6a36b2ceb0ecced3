/*
 * Runs CommTask clients against a ReceiverBox on 127.0.0.1. Through the messages CommTask sends to
 * its handler, the tests check the connection handshake, refusals, the shared user list, moderator
 * and presenter control, session and screen locks, PIN changes, loss of the box, file sharing and
 * scanning. CommTask's ports are static fields, set before each test from the ports the box
 * opened, so every client in a test talks to the same box. Clients work on their own threads. The
 * test thread either waits on an Inbox, which queues messages instead of dispatching them, or
 * polls getters until a deadline.
 */
package com.obnebex.novopresenter.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obnebex.novopresenter.stub.LookupServer;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** CommTask against the receiver-box stand-in, over real sockets on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class CommTaskTest {
    private ReceiverBox box;
    /**
     * Every task a test starts; each is disconnected before the box stops.
     */
    private final List<CommTask> tasks = new ArrayList<CommTask>();

    /** Keeps what CommTask hands to the screens, in order. */
    static class Inbox extends Handler {
        /**
         * Filled from CommTask's threads and drained by the test thread.
         */
        final BlockingQueue<Message> messages = new LinkedBlockingQueue<Message>();

        Inbox() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            messages.add(Message.obtain(msg));
            return true;
        }

        /** The next message with this what, skipping others; fails after 5 seconds. */
        Message await(int what) throws InterruptedException {
            // Messages with any other what are dropped while waiting, so a later await cannot find
            // them.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                Message m = messages.poll(100, TimeUnit.MILLISECONDS);
                if (m != null && m.what == what) {
                    return m;
                }
            }
            throw new AssertionError("no message " + what);
        }

        /**
         * Works like await, but returns false when nothing matches within the given milliseconds;
         * used to show that a message never came.
         */
        boolean saw(int what, long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                Message m = messages.poll(50, TimeUnit.MILLISECONDS);
                if (m != null && m.what == what) {
                    return true;
                }
            }
            return false;
        }
    }

    @Before
    public void startBox() throws Exception {
        // The box requires PIN 4321 and calls itself Room 7; its ports are read back from it after
        // start.
        box = new ReceiverBox().pin(4321).room("Room 7").start(0, 0, 0);
        // These fields are static, so they apply to every CommTask created later in the test,
        // including ones a test points at another port.
        CommTask.CONTROL_PORT = box.getControlPort();
        CommTask.DATA_PORT = box.getDataPort();
        CommTask.SCAN_PORT = box.getScanPort();
    }

    @After
    public void stopBox() {
        for (CommTask t : tasks) {
            t.disconnect();
        }
        box.stop();
    }

    private CommTask connect(String name, int pin, Inbox inbox) {
        CommTask task = new CommTask();
        tasks.add(task);
        task.setHandler(inbox);
        task.set_device_name(name);
        task.setPinCode(pin);
        // startRun returns before the handshake ends, so callers wait on the inbox.
        task.setPinRequire(1);
        task.startRun("127.0.0.1");
        return task;
    }

    private CommTask connected(String name, Inbox inbox) throws InterruptedException {
        CommTask task = connect(name, 4321, inbox);
        inbox.await(Common.CMD.CM_CONNECTION_APPROVAL);
        return task;
    }

    @Test
    public void connectsWithNameAndPinAndLearnsTheBox() throws Exception {
        Inbox inbox = new Inbox();
        CommTask task = connect("Alice", 4321, inbox);
        inbox.await(Common.CMD.CM_CONNECTION_APPROVAL);

        // An accepted client has a user id above 0, while a refused one keeps −1, as the refusal
        // test shows.
        assertTrue(task.getMyUserID() > 0);
        assertEquals("Room 7", task.getRvaRoomName());
        assertTrue(task.getPinStatus());
        assertEquals(4321, task.getPinValue());
        assertEquals(2.6, CommTask.double_rva_version, 0.001);
        // arg1 is 0 for an added user and 1 for a removed one; obj is that user's record.
        Message added = inbox.await(Common.UPDATE_USER_LIST);
        assertEquals(0, added.arg1);
        assertEquals("Alice", ((ClientRecord) added.obj).device_name);
        assertEquals("Alice", task.getMyselfRecord().device_name);
        // −1 means there is no moderator yet.
        assertEquals(-1, task.getHostUser());
    }

    @Test
    public void refusalsEndWithoutReconnecting() throws Exception {
        Inbox wrongPin = new Inbox();
        CommTask task = connect("Mallory", 1111, wrongPin);
        assertEquals(Common.ERRORCODE.PIN_INVALID, wrongPin.await(Common.CMD.CM_INVALID_CMD).arg1);
        // No NETWORK_FAIL arrives within half a second, so a refusal does not start reconnecting.
        assertFalse(wrongPin.saw(Common.NETWORK_FAIL, 500));
        assertEquals(-1, task.getMyUserID());

        // A second client using a name that is already connected is refused as a duplicate.
        connected("Alice", new Inbox());
        Inbox sameName = new Inbox();
        connect("Alice", 4321, sameName);
        assertEquals(Common.ERRORCODE.DUPLICATED_NAME_IN_GROUP, sameName.await(Common.CMD.CM_INVALID_CMD).arg1);

        Inbox noBox = new Inbox();
        // The box takes no control connection on its scan port, so the client reports the box as
        // not found.
        CommTask.CONTROL_PORT = box.getScanPort();
        connect("Bob", 4321, noBox);
        assertEquals(Common.ERRORCODE.SERVER_NOT_FOUND, noBox.await(Common.CMD.CM_INVALID_CMD).arg1);
    }

    @Test
    public void userListFollowsArrivalsAndDepartures() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        // Takes this client's own list update first, so the next update is the second client's
        // arrival.
        aliceInbox.await(Common.UPDATE_USER_LIST);
        CommTask bob = connected("Bob", new Inbox());

        Message added = aliceInbox.await(Common.UPDATE_USER_LIST);
        assertEquals(0, added.arg1);
        assertEquals(bob.getMyUserID(), ((ClientRecord) added.obj).device_id);
        assertEquals(2, alice.getUserCount());
        assertEquals("Bob", alice.getNameByID(bob.getMyUserID()));

        bob.disconnect();
        Message removed = aliceInbox.await(Common.UPDATE_USER_LIST);
        assertEquals(1, removed.arg1);
        assertEquals(1, alice.getUserCount());
        assertEquals(-1, alice.getIdByName("Bob"));
    }

    @Test
    public void moderatorApprovesAPresenterWhoseImageTheBoxShows() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        Inbox bobInbox = new Inbox();
        CommTask bob = connected("Bob", bobInbox);

        alice.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, alice.getMyUserID());
        // arg2 names the user who became moderator.
        assertEquals(alice.getMyUserID(), aliceInbox.await(Common.CMD.MODERATOR_APPROVED).arg2);
        // Bob's inbox still holds the list of his own arrival: wait for the list that names the moderator.
        long end = System.currentTimeMillis() + 5000;
        // The other client learns of the moderator only from a later user list, so its getter is
        // polled until the deadline.
        while (bob.getHostUser() != alice.getMyUserID() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(bob.withModerator);
        assertEquals(alice.getMyUserID(), bob.getHostUser());

        // Bob asks for split screen 2; the moderator is asked and says yes.
        bob.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST, bob.getMyUserID(), 2);
        Message asked = aliceInbox.await(Common.CMD.VIEWER_REQUEST);
        // The moderator sees the requested split screen in arg1 and the asking user in arg2, and
        // approves by sending them back in the order user, then screen.
        assertEquals(2, asked.arg1);
        assertEquals(bob.getMyUserID(), asked.arg2);
        alice.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, asked.arg2, asked.arg1);

        assertEquals(2, bobInbox.await(Common.CMD.VIEWER_APPROVED).arg1);
        bobInbox.await(Common.CMD.CM_VIEWER_STARTED);
        // Screen 2 is stored at index 1 of the presenter array.
        assertEquals(bob.getMyUserID(), bob.getPresenters()[1]);
        // Alice learns of the presenter from her own copy of the list.
        end = System.currentTimeMillis() + 5000;
        while (alice.getPresenterCount() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, alice.getPresenterCount());

        byte[] image = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        end = System.currentTimeMillis() + 5000;
        // The data thread must be ready before an image is handed to it. This wait and the one
        // below share a single 5-second deadline.
        while (!bob.m_dataThread.isReadyToSend() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        bob.m_dataThread.setFileForDisplay(image);
        while (box.shownImage(2) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The box shows on screen 2 exactly the bytes that were handed over.
        assertArrayEquals(image, box.shownImage(2));

        // The moderator takes Bob off the screen.
        alice.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, bob.getMyUserID());
        bobInbox.await(Common.CMD.CM_VIEWER_STOP);
        // Stopping the presentation clears the box's screen 2.
        assertNull(box.shownImage(2));
    }

    @Test
    public void withoutModeratorOthersAreAskedAndCanDecline() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        Inbox bobInbox = new Inbox();
        CommTask bob = connected("Bob", bobInbox);

        // Asking for another user to become moderator sends the request to that user, who declines
        // with 0; the asker learns from arg2 who declined.
        bob.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, alice.getMyUserID());
        aliceInbox.await(Common.CMD.MODERATOR_REQUEST);
        alice.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
        assertEquals(alice.getMyUserID(), bobInbox.await(Common.CMD.MODERATOR_DENIED).arg2);
        assertEquals(-1, bob.getHostUser());

        // A moderator's screen lock reaches the others, and only a moderator may lock.
        bob.sendCmdToConnectionMgr(Common.CMD.MODERATOR_REQUEST, bob.getMyUserID());
        bobInbox.await(Common.CMD.MODERATOR_APPROVED);
        alice.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, alice.getMyUserID(), 0);
        // A lock sent by a user who is not moderator is not passed on within half a second.
        assertFalse(bobInbox.saw(Common.CMD.SCREEN_LOCK_UNLOCK, 500));
        bob.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, bob.getMyUserID(), 0);
        // arg1 carries the lock state that the moderator sent.
        assertEquals(0, aliceInbox.await(Common.CMD.SCREEN_LOCK_UNLOCK).arg1);
    }

    @Test
    public void lockedSessionTurnsNewcomersAway() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        // Asks the box to create a locked session; arg1 of the reply reports success.
        alice.sendCmdToConnectionMgr(Common.CMD.SESSION_LOCK_UNLOCK, alice.getMyUserID(),
                Common.SESSION_LOCK_UNLOCK_STATUS.REQUEST_TO_CREATE_SESSION);
        assertEquals(Common.SESSION_LOCK_UNLOCK_STATUS.CREATE_SESSION_SUCCESS,
                aliceInbox.await(Common.CMD.SESSION_LOCK_UNLOCK).arg1);

        Inbox late = new Inbox();
        connect("Carol", 4321, late);
        // A newcomer gets a status message saying the session is locked, and, as with other
        // refusals, no network failure follows.
        assertEquals(Common.STATUSCODE.CONNECTION_FAIL_SESSION_LOCKED, late.await(Common.CMD.CM_STATUS).arg1);
        assertFalse(late.saw(Common.NETWORK_FAIL, 500));
    }

    @Test
    public void pinTurnedOffIsNoLongerAsked() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        alice.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);
        aliceInbox.await(Common.CMD.PIN_NOT_REQUIRED);
        assertFalse(alice.getPinStatus());

        Inbox bobInbox = new Inbox();
        // The PIN passed is −1, yet the client is approved once the PIN is off, and its own PIN
        // status then reads false.
        CommTask bob = connect("Bob", -1, bobInbox);
        bobInbox.await(Common.CMD.CM_CONNECTION_APPROVAL);
        assertFalse(bob.getPinStatus());
    }

    @Test
    public void lostBoxIsReportedAsNetworkFailure() throws Exception {
        Inbox inbox = new Inbox();
        CommTask task = connected("Alice", inbox);
        // Retries are stopped first, so losing the box ends in NETWORK_FAIL rather than in
        // reconnecting.
        task.setStopRetry(true);
        box.stop();
        inbox.await(Common.NETWORK_FAIL);
    }

    @Test
    public void reconnectsThatTheBoxDropsBeforeLettingInEndInAFailure() throws Exception {
        Inbox inbox = new Inbox();
        connected("Alice", inbox);
        // Without setStopRetry, the client reports NETWORK_FAIL and keeps trying to reconnect.
        box.stop();
        inbox.await(Common.NETWORK_FAIL);
        // The box is back, but closes each connection before it lets anyone in.
        ServerSocket door = new ServerSocket();
        // Address reuse lets this socket bind the control port that the box has just released.
        door.setReuseAddress(true);
        door.bind(new InetSocketAddress("127.0.0.1", CommTask.CONTROL_PORT));
        // Accepts and closes every connection; closing the socket makes accept throw, which ends
        // the thread.
        new Thread(() -> {
            try {
                while (true) {
                    door.accept().close();
                }
            } catch (IOException e) {
                // The test closed the door.
            }
        }).start();
        try {
            // The retries give up with RECONNECT_FAIL within 20 seconds.
            assertTrue(inbox.saw(Common.RECONNECT_FAIL, 20000));
        } finally {
            door.close();
        }
    }

    @Test
    public void sharedFileReachesTheOthers() throws Exception {
        Inbox aliceInbox = new Inbox();
        CommTask alice = connected("Alice", aliceInbox);
        Inbox bobInbox = new Inbox();
        connected("Bob", bobInbox);
        aliceInbox.await(Common.UPDATE_USER_LIST);

        // The sharer's announcement is answered with AVAILABLE before the content is uploaded over
        // the data port.
        alice.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, alice.getMyUserID(), 2);
        assertEquals(Common.FS_CMD.AVAILABLE, aliceInbox.await(Common.CMD.FILE_SHARING_DATA).arg1);
        alice.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, alice.getMyUserID(), 0,
                "hello".getBytes(), "/sdcard/note.txt");

        Message got = bobInbox.await(Common.CMD.FILE_SHARING_DATA);
        // Other file-sharing messages may arrive first; they are skipped until the UPLOAD one.
        while (got.arg1 != Common.FS_CMD.UPLOAD) {
            got = bobInbox.await(Common.CMD.FILE_SHARING_DATA);
        }
        UploadData ud = (UploadData) got.obj;
        assertEquals(alice.getMyUserID(), ud.userID);
        // The payload is the length of the bare file name (8 for note.txt), then the name without
        // its folder, then the content.
        assertEquals(8, ud.data[0]);
        assertEquals("note.txthello", new String(ud.data, 1, ud.data.length - 1));
        Message progress = aliceInbox.await(Common.CMD.FILE_SHARING_DATA);
        while (progress.arg1 != Common.FS_CMD.PROGRESS) {
            progress = aliceInbox.await(Common.CMD.FILE_SHARING_DATA);
        }
        // The sharer gets a progress message with arg2 of 1 and counts 1 sending user, with one
        // other client connected.
        assertEquals(1, progress.arg2);
        assertEquals(1, alice.get_total_sending_user_count());
    }

    @Test
    public void scanFindsTheBoxAndTheLookupServerListsIt() throws Exception {
        LookupServer lookup = new LookupServer().start(0);
        // The lookup server listens on a free port, the box registers with it, and LOOKUP_PORT
        // points clients at it.
        try {
            box.registerWith("127.0.0.1", lookup.getPort());
            CommTask.LOOKUP_PORT = lookup.getPort();
            Inbox inbox = new Inbox();
            CommTask task = new CommTask();
            task.setHandler(inbox);
            task.setLookupServerIp("127.0.0.1");
            long end = System.currentTimeMillis() + 5000;
            // The scan starts only once the lookup server holds the box, so the list it returns
            // already contains the box.
            while (lookup.boxCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            task.start_scan();

            // The lookup list arrives as a handler message before the scan finishes.
            @SuppressWarnings("unchecked")
            List<LookupServerXmlParser.Device> devices =
                    (List<LookupServerXmlParser.Device>) inbox.await(Common.RECEIVE_LOOKUP_IP).obj;
            assertEquals(1, devices.size());
            assertEquals("Room 7", devices.get(0).deviceName);
            assertTrue(devices.get(0).isOnline);
            inbox.await(Common.SCAN_FINISH);
            // The scanned entry is found by its room name, not by its position.
            int found = -1;
            for (int i = 0; i < task.get_scaned_ip_address_num(); i++) {
                if ("Room 7".equals(task.get_rva_room_name(i))) {
                    found = i;
                }
            }
            assertTrue(found >= 0);
            assertNotNull(task.get_rva_ip_address(found));
        } finally {
            lookup.stop();
        }
    }
}
