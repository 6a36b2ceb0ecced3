// A stand-in for the zxing Android client's IntentSource (com.google.zxing.client.android), which
// no registry serves: where a scan request came from.
package com.google.zxing.client.android;

public enum IntentSource {
	NATIVE_APP_INTENT,
	PRODUCT_SEARCH_LINK,
	ZXING_LINK,
	NONE
}
