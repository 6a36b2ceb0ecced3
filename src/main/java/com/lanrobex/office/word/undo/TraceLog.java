package com.lanrobex.office.word.undo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public final class TraceLog {
	
	public PrintWriter writer;
	
	public final void open(File target) throws IOException {
		// The file is opened in append mode, so earlier log content is kept.
		FileOutputStream s = new FileOutputStream(target, true);
		writer = new PrintWriter(s);
		write("\n"); // we do not overwrite previous log, but create a virtual line break between new and old entries
	}
	
	public final void write(String string) {
		// Writes before open are dropped. Each write is flushed at once.
		if (writer != null) {
			writer.write(string);
			writer.flush();
		}
	}
	
}
