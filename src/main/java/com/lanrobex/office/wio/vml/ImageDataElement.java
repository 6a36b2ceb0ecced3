/*
 * Parses a VML imagedata element's attributes into a VmlImageData and passes it to the listener
 * from startElement. Attributes are read in three groups: unqualified names, names qualified by
 * the prefix of namespace -6, and names qualified by the prefix of namespace -200. Because href
 * and id occur in more than one group, each qualified variant fills its own field.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses an imagedata element into a VmlImageData. The fill is reported to the listener as soon as
 * its attributes are read.
 */
public final class ImageDataElement extends ControlHandler {
	protected ImageDataListener listener;
	public VmlImageData imageData;

	public ImageDataElement(ImageDataListener cl) {
		super(-5, "imagedata");
		if (cl != null) {
			listener = cl;
		}
		imageData = new VmlImageData();
		imageData.setName("imagedata");
	}

	@Override
	public final void startElement(String namspace, Attributes attr,
			XmlDocumentHandler xmlDocumentHandler)
					throws UnexpectedElementException {
		super.startElement(namspace, attr, xmlDocumentHandler);
		// The prefix text is joined directly to each local name, so only attributes written with
		// exactly that prefix match.
		String ns = xmlDocumentHandler.findNamespaceById(-6).prefix;
		String value = attr.getValue(ns + "althref");
		if (value != null) {
			imageData.altHref = value;
		}
		value = attr.getValue("bilevel");
		if (value != null) {
			imageData.biLevel = value;
		}
		value = attr.getValue("blacklevel");
		if (value != null) {
			imageData.blackLevel = value;
		}
		value = attr.getValue("chromakey");
		if (value != null) {
			imageData.chromaKey = value;
		}
		value = attr.getValue("cropbottom");
		if (value != null) {
			imageData.cropBottom = value;
		}
		value = attr.getValue("cropleft");
		if (value != null) {
			imageData.cropLeft = value;
		}
		value = attr.getValue("cropright");
		if (value != null) {
			imageData.cropRight = value;
		}
		value = attr.getValue("croptop");
		if (value != null) {
			imageData.cropTop = value;
		}
		value = attr.getValue(ns + "detectmouseclick");
		if (value != null) {
			imageData.detectMouseClick = value;
		}
		value = attr.getValue("embosscolor");
		if (value != null) {
			imageData.embossColor = value;
		}
		value = attr.getValue("gain");
		if (value != null) {
			imageData.gain = value;
		}
		value = attr.getValue("gamma");
		if (value != null) {
			imageData.gamma = value;
		}
		value = attr.getValue("grayscale");
		if (value != null) {
			imageData.grayscale = value;
		}
		value = attr.getValue(ns + "href");
		if (value != null) {
			imageData.href = value;
		}
		value = attr.getValue("id");
		if (value != null) {
			imageData.id = value;
		}
		value = attr.getValue(ns + "movie");
		if (value != null) {
			// Float.valueOf turns "3" into 3.0. Text that is not a number throws
			// NumberFormatException before the listener is called, so nothing is reported for that
			// element; the same holds for oleid.
			imageData.movie = Float.valueOf(value);
		}
		value = attr.getValue(ns + "oleid");
		if (value != null) {
			imageData.oleId = Float.valueOf(value);
		}
		value = attr.getValue("recolortarget");
		if (value != null) {
			imageData.recolorTarget = value;
		}
		value = attr.getValue(ns + "relid");
		if (value != null) {
			imageData.relId = value;
		}
		value = attr.getValue("src");
		if (value != null) {
			imageData.src = value;
		}
		value = attr.getValue(ns + "title");
		if (value != null) {
			imageData.title = value;
		}
		// ns is reassigned here, so every lookup after this point uses the namespace -200 prefix.
		// Moving a -6 attribute below this line would change which name it matches.
		ns = xmlDocumentHandler.findNamespaceById(-200).prefix;
		value = attr.getValue(ns + "href");
		if (value != null) {
			imageData.officeHref = value;
		}
		value = attr.getValue(ns + "id");
		if (value != null) {
			imageData.officeId = value;
		}
		value = attr.getValue(ns + "pict");
		if (value != null) {
			imageData.officePict = value;
		}
		// Called once per element, after every attribute has been copied; attributes absent from
		// the tag keep the VmlImageData defaults.
		listener.acceptImageData(imageData);
	}

	/**
	 * Implemented by GroupElement, which adds the reported object to its shape.
	 */
	public interface ImageDataListener {
		void acceptImageData(VmlImageData cFill);
	}
}
