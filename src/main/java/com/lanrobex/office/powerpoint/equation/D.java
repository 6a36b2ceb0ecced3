/*
 * Parses a delimiter construct: a single dPr properties node plus any number of e operands. The
 * operands are appended to elements in the order the parser encounters them.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class D extends XmlElementNode {
   public DPr dPr;
   /**
    * Starts empty rather than null, so callers can iterate even when no e child appeared.
    */
   public List<OMathArg> elements = new ArrayList<OMathArg>();

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {
   }

   /**
    * A repeated dPr overwrites the field, while each e adds an entry. For example, three e
    * children give elements.size() of 3, in document order.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("dPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.dPr = new DPr();
         ret = this.dPr;
      } else if ("e".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         OMathArg tmp = new OMathArg();
         this.elements.add(tmp);
         ret = tmp;
      } else {
      throw new RuntimeException("Element 'CT_D' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }
}
