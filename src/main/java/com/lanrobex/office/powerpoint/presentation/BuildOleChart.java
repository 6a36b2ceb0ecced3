/*
 * Reads build settings for an OLE chart from attributes only: spid and grpId are required, while
 * uiExpand, bld and animBg overwrite the field defaults only when present; any child element is
 * rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLOleBuildChart element.
 */
public final class BuildOleChart extends XmlElementNode {
    
    // Attributes
    public String shapeId;
    public long groupId;
    public boolean expand = false;
    public String build = "allAtOnce";
    public boolean animateBackground = true;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        // A missing spid makes new String throw NullPointerException, and a missing or non-numeric
        // grpId makes Long.parseLong throw NumberFormatException.
        this.shapeId = new String(attr.getValue("spid"));
        this.groupId = Long.parseLong(attr.getValue("grpId"));
        String ue = attr.getValue("uiExpand");
        if (ue != null) {
            // Accepts "true" in any case or "1"; any other value, such as "0", yields false.
            this.expand = Boolean.parseBoolean(ue) || "1".equals(ue);
        }
        String b = attr.getValue("bld");
        if (b != null) {
            this.build = new String(b);
        }
        String ab = attr.getValue("animBg");
        if (ab != null) {
            this.animateBackground = Boolean.parseBoolean(ab) || "1".equals(ab);
        }
    }

    // Elements:
    
	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLOleBuildChart' sholdn't have child element '" + elementName + "'!");
	}    
}
