/*
 * Parses a cell's "tcPr" element into a TableCellProperties that collects every recognised
 * property as a child. handleChild picks a specialised parser for each known child name and
 * registers this handler as that parser's listener. The accept and on... callbacks all funnel into
 * the single cellProperties object, so children are stored in the order their results arrive. A
 * nested tcPrChange goes to CellPropertiesChangeHandler, whose record of earlier properties is
 * added like any other child. The finished object reaches the listener from finish, after the
 * closing tag, and unknown children are skipped.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.CellMergeElement;
import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.document.element.HeadersElement;
import com.lanrobex.office.document.element.HorizontalMergeElement;
import com.lanrobex.office.document.element.NullableValueNode;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.TextDirectionElement;
import com.lanrobex.office.document.element.TableCellBordersElement;
import com.lanrobex.office.document.element.TableCellPropertiesChangeElement;
import com.lanrobex.office.document.element.TableCellMargins;
import com.lanrobex.office.document.element.TableCellProperties;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.VAlignElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * One listener interface is implemented per child parser started below, so each parser can report
 * back to this same instance.
 */
public final class CellPropertiesHandler extends TypedElement implements
	HMergeHandler.HMergeListener,
	HeadersHandler.HeadersListener,
	ShadingHandler.ShadingCallback,
	TableWidth.TableWidthListener,
	TableCellBorders.TableCellBordersListener,
	CellMarginsHandler.CellMarginsListener,
	CellPropertiesChangeHandler.CellPropertiesChangeListener,
	TextDirectionHandler.TextDirectionListener,
	RevisionMarkElement.RevisionMarkHandler,
	VerticalMergeElement.VerticalMergeHandler,
	CellVerticalAlignElement.CellVerticalAlignHandler,
	CellMergeHandler.CellMergeListener,
	CnfStyleHandler.CnfStyleListener,
	ValueAttributeParser.ValueAttributeSink,
	ValueProperty.ValueHandler {

	public interface CellPropertiesListener {
		public void accept(TableCellProperties cellProperties);
	}

	private CellPropertiesListener listener;

	/**
	 * Holds all parsed properties; it is created per handler, so a new handler is needed for each
	 * tcPr element.
	 */
	private TableCellProperties cellProperties;

	public CellPropertiesHandler(CellPropertiesListener listener) {
		super("tcPr");
		this.listener = listener;
		cellProperties = new TableCellProperties();
		cellProperties.setName("tcPr");		
	}

	@Override
	protected final void finish(XmlDocumentHandler docHandler) throws UnexpectedElementException {
		super.finish(docHandler);
		// Runs after super.finish so the listener gets the object only once all children have
		// reported back.
		listener.accept(cellProperties);
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		// No attributes of tcPr are read; only its children contribute to the result.
		super.startElement(qName, atts, docHandler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler docHandler, String qName, Attributes attributes)
			throws SAXException {

		// Matching uses the name returned by getLocalName, while startChild still receives the
		// original qName.
		String name = getLocalName(qName, docHandler);

		if ("cnfStyle".equals(name)) {
			final CnfStyleHandler handler = new CnfStyleHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}

		else if ("tcW".endsWith(name)) {
			final TableWidth handler = new TableWidth(this, "tcW");
			startChild(handler, docHandler, qName, attributes);
		}

		else if ("gridSpan".endsWith(name)) {
			// gridSpan has its own parser that reads a value attribute; the name passed in tells
			// it which element it represents.
			final ValueAttributeParser handler = new ValueAttributeParser(this, "gridSpan");
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("hMerge".endsWith(name)) {
			final HMergeHandler handler = new HMergeHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("vMerge".endsWith(name)) {
			final VerticalMergeElement handler = new VerticalMergeElement(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("tcBorders".endsWith(name)) {
			final TableCellBorders handler = new TableCellBorders(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("shd".endsWith(name)) {
			final ShadingHandler handler = new ShadingHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("noWrap".endsWith(name)) {
			// noWrap, tcFitText and hideMark share ValueProperty and differ only in the name
			// given, which is how the resulting nodes are told apart.
			final ValueProperty handler = new ValueProperty(this, "noWrap");
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("tcMar".endsWith(name)) {
			final CellMarginsHandler handler = new CellMarginsHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("textDirection".endsWith(name)) {
			final TextDirectionHandler handler = new TextDirectionHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("tcFitText".endsWith(name)) {
			final ValueProperty handler = new ValueProperty(this, "tcFitText");
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("vAlign".endsWith(name)) {
			final CellVerticalAlignElement handler = new CellVerticalAlignElement(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("hideMark".endsWith(name)) {
			final ValueProperty handler = new ValueProperty(this, "hideMark");
			startChild(handler, docHandler, qName, attributes);
		}

		else if ("headers".endsWith(name)) {
			final HeadersHandler handler = new HeadersHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("cellIns".endsWith(name)) {
			// cellIns and cellDel share RevisionMarkElement; the name argument records which kind
			// of revision mark the cell carries.
			final RevisionMarkElement handler = new RevisionMarkElement(this,"cellIns");
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("cellDel".endsWith(name)) {
			final RevisionMarkElement handler = new RevisionMarkElement(this, "cellDel");
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("cellMerge".endsWith(name)) {
			final CellMergeHandler handler = new CellMergeHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}
		
		else if ("tcPrChange".endsWith(name)) {
			// The change record's result arrives through accept(TableCellPropertiesChangeElement)
			// and sits in the same child list as the current properties.
			final CellPropertiesChangeHandler handler = new CellPropertiesChangeHandler(this);
			startChild(handler, docHandler, qName, attributes);
		}

		else {
			// Anything not matched above is skipped together with its subtree.
			docHandler.enterSkipMode();
		}
	}

	@Override
	public final void onCnfStyle(CnfStyleElement ind) {
		cellProperties.addChild(ind);
	}

	/**
	 * Receives the tcW measure; margin measures do not arrive here because CellMarginsHandler
	 * keeps them in its own TableCellMargins.
	 */
	@Override
	public final void accept(TableMeasure width) {
		cellProperties.addChild(width);
	}

	@Override
	public final void accept(Alias2 value) {
		cellProperties.addChild(value);
	}

	@Override
	public final void accept(HorizontalMergeElement node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(NullableValueNode node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(TableCellBordersElement borders) {
		cellProperties.addChild(borders);
	}

	/**
	 * The ColorProperty from ShadingCallback is stored as a child like the other property nodes,
	 * with no check for an earlier one.
	 */
	@Override
	public final void acceptShading(ColorProperty color) {
		cellProperties.addChild(color);
	}

	@Override
	public final void accept(Shading shading) {
		cellProperties.addChild(shading);
	}

	@Override
	public final void accept(TableCellMargins margins) {
		// The margins arrive as one TableCellMargins that already holds every side read inside
		// tcMar.
		cellProperties.addChild(margins);
	}

	@Override
	public final void accept(TextDirectionElement attr) {
		cellProperties.addChild(attr);
	}

	@Override
	public final void accept(HeadersElement holder) {
		cellProperties.addChild(holder);
	}

	@Override
	public final void accept(RevisionMark mark) {
		cellProperties.addChild(mark);
	}

	@Override
	public final void onCellMerge(CellMergeElement node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(VAlignElement node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(TableCellPropertiesChangeElement cell) {
		// Its position among the children follows the order in which callbacks arrive, like every
		// other property.
		cellProperties.addChild(cell);
	}
}
