/*
 * Static helpers the launcher tests share: they point CommTask at a local ReceiverBox, start the
 * launcher with its connection service bound, connect or present, and wait on the main looper
 * until a condition holds. Other helpers write Office and PDF files into the emulated external
 * storage, measure what a view draws by counting dark or non-transparent pixels, and send
 * synthetic taps, strokes and swipes. A test calls use, then launch, then connect or present,
 * since the ports set by use must be in place when the connection opens. launched keeps the last
 * launcher controller so turnToLandscape can rotate it.
 */
package com.obnebex.novopresenter.photo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.miracast.ConnectionService;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.pdfjet.A4;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Setup shared by the launcher's tests: the receiver-box stand-in, the launcher, waiting on both. */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** Points the connection at the started box stand-in. */
    public static ReceiverBox use(ReceiverBox box) {
        // The ports are static, so every CommTask made after this, the launcher's and other
        // clients', talks to this box.
        CommTask.CONTROL_PORT = box.getControlPort();
        CommTask.DATA_PORT = box.getDataPort();
        CommTask.SCAN_PORT = box.getScanPort();
        return box;
    }

    /** The launcher last started, to turn it (a configuration change). */
    public static ActivityController<NovoPresenterActivity> launched;

    /** Starts the launcher with its connection service bound, as in a new process (not connected, no viewer started). */
    public static NovoPresenterActivity launch() {
        // Being static, these would otherwise keep what an earlier launch left in them.
        NovoPresenterActivity.isConnected = false;
        NovoPresenterActivity.m_viewer_started_time = 0;
        // Questions of a vote from an earlier test would be sent on connecting, before this device has a user id.
        com.obnebex.novopresenter.phone.fragment.FragmentVoting.questionData = null;
        // setupService builds and creates the real ConnectionService; registering its binder makes
        // the launcher's bindService receive it, as if the service ran in the app.
        ConnectionService service = Robolectric.setupService(ConnectionService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectionService.class), service.onBind(null));
        // setup takes the activity through create, start and resume.
        launched = Robolectric.buildActivity(NovoPresenterActivity.class).setup();
        return launched.get();
    }

    /** The launched phone turned to landscape; returns the landscape viewer it started. */
    public static org.robolectric.shadows.ShadowActivity.IntentForResult turnToLandscape() {
        // "+land" changes only the orientation qualifier; configurationChange makes the launcher
        // react as a rotated phone, and the activity it starts for a result in reply is returned.
        RuntimeEnvironment.setQualifiers("+land");
        launched.configurationChange();
        return shadowOf(launched.get()).getNextStartedActivityForResult();
    }

    /** Another user of the box (PIN 4321), driven directly: what the box tells him is added to got. */
    public static CommTask otherUser(String name, final List<Message> got) {
        CommTask user = new CommTask();
        // As in the tests' own handlers, sendMessageAtTime is overridden so each message is
        // recorded when posted and never queued; the copy from Message.obtain is what goes into
        // got.
        user.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                got.add(Message.obtain(msg));
                return true;
            }
        });
        user.set_device_name(name);
        user.setPinCode(4321);
        user.startRun("127.0.0.1");
        return user;
    }

    /** Types the box's address and the PIN on the connection screen and connects. */
    public static void connect(NovoPresenterActivity activity, String pin) {
        activity.input_ip.setText("127.0.0.1");
        activity.input_pin.setText(pin);
        activity.findViewById(R.id.connection_button_layout).performClick();
    }

    /** Connects to the box and has it show this device's screen (the launcher's present item). */
    public static void present(NovoPresenterActivity activity, final ReceiverBox box) throws Exception {
        connect(activity, String.valueOf(box.getPin()));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        // VIEWER_REQUEST with the device's own user id asks the box to show this device; the wait
        // holds until the box has received a first image.
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_REQUEST,
                NovoPresenterActivity.m_commTask.getMyUserID(), 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.shownImage(0) != null;
            }
        });
    }

    /**
     * Runs the main looper until the condition holds; fails after 30 seconds, a bound for a loaded
     * machine (it returns as soon as the condition holds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 30000 ms of wall-clock time, independent of the looper's own clock.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Delayed work (the projection is refreshed a moment after a change) needs the clock to move;
            // it moves no faster than real time, so that background work such as page drawing keeps pace.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A final idle runs whatever the step that made the condition true had already posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a two-page agenda.pdf in the device storage and returns the storage folder. */
    public static File writeAgendaPdf() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // mkdirs makes sure the storage folder exists before the file is opened in it.
        storage.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(storage, "agenda.pdf"));
        PDF pdf = new PDF(out);
        // Each Page constructor adds a blank A4 portrait page to the document, so two calls give
        // the two pages.
        new Page(pdf, A4.PORTRAIT);
        new Page(pdf, A4.PORTRAIT);
        // pdf.close finishes the document into out, which is closed only after it.
        pdf.close();
        out.close();
        return storage;
    }

    /** Writes a Word file of the given lines in the device storage. */
    public static File writeDocx(String name, String... lines) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Both are closed by try-with-resources after write, so the file is complete when
        // returned.
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            for (String line : lines) {
                doc.createParagraph().createRun().setText(line);
            }
            doc.write(out);
        }
        return file;
    }

    /** Writes a Word file of the given lines encrypted with the password (standard encryption). */
    public static File writeEncryptedDocx(String name, String password, String... lines) throws Exception {
        // The plain document is written first and then read back as the data to encrypt, into the
        // same file.
        File file = writeDocx(name, lines);
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.standard).getEncryptor();
            // The password is set before the data stream is asked for, since the encryption key is
            // derived from it.
            encryptor.confirmPassword(password);
            // Closing this stream completes the encrypted package inside fs, which is why it
            // closes before fs is written out.
            try (OutputStream data = encryptor.getDataStream(fs)) {
                Files.copy(file.toPath(), data);
            }
            // The encrypted container overwrites the plain file of the same name.
            try (FileOutputStream out = new FileOutputStream(file)) {
                fs.writeFilesystem(out);
            }
        }
        return file;
    }

    /** Writes a slide show with one text box on each slide in the device storage. */
    public static File writePptx(String name, String... slides) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            for (String text : slides) {
                show.createSlide().createTextBox().setText(text);
            }
            show.write(out);
        }
        return file;
    }

    /** Writes a workbook with the named sheets, each with its name in A1, in the device storage. */
    public static File writeXlsx(String name, String... sheets) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            for (String sheet : sheets) {
                book.createSheet(sheet).createRow(0).createCell(0).setCellValue(sheet);
            }
            book.write(out);
        }
        return file;
    }

    /** A file named .docx that starts as a zip archive but is none: no reader can open it. */
    public static File writeBrokenDocx(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'P', 'K', 3, 4, 1, 2, 3, 4, 5, 6, 7, 8});
        }
        return file;
    }

    /** Counts the dark (text) pixels the view draws. */
    public static int darkPixels(View view) {
        return darkPixels(drawn(view));
    }

    private static Bitmap drawn(View view) {
        // The bitmap has exactly the view's size, so the view must be laid out; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int darkPixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int dark = 0;
        for (int c : pixels) {
            // A pixel counts as dark only if it is not fully transparent and each of red, green
            // and blue is below 100; black text at (20, 20, 20) counts, a grey of (120, 120, 120)
            // does not.
            if (Color.alpha(c) > 0 && Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100) {
                dark++;
            }
        }
        return dark;
    }

    /** Whether the view, drawn now, shows a page of text. */
    public static boolean showsPage(View view) {
        return showsPage(drawn(view));
    }

    /** A page of text: mostly white, with some dark letters on it. */
    public static boolean showsPage(Bitmap bitmap) {
        int dark = darkPixels(bitmap);
        // Between 301 dark pixels and a tenth of the area: on a 1000 by 1000 bitmap, 301 to 99999
        // dark pixels pass, while a blank page with none and a mostly dark image both fail.
        return dark > 300 && dark < bitmap.getWidth() * bitmap.getHeight() / 10;
    }

    /** A finger put down and lifted on the middle of the view, as its window dispatches it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the view's top-left in window coordinates, so adding half its
        // size aims at its centre in the root view's coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, a tap rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn across the view from (40, 200) to (300, 200), as a pen stroke. */
    public static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 200, 0));
        // Thirteen moves, at x = 60, 80 and so on to 300, each timed x ms after the down, then the
        // up at 320 ms.
        for (int x = 60; x <= 300; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 300, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the pixels that are not transparent (the ink of a note's drawing layer). */
    public static int inked(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int inked = 0;
        for (int c : pixels) {
            // Any alpha above zero counts, so faint ink counts as much as solid ink.
            if (Color.alpha(c) != 0) {
                inked++;
            }
        }
        return inked;
    }

    /** A finger drawn up and to the left across the view: the next page in either flip direction. */
    public static void swipeToNext(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts at 80% of width and height; six moves each step 10% of the width left and 10% of
        // the height up, reaching 20% and 20%, where the up lands too, so on a 1000 by 500 view
        // from (800, 400) to (200, 100).
        float x = view.getWidth() * 0.8f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                    x - i * view.getWidth() * 0.1f, y - i * view.getHeight() * 0.1f, 0));
        }
        // Unlike tap and stroke, no idle follows, so the caller runs the looper itself.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP,
                x - view.getWidth() * 0.6f, y - view.getHeight() * 0.6f, 0));
    }
}
