/*
 * Copies the attributes of a shd start tag into a ColorProperty and hands it to the callback from
 * startElement, without waiting for the end tag. Nine attributes are read under the prefix from
 * the outer handler. Each present attribute overwrites its field, and absent ones leave their
 * field untouched.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ShadingHandler extends ControlHandler {
	
	/**
	 * Made once in the constructor and given to the callback as the same object on every call, so
	 * values from an earlier tag would remain wherever a later tag omits the attribute.
	 */
	private ColorProperty props;
	
	public interface ShadingCallback {
		void acceptShading(ColorProperty props);
	}
	private ShadingCallback callback;

	public ShadingHandler(ShadingCallback callback) {
		super("shd");
		this.callback = callback;
		this.props = new ColorProperty();
		this.props.setName("shd");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// val goes to value. The other eight attributes go to fields of the same name.
		value = attributes.getValue(prefix + "val");
		if (value != null) {
			props.value = value;
		}
		value = attributes.getValue(prefix + "color");
		if (value != null) {
			props.color = value;
		}
		value = attributes.getValue(prefix + "themeColor");
		if (value != null) {
			props.themeColor = value;
		}
		value = attributes.getValue(prefix + "themeTint");
		if (value != null) {
			props.themeTint = value;
		}
		value = attributes.getValue(prefix + "themeShade");
		if (value != null) {
			props.themeShade = value;
		}
		value = attributes.getValue(prefix + "fill");
		if (value != null) {
			props.fill = value;
		}
		value = attributes.getValue(prefix + "themeFill");
		if (value != null) {
			props.themeFill = value;
		}
		value = attributes.getValue(prefix + "themeFillTint");
		if (value != null) {
			props.themeFillTint = value;
		}
		value = attributes.getValue(prefix + "themeFillShade");
		if (value != null) {
			props.themeFillShade = value;
		}
		// Called only after all nine reads, so the receiver sees every attribute this tag carries.
		callback.acceptShading(props);
	}
}
