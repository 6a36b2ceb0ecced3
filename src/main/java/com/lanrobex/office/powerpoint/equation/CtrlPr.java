/*
 * Parses control properties that carry run formatting from either DrawingML or WordprocessingML.
 * findChild picks the node type from the child's namespace, stores the node and returns it for the
 * parser to fill.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.drawing.style.TextCharacterProperties;
import com.lanrobex.office.powerpoint.wordml.RunProperties;
import com.lanrobex.office.powerpoint.wordml.RunPropertiesChange;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CtrlPr extends XmlElementNode {
   public RunProperties wordRPr;
   public RunPropertiesChange ins;
   public RunPropertiesChange del;
   public TextCharacterProperties drawingRPr;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {
   }

   /**
    * Two children share the local name rPr, so the namespace decides the type: drawingml main
    * yields TextCharacterProperties in drawingRPr, and wordprocessingml main yields RunProperties
    * in wordRPr. ins and del are accepted only in the wordprocessingml namespace, and both become
    * a RunPropertiesChange.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("rPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/drawingml/2006/main", uri)) {
         this.drawingRPr = new TextCharacterProperties();
         ret = this.drawingRPr;
      } else if ("rPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
         this.wordRPr = new RunProperties();
         ret = this.wordRPr;
      } else if ("ins".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
         this.ins = new RunPropertiesChange();
         ret = this.ins;
      } else if ("del".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/wordprocessingml/2006/main", uri)) {
         this.del = new RunPropertiesChange();
         ret = this.del;
      } else {
         throw new RuntimeException("Element 'CT_CtrlPr' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
