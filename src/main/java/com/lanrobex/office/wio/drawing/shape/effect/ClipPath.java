/*
 * Reads the v attribute of a clippath element into a new LabelNode's label and hands the node to
 * the listener when the start tag is read.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class ClipPath extends ControlHandler {
	public LabelNode clipPath;
	protected ClipPathListener listener;

	public interface ClipPathListener {
		void accept(LabelNode clipPath);


	}

	public ClipPath(ClipPathListener listener) {
		super(-6, "clippath");
		if (listener != null)
			this.listener = listener;
		clipPath = new LabelNode();
		clipPath.setElementName("clippath");
	}

	@Override
	public final void startElement(String uri, Attributes atts,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		value = atts.getValue("v");
		// Fallback when the plain lookup finds nothing: scans the attributes for the first whose
		// local name is v or whose qualified name ends in :v, so a prefixed form such as o:v is
		// still picked up; the loop stops at the first hit.
		for (int i = 0; value == null && i < atts.getLength(); i++)
			if ("v".equals(atts.getLocalName(i)) || atts.getQName(i).endsWith(":v"))
				value = atts.getValue(i);
		if (value != null)
			clipPath.label = value;
		listener.accept(clipPath);

	}

}
