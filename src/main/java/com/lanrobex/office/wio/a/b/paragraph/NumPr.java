/*
 * Collects the level and numbering id from the ilvl and numId children of a numPr element, and
 * reports both to the parent listener when the element closes. Each child's value reaches this
 * object through a small callback that writes the matching field.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class NumPr extends RuleSetElement {

	public interface NumPrListener {
		void setNumbering(int ilvl, int numId);
	}

	public NumPr(NumPrListener listener) {
		super("numPr");
		if (listener != null) {
			this.listener = new WeakReference<NumPrListener>(listener);
		}
		// Each rule routes the child's value through StringValueHandler into a callback that holds
		// this element weakly.
		this.rules = new ElementRule[] {
				new DefaultElementHandler("ilvl", new StringValueHandler("ilvl",
						new IlvlHandler(this))),
				new DefaultElementHandler("numId", new StringValueHandler("numId",
						new NumIdHandler(this))),

		};
	}

	@Override
	public final void finish(XmlDocumentHandler handler) {
		// Reports both values together; a child that did not appear leaves its field at 0, as set
		// in startElement.
		NumPrListener l = listener.get();
		if (l != null) {
			l.setNumbering(ilvl, numId);
		}
	}
	
	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
		// Reset on every start tag, so values from a previous numPr do not carry over into this
		// one.
		ilvl = 0;
		numId = 0;
	}
	
	
	static final class IlvlHandler extends WeakHolder<NumPr> implements
			StringValueHandler.StringValueCallback {
		public IlvlHandler(NumPr parent) {
			super(parent);
		}
		@Override
		public final void accept(IntAttribute value)
				throws UnexpectedElementException {
			// Overwrites the level; if the child appears twice, the last value wins.
			weakRef.get().ilvl = value.getValue();
		}
	}
	
	static final class NumIdHandler extends WeakHolder<NumPr> implements
			StringValueHandler.StringValueCallback {
		public NumIdHandler(NumPr parent) {
			super(parent);
		}
		@Override
		public final void accept(IntAttribute value)
				throws UnexpectedElementException {
			weakRef.get().numId = value.getValue();
		}
	}
	
	protected WeakReference<NumPrListener> listener;
	protected int ilvl;
	protected int numId;
}
