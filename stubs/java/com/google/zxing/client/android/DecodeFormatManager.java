// A stand-in for the zxing Android client's DecodeFormatManager (com.google.zxing.client.android),
// which no registry serves: reads the barcode formats a scan request asks for, from an intent's
// extras or a URL's query ("SCAN_FORMATS" as a comma-separated list of format names, or
// "SCAN_MODE" naming a group).
package com.google.zxing.client.android;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

public final class DecodeFormatManager {

	public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
			BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
	private static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
			BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
			BarcodeFormat.CODABAR);

	private DecodeFormatManager() {
	}

	public static Set<BarcodeFormat> parseDecodeFormats(Intent intent) {
		return parseDecodeFormats(intent.getStringExtra("SCAN_FORMATS"), intent.getStringExtra("SCAN_MODE"));
	}

	public static Set<BarcodeFormat> parseDecodeFormats(Uri inputUri) {
		return parseDecodeFormats(inputUri.getQueryParameter("SCAN_FORMATS"), inputUri.getQueryParameter("SCAN_MODE"));
	}

	/** null means no restriction: every format is tried. */
	private static Set<BarcodeFormat> parseDecodeFormats(String scanFormats, String decodeMode) {
		if (scanFormats != null) {
			Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
			try {
				// Each name is trimmed before valueOf here, so "QR_CODE, EAN_8" is accepted;
				// zxing's version does not trim and would fall back to the mode.
				for (String format : scanFormats.split(",")) {
					formats.add(BarcodeFormat.valueOf(format.trim()));
				}
				return formats;
			} catch (IllegalArgumentException e) {
				// an unknown name: fall back to the mode
			}
		}
		if (decodeMode == null) {
			return null;
		}
		switch (decodeMode) {
		case "PRODUCT_MODE":
			return PRODUCT_FORMATS;
		case "ONE_D_MODE":
			return ONE_D_FORMATS;
		case "QR_CODE_MODE":
			return EnumSet.of(BarcodeFormat.QR_CODE);
		case "DATA_MATRIX_MODE":
			return EnumSet.of(BarcodeFormat.DATA_MATRIX);
		case "AZTEC_MODE":
			return EnumSet.of(BarcodeFormat.AZTEC);
		case "PDF417_MODE":
			return EnumSet.of(BarcodeFormat.PDF_417);
		default:
			return null;
		}
	}
}
