/*
 * Holds the parts of a default shape definition: shape properties, text body properties, a list
 * style, a shape style and an extension list. Each part is built when its child element (spPr,
 * bodyPr, lstStyle, style or extLst) is met. No attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DefaultShapeDefinition extends XmlElementNode {
   public ShapeProperties shapeProperties;
   public TextBodyProperties bodyProperties;
   public DefaultTextStyle listStyle;
   public ShapeStyle style;
   public ExtensionList extensionList;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      // Children may come in any order, since each is matched by name alone. A repeated child
      // replaces the earlier object, and an unknown name throws a RuntimeException.
      if("spPr".equals(elementName)) {
         this.shapeProperties = new ShapeProperties();
         return this.shapeProperties;
      } else if("bodyPr".equals(elementName)) {
         this.bodyProperties = new TextBodyProperties();
         return this.bodyProperties;
      } else if("lstStyle".equals(elementName)) {
         this.listStyle = new DefaultTextStyle();
         return this.listStyle;
      } else if("style".equals(elementName)) {
         this.style = new ShapeStyle();
         return this.style;
      } else if("extLst".equals(elementName)) {
         this.extensionList = new ExtensionList();
         return this.extensionList;
      } else {
         throw new RuntimeException("Element \'CT_DefaultShapeDefinition\' sholdn\'t have child element \'" + elementName + "\'!");
      }
   }
}
