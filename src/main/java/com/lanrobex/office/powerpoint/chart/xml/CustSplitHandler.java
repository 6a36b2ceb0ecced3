/*
 * Collects every secondPiePt child of a custom-split element into a list in document order;
 * attributes are ignored and any other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustSplitHandler extends XmlElementNode {
    /**
     * Starts empty, so an element with no secondPiePt children leaves an empty list rather than
     * null; duplicates are all kept.
     */
    public List<UnsignedInt> secondPiePts = new ArrayList<UnsignedInt>();

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {

  }

  @Override
  public final XmlElementNode createChild(String name) {
      if ("secondPiePt".equals(name)) {
          UnsignedInt secondPiePt = new UnsignedInt();
          // The node is added before the caller fills it, so the list already holds it even if
          // filling it later fails.
          secondPiePts.add(secondPiePt);
          return secondPiePt;
      }
      throw new RuntimeException("Element 'CT_CustSplit' sholdn't have child element '" + name + "'!");
  }

}
