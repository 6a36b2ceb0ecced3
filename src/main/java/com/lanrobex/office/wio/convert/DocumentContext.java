package com.lanrobex.office.wio.convert;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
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

/**
 * Receives what the converter collects while reading a document: styles, page and cell defaults,
 * byte pairs and a registry between names and ids. Because it extends ElementListener, an
 * implementation is also told about XML elements as they are parsed.
 */
public interface DocumentContext extends XmlDocumentHandler.ElementListener {

	/**
	 * Set the document style.
	 */
	void setDocStyle(DocStyle docStyle);

	DocumentModel getDocumentStyles();

	EditCommands getEditCommands();

	void setPageDefaults(PageDefaults defaults);

	void putCellDefaults(CellDefaults defs, int cellId);

	void setCellStyle(int style_id, CellStyle cs);

	void setProperty(int styleId, PropertyValue property);

	void setParagraphStyle(ParagraphStyle paraStyle);

	void putString(String name, String value);

	void putShort(String name, Short axes);

	void flush();

	TempFilesManager getCache();

	public void begin();

	public void setBinaryRange(UnknownData range);

	public void commit();

	public void rollback();

	public void close();

	public void setPairs(int id, LinkedList<BytePair> pairs);

	public int setStyle(PositionedShape property);

	public void setShapeStyle(ShapeStyle shapeStyle);

	public void setTableStyle(TableStyle tableStyle);

	public void putPair(int id, BytePair pair);

	public int nextId(String name);

	public void removeId(int id);

	public void removeName(String name);

	/**
	 * Unlike getOrCreateId and findIdByName, this lookup and rename declare
	 * UnexpectedElementException, so callers must catch or propagate it.
	 */
	public int getIdByName(String name) throws UnexpectedElementException;

	public void rename(String name, String name2) throws UnexpectedElementException;

	public int registerName(int id, String name);

	public void clearName(String name);

	public void reset();

	int getMappedId(String targetRid);

	int getOrCreateId(String name);

	int getIndexOf(String id);

	int getNameById(int id);

	/**
	 * The name map stores Short values, while the id methods take and return int.
	 */
	Map<String, Short> getNameMap();

	int resolveId(int id);

	void releaseName(String targetRid);

	void touchName(String targetRid);

	boolean hasName(String string);

	void clearAll();

	void finish();

	void addAlias(String name, String actual);

	public int findIdByName(int indexOf, String string);

	public void putCellDefaultsById(CellDefaults prop, int id);

	public ThemeModel getResourceStore();
}
