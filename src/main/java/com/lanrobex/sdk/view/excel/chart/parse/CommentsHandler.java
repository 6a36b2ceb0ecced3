/*
 * Parses a worksheet comments part as a SAX state machine and later attaches the collected texts
 * to sheet cells. Each comment element's ref attribute names the cell. Text runs inside it build
 * up in the base class's text buffer, each closed run adding a newline, and the result is stored
 * when the text element closes. applyComments reads only the list that the end-element handler
 * builds, so it must run after parse.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class CommentsHandler extends XmlHandler {
	private String commentsPath;
	private static final int WAIT_FOR_TAG = 0x0001;
    private static final int READ_COMMENT_ENTRY = 0x0002;
    private static final int READ_TEXT = 0x0003;
    private static final int READ_BLOCK = 0x0004;
    /**
     * Starts at 0, which matches no constant, so the first start element only switches to
     * WAIT_FOR_TAG; closing commentList returns it to 0.
     */
    private int state;

    private ArrayList<PendingName> comments;
    private PendingName currentComment;

    public CommentsHandler(String commentsPath) {
		super();
		this.commentsPath = commentsPath;
	}

	@Override
	protected final boolean shouldParse() {
		// Parsing runs only when a source is set and the comments entry opens in it.
		return (source != null && commentsPath != null) ? source.openEntry(commentsPath) : false;
	}

	final public void applyComments(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet drawing) {
		com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow col;
		com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell;
		int i;
		PendingName name;
		int numComments = 0;

		if (drawing != null && comments != null) numComments = comments.size();
		for (i=0;i<numComments;i++) {
			name = comments.get(i);
			if (name != null && name.name != null) {
				// sheetIndex carries the reference's row and scope its column, both set in
				// checkStartElement and reduced by one here; a missing row or cell is created.
				col = drawing.getRow(name.sheetIndex - 1);
				if (col == null) {
					col = drawing.createRow(name.sheetIndex - 1);
				}
				if (col != null) {
					cell = col.getCell(name.scope - 1);
					if (cell == null) {
						cell = col.createCell(name.scope - 1);
					}
					if (cell != null) {
						cell.setCellComment(new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelComment(name.name));
					}
				}
			}
		}
	}

	@Override
	protected final boolean checkStartElement(String aNameSpace, String aName, Attributes aAttr) {
		boolean r = true;
		String value;
		int index;
		CellReference pos;
		if (state == WAIT_FOR_TAG) {
			if (aName.compareTo("comment") == 0) {
				state = READ_COMMENT_ENTRY;
				currentComment = null;
				index = aAttr.getIndex("ref");
				if (-1 != index)
				{
					value = aAttr.getValue(index);
					if (value != null) {
						// A ref that fails to parse leaves currentComment null, so that comment's
						// text is read but dropped.
						pos = new CellReference(value);
						if (pos.valid) {
							currentComment = new PendingName();
							currentComment.setScope(pos.column);
							currentComment.setSheetIndex(pos.row);
						}
					}
				}
			}
		} else if (state == READ_COMMENT_ENTRY) {
			if (aName.compareTo("text") == 0) {
				state = READ_BLOCK;
			}
		} else if (state == READ_TEXT) {
			if (aName.compareTo("t") == 0) {
				// Only characters inside t elements within a run reach the text buffer.
				collectingText = true;
			}
		} else if (state == READ_BLOCK) {
			if (aName.compareTo("r") == 0) {
				state = READ_TEXT;
			}
		} else {
			state = WAIT_FOR_TAG;
		}
		return r;
	}

	@Override
	protected final boolean checkEndElement(String aNameSpace, String aName) {
		boolean r = true;
		if (state == WAIT_FOR_TAG) {
			if (aName.compareTo("commentList") == 0) {
				state = 0;
			}
		} else if (state == READ_COMMENT_ENTRY) {
			if (aName.compareTo("comment") == 0) {
				state = WAIT_FOR_TAG;
				if (currentComment != null) {
					if (comments == null) {
						comments = new ArrayList<PendingName>();
					}
					comments.add(currentComment);
				}
			}
		} else if (state == READ_TEXT) {
			if (aName.compareTo("r") == 0) {
				state = READ_BLOCK;
				text = text + "\n";
			} else if (aName.compareTo("t") == 0) {
				collectingText = false;
			}
		} else if (state == READ_BLOCK) {
			if (aName.compareTo("text") == 0) {
				state = READ_COMMENT_ENTRY;
				if (currentComment != null) {
					currentComment.setName(text);
				}
				resetText();
			}
		}
		return r;
	}

}
