// A stand-in for the zxing Android client's ScanFromWebPageManager (com.google.zxing.client.android),
// which no registry serves: holds the reply address ("ret" query parameter) of a scan requested by a
// web page through a zxing://scan/ link.
package com.google.zxing.client.android;

import android.net.Uri;

public final class ScanFromWebPageManager {
	private final String returnUrlTemplate;

	/**
	 * Unlike zxing's class, which also reads the raw parameter and can build the reply URL, this
	 * keeps only ret.
	 */
	public ScanFromWebPageManager(Uri inputUri) {
		returnUrlTemplate = inputUri.getQueryParameter("ret");
	}
}
