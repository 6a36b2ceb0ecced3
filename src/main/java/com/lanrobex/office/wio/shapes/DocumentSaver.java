/*
 * Defines how a document model is written to a file: save performs the write, and isReloadRequired
 * tells the caller whether that file must be read again before the document is used.
 */
package com.lanrobex.office.wio.shapes;

import com.lanrobex.office.wio.docmodel.ValueHolder;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.File;

/**
 * Writes a document model to a file in one format; the save task calls it with the model and the
 * reader the document came from.
 */
public interface DocumentSaver {

	void save(File file, DocumentStream model, TempFilesManager storage, DocumentLoadTask reader,
			ValueHolder progress) throws Exception;

	/**
	 * True when the reader has to read the saved file again before the document is used.
	 */
	boolean isReloadRequired();
}
