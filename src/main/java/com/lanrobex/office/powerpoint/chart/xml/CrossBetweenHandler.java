/*
 * Holds the val attribute of a cross-between element as a string; the element takes no children,
 * and any child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CrossBetweenHandler extends XmlElementNode {
    public String value;

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {
      // The empty namespace URI finds only an unprefixed val; if it is absent, getValue returns
      // null and new String throws NullPointerException.
      String valueStr = attrs.getValue("", "val");

      value = new String(valueStr);

  }

  @Override
  public final XmlElementNode createChild(String name) {
      throw new RuntimeException("Element 'CT_CrossBetween' sholdn't have child element '" + name + "'!");
  }

}
