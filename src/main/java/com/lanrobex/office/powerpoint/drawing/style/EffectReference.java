/*
 * Keeps the ref attribute of an effect reference element and accepts no child elements.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectReference extends XmlElementNode {
   public String ref;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      String value = attributes.getValue("ref");
      // With no ref attribute the field stays null. The value is stored as text and is not looked
      // up here.
      if(value != null) {
         this.ref = new String(value);
      }

   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      throw new RuntimeException("Element \'CT_EffectReference\' sholdn\'t have child element \'" + elementName + "\'!");
   }
}
