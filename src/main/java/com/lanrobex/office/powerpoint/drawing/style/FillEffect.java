/*
 * Holds the fill of a fill effect, built from one of six fill child elements: noFill, solidFill,
 * gradFill, blipFill, pattFill or grpFill. Each kind has its own field, which stays null unless
 * its child appears.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FillEffect extends XmlElementNode {
      public NoFillProperties noFill;
      public SolidFillProperties solidFill;
      public GradientFillProperties gradFill;
      public BlipFillProperties blipFill;
      public PatternFillProperties pattFill;
      public GroupFillProperties grpFill;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // No branch clears the other fields, so if several fill children occur, several fields are
      // set. A repeat of one kind replaces the earlier object. Example: noFill then solidFill
      // leave both noFill and solidFill non-null.
      if("noFill".equals(elementName)) {
         this.noFill = new NoFillProperties();
         return this.noFill;
      } else if("solidFill".equals(elementName)) {
         this.solidFill = new SolidFillProperties();
         return this.solidFill;
      } else if("gradFill".equals(elementName)) {
         this.gradFill = new GradientFillProperties();
         return this.gradFill;
      } else if("blipFill".equals(elementName)) {
         this.blipFill = new BlipFillProperties();
         return this.blipFill;
      } else if("pattFill".equals(elementName)) {
         this.pattFill = new PatternFillProperties();
         return this.pattFill;
      } else if("grpFill".equals(elementName)) {
         this.grpFill = new GroupFillProperties();
         return this.grpFill;
      } else {
         // Any other child name throws a RuntimeException.
         throw new RuntimeException("Element \'CT_FillEffect\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
