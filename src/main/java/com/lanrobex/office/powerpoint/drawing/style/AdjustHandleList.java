/*
 * Builds the node for an adjust-handle list element. Each ahXY or ahPolar child gets a new handle
 * node, which is appended to the list for its kind and returned. The handles are therefore grouped
 * by kind, and the combined document order of the two kinds is not kept.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AdjustHandleList extends XmlElementNode {
   public List<XYAdjustHandle> xyHandles = new ArrayList();
   public List<PolarAdjustHandle> polarHandles = new ArrayList();

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   /**
    * Any child other than ahXY or ahPolar is rejected with a RuntimeException rather than skipped.
    */
   @Override
   public final XmlElementNode createChild(String elementName) {
      XmlElementNode child;
      if("ahXY".equals(elementName)) {
         child = new XYAdjustHandle();
         this.xyHandles.add((XYAdjustHandle)child);
         return child;
      } else if("ahPolar".equals(elementName)) {
         child = new PolarAdjustHandle();
         this.polarHandles.add((PolarAdjustHandle)child);
         return child;
      } else {
         throw new RuntimeException("Element \'CT_AdjustHandleList\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
