/*
 * Parses a bar construct. findChild creates either the BarPr properties node or the OMathArg
 * operand for the child being read, records it in a field and returns it for the parser to
 * populate.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Bar extends XmlElementNode {
   public OMathArg element;
   public BarPr barPr;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {
   }

   /**
    * Child order is not checked. If e or barPr appears twice, the later node overwrites the
    * earlier one, and any other name throws a RuntimeException.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("barPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.barPr = new BarPr();
         ret = this.barPr;
      } else if ("e".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.element = new OMathArg();
         ret = this.element;
      } else {
         throw new RuntimeException(
               "Element 'CT_Bar' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
