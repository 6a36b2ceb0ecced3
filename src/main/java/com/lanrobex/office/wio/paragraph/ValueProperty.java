/*
 * Reads the val attribute of a simple property element, whose tag is given to the constructor,
 * into a Shading with the tag as its value and val as its fill. It passes that Shading to a
 * ValueHandler at the start tag, not at the end.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class ValueProperty
    extends ControlHandler
{
  private ValueHandler listener;
  private Shading property;

  public static abstract interface ValueHandler
  {
    public abstract void accept(Shading element);
  }

  public ValueProperty(ValueHandler listener, String tag)
  {
    super(tag);
    this.listener = listener;
    this.property = new Shading();
    this.property.setValue(tag);
  }

  @Override
  public final void startElement(String qName,
      Attributes attributes, XmlDocumentHandler handler)
      throws UnexpectedElementException
  {
    super.startElement(qName, attributes, handler);
    String prefix = handler.findNamespaceById(-1).prefix;
    String val = attributes.getValue(prefix + "val");
    if (val != null) {
      this.property.fill = val;
    }
    // Called once per start tag, whether or not val is present. Without val, fill keeps whatever
    // the Shading constructor gave it.
    this.listener.accept(this.property);
  }
}
