/*
 * Gives fixed answers to six InputConnection calls so subclasses need not. Each boolean request
 * returns false, meaning not handled. getHandler returns null and closeConnection does nothing.
 */
package com.lanrobex.office.word.gesture;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

/**
 * Base of the view's input connections: it binds them to the platform InputConnection contract
 * and declines the requests the document view has no use for (corrections, cursor updates, rich
 * content); subclasses implement the text calls the view supports.
 */
public abstract class InputConnectionBase implements InputConnection {

	@Override
	public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		// Returning false reports that no code-point deletion was done.
		return false;
	}

	@Override
	public boolean commitCorrection(CorrectionInfo correctionInfo) {
		return false;
	}

	@Override
	public boolean requestCursorUpdates(int cursorUpdateMode) {
		return false;
	}

	@Override
	public Handler getHandler() {
		// A null handler leaves the framework to call this connection on its default thread.
		return null;
	}

	@Override
	public void closeConnection() {
	}

	@Override
	public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
		return false;
	}
}
