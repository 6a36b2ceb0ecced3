/*
 * Reads a VML textbox element: startElement copies its attributes, handleChild sends a txbxContent
 * child to a TextboxContentElement whose content returns through accept and is added to the
 * ShapeGroup, and finish then hands the group to the listener. The handler itself uses namespace
 * id -5 while its prefixed attributes use the prefix of id -6 and its content child is matched in
 * id -1, the reverse of the effect handlers' -6 and -5.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.document.element.TextBoxContent;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.TextboxContentElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a VML textbox element and hands the collected {@link ShapeGroup} to its listener
 * once the element ends.
 */
public final class TextBox extends TypedElement implements
		TextboxContentElement.TextboxContentHandler {
  public ShapeGroup textBox;
  protected TextBoxListener listener;

  public interface TextBoxListener {
    void accept(ShapeGroup textBox);
  }

  public TextBox(TextBoxListener listener) {
    super(-5, "textbox");
    if (listener != null)
      this.listener = listener;
    textBox = new ShapeGroup();
    textBox.setElementName("textbox");
  }

  @Override
  protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
    super.finish(handler);
    listener.accept(textBox);
  }

  @Override
  public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler) throws UnexpectedElementException {
    super.startElement(uri, atts, handler);
    // insetmode and singleclick are the only attributes read with this prefix; id, inset and style
    // are read by bare name.
    String prefix = handler.findNamespaceById(-6).prefix;

    String value = atts.getValue("id");
    if (value != null)
      textBox.id = value;

    value = atts.getValue("inset");
    if (value != null)
      textBox.inset = value;

    value = atts.getValue(prefix + "insetmode");
    if (value != null)
      textBox.insetMode = value;

    value = atts.getValue(prefix + "singleclick");
    if (value != null)
      textBox.singleClick = value;

    value = atts.getValue("style");
    if (value != null)
      textBox.style = value;
  }

  @Override
  public final void handleChild(XmlDocumentHandler handler, String uri, Attributes atts) throws SAXException {
    String localName = getLocalName(uri, handler.findNamespaceById(-1));
    if ("txbxContent".equals(localName)) {
      startChild(new TextboxContentElement(this), handler, uri, atts);
    } else {
      // Any other child is skipped and contributes nothing to the group.
      handler.enterSkipMode();
    }
  }

  @Override
  public final void accept(TextBoxContent blockContainer) {
    // Each call adds one more child, so repeated txbxContent elements all accumulate in the group
    // before finish reports it.
    textBox.addChild(blockContainer);
  }

}
