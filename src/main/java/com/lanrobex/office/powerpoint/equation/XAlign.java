/*
 * Reads the val attribute of an alignment element into a string and rejects any child element.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class XAlign extends XmlElementNode {
   public String val;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {

      {
         // There is no null check here, so the attribute is mandatory: if it is absent, new
         // String(t) throws a NullPointerException before the field is set.
         String t = attr.getValue(
               "http://schemas.openxmlformats.org/officeDocument/2006/math", "val");

         this.val = new String(t);

      }
   }

   @Override
   public final XmlElementNode findChild(String uri, String name) {

      {
         throw new RuntimeException(
               "Element 'CT_XAlign' sholdn't have child element '" + name + "'!");
      }
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
