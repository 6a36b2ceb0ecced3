/*
 * Parses bar properties: the pos child becomes a TopBot holding the position value, and ctrlPr
 * becomes a CtrlPr. Each node is created on demand, stored and returned so the parser can fill it.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BarPr extends XmlElementNode {
   public TopBot pos;
   public CtrlPr ctrlPr;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {

   }

   /**
    * Both children need the math namespace. Anything else throws a RuntimeException, which
    * propagates out of this call rather than skipping the element.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("pos".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.pos = new TopBot();
         ret = this.pos;
      } else if ("ctrlPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.ctrlPr = new CtrlPr();
         ret = this.ctrlPr;
      } else {
         throw new RuntimeException(
               "Element 'CT_BarPr' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
