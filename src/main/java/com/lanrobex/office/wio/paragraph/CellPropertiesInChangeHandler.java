/*
 * Parses the earlier cell properties nested in a tcPrChange into a TableCellContentProperties. It
 * recognises the same child names as the handler for a current tcPr and starts the same child
 * parsers with itself as listener, each callback appending its result to the one cellProperties
 * object. Unlike that handler it has no branch for tcPrChange, so a revision record nested inside
 * the earlier properties is skipped instead of parsed. The result goes to the
 * CellPropertiesInChangeListener from finish; in the shown code that listener is
 * CellPropertiesChangeHandler.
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
import com.lanrobex.office.document.element.TableCellContentProperties;
import com.lanrobex.office.document.element.TableCellMargins;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.VAlignElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Implements the same listener interfaces as CellPropertiesHandler except the change listener,
 * since no change record is parsed at this level.
 */
public final class CellPropertiesInChangeHandler extends TypedElement implements
	HMergeHandler.HMergeListener,
	HeadersHandler.HeadersListener,
	ShadingHandler.ShadingCallback,
	TableWidth.TableWidthListener,
	TableCellBorders.TableCellBordersListener,
	CellMarginsHandler.CellMarginsListener,
	TextDirectionHandler.TextDirectionListener,
	RevisionMarkElement.RevisionMarkHandler,
	VerticalMergeElement.VerticalMergeHandler,
	CellVerticalAlignElement.CellVerticalAlignHandler,
	CellMergeHandler.CellMergeListener,
	CnfStyleHandler.CnfStyleListener,
	ValueAttributeParser.ValueAttributeSink,
	ValueProperty.ValueHandler {

	public interface CellPropertiesInChangeListener {
		public void accept(TableCellContentProperties cell);
	}

	/**
	 * Set once from the constructor; finish calls it with the collected properties.
	 */
	private CellPropertiesInChangeListener cellPropertiesListener;

	/**
	 * A TableCellContentProperties rather than a TableCellProperties, matching the type
	 * CellPropertiesChangeHandler.accept takes.
	 */
	private TableCellContentProperties cellProperties;

	public CellPropertiesInChangeHandler(CellPropertiesInChangeListener listener) {
		super("tcPr");
		cellPropertiesListener = listener;
		cellProperties = new TableCellContentProperties();
		cellProperties.setName("tcPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler docHandler) throws UnexpectedElementException {
		super.finish(docHandler);
		cellPropertiesListener.accept(cellProperties);
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		// Only children contribute; no attributes of this tcPr are read.
		super.startElement(qName, atts, docHandler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler docHandler, String localName, Attributes attributes) throws SAXException {
		// The parameter named localName is passed through getLocalName before matching; the
		// unmodified value is what startChild receives.
		String name = getLocalName(localName, docHandler);

		if ("cnfStyle".equals(name)) {
			final CnfStyleHandler handler = new CnfStyleHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}

		else if ("tcW".endsWith(name)) {
			final TableWidth handler = new TableWidth(this, "tcW");
			startChild(handler, docHandler, localName, attributes);
		}

		else if ("gridSpan".endsWith(name)) {
			// Same gridSpan parser as for current properties, so earlier and current spans are
			// stored in the same node form.
			final ValueAttributeParser handler = new ValueAttributeParser(this, "gridSpan");
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("hMerge".endsWith(name)) {
			final HMergeHandler handler = new HMergeHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("vMerge".endsWith(name)) {
			final VerticalMergeElement handler = new VerticalMergeElement(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("tcBorders".endsWith(name)) {
			final TableCellBorders handler = new TableCellBorders(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("shd".endsWith(name)) {
			final ShadingHandler handler = new ShadingHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("noWrap".endsWith(name)) {
			// The three on/off properties share ValueProperty; the name argument is what
			// distinguishes noWrap, tcFitText and hideMark in the result.
			final ValueProperty handler = new ValueProperty(this, "noWrap");
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("tcMar".endsWith(name)) {
			final CellMarginsHandler handler = new CellMarginsHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("textDirection".endsWith(name)) {
			final TextDirectionHandler handler = new TextDirectionHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("tcFitText".endsWith(name)) {
			final ValueProperty handler = new ValueProperty(this, "tcFitText");
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("vAlign".endsWith(name)) {
			final CellVerticalAlignElement handler = new CellVerticalAlignElement(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("hideMark".endsWith(name)) {
			final ValueProperty handler = new ValueProperty(this, "hideMark");
			startChild(handler, docHandler, localName, attributes);
		}

		else if ("headers".endsWith(name)) {
			final HeadersHandler handler = new HeadersHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("cellIns".endsWith(name)) {
			// Revision marks on the earlier properties are kept as children here, apart from any
			// marks on the current tcPr.
			final RevisionMarkElement handler = new RevisionMarkElement(this,"cellIns");
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("cellDel".endsWith(name)) {
			final RevisionMarkElement handler = new RevisionMarkElement(this, "cellDel");
			startChild(handler, docHandler, localName, attributes);
		}
		
		else if ("cellMerge".endsWith(name)) {
			final CellMergeHandler handler = new CellMergeHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}

		else {
			// tcPrChange and any unknown name land here and are skipped with their content.
			docHandler.enterSkipMode();
		}
	}

	@Override
	public final void onCnfStyle(CnfStyleElement ind) {
		cellProperties.addChild(ind);
	}

	@Override
	public final void accept(TableMeasure width) {
		// Only the tcW measure reaches this method; tcMar sides are collected inside
		// CellMarginsHandler and arrive as one TableCellMargins.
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
	public final void onCellMerge(CellMergeElement node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(VAlignElement node) {
		cellProperties.addChild(node);
	}

	@Override
	public final void accept(RevisionMark mark) {
		// Appended like every other child, so the stored order follows callback arrival, not the
		// order of the branches in handleChild.
		cellProperties.addChild(mark);
	}
}
