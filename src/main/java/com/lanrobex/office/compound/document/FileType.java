package com.lanrobex.office.compound.document;

/** Defines the File type for inner working. */
public enum FileType {
	/** Word document */
	WORD,
	/** Excel file */
	EXCEL,
	/** PowerPoint presentation */
	POWERPOINT,
	/** Other type */
	OTHER
}
