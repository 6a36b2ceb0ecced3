/*
 * Copies ten attributes of a tblpPr start tag into like-named fields of a TableAlignment and
 * reports it to the listener straight away. They are the four FromText distances, vertAnchor and
 * horzAnchor, and tblpX and tblpY with their Spec companions. All are kept as raw strings with no
 * unit conversion.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableAlignment;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblPrPositionParser extends ControlHandler {
	public interface TblPrPositionListener {
		/**
		 * end of parsing
		 */
		void accept(TableAlignment position);
	}

	private TblPrPositionListener listener;
	/**
	 * Filled only from attributes; each startElement call ends in exactly one listener call with
	 * this object.
	 */
	private TableAlignment position;

	public TblPrPositionParser(TblPrPositionListener listener) {
		super("tblpPr");
		this.listener = listener;
		position = new TableAlignment();
		position.setValue("tblpPr");
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

		// Each key is the prefix from findNamespaceById(-1) joined to the attribute name, because
		// Attributes.getValue(String) matches qualified names; a tag with only tblpX set fills
		// tblpX and leaves the other nine fields as constructed.
		String prefix = d.findNamespaceById(-1).prefix;
		final String leftFromTextName = prefix + "leftFromText";
		String leftFromText = atts.getValue(leftFromTextName);
		if (leftFromText != null) {
			position.leftFromText = leftFromText;
		}

		final String rightFromTextName = prefix + "rightFromText";
		String rightFromText = atts.getValue(rightFromTextName);
		if (rightFromText != null) {
			position.rightFromText = rightFromText;
		}

		final String topFromTextName = prefix + "topFromText";
		String topFromText = atts.getValue(topFromTextName);
		if (topFromText != null) {
			position.topFromText = topFromText;
		}

		final String bottomFromTextName = prefix + "bottomFromText";
		String bottomFromText = atts.getValue(bottomFromTextName);
		if (bottomFromText != null) {
			position.bottomFromText = bottomFromText;
		}

		final String vertAnchorName = prefix + "vertAnchor";
		String vertAnchor = atts.getValue(vertAnchorName);
		if (vertAnchor != null) {
			position.vertAnchor = vertAnchor;
		}

		final String horzAnchorName = prefix + "horzAnchor";
		String horzAnchor = atts.getValue(horzAnchorName);
		if (horzAnchor != null) {
			position.horzAnchor = horzAnchor;
		}

		// tblpXSpec and tblpX are read independently, so both may be set on one object; nothing
		// here decides which takes effect.
		final String tblpXSpecName = prefix + "tblpXSpec";
		String tblpXSpec = atts.getValue(tblpXSpecName);
		if (tblpXSpec != null) {
			position.tblpXSpec = tblpXSpec;
		}

		final String tblpXName = prefix + "tblpX";
		String tblpX = atts.getValue(tblpXName);
		if (tblpX != null) {
			position.tblpX = tblpX;
		}

		final String tblpYSpecName = prefix + "tblpYSpec";
		String tblpYSpec = atts.getValue(tblpYSpecName);
		if (tblpYSpec != null) {
			position.tblpYSpec = tblpYSpec;
		}

		final String tblpYName = prefix + "tblpY";
		String tblpY = atts.getValue(tblpYName);
		if (tblpY != null) {
			position.tblpY = tblpY;
		}

		// Reported at start tag time. Each attribute writes its own field.
		listener.accept(position);
	}
}
