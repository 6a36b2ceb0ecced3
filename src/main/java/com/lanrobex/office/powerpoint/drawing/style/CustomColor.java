/*
 * Represents one named custom color. readAttributes keeps the optional name, and createChild
 * builds one node per color-model child (scrgbClr, srgbClr, hslClr, sysClr, schemeClr or prstClr)
 * and stores it in the field for that model. No branch clears the other fields, so several of them
 * can be non-null if several color children appear.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomColor extends XmlElementNode {
   public ScRgbColor scrgbColor;
   public SRgbColor srgbColor;
   public HslColor hslColor;
   public SysColor sysColor;
   public SchemeColor schemeColor;
   public PresetColor prstColor;
   public String name;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      String value = attributes.getValue("name");
      // Without a name attribute the field stays null.
      if(value != null) {
         this.name = new String(value);
      }

   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // A repeated child of the same kind overwrites its field, so only the last occurrence is
      // kept.
      if("scrgbClr".equals(elementName)) {
         this.scrgbColor = new ScRgbColor();
         return this.scrgbColor;
      } else if("srgbClr".equals(elementName)) {
         this.srgbColor = new SRgbColor();
         return this.srgbColor;
      } else if("hslClr".equals(elementName)) {
         this.hslColor = new HslColor();
         return this.hslColor;
      } else if("sysClr".equals(elementName)) {
         this.sysColor = new SysColor();
         return this.sysColor;
      } else if("schemeClr".equals(elementName)) {
         this.schemeColor = new SchemeColor();
         return this.schemeColor;
      } else if("prstClr".equals(elementName)) {
         this.prstColor = new PresetColor();
         return this.prstColor;
      } else {
         throw new RuntimeException("Element \'CT_CustomColor\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
