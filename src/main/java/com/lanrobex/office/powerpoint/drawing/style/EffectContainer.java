/*
 * Builds a tree of effects. A container element may hold nested containers, references to other
 * effects, and any number of elements of 28 other kinds. createChild turns each child name into a
 * new node and appends it to the list for that kind. Nested cont children are themselves
 * EffectContainers, so the structure can recurse to any depth. readAttributes keeps the
 * container's type, which defaults to "sib", and its optional name.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EffectContainer extends XmlElementNode {
   /**
    * Nested containers. Each one reads its own attributes, so a nested container's type defaults
    * to "sib" whatever the parent's type is.
    */
   public List<EffectContainer> containers = new ArrayList();
   /**
    * Entries here carry only a ref string. Nothing in this class resolves that string to another
    * effect.
    */
   public List<EffectReference> effects = new ArrayList();
   public List<AlphaBiLevelEffect> alphaBiLevels = new ArrayList();
   public List<AlphaCeilingEffect> alphaCeilings = new ArrayList();
   public List<AlphaFloorEffect> alphaFloors = new ArrayList();
   /**
    * alphaInv children are built as ColorChoice nodes and collected here.
    */
   public List<ColorChoice> alphaInversions = new ArrayList();
   public List<AlphaModulateEffect> alphaModulations = new ArrayList();
   public List<AlphaModulateFixedEffect> alphaModulationFixes = new ArrayList();
   public List<AlphaOutsetEffect> alphaOutsets = new ArrayList();
   public List<AlphaReplaceEffect> alphaReplacements = new ArrayList();
   public List<BiLevelEffect> biLevels = new ArrayList();
   public List<BlendEffect> blends = new ArrayList();
   public List<BlurEffect> blurs = new ArrayList();
   public List<ColorChangeEffect> colorChanges = new ArrayList();
   public List<ColorReplaceEffect> colorReplacements = new ArrayList();
   public List<DuotoneEffect> duotones = new ArrayList();
   public List<FillEffect> fills = new ArrayList();
   public List<FillOverlayEffect> fillOverlays = new ArrayList();
   public List<GlowEffect> glows = new ArrayList();
   public List<GrayscaleEffect> grayscales = new ArrayList();
   /**
    * The hsl element fills this list.
    */
   public List<HslEffect> hues = new ArrayList();
   public List<InnerShadowEffect> innerShadows = new ArrayList();
   public List<LuminanceEffect> luminances = new ArrayList();
   public List<OuterShadowEffect> outerShadows = new ArrayList();
   public List<PresetShadowEffect> presetShadows = new ArrayList();
   public List<ReflectionEffect> reflections = new ArrayList();
   public List<RelativeOffsetEffect> relativeOffsets = new ArrayList();
   public List<SoftEdgesEffect> softEdges = new ArrayList();
   public List<TintEffect> tints = new ArrayList();
   public List<TransformEffect> transforms = new ArrayList();
   /**
    * Stays null when the name attribute is absent.
    */
   public String name;
   /**
    * Used when no type attribute is given. A given value replaces it as-is, without any check
    * against allowed values.
    */
   public String type = "sib";

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      // The two attributes are independent, so reading type before name has no effect on the
      // result.
      String value = attributes.getValue("type");
      if(value != null) {
         this.type = new String(value);
      }

      value = attributes.getValue("name");
      if(value != null) {
         this.name = new String(value);
      }

   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      XmlElementNode child;
      // Each of the 30 recognised names creates a fresh node for every occurrence, so repeats are
      // all kept, in document order, within their own list. The relative order of different kinds,
      // including containers against effects, is not recorded. Example: children blur, glow, blur
      // give blurs two entries and glows one, and nothing records that the glow came between them.
      if("cont".equals(elementName)) {
         child = new EffectContainer();
         // The child is linked into the parent before it is returned, so anything later added to
         // it can be reached from the parent.
         this.containers.add((EffectContainer)child);
         return child;
      } else if("effect".equals(elementName)) {
         // A reference is stored like any other child. It does not stop other effect kinds from
         // appearing in the same container.
         child = new EffectReference();
         this.effects.add((EffectReference)child);
         return child;
      } else if("alphaBiLevel".equals(elementName)) {
         child = new AlphaBiLevelEffect();
         this.alphaBiLevels.add((AlphaBiLevelEffect)child);
         return child;
      } else if("alphaCeiling".equals(elementName)) {
         child = new AlphaCeilingEffect();
         this.alphaCeilings.add((AlphaCeilingEffect)child);
         return child;
      } else if("alphaFloor".equals(elementName)) {
         child = new AlphaFloorEffect();
         this.alphaFloors.add((AlphaFloorEffect)child);
         return child;
      } else if("alphaInv".equals(elementName)) {
         child = new ColorChoice();
         this.alphaInversions.add((ColorChoice)child);
         return child;
      } else if("alphaMod".equals(elementName)) {
         child = new AlphaModulateEffect();
         this.alphaModulations.add((AlphaModulateEffect)child);
         return child;
      } else if("alphaModFix".equals(elementName)) {
         child = new AlphaModulateFixedEffect();
         this.alphaModulationFixes.add((AlphaModulateFixedEffect)child);
         return child;
      } else if("alphaOutset".equals(elementName)) {
         child = new AlphaOutsetEffect();
         this.alphaOutsets.add((AlphaOutsetEffect)child);
         return child;
      } else if("alphaRepl".equals(elementName)) {
         child = new AlphaReplaceEffect();
         this.alphaReplacements.add((AlphaReplaceEffect)child);
         return child;
      } else if("biLevel".equals(elementName)) {
         child = new BiLevelEffect();
         this.biLevels.add((BiLevelEffect)child);
         return child;
      } else if("blend".equals(elementName)) {
         child = new BlendEffect();
         this.blends.add((BlendEffect)child);
         return child;
      } else if("blur".equals(elementName)) {
         child = new BlurEffect();
         this.blurs.add((BlurEffect)child);
         return child;
      } else if("clrChange".equals(elementName)) {
         child = new ColorChangeEffect();
         this.colorChanges.add((ColorChangeEffect)child);
         return child;
      } else if("clrRepl".equals(elementName)) {
         child = new ColorReplaceEffect();
         this.colorReplacements.add((ColorReplaceEffect)child);
         return child;
      } else if("duotone".equals(elementName)) {
         child = new DuotoneEffect();
         this.duotones.add((DuotoneEffect)child);
         return child;
      } else if("fill".equals(elementName)) {
         child = new FillEffect();
         this.fills.add((FillEffect)child);
         return child;
      } else if("fillOverlay".equals(elementName)) {
         child = new FillOverlayEffect();
         this.fillOverlays.add((FillOverlayEffect)child);
         return child;
      } else if("glow".equals(elementName)) {
         child = new GlowEffect();
         this.glows.add((GlowEffect)child);
         return child;
      } else if("grayscl".equals(elementName)) {
         child = new GrayscaleEffect();
         this.grayscales.add((GrayscaleEffect)child);
         return child;
      } else if("hsl".equals(elementName)) {
         child = new HslEffect();
         this.hues.add((HslEffect)child);
         return child;
      } else if("innerShdw".equals(elementName)) {
         child = new InnerShadowEffect();
         this.innerShadows.add((InnerShadowEffect)child);
         return child;
      } else if("lum".equals(elementName)) {
         child = new LuminanceEffect();
         this.luminances.add((LuminanceEffect)child);
         return child;
      } else if("outerShdw".equals(elementName)) {
         child = new OuterShadowEffect();
         this.outerShadows.add((OuterShadowEffect)child);
         return child;
      } else if("prstShdw".equals(elementName)) {
         child = new PresetShadowEffect();
         this.presetShadows.add((PresetShadowEffect)child);
         return child;
      } else if("reflection".equals(elementName)) {
         child = new ReflectionEffect();
         this.reflections.add((ReflectionEffect)child);
         return child;
      } else if("relOff".equals(elementName)) {
         child = new RelativeOffsetEffect();
         this.relativeOffsets.add((RelativeOffsetEffect)child);
         return child;
      } else if("softEdge".equals(elementName)) {
         child = new SoftEdgesEffect();
         this.softEdges.add((SoftEdgesEffect)child);
         return child;
      } else if("tint".equals(elementName)) {
         child = new TintEffect();
         this.tints.add((TintEffect)child);
         return child;
      } else if("xfrm".equals(elementName)) {
         child = new TransformEffect();
         this.transforms.add((TransformEffect)child);
         return child;
      } else {
         // Names outside the 30 handled ones throw a RuntimeException, so the container cannot
         // keep an unrecognised child element.
         throw new RuntimeException("Element \'CT_EffectContainer\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
