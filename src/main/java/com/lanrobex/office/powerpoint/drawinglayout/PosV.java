/*
 * Holds a vertical position: a required relativeFrom attribute plus an align child or a posOffset
 * child, created on demand by createChild.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_PosV complex type.
 * </p>
 */
public final class PosV extends XmlElementNode {
    public String relativeFrom;
    public AlignVType align;
    public PositionOffsetType posOffset;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // relativeFrom is required. When it is absent, new String(null) throws a
        // NullPointerException.
        String distStr = attributes.getValue("", "relativeFrom");
        relativeFrom = new String(distStr);
    }

    /**
     * Both align and posOffset are accepted; a field stays null unless its element appears.
     */
    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        if ("align".equals(localName)){
        	align = new AlignVType();
			child = align;
        } else  if ("posOffset".equals(localName)){
        	posOffset = new PositionOffsetType();
			child = posOffset;
        } else {
            throw new RuntimeException("Element 'CT_PosV' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
