/*
 * Models a custom geometry element as six optional parts, each created when its child element
 * appears. The parts are two guide lists, a handle list, a connection-site list, a rectangle and a
 * path list. Parts whose element never occurs stay null.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomGeometry extends XmlElementNode {
      /**
       * avLst and gdLst both produce a GeomGuideList, so the field that holds a list is the only
       * record of which element it came from.
       */
      public GeomGuideList adjustValues;
      public GeomGuideList guideList;
      public AdjustHandleList adjustHandleList;
      public ConnectionSiteList connectionSiteList;
      public GeomRect rect;
      public Path2DList pathList;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // Children are matched by name alone, so their order does not matter. A second element with
      // the same name replaces the object built for the first.
      if("avLst".equals(elementName)) {
         this.adjustValues = new GeomGuideList();
         return this.adjustValues;
      } else if("gdLst".equals(elementName)) {
         this.guideList = new GeomGuideList();
         return this.guideList;
      } else if("ahLst".equals(elementName)) {
         this.adjustHandleList = new AdjustHandleList();
         return this.adjustHandleList;
      } else if("cxnLst".equals(elementName)) {
         this.connectionSiteList = new ConnectionSiteList();
         return this.connectionSiteList;
      } else if("rect".equals(elementName)) {
         this.rect = new GeomRect();
         return this.rect;
      } else if("pathLst".equals(elementName)) {
         this.pathList = new Path2DList();
         return this.pathList;
      } else {
         // Any other child name throws a RuntimeException.
         throw new RuntimeException("Element \'CT_CustomGeometry2D\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
