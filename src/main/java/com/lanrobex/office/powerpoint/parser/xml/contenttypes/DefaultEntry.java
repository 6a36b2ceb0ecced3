/*
 * Reads the Extension and ContentType attributes of a content-types Default entry into strings;
 * the element allows no children, so any child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.parser.xml.contenttypes;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DefaultEntry extends XmlElementNode {
    public String extension;
    public String contentType;

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {
      // getValue(String) looks the attribute up by qualified name. An absent attribute gives null
      // and the String copy throws NullPointerException, so both attributes are required.
      String extension = attrs.getValue("Extension");

      this.extension = new String(extension);

      String contentType = attrs.getValue("ContentType");

      this.contentType = new String(contentType);

  }

  @Override
  public final XmlElementNode createChild(String name) {
      throw new RuntimeException("Element 'CT_Default' sholdn't have child element '" + name + "'!");
  }

}
