/*
 * Reads a u element and reports its underline style and colour to a listener. The val attribute is
 * looked up in a static name-to-code table, and the color attribute is resolved against the theme.
 * Each is reported only when found, so one element may yield zero, one or two callbacks.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class UnderlineProperties extends ControlHandler {
	

	public interface UnderlineListener {

		void onUnderline(IntProperty type);
		void onUnderlineColor(ColorValue color);

	}
	
	/**
	 * Shared by all instances and filled by the first constructor call; codes run from 0 to 17,
	 * with none as 0.
	 */
	public static HashMap<String, Integer> underlineTypes;
	
	
	protected WeakReference<ThemeModel> styleRef;
	
	protected WeakReference<UnderlineListener> listenerRef;

	public UnderlineProperties(UnderlineListener listener, ThemeModel style) {
		super("u");
		this.styleRef = new WeakReference<ThemeModel>(style);
		this.listenerRef = new WeakReference<UnderlineListener>(listener);
		
		if (underlineTypes == null) {
			underlineTypes = new HashMap<String, Integer>();
			underlineTypes.put("none", 0);
			underlineTypes.put("dash", 5);
			underlineTypes.put("dashDotDotHeavy", 12);
			underlineTypes.put("dashDotHeavy", 13);
			underlineTypes.put("dashedHeavy", 14);
			underlineTypes.put("dashLong", 8);
			underlineTypes.put("dashLongHeavy", 15);
			underlineTypes.put("dotDash", 6);
			underlineTypes.put("dotDotDash", 7);
			underlineTypes.put("dotted", 4);
			underlineTypes.put("dottedHeavy", 16);
			underlineTypes.put("double", 2);
			underlineTypes.put("single", 1);
			underlineTypes.put("thick", 3);
			underlineTypes.put("wave", 9);
			underlineTypes.put("wavyDouble", 10);
			underlineTypes.put("wavyHeavy", 11);
			underlineTypes.put("words", 17);
		}
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// If the listener has been collected there is nothing to report to, so the method returns
		// here.
		if (listenerRef.get() == null) {
			return;
		}
		String attr = getAttribute(attributes, "val", handler);
		if (attr != null) {
			// Unknown values are dropped without error; for example, val="wave" yields IntProperty
			// 9.
			Integer type = underlineTypes.get(attr);
			if (type != null) {
				listenerRef.get().onUnderline(IntProperty.valueOf(type.intValue()));
			}
		}
		// Resolved by ColorElement against the theme, which this handler has held weakly since
		// construction.
		ColorValue color = ColorElement.readColor(attributes, handler, "color", styleRef.get());
		if (color != null) {
			listenerRef.get().onUnderlineColor(color);
		}
	}
}
