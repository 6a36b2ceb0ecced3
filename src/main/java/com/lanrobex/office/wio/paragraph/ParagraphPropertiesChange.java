/*
 * Handles a "pPrChange" element. startElement records its revision attributes. handleChild parses
 * a nested pPr through ParagraphProperties with this instance as the handler, and accept stores
 * the resulting properties as a child of the change. Because the nested pPr finishes before
 * pPrChange ends, finish hands the change on with the earlier properties already attached.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ParagraphStyleProperties;
import com.lanrobex.office.document.element.ParagraphPropertiesChangeElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses "pPrChange", a tracked change to paragraph properties, into a ParagraphPropertiesChangeElement that holds the
 * earlier pPr as a child.
 */
public final class ParagraphPropertiesChange
    extends TypedElement
    implements ParagraphProperties.ParagraphPropertiesHandler
{
  private ParagraphPropertiesChangeHandler listener;
  private ParagraphPropertiesChangeElement change;
  
  public ParagraphPropertiesChange(ParagraphPropertiesChangeHandler listener)
  {
    super("pPrChange");
    this.listener = listener;
    this.change = new ParagraphPropertiesChangeElement();
    // The ParagraphPropertiesChangeElement fields are used as slots: the revision id goes to id, the author to name,
    // and the date string to date.
    this.change.setValue("pPrChange");
  }
  
  @Override
  protected final void finish(XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.finish(handler);
    // Runs once at the end tag. A pPrChange with no pPr child is still delivered, with only its
    // attributes set.
    this.listener.accept(this.change);
  }
  
  @Override
  public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.startElement(qName, attributes, handler);
    // Keys are the prefix plus the local name, for example "w:author" with a "w:" prefix. Absent
    // attributes give null and leave the matching field unset.
    String prefix = handler.findNamespaceById(-1).prefix;
    String id = attributes.getValue(prefix + "id");
    if (id != null) {
      this.change.id = id;
    }
    String author = attributes.getValue(prefix + "author");
    if (author != null) {
      this.change.name = author;
    }
    String date = attributes.getValue(prefix + "date");
    if (date != null) {
      this.change.date = date;
    }
  }
  
  @Override
  public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes)
    throws SAXException
  {
    String name = getLocalName(qName, handler);
    if ("pPr".equals(name)) {
      startChild(new ParagraphProperties(this), handler, qName, attributes);
    } else {
      // Only pPr is parsed; any other child is skipped and adds nothing to the change.
      handler.enterSkipMode();
    }
  }
  
  @Override
  public final void accept(ParagraphStyleProperties paragraphStyleProperties)
  {
    // Appends, so several pPr children would all be kept, in order.
    this.change.addChild(paragraphStyleProperties);
  }
  
  public static abstract interface ParagraphPropertiesChangeHandler
  {
    public abstract void accept(ParagraphPropertiesChangeElement change);
  }
}
