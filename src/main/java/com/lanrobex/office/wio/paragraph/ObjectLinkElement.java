/*
 * Reads the attributes of an "objectLink" element into an Indent and hands it to an
 * ObjectLinkHandler as soon as the start tag has been read. Each known attribute lands in a fixed
 * Indent field; for example, progId goes to right and shapeId to end.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Indent;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class ObjectLinkElement
    extends ControlHandler
{
  private ObjectLinkHandler listener;
  private Indent link;

  public static abstract interface ObjectLinkHandler
  {
    public abstract void accept(Indent link);
  }

  public ObjectLinkElement(ObjectLinkHandler listener)
  {
    super("objectLink");
    this.listener = listener;
    this.link = new Indent();
    this.link.setValue("objectLink");
  }

  @Override
  public final void startElement(String qName,
      Attributes attributes, XmlDocumentHandler handler)
      throws UnexpectedElementException
  {
    super.startElement(qName, attributes, handler);
    // As in the other parsers, the prefix is joined directly to each attribute name, so a "w:"
    // prefix gives keys such as "w:drawAspect".
    String prefix = handler.findNamespaceById(-1).prefix;
    String drawAspect = attributes.getValue(prefix + "drawAspect");
    if (drawAspect != null) {
      this.link.left = drawAspect;
    }
    String id = attributes.getValue(prefix + "id");
    if (id != null) {
      this.link.start = id;
    }
    String progId = attributes.getValue(prefix + "progId");
    if (progId != null) {
      this.link.right = progId;
    }
    String shapeId = attributes.getValue(prefix + "shapeId");
    if (shapeId != null) {
      this.link.end = shapeId;
    }
    String fieldCodes = attributes.getValue(prefix + "fieldCodes");
    if (fieldCodes != null) {
      this.link.firstLine = fieldCodes;
    }
    String updateMode = attributes.getValue(prefix + "updateMode");
    if (updateMode != null) {
      this.link.hanging = updateMode;
    }
    String lockedField = attributes.getValue(prefix + "lockedField");
    if (lockedField != null) {
      this.link.children = lockedField;
    }
    // Delivery happens here instead of in an end step, so the listener gets the link once per
    // start tag. Only the attributes present on the tag are set, and the other fields stay as the
    // constructor left them.
    this.listener.accept(this.link);
  }
}
