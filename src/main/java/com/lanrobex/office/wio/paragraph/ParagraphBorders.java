/*
 * Parses a "pBdr" element into a document ParagraphBorders and passes it to a
 * ParagraphBordersHandler when the element ends. Each of the six side children (top, left, bottom,
 * right, between, bar) is parsed by a TableBorder that is given that side's tag. The TableBorder
 * reports a BorderLine back through accept, where it is appended.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphBorders
    extends TypedElement
    implements TableBorder.TableBorderListener
{
  private ParagraphBordersHandler listener;
  private com.lanrobex.office.document.element.ParagraphBorders borders;

  public static abstract interface ParagraphBordersHandler
  {
    public abstract void accept(com.lanrobex.office.document.element.ParagraphBorders borders);
  }

  public ParagraphBorders(ParagraphBordersHandler listener)
  {
    super("pBdr");
    this.listener = listener;
    this.borders = new com.lanrobex.office.document.element.ParagraphBorders();
    this.borders.setValue("pBdr");
  }

  @Override
  protected final void finish(XmlDocumentHandler handler)
      throws UnexpectedElementException
  {
    super.finish(handler);
    // Called after all side children have reported, so the handler gets the full set. A pBdr with
    // no known children is still passed on, with an empty child list.
    this.listener.accept(this.borders);
  }

  @Override
  public final void startElement(String qName,
      Attributes attributes, XmlDocumentHandler handler)
      throws UnexpectedElementException
  {
    // No attributes are read from pBdr itself; only the base start handling runs.
    super.startElement(qName, attributes, handler);
  }

  @Override
  public final void handleChild(XmlDocumentHandler handler, String qName,
      Attributes attributes) throws SAXException
  {
    String name = getLocalName(qName, handler);
    if ("top".equals(name)) {
      startChild(new TableBorder(this, "top"), handler, qName, attributes);
    } else if ("left".equals(name)) {
      startChild(new TableBorder(this, "left"), handler, qName, attributes);
    } else if ("bottom".equals(name)) {
      startChild(new TableBorder(this, "bottom"), handler, qName, attributes);
    } else if ("right".equals(name)) {
      startChild(new TableBorder(this, "right"), handler, qName, attributes);
    } else if ("between".equals(name)) {
      startChild(new TableBorder(this, "between"), handler, qName, attributes);
    } else if ("bar".equals(name)) {
      startChild(new TableBorder(this, "bar"), handler, qName, attributes);
    } else {
      // Unknown child names add no BorderLine.
      handler.enterSkipMode();
    }
  }

  @Override
  public final void accept(BorderLine element)
  {
    // Sides are appended in arrival order, and nothing prevents a repeated side from being added
    // twice.
    this.borders.addChild(element);
  }
}
