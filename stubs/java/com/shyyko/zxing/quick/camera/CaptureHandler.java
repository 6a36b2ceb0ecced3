// A stand-in for the quick QR scanning library's capture handler (com.shyyko.zxing.quick.camera).
// It decodes preview frames (NV21/YUV, luminance first) with zxing core off the UI thread, hands
// the text of the first code found to OnDecodedCallback on the UI thread, and otherwise asks the
// camera for the next frame.
package com.shyyko.zxing.quick.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class CaptureHandler extends Handler {

	public interface OnDecodedCallback {
		void onDecoded(String decodedData);
	}

	private static final int DECODE_SUCCEEDED = 1;
	private static final int DECODE_FAILED = 2;

	private final CameraManager cameraManager;
	private final OnDecodedCallback onDecodedCallback;

	public CaptureHandler(CameraManager cameraManager, Context context, OnDecodedCallback onDecodedCallback) {
		super(context.getMainLooper());
		this.cameraManager = cameraManager;
		this.onDecodedCallback = onDecodedCallback;
	}

	/** Decodes one frame on a worker thread; the outcome comes back to handleMessage. */
	void decode(final byte[] data, final int width, final int height, final PreviewCallback next) {
		new Thread("QRDecode") {
			@Override
			public void run() {
				String text = decodeFrame(data, width, height);
				if (text != null) {
					obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
				} else {
					obtainMessage(DECODE_FAILED, next).sendToTarget();
				}
			}
		}.start();
	}

	private String decodeFrame(byte[] data, int width, int height) {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (cameraManager.getScanType() == 1) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		MultiFormatReader reader = new MultiFormatReader();
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// the frame is shorter than width x height
			return null;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DECODE_SUCCEEDED:
			onDecodedCallback.onDecoded((String) msg.obj);
			break;
		case DECODE_FAILED:
			cameraManager.requestNextFrame((PreviewCallback) msg.obj);
			break;
		}
	}
}
