package com.shyyko.zxing.quick.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The scanning loop as the screens start it: camera frame -> PreviewCallback -> CaptureHandler -> OnDecodedCallback. */
@RunWith(RobolectricTestRunner.class)
public class CaptureHandlerTest {
	private static final String CONNECTION_URL = "http://192.168.1.20/Projection.htm?lan=192.168.1.20&pin=1234";

	private String decoded;

	private CameraManager startScan(Activity activity, int scanType) {
		CameraManager cameraManager = new CameraManager();
		cameraManager.setScanType(scanType);
		CaptureHandler captureHandler = new CaptureHandler(cameraManager, activity, new CaptureHandler.OnDecodedCallback() {
			@Override
			public void onDecoded(String decodedData) {
				decoded = decodedData;
			}
		});
		cameraManager.requestNextFrame(new PreviewCallback(captureHandler, cameraManager));
		return cameraManager;
	}

	/** An NV21 frame of the preview size: the code drawn in black on white luminance, grey chroma. */
	private static byte[] frame(String text, BarcodeFormat format) throws Exception {
		int width = CameraManager.previewWidth;
		int height = CameraManager.previewHeight;
		byte[] yuv = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(yuv, 0, width * height, (byte) 0xFF);
		java.util.Arrays.fill(yuv, width * height, yuv.length, (byte) 0x80);
		if (text != null) {
			BitMatrix code = new MultiFormatWriter().encode(text, format, 300, 300);
			int left = (width - code.getWidth()) / 2;
			int top = (height - code.getHeight()) / 2;
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						yuv[(top + y) * width + left + x] = 0;
					}
				}
			}
		}
		return yuv;
	}

	/** Hands a frame to the preview callback the camera holds; like a one-shot callback, it is then dropped. */
	private static void deliver(CameraManager cameraManager, byte[] frame) throws Exception {
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(cameraManager);
		shadowOf(camera).invokePreviewCallback(frame);
		camera.setOneShotPreviewCallback(null);
	}

	private void waitForDecode() throws Exception {
		for (int i = 0; i < 100 && decoded == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void decodesTheConnectionCodeInAFrame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraManager cameraManager = startScan(activity, 1);
		deliver(cameraManager, frame(CONNECTION_URL, BarcodeFormat.QR_CODE));
		waitForDecode();
		assertEquals(CONNECTION_URL, decoded);
	}

	@Test
	public void aFrameWithoutCodeAsksForTheNextFrame() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraManager cameraManager = startScan(activity, 1);
		deliver(cameraManager, frame(null, null));
		waitForDecode();
		assertNull(decoded);
		deliver(cameraManager, frame(CONNECTION_URL, BarcodeFormat.QR_CODE));
		waitForDecode();
		assertEquals(CONNECTION_URL, decoded);
	}

	@Test
	public void scanTypeOneReadsOnlyQrCodes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraManager qrOnly = startScan(activity, 1);
		deliver(qrOnly, frame("http://example.org/", BarcodeFormat.DATA_MATRIX));
		waitForDecode();
		assertNull(decoded);
		qrOnly.release();

		CameraManager anyCode = startScan(activity, 2);
		deliver(anyCode, frame("http://example.org/", BarcodeFormat.DATA_MATRIX));
		waitForDecode();
		assertEquals("http://example.org/", decoded);
	}
}
