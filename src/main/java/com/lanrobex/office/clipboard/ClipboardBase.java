/*
 * Bridges the platform text clipboard and a private store of temporary files. The constructor
 * builds the store file name and the annotation key from the version string. open() creates the
 * store under the app's files directory and fetches the clipboard service. After that, the text
 * methods query the clipboard and save() empties the store's directories. isForeignContent decides
 * whether the clipboard text was tagged by this app for this same version.
 */
package com.lanrobex.office.clipboard;

import android.content.Context;
import android.text.Annotation;
import android.text.ClipboardManager;
import android.text.Spanned;

import com.lanrobex.tempfiles.TempFilesFactory;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Clipboard helper. The version string goes into both the store file name and the annotation key,
 * so content tagged by another version counts as foreign.
 */
public abstract class ClipboardBase {
	private ClipboardManager clipboardManager;
	private Context context;
	protected String fileName;
	protected String clipboardTag;
	protected TempFilesManager store;

	/**
	 * Only names are set here; nothing touches the file system or the clipboard until open() runs.
	 */
	public ClipboardBase(Context context, String version) {
		super();
		this.context = context;
		fileName = ".clipboard" + version;
		clipboardTag = "com.lanrobex.clipboard" + version;
	}

	/**
	 * Must run before the clipboard and store methods, because clipboardManager and store are null
	 * until set here.
	 */
	public final void open() throws IOException {
		store = TempFilesFactory.create(context.getFilesDir()
				.getAbsolutePath() + "/" + fileName);
		clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Only the store is dropped; clipboardManager stays set, so the clipboard queries keep working
	 * after close.
	 */
	public final void close() {
		store = null;
	}

	/**
	 * Needs open() first; after close() store is null and this throws NullPointerException.
	 */
	public final void save() {
		TempFilesManager.clearDirectory(store.tempDir);
		TempFilesManager.clearDirectory(store.rootDir);
	}

	/**
	 * Needs open() first, because clipboardManager is null until then.
	 */
	public final boolean hasClipboardText() {
		return clipboardManager.hasText();
	}

	/**
	 * Only an annotation over the first character is checked. Content counts as this app's own
	 * only when the first such annotation matches both key and value; plain text counts as
	 * foreign.
	 */
	public final boolean isForeignContent() {
		// The assert documents a precondition: callers should check hasClipboardText first. With
		// assertions off, missing text simply falls through to true.
		assert clipboardManager.hasText();
		final CharSequence text = clipboardManager.getText();
		if (text != null && text instanceof Spanned) {
			final Spanned spanned = (Spanned) text;
			// The range 0 to 1 limits the search to spans that touch the first character.
			final Annotation[] spans = spanned.getSpans(0, 1,
					Annotation.class);
			if (spans.length > 0) {
				final Annotation annotation = spans[0];
				// The key must equal the versioned tag and the value must equal the fixed string.
				// Content tagged by another version therefore fails the key test and counts as
				// foreign.
				if (annotation.getKey().equals(clipboardTag)
						&& annotation.getValue().equals("www.docs-vendor.example")) {
					return false;
				}
			}
		}
		return true;
	}

	@Nullable
	public final CharSequence getClipboardText() {
		// May return null when the clipboard holds nothing.
		return clipboardManager.getText();
	}

}
