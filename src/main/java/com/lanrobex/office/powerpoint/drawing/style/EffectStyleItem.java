/*
 * Gathers the parts of one effect style: an effect list or effect DAG, parsed as EffectList and
 * EffectContainer, plus optional scene3d and sp3d nodes. Each part is built when its child element
 * arrives.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectStyleItem extends XmlElementNode {
   public EffectList effectList;
   public EffectContainer effectDag;
   public Scene3d scene3d;
   public Shape3d sp3d;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // Each part is held singly, so a repeated element replaces the previous object. A part that
      // never appears stays null, and any other child throws a RuntimeException.
      if("effectLst".equals(elementName)) {
         this.effectList = new EffectList();
         return this.effectList;
      } else if("effectDag".equals(elementName)) {
         this.effectDag = new EffectContainer();
         return this.effectDag;
      } else if("scene3d".equals(elementName)) {
         this.scene3d = new Scene3d();
         return this.scene3d;
      } else if("sp3d".equals(elementName)) {
         this.sp3d = new Shape3d();
         return this.sp3d;
      } else {
         throw new RuntimeException("Element \'CT_EffectStyleItem\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
