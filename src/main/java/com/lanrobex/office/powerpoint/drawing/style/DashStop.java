/*
 * Reads a dash stop's two integer attributes, d into distance and sp into space, and accepts no
 * child elements.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DashStop extends XmlElementNode {
   public int distance;
   public int space;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      // Both attributes are required. A missing one gives null, and Integer.parseInt then throws
      // NumberFormatException, as it also does for non-integer text such as "50.5".
      this.distance = Integer.parseInt(attributes.getValue("d"));
      this.space = Integer.parseInt(attributes.getValue("sp"));
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      throw new RuntimeException("Element \'CT_DashStop\' sholdn\'t have child element \'" + elementName + "\'!");
   }
}
