/*
 * Holds the inputs of one load (file, story structure, temp-file manager, listener and progress
 * holder), which initialize stores once for subclasses to read. The class stays abstract because
 * it does not implement isReady from Loadable.
 */
package com.lanrobex.office.wio.shapes;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.ValueHolder;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;

public abstract class BaseLoader implements Loadable {

	public final void initialize(File file, StoryStructure source, TempFilesManager progress,
			LoadListener2 callback, ValueHolder progressHolder) {
		
		// Storing happens only while file, source, progress holder and listener are all still null
		// and the given source is non-null. A second call, or a call with a null source, is
		// silently ignored. mProgress is not part of this check.
		if (mFile == null && mSource == null && mDocument == null && mListener == null && source != null) {
			mFile = file;
			mSource = source;
			mDocument = progressHolder;
			mListener = callback;
			mProgress = progress;
			try {
				if (mDocument != null) {
					final ValueHolder document = mDocument;
				}
			} catch (final Exception e) {
				final Throwable cause = e.getCause();
				if (e instanceof LoadCancelledException) {
					throw new RuntimeException(new InterruptedException("operation cancelled"));
				} else if (cause instanceof InterruptedException) {
					throw new RuntimeException(cause);
				} else {
					throw new RuntimeException(e);
				}
			}
		}
	
	}

	protected File mFile;

	protected StoryStructure mSource;

	ValueHolder mDocument;
	

	protected LoadListener2 mListener;
	

	protected TempFilesManager mProgress;

}
