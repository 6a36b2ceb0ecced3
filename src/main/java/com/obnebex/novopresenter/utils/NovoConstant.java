/*
 * Static helpers for the presenter app: connecting to the box, reading saved settings, and
 * questions about users, groups, the box model, files and images. Most of them read or change
 * static state on the main activity: the command task, the group list, the edition and the online
 * and offline user lists. That shared task must be set before they are called. Names are matched
 * throughout by getNewName and compareName, and every presenter check maps a device state to a
 * screen slot through screenOf. File reading runs through readAll, and the three bitmap decoders
 * share one bounds-then-sample pass.
 */
package com.obnebex.novopresenter.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.miracast.ConnectionService;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Shared helpers of the app: the folders it keeps its files in, file and image tools, the saved
 * connection settings, questions about the users the box lists (host, presenters, groups) and
 * about the box's model.
 */
public class NovoConstant {
    private static final String TAG = "NovoConstant";

    /** Where notes are unpacked and edited. */
    public static final String WORKSPACE = Environment.getExternalStorageDirectory() + "/NovoPresenter/workspace";
    /**
     * Computed once when the class loads, from the system display density. At density 2.0 this is
     * 96 pixels. The field is not final.
     */
    public static int TITLEBAR_HEIGHT = (int) dpToPixel(48);

    /**
     * Extensions are compared with the lower-cased text after the last dot, so every entry here
     * must be lower case and have no dot.
     */
    private static final String[] IMAGE_EXT = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    private static final String[] VIDEO_EXT = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "wmv", "flv", "ts"};
    private static final String[] AUDIO_EXT = {"mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "wma", "mid"};
    private static final String[] OFFICE_EXT = {"doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf"};
    /**
     * A byte count, measured in the platform default charset by checkUrlExceedLimit.
     */
    private static final int URL_LIMIT = 1024;

    // ------------------------------------------------------------------ connecting

    /** Connects to the box at ipAddr with the name and PIN given; the answer goes to handler. */
    public static void connectWithName(String ipAddr, String name, String pin, Handler handler, boolean isPinRequire) {
        // Name, PIN and the PIN-required flag are all set on the shared task before connect starts
        // it, so they apply to this attempt.
        CommTask task = NovoPresenterActivity.m_commTask;
        task.set_device_name(name);
        // An empty PIN is sent as -1. parseInt throws for a PIN containing anything other than
        // digits.
        task.setPinCode(pin.length() > 0 ? Integer.parseInt(pin) : -1);
        task.setPinRequire(isPinRequire ? 1 : 0);
        connect(ipAddr, handler);
    }

    public static void connect(String ipAddr, Handler handler) {
        NovoPresenterActivity.m_commTask.setHandler(handler);
        // Clears the stop-retry flag that disconnect sets, so a new connection can retry again.
        NovoPresenterActivity.m_commTask.setStopRetry(false);
        // Only the address part is passed, so a list entry carrying a bracketed room label can be
        // given as is.
        NovoPresenterActivity.m_commTask.startRun(getIpOnly(ipAddr));
    }

    /** Leaves the box on the user's wish, and forgets the box's PIN. */
    public static void disconnect(SharedPreferences settings) {
        CommTask task = NovoPresenterActivity.m_commTask;
        task.setUserDisconnect(true);
        task.setStopRetry(true);
        task.disconnect();
        // Overwrites the saved PIN under the same key that savePin writes.
        settings.edit().putString("pin", "----").commit();
    }

    /** Asks the box to make this user the moderator (teacher) with the settings password. */
    public static void sendPassword(String password) {
        CommTask task = NovoPresenterActivity.m_commTask;
        // The password bytes use the platform default charset.
        task.sendCmdToConnectionMgr(Common.CMD.REQUEST_TEACHER_PRIORITY, task.getMyUserID(),
                Common.TEACHER_CREDENTIAL_CMD.REQUEST, password.getBytes());
    }

    /** Sends a group list (XML) to the box on the command connection. */
    public static void sendXmlData(byte[] data) {
        CommTask task = NovoPresenterActivity.m_commTask;
        // 0 is passed where sendPassword passes a credential sub-command.
        task.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, task.getMyUserID(), 0, data);
    }

    /** The address at the start of a list entry such as "10.0.0.5 (Room 2)". */
    public static String getIpOnly(String text) {
        String ip = text;
        // Everything from the first '(' on is dropped and the rest is trimmed. Text without '(' is
        // only trimmed.
        int bracket = ip.indexOf('(');
        if (bracket >= 0) {
            ip = ip.substring(0, bracket);
        }
        return ip.trim();
    }

    public static boolean checkIfValidip(Editable text) {
        // The limit of -1 keeps trailing empty parts. "1.2.3.4." therefore splits into five parts
        // and is rejected; without the limit it would split into four.
        String[] parts = text.toString().trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String p : parts) {
            // The digit pattern is checked first, so parseInt never sees bad text. Leading zeros
            // such as "007" pass.
            if (!p.matches("\\d{1,3}") || Integer.parseInt(p) > 255) {
                return false;
            }
        }
        return true;
    }

    public static List<IpRoom> convertDeviceToIpRoom(List<LookupServerXmlParser.Device> devices) {
        List<IpRoom> list = new ArrayList<IpRoom>();
        // A null list gives an empty list, never null.
        if (devices == null) {
            return list;
        }
        for (LookupServerXmlParser.Device d : devices) {
            // Devices without an address, or not online, are left out.
            if (d.ip == null || !d.isOnline) {
                continue;
            }
            IpRoom ir = new IpRoom();
            ir.ip = d.ip;
            ir.room = d.deviceName;
            ir.isLookupIp = true;
            ir.isScanIp = false;
            list.add(ir);
        }
        return list;
    }

    /** A name as sent to the box: trimmed, inner runs of spaces made one. */
    public static String getNewName(String name) {
        // Null becomes "", so compareName treats null, "" and all-blank names as equal. "  Room
        // A " becomes "Room A".
        return name == null ? "" : name.trim().replaceAll("\\s+", " ");
    }

    public static boolean compareName(String a, String b) {
        // Both sides are normalised before a case-insensitive compare.
        return getNewName(a).equalsIgnoreCase(getNewName(b));
    }

    public static String shortenName(String name) {
        return shorten(name, 12);
    }

    public static String shortenGroupName(String name) {
        return shorten(name, 16);
    }

    public static String shortenSettingGroupName(String name) {
        return shorten(name, 20);
    }

    /**
     * Names longer than max are cut to max characters and then "..." is added, so the result can
     * be max + 3 long. A 15-character name under shortenName becomes 12 characters plus "...".
     */
    private static String shorten(String name, int max) {
        if (name == null) {
            return "";
        }
        return name.length() > max ? name.substring(0, max) + "..." : name;
    }

    public static boolean checkRVASupportShareUrl() {
        // Reads the version kept in a static field of the command task.
        return CommTask.double_rva_version >= 2.0;
    }

    public static boolean checkUrlEmpty(String url) {
        String u = url == null ? "" : url.trim();
        return u.length() == 0 || u.equals("http://") || u.equals("https://");
    }

    public static boolean checkUrlExceedLimit(String url) {
        // The url must not be null. Its length is counted in bytes of the default charset, not in
        // characters.
        return url.getBytes().length > URL_LIMIT;
    }

    // ------------------------------------------------------------------ saved settings

    public static String getUsername(SharedPreferences settings, Context context) {
        String name = settings.getString("input_name", "");
        // An empty or missing saved name falls back to the device model.
        return name.length() > 0 ? name : Build.MODEL;
    }

    public static void savePin(String pin, SharedPreferences settings) {
        settings.edit().putString("pin", pin).commit();
    }

    public static void savePinRequire(SharedPreferences settings, boolean isPinRequire) {
        settings.edit().putBoolean("isPinRequireCheck", isPinRequire).commit();
    }

    public static void savePassword(SharedPreferences settings, String password) {
        settings.edit().putString("password", password).commit();
    }

    public static void saveIsConnectAsModerator(SharedPreferences settings, boolean enable) {
        settings.edit().putBoolean("isEnableConnectAsModerator", enable).commit();
    }

    public static void saveIsPasswordCorrect(SharedPreferences settings, boolean correct) {
        settings.edit().putBoolean("isPasswordCorrect", correct).commit();
    }

    // ------------------------------------------------------------------ users

    public static boolean checkIfExistHost() {
        // True when the task holds a host record.
        return NovoPresenterActivity.m_commTask.getHostRecord() != null;
    }

    public static boolean checkIfIsHost() {
        int host = NovoPresenterActivity.m_commTask.getHostUser();
        // A negative host id means no host. Checking it keeps a negative own id from ever
        // matching.
        return host >= 0 && host == NovoPresenterActivity.m_commTask.getMyUserID();
    }

    public static boolean isHostState(int state) {
        // Besides MODERATOR_HOLDER, two closed ranges of state constants count as host states, so
        // the constants inside each range must stay consecutive.
        return state == Common.STATE.MODERATOR_HOLDER
                || (state >= Common.STATE.MODERATOR_HOLDER_VIEWER_PENDING && state <= Common.STATE.MODERATOR_APPROVED_VIEWER_HOLDER)
                || (state >= Common.STATE.MODERATOR_VIEWER_HOLDER_1 && state <= Common.STATE.MODERATOR_VIEWER_HOLDER_4);
    }

    /** The screen a state shows its user on: 0 full screen, 1 to 4 a split, -1 none. */
    public static int screenOf(int state) {
        // These two states show their user on the full screen.
        if (state == Common.STATE.VIEWER_HOLDER || state == Common.STATE.MODERATOR_HOLDER_VIEWER_HOLDER) {
            return 0;
        }
        if (state >= Common.STATE.VIEWER_HOLDER_1 && state <= Common.STATE.VIEWER_HOLDER_4) {
            // Slots are counted from the first split state. VIEWER_HOLDER_1 + 2 gives screen 3.
            // Both split ranges rely on their four constants being consecutive.
            return state - Common.STATE.VIEWER_HOLDER_1 + 1;
        }
        if (state >= Common.STATE.MODERATOR_VIEWER_HOLDER_1 && state <= Common.STATE.MODERATOR_VIEWER_HOLDER_4) {
            return state - Common.STATE.MODERATOR_VIEWER_HOLDER_1 + 1;
        }
        return -1;
    }

    public static boolean isPresenterState(int state) {
        // True for the full screen or any split slot.
        return screenOf(state) >= 0;
    }

    /** Whether the state shows its user on the given screen (0 full, 1 to 4 split). */
    public static boolean isPresenterState(int state, int screen) {
        return screenOf(state) == screen;
    }

    public static boolean isPresenter(int id, int[] presenters) {
        if (presenters == null) {
            return false;
        }
        for (int p : presenters) {
            // A negative id never matches, even when the array holds that same value.
            if (p == id && id >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether this device shows on the box now. */
    public static boolean isPresenter() {
        ClientRecord me = NovoPresenterActivity.m_commTask.getMyselfRecord();
        return me != null && isPresenterState(me.device_state);
    }

    /** Whether this device has the box's full screen. */
    public static boolean isPresenterInFullScreen() {
        ClientRecord me = NovoPresenterActivity.m_commTask.getMyselfRecord();
        return me != null && screenOf(me.device_state) == 0;
    }

    /** A plain user: neither the host nor on a screen. */
    public static boolean isUser(int id, int hostId, int[] presenters) {
        // Also excludes the id held in the activity's one_presenter field.
        return id != hostId && !isPresenter(id, presenters) && id != NovoPresenterActivity.one_presenter;
    }

    public static ClientRecord getHostRecord(ArrayList<ClientRecord> clients) {
        if (clients != null) {
            for (ClientRecord r : clients) {
                // The first online record in a host state wins. Offline hosts are skipped.
                if (r.isOnLine && isHostState(r.device_state)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Who shows where: index 0 the full screen, 1 to 4 the split screens, null where free. */
    public static ClientRecord[] getAllPresenters(ArrayList<ClientRecord> clients) {
        // Five slots indexed by screenOf. If two online records map to the same slot, the later
        // one in the list replaces the earlier.
        ClientRecord[] presenters = new ClientRecord[5];
        if (clients != null) {
            for (ClientRecord r : clients) {
                int screen = screenOf(r.device_state);
                if (r.isOnLine && screen >= 0) {
                    presenters[screen] = r;
                }
            }
        }
        return presenters;
    }

    /** The name to show for a user: the group list's name when there is one. */
    public static String getClientName(ClientRecord record) {
        if (record == null) {
            return "";
        }
        // An empty user_name falls through to device_name. A null device_name gives "".
        if (record.user_name != null && record.user_name.length() > 0) {
            return record.user_name;
        }
        return record.device_name != null ? record.device_name : "";
    }

    /** The name of the group member at index, "" when there is none. */
    public static String getClientName(int index) {
        ArrayList<ClientRecord> group = NovoPresenterActivity.group_record;
        // A missing list or an index out of range gives "".
        if (group == null || index < 0 || index >= group.size()) {
            return "";
        }
        return getClientName(group.get(index));
    }

    public static int getClientByName(ArrayList<ClientRecord> clients, String name) {
        if (clients != null) {
            for (int i = 0; i < clients.size(); i++) {
                ClientRecord r = clients.get(i);
                // Either name of the record may match, and the index of the first match is
                // returned.
                if (compareName(r.device_name, name) || compareName(r.user_name, name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static ClientRecord getClientRecord(ArrayList<ClientRecord> clients, String name) {
        int i = getClientByName(clients, name);
        // An index of -1 gives null rather than reading the list.
        return i >= 0 ? clients.get(i) : null;
    }

    /** The name of a user: the group list's name in a group session, else the name it connected with. */
    public static String getUserNameById(int id) {
        ArrayList<ClientRecord> group = NovoPresenterActivity.group_record;
        if (group != null) {
            for (ClientRecord r : group) {
                // Only online members with the same device id are used. Otherwise, including
                // outside a group session, the task resolves the name.
                if (r.isOnLine && r.device_id == id) {
                    return getClientName(r);
                }
            }
        }
        return NovoPresenterActivity.m_commTask.getNameByID(id);
    }

    /** The name this device sends files and answers under. */
    public static String getSendingUserName(Context context) {
        // myUserName is filled by setStudentUsername. Until then the task's device name is used.
        if (NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
            return NovoPresenterActivity.myUserName;
        }
        return NovoPresenterActivity.m_commTask.get_device_name();
    }

    public static boolean isPhoneRecord(ClientRecord r) {
        int t = r.device_type;
        return t == Common.OS_DEV_TYPE.OS_ANDROID_PHONE || t == Common.OS_DEV_TYPE.OS_IOS_PHONE
                || t == Common.OS_DEV_TYPE.OS_ANDROID_PHONE_LITE || t == Common.OS_DEV_TYPE.OS_IOS_PHONE_LITE
                || t == Common.OS_DEV_TYPE.OS_ANDROID_PHONE_STUDENT || t == Common.OS_DEV_TYPE.OS_IOS_PHONE_STUDENT;
    }

    public static boolean isLiteRecord(ClientRecord r) {
        // Relies on the lite desktop types lying in one unbroken range from the Windows lite type
        // to the Unix lite type.
        return r.device_type >= Common.OS_DEV_TYPE.OS_WINDOWS_PC_LITE && r.device_type <= Common.OS_DEV_TYPE.OS_UNIX_PC_LITE;
    }

    public static boolean isLinuxRecord(ClientRecord r) {
        int t = r.device_type;
        return t == Common.OS_DEV_TYPE.OS_LINUX_PC || t == Common.OS_DEV_TYPE.OS_LINUX_PC_LITE
                || t == Common.OS_DEV_TYPE.OS_LINUX_PC_STUDENT;
    }

    /** A user device, not a cast source (AirPlay, Google Cast, HDMI in, Miracast). */
    public static boolean isRegularRecord(ClientRecord r) {
        int t = r.device_type;
        // Only the four cast types are excluded. Lite and student types count as regular.
        return t != Common.OS_DEV_TYPE.OS_AIRPLAY && t != Common.OS_DEV_TYPE.OS_GOOGLE_CAST
                && t != Common.OS_DEV_TYPE.OS_HDMI_IN && t != Common.OS_DEV_TYPE.OS_MIRACAST;
    }

    public static boolean isRegularRecordExceptLite(ClientRecord r) {
        return isRegularRecord(r) && !isLiteRecord(r);
    }

    public static int getRegularRecordCount(ArrayList<ClientRecord> clients) {
        int count = 0;
        if (clients != null) {
            for (ClientRecord r : clients) {
                // Counts online regular records, lite ones included.
                if (r.isOnLine && isRegularRecord(r)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** How many connected users the moderator can put into a group. */
    public static int getControllableClientCount() {
        return getRegularRecordCount(NovoPresenterActivity.m_commTask.getClientRecord());
    }

    public static String getDeviceType(int type) {
        // Types above STUDENT are reduced by STUDENT, so STUDENT + k is named as type k. STUDENT
        // itself and any lower type are looked up unchanged, and unknown types give "".
        int t = type > Common.OS_DEV_TYPE.STUDENT ? type - Common.OS_DEV_TYPE.STUDENT : type;
        switch (t) {
            case Common.OS_DEV_TYPE.OS_WINDOWS_PC: case Common.OS_DEV_TYPE.OS_WINDOWS_PC_LITE: return "Windows";
            case Common.OS_DEV_TYPE.OS_MAC_PC: case Common.OS_DEV_TYPE.OS_MAC_PC_LITE: return "Mac";
            case Common.OS_DEV_TYPE.OS_LINUX_PC: case Common.OS_DEV_TYPE.OS_LINUX_PC_LITE: return "Linux";
            case Common.OS_DEV_TYPE.OS_UNIX_PC: case Common.OS_DEV_TYPE.OS_UNIX_PC_LITE: return "Unix";
            case Common.OS_DEV_TYPE.OS_ANDROID_TABLET: case Common.OS_DEV_TYPE.OS_ANDROID_TABLET_LITE: return "Android Tablet";
            case Common.OS_DEV_TYPE.OS_ANDROID_PHONE: case Common.OS_DEV_TYPE.OS_ANDROID_PHONE_LITE: return "Android Phone";
            case Common.OS_DEV_TYPE.OS_IOS_IPAD: case Common.OS_DEV_TYPE.OS_IOS_IPAD_LITE: return "iPad";
            case Common.OS_DEV_TYPE.OS_IOS_PHONE: case Common.OS_DEV_TYPE.OS_IOS_PHONE_LITE: return "iPhone";
            case Common.OS_DEV_TYPE.OS_CHROME_PC: case Common.OS_DEV_TYPE.OS_CHROME_APP_ON_WIN:
            case Common.OS_DEV_TYPE.OS_CHROME_APP_ON_MAC: return "Chrome";
            case Common.OS_DEV_TYPE.OS_AIRPLAY: return "AirPlay";
            case Common.OS_DEV_TYPE.OS_GOOGLE_CAST: return "Google Cast";
            case Common.OS_DEV_TYPE.OS_HDMI_IN: return "HDMI In";
            case Common.OS_DEV_TYPE.OS_MIRACAST: return "Miracast";
            default: return "";
        }
    }

    // ------------------------------------------------------------------ group lists

    /** The class title of a group list. */
    public static String getGroupName(String xml) {
        try {
            XmlParser parser = new XmlParser();
            // Parses the XML with the app's XmlParser handler. Any exception, malformed text or a
            // null string included, is logged and gives "".
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), parser);
            return parser.getClassTitle();
        } catch (Exception e) {
            Log.e(TAG, "[getGroupName] " + e);
            return "";
        }
    }

    /**
     * A group list was loaded by the moderator: the session becomes a group session and the
     * members are matched with who is connected.
     */
    public static void initGroupRecord() {
        // The current edition is remembered only when it is not already the group edition, so
        // calling this twice does not overwrite the saved one with the group edition.
        if (NovoPresenterActivity.g_is_edition != NovoPresenterActivity.EDUCATION_1_3) {
            NovoPresenterActivity.m_org_edition = NovoPresenterActivity.g_is_edition;
        }
        NovoPresenterActivity.g_is_edition = NovoPresenterActivity.EDUCATION_1_3;
        updateGroupRecord();
    }

    /** Matches each group member with the connected user of the same name, if any. */
    public static void updateGroupRecord() {
        ArrayList<ClientRecord> group = NovoPresenterActivity.group_record;
        if (group == null) {
            return;
        }
        // Each member is checked against the connected clients in order, and the first client
        // whose device name matches the member's device name or user name is taken.
        ArrayList<ClientRecord> clients = NovoPresenterActivity.m_commTask.getClientRecord();
        ArrayList<ClientRecord> online = new ArrayList<ClientRecord>();
        ArrayList<ClientRecord> offline = new ArrayList<ClientRecord>();
        for (ClientRecord member : group) {
            ClientRecord client = null;
            for (ClientRecord c : clients) {
                if (compareName(c.device_name, member.device_name) || compareName(c.device_name, member.user_name)) {
                    client = c;
                    break;
                }
            }
            member.isOnLine = client != null;
            if (client != null) {
                // A matched member takes the client's id, state and type, so presenter checks on
                // group members follow the live session.
                member.device_id = client.device_id;
                member.device_state = client.device_state;
                member.device_type = client.device_type;
                online.add(member);
            } else {
                // An unmatched member is reset to id -1 and the new-record state; its device type
                // is kept.
                member.device_id = -1;
                member.device_state = Common.STATE.RECORD_NEW;
                offline.add(member);
            }
        }
        // Both lists are replaced by new ones on each call and follow the group list's order.
        NovoPresenterActivity.onLineUsers = online;
        NovoPresenterActivity.offLineUsers = offline;
    }

    /** A student in a group session goes by its name in the group list. */
    public static void setStudentUsername() {
        ArrayList<ClientRecord> group = NovoPresenterActivity.group_record;
        if (group == null) {
            return;
        }
        String myName = NovoPresenterActivity.m_commTask.get_device_name();
        for (ClientRecord r : group) {
            // The first member matching this device's name sets myUserName. If none match,
            // myUserName is left as it was.
            if (compareName(r.device_name, myName) || compareName(r.user_name, myName)) {
                NovoPresenterActivity.myUserName = getClientName(r);
                return;
            }
        }
    }

    // ------------------------------------------------------------------ the box

    private static String model() {
        CommTask task = NovoPresenterActivity.m_commTask;
        // Gives "" when there is no task or no model string, so the string checks below are then
        // false.
        return task != null && task.nvc_model != null ? task.nvc_model : "";
    }

    public static boolean isNovoPro() {
        // Some checks accept either the numeric model code from the task or a match on the model
        // string; others test only one of them.
        return CommTask.getModel() == 0;
    }

    public static boolean isNovoPro2() {
        return CommTask.getModel() == 1 || model().contains("B380");
    }

    public static boolean isX900() {
        return CommTask.getModel() == 2 || model().contains("X900");
    }

    public static boolean isNovoTouch() {
        return model().equals("NovoConnect-NT1000");
    }

    public static boolean isNovoTouch_NT1001() {
        return model().equals("NovoConnect-NT1001");
    }

    public static boolean isNovoTouchD1() {
        return CommTask.getModel() == 5;
    }

    public static boolean isNovoCast() {
        return CommTask.getModel() == 4 || model().equals("NovoConnect-NC1000");
    }

    public static boolean isNovoEnterprise() {
        return CommTask.getModel() == 6 || model().equals("NovoConnect-NE3000") || model().equals("NovoConnect-NE4000");
    }

    public static boolean isB100() {
        return model().contains("B100");
    }

    public static boolean isNovoVue() {
        // A substring test, so any model string containing those two letters matches.
        return model().contains("NV");
    }

    /** The box takes this device's screen as a video stream (needs screen capture, Android 5). */
    public static boolean isSupportMirror() {
        // Needs Android 5.0 (API 21) or later, and the task's mirror flag.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.m_can_mirror;
    }

    /** Whether this device casts its screen over Miracast now. */
    public static boolean isMiracaseState() {
        ConnectionService service = NovoPresenterActivity.getConnServiceInstance();
        // False when the connection service has not been created.
        return service != null && service.getConnectionType() == ConnectionService.TYPE_CAST_SCREEN;
    }

    // ------------------------------------------------------------------ this device

    public static float dpToPixel(float dp) {
        // Uses the system display density, not that of a given Context. 48 dp at density 2.0 gives
        // 96 pixels.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPixel(int dp) {
        return dpToPixel((float) dp);
    }

    public static void hideSoftKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window that holds editText.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static String getWifiIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "[getWifiIpAddress] " + e);
        }
        return "0.0.0.0";
    }

    /** This device's Wi-Fi MAC address, six bytes (zeros when the system hides it). */
    public static byte[] getWifiMac(Context context) {
        // Starts as six zero bytes, which stay zero when no address can be read.
        byte[] mac = new byte[6];
        try {
            // The wlan0 interface is asked first. WifiManager's text form is used only when that
            // gives nothing, and only if it is six colon-separated hex pairs.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] hw = wlan != null ? wlan.getHardwareAddress() : null;
            if (hw == null) {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
                String text = info != null ? info.getMacAddress() : null;
                if (text != null && text.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}")) {
                    hw = new byte[6];
                    String[] parts = text.split(":");
                    for (int i = 0; i < 6; i++) {
                        // Each pair is parsed as base 16 and then cast, so "ff" becomes 255 and
                        // then byte -1.
                        hw[i] = (byte) Integer.parseInt(parts[i], 16);
                    }
                }
            }
            if (hw != null) {
                // Copies at most six bytes. A shorter address leaves the remaining bytes zero.
                System.arraycopy(hw, 0, mac, 0, Math.min(6, hw.length));
            }
        } catch (IOException e) {
            Log.e(TAG, "[getWifiMac] " + e);
        }
        return mac;
    }

    // ------------------------------------------------------------------ files

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        // Only the last path part is looked at, so dots in folder names are ignored.
        // "/a.b/Report.PDF" gives "pdf", "x.tar.gz" gives "gz", and "notes." gives "".
        String n = new File(name).getName();
        int dot = n.lastIndexOf('.');
        return dot >= 0 ? n.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    private static boolean hasExtension(String name, String[] list) {
        String ext = extension(name);
        for (String e : list) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** The extension with its dot, such as ".pdf", or null when there is none. */
    public static String fileExt(String name) {
        String ext = extension(name);
        // Gives ".pdf" for "a.pdf", and null for a name with no extension.
        return ext.length() > 0 ? "." + ext : null;
    }

    /** The extension without its dot, "" when there is none. */
    public static String getFileExtension(String name) {
        return extension(name);
    }

    public static boolean isImage(String name) {
        return hasExtension(name, IMAGE_EXT);
    }

    public static boolean isVideo(String name) {
        return hasExtension(name, VIDEO_EXT);
    }

    public static boolean isAudio(String name) {
        return hasExtension(name, AUDIO_EXT);
    }

    public static boolean isOffice(String name) {
        return hasExtension(name, OFFICE_EXT);
    }

    public static byte[] fileToByteArray(File file) {
        try {
            // The stream is closed in finally. A failure to open or read is logged and gives null.
            InputStream in = new FileInputStream(file);
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "[fileToByteArray] " + e);
            return null;
        }
    }

    public static String readFile(String path) {
        byte[] data = fileToByteArray(new File(path));
        // A null result from the read becomes "". Bytes are decoded with the platform default
        // charset.
        return data != null ? new String(data) : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Stops when read returns 0 or -1.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static boolean deleteDirectory(File dir) {
        // listFiles gives null for a non-folder or on error, in which case only dir itself is
        // deleted. Failed inner deletes are ignored, and the result is only that of deleting dir.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Packs the files under dir into zipFile; false when zipFile could not be written whole. */
    public static boolean zip(File dir, File zipFile) {
        try {
            // The stream is closed in finally even when packing fails. True is returned only when
            // no IOException was thrown, closing included.
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                // An empty prefix makes entry names relative to dir: dir/img/a.png is stored as
                // "img/a.png". Folders get no entries of their own, so empty folders are not
                // stored.
                zipInto(out, dir, "");
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "[zip] " + e);
            return false;
        }
    }

    private static void zipInto(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                zipInto(out, f, prefix + f.getName() + "/");
                continue;
            }
            // Each file is read fully into memory before it is written to its entry.
            out.putNextEntry(new ZipEntry(prefix + f.getName()));
            InputStream in = new FileInputStream(f);
            try {
                out.write(readAll(in));
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    /** Unpacks zipFile into dir. */
    public static void unzip(File zipFile, File dir) {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            try {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File f = new File(dir, entry.getName());
                    // An entry whose resolved path does not lie inside dir, such as one whose name
                    // climbs out with "..", is skipped. The separator is added so a sibling such
                    // as "dir2" does not pass as "dir".
                    if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Parent folders are created here because an archive need not carry directory
                    // entries before its files.
                    f.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(f);
                    try {
                        // On a zip stream, readAll reads only up to the end of the current entry.
                        out.write(readAll(in));
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // An error stops the unpacking, and files already written stay in place.
            Log.e(TAG, "[unzip] " + e);
        }
    }

    /** The file a note's snapshot is written to. */
    public static File getSnapshotFile() {
        File dir = new File(WORKSPACE);
        // The folder is created on each call. The path never changes, so each snapshot overwrites
        // the previous one.
        dir.mkdirs();
        return new File(dir, "snapshot.png");
    }

    /** The file path behind a file or media content Uri, or null. */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if (uri != null && "file".equals(uri.getScheme())) {
            // Goes through java.net.URI, so percent escapes are decoded. A bad Uri string raises
            // URISyntaxException to the caller.
            return new File(new URI(uri.toString())).getPath();
        }
        return contentPath(context, uri);
    }

    private static String contentPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Here a file Uri gives its raw path, without the java.net.URI step that getPath uses.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the content resolver for the DATA column. No row, no column, a null value or a
            // runtime error all fall back to the Uri's own path below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "[getPath] " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static String getUriPath(Context context, Uri uri) {
        return contentPath(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return contentPath(context, uri);
    }

    /** Lets the gallery know about a new picture or video. */
    public static void galleryAddPic(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static String convertTimeFormat(int millis) {
        // Milliseconds are cut down to whole seconds. 3,725,000 gives "1:02:05", and 65,000 gives
        // "01:05" because the hour field is shown only when it is above zero.
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static byte[] convertIntegerToByteArray(int value) {
        // ByteBuffer writes big-endian by default, so 258 gives {0, 0, 1, 2}.
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    // ------------------------------------------------------------------ images

    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds, filling outWidth and outHeight without
        // allocating pixels. The same two-pass order is used by the file and resource decoders.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromResources(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // The sample doubles while halving once more would still leave the width or the height at
        // or above the request. For 4000x3000 asked as 1000x1000: 2000 ≥ 1000 gives 2, 1000 ≥ 1000
        // gives 4, then 500 and 375 are both below, so the result is 4, decoding at 1000x750. A
        // request of zero or less gives 1.
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap getImageThumbnail(Context context, ContentResolver cr, String path) {
        // Decodes at a size sampled down toward 160 by 160 pixels.
        return decodeSampledBitmapFromFile(path, 160, 160);
    }

    public static Bitmap getVideoThumbnail(Context context, ContentResolver cr, String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static void bitmapToPng(Bitmap bitmap, String path) {
        try {
            new File(path).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "[bitmapToPng] " + e);
        }
    }

    /** What a view shows, at its own size. */
    public static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view that has not been laid out yet is measured without limits and laid out at the
        // origin, at least 1 by 1 pixel.
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = Math.max(1, view.getMeasuredWidth());
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** What a view shows, drawn into a width by height picture. */
    public static Bitmap getBitmap(View view, int width, int height) {
        Bitmap src = loadBitmapFromView(view);
        // The view is first captured at its own size and then fitted, centred, into a new bitmap
        // of the requested size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawBitmapToFit(bitmap, src);
        return bitmap;
    }

    /** A screen capture of the content below the title bar, scaled to width. */
    public static Bitmap captureScreenNoTitlebar(RelativeLayout layout, int width) {
        Bitmap bitmap = loadBitmapFromView(layout);
        // Returned as captured when width is zero or less or already matches. Otherwise the height
        // keeps the proportions: 1080x1920 to width 540 gives 540x960.
        if (width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Draws src onto target, as large as fits, centred. */
    public static void drawBitmapToFit(Bitmap target, Bitmap src) {
        // The smaller of the two ratios makes the whole source fit. A 400x200 source in a 300x300
        // target scales by 0.75 to 300x150 and is placed at left 0, top 75.
        float scale = Math.min((float) target.getWidth() / src.getWidth(), (float) target.getHeight() / src.getHeight());
        int w = Math.round(src.getWidth() * scale);
        int h = Math.round(src.getHeight() * scale);
        int left = (target.getWidth() - w) / 2;
        int top = (target.getHeight() - h) / 2;
        new Canvas(target).drawBitmap(src, null, new Rect(left, top, left + w, top + h), null);
    }

    /** The bitmap scaled to fit width by height, keeping its shape. */
    public static Bitmap scaleImageToFit(Bitmap bitmap, float width, float height) {
        // Same fitting as drawBitmapToFit, but it returns a new bitmap of the fitted size, at
        // least 1 pixel each way.
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    public static float getMatrixValue(Matrix matrix, int index) {
        // Matrix values come as nine floats of the 3x3 matrix, so index must be 0 to 8.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[index];
    }
}
