/*
 * Declares the receiver that a document converter feeds as it reads its source. It takes styles,
 * sections, numbering definitions, comments, tables, rows and cells, fields, bookmarks, hyperlinks
 * and shapes. It also answers lookups that turn a name or id into an int index for fonts, styles,
 * headers, footers, footnotes and endnotes. Because it extends XmlDocumentHandler.ElementListener,
 * any implementation can also serve as that handler's element listener. Table and field content is
 * declared through paired methods such as beginTable and endTable, or beginField, separateField,
 * endFieldInstruction and endField.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.namespaces.NamespaceDeclaration;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.pair.BytePair;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.base.UnknownData;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.CellStyle;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.tempfiles.TempFilesManager;

import java.util.LinkedList;
import java.util.Map;

public interface DocumentContext extends XmlDocumentHandler.ElementListener {

	/**
	 * Set the document style.
	 */
	void addStyle(DocStyle docStyle);

	DocumentModel getDocumentStyles();

	EditCommands getEditCommands();

	void addSection(PageDefaults defaults);

	void addAbstractNumbering(CellDefaults defs, int cellId);

	void addComment(int style_id, CellStyle cs);

	void setProperty(int styleId, PropertyValue property);

	void setRowProperties(ParagraphStyle paraStyle);

	void setHyperlink(String name, String value);

	void setShortValue(String name, Short axes);

	void endTableRow();

	TempFilesManager getTempFilesManager();

	public void beginTable();

	public void addBinaryRange(UnknownData range);

	public void endTable();

	public void separateField();

	public void endTableCell();

	/**
	 * Two overloads register namespace declarations under one int id: this one takes a whole list,
	 * the one further down a single declaration.
	 */
	public void registerNamespaces(int id, LinkedList<NamespaceDeclaration> pairs);

	public int addShape(PositionedShape property);

	public void setTableProperties(ShapeStyle shapeStyle);

	public void setCellProperties(TableStyle tableStyle);

	public void registerNamespaces(int id, NamespaceDeclaration pair);

	public int getFootnoteIndex(String name);

	public void registerShapeId(int id);

	public void startCommentRange(String name);

	/**
	 * This lookup and addReference are the only methods declared to throw
	 * UnexpectedElementException, so callers must catch or rethrow it; the other index lookups
	 * declare no checked exception.
	 */
	public int getIdByName(String name) throws UnexpectedElementException;

	public void addReference(String name, String name2) throws UnexpectedElementException;

	public int getHeaderIndex(int id, String name);

	public void endCommentRange(String name);

	public void beginField();

	int getEndnoteIndex(String targetRid);

	int getFontIndex(String name);

	int getStyleIndex(String id);

	int mapNumId(int id);

	Map<String, Short> getShapeDefaults();

	int mapAbstractNumberingId(int id);

	/**
	 * Overloads the no-argument beginField with a string argument; registerField and hasField take
	 * a string of the same kind.
	 */
	void beginField(String targetRid);

	void registerField(String targetRid);

	boolean hasField(String string);

	void endFieldInstruction();

	void endField();

	void startBookmark(String name, String actual);

	public int getFooterIndex(int indexOf, String string);

	public void addNumbering(CellDefaults prop, int id);

	public ThemeModel getTheme();

	void endHyperlink();

	void endBookmark(String id);

	void setFieldInstruction(String instruction);

	void addInstructionText(String text);

	void setWrapType(int wrapType);
}
