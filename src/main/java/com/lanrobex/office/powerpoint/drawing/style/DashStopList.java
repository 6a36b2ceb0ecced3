/*
 * Gathers every ds child as a DashStop in one list, keeping document order, so a stop's position
 * in the list is its order in the pattern. The element has no attributes, and any other child is
 * rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DashStopList extends XmlElementNode {
   /**
    * Stays empty until the first ds child arrives. Duplicate stops are all kept.
    */
   public List<DashStop> dashStops = new ArrayList();

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      if("ds".equals(elementName)) {
         DashStop dashStop = new DashStop();
         this.dashStops.add(dashStop);
         return dashStop;
      } else {
         throw new RuntimeException("Element \'CT_DashStopList\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
