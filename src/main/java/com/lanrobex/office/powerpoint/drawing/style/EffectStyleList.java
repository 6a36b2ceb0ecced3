/*
 * Collects every effectStyle child as an EffectStyleItem in one list, in document order. The
 * element has no attributes, and other children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectStyleList extends XmlElementNode {
   /**
    * Position in this list is the only index of a style, because EffectStyleItem carries no id
    * field.
    */
   public List<EffectStyleItem> effectStyles = new ArrayList();

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      if("effectStyle".equals(elementName)) {
         EffectStyleItem effectStyle = new EffectStyleItem();
         this.effectStyles.add(effectStyle);
         return effectStyle;
      } else {
         throw new RuntimeException("Element \'CT_EffectStyleList\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
