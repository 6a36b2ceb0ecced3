/*
 * Parses a num element into its own CellDefaults level table, which is registered with the
 * document context under numId as soon as the element starts. The abstractNumId child is mapped
 * through the context and stored as property 800. Each lvlOverride child is handled by one reused
 * LevelOverride and returns an overriding level, which is stored in its slot. Children are
 * dispatched by hand in handleChild by comparing the tag with the prefix of namespace id -1.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumberingInstance extends TypedElement implements LevelOverride.LevelOverrideListener, StringValueHandler.StringValueCallback {
	protected WeakReference<DocumentContext> document;
	protected CellDefaults levels;

	/**
	 * <pre>
	 * <w:numbering>
	 *   <w:num>
	 *     <w:abstractNumId> = ...
	 *     <w:lvlOverride>
	 *       <w:startOverride>
	 *       <w:lvl>
	 *     </lvlOverride>
	 *   </w:num>
	 * </w:numbering>
	 * </pre>
	 */
	protected StringValueHandler abstractNumIdHandler;
	protected LevelOverride overrideHandler;
	/**
	 * Cleared on each startElement; handleChild rejects every child while it is set.
	 */
	protected boolean closed;

	public NumberingInstance(DocumentContext doc) {
		super("num");
		if (doc != null) {
			document = new WeakReference<>(doc);
		}
		abstractNumIdHandler = new StringValueHandler("abstractNumId", this);
		overrideHandler = new LevelOverride(this, document.get());
	}

	@Override
	public final void startElement(String namespace, Attributes atts, XmlDocumentHandler parent) throws UnexpectedElementException {
		super.startElement(namespace, atts, parent);

		closed = false;
		levels = new CellDefaults();

		// numId is the only attribute we care about.
		if (atts.getLength() >= 1) {
			String id = getAttribute(atts, "numId", parent);
			if (id != null) {
				try {
					Integer value = new Integer(id);
					document.get().addNumbering(levels, value.intValue());
					return;
				} catch (NumberFormatException ex) {
					// Type error
				}
			}
		}

		// If we got all the way down here, something failed at some point.
		throw new UnexpectedElementException();
	}

	@Override
	public final void accept(DefaultStyle props, int index) throws UnexpectedElementException {
		// Only level slots 0..8 are filled; LevelOverride already bounds ilvl to that range.
		if (index < 9) {
			levels.setProperty(CellDefaults.cellIds[index], props);
		}
	}

	@Override
	public final void accept(IntAttribute value) throws UnexpectedElementException {
		int absIndex = value.getValue();
		// The raw abstractNumId is translated by the context before storage, so property 800 holds
		// the mapped id, not the XML value.
		absIndex = document.get().mapAbstractNumberingId(absIndex);
		levels.setProperty(800, IntProperty.valueOf(absIndex));
	}

	@Override
	public final void handleChild(XmlDocumentHandler parent, String tagName, Attributes atts) throws SAXException {
		NamespaceEntry ns = parent.findNamespaceById(-1);
		// The prefix is prepended directly to each expected local name, and the result is compared
		// with the full tag name.
		String ns1 = ns.prefix;

		if (closed) {
			throw new UnexpectedElementException();
		} else if (tagName.compareTo(ns1 + "abstractNumId") == 0) {
			startChild(abstractNumIdHandler, parent, tagName, atts);
		} else if (tagName.compareTo(ns1 + "lvlOverride") == 0) {
			startChild(overrideHandler, parent, tagName, atts);
		} else {
			throw new UnexpectedElementException();
		}
	}
}
