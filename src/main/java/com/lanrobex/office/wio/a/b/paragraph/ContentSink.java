/*
 * Callback contract that a paragraph reader drives as it walks runs. Text chunks, run flags and
 * numeric fields, images, drawing objects, field starts and special marks such as breaks, tabs and
 * note references each arrive here as separate calls.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

/**
 * Receives parsed document content in document order.
 */
public interface ContentSink {
	/**
	 * Receives count characters starting at offset. TextHandler passes the parser's own buffer,
	 * which SAX may reuse, so implementations copy the range instead of keeping the array.
	 */
	void appendText(char[] data, int offset, int count) throws UnexpectedElementException;
	void setFlag(String key, boolean value) throws UnexpectedElementException;
	void setFlagAlt(String key, boolean value) throws UnexpectedElementException;
	void setFieldShort(String key, Short value);
	void addInlineImage(String key, int width, int height, UnknownData unknownData) throws UnexpectedElementException;
	void setFieldInt(String key, int value) throws UnexpectedElementException;
	void appendEndnoteMark() throws UnexpectedElementException;
	void appendColumnBreak() throws UnexpectedElementException;
	void appendPageBreak() throws UnexpectedElementException;
	void appendFootnoteMark() throws UnexpectedElementException;
	void appendAnnotationMark() throws UnexpectedElementException;
	void startField(String strField);
	void appendTab() throws UnexpectedElementException;
	void appendLineBreak() throws UnexpectedElementException;
	void addFloatingImage(String objectAlignment, int width, int height, int bottom, UnknownData drawable) throws UnexpectedElementException;
	void addDrawingObject(Attribute a);
}
