/*
 * Holds two static maps that link each registered operation class to a short code and back; both
 * are filled once when the class loads. HistoryLogWriter uses classNames to turn an operation into
 * its code, and classesByName gives the reverse lookup.
 */
package com.lanrobex.office.word.undo;

import java.util.HashMap;
import java.util.Map;

abstract class OperationRegistry {

	static final Map<Class<? extends UndoableOperation>, String> classNames = new HashMap<Class<? extends UndoableOperation>, String>();
	static final Map<String, Class<? extends UndoableOperation>> classesByName = new HashMap<String, Class<? extends UndoableOperation>>();

	static {
		register("ispt", TextInsert.class);
		register("isim", PictureInsert.class);
		register("ishl", InsertText.class);
		register("edhl", StyleChange.class);
		register("d", TextDeletion.class);
		register("isbm", InsertField.class);
		register("db", NamedItemRemoval.class);
		register("tli", ListToggle.class);
		register("iid", RotateShape.class);
		register("p", StoryInsert.class);
		register("fmfs", ApplyCharacterProperties.class);
		register("fmps", ApplyParagraphProperties.class);
	}

	/**
	 * Both maps are written together so that they stay inverse. Registering the same code twice
	 * would leave only the last class under that code in classesByName.
	 */
	private static void register(String name,
			Class<? extends UndoableOperation> type) {
		classNames.put(type, name);
		classesByName.put(name, type);
	}
}
