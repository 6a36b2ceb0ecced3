/*
 * Builds a TableRowPropsBase from a trPr element. Each recognised child tag goes to a small
 * handler that reports back through one of the listener interfaces this class implements. Each
 * reported value is appended with addChild in the order it arrives. The whole object goes to the
 * callback in finish, once the element closes. Several tags share one handler type, with the tag
 * name passed in: for example, gridBefore and gridAfter both use ValueAttributeParser, and
 * wBefore, wAfter and tblCellSpacing all use TableWidth.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.document.element.TableRowHeightElement;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableRowPropsBase;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final public class TableRowPropertiesElement extends TypedElement implements
	CnfStyleHandler.CnfStyleListener,
	TrHeightHandler.TrHeightListener,
	TableWidth.TableWidthListener,
	ValueAttributeParser.ValueAttributeSink,
	TableJustificationHandler.TableJustificationCallback,
	ValueProperty.ValueHandler {

	public interface TableRowPropertiesHandler {
		void accept(TableRowPropsBase e);
	}

	private TableRowPropertiesHandler callback;
	private TableRowPropsBase properties;

	public TableRowPropertiesElement(TableRowPropertiesHandler callback) {
		super("trPr");
		this.callback = callback;
		this.properties = new TableRowPropsBase();
		this.properties.setValue("trPr");
	}

	@Override
	protected void finish(XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.finish(xmlDoc);
		// The callback fires here rather than in startElement, because the children are parsed
		// between the two calls.
		callback.accept(properties);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		// No attributes of trPr itself are read; only the base class's start handling runs.
		super.startElement(uri, atts, xmlDoc);

	}

	@Override
	public void handleChild(XmlDocumentHandler xmlDoc, String uri, Attributes atts) throws SAXException {
		// Dispatch compares the local name against a fixed list. Anything not listed is skipped,
		// including ins, del and trPrChange, which TableRowPropertiesRevisionElement does accept.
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
			// cantSplit, tblHeader and hidden share ValueProperty, and each is told apart only by
			// the tag name passed in.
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
		} else {
			xmlDoc.enterSkipMode();
		}
	}

	/**
	 * onCnfStyle and each accept overload below do the same thing: they append to properties.
	 * Repeated child tags therefore yield repeated children rather than replacing earlier ones.
	 */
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

}
