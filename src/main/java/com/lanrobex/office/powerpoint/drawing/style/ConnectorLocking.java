/*
 * Holds ten lock flags read from the attributes of a connector-locking element, plus an optional
 * extension list child. Each flag starts false and changes only when its attribute is present, so
 * an absent attribute leaves that flag unlocked. extLst is the only child element accepted.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ConnectorLocking extends XmlElementNode {
   /**
    * Two fields are read from shorter attribute names: noGroup from noGrp and noRotation from
    * noRot. Every other flag is read from the attribute of the same name.
    */
   public boolean noGroup         = false;
   public boolean noSelect        = false;
   public boolean noRotation      = false;
   public boolean noChangeAspect  = false;
   public boolean noMove          = false;
   public boolean noResize        = false;
   public boolean noEditPoints    = false;
   public boolean noAdjustHandles = false;
   public boolean noChangeArrowheads = false;
   public boolean noChangeShapeType = false;
   public ExtensionList extensionList;

   // Boolean attributes accept both "true" and "1"
   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      String value = attributes.getValue("noGrp");
      if(value != null) {
         // Boolean.parseBoolean ignores case, so "true" or "TRUE" gives true, and the second test
         // catches "1". "0", "false" or any other text gives false. Example: noGrp="1" makes
         // parseBoolean return false, then "1".equals returns true, so noGroup becomes true.
         this.noGroup = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noSelect");
      if(value != null) {
         this.noSelect = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noRot");
      if(value != null) {
         this.noRotation = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noChangeAspect");
      if(value != null) {
         this.noChangeAspect = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noMove");
      if(value != null) {
         this.noMove = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noResize");
      if(value != null) {
         this.noResize = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noEditPoints");
      if(value != null) {
         this.noEditPoints = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noAdjustHandles");
      if(value != null) {
         this.noAdjustHandles = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noChangeArrowheads");
      if(value != null) {
         this.noChangeArrowheads = Boolean.parseBoolean(value) || "1".equals(value);
      }

      value = attributes.getValue("noChangeShapeType");
      if(value != null) {
         this.noChangeShapeType = Boolean.parseBoolean(value) || "1".equals(value);
      }

   }

   /**
    * A second extLst child replaces the ExtensionList built for the first, so only the last one is
    * kept.
    */
   @Override
   public final XmlElementNode createChild(String elementName) {
      if("extLst".equals(elementName)) {
         this.extensionList = new ExtensionList();
         return this.extensionList;
      } else {
         // Every child other than extLst is rejected with a RuntimeException.
         throw new RuntimeException("Element \'CT_ConnectorLocking\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
