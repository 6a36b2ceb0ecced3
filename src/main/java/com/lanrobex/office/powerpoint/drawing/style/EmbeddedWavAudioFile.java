/*
 * Reads an embedded audio reference: the embed attribute in the relationships namespace, an
 * optional name, and a builtIn flag that defaults to false. No child elements are allowed.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmbeddedWavAudioFile extends XmlElementNode {
   public String embed;
   public String name;
   public boolean builtIn = false;

   @Override
   public final void readAttributes(Attributes attributes) throws SAXException {
      // The relationship id of the embedded audio is required
      String value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "embed");
      // A missing embed attribute makes getValue return null, and new String(null) then throws
      // NullPointerException.
      this.embed = new String(value);
      value = attributes.getValue("name");
      if(value != null) {
         this.name = new String(value);
      }

      value = attributes.getValue("builtIn");
      if(value != null) {
         // "true" in any case, or "1", sets the flag. Any other value that is present leaves it
         // false.
         this.builtIn = Boolean.parseBoolean(value) || "1".equals(value);
      }

   }

   @Override
   public final XmlElementNode createChild(String elementName) {
      throw new RuntimeException("Element \'CT_EmbeddedWAVAudioFile\' sholdn\'t have child element \'" + elementName + "\'!");
   }
}
