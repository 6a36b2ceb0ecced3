/*
 * Parses superscript properties, whose only accepted child is ctrlPr in the math namespace.
 * findChild builds that CtrlPr, stores it and returns it for the parser to fill.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SuperscriptPr extends XmlElementNode {
   public CtrlPr ctrlPr;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {

   }

   /**
    * Any other child throws a RuntimeException, and a second ctrlPr replaces the first.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("ctrlPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.ctrlPr = new CtrlPr();
         ret = this.ctrlPr;
      } else {
         throw new RuntimeException(
               "Element 'CT_SSupPr' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
