/*
 * Parses a trPr element that may carry revision data into a TableRowProps. It accepts the same
 * row-property children as TableRowPropertiesElement, plus ins and del marks parsed by
 * RevisionMarkElement and a trPrChange block parsed by TableRowPropertiesChangeElement. Each child
 * handler calls one of the listener methods here, which append the result to properties in
 * document order. Finally, finish hands the completed object to the callback after the closing
 * tag.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.document.element.TableRowHeightElement;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableRowProps;
import com.lanrobex.office.document.element.TableRowPropsEx;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final public class TableRowPropertiesRevisionElement extends TypedElement implements
	CnfStyleHandler.CnfStyleListener,
	TrHeightHandler.TrHeightListener,
	TableWidth.TableWidthListener,
	ValueAttributeParser.ValueAttributeSink,
	TableJustificationHandler.TableJustificationCallback,
	RevisionMarkElement.RevisionMarkHandler,
	TableRowPropertiesChangeElement.TableRowPropertiesChangeHandler,
	ValueProperty.ValueHandler {

	public interface TableRowPropertiesRevisionHandler {
		void accept(TableRowProps e);
	}

	private TableRowPropertiesRevisionHandler callback;
	/**
	 * One TableRowProps exists per instance; it collects every child and is handed over from
	 * finish.
	 */
	private TableRowProps properties;

	public TableRowPropertiesRevisionElement(TableRowPropertiesRevisionHandler callback) {
		super("trPr");
		this.callback = callback;
		this.properties = new TableRowProps();
		this.properties.setValue("trPr");
	}

	@Override
	protected void finish(XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.finish(xmlDoc);
		callback.accept(properties);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		// No attributes of trPr are read here.
		super.startElement(uri, atts, xmlDoc);

	}

	@Override
	public void handleChild(XmlDocumentHandler xmlDoc, String uri, Attributes atts) throws SAXException {
		// Dispatch works on the local name. For example, an ins child creates a
		// RevisionMarkElement named ins, which records author, id and date and calls
		// accept(RevisionMark) below while its start tag is handled.
		final String tag = this.getLocalName(uri, xmlDoc);
		if ("cnfStyle".equals(tag)) {
			startChild(new CnfStyleHandler(this), xmlDoc, uri, atts);
		} else if ("divId".equals(tag)) {
			startChild(new ValueAttributeParser(this, "divId"), xmlDoc, uri, atts);
		} else if ("gridBefore".equals(tag)) {
			startChild(new ValueAttributeParser(this, "gridBefore"), xmlDoc, uri, atts);
		} else if ("gridAfter".equals(tag)) {
			startChild(new ValueAttributeParser(this, "gridAfter"), xmlDoc, uri, atts);
		} else if ("wBefore".equals(tag)) {
			startChild(new TableWidth(this, "wBefore"), xmlDoc, uri, atts);
		} else if ("wAfter".equals(tag)) {
			startChild(new TableWidth(this, "wAfter"), xmlDoc, uri, atts);
		} else if ("cantSplit".equals(tag)) {
			startChild(new ValueProperty(this, "cantSplit"), xmlDoc, uri, atts);
		} else if ("trHeight".equals(tag)) {
			startChild(new TrHeightHandler(this), xmlDoc, uri, atts);
		} else if ("tblHeader".equals(tag)) {
			startChild(new ValueProperty(this, "tblHeader"), xmlDoc, uri, atts);
		} else if ("tblCellSpacing".equals(tag)) {
			startChild(new TableWidth(this, "tblCellSpacing"), xmlDoc, uri, atts);
		} else if ("jc".equals(tag)) {
			startChild(new TableJustificationHandler(this), xmlDoc, uri, atts);
		} else if ("hidden".equals(tag)) {
			startChild(new ValueProperty(this, "hidden"), xmlDoc, uri, atts);
		} else if ("ins".equals(tag)) {
			startChild(new RevisionMarkElement(this, "ins"), xmlDoc, uri, atts);
		} else if ("del".equals(tag)) {
			startChild(new RevisionMarkElement(this, "del"), xmlDoc, uri, atts);
		} else if ("trPrChange".equals(tag)) {
			// The change block is parsed by its own handler, so its inner trPr goes into that
			// handler's TableRowPropsEx rather than into properties; only the finished
			// TableRowPropsEx arrives here through accept.
			startChild(new TableRowPropertiesChangeElement(this), xmlDoc, uri, atts);
		} else {
			// Unlisted children are skipped and contribute nothing.
			xmlDoc.enterSkipMode();
		}
	}

	@Override
	public void onCnfStyle(CnfStyleElement e) {
		properties.addChild(e);
	}

	@Override
	public void accept(Alias2 e) {
		properties.addChild(e);
	}

	@Override
	public void accept(TableMeasure e) {
		properties.addChild(e);
	}

	@Override
	public void accept(Shading e) {
		properties.addChild(e);
	}

	@Override
	public void accept(TableRowHeightElement e) {
		properties.addChild(e);
	}

	@Override
	public void accept(Alias e) {
		properties.addChild(e);
	}

	@Override
	public void accept(RevisionMark e) {
		properties.addChild(e);
	}

	@Override
	public void accept(TableRowPropsEx e) {
		properties.addChild(e);
	}

}
