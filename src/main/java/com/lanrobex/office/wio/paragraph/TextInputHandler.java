/*
 * Parses a textInput element into a ConditionNode named "textInput". handleChild sends type to a
 * TypeHandler, which reports a LiteralValue; default and format to ValElement parsers, which
 * report a TableStyle; and maxLength to a ValueAttributeParser, which reports an Alias2. All three
 * callbacks add to the same node, which reaches the Listener from finish once the element ends.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.ConditionNode;
import com.lanrobex.office.document.element.LiteralValue;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser for the <code>&lt;textInput&gt;</code> element. The result
 * is handed over to the parent handler.
 */
public final class TextInputHandler extends TypedElement implements TypeHandler.Listener, 
    ValElement.Listener, ValueAttributeParser.ValueAttributeSink {
  
  /**
   * Parent parser that receives the finished node.
   */
  private Listener parent;
  /**
   * Collects every child result; created in the constructor and handed over in finish.
   */
  private ConditionNode node;
  
  public TextInputHandler(Listener parent) {
    super("textInput");
    this.parent = parent;
    this.node = new ConditionNode();
    this.node.setElementName("textInput");
  }

  @Override
  protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
    // Base end handling completes before the parent is notified.
    super.finish(handler);
    this.parent.accept(this.node);
  }
  
  @Override
  public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document) throws UnexpectedElementException {
    super.startElement(uri, attributes, document);
  }

  @Override
  public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes) throws SAXException {
    // Namespace-free child name used to choose the parser.
    String localName = getLocalName(uri, handler);
    
    if("type".equals(localName)) {
      TypeHandler dlg = new TypeHandler(this);
      startChild(dlg, handler, uri, attributes);
    } else if("default".equals(localName)) {
      // The default child is recorded under the name "default2" rather than its own element name.
      ValElement dlg = new ValElement(this, "default2");
      startChild(dlg, handler, uri, attributes);
    } else if("maxLength".equals(localName)) {
      // maxLength is read as a named value and reported as an Alias2.
      ValueAttributeParser dlg = new ValueAttributeParser(this, "maxLength");
      startChild(dlg, handler, uri, attributes);
    } else if("format".equals(localName)) {
      ValElement dlg = new ValElement(this, "format");
      startChild(dlg, handler, uri, attributes);
    } else {
      // Any other child is skipped.
      handler.enterSkipMode();
    }
  }

  @Override
  public final void accept(LiteralValue node) {
    this.node.addChild(node);
  }

  @Override
  public final void accept(TableStyle style) {
    this.node.addChild(style);
  }

  @Override
  public final void accept(Alias2 alias) {
    this.node.addChild(alias);
  }
  
  public static interface Listener {
    /**
     * Receives the textInput node after its end tag.
     */
    public void accept(ConditionNode node);
  }

}
