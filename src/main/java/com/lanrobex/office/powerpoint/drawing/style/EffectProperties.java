/*
 * Holds either an effect list or an effect DAG, built from an effectLst or effectDag child. The
 * effectDag child is parsed as an EffectContainer, so it can nest containers.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectProperties extends XmlElementNode {
      public EffectList effectList;
      public EffectContainer effectDag;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // Both fields can end up set if both children occur, since neither branch clears the other.
      // A repeated child replaces the earlier object.
      if("effectLst".equals(elementName)) {
         this.effectList = new EffectList();
         return this.effectList;
      } else if("effectDag".equals(elementName)) {
         this.effectDag = new EffectContainer();
         return this.effectDag;
      } else {
         throw new RuntimeException("Element \'CT_EffectProperties\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
