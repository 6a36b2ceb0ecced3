/*
 * Collects the color children of a duotone effect. Each color element becomes a node of its own
 * model and is appended to the list for that model. The six lists together hold every color, but
 * not the order of the colors relative to each other.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DuotoneEffect extends XmlElementNode {
   public List<ScRgbColor> scrgbColors = new ArrayList();
   public List<SRgbColor> srgbColors = new ArrayList();
   public List<HslColor> hslColors = new ArrayList();
   public List<SysColor> sysColors = new ArrayList();
   public List<SchemeColor> schemeColors = new ArrayList();
   public List<PresetColor> prstColors = new ArrayList();

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   /**
    * Example: children srgbClr then schemeClr leave srgbColors and schemeColors with one entry
    * each. Nothing records that the sRGB color came first, so the first and second color cannot be
    * recovered from these lists alone.
    */
   @Override
   public final XmlElementNode createChild(String elementName) {
      // child is typed as the base class so one variable serves every branch. Each branch casts it
      // back to its own type to add it to the typed list.
      XmlElementNode child;
      if("scrgbClr".equals(elementName)) {
         child = new ScRgbColor();
         this.scrgbColors.add((ScRgbColor)child);
         return child;
      } else if("srgbClr".equals(elementName)) {
         child = new SRgbColor();
         this.srgbColors.add((SRgbColor)child);
         return child;
      } else if("hslClr".equals(elementName)) {
         child = new HslColor();
         this.hslColors.add((HslColor)child);
         return child;
      } else if("sysClr".equals(elementName)) {
         child = new SysColor();
         this.sysColors.add((SysColor)child);
         return child;
      } else if("schemeClr".equals(elementName)) {
         child = new SchemeColor();
         this.schemeColors.add((SchemeColor)child);
         return child;
      } else if("prstClr".equals(elementName)) {
         child = new PresetColor();
         this.prstColors.add((PresetColor)child);
         return child;
      } else {
         // Any name outside the six color elements throws a RuntimeException.
         throw new RuntimeException("Element \'CT_DuotoneEffect\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
