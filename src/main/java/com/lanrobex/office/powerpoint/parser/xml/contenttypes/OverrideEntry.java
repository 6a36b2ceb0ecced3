/*
 * Reads the ContentType and PartName attributes of a content-types Override entry into strings;
 * the element allows no children, so any child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.parser.xml.contenttypes;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OverrideEntry extends XmlElementNode {
    public String contentType;
    public String partName;

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {
      // Lookup is by qualified name. If either attribute is absent, getValue returns null and the
      // String copy throws NullPointerException.
      String contentType = attrs.getValue("ContentType");

      this.contentType = new String(contentType);

      String partName = attrs.getValue("PartName");

      this.partName = new String(partName);

  }

  @Override
  public final XmlElementNode createChild(String name) {
      throw new RuntimeException("Element 'CT_Override' sholdn't have child element '" + name + "'!");
  }

}
