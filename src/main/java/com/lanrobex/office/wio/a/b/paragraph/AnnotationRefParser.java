/*
 * Handles an annotationRef element by having its content sink append an annotation mark as soon as
 * the start tag is processed. The sink is held through a weak reference, so this parser does not
 * keep it reachable.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class AnnotationRefParser extends ControlHandler {
   protected WeakReference<ContentSink> listener;

   @Override
   public final void startElement(String name, Attributes atts,
      XmlDocumentHandler docHandler) throws UnexpectedElementException {
      super.startElement(name, atts, docHandler);
      // The mark is appended only after the base class has processed the start tag, and the weak
      // reference is dereferenced directly.
      this.listener.get().appendAnnotationMark();
   }

   public AnnotationRefParser(ContentSink l) {
      super("annotationRef");
      if(l != null) {
         this.listener = new WeakReference<>(l);
      }

   }
}
