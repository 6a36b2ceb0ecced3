/*
 * Shadows Debug.getNativeHeapSize so code under Robolectric sizes its caches from a fixed non-zero
 * heap.
 */
package com.lanrobex.office;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * Robolectric reports a native heap of 0 bytes; the Word and PowerPoint image caches are sized from
 * it, so every test (robolectric.properties) sees a phone-sized 64 MB heap instead.
 */
@Implements(Debug.class)
public class ShadowNativeHeap extends ShadowDebug {
	@Implementation
	protected static long getNativeHeapSize() {
		// 64 shifted left by 20 is 67,108,864 bytes.
		return 64L << 20;
	}
}
