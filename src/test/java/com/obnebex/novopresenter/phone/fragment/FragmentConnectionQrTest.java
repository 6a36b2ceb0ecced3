/*
 * Drives the phone's QR connection flow end to end, against a local ReceiverBox whose PIN matches
 * the codes being scanned. The scan helper opens the scanner tab, reads the activity's private
 * camera, paints a QR code into a blank preview frame and hands that frame to the camera's preview
 * callback, just as the camera would. Each test then waits for the static connection flag, or for
 * a toast, and checks which address was put into the IP field. Every test starts with a fresh box
 * and activity and ends by disconnecting and stopping the box.
 */
package com.obnebex.novopresenter.phone.fragment;

import static com.obnebex.novopresenter.photo.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.photo.LauncherTestSupport;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.stub.ReceiverBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** On the phone, the receiver's QR code is scanned with the camera to connect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentConnectionQrTest {
    private ReceiverBox box;
    private NovoPresenterActivity activity;

    @Before
    public void start() throws Exception {
        // The box's PIN, 4321, is the PIN that the receiver codes below carry.
        box = LauncherTestSupport.use(new ReceiverBox().pin(4321).start(0, 0, 0));
        activity = LauncherTestSupport.launch();
    }

    @After
    public void stop() {
        activity.click_disconnect_phone();
        box.stop();
    }

    private void idle(int ms) {
        // This advances the paused main looper's clock by ms and runs the work that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens the scanner tab and shows the camera a frame holding the given QR code. */
    private void scan(String text) throws Exception {
        activity.findViewById(R.id.button_qr).performClick();
        // The scanner tab sets up the camera on the main looper, so time is let pass before the
        // camera is read.
        idle(200);
        // mCamera is private, so reflection is the only way to reach the camera that the scanner
        // uses.
        Field field = NovoPresenterActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is laid out as YUV 4:2:0: a full-size luma plane followed by chroma at a
        // quarter of that size, so 1.5 bytes per pixel.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A white luma plane with neutral chroma, 0x80, gives a blank grey-free page.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        // The code fills three quarters of the shorter side, so a 640×480 preview gets a 360-pixel
        // code at left 140 and top 60, with a quiet margin all round.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Only the luma plane is written: dark modules become 0 on the white
                    // background.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scanningTheReceiversCodeConnects() throws Exception {
        scan("http://127.0.0.1/Projection.htm?SSID=room&WiFi_IP=0.0.0.0&LAN_IP=127.0.0.1&PIN=4321");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        assertEquals("127.0.0.1", activity.input_ip.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.phone_con_qrcode_layout).getVisibility());
    }

    @Test
    public void aCodeWhoseLinkIsSecureConnectsToo() throws Exception {
        scan("https://127.0.0.1/Projection.htm?SSID=room&WiFi_IP=0.0.0.0&LAN_IP=127.0.0.1&PIN=4321");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        assertEquals("127.0.0.1", activity.input_ip.getText().toString());
    }

    @Test
    public void aCodeOfTwoNetworksTriesTheWifiAddressWhenTheLanAddressDoesNotAnswer() throws Exception {
        scan("http://127.0.0.1/Projection.htm?SSID=Loft&WiFi_IP=127.0.0.1&LAN_IP=127.0.0.2&USB_IP=0.0.0.0&PIN=4321");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.connectionInput_layout).getVisibility() == View.VISIBLE;
            }
        });
        // Once the connection screen is showing, five seconds of looper time are let pass so that
        // the work waiting on the first address can go on to the next one.
        idle(5000);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return NovoPresenterActivity.isConnected;
            }
        });
        assertEquals("127.0.0.1", activity.input_ip.getText().toString());
    }

    @Test
    public void aCodeThatIsNotAReceiverIsRefused() throws Exception {
        scan("http://example.org/");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                // The only sign of the refusal is a toast, so the test waits for the first one.
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.qrcode_is_not_a_valid_url), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.connectionInput_layout).getVisibility());
        assertFalse(NovoPresenterActivity.isConnected);
    }
}
