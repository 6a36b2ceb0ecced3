/*
 * Parses an equation array: an optional eqArrPr properties node and an ordered list of e operands,
 * appended as the parser meets them.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EqArr extends XmlElementNode {
   public EqArrayProperties eqArrPr;
   /**
    * Initialized empty, so an array with no e children yields a list of size zero rather than
    * null.
    */
   public List<OMathArg> elements = new ArrayList<OMathArg>();

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {
   }

   /**
    * eqArrPr is overwritten if repeated, but each e appends. For example, two e children produce
    * elements of size 2, with the first at index 0. Any other child throws a RuntimeException.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("eqArrPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.eqArrPr = new EqArrayProperties();
         ret = this.eqArrPr;
      } else if ("e".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         OMathArg tmp = new OMathArg();
         this.elements.add(tmp);
         ret = tmp;

      } else {
         throw new RuntimeException("Element 'CT_EqArr' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }
}
