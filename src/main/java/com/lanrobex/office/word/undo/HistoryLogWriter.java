/*
 * Writes a text log of applied operations using the registry's class-to-code map. open creates the
 * file and writes a header line. Each writeEntry appends the operation's code and its describe()
 * output, then flushes. close ends logging.
 */
package com.lanrobex.office.word.undo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public final class HistoryLogWriter extends OperationRegistry {
	private PrintWriter writer;
	private File file;

	public final void open(File file) throws IOException {
		this.file = file;
		this.writer = new PrintWriter(file);
		writer.println(1);
	}

	public final void writeEntry(UndoableOperation operation) {
		// Before open or after close the call does nothing, so logging can be switched off without
		// callers checking for it.
		if (writer != null) {
			Class<? extends UndoableOperation> type = operation.getClass();
			String code = classNames.get(type);
			writer.println(code);
			String data = operation.describe();
			writer.println(data);
			writer.flush();
		}
	}

	public final void close() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}
}
