/*
 * A stand-in for the receiver box (a device the app connects to over Wi-Fi). It listens on
 * 127.0.0.1 at the ports CommTask uses (commands, data, and a UDP scan port), speaks the same
 * frames (4-byte length, cmd, userId, arg1, arg2, payload) and answers from its own state: who is
 * connected under which name, the PIN, the moderator, who shows on which screen, locks, shared
 * files, group lists, votes, who annotates the screen (AirNote) and what each presenter last sent
 * to show. It has no real screen: what would be shown is kept in memory and logged. Start:
 * java ... ReceiverBox [options], see main().
 */
package com.obnebex.novopresenter.stub;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class ReceiverBox {
    // Command numbers, as in the app's blocks/Common.CMD.
    static final int KEEP_ALIVE = 0, REMOVE_REQUEST = 1, VIEWER_REQUEST = 2, VIEWER_DENIED = 3,
            VIEWER_APPROVED = 4, MODERATOR_REQUEST = 8, MODERATOR_DENIED = 9, MODERATOR_APPROVED = 10,
            MODERATOR_RELEASE = 11, MODERATOR_RELEASED = 12, STREAMING_START = 21,
            NOT_READY_FOR_DISPLAY = 25, READY_FOR_DISPLAY = 26, SCREENSHOT_REQUEST = 27,
            SCREENSHOT_RESPONSE = 28, SPLIT_SCREEN_READY = 29, FULL_SCREEN_READY = 30,
            CLIENT_STATUS_REFRESH = 31, REQUEST_SESSION_END = 33, SCREEN_LOCK_UNLOCK = 34,
            SESSION_LOCK_UNLOCK = 35, CLIENT_REMOVE = 36, STOP_PRESENTATION = 56, CM_VIEWER_PAUSE = 57,
            CM_VIEWER_RESUME = 58, CM_VIEWER_START = 59, CM_VIEWER_STARTED = 60, CM_VIEWER_STOP = 61,
            PIN_REQUIRED = 68, PIN_NOT_REQUIRED = 69, SCREEN_RESOLUTION = 70, PIN_VALUE = 72,
            PLAY_VIDEO = 74, PLAY_YOUTUBE = 75, YOUTUBE_HTTP_STREAMING_SETUP = 76, H264_VIDEO_CLIENT = 82,
            ANDROID_MIRRORING = 83, ANNOTATION = 97, URL_SHARING = 98, REQUEST_TEACHER_PRIORITY = 103,
            UPLOAD_GROUP_DATA_V2 = 104, POLLING_VOTING_V2 = 105, PREVIEW_DATA = 106,
            FILE_SHARING_DATA = 107, POLLING_VOTING = 108, UPLOAD_GROUP_DATA = 109,
            RVA_ENTERPRISE_V2 = 110, RVA_EDUCATION = 111, DEVICE_NAME = 119, CM_RESET_RVA = 121,
            CM_RESET_DEVICE = 122, CM_CONNECTION_REQUEST = 124, CM_STATUS = 125,
            CM_CONNECTION_APPROVAL = 126, CM_INVALID_CMD = 127;
    // States, as in Common.STATE.
    static final int RECORD_NEW = 0, VIEWER_HOLDER = 7, MODERATOR_HOLDER = 14,
            MODERATOR_HOLDER_VIEWER_HOLDER = 20, READY_FOR_DISPLAY_SCREENSHOT = 26, VIEWER_HOLDER_1 = 27,
            MODERATOR_VIEWER_HOLDER_1 = 31;

    // AirNote commands as the notes screen sends them on its AirNote connection (cmd 97 on the data
    // port): 1 the pen (size and colour), 4 refresh, 5 clear, 6 undo, 7 redo.
    static final String[] AIRNOTE = {"", "pen", "", "", "refresh", "clear", "undo", "redo"};

    public static final int EDITION_CORPORATION = 3;
    public static final int EDITION_EDUCATION = 2;

    private String roomName = "Meeting Room";
    private int pin = 1000 + new Random().nextInt(9000);
    private boolean pinOn = true;
    private boolean pinNecessary;
    private String password = "";
    private int edition = EDITION_CORPORATION;
    private int maxUsers = 64;
    private final String meetingId = String.valueOf(100000 + new Random().nextInt(900000));
    private final String deviceId = Long.toHexString(new Random().nextLong());

    private ServerSocket control;
    private ServerSocket data;
    private DatagramSocket scan;
    private final InetAddress host = InetAddress.getLoopbackAddress();

    private final Map<Integer, User> users = new TreeMap<Integer, User>();
    private int moderator = -1;
    private boolean sessionLocked;
    private boolean screenLocked;
    private int annotator = -1;
    private final List<String> airnoteCommands = new ArrayList<String>();
    private Pending pendingViewer;
    private Pending pendingModerator;
    private final byte[][] shown = new byte[5][];
    private final int[] framesShown = new int[5];
    private SharedFile sharedFile;
    private byte[] groupXml;
    private final Map<Integer, byte[]> questions = new TreeMap<Integer, byte[]>();
    private int questionPoster = -1;
    private final Map<Integer, String> playing = new TreeMap<Integer, String>();

    private class User {
        int id;
        String name;
        int type;
        int screen = -1;
        boolean ready;
        boolean teacher;
        Socket socket;
        OutputStream out;
        OutputStream previewOut;
        Socket presenterSocket;
        User screenshotRequester;
        User previewRequester;

        int state() {
            boolean mod = id == moderator;
            if (screen == 0) {
                return mod ? MODERATOR_HOLDER_VIEWER_HOLDER : VIEWER_HOLDER;
            }
            if (screen > 0) {
                return (mod ? MODERATOR_VIEWER_HOLDER_1 : VIEWER_HOLDER_1) + screen - 1;
            }
            return mod ? MODERATOR_HOLDER : ready ? READY_FOR_DISPLAY_SCREENSHOT : RECORD_NEW;
        }
    }

    /** A request waiting for someone's yes or no: candidate to get a role, asked by requester. */
    private static class Pending {
        User candidate;
        User requester;
        User decider;
        int screen;

        Pending(User candidate, User requester, User decider, int screen) {
            this.candidate = candidate;
            this.requester = requester;
            this.decider = decider;
            this.screen = screen;
        }
    }

    private static class SharedFile {
        User from;
        byte[] payload;
        List<User> waiting = new ArrayList<User>();
        int delivered;
    }

    public ReceiverBox pin(int pin) {
        this.pin = pin;
        return this;
    }

    public ReceiverBox pinOn(boolean on) {
        this.pinOn = on;
        return this;
    }

    public ReceiverBox room(String name) {
        this.roomName = name;
        return this;
    }

    public ReceiverBox password(String password) {
        this.password = password;
        return this;
    }

    public ReceiverBox edition(int edition) {
        this.edition = edition;
        return this;
    }

    public ReceiverBox maxUsers(int max) {
        this.maxUsers = max;
        return this;
    }

    /** Opens the ports (0 picks free ones) and starts answering. */
    public ReceiverBox start(int controlPort, int dataPort, int scanPort) throws IOException {
        control = new ServerSocket(controlPort, 50, host);
        data = new ServerSocket(dataPort, 50, host);
        scan = new DatagramSocket(new InetSocketAddress(host, scanPort));
        thread("box-control", new Runnable() {
            public void run() {
                accept(control, true);
            }
        });
        thread("box-data", new Runnable() {
            public void run() {
                accept(data, false);
            }
        });
        thread("box-scan", new Runnable() {
            public void run() {
                answerScans();
            }
        });
        log("listening on " + host.getHostAddress() + " control " + getControlPort() + ", data " + getDataPort()
                + ", scan " + getScanPort() + "; room " + roomName + ", PIN " + pin + (pinOn ? " (on)" : " (off)"));
        return this;
    }

    public int getControlPort() {
        return control.getLocalPort();
    }

    public int getDataPort() {
        return data.getLocalPort();
    }

    public int getScanPort() {
        return scan.getLocalPort();
    }

    public int getPin() {
        return pin;
    }

    /** What the presenter on a screen (0 full, 1 to 4 split) last sent to show, or null. */
    public synchronized byte[] shownImage(int screen) {
        return shown[screen];
    }

    /** What the box plays for a play command (74 a video's URL, 75 a YouTube id), or null. */
    public synchronized String playing(int cmd) {
        return playing.get(cmd);
    }

    public synchronized int framesShown(int screen) {
        return framesShown[screen];
    }

    /** What the annotator did in AirNote, in order: its AirNote commands, and "exit" when it left. */
    public synchronized List<String> airnoteCommands() {
        return new ArrayList<String>(airnoteCommands);
    }

    public synchronized List<String> userNames() {
        List<String> names = new ArrayList<String>();
        for (User u : users.values()) {
            names.add(u.name);
        }
        return names;
    }

    public void stop() {
        try {
            control.close();
            data.close();
        } catch (IOException e) {
            log("stop: " + e);
        }
        scan.close();
        synchronized (this) {
            for (User u : new ArrayList<User>(users.values())) {
                close(u.socket);
            }
        }
    }

    /** Registers with a lookup server every 10 seconds, so that it lists this box as online. */
    public void registerWith(final String lookupHost, final int lookupPort) {
        thread("box-lookup", new Runnable() {
            public void run() {
                while (!control.isClosed()) {
                    try {
                        URL url = new URL("http://" + lookupHost + ":" + lookupPort + "/register?name="
                                + URLEncoder.encode(roomName, "UTF-8") + "&ip=" + host.getHostAddress()
                                + "&id=" + deviceId);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (IOException e) {
                        log("lookup server: " + e);
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    // ------------------------------------------------------------------ connections

    private void accept(ServerSocket server, boolean isControl) {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                if (isControl) {
                    thread("box-user", new Runnable() {
                        public void run() {
                            serveControl(socket);
                        }
                    });
                } else {
                    thread("box-data-conn", new Runnable() {
                        public void run() {
                            serveData(socket);
                        }
                    });
                }
            } catch (IOException e) {
                if (!server.isClosed()) {
                    log("accept: " + e);
                }
            }
        }
    }

    private void answerScans() {
        byte[] buf = new byte[512];
        while (!scan.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                scan.receive(p);
                Frame f = Frame.read(new ByteArrayInputStream(p.getData(), 0, p.getLength()));
                if (f == null || f.cmd != DEVICE_NAME) {
                    continue;
                }
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                new DataOutputStream(b).writeUTF(roomName);
                byte[] answer = Frame.bytes(DEVICE_NAME, 0, 0, 0, b.toByteArray());
                scan.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (!scan.isClosed()) {
                    log("scan: " + e);
                }
            }
        }
    }

    private void serveControl(Socket socket) {
        User u = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            Frame f = Frame.read(in);
            if (f == null || f.cmd != CM_CONNECTION_REQUEST) {
                close(socket);
                return;
            }
            DataInputStream req = new DataInputStream(new ByteArrayInputStream(f.data));
            String name = req.readUTF();
            int givenPin = req.readInt();
            u = login(socket, out, name, givenPin, f.arg1);
            if (u == null) {
                close(socket);
                return;
            }
            while ((f = Frame.read(in)) != null) {
                handle(u, f);
            }
        } catch (IOException e) {
            log("connection: " + e);
        }
        if (u != null) {
            remove(u);
        }
        close(socket);
    }

    private synchronized User login(Socket socket, OutputStream out, String name, int givenPin, int type)
            throws IOException {
        int error = -1;
        if (sessionLocked) {
            Frame.write(out, CM_STATUS, 0, 12, 0, null);
            log("refused " + name + ": the session is locked");
            return null;
        } else if (pinOn && givenPin != pin) {
            error = 1;
        } else if (users.size() >= maxUsers) {
            error = 13;
        } else {
            for (User other : users.values()) {
                if (other.name.equals(name)) {
                    error = 11;
                }
            }
        }
        if (error >= 0) {
            Frame.write(out, CM_INVALID_CMD, 0, error, 0, null);
            log("refused " + name + ": error " + error);
            return null;
        }
        User u = new User();
        for (u.id = 1; users.containsKey(u.id); u.id++) {
        }
        u.name = name;
        u.type = type;
        u.socket = socket;
        u.out = out;
        users.put(u.id, u);
        log(name + " connected as user " + u.id);

        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // The login answer carries a fixed version, model and 1920 by 1080 size in this stub,
        // whatever is asked, where a real box reports its own.
        d.writeUTF("2.6.0");
        d.writeInt(0);
        d.writeUTF("NovoConnect-B360");
        d.writeUTF("");
        d.writeUTF(roomName);
        d.writeInt(1920);
        d.writeInt(1080);
        d.writeBoolean(pinOn);
        d.writeBoolean(pinNecessary);
        d.writeInt(pin);
        d.writeInt(1);
        d.writeInt(0);
        d.writeUTF(meetingId);
        d.writeUTF(host.getHostAddress());
        d.writeUTF("0.0.0.0");
        d.writeUTF("");
        d.writeBoolean(false);
        send(u, CM_CONNECTION_APPROVAL, u.id, 0, 0, b.toByteArray());
        send(u, edition == EDITION_EDUCATION ? RVA_EDUCATION : RVA_ENTERPRISE_V2, u.id, 0, 0, null);
        if (edition == EDITION_EDUCATION && moderator < 0 && password.length() > 0) {
            send(u, REQUEST_TEACHER_PRIORITY, u.id, 2, 0, null);
        }
        sendList();
        return u;
    }

    private void serveData(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            Frame f;
            while ((f = Frame.read(in)) != null) {
                handleData(socket, out, f);
            }
        } catch (IOException e) {
            log("data connection: " + e);
        }
        close(socket);
    }

    // ------------------------------------------------------------------ commands

    private synchronized void handle(User u, Frame f) throws IOException {
        boolean mayControl = moderator < 0 || moderator == u.id;
        User target = users.get(f.userId);
        switch (f.cmd) {
            case KEEP_ALIVE:
                send(u, KEEP_ALIVE, u.id, 0, 0, null);
                break;
            case REMOVE_REQUEST:
                close(u.socket);
                break;
            case VIEWER_REQUEST:
                viewerRequest(u, target != null ? target : u, f.arg1);
                break;
            case VIEWER_APPROVED:
            case VIEWER_DENIED:
                if (pendingViewer != null && pendingViewer.decider == u) {
                    Pending p = pendingViewer;
                    pendingViewer = null;
                    if (f.cmd == VIEWER_APPROVED) {
                        present(p.candidate, p.screen);
                    }
                    send(p.requester, f.cmd, p.candidate.id, p.screen, 0, null);
                }
                break;
            case MODERATOR_REQUEST:
                moderatorRequest(u, target != null ? target : u);
                break;
            case MODERATOR_APPROVED:
            case MODERATOR_DENIED:
                if (pendingModerator != null && pendingModerator.decider == u) {
                    Pending p = pendingModerator;
                    pendingModerator = null;
                    if (f.cmd == MODERATOR_APPROVED) {
                        setModerator(p.candidate);
                    }
                    send(p.requester, f.cmd, p.candidate.id, 0, 0, null);
                }
                break;
            case MODERATOR_RELEASE:
                if (moderator == u.id) {
                    moderator = -1;
                    send(u, MODERATOR_RELEASED, u.id, 0, 0, null);
                    sendList();
                }
                break;
            case STOP_PRESENTATION: {
                User who = target != null ? target : u;
                if (who == u || mayControl) {
                    stopPresenting(who);
                }
                break;
            }
            case READY_FOR_DISPLAY:
            case NOT_READY_FOR_DISPLAY:
                u.ready = f.cmd == READY_FOR_DISPLAY;
                sendList();
                break;
            case SCREENSHOT_REQUEST:
                if (target != null) {
                    target.screenshotRequester = u;
                    send(target, SCREENSHOT_REQUEST, u.id, 0, 0, null);
                }
                break;
            case SCREENSHOT_RESPONSE:
                if (u.screenshotRequester != null) {
                    send(u.screenshotRequester, SCREENSHOT_RESPONSE, u.id, 0, 0, f.data);
                    u.screenshotRequester = null;
                }
                break;
            case REQUEST_SESSION_END:
            case CM_RESET_RVA:
            case CM_RESET_DEVICE:
                if (mayControl) {
                    for (User other : new ArrayList<User>(users.values())) {
                        send(other, f.cmd, u.id, 0, 0, null);
                        if (other != u || f.cmd != REQUEST_SESSION_END) {
                            close(other.socket);
                        }
                    }
                    sessionLocked = false;
                    screenLocked = false;
                }
                break;
            case SCREEN_LOCK_UNLOCK:
                if (mayControl) {
                    screenLocked = f.arg1 == 0;
                    log(screenLocked ? "screens locked" : "screens unlocked");
                    for (User other : users.values()) {
                        if (other != u) {
                            send(other, SCREEN_LOCK_UNLOCK, u.id, f.arg1, 0, null);
                        }
                    }
                }
                break;
            case SESSION_LOCK_UNLOCK:
                if (!mayControl) {
                    send(u, SESSION_LOCK_UNLOCK, u.id, 4, 0, null);
                } else if (f.arg1 == 0 || f.arg1 == 2) {
                    sessionLocked = f.arg1 == 0;
                    send(u, SESSION_LOCK_UNLOCK, u.id, sessionLocked ? 1 : 3, 0, null);
                    for (User other : users.values()) {
                        send(other, SESSION_LOCK_UNLOCK, u.id, sessionLocked ? 5 : 6, 0, null);
                    }
                }
                break;
            case CLIENT_REMOVE:
                if (mayControl && target != null && target != u) {
                    send(target, CLIENT_REMOVE, target.id, 0, 0, null);
                    close(target.socket);
                    send(u, CLIENT_REMOVE, target.id, 1, 0, null);
                } else {
                    send(u, CLIENT_REMOVE, f.userId, 2, 0, null);
                }
                break;
            case CM_VIEWER_PAUSE:
            case CM_VIEWER_RESUME:
                if (u.screen >= 0) {
                    send(u, f.cmd, u.id, 0, 0, null);
                }
                break;
            case PIN_REQUIRED:
            case PIN_NOT_REQUIRED:
                if (mayControl && !(f.cmd == PIN_NOT_REQUIRED && pinNecessary)) {
                    pinOn = f.cmd == PIN_REQUIRED;
                    log(pinOn ? "PIN on" : "PIN off");
                    for (User other : users.values()) {
                        send(other, f.cmd, u.id, 0, 0, pinOn ? ByteBuffer.allocate(4).putInt(pin).array() : null);
                    }
                }
                break;
            case SCREEN_RESOLUTION:
                // The stub has no display, so it always answers 1920 by 1080, the same size its
                // login answer gives, where a real box reports its own screen's.
                send(u, SCREEN_RESOLUTION, u.id, 0, 0, ByteBuffer.allocate(8).putInt(1920).putInt(1080).array());
                break;
            case PLAY_VIDEO:
            case PLAY_YOUTUBE:
                // 0 starts what the payload names, 6 stops it.
                if (f.arg1 == 0 && f.data != null) {
                    playing.put(f.cmd, new String(f.data, "UTF-8"));
                    log(u.name + " plays " + playing.get(f.cmd));
                } else if (f.arg1 == 6) {
                    playing.remove(f.cmd);
                }
                send(u, f.cmd, u.id, f.arg1 == 0 ? 10 : f.arg1, 0, null);
                break;
            case YOUTUBE_HTTP_STREAMING_SETUP:
                send(u, f.cmd, u.id, 1, 0, null);
                break;
            case ANDROID_MIRRORING:
                // 0 lets a user on a screen mirror its whole screen (the app starts it on 0), 1 refuses.
                send(u, ANDROID_MIRRORING, u.id, u.screen >= 0 ? 0 : 1, 0, null);
                break;
            case ANNOTATION:
                annotation(u, f);
                break;
            case URL_SHARING:
                for (User other : users.values()) {
                    if (other != u) {
                        send(other, URL_SHARING, u.id, 0, 0, f.data);
                    }
                }
                break;
            case REQUEST_TEACHER_PRIORITY: {
                String given = f.data != null ? new String(f.data, "UTF-8") : "";
                if (password.length() == 0) {
                    send(u, REQUEST_TEACHER_PRIORITY, u.id, 7, 0, null);
                } else if (!given.equals(password)) {
                    send(u, REQUEST_TEACHER_PRIORITY, u.id, 1, 0, null);
                } else if (moderator >= 0 && moderator != u.id) {
                    send(u, REQUEST_TEACHER_PRIORITY, u.id, 6, 0, null);
                } else {
                    u.teacher = true;
                    send(u, REQUEST_TEACHER_PRIORITY, u.id, 0, 0, null);
                    setModerator(u);
                }
                break;
            }
            case UPLOAD_GROUP_DATA_V2:
            case UPLOAD_GROUP_DATA:
                if (f.data != null) {
                    groupUpload(u, f.data);
                } else if (f.arg1 == 0 && groupXml != null) {
                    send(u, UPLOAD_GROUP_DATA, u.id, 0, 0, groupXml);
                } else if (f.arg1 == 1 && mayControl) {
                    groupXml = null;
                    for (User other : users.values()) {
                        send(other, CM_STATUS, u.id, 6, 0, null);
                    }
                }
                break;
            case POLLING_VOTING_V2:
            case POLLING_VOTING:
                vote(u, f, u.out);
                break;
            case PREVIEW_DATA:
                if (target != null && target != u) {
                    target.previewRequester = u;
                    send(target, PREVIEW_DATA, target.id, 2, 0, null);
                }
                break;
            case FILE_SHARING_DATA:
                // 0 or 2 asks to share a file, 1 or 6 gives it up.
                if (f.arg1 == 0 || f.arg1 == 2) {
                    boolean busy = sharedFile != null && sharedFile.from != u && !sharedFile.waiting.isEmpty();
                    send(u, FILE_SHARING_DATA, u.id, busy ? 2 : 3, 0, null);
                } else if ((f.arg1 == 1 || f.arg1 == 6) && sharedFile != null && sharedFile.from == u) {
                    sharedFile = null;
                    log(u.name + " cancelled sharing");
                }
                break;
            default:
                log("user " + u.id + " sent " + f.cmd + " (" + f.arg1 + ", " + f.arg2 + "), not handled");
        }
    }

    private synchronized void handleData(Socket socket, OutputStream out, Frame f) throws IOException {
        User u = users.get(f.userId);
        if (u == null) {
            log("data from unknown user " + f.userId);
            close(socket);
            return;
        }
        switch (f.cmd) {
            case CM_VIEWER_START:
                u.presenterSocket = socket;
                if (u.screen >= 0) {
                    send(u, CM_VIEWER_STARTED, u.id, u.screen, 0, null);
                }
                break;
            case SCREEN_RESOLUTION:
                break;
            case STREAMING_START:
            case H264_VIDEO_CLIENT:
                if (u.screen >= 0) {
                    if (f.cmd == STREAMING_START) {
                        shown[u.screen] = f.data;
                    }
                    framesShown[u.screen]++;
                    log("screen " + u.screen + " shows " + u.name + "'s frame " + framesShown[u.screen] + " ("
                            + (f.data != null ? f.data.length : 0) + " bytes)");
                }
                break;
            case FILE_SHARING_DATA:
                if (f.arg1 == 0 && f.data != null) {
                    sharedFile = new SharedFile();
                    sharedFile.from = u;
                    sharedFile.payload = f.data;
                    for (User other : users.values()) {
                        if (other != u) {
                            sharedFile.waiting.add(other);
                            send(other, FILE_SHARING_DATA, u.id, 4, u.id, null);
                        }
                    }
                    log(u.name + " shares a file with " + sharedFile.waiting.size() + " users");
                } else if (f.arg1 == 1 && sharedFile != null && sharedFile.waiting.remove(u)) {
                    Frame.write(out, FILE_SHARING_DATA, sharedFile.from.id, 0, 0, sharedFile.payload);
                    sharedFile.delivered++;
                    send(sharedFile.from, FILE_SHARING_DATA, sharedFile.from.id, 5, sharedFile.delivered, null);
                }
                break;
            case PREVIEW_DATA:
                if (f.arg1 == 0) {
                    u.previewOut = out;
                } else if (f.arg1 == 1 && u.previewRequester != null) {
                    User r = u.previewRequester;
                    u.previewRequester = null;
                    if (r.previewOut != null) {
                        Frame.write(r.previewOut, PREVIEW_DATA, u.id, 1, 0, f.data);
                    } else {
                        send(r, PREVIEW_DATA, u.id, 1, 0, f.data);
                    }
                }
                break;
            case UPLOAD_GROUP_DATA_V2:
            case UPLOAD_GROUP_DATA:
                groupUpload(u, f.data);
                break;
            case POLLING_VOTING_V2:
            case POLLING_VOTING:
                vote(u, f, out);
                break;
            case ANNOTATION:
                airnote(u, f, out);
                break;
            default:
                log("data from user " + u.id + ": " + f.cmd + " not handled");
        }
    }

    /** A group list (XML) from u: kept, confirmed to u and sent to the others. */
    private void groupUpload(User u, byte[] xml) {
        groupXml = xml;
        send(u, UPLOAD_GROUP_DATA_V2, u.id, 2, 0, null);
        for (User other : users.values()) {
            if (other != u) {
                send(other, UPLOAD_GROUP_DATA, u.id, 0, 0, groupXml);
            }
        }
    }

    /** target asks (or is asked) to show on screen (0 full, 1 to 4 split; 100 and 102 cancel). */
    private void viewerRequest(User u, User target, int screen) throws IOException {
        if (screen == 100 || screen == 102) {
            if (pendingViewer != null && pendingViewer.candidate == target) {
                if (pendingViewer.decider != u) {
                    send(pendingViewer.decider, VIEWER_REQUEST, target.id, 100, 0, null);
                }
                pendingViewer = null;
            }
            return;
        }
        if (screen > 4) {
            return;
        }
        if (pendingViewer != null) {
            send(u, VIEWER_REQUEST, target.id, 101, 0, null);
            return;
        }
        if (target == u) {
            if (moderator < 0 || moderator == u.id) {
                present(u, screen);
                send(u, VIEWER_APPROVED, u.id, screen, 0, null);
            } else {
                User mod = users.get(moderator);
                pendingViewer = new Pending(u, u, mod, screen);
                send(mod, VIEWER_REQUEST, u.id, screen, 0, null);
            }
        } else if (moderator >= 0 && moderator != u.id) {
            send(u, VIEWER_DENIED, target.id, screen, 0, null);
        } else {
            pendingViewer = new Pending(target, u, target, screen);
            send(target, VIEWER_REQUEST, target.id, screen, 0, null);
        }
    }

    private void present(User x, int screen) throws IOException {
        for (User other : users.values()) {
            if (other != x && other.screen >= 0 && (screen == 0 || other.screen == 0 || other.screen == screen)) {
                stopPresenting(other);
            }
        }
        x.screen = screen;
        log(x.name + " shows on screen " + screen);
        send(x, screen == 0 ? FULL_SCREEN_READY : SPLIT_SCREEN_READY, x.id, screen, 0, null);
        send(x, CM_VIEWER_START, x.id, screen, 0, null);
        sendList();
    }

    private void stopPresenting(User x) throws IOException {
        if (x.screen < 0) {
            return;
        }
        shown[x.screen] = null;
        x.screen = -1;
        close(x.presenterSocket);
        x.presenterSocket = null;
        send(x, CM_VIEWER_STOP, x.id, 0, 0, null);
        sendList();
    }

    private void moderatorRequest(User u, User target) throws IOException {
        if (target == u) {
            if (moderator == u.id) {
                send(u, MODERATOR_APPROVED, u.id, 0, 0, null);
            } else if (moderator < 0) {
                if (edition == EDITION_EDUCATION && password.length() > 0) {
                    send(u, REQUEST_TEACHER_PRIORITY, u.id, 2, 0, null);
                } else {
                    setModerator(u);
                    send(u, MODERATOR_APPROVED, u.id, 0, 0, null);
                }
            } else {
                User mod = users.get(moderator);
                pendingModerator = new Pending(u, u, mod, 0);
                send(mod, MODERATOR_REQUEST, u.id, 0, 0, null);
            }
        } else if (moderator >= 0 && moderator != u.id) {
            send(u, MODERATOR_DENIED, target.id, 0, 0, null);
        } else {
            pendingModerator = new Pending(target, u, target, 0);
            send(target, MODERATOR_REQUEST, target.id, 0, 0, null);
        }
    }

    private void setModerator(User x) throws IOException {
        User old = users.get(moderator);
        moderator = x.id;
        log(x.name + " is the moderator");
        if (old != null && old != x) {
            send(old, MODERATOR_RELEASED, old.id, 0, 0, null);
        }
        sendList();
    }

    /**
     * AirNote on the control connection: 0 u asks to annotate, 13 the moderator launches it for
     * f.userId; the annotator gets the image the box shows (4), or 3 when it shows none. 1 ends it.
     */
    private void annotation(User u, Frame f) throws IOException {
        if (f.arg1 == 0 || (f.arg1 == 13 && (moderator < 0 || moderator == u.id))) {
            User who = f.arg1 == 13 && users.containsKey(f.userId) ? users.get(f.userId) : u;
            byte[] image = screenImage();
            if (image == null) {
                send(who, ANNOTATION, who.id, 3, 0, null);
            } else if (annotator < 0 || annotator == who.id || f.arg1 == 13) {
                annotator = who.id;
                for (User other : users.values()) {
                    send(other, ANNOTATION, who.id, 12, who.id, null);
                }
                log(who.name + " annotates the screen");
                send(who, ANNOTATION, who.id, 4, 0, image);
            } else {
                send(u, ANNOTATION, annotator, 20, 0, null);
            }
        } else if (f.arg1 == 1) {
            if (annotator == u.id) {
                annotator = -1;
                airnoteCommands.add("exit");
                log(u.name + " left AirNote");
                for (User other : users.values()) {
                    send(other, ANNOTATION, u.id, 21, 0, null);
                }
            }
        } else {
            for (User other : users.values()) {
                if (other != u) {
                    send(other, ANNOTATION, u.id, f.arg1, f.arg2, f.data);
                }
            }
        }
    }

    /** An AirNote command from the annotator's AirNote connection; a refresh gets the shown image back. */
    private void airnote(User u, Frame f, OutputStream out) throws IOException {
        if (u.id != annotator) {
            log("AirNote command from " + u.name + ", who does not annotate");
            return;
        }
        String name = f.arg1 < AIRNOTE.length && AIRNOTE[f.arg1].length() > 0 ? AIRNOTE[f.arg1] : "command " + f.arg1;
        airnoteCommands.add(name);
        log(u.name + " AirNote: " + name);
        byte[] image = screenImage();
        if (f.arg1 == 4 && image != null) {
            Frame.write(out, ANNOTATION, u.id, 4, 0, image);
        }
    }

    /** The image the box shows: the full screen's, else the first split screen's; null if none. */
    private byte[] screenImage() {
        for (byte[] image : shown) {
            if (image != null) {
                return image;
            }
        }
        return null;
    }

    /** Questions (arg1 0 or 3 with data) go to everyone, answers (1, 4) to who asked, 2 stops. */
    private void vote(User u, Frame f, OutputStream replyOut) throws IOException {
        if ((f.arg1 == 0 || f.arg1 == 3) && f.data != null) {
            questions.put(f.cmd, f.data);
            questionPoster = u.id;
            for (User other : users.values()) {
                if (other != u) {
                    send(other, f.cmd, u.id, f.arg1, 0, f.data);
                }
            }
        } else if (f.arg1 == 3) {
            byte[] q = questions.get(f.cmd);
            if (q != null) {
                Frame.write(replyOut, f.cmd, questionPoster, 3, 0, q);
            }
        } else if (f.arg1 == 1 || f.arg1 == 4) {
            User poster = users.get(questionPoster);
            if (poster != null) {
                send(poster, f.cmd, u.id, f.arg1, 0, f.data);
            }
        } else if (f.arg1 == 2) {
            questions.remove(f.cmd);
            for (User other : users.values()) {
                if (other != u) {
                    send(other, f.cmd, u.id, 2, 0, null);
                }
            }
        }
    }

    private synchronized void remove(User u) {
        if (users.remove(u.id) == null) {
            return;
        }
        log(u.name + " (user " + u.id + ") left");
        if (u.screen >= 0) {
            shown[u.screen] = null;
        }
        close(u.presenterSocket);
        if (moderator == u.id) {
            moderator = -1;
        }
        if (annotator == u.id) {
            annotator = -1;
        }
        if (pendingViewer != null && (pendingViewer.candidate == u || pendingViewer.requester == u
                || pendingViewer.decider == u)) {
            pendingViewer = null;
        }
        if (pendingModerator != null && (pendingModerator.candidate == u || pendingModerator.requester == u
                || pendingModerator.decider == u)) {
            pendingModerator = null;
        }
        if (sharedFile != null) {
            sharedFile.waiting.remove(u);
        }
        try {
            sendList();
        } catch (IOException e) {
            log("list: " + e);
        }
    }

    /** Everyone's list: id, state, device type, name, teacher. */
    private void sendList() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(users.size());
        for (User u : users.values()) {
            d.writeInt(u.id);
            d.writeInt(u.state());
            d.writeInt(u.type);
            d.writeUTF(u.name);
            d.writeBoolean(u.teacher);
        }
        byte[] list = b.toByteArray();
        for (User u : new ArrayList<User>(users.values())) {
            send(u, CLIENT_STATUS_REFRESH, u.id, 0, 0, list);
        }
    }

    private void send(User u, int cmd, int userId, int arg1, int arg2, byte[] payload) {
        try {
            Frame.write(u.out, cmd, userId, arg1, arg2, payload);
        } catch (IOException e) {
            log("to user " + u.id + ": " + e);
            close(u.socket);
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void log(String s) {
        System.out.println("[box] " + s);
    }

    /** One frame: 4-byte total length, cmd, userId, arg1, arg2, payload. */
    static class Frame {
        int cmd;
        int userId;
        int arg1;
        int arg2;
        byte[] data;

        static byte[] bytes(int cmd, int userId, int arg1, int arg2, byte[] data) {
            int length = 8 + (data != null ? data.length : 0);
            ByteBuffer b = ByteBuffer.allocate(length);
            b.putInt(length).put((byte) cmd).put((byte) userId).put((byte) arg1).put((byte) arg2);
            if (data != null) {
                b.put(data);
            }
            return b.array();
        }

        static void write(OutputStream out, int cmd, int userId, int arg1, int arg2, byte[] data) throws IOException {
            byte[] b = bytes(cmd, userId, arg1, arg2, data);
            synchronized (out) {
                out.write(b);
                out.flush();
            }
        }

        static Frame read(InputStream in) throws IOException {
            DataInputStream d = new DataInputStream(in);
            byte[] header = new byte[8];
            try {
                d.readFully(header);
            } catch (java.io.EOFException e) {
                return null;
            }
            ByteBuffer b = ByteBuffer.wrap(header);
            int length = b.getInt() - 8;
            if (length < 0 || length > 10 * 1024 * 1024) {
                throw new IOException("bad frame length " + length);
            }
            Frame f = new Frame();
            f.cmd = header[4] & 0xff;
            f.userId = header[5] & 0xff;
            f.arg1 = header[6] & 0xff;
            f.arg2 = header[7] & 0xff;
            if (length > 0) {
                f.data = new byte[length];
                d.readFully(f.data);
            }
            return f;
        }
    }

    /**
     * Options: --control N --data N --scan N (ports, default 20120, 20121, 20122), --pin NNNN,
     * --no-pin, --room NAME, --password PW (moderator/teacher password), --education,
     * --lookup-port N (register with a lookup server on 127.0.0.1:N).
     */
    public static void main(String[] args) throws IOException {
        ReceiverBox box = new ReceiverBox();
        int controlPort = 20120, dataPort = 20121, scanPort = 20122, lookupPort = -1;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("--control")) controlPort = Integer.parseInt(args[++i]);
            else if (a.equals("--data")) dataPort = Integer.parseInt(args[++i]);
            else if (a.equals("--scan")) scanPort = Integer.parseInt(args[++i]);
            else if (a.equals("--pin")) box.pin(Integer.parseInt(args[++i]));
            else if (a.equals("--no-pin")) box.pinOn(false);
            else if (a.equals("--room")) box.room(args[++i]);
            else if (a.equals("--password")) box.password(args[++i]);
            else if (a.equals("--education")) box.edition(EDITION_EDUCATION);
            else if (a.equals("--lookup-port")) lookupPort = Integer.parseInt(args[++i]);
            else throw new IllegalArgumentException("unknown option " + a);
        }
        box.start(controlPort, dataPort, scanPort);
        if (lookupPort > 0) {
            box.registerWith(InetAddress.getLoopbackAddress().getHostAddress(), lookupPort);
        }
        Object forever = new Object();
        synchronized (forever) {
            try {
                forever.wait();
            } catch (InterruptedException e) {
                box.stop();
            }
        }
    }
}
