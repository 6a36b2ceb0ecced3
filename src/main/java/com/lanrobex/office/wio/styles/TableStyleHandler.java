/*
 * Collects the formatting of one tblStylePr element into a TableBorders and hands it, with the
 * element's type attribute, to the owning TableStyleRegionListener when the element ends.
 * startElement creates a fresh TableBorders and reads type. The paragraph, run, table, row and
 * cell property parsers then call back into this object. Each callback fills one slot of the
 * TableBorders through setLeft, setRight, setInside, setTop or setBottom. finish passes the filled
 * object to applyRegionFormat, so these callbacks only work between startElement and finish.
 */
package com.lanrobex.office.wio.styles;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties.ParagraphPropertiesCallback;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser.PropertiesListener;
import com.lanrobex.office.wio.a.b.paragraph.TablePropertiesExHandler.TableModelListener;
import com.lanrobex.office.wio.a.b.paragraph.TablePropertiesHandler;
import com.lanrobex.office.wio.a.b.paragraph.TableRowProperties;
import com.lanrobex.office.wio.a.b.paragraph.TableRowProperties.RowPropertiesListener;
import com.lanrobex.office.wio.a.b.paragraph.TableCellProperties;
import com.lanrobex.office.wio.a.b.paragraph.TableCellProperties.CellPropertiesListener;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.TableStyle.TableBorders;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class TableStyleHandler extends RuleSetElement implements
		ParagraphPropertiesCallback, PropertiesListener, TableModelListener,
		RowPropertiesListener, CellPropertiesListener {

	/**
	 * The owner is held weakly; when instanceRef is null, ownerRef stays null.
	 */
	public TableStyleHandler(TableStyleRegionListener instanceRef,
			DocumentContext docModel) {
		super("tblStylePr");
		if (instanceRef != null)
			ownerRef = new WeakReference<TableStyleRegionListener>(instanceRef);
		rules = new ElementRule[] {

		new DefaultElementHandler("pPr",
				new ParagraphProperties(this, docModel)),

		new DefaultElementHandler("rPr",
				new RunPropertiesParser(this, docModel)),

		new DefaultElementHandler("tblPr",
				new TablePropertiesHandler(this, docModel)),

		new DefaultElementHandler("trPr",
				new TableRowProperties(this)),

		new DefaultElementHandler("tcPr",
				new TableCellProperties(this, docModel)) };
	}

	@Override
	public void applyTo(ParagraphDefaults defs, TextDefaults textDefs,
			PageDefaults pageDefs) throws UnexpectedElementException {

		// regionFormat exists only after startElement, so this and the other callbacks expect to
		// run inside a tblStylePr element.
		regionFormat.setLeft(defs);
	}

	@Override
	public void apply(TextDefaults defs) throws UnexpectedElementException {
		regionFormat.setRight(defs);
	}

	@Override
	protected void finish(XmlDocumentHandler reader)
			throws UnexpectedElementException {
		super.finish(reader);
		// The owner decides from regionType where the collected format is placed; a null type is
		// passed through unchanged.
		ownerRef.get().applyRegionFormat(regionFormat, regionType);
	}

	@Override
	public void startElement(String name, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(name, atts, reader);

		regionType = getAttribute(atts, "type", reader);
		// A new object per element keeps one region's settings out of the next, because
		// StyleHandler holds a single TableStyleHandler for every tblStylePr of a style.
		regionFormat = new TableBorders();
	}

	@Override
	public void setTable(ShapeStyle props) {
		regionFormat.setInside(props);
	}

	@Override
	public void onRowProperties(ParagraphStyle props) {
		regionFormat.setTop(props);
	}

	@Override
	public void onBorders(TableStyle props) {
		regionFormat.setBottom(props);
	}

	protected TableBorders regionFormat;
	protected WeakReference<TableStyleRegionListener> ownerRef;
	String regionType;

	/**
	 * Implemented by StyleHandler, which maps the type string to a region of the table style it is
	 * building.
	 */
	public static interface TableStyleRegionListener {
		public void applyRegionFormat(TableBorders format, String type);
	}
}
