/*
 * Parses delimiter properties: the beginning, separator and ending characters are each read into a
 * Char, alongside the grow, shp and ctrlPr nodes. Every recognized child is created when reached,
 * stored and returned so the parser can fill it.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DPr extends XmlElementNode {
   /**
    * Each Char takes its character from its own val attribute. A field stays null when the
    * document omits that child.
    */
   public Char begChr;
   public Char sepChr;
   public Char endChr;
   public MathStyleProperty grow;
   public Shape shp;
   public CtrlPr ctrlPr;

   @Override
   public final void readAttributes(Attributes attr) throws SAXException {
   }

   /**
    * All six names require the math namespace. A duplicate replaces the stored node, and an
    * unknown child throws a RuntimeException.
    */
   @Override
   public final XmlElementNode findChild(String uri, String name) {
      XmlElementNode ret = null;
      if ("begChr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.begChr = new Char();
         ret = this.begChr;
      } else if ("sepChr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.sepChr = new Char();
         ret = this.sepChr;
      } else if ("endChr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.endChr = new Char();
         ret = this.endChr;
      } else if ("grow".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.grow = new MathStyleProperty();
         ret = this.grow;
      } else if ("shp".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         // shp becomes a Shape, whose readAttributes requires a val attribute.
         this.shp = new Shape();
         ret = this.shp;
      } else if ("ctrlPr".equals(name)
            && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
         this.ctrlPr = new CtrlPr();
         ret = this.ctrlPr;
      } else {
         throw new RuntimeException("Element 'CT_DPr' sholdn't have child element '" + name + "'!");
      }
      return ret;
   }

   @Override
   public final XmlElementNode createChild(String localName) {
      return this.findChild(null, localName);
   }

}
