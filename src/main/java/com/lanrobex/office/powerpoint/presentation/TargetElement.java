/*
 * Reads a timing target element with no attributes, keeping whichever of the sldTgt, sndTgt, spTgt
 * and inkTgt children appear in the matching field: an empty slide marker, an embedded audio file,
 * a ShapeTarget, or a SubShapeTarget for ink.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.EmbeddedWavAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeTargetElement element.
 */
public final class TargetElement extends XmlElementNode {

	/**
	 * The kind of target is shown by which field is non-null; the others stay null.
	 */
	public EmptyElement slideTarget;
	public EmbeddedWavAudioFile soundTarget;
	public ShapeTarget shapeTarget;
	public SubShapeTarget inkTarget;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {

	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("sldTgt".equals(elementName)) {
			this.slideTarget = new EmptyElement();
			return this.slideTarget;
		} else if ("sndTgt".equals(elementName)) {
			this.soundTarget = new EmbeddedWavAudioFile();
			return this.soundTarget;
		} else if ("spTgt".equals(elementName)) {
			this.shapeTarget = new ShapeTarget();
			return this.shapeTarget;
		} else if ("inkTgt".equals(elementName)) {
			// inkTgt reuses SubShapeTarget, so it also needs a spid attribute.
			this.inkTarget = new SubShapeTarget();
			return this.inkTarget;
		} else {
			throw new RuntimeException("Element 'CT_TLTimeTargetElement' sholdn't have child element '" + elementName
					+ "'!");
		}
	}

}
