/*
 * Reads a statusText element's type and val attributes into a PairNode named "statusText" and
 * hands it to the Listener as soon as the element starts.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.PairNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses the <code>&lt;statusText&gt;</code> element
 * and hands over the result to the parent parser.
 */
public final class StatusTextHandler extends ControlHandler {

   private Listener parent;
   private PairNode node;
   
   public StatusTextHandler(Listener parent) {
     super("statusText");
     this.parent = parent;
     this.node = new PairNode();
     this.node.setElementName("statusText");
   }
   
   @Override
   public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document) throws UnexpectedElementException {
     super.startElement(uri, attributes, document);
     
     // Prefix of the namespace found under id -1, used to qualify both attribute names.
     final String prefix = document.findNamespaceById(-1).prefix;
     
     String value = attributes.getValue(prefix + "type");
     if(value != null) {
       // type becomes the pair's key; a missing attribute leaves the key unchanged.
       this.node.key = value;
     }
     
     value = attributes.getValue(prefix + "val");
     if(value != null) {
       // val becomes the pair's value.
       this.node.value = value;
     }
     
     // Handed over at start time, after both attributes have been read.
     this.parent.accept(this.node);
   }
   
   public static interface Listener {
     public void accept(PairNode node);
   }
   
}
