/*
 * Reads the left, right, hanging and firstLine attributes of its element as integers and passes
 * each one that is present to an IndentListener. Attribute names are looked up with the prefix of
 * namespace id -1. An absent attribute triggers no call, so the listener keeps its earlier value
 * for it.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class EastAsianLayoutHandler extends ControlHandler
{
	public EastAsianLayoutHandler(final IndentListener targetData)
	{
		super("ind");

		if (targetData != null) {
			listener = new WeakReference<IndentListener>(targetData);
		}
	}

	@Override
	public final void startElement(final String name,
			final Attributes attributes,
			final XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.startElement(name, attributes,
				handler);

		IndentListener targetData = listener.get();
		// Nothing is parsed once the weakly held listener has been cleared.
		if (targetData != null) {
			String ns = handler.findNamespaceById(-1).prefix;
			// One IntAttribute is reused for all four values; each value is read right after its
			// own parse call, so that parse-then-read order must be kept.
			IntAttribute parser = new IntAttribute();

			String toParse = attributes.getValue(ns + "left");
			if (toParse != null) {
				parser.parse(toParse);
				targetData.setLeft(IntProperty.valueOf(parser.getValue()
						.intValue()));
			}
			toParse = attributes.getValue(ns + "right");
			if (toParse != null) {
				parser.parse(toParse);
				targetData.setRight(IntProperty.valueOf(parser.getValue()
						.intValue()));
			}

			// a hanging indent is stored as a negative first-line indent
			toParse = attributes.getValue(ns + "hanging");
			if (toParse != null) {
				parser.parse(toParse);
				// For example hanging="360" reaches setHanging as -360, while firstLine="360"
				// stays 360.
				targetData.setHanging(IntProperty
						.valueOf(-1 * parser.getValue().intValue()));
			}

			toParse = attributes.getValue(ns + "firstLine");
			if (toParse != null) {
				parser.parse(toParse);
				targetData.setFirstLine(IntProperty.valueOf(parser.getValue()
						.intValue()));
			}
		}
	}

	public static interface IndentListener
	{
		void setFirstLine(IntProperty value);

		void setHanging(IntProperty value);

		void setLeft(IntProperty value);

		void setRight(IntProperty value);
	}

	protected WeakReference<IndentListener> listener;
}
