/*
 * Holds a math style value from the optional val attribute. Any child element is rejected with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Style extends XmlElementNode {
   public String val;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {

      {
         // Only the math-namespace attribute is looked up, so an unprefixed val does not match. A
         // missing attribute leaves the field null.
         String t = attr.getValue(
               "http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
         if (t != null) {
            this.val = new String(t);
         }
      }
   }

   @Override
   public final XmlElementNode findChild(String uri, String name) {
         throw new RuntimeException(
               "Element 'CT_Style' sholdn't have child element '" + name + "'!");
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
