/*
 * Parses an "object" element into a ParagraphSection and hands it to an ObjectHandler once the
 * element ends. startElement copies two attributes onto the section. handleChild starts a
 * dedicated handler for each known child kind and passes itself as that handler's callback, and
 * the callback methods append whatever those handlers report to the section. The section is built
 * up across all these calls and is passed on only in finish, so the listener sees the children in
 * the order they arrived.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ObjectEmbedElement;
import com.lanrobex.office.document.element.DrawingContainer;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.Indent;
import com.lanrobex.office.document.element.ParagraphSection;
import com.lanrobex.office.document.element.ThreeAttrNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ObjectElement
    extends TypedElement
    implements
	EmbeddedObjectHandler.EmbeddedObjectCallback,
	ObjectLinkElement.ObjectLinkHandler,
	ControlHandler.ControlListener,
	DrawingHandler.DrawingListener,
	SubDocHandler.SubDocSink {
  private ObjectHandler listener;
  /**
   * Owned by this parser and filled in place; this same instance reaches the listener in finish.
   */
  private ParagraphSection section;
  
  public ObjectElement(ObjectHandler listener)
  {
    super("object");
    this.listener = listener;
    this.section = new ParagraphSection();
    this.section.setValue("object");
  }
  
  @Override
  protected final void finish(XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.finish(handler);
    // Runs after every child handler has reported back, so the section passed on already holds all
    // of its drawing, control, link and embed children.
    this.listener.accept(this.section);
  }
  
  @Override
  public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.startElement(qName, attributes, handler);
    // Attribute names are looked up as this prefix joined directly to the local name, so with a
    // prefix of "w:" the key is "w:dxaOrig".
    String prefix = handler.findNamespaceById(-1).prefix;
    String dxaOrig = attributes.getValue(prefix + "dxaOrig");
    // A missing attribute makes getValue return null and leaves the field as the constructor set
    // it.
    if (dxaOrig != null) {
      this.section.id = dxaOrig;
    }
    String dyaOrig = attributes.getValue(prefix + "dyaOrig");
    if (dyaOrig != null) {
      this.section.alias = dyaOrig;
    }
  }
  
  @Override
  public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes)
    throws SAXException
  {
    String name = getLocalName(qName, handler);
    if ("drawing".equals(name)) {
      startChild(new DrawingHandler(this), handler, qName, attributes);
    } else if ("control".equals(name)) {
      startChild(new ControlHandler(this), handler, qName, attributes);
    } else if ("objectLink".equals(name)) {
      startChild(new ObjectLinkElement(this), handler, qName, attributes);
    } else if ("objectEmbed".equals(name)) {
      startChild(new EmbeddedObjectHandler(this), handler, qName, attributes);
    } else if ("movie".equals(name)) {
      startChild(new SubDocHandler(this, "movie"), handler, qName, attributes);
    } else {
      // Any other child name, known or not, gets no handler and adds nothing to the section.
      handler.enterSkipMode();
    }
  }
  
  @Override
  public final void accept(DrawingContainer drawingContainer)
  {
    // Each callback appends rather than replaces, so repeated children of one kind are all kept.
    this.section.addChild(drawingContainer);
  }
  
  @Override
  public final void onControl(ThreeAttrNode threeAttrNode)
  {
    this.section.addChild(threeAttrNode);
  }
  
  @Override
  public final void accept(Indent element)
  {
    this.section.addChild(element);
  }
  
  @Override
  public final void accept(ObjectEmbedElement element)
  {
    this.section.addChild(element);
  }
  
  @Override
  public final void accept(Hyperlink2 element)
  {
    this.section.addChild(element);
  }
  
  public static abstract interface ObjectHandler
  {
    public abstract void accept(ParagraphSection section);
  }
}
