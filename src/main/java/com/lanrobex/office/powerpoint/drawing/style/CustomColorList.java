/*
 * Collects every custClr child as a CustomColor in one list, in document order. The element has no
 * attributes to read, and any other child is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomColorList extends XmlElementNode {
   /**
    * Starts empty, so a list element with no children yields an empty list rather than null.
    */
   public List<CustomColor> customColors = new ArrayList();

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      if("custClr".equals(elementName)) {
         CustomColor customColor = new CustomColor();
         this.customColors.add(customColor);
         return customColor;
      } else {
         throw new RuntimeException("Element \'CT_CustomColorList\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
