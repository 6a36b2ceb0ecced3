/*
 * Holds a math script value: readAttributes copies the val attribute when present, and the element
 * accepts no children.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Script extends XmlElementNode {
   public String val;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {

      {
         String t = attr.getValue(
               "http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
         // The null check makes val optional here. Without the attribute the field simply stays
         // null, whereas Char and TopBot would throw.
         if (t != null) {
            this.val = new String(t);
         }
      }
   }

   @Override
   public final XmlElementNode findChild(String uri, String name) {

      {
         throw new RuntimeException(
               "Element 'CT_Script' sholdn't have child element '" + name + "'!");
      }
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
