/*
 * Collects the Default and Override entries of a content-types document into two lists in document
 * order. Each entry's node is added to its list and then returned, so its attributes are filled
 * after it is listed. Any other child name raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.parser.xml.contenttypes;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Types extends XmlElementNode {
    /**
     * Both lists start empty and keep duplicates; nothing here checks that extensions or part
     * names are unique.
     */
    public List<DefaultEntry> defaults = new ArrayList<DefaultEntry>();
    public List<OverrideEntry> overrides = new ArrayList<OverrideEntry>();

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {

  }

  @Override
  public final XmlElementNode createChild(String name) {
      if ("Default".equals(name)) {
          // default is a Java keyword, so the local variable takes a trailing underscore.
          DefaultEntry default_ = new DefaultEntry();
          defaults.add(default_);
          return default_;
      }
      if ("Override".equals(name)) {
          OverrideEntry override = new OverrideEntry();
          overrides.add(override);
          return override;
      }
      throw new RuntimeException("Element 'CT_Types' sholdn't have child element '" + name + "'!");
  }

}
