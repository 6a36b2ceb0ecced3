/*
 * Keeps this device's side of a session with the receiver box, as one shared instance. A connect
 * thread opens the control socket and sends the request. A read thread decodes frames, and
 * dispatch turns each one into state here or a Message for the screens, while commands leave in
 * order through one writer thread. A lost connection, found by the read loop ending or by the
 * keep-alive timer, is retried a few times. The data connection, opened on demand, has its own
 * reader.
 */
package com.obnebex.novopresenter.blocks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The connection to the receiver box. One control connection carries the commands of
 * Common.CMD both ways; a data connection carries shared files, previews, group lists and votes;
 * the data threads carry what a presenter shows (images, or the H.264 stream when mirroring).
 * Every frame is framed as SocketClient frames it: a 4-byte big-endian total length, then cmd,
 * userId, arg1 and arg2 as single bytes, then the payload. What the box sends is decoded here and
 * handed to the screens' Handler as a Message whose what is the command (or one of Common's
 * codes from 998 on).
 */
public class CommTask {
    private static final String TAG = "CommTask";

    /** Ports of the box: commands, data, scan (UDP) and the lookup server (HTTP). */
    public static int CONTROL_PORT = 20120;
    public static int DATA_PORT = 20121;
    public static int SCAN_PORT = 20122;
    public static int LOOKUP_PORT = 20123;

    /**
     * Used for every TCP connect and for the lookup server's connect and read timeouts; runOffMain
     * waits one second longer than this.
     */
    private static final int CONNECT_TIMEOUT = 4000;
    /**
     * How long, in milliseconds, scan collects answers after sending its broadcasts.
     */
    private static final int SCAN_TIME = 1500;
    /**
     * KEEP_ALIVE goes out every 3 seconds. Any frame received resets the silence count, and more
     * than 15 seconds without one closes the control socket.
     */
    private static final int KEEP_ALIVE_PERIOD = 3000;
    private static final int KEEP_ALIVE_TIMEOUT = 15000;
    /**
     * Each try waits 2 seconds first, so an absent box is given up on after about 10 seconds plus
     * the connect times.
     */
    private static final int RECONNECT_TRIES = 5;
    /**
     * How long a share request waits before UPLOAD_SHARING_DATA_SERVER_BUSY is posted.
     */
    private static final int CHECK_SERVER_STATUS_TIME = 10000;
    /**
     * Largest payload readFrame accepts, 10 MiB; a larger declared length throws and ends that
     * reading loop.
     */
    private static final int FRAME_MAX = 10 * 1024 * 1024;

    /**
     * Made on the first getInstance call and shared by all screens.
     */
    private static CommTask sInstance;

    /** The box's software version as major.minor, 0 until connected. */
    public static double double_rva_version;
    /**
     * Set from the approval and never reset here, so it keeps the last box's model after a
     * disconnect.
     */
    private static int sModel = -1;

    /**
     * nvc_model and m_can_mirror come from the approval; withModerator is set by every user list
     * and is true when some user is in a host state.
     */
    public String nvc_model;
    public boolean withModerator;
    public boolean m_can_mirror;
    /**
     * Time of the last approval received while reconnecting.
     */
    public long m_reconnect_success_time;

    /**
     * The split-screen and full-screen presenting threads; each one keeps its own socket to the
     * data port.
     */
    public DataThread m_dataThread = new DataThread(false);
    public DataThread m_full_screen_dataThread = new DataThread(true);
    public ExchangeReadThread exchangeReadThread = new ExchangeReadThread();
    public ExchangeWriteThread exchangeWriteThread = new ExchangeWriteThread();
    /**
     * A separate connection to the data port, opened when the box approves and stopped whenever
     * the control socket closes.
     */
    public SocketClient airnoteSocketClient = new SocketClient();

    /**
     * Every Message goes to this one handler; while it is null, posts are dropped with a log line.
     */
    private Handler m_handler;
    private WifiManager m_wifi_mgr;

    /**
     * Host of every connection: control, data, AirNote and presenting sockets all connect to it.
     */
    private String m_server_ip = "";
    private String m_device_name = "";
    /**
     * Sent as an int in the connection request; -1 until setPinCode is called.
     */
    private int m_pin_code = -1;
    /**
     * Sent as arg2 of the connection request, so only its low byte reaches the box.
     */
    private int m_pin_require;
    /**
     * The box's id for this device, taken from the userId byte of the approval; -1 while not
     * connected. Volatile because the timer, writer and reader threads read it.
     */
    private volatile int m_my_user_id = -1;
    /**
     * True from the approval until disconnect or a failed reconnect; the read loop reports a
     * network failure only while it is true.
     */
    private volatile boolean m_connected;
    /**
     * Set when this side or the box ends the session on purpose, so the closing socket is not
     * taken as a lost connection.
     */
    private volatile boolean m_user_disconnect;
    /**
     * Once set, no reconnect starts, and a running one stops at its next check.
     */
    private volatile boolean m_stop_retry;
    /**
     * True while reconnect is trying; the approval clears it, which is how the reconnect loop
     * learns it succeeded.
     */
    private volatile boolean m_reconnecting;

    /**
     * Replaced by each connect; readControl compares its own socket with this one to tell whether
     * it still owns the connection. It is replaced or closed only under this object's lock.
     */
    private Socket m_socket;
    private OutputStream m_out;
    private Thread m_read_thread;
    /**
     * Written by the read thread on every frame and read by the keep-alive task.
     */
    private long m_last_receive_time;
    /**
     * One thread for all control writes, so frames go out whole and in the order send was called.
     */
    private final ExecutorService m_writer = Executors.newSingleThreadExecutor();
    /**
     * Shared by the keep-alive task and the share-answer timeout.
     */
    private final ScheduledExecutorService m_timer = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> m_keep_alive;
    private ScheduledFuture<?> m_check_server_status;

    /**
     * Changed only under this object's lock, in openDataSocket and closeTcpDataSocket;
     * ExchangeReadThread reads from it.
     */
    private Socket m_data_socket;
    private OutputStream m_data_out;
    /**
     * Queues data-port jobs started on the main thread, one at a time and in order.
     */
    private final ExecutorService m_data_writer = Executors.newSingleThreadExecutor();

    /**
     * Guarded by its own monitor; readers get copies or single records.
     */
    private final ArrayList<ClientRecord> m_client_record = new ArrayList<ClientRecord>();

    // What the box told about itself when it let us in.
    private String m_edition = "";
    /**
     * Filled by readApproval; the screen size defaults to 1920 by 1080, and SCREEN_RESOLUTION
     * frames update it.
     */
    private String m_room_name = "";
    private String m_meeting_id = "";
    private String m_lan_ip = "";
    private String m_wifi_ip = "";
    private String m_usb_ip = "";
    private int m_rva_screen_width = 1920;
    private int m_rva_screen_height = 1080;
    private boolean m_pin_status;
    private boolean m_pin_necessary;
    private int m_pin_value;
    private int m_rva_mode;
    private int m_rva_cast_mode;

    /**
     * Upload, download and preview state shared between the screens and the data-port code.
     */
    private boolean m_bUploading;
    private boolean m_bUploadingToRva;
    private boolean m_bDownloading;
    private boolean m_bCancelDownloading;
    private boolean m_bPreviewing;
    private boolean m_isCreatingGroupList;
    private boolean m_corporation_edition;
    private boolean m_isFirstStreamingUpdate;
    private int m_total_sending_user_count;

    /**
     * Parallel lists: the room at index i belongs to the box at ip i. Both are added to together
     * under the m_scan_ips lock, and rescan empties them.
     */
    private final List<String> m_scan_ips = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> m_scan_rooms = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Empty means no lookup is made.
     */
    private String m_lookup_server_ip = "";

    public static synchronized CommTask getInstance() {
        // Made lazily; synchronized so two threads cannot make two instances.
        if (sInstance == null) {
            sInstance = new CommTask();
        }
        return sInstance;
    }

    /** 0 Pro, 1 Pro2, 2 X900, 3 Touch, 4 Cast, 5 Touch D1, 6 Enterprise, -1 before connecting. */
    public static int getModel() {
        return sModel;
    }

    public void setHandler(Handler handler) {
        // The AirNote client gets the same handler, so its answers reach the current screen too.
        m_handler = handler;
        airnoteSocketClient.setMsgHandler(handler);
    }

    public void set_wifi_mgr(WifiManager wifiMgr) {
        m_wifi_mgr = wifiMgr;
    }

    // ------------------------------------------------------------------ connection

    /** Connects to the box at ip with the name and PIN set before, and asks to be let in. */
    public void startRun(final String ip) {
        // The session flags are reset before the thread starts. connect returning true means only
        // that the request went out; the approval, or a refusal, arrives later through
        // readControl.
        m_server_ip = ip;
        m_user_disconnect = false;
        m_reconnecting = false;
        new Thread(new Runnable() {
            public void run() {
                if (!connect()) {
                    // Posted as CM_INVALID_CMD with SERVER_NOT_FOUND in arg1.
                    post(Common.CMD.CM_INVALID_CMD, Common.ERRORCODE.SERVER_NOT_FOUND, 0, null);
                }
            }
        }, "CommTask-connect").start();
    }

    private synchronized boolean connect() {
        // Any earlier control socket is closed first; its read thread then finds that it is no
        // longer m_socket and exits without reporting a failure.
        closeControlSocket();
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(m_server_ip, CONTROL_PORT), CONNECT_TIMEOUT);
            m_socket = socket;
            m_out = socket.getOutputStream();
            // Reset here so the keep-alive check does not count the time before this connection as
            // silence.
            m_last_receive_time = System.currentTimeMillis();
            final InputStream in = socket.getInputStream();
            // The reader gets this very socket so that, when it ends, it can tell whether it still
            // reads the current connection.
            m_read_thread = new Thread(new Runnable() {
                public void run() {
                    readControl(socket, in);
                }
            }, "CommTask-read");
            m_read_thread.start();

            // Payload: the device name by writeUTF (a two-byte length, then modified UTF-8) and
            // the PIN as a four-byte int. arg1 carries the device type and arg2 the PIN
            // requirement.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(m_device_name);
            out.writeInt(m_pin_code);
            // A smallest screen width of 600 dp or more counts as a tablet.
            int type = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600
                    ? Common.OS_DEV_TYPE.OS_ANDROID_TABLET : Common.OS_DEV_TYPE.OS_ANDROID_PHONE;
            writeFrame(m_out, Common.CMD.CM_CONNECTION_REQUEST, 0, type, m_pin_require, bytes.toByteArray());
            return true;
        } catch (IOException e) {
            Log.e(TAG, "[connect] " + e);
            closeControlSocket();
            return false;
        }
    }

    private void readControl(Socket socket, InputStream in) {
        try {
            while (true) {
                Frame f = readFrame(in);
                if (f == null) {
                    break;
                }
                // Every frame, keep-alives included, counts as a sign of life for the keep-alive
                // check.
                m_last_receive_time = System.currentTimeMillis();
                dispatch(f, false);
            }
        } catch (IOException e) {
            Log.i(TAG, "[readControl] " + e);
        }
        synchronized (this) {
            // A connect or disconnect has already replaced or dropped this socket, so this thread
            // no longer speaks for the connection and leaves quietly.
            if (socket != m_socket) {
                return;
            }
            closeControlSocket();
        }
        // A session that the user or the box ended, or one never approved, ends here without
        // NETWORK_FAIL.
        if (m_user_disconnect || !m_connected) {
            m_connected = false;
            return;
        }
        post(Common.NETWORK_FAIL, 0, 0, null);
        // A reconnect already running keeps its own loop. A failed try during it therefore posts
        // NETWORK_FAIL again but starts no second loop.
        if (m_stop_retry || m_reconnecting) {
            return;
        }
        m_reconnecting = true;
        new Thread(new Runnable() {
            public void run() {
                reconnect();
            }
        }, "CommTask-reconnect").start();
    }

    private void reconnect() {
        // Each try sleeps 2 seconds and then connects; the loop stops early once the approval
        // clears m_reconnecting, retrying is stopped, or the user disconnects.
        for (int i = 0; i < RECONNECT_TRIES && m_reconnecting && !m_stop_retry && !m_user_disconnect; i++) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            if (connect()) {
                // Wait for the box's approval; a connection it closes first counts as a failed try.
                Socket socket = m_socket;
                // Polls every 200 ms until the approval clears m_reconnecting, which is success,
                // or the box closes the socket, which moves on to the next try.
                while (m_reconnecting && socket != null && !socket.isClosed()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (!m_reconnecting) {
                    return;
                }
            }
        }
        // All tries are spent without approval: the session is over, and RECONNECT_FAIL tells the
        // screens.
        if (m_reconnecting) {
            m_reconnecting = false;
            m_connected = false;
            post(Common.RECONNECT_FAIL, 0, 0, null);
        }
    }

    /** Leaves the box: tells it, then closes every connection and forgets the session. */
    public void disconnect() {
        // The flags come first so that the read thread, when its socket closes below, takes that
        // as a chosen end.
        m_user_disconnect = true;
        m_reconnecting = false;
        if (m_out != null && m_connected) {
            final OutputStream out = m_out;
            final int id = m_my_user_id;
            // On the main thread, runOffMain runs this write on a worker and waits for it, so
            // REMOVE_REQUEST leaves before the socket is closed below; off the main thread it is
            // written inline.
            runOffMain(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    writeFrame(out, Common.CMD.REMOVE_REQUEST, id, 0, 0, null);
                    return true;
                }
            });
        }
        stopKeepAlive();
        m_dataThread.stopRun();
        m_full_screen_dataThread.stopRun();
        closeTcpDataSocket();
        synchronized (this) {
            closeControlSocket();
        }
        m_connected = false;
        m_my_user_id = -1;
        synchronized (m_client_record) {
            m_client_record.clear();
        }
    }

    private void closeControlSocket() {
        // The AirNote client stops with every close of the control socket and starts again only
        // after a new approval. All callers hold this object's lock.
        airnoteSocketClient.stopReceivingData();
        if (m_socket != null) {
            try {
                m_socket.close();
            } catch (IOException e) {
                Log.i(TAG, "[closeControlSocket] " + e);
            }
        }
        m_socket = null;
        m_out = null;
    }

    public void setUserDisconnect(boolean userDisconnect) {
        m_user_disconnect = userDisconnect;
    }

    public void setStopRetry(boolean stopRetry) {
        m_stop_retry = stopRetry;
        // Also ends a running reconnect at its next check.
        if (stopRetry) {
            m_reconnecting = false;
        }
    }

    /** Sends KEEP_ALIVE every few seconds; a box silent for too long counts as lost. */
    public void start_send_keepalive_msg() {
        stopKeepAlive();
        // The first run comes one period after starting, and the task does nothing while not
        // connected. Example: with the last frame at 0 s, the check at 18 s finds 18000 ms > 15000
        // ms and closes the socket. The blocked read then throws, and readControl takes the
        // failure path.
        m_keep_alive = m_timer.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (!m_connected || m_out == null) {
                    return;
                }
                if (System.currentTimeMillis() - m_last_receive_time > KEEP_ALIVE_TIMEOUT) {
                    Log.i(TAG, "[keepalive] the box is silent, dropping the connection");
                    synchronized (CommTask.this) {
                        if (m_socket != null) {
                            try {
                                m_socket.close();
                            } catch (IOException e) {
                                Log.i(TAG, "[keepalive] " + e);
                            }
                        }
                    }
                    return;
                }
                send(Common.CMD.KEEP_ALIVE, m_my_user_id, 0, 0, null);
            }
        }, KEEP_ALIVE_PERIOD, KEEP_ALIVE_PERIOD, TimeUnit.MILLISECONDS);
    }

    private void stopKeepAlive() {
        if (m_keep_alive != null) {
            m_keep_alive.cancel(false);
            m_keep_alive = null;
        }
    }

    // ------------------------------------------------------------------ commands

    public void sendCmdToConnectionMgr(int cmd) {
        // Short forms: this device's id, arg1 0 and no payload unless given.
        sendCmdToConnectionMgr(cmd, m_my_user_id, 0, null);
    }

    public void sendCmdToConnectionMgr(int cmd, int userId) {
        sendCmdToConnectionMgr(cmd, userId, 0, null);
    }

    public void sendCmdToConnectionMgr(int cmd, int userId, int arg1) {
        sendCmdToConnectionMgr(cmd, userId, arg1, null);
    }

    /** Sends cmd about user userId (the sender itself or another user) with arg1 and data. */
    public void sendCmdToConnectionMgr(int cmd, int userId, int arg1, byte[] data) {
        // A share request (2, or 0 when asked again) waits for the box's answer for a while.
        if (cmd == Common.CMD.FILE_SHARING_DATA && (arg1 == 0 || arg1 == 2)) {
            // A share request, with arg1 2 or 0, starts a timer that replaces any earlier one;
            // unless removeCheckServerStatus cancels it within 10 seconds, SERVER_BUSY is posted.
            removeCheckServerStatus();
            m_check_server_status = m_timer.schedule(new Runnable() {
                public void run() {
                    post(Common.UPLOAD_SHARING_DATA_SERVER_BUSY, 0, 0, null);
                }
            }, CHECK_SERVER_STATUS_TIME, TimeUnit.MILLISECONDS);
        }
        send(cmd, userId, arg1, 0, data);
    }

    /** Stops waiting for the box's answer to an upload request. */
    public void removeCheckServerStatus() {
        if (m_check_server_status != null) {
            m_check_server_status.cancel(false);
            m_check_server_status = null;
        }
    }

    public void sendYoutubeURL(int cmd, int userId, int arg1, String url) {
        // The URL is sent as bytes in the platform default charset; a null url throws here.
        send(cmd, userId, arg1, 0, url.getBytes());
    }

    public void sendShareUrl(byte[] url) {
        send(Common.CMD.URL_SHARING, m_my_user_id, 0, 0, url);
    }

    public void sendScreenShot(byte[] data, int userId, int length) {
        send(Common.CMD.SCREENSHOT_RESPONSE, userId, 0, 0, data);
    }

    /** Tells the box this device's screen size. */
    public void sendScreenResolution() {
        // Eight bytes: width, then height, in pixels, as screenSize builds them.
        send(Common.CMD.SCREEN_RESOLUTION, m_my_user_id, 0, 0, screenSize());
    }

    /** Asks the box to let this device mirror its full screen; the box's answer starts it. */
    public void authenticate(String request) {
        send(Common.CMD.ANDROID_MIRRORING, m_my_user_id, 0, 0, request.getBytes());
    }

    private byte[] screenSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Big-endian ints: a 1080 by 2340 display gives 00 00 04 38 then 00 00 09 24.
        return ByteBuffer.allocate(8).putInt(dm.widthPixels).putInt(dm.heightPixels).array();
    }

    private void send(final int cmd, final int userId, final int arg1, final int arg2, final byte[] data) {
        // The stream is captured now, so a frame queued before a reconnect is written to the old
        // stream, and a failure there is only logged.
        final OutputStream out = m_out;
        if (out == null) {
            Log.i(TAG, "[send] not connected, cmd " + cmd + " dropped");
            return;
        }
        // The single writer keeps frames in call order and off the caller's thread.
        m_writer.execute(new Runnable() {
            public void run() {
                try {
                    writeFrame(out, cmd, userId, arg1, arg2, data);
                } catch (IOException e) {
                    Log.i(TAG, "[send] " + e);
                }
            }
        });
    }

    // ------------------------------------------------------------------ what the box sends

    private void dispatch(Frame f, boolean fromData) throws IOException {
        // Runs on the control read thread (fromData false) or on ExchangeReadThread (true). An
        // IOException while reading a payload ends that thread's reading loop.
        Log.i(TAG, "[dispatch] cmd=" + f.cmd + " userId=" + f.userId + " arg1=" + f.arg1 + " arg2=" + f.arg2);
        switch (f.cmd) {
            case Common.CMD.KEEP_ALIVE:
                return;
            case Common.CMD.CM_CONNECTION_APPROVAL:
                // Must run before anything is posted: it sets the user id and m_connected, which
                // the screens and the read loop rely on.
                readApproval(f);
                // The AirNote connection, on the data port: the notes screen sends its AirNote
                // commands on it, and what the box answers there goes to the current screen.
                if (airnoteSocketClient.openConnection(m_server_ip, DATA_PORT)) {
                    airnoteSocketClient.startReceivingData();
                }
                // A reconnect tells the screens RECONNECT_SUCCESS instead of passing on the
                // approval; clearing the flag also ends reconnect's waiting loop.
                if (m_reconnecting) {
                    m_reconnecting = false;
                    m_reconnect_success_time = System.currentTimeMillis();
                    post(Common.RECONNECT_SUCCESS, 0, 0, null);
                } else {
                    post(f.cmd, f.arg1, f.arg2, null);
                }
                return;
            case Common.CMD.CLIENT_STATUS_REFRESH:
                readClientList(f.data);
                return;
            case Common.CMD.CM_INVALID_CMD:
            case Common.CMD.CM_RESET_RVA:
            case Common.CMD.CM_RESET_DEVICE:
            case Common.CMD.REQUEST_SESSION_END:
                // The box closes the connection after these; that is no network failure.
                m_user_disconnect = true;
                post(f.cmd, f.arg1, f.arg2, null);
                return;
            case Common.CMD.CM_STATUS:
                // A locked session refuses this device, so the close that follows must not start a
                // reconnect.
                if (f.arg1 == Common.STATUSCODE.CONNECTION_FAIL_SESSION_LOCKED) {
                    m_user_disconnect = true;
                }
                post(f.cmd, f.arg1, f.arg2, null);
                return;
            case Common.CMD.CLIENT_REMOVE:
                // A CLIENT_REMOVE about this device with any status but REMOVE_CLIENT_SUCCESS ends
                // the session for it. Other removals are forwarded, and a successful one also
                // posts REMOVE_USER with the removed id in arg1.
                if (f.userId == m_my_user_id && f.arg1 != Common.CLIENT_REMOVE_STATUS.REMOVE_CLIENT_SUCCESS) {
                    m_user_disconnect = true;
                    post(Common.MSG_DISCONNECT, 0, 0, null);
                } else {
                    post(f.cmd, f.arg1, f.arg2, null);
                    if (f.arg1 == Common.CLIENT_REMOVE_STATUS.REMOVE_CLIENT_SUCCESS) {
                        post(Common.REMOVE_USER, f.userId, 0, null);
                    }
                }
                return;
            case Common.CMD.PIN_REQUIRED:
                m_pin_status = true;
                // The PIN is a big-endian int in the payload; a shorter payload keeps the previous
                // value, and the value kept is posted in arg1.
                m_pin_value = f.data != null && f.data.length >= 4 ? ByteBuffer.wrap(f.data).getInt() : m_pin_value;
                post(f.cmd, m_pin_value, 0, null);
                return;
            case Common.CMD.PIN_NOT_REQUIRED:
                m_pin_status = false;
                post(f.cmd, 0, 0, null);
                return;
            case Common.CMD.PIN_VALUE:
                m_pin_value = f.data != null && f.data.length >= 4 ? ByteBuffer.wrap(f.data).getInt() : m_pin_value;
                post(f.cmd, m_pin_value, 0, null);
                return;
            case Common.CMD.VIEWER_REQUEST:
            case Common.CMD.VIEWER_DENIED:
            case Common.CMD.VIEWER_APPROVED:
            case Common.CMD.MODERATOR_REQUEST:
            case Common.CMD.MODERATOR_DENIED:
            case Common.CMD.MODERATOR_APPROVED:
                // For these requests and answers, arg2 carries the user the frame is about.
                post(f.cmd, f.arg1, f.userId, null);
                return;
            case Common.CMD.CM_VIEWER_START:
                // Images (and split-screen mirroring) go on m_dataThread whatever the screen;
                // m_full_screen_dataThread carries only full-screen mirroring, started by the encoder.
                m_dataThread.startRun(m_server_ip);
                post(f.cmd, f.arg1, f.arg2, null);
                return;
            case Common.CMD.CM_VIEWER_STOP:
                m_dataThread.stopRun();
                m_full_screen_dataThread.stopRun();
                post(f.cmd, f.arg1, f.arg2, null);
                return;
            case Common.CMD.CM_VIEWER_STARTED:
                // The box has finished switching screens, so both presenting threads may send
                // again.
                m_dataThread.setSwitching(false);
                m_full_screen_dataThread.setSwitching(false);
                post(f.cmd, f.arg1, f.arg2, null);
                return;
            case Common.CMD.STREAMING_PLAY_TIME_UPDATE: {
                // The first update after a video starts gives its length, the others where it is.
                int seconds = f.data != null && f.data.length >= 4 ? ByteBuffer.wrap(f.data).getInt() : f.arg1;
                // The seconds come from a 4-byte payload, or else from arg1, which holds only 0 to
                // 255. set_isFirstStreamingUpdate arms the flag read here, so only the next update
                // is posted with obj true.
                boolean isTotalTime = m_isFirstStreamingUpdate;
                m_isFirstStreamingUpdate = false;
                post(f.cmd, seconds, 0, isTotalTime);
                return;
            }
            case Common.CMD.URL_SHARING:
                // Decoded in the platform default charset; the sender's id goes in arg1.
                post(f.cmd, f.userId, 0, f.data != null ? new String(f.data) : null);
                return;
            case Common.CMD.SCREENSHOT_RESPONSE:
                // The payload must be longer than the 4-byte length prefix that decoding skips.
                if (f.data != null && f.data.length > 4) {
                    // The screens send the image's length, then the image.
                    Bitmap screenshot = BitmapFactory.decodeByteArray(f.data, 4, f.data.length - 4);
                    // BitmapFactory returns null for bytes it cannot decode, and that null is
                    // posted as it is.
                    post(Common.UPDATE_SCREENSHOT, 0, f.userId, screenshot);
                }
                return;
            case Common.CMD.PREVIEW_DATA:
                // An answer (arg1 1) is posted only once, while a preview is awaited; arg2 then
                // carries the sender's id. Other arg1 values pass through.
                if (f.arg1 == 1) {
                    if (!m_bPreviewing) {
                        return;
                    }
                    m_bPreviewing = false;
                    post(f.cmd, f.arg1, f.userId, f.data);
                } else {
                    post(f.cmd, f.arg1, f.arg2, f.data);
                }
                return;
            case Common.CMD.FILE_SHARING_DATA:
                // On the data connection, an UPLOAD frame is the downloaded file itself; it ends
                // the download and is posted with the sender's id in an UploadData.
                if (fromData && f.arg1 == Common.FS_CMD.UPLOAD) {
                    m_bDownloading = false;
                    post(f.cmd, f.arg1, f.arg2, new UploadData(f.userId, f.data));
                    return;
                }
                // A STATUS on the control connection with a nonzero arg2 announces a share, so the
                // file is fetched before the status is posted.
                if (!fromData && f.arg1 == Common.FS_CMD.STATUS && f.arg2 != 0) {
                    fetchSharedFile();
                }
                post(f.cmd, f.arg1, f.arg2, f.data);
                return;
            case Common.CMD.UPLOAD_GROUP_DATA:
                // Group lists arrive as UTF-8 text.
                post(f.cmd, f.arg1, f.arg2, f.data != null ? new String(f.data, "UTF-8") : null);
                return;
            case Common.CMD.ANDROID_MIRRORING:
                // arg1 0 is the box's consent to full-screen mirroring; any other answer is
                // dropped.
                if (f.arg1 == 0) {
                    post(Common.AUTHENTICATION_FULLSCREEN, 0, 0, null);
                }
                return;
            case Common.CMD.SCREEN_RESOLUTION:
                // Only the box's size is stored; nothing is posted.
                if (f.data != null && f.data.length >= 8) {
                    ByteBuffer bb = ByteBuffer.wrap(f.data);
                    m_rva_screen_width = bb.getInt();
                    m_rva_screen_height = bb.getInt();
                }
                return;
            default:
                post(f.cmd, f.arg1, f.arg2, f.data);
        }
    }

    private void readApproval(Frame f) throws IOException {
        // The field order is fixed and must match what the box writes. A payload that ends early
        // throws EOFException, which ends the read loop. m_connected is set last, after every
        // field has been read.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(f.data));
        String version = in.readUTF();
        sModel = in.readInt();
        nvc_model = in.readUTF();
        m_edition = in.readUTF();
        m_room_name = in.readUTF();
        m_rva_screen_width = in.readInt();
        m_rva_screen_height = in.readInt();
        m_pin_status = in.readBoolean();
        m_pin_necessary = in.readBoolean();
        m_pin_value = in.readInt();
        m_rva_mode = in.readInt();
        m_rva_cast_mode = in.readInt();
        m_meeting_id = in.readUTF();
        m_lan_ip = in.readUTF();
        m_wifi_ip = in.readUTF();
        m_usb_ip = in.readUTF();
        m_can_mirror = in.readBoolean();
        // Only major and minor are kept: "3.2.1" gives 3.2, and "4" gives 4.0.
        String[] parts = version.split("\\.");
        double_rva_version = Double.parseDouble(parts[0] + "." + (parts.length > 1 ? parts[1] : "0"));
        m_my_user_id = f.userId;
        m_connected = true;
    }

    /** Takes the box's user list, and tells the screens what was added, removed or changed. */
    private void readClientList(byte[] data) throws IOException {
        // Each entry is id, state and type as ints, the name by readUTF, then the teacher flag;
        // user_name and isOnLine keep their defaults.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        int count = in.readInt();
        ArrayList<ClientRecord> list = new ArrayList<ClientRecord>();
        for (int i = 0; i < count; i++) {
            ClientRecord r = new ClientRecord();
            r.device_id = in.readInt();
            r.device_state = in.readInt();
            r.device_type = in.readInt();
            r.device_name = in.readUTF();
            r.isTeacher = in.readBoolean();
            list.add(r);
        }
        // Entries are matched by id. Old ids 1 and 2 with new ids 2 and 3 post user 3 with arg1 0
        // and user 1 with arg1 1. A list with the same ids, even with changed states, posts only
        // arg1 2 with no record.
        ArrayList<ClientRecord> added = new ArrayList<ClientRecord>();
        ArrayList<ClientRecord> removed = new ArrayList<ClientRecord>();
        synchronized (m_client_record) {
            for (ClientRecord r : list) {
                if (findRecord(m_client_record, r.device_id) == null) {
                    added.add(r);
                }
            }
            for (ClientRecord r : m_client_record) {
                if (findRecord(list, r.device_id) == null) {
                    removed.add(r);
                }
            }
            // The new list replaces the old one whole, under the lock; the messages are posted
            // after the lock is released.
            m_client_record.clear();
            m_client_record.addAll(list);
            withModerator = getHostRecord() != null;
        }
        for (ClientRecord r : added) {
            post(Common.UPDATE_USER_LIST, 0, 0, r);
        }
        for (ClientRecord r : removed) {
            post(Common.UPDATE_USER_LIST, 1, 0, r);
        }
        if (added.isEmpty() && removed.isEmpty()) {
            post(Common.UPDATE_USER_LIST, 2, 0, null);
        }
    }

    private void post(int what, int arg1, int arg2, Object obj) {
        Handler handler = m_handler;
        if (handler == null) {
            Log.i(TAG, "[post] no handler for " + what);
            return;
        }
        // Messages come from Android's pool; sendMessage queues them in order on the handler's
        // thread.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    // ------------------------------------------------------------------ users

    private static ClientRecord findRecord(List<ClientRecord> list, int id) {
        // Linear search; the first record with the id wins.
        for (ClientRecord r : list) {
            if (r.device_id == id) {
                return r;
            }
        }
        return null;
    }

    public ArrayList<ClientRecord> getClientRecord() {
        synchronized (m_client_record) {
            // A snapshot list; the record objects in it are shared with the live list, not copied.
            return new ArrayList<ClientRecord>(m_client_record);
        }
    }

    public int getUserCount() {
        synchronized (m_client_record) {
            return m_client_record.size();
        }
    }

    public ClientRecord getRecord(int id) {
        synchronized (m_client_record) {
            return findRecord(m_client_record, id);
        }
    }

    public ClientRecord getMyselfRecord() {
        return getRecord(m_my_user_id);
    }

    public ClientRecord getHostRecord() {
        synchronized (m_client_record) {
            // The first record, in list order, whose state NovoConstant counts as host.
            for (ClientRecord r : m_client_record) {
                if (NovoConstant.isHostState(r.device_state)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The moderator's id, -1 when there is none. */
    public int getHostUser() {
        ClientRecord host = getHostRecord();
        return host != null ? host.device_id : -1;
    }

    /** Ids on split screens 1 to 4, -1 where a screen is free. */
    public int[] getPresenters() {
        int[] presenters = {-1, -1, -1, -1};
        synchronized (m_client_record) {
            for (ClientRecord r : m_client_record) {
                // A record on split screen n goes to slot n - 1, so screen 3 fills index 2; a
                // later record on the same screen overwrites an earlier one.
                int screen = NovoConstant.screenOf(r.device_state);
                if (screen > 0) {
                    presenters[screen - 1] = r.device_id;
                }
            }
        }
        return presenters;
    }

    /** The id of the user on the full screen, -1 when there is none. */
    public int getOnePresenter() {
        synchronized (m_client_record) {
            for (ClientRecord r : m_client_record) {
                // Screen 0 is the full screen; the first record there wins.
                if (NovoConstant.screenOf(r.device_state) == 0) {
                    return r.device_id;
                }
            }
        }
        return -1;
    }

    public int getPresenterCount() {
        int count = 0;
        synchronized (m_client_record) {
            for (ClientRecord r : m_client_record) {
                // Every record on any screen, full or split, counts.
                if (NovoConstant.screenOf(r.device_state) >= 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public boolean presenterExist() {
        return getPresenterCount() > 0;
    }

    public String getNameByID(int id) {
        ClientRecord r = getRecord(id);
        return r != null ? r.device_name : "";
    }

    public int getIdByName(String name) {
        synchronized (m_client_record) {
            for (ClientRecord r : m_client_record) {
                // Exact, case-sensitive match; the first record with that name wins.
                if (r.device_name.equals(name)) {
                    return r.device_id;
                }
            }
        }
        return -1;
    }

    /** Forgets every user but the moderator, before a new group list comes in. */
    public void deleteAllUserExceptHost() {
        synchronized (m_client_record) {
            // Walks backwards so that removing one entry does not skip the next.
            for (int i = m_client_record.size() - 1; i >= 0; i--) {
                if (!NovoConstant.isHostState(m_client_record.get(i).device_state)) {
                    m_client_record.remove(i);
                }
            }
        }
    }

    public void cleanNotHostUsers() {
        // Same as deleteAllUserExceptHost.
        deleteAllUserExceptHost();
    }

    // ------------------------------------------------------------------ settings and state

    public int getMyUserID() {
        return m_my_user_id;
    }

    public String getMyName() {
        return m_device_name;
    }

    public String getServerIp() {
        return m_server_ip;
    }

    public void set_device_name(String name) {
        m_device_name = name;
    }

    public String get_device_name() {
        return m_device_name;
    }

    public void setPinCode(int pin) {
        m_pin_code = pin;
    }

    public int getPinCode() {
        return m_pin_code;
    }

    public void setPinRequire(int require) {
        m_pin_require = require;
    }

    public int getPinReauire() {
        return m_pin_require;
    }

    /** Whether the box asks a PIN of those who connect. */
    public boolean getPinStatus() {
        return m_pin_status;
    }

    /** Whether the box's PIN is forced on (no one can turn it off). */
    public boolean getPinNeccesary() {
        return m_pin_necessary;
    }

    public int getPinValue() {
        return m_pin_value;
    }

    public String getEdition() {
        return m_edition;
    }

    public String getRvaRoomName() {
        return m_room_name;
    }

    public String getMeetingID() {
        return m_meeting_id;
    }

    public String get_lan_ip() {
        return m_lan_ip;
    }

    public String get_wifi_ip() {
        return m_wifi_ip;
    }

    public String get_usb_ip() {
        return m_usb_ip;
    }

    public int get_rva_mode() {
        return m_rva_mode;
    }

    public int getRvaCastMode() {
        return m_rva_cast_mode;
    }

    public int getRvaScreenWidth() {
        return m_rva_screen_width;
    }

    public int getRvaScreenHeight() {
        return m_rva_screen_height;
    }

    /** The Wi-Fi network this device is on, "" when unknown. */
    public String getConnectingSSID() {
        if (m_wifi_mgr == null) {
            return "";
        }
        WifiInfo info = m_wifi_mgr.getConnectionInfo();
        String ssid = info != null ? info.getSSID() : null;
        // WifiInfo reports the name in double quotes, which are removed; the unknown-SSID
        // placeholder becomes "".
        return ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) ? "" : ssid.replace("\"", "");
    }

    public boolean get_bUploading() {
        return m_bUploading;
    }

    public void set_bUploading(boolean b) {
        m_bUploading = b;
    }

    public boolean get_bUploadingToRva() {
        return m_bUploadingToRva;
    }

    public boolean get_bDownloading() {
        return m_bDownloading;
    }

    public void set_bDownloading(boolean b) {
        m_bDownloading = b;
    }

    public void set_bCancelDownloading(boolean b) {
        m_bCancelDownloading = b;
    }

    /** Giving up a share ends the upload on this side. */
    public void set_bCanCelSharing(boolean b) {
        // Passing false changes nothing.
        if (b) {
            m_bUploading = false;
            m_bUploadingToRva = false;
        }
    }

    public void set_bPreviewing(boolean b) {
        m_bPreviewing = b;
    }

    public void set_m_isCreatingGroupList(boolean b) {
        m_isCreatingGroupList = b;
    }

    public boolean get_m_corporation_edition() {
        return m_corporation_edition;
    }

    public void set_m_corporation_edition(boolean b) {
        m_corporation_edition = b;
    }

    public void set_isFirstStreamingUpdate(boolean b) {
        m_isFirstStreamingUpdate = b;
    }

    /** How many users a shared file goes to. */
    public int get_total_sending_user_count() {
        return m_total_sending_user_count;
    }

    /** The file has reached everyone: the upload is over. */
    public void notifyUploadDone() {
        // Both upload flags are cleared before the screens are told.
        m_bUploading = false;
        m_bUploadingToRva = false;
        post(Common.UPLOAD_SHARING_DATA_DONE, 0, 0, null);
    }

    public void updateRemoteViewer() {
        post(Common.MSG_UPDATE_REMOTE_VIEWER, 0, 0, null);
    }

    public void onConncetionStatusChanged() {
        post(Common.MSG_ON_CONNECTION_STATUS_CHANGED, 0, 0, null);
    }

    public void onCastControlStatusChanged(boolean selected) {
        post(Common.MSG_SET_CAST_CONTROL_SELECTED, 0, 0, selected);
    }

    // ------------------------------------------------------------------ scan and lookup

    public void setLookupServerIp(String ip) {
        // Whitespace is trimmed, and null becomes "".
        m_lookup_server_ip = ip == null ? "" : ip.trim();
    }

    /** Asks every network this device is on which boxes are there, then the lookup server. */
    public void start_scan() {
        // Results are added to what earlier scans found; only rescan clears them first.
        new Thread(new Runnable() {
            public void run() {
                scan();
            }
        }, "CommTask-scan").start();
    }

    public void rescan() {
        m_scan_ips.clear();
        m_scan_rooms.clear();
        start_scan();
    }

    public int get_scaned_ip_address_num() {
        return m_scan_ips.size();
    }

    public String get_rva_ip_address(int i) {
        // Out of range gives null; indexes count from 0 in the order the answers came.
        return i < m_scan_ips.size() ? m_scan_ips.get(i) : null;
    }

    public String get_rva_room_name(int i) {
        return i < m_scan_rooms.size() ? m_scan_rooms.get(i) : null;
    }

    private void scan() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            // The request is a bare DEVICE_NAME frame: the 8-byte header only.
            writeFrame(request, Common.CMD.DEVICE_NAME, 0, 0, 0, null);
            byte[] req = request.toByteArray();
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InterfaceAddress ia : ni.getInterfaceAddresses()) {
                    if (!(ia.getAddress() instanceof Inet4Address)) {
                        continue;
                    }
                    // Sent to the broadcast address of every up IPv4 address, or to the address
                    // itself where the interface has none; a send failing on one interface only
                    // skips it.
                    InetAddress dest = ia.getBroadcast() != null ? ia.getBroadcast() : ia.getAddress();
                    try {
                        socket.send(new DatagramPacket(req, req.length, dest, SCAN_PORT));
                    } catch (IOException e) {
                        Log.i(TAG, "[scan] " + dest + ": " + e);
                    }
                }
            }
            long end = System.currentTimeMillis() + SCAN_TIME;
            byte[] buf = new byte[1024];
            // Answers are read until 1.5 seconds after the last send. Each wait is set to the time
            // left but at least 1 ms, since a timeout of 0 would block with no limit.
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket answer = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                // Only DEVICE_NAME frames whose payload starts with a writeUTF room name are kept;
                // others are skipped. A box that answers on two interfaces is kept once, by its
                // address.
                Frame f = readFrame(new ByteArrayInputStream(answer.getData(), 0, answer.getLength()));
                if (f == null || f.cmd != Common.CMD.DEVICE_NAME || f.data == null) {
                    continue;
                }
                String ip = answer.getAddress().getHostAddress();
                String room = new DataInputStream(new ByteArrayInputStream(f.data)).readUTF();
                synchronized (m_scan_ips) {
                    if (!m_scan_ips.contains(ip)) {
                        m_scan_ips.add(ip);
                        m_scan_rooms.add(room);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "[scan] " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        // The lookup and SCAN_FINISH follow even when the broadcast part failed.
        lookup();
        post(Common.SCAN_FINISH, 0, 0, null);
    }

    private void lookup() {
        // No lookup when the address is unset or is 0.0.0.0.
        if (m_lookup_server_ip.length() == 0 || m_lookup_server_ip.equals("0.0.0.0")) {
            return;
        }
        try {
            // The answer is XML parsed by LookupServerXmlParser and posted as RECEIVE_LOOKUP_IP;
            // any failure is logged and posts nothing.
            URL url = new URL("http://" + m_lookup_server_ip + ":" + LOOKUP_PORT + "/lookup");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(CONNECT_TIMEOUT);
            List<LookupServerXmlParser.Device> devices = new LookupServerXmlParser().parse(conn.getInputStream());
            conn.disconnect();
            post(Common.RECEIVE_LOOKUP_IP, 0, 0, devices);
        } catch (Exception e) {
            Log.e(TAG, "[lookup] " + e);
        }
    }

    // ------------------------------------------------------------------ data connection

    /** Opens the data connection to the box; true when it is open. */
    public boolean createDataConnection() {
        // On the main thread this waits up to 5 seconds; a timeout or exception reads as false,
        // though the connect may still finish later.
        Boolean ok = runOffMain(new Callable<Boolean>() {
            public Boolean call() {
                return openDataSocket();
            }
        });
        return ok != null && ok;
    }

    private synchronized boolean openDataSocket() {
        // An open socket is reused; the lock shared with closeTcpDataSocket makes the socket and
        // its stream change together.
        if (m_data_socket != null && !m_data_socket.isClosed()) {
            return true;
        }
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(m_server_ip, DATA_PORT), CONNECT_TIMEOUT);
            m_data_socket = socket;
            m_data_out = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "[openDataSocket] " + e);
            return false;
        }
    }

    public synchronized void closeTcpDataSocket() {
        // The read thread is interrupted first, but its blocked socket read ends only when the
        // socket closes next.
        exchangeReadThread.stop();
        if (m_data_socket != null) {
            try {
                m_data_socket.close();
            } catch (IOException e) {
                Log.i(TAG, "[closeTcpDataSocket] " + e);
            }
        }
        m_data_socket = null;
        m_data_out = null;
    }

    public void stopReadThread() {
        exchangeReadThread.stop();
    }

    private void sendOnData(final int cmd, final int userId, final int arg1, final int arg2, final byte[] data,
                            final Runnable after) {
        // The data socket is opened if needed; after runs only when the frame was written, and on
        // the same thread.
        Runnable job = new Runnable() {
            public void run() {
                if (!openDataSocket()) {
                    return;
                }
                try {
                    writeFrame(m_data_out, cmd, userId, arg1, arg2, data);
                } catch (IOException e) {
                    Log.e(TAG, "[sendOnData] " + e);
                    return;
                }
                if (after != null) {
                    after.run();
                }
            }
        };
        // Off the main thread the frame goes out at once, so that the caller's closeTcpDataSocket cannot overtake it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            job.run();
        } else {
            m_data_writer.execute(job);
        }
    }

    /** Sends a file to share with the others: [name length][name][data] on the data port. */
    public void uploadSharingDataOnDataPort(int cmd, int userId, int arg1, byte[] data, String fileName) {
        if (data == null) {
            // A null file sends the bare command and leaves the upload flags alone.
            sendOnData(cmd, userId, arg1, 0, null, null);
            return;
        }
        // Only the last part of the path is sent, in the platform default charset, and the length
        // fits one byte, so names are cut at 255 bytes. "report.pdf" with 1000 data bytes gives a
        // 1011-byte payload: 10, the name, then the data.
        byte[] name = new java.io.File(fileName).getName().getBytes();
        int nameLength = Math.min(name.length, 255);
        byte[] payload = new byte[1 + nameLength + data.length];
        payload[0] = (byte) nameLength;
        System.arraycopy(name, 0, payload, 1, nameLength);
        System.arraycopy(data, 0, payload, 1 + nameLength, data.length);
        m_bUploading = true;
        m_bUploadingToRva = true;
        // Every user but this one counts as a receiver, never below 0.
        m_total_sending_user_count = Math.max(getUserCount() - 1, 0);
        // Once the frame is written, the to-box flag drops and progress 100 is posted in arg2.
        sendOnData(cmd, userId, arg1, 0, payload, new Runnable() {
            public void run() {
                m_bUploadingToRva = false;
                post(Common.UPLOAD_SHARING_DATA_UPDATE_PROGRESS, 0, 100, null);
            }
        });
    }

    /** Sends or asks for a screen preview on the data port; asking (arg1 0) waits for the answer. */
    public void requestPreviewDataOnDataPort(int cmd, int userId, int arg1, byte[] data) {
        // Asking marks a preview as awaited and starts the data reader after the request is out,
        // so the answer is read from that same connection; sending a preview (any other arg1)
        // needs no reader.
        if (arg1 == 0) {
            m_bPreviewing = true;
            sendOnData(cmd, userId, arg1, 0, data, new Runnable() {
                public void run() {
                    exchangeReadThread.start();
                }
            });
        } else {
            sendOnData(cmd, userId, arg1, 0, data, null);
        }
    }

    public void uploadGroupDataOnDataPort(int cmd, int userId, int arg1, byte[] data) {
        // Marks a group list as being made before it goes out.
        m_isCreatingGroupList = true;
        sendOnData(cmd, userId, arg1, 0, data, null);
    }

    /** Someone shared a file: fetch it on the data port; it arrives as FILE_SHARING_DATA/UPLOAD. */
    private void fetchSharedFile() {
        // One cancel skips one fetch: the flag is consumed here.
        if (m_bCancelDownloading) {
            m_bCancelDownloading = false;
            return;
        }
        m_bDownloading = true;
        // After the DOWNLOAD request is out, the data reader is started to receive the file.
        sendOnData(Common.CMD.FILE_SHARING_DATA, m_my_user_id, Common.FS_CMD.DOWNLOAD, 0, null, new Runnable() {
            public void run() {
                exchangeReadThread.start();
            }
        });
    }

    /** Reads what the box answers on the data connection. */
    public class ExchangeReadThread implements Runnable {
        /**
         * At most one reader runs at a time; start does nothing while the last one is alive.
         */
        private Thread mThread;

        public synchronized void start() {
            if (mThread != null && mThread.isAlive()) {
                return;
            }
            mThread = new Thread(this, "CommTask-exchange-read");
            mThread.start();
        }

        public synchronized void stop() {
            if (mThread != null) {
                // An interrupt does not stop a blocked socket read; the loop sees it between
                // frames, and closing the socket ends a read in progress.
                mThread.interrupt();
                mThread = null;
            }
        }

        public void run() {
            // Uses the current data socket, opening one when none exists; without a socket the
            // thread just ends.
            Socket socket = m_data_socket;
            if (socket == null && openDataSocket()) {
                socket = m_data_socket;
            }
            if (socket == null) {
                return;
            }
            try {
                InputStream in = socket.getInputStream();
                while (!Thread.currentThread().isInterrupted()) {
                    Frame f = readFrame(in);
                    if (f == null) {
                        break;
                    }
                    dispatch(f, true);
                }
            } catch (IOException e) {
                Log.i(TAG, "[ExchangeReadThread] " + e);
            }
        }
    }

    /** Writes on the data connection, in order. */
    public class ExchangeWriteThread {
        /**
         * No thread of its own: writes go through sendOnData, inline off the main thread or queued
         * when called from it.
         */
        public void sendData(int cmd, int userId, int arg1, int arg2, byte[] data) {
            sendOnData(cmd, userId, arg1, arg2, data, null);
        }

        public void sendData(int cmd, int userId, int arg1, byte[] data) {
            sendOnData(cmd, userId, arg1, 0, data, null);
        }
    }

    // ------------------------------------------------------------------ presenting

    /**
     * What a presenter sends to its screen on the box: it introduces itself (user and screen
     * size), then sends each image handed to setFileForDisplay, or the encoder's H.264 output
     * while mirroring.
     */
    public class DataThread implements Runnable {
        /**
         * True for the full-screen thread; it decides the screen number, 0 or 1, sent in arg1 of
         * the introduction and of each image.
         */
        private final boolean mFullScreen;
        private Socket mSocket;
        private OutputStream mOut;
        private Thread mThread;
        private volatile boolean mRunning;
        /**
         * A single slot: an image handed over before the previous one went out replaces it, so
         * only the newest is sent.
         */
        private byte[] mPending;
        /**
         * Set by the screens before a switch and cleared when the box reports CM_VIEWER_STARTED.
         */
        private volatile boolean mSwitching;
        /**
         * 0 or less means the device's own display size is reported.
         */
        private int mProjectWidth;
        private int mProjectHeight;
        private Thread mMirrorThread;
        /** Whether the encoder's stream is being sent. */
        public volatile boolean m_isMirroring;

        DataThread(boolean fullScreen) {
            mFullScreen = fullScreen;
        }

        public synchronized void startRun(String ip) {
            // A second call while running does nothing; open always connects to m_server_ip.
            if (mRunning) {
                return;
            }
            mRunning = true;
            mThread = new Thread(this, mFullScreen ? "CommTask-full-screen-data" : "CommTask-data");
            mThread.start();
        }

        public void stopRun() {
            Thread thread;
            synchronized (this) {
                // Clearing and waking under the lock lets a waiting run loop see mRunning false
                // and end; the socket is closed last so that a blocked write fails.
                mRunning = false;
                thread = mThread;
                mThread = null;
                mPending = null;
                notifyAll();
            }
            if (thread != null) {
                thread.interrupt();
            }
            stopMirroring();
            closeDataConnection();
        }

        public boolean openDataConnection() {
            // Same as createDataConnection: on the main thread it waits up to 5 seconds, and null
            // reads as false.
            Boolean ok = runOffMain(new Callable<Boolean>() {
                public Boolean call() {
                    return open();
                }
            });
            return ok != null && ok;
        }

        private synchronized boolean open() {
            // Each DataThread has its own socket to the data port, reused while it is open.
            if (mSocket != null && !mSocket.isClosed()) {
                return true;
            }
            try {
                Socket socket = new Socket();
                socket.connect(new InetSocketAddress(m_server_ip, DATA_PORT), CONNECT_TIMEOUT);
                mSocket = socket;
                mOut = socket.getOutputStream();
                return true;
            } catch (IOException e) {
                Log.e(TAG, "[DataThread.open] " + e);
                return false;
            }
        }

        public synchronized void closeDataConnection() {
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    Log.i(TAG, "[DataThread.close] " + e);
                }
            }
            mSocket = null;
            mOut = null;
        }

        public boolean isDataConnected() {
            Socket socket = mSocket;
            return socket != null && socket.isConnected() && !socket.isClosed();
        }

        /** Tells the box who sends on this connection, and the size of what it sends. */
        public void sendFirstTwoData() {
            runOffMain(new Callable<Boolean>() {
                public Boolean call() throws IOException {
                    if (!open()) {
                        return false;
                    }
                    // The introduction is CM_VIEWER_START with the screen in arg1, then
                    // SCREEN_RESOLUTION with 8 bytes of width and height.
                    int screen = mFullScreen ? 0 : 1;
                    write(Common.CMD.CM_VIEWER_START, screen, 0, null);
                    int w = mProjectWidth;
                    // A size set by setProjectSize wins; otherwise the device display's pixels are
                    // used.
                    int h = mProjectHeight;
                    if (w <= 0 || h <= 0) {
                        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                        w = dm.widthPixels;
                        h = dm.heightPixels;
                    }
                    write(Common.CMD.SCREEN_RESOLUTION, 0, 0, ByteBuffer.allocate(8).putInt(w).putInt(h).array());
                    return true;
                }
            });
        }

        private void write(int cmd, int arg1, int arg2, byte[] data) throws IOException {
            OutputStream out;
            // The stream is read under the thread's lock and the frame is written under the
            // stream's own lock, so the mirroring and image threads never mix their frames.
            synchronized (this) {
                out = mOut;
            }
            if (out == null) {
                throw new IOException("no data connection");
            }
            synchronized (out) {
                // The userId byte is this device's id.
                writeFrame(out, cmd, m_my_user_id, arg1, arg2, data);
            }
        }

        /** Connected, not switching screens, and the last image has gone. */
        public synchronized boolean isReadyToSend() {
            // The whole check runs under the same lock that setFileForDisplay and the run loop use
            // for the slot.
            return isDataConnected() && mPending == null && !mSwitching;
        }

        /** Hands an image (JPEG or PNG bytes) to show on this device's screen of the box. */
        public synchronized void setFileForDisplay(byte[] data) {
            // A null clears the slot and the run loop keeps waiting.
            mPending = data;
            notifyAll();
        }

        public void setSwitching(boolean switching) {
            mSwitching = switching;
        }

        public void setProjectSize(int width, int height) {
            mProjectWidth = width;
            mProjectHeight = height;
        }

        public void startMirroring(MediaCodec codec, VirtualDisplay display) {
            startMirroring(codec, display, Resources.getSystem().getDisplayMetrics().densityDpi);
        }

        /** Sends what the encoder makes of the virtual display until the presenting stops. */
        public void startMirroring(final MediaCodec codec, VirtualDisplay display, final int density) {
            stopMirroring();
            mMirrorThread = new Thread(new Runnable() {
                public void run() {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    try {
                        while (!Thread.currentThread().isInterrupted()) {
                            // Waits up to 10 ms, since the timeout is in microseconds; negative
                            // results such as a timeout or a format change carry no data and are
                            // skipped.
                            int index = codec.dequeueOutputBuffer(info, 10000);
                            if (index < 0) {
                                continue;
                            }
                            ByteBuffer buffer = codec.getOutputBuffer(index);
                            // The bytes are copied out and the buffer is returned to the codec
                            // before the network write, so a slow network does not hold codec
                            // buffers.
                            byte[] chunk = new byte[info.size];
                            if (buffer != null) {
                                buffer.position(info.offset);
                                buffer.get(chunk, 0, info.size);
                            }
                            codec.releaseOutputBuffer(index, false);
                            // The connection is reopened if needed; without one the stream stops.
                            if (!open()) {
                                break;
                            }
                            // Each chunk goes out as an H264_VIDEO_CLIENT frame, with the codec's
                            // buffer flags and the density in the argument bytes; only the low 8
                            // bits of each fit.
                            write(Common.CMD.H264_VIDEO_CLIENT, info.flags & 0xff, density & 0xff, chunk);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "[mirroring] " + e);
                    }
                }
            }, "CommTask-mirroring");
            m_isMirroring = true;
            mMirrorThread.start();
        }

        private void stopMirroring() {
            // Interrupting stops the loop at its next check; the codec itself is not stopped here.
            m_isMirroring = false;
            if (mMirrorThread != null) {
                mMirrorThread.interrupt();
                mMirrorThread = null;
            }
        }

        public void run() {
            // If the socket cannot be opened, the thread ends and clears mRunning, so a later
            // startRun can try again.
            if (!open()) {
                mRunning = false;
                return;
            }
            // Runs inline here, since this is not the main thread.
            sendFirstTwoData();
            while (mRunning) {
                byte[] data;
                synchronized (this) {
                    // An interrupt from stopRun ends the thread at once.
                    while (mRunning && mPending == null) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // The image stays in the slot while it is sent, so isReadyToSend stays false
                    // until it has gone.
                    data = mPending;
                }
                if (data == null) {
                    break;
                }
                try {
                    // Images go out as STREAMING_START frames with the screen in arg1.
                    write(Common.CMD.STREAMING_START, mFullScreen ? 0 : 1, 0, data);
                } catch (IOException e) {
                    // On a write error the connection is rebuilt and introduced again, and the
                    // same image, still in the slot, is retried; a failed reopen ends the thread.
                    Log.e(TAG, "[DataThread] " + e);
                    closeDataConnection();
                    if (!open()) {
                        mRunning = false;
                        break;
                    }
                    sendFirstTwoData();
                    continue;
                }
                synchronized (this) {
                    // Cleared only if no newer image arrived during the write, so that a newer one
                    // is sent next.
                    if (mPending == data) {
                        mPending = null;
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ framing

    private static class Frame {
        /**
         * Header fields as unsigned bytes, 0 to 255; data stays null when the frame has no
         * payload.
         */
        int cmd;
        int userId;
        int arg1;
        int arg2;
        byte[] data;
    }

    private static void writeFrame(OutputStream out, int cmd, int userId, int arg1, int arg2, byte[] data)
            throws IOException {
        // The length counts the 8-byte header. cmd 5 for user 3 with a 100-byte payload gives
        // length 108, written 00 00 00 6C 05 03, then arg1 and arg2. Each int keeps only its low
        // byte.
        int length = 8 + (data != null ? data.length : 0);
        byte[] buf = new byte[length];
        ByteBuffer.wrap(buf).putInt(length).put((byte) cmd).put((byte) userId).put((byte) arg1).put((byte) arg2);
        if (data != null) {
            System.arraycopy(data, 0, buf, 8, data.length);
        }
        // The whole frame goes out in one write under the stream's lock, so writers on different
        // threads cannot interleave.
        synchronized (out) {
            out.write(buf);
            out.flush();
        }
    }

    /** One frame, or null at the end of the stream. */
    private static Frame readFrame(InputStream in) throws IOException {
        byte[] header = new byte[8];
        // A stream ending inside the header, or later inside the payload, returns null, the same
        // as a clean end.
        if (!readFully(in, header)) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(header);
        // The declared length includes the header, so anything below 8, or a payload over
        // FRAME_MAX, throws.
        int length = bb.getInt() - 8;
        if (length < 0 || length > FRAME_MAX) {
            throw new IOException("bad frame length " + length);
        }
        Frame f = new Frame();
        f.cmd = header[4] & 0xff;
        f.userId = header[5] & 0xff;
        f.arg1 = header[6] & 0xff;
        f.arg2 = header[7] & 0xff;
        if (length > 0) {
            f.data = new byte[length];
            if (!readFully(in, f.data)) {
                return null;
            }
        }
        return f;
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int offset = 0;
        // Loops because read may return fewer bytes than asked for.
        while (offset < buf.length) {
            int n = in.read(buf, offset, buf.length - offset);
            if (n < 0) {
                return false;
            }
            offset += n;
        }
        return true;
    }

    /** Runs a network job on a worker thread when called on the main thread, and waits for it. */
    private static <T> T runOffMain(Callable<T> job) {
        // Off the main thread the job runs inline. On the main thread it runs on a fresh
        // single-thread executor, shut down right after submit so its thread ends with the job.
        // The wait is at most 5 seconds, and a timeout or any exception returns null while the job
        // may go on.
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return job.call();
            }
            ExecutorService once = Executors.newSingleThreadExecutor();
            Future<T> result = once.submit(job);
            once.shutdown();
            return result.get(CONNECT_TIMEOUT + 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(TAG, "[runOffMain] " + e);
            return null;
        }
    }
}
