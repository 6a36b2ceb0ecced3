/*
 * Stands for an element with neither attributes nor children. readAttributes ignores everything,
 * and any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmptyElement extends XmlElementNode {
   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      throw new RuntimeException("Element \'CT_EmptyElement\' sholdn\'t have child element \'" + elementName + "\'!");
   }
}
