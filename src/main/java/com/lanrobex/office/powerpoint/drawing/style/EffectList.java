/*
 * Holds the fixed set of eight effects an effect list element may carry, one field per kind: blur,
 * fill overlay, glow, inner shadow, outer shadow, preset shadow, reflection and soft edge. Unlike
 * EffectContainer, it keeps at most one of each kind and has no nesting, type or name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectList extends XmlElementNode {
   /**
    * Each field stays null until its child element appears, so null means that effect is absent.
    */
   public BlurEffect blur;
   public FillOverlayEffect fillOverlay;
   public GlowEffect glow;
   public InnerShadowEffect innerShadow;
   public OuterShadowEffect outerShadow;
   public PresetShadowEffect presetShadow;
   public ReflectionEffect reflection;
   public SoftEdgesEffect softEdge;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // A repeated child of the same kind replaces the earlier object, so the last occurrence is
      // the one kept. Only the presence of each kind is stored, not the order in which the
      // children appeared.
      if("blur".equals(elementName)) {
         this.blur = new BlurEffect();
         return this.blur;
      } else if("fillOverlay".equals(elementName)) {
         this.fillOverlay = new FillOverlayEffect();
         return this.fillOverlay;
      } else if("glow".equals(elementName)) {
         this.glow = new GlowEffect();
         return this.glow;
      } else if("innerShdw".equals(elementName)) {
         this.innerShadow = new InnerShadowEffect();
         return this.innerShadow;
      } else if("outerShdw".equals(elementName)) {
         this.outerShadow = new OuterShadowEffect();
         return this.outerShadow;
      } else if("prstShdw".equals(elementName)) {
         this.presetShadow = new PresetShadowEffect();
         return this.presetShadow;
      } else if("reflection".equals(elementName)) {
         this.reflection = new ReflectionEffect();
         return this.reflection;
      } else if("softEdge".equals(elementName)) {
         this.softEdge = new SoftEdgesEffect();
         return this.softEdge;
      } else {
         // Names that EffectContainer accepts but this list does not, such as tint or xfrm, throw
         // a RuntimeException here.
         throw new RuntimeException("Element \'CT_EffectList\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
