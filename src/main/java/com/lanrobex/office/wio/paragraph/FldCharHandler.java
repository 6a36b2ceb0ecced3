/*
 * Parses a fldChar element into a ChartNode named "fldChar". startElement copies the fldCharType,
 * fldLock and dirty attributes onto the node, and handleChild sends fldData to a TextHandler,
 * ffData to a FormFieldDataHandler and numberingChange to a NumberingChangeElement. Each of those
 * reports back through one of the accept methods, which add to the same node. The node is passed
 * to the Listener from finish, after the attributes and child results have been gathered.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ChartNode;
import com.lanrobex.office.document.element.Style;
import com.lanrobex.office.document.element.TableAlias;
import com.lanrobex.office.document.element.WorkbookNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the <code>&lt;fldChar&gt;</code> element. The contents
 * are handed over to the parent Parsing service.
 */
public final class FldCharHandler extends TypedElement
    implements FormFieldDataHandler.Listener, TextHandler.TextListener,
    NumberingChangeElement.NumberingChangeHandler {

  /**
   * Parent parser that receives the finished field character.
   */
  private Listener parent;
  /**
   * Receives attribute values at start and child results later; handed over in finish.
   */
  private ChartNode node;

  public FldCharHandler(Listener parent) {
    super("fldChar");

    this.parent = parent;
    this.node = new ChartNode();
    this.node.setElementName("fldChar");
  }

  @Override
  protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
    // Base end handling runs before the parent is notified.
    super.finish(handler);

    this.parent.accept(this.node);
  }

  @Override
  public final void startElement(String uri, Attributes attributes,
      XmlDocumentHandler document) throws UnexpectedElementException {

    super.startElement(uri, attributes, document);

    // Prefix of the namespace registered under id -1, used to form the qualified attribute names.
    final String prefix = document.findNamespaceById(-1).prefix;

    String value = attributes.getValue(prefix + "fldCharType");
    if (value != null) {
      // fldCharType is stored in name, fldLock in title and dirty in subtitle; a missing attribute
      // leaves the field unchanged.
      this.node.name = value;
    }

    value = attributes.getValue(prefix + "fldLock");
    if (value != null) {
      this.node.title = value;
    }

    value = attributes.getValue(prefix + "dirty");
    if (value != null) {
      this.node.subtitle = value;
    }
  }

  @Override
  public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes)
      throws SAXException {

    // Namespace-free child name used to choose the parser.
    String localName = getLocalName(uri, handler);
    if ("fldData".equals(localName)) {
      // fldData is read as text by a TextHandler under the name "fldData".
      TextHandler dlg = new TextHandler(this, "fldData");
      startChild(dlg, handler, uri, attributes);
    } else if ("ffData".equals(localName)) {
      // The nested form-field parser reports one WorkbookNode when its ffData element ends.
      FormFieldDataHandler dlg = new FormFieldDataHandler(this);
      startChild(dlg, handler, uri, attributes);
    } else if ("numberingChange".equals(localName)) {
      NumberingChangeElement dlg = new NumberingChangeElement(this);
      startChild(dlg, handler, uri, attributes);
    } else {
      // Any other child is skipped.
      handler.enterSkipMode();
    }
  }

  @Override
  public final void accept(TableAlias alias) {
    this.node.addChild(alias);
  }

  @Override
  public final void accept(WorkbookNode node) {
    this.node.addChild(node);
  }

  @Override
  public final void accept(Style style) {
    this.node.addChild(style);
  }
  
  /**
   * <p>This interface is implemented by the parent's handler service
   * to receive the parsed field character.</p>
   */
  public static interface Listener {
    
    /**
     * Receives the ChartNode after the fldChar end tag.
     */
    public void accept(ChartNode node);
  }

}
