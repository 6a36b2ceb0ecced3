/*
 * Copies the font attributes of an rFonts element, nine lookups in all, into a BreakProperty named
 * "rFonts" and hands it to the Listener as soon as the element starts. Each attribute is looked up
 * under the same namespace prefix, and one that is absent leaves its field untouched.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BreakProperty;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parser for the <code>&lt;rFonts&gt;</code> tag. The result
 * is handed over to the parent parser.
 */
public final class RFontsHandler extends ControlHandler {

  private Listener parent;
  private BreakProperty node;
  
  public RFontsHandler(Listener parent) {
    super("rFonts");
    this.parent = parent;
    this.node = new BreakProperty();
    this.node.setElementName("rFonts");
  }
  
  @Override
  public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document) 
      throws UnexpectedElementException {
    super.startElement(uri, attributes, document);
    // Prefix of the namespace found under id -1, prepended to every attribute name below.
    final String prefix = document.findNamespaceById(-1).prefix;
    
    // Lookups run one by one and reuse value; each non-null result is copied to the field of the
    // same name.
    String value = attributes.getValue(prefix + "hint");
    if(value != null) {
      this.node.hint = value;
    }
    
    value = attributes.getValue(prefix + "ascii");
    if(value != null) {
      this.node.ascii = value;
    }
    
    value = attributes.getValue(prefix + "hAnsi");
    if(value != null) {
      this.node.hAnsi = value;
    }
    
    value = attributes.getValue(prefix + "eastAsia");
    if(value != null) {
      this.node.eastAsia = value;
    }
    
    value = attributes.getValue(prefix + "cs");
    if(value != null) {
      this.node.cs = value;
    }
    
    value = attributes.getValue(prefix + "asciiTheme");
    if(value != null) {
      this.node.asciiTheme = value;
    }
    
    value = attributes.getValue(prefix + "hAnsiTheme");
    if(value != null) {
      this.node.hAnsiTheme = value;
    }
    
    value = attributes.getValue(prefix + "eastAsiaTheme");
    if(value != null) {
      this.node.eastAsiaTheme = value;
    }
    
    value = attributes.getValue(prefix + "cstheme");
    if(value != null) {
      this.node.csTheme = value;
    }
    
    // Handed over at start time, after all nine lookups have been made.
    this.parent.accept(this.node);
  }
  
  public static interface Listener {
    public void accept(BreakProperty node);
  }

}
