/*
 * Reads a content part's bwMode and relationship id attributes. It keeps the nvContentPartPr and
 * xfrm children, and both are checked against the PowerPoint 2010 namespace. Any other child, or
 * one of these names in another namespace, gets a throwaway XmlElement that is not stored.
 * createChild forwards to findChild with a null namespace.
 */
package com.lanrobex.office.powerpoint.parser.xml.shapes;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.parser.xml.contentpart.NonVisualContentPartProperties;
import com.lanrobex.office.powerpoint.drawing.style.Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ContentPartHandler extends XmlElementNode {
	public String bwMode;
	public String relId;
	public NonVisualContentPartProperties nvContentPartPr;
	public Transform2D xfrm;


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Both attributes are looked up by namespace URI plus local name. If either is absent,
		// getValue returns null and the String copy throws NullPointerException, so both are
		// required.
		String bwMode = attrs.getValue(
				"http://schemas.microsoft.com/office/powerpoint/2010/main",
				"bwMode");

		this.bwMode = new String(bwMode);
		// The id comes from the officeDocument relationships namespace, so it names a relationship
		// rather than an element.
		String id = attrs.getValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"id");

		this.relId = new String(id);

	}

	@Override
	public final XmlElementNode findChild(String namespaceUri,
			String localName) {
		if ("nvContentPartPr".equals(localName)
				&& safeEquals(
						"http://schemas.microsoft.com/office/powerpoint/2010/main",
						namespaceUri)) {
			nvContentPartPr = new NonVisualContentPartProperties();
			return nvContentPartPr;
		}
		// An xfrm in any namespace other than the 2010 one is read into a discarded node and
		// leaves this field null.
		if ("xfrm".equals(localName)
				&& safeEquals(
						"http://schemas.microsoft.com/office/powerpoint/2010/main",
						namespaceUri)) {
			xfrm = new Transform2D();
			return xfrm;
		}
		return new XmlElement();
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// With a null namespace, whether either child is kept depends on how safeEquals treats
		// null.
		return findChild(null, name);
	}

}
