/*
 * Opens named temp files through the TempFilesManager and wraps each in a FileTextStore: always an
 * original store, plus an edit store only when requested, otherwise edit stays null.
 */
package com.lanrobex.office.wio.docmodel.piece;

import java.io.IOException;
import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.lanrobex.tempfiles.TempFilesManager;

public final class TextStorePair implements Serializable {

	@Nonnull
	public FileTextStore original;

	@Nullable
	public FileTextStore edit;
	
	public TextStorePair(TempFilesManager tempFilesManager, String name, boolean createEditTextStore) throws IOException {
		original = new FileTextStore(tempFilesManager.openFile(name + "textOri.bin"));
		if (createEditTextStore) {
			edit = new FileTextStore(tempFilesManager.openFile(name + "textEdit.bin"));
		}
	}
	
}
