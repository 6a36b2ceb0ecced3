/*
 * Collects the points of a wrap polygon while it is parsed. start holds the single start point,
 * and each lineTo element adds a new point to the list in document order.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.drawing.style.Origin;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_WrapPath complex type: a start point followed by any
 * number of lineTo points.
 * </p>
 */
public final class WrapPath extends XmlElementNode {
    public Origin start;
    public List<Origin> lineTo;
    public boolean edited;
    
    /**
     * The list exists from construction on, so createChild can append without a check and readers
     * get an empty list when there are no lineTo elements.
     */
    public WrapPath(){
    	lineTo = new ArrayList<Origin>();
    }

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        // edited is optional and stays false when absent; both "1" and "true" set it.
        String distStr = attributes.getValue("", "edited");
        if (distStr != null)
			edited = Boolean.parseBoolean(distStr) || "1".equals(distStr);
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        if ("start".equals(localName)){
        	start = new Origin();
			child = start;
        } else  if ("lineTo".equals(localName)){
        	// Appending rather than replacing keeps every point, duplicates included. For example,
        	// three lineTo elements give a list of three points in input order.
        	Origin newCoord = new Origin();
        	lineTo.add(newCoord);
			child = newCoord;
        } else {
            throw new RuntimeException("Element 'CT_WrapPath' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
