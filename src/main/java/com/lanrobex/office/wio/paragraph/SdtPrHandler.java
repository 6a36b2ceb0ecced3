/*
 * Turns an sdtPr element into one SdtProperties model. handleChild chooses a handler by the
 * child's local name, passing the name along where one handler class serves several elements. Each
 * handler reports back through one of the callback interfaces this class implements, and every
 * callback appends its model to properties in arrival order. finish then passes the finished
 * SdtProperties to the SdtPrSink. Children with no branch here are skipped without error.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.ChildList;
import com.lanrobex.office.document.element.SdtText;
import com.lanrobex.office.document.element.ExtraHolder;
import com.lanrobex.office.document.element.DataBinding;
import com.lanrobex.office.document.element.Language;
import com.lanrobex.office.document.element.RunProperties2;
import com.lanrobex.office.document.element.SdtProperties;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.StyleRef;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects the children of an {@code sdtPr} element into one SdtProperties and hands it to the
 * listener when the element ends.
 */
public final class SdtPrHandler extends TypedElement implements RPrHandler.RPrListener,
		ValElement.Listener, ValueAttributeParser.ValueAttributeSink, LockHandler.LockCallback,
		PlaceholderHandler.PlaceholderListener, ValueProperty.ValueHandler,
		DataBindingParser.DataBindingSink, TextElementHandler.TextCallback,
		ComboBoxElement.ComboBoxListener, SimpleValueHandler.Listener {

	public interface SdtPrSink {
		void accept(SdtProperties properties);
	}

	/**
	 * Receives the finished properties exactly once, from finish.
	 */
	private SdtPrSink listener;
	private SdtProperties properties;

	public SdtPrHandler(SdtPrSink listener) {
		super("sdtPr");
		this.listener = listener;
		this.properties = new SdtProperties();
		// The model is tagged with its element name before any child arrives.
		this.properties.setValue("sdtPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(properties);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes) throws SAXException {
		String name = getLocalName(qName, handler);
		if ("rPr".equals(name)) {
			startChild(new RPrHandler(this), handler, qName, attributes);
		} else if ("alias".equals(name) || "tag".equals(name)) {
			// alias and tag share one handler class, and the local name passed in tells the
			// resulting model which of the two it is.
			startChild(new ValElement(this, name), handler, qName, attributes);
		} else if ("id".equals(name) || "label".equals(name)) {
			// id and label are likewise told apart only by the name passed to
			// ValueAttributeParser.
			startChild(new ValueAttributeParser(this, name), handler, qName, attributes);
		} else if ("lock".equals(name)) {
			startChild(new LockHandler(this), handler, qName, attributes);
		} else if ("placeholder".equals(name)) {
			startChild(new PlaceholderHandler(this), handler, qName, attributes);
		} else if ("temporary".equals(name) || "showingPlcHdr".equals(name)) {
			// temporary and showingPlcHdr share ValueProperty in the same way.
			startChild(new ValueProperty(this, name), handler, qName, attributes);
		} else if ("dataBinding".equals(name)) {
			startChild(new DataBindingParser(this), handler, qName, attributes);
		} else if ("text".equals(name)) {
			// text and comboBox describe the control type and each have a dedicated handler.
			startChild(new TextElementHandler(this), handler, qName, attributes);
		} else if ("comboBox".equals(name)) {
			startChild(new ComboBoxElement(this), handler, qName, attributes);
		} else if ("equation".equals(name) || "picture".equals(name) || "richText".equals(name)
				|| "citation".equals(name) || "group".equals(name) || "bibliography".equals(name)) {
			// These six control-type names all go to SimpleValueHandler, with the name kept in the
			// model. Any type not listed here, such as dropDownList or date, falls through to skip
			// mode.
			startChild(new SimpleValueHandler(this, name), handler, qName, attributes);
		} else {
			// Skipping drops the child and its whole subtree, so the resulting SdtProperties
			// simply lacks it.
			handler.enterSkipMode();
		}
	}

	@Override
	public final void onRPr(RunProperties2 value) {
		// All callbacks below only append, so properties holds child models in the order their
		// elements closed, and duplicates are kept.
		properties.addChild(value);
	}

	@Override
	public final void accept(TableStyle value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(Alias2 value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(Language value) {
		properties.addChild(value);
	}

	@Override
	public final void onPlaceholder(StyleRef value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(Shading value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(DataBinding value) {
		properties.addChild(value);
	}

	@Override
	public final void acceptText(SdtText value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(ExtraHolder value) {
		properties.addChild(value);
	}

	@Override
	public final void accept(ChildList value) {
		properties.addChild(value);
	}
}
