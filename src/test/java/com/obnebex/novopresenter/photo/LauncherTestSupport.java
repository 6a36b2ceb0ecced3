package com.obnebex.novopresenter.photo;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.miracast.ConnectionService;
import com.obnebex.novopresenter.stub.ReceiverBox;
import com.pdfjet.A4;
import com.pdfjet.PDF;
import com.pdfjet.Page;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Setup shared by the launcher's tests: the receiver-box stand-in, the launcher, waiting on both. */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** Points the connection at the started box stand-in. */
    public static ReceiverBox use(ReceiverBox box) {
        CommTask.CONTROL_PORT = box.getControlPort();
        CommTask.DATA_PORT = box.getDataPort();
        CommTask.SCAN_PORT = box.getScanPort();
        return box;
    }

    /** Starts the launcher with its connection service bound, as in a new process (not yet connected). */
    public static NovoPresenterActivity launch() {
        NovoPresenterActivity.isConnected = false;
        ConnectionService service = Robolectric.setupService(ConnectionService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectionService.class), service.onBind(null));
        return Robolectric.buildActivity(NovoPresenterActivity.class).setup().get();
    }

    /** Types the box's address and the PIN on the connection screen and connects. */
    public static void connect(NovoPresenterActivity activity, String pin) {
        activity.input_ip.setText("127.0.0.1");
        activity.input_pin.setText(pin);
        activity.findViewById(R.id.connection_button_layout).performClick();
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Delayed work (the projection is refreshed a moment after a change) needs the clock to move.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a two-page agenda.pdf in the device storage and returns the storage folder. */
    public static File writeAgendaPdf() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(storage, "agenda.pdf"));
        PDF pdf = new PDF(out);
        new Page(pdf, A4.PORTRAIT);
        new Page(pdf, A4.PORTRAIT);
        pdf.close();
        out.close();
        return storage;
    }
}
