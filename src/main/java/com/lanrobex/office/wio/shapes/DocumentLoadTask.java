/*
 * Runs one document load, reports progress through a ValueHolder and turns any failure into a
 * RuntimeException. Input comes from prepare, which also runs checkEncrypted, or from setInput.
 * execute then attaches the model, holder and temp-file manager and calls run on the current
 * thread. run calls load, and clearReferences afterwards drops the model and holder, so later
 * setProgress calls do nothing.
 */
package com.lanrobex.office.wio.shapes;

import com.google.common.base.Preconditions;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.ValueHolder;
import com.lanrobex.tempfiles.TempFilesException;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;
import java.io.Serializable;

import org.xml.sax.SAXException;

public abstract class DocumentLoadTask implements LoadListener2, Serializable, Runnable {

	/**
	 * Only mSucceeded is not transient, so it is the only state kept when the task is serialized.
	 */
	protected transient File mInputFile;
	
	protected transient DocumentModel mModel;
	
	protected boolean mSucceeded;
	
	protected transient ValueHolder mDocument;
	
	protected transient TempFilesManager mProgress;
	
	protected abstract void load() throws Exception;

	
	public void clearReferences() throws Exception {
		mModel = null;
		mDocument = null;
	}

	public final void setProgress(int progress) {
		if (mDocument != null) {
			mDocument.setValue(progress);
		}
	}


	public final boolean prepare(File file) throws Exception {
		// prepare accepts an input only once, and a second call fails this checkState. setInput
		// replaces the input without that check.
		Preconditions.checkState(mInputFile == null);
		mInputFile = Preconditions.checkNotNull(file);
		mSucceeded = checkEncrypted();
		return mSucceeded;
	}


	public void setInput(File file, ValueHolder progress) throws Exception {
		if (file == null || progress == null) {
			throw new AssertionError();
		}

		mInputFile = file;
		mDocument = progress;
		mSucceeded = mDocument.getValue() != null;
	}

	static String EMPTY = "";

	public final void checkCancelled() {
		if (Thread.currentThread().isInterrupted()) {
			// The cause is an InterruptedException, so run's catch rethrows it wrapped as a
			// cancellation. isInterrupted leaves the thread's interrupt flag set.
			final RuntimeException instance = new RuntimeException();
			instance.initCause(new InterruptedException("cancelled"));
			throw instance;
		}
	}

	protected abstract boolean checkEncrypted() throws Exception;

	public final void execute(TempFilesManager progress, DocumentModel model, ValueHolder progress1) {

		if (mInputFile == null) {
			throw new NullPointerException("Check encryption first.");
		}

		Preconditions.checkState(mModel == null);

		mModel = Preconditions.checkNotNull(model);
		mDocument = Preconditions.checkNotNull(progress1);
		mProgress = progress;
		run();
	}

	@Override
	public void run() {
		try {
			load();
			if (mDocument != null) {
				final ValueHolder document = mDocument;
			}
		} catch (Throwable e) {
			Throwable error = e;
			final Throwable cause = error.getCause();
			if (cause == null) {
				throw new RuntimeException(error);
			}
			if (cause instanceof InterruptedException) {
				throw new RuntimeException(cause);
			}
			// Unwrap parser and runtime wrappers to reach the original failure.
			for (; error instanceof SAXException && error.getCause() != null; error = error.getCause()) {
			}
			for (; error instanceof RuntimeException && error.getCause() != null; error = error.getCause()) {
			}
			// For example, take a SAXException whose cause is a RuntimeException whose cause is X.
			// The first loop stops at the RuntimeException and the second at X. X becomes a
			// cancellation if it is a TempFilesException, and is otherwise wrapped.
			if (error instanceof TempFilesException) {
				throw new RuntimeException(new InterruptedException("cancelled"));
			}
			throw new RuntimeException(error);
		} finally {
			try {
				clearReferences();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public final void touchDocument() {
		if (mDocument != null) {
			final ValueHolder document = mDocument;
		}
	}

}
