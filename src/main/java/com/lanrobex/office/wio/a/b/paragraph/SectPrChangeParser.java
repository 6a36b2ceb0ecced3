/*
 * Parses a sectPrChange element and reports it to a SectPrChangeListener. Revision id, author and
 * date from the start tag are sent to the listener at once. The nested sectPr child is parsed by a
 * SectionPropertiesParser that reports back through onSectionProperties, and the collected
 * properties are passed on in finish. The listener is held weakly and must still be reachable at
 * both start and finish.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docx.paragraph.SectionPropertiesParser;
import com.lanrobex.office.wio.docmodel.base.BorderProps;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.StringValue;

public final class SectPrChangeParser extends RuleSetElement
   implements SectionPropertiesParser.SectionPropertiesListener {
   /**
    * Holds the parsed section properties under property 1808. It is created in the constructor,
    * set to null after each finish, and recreated by onSectionProperties when needed.
    */
   protected BorderProps sectPr;
   protected WeakReference<SectPrChangeListener> listener;

   @Override
   public final void onSectionProperties(PageDefaults sectionProperties)
      throws UnexpectedElementException {
      if(this.sectPr == null) {
         this.sectPr = new BorderProps();
      }

      this.sectPr.setProperty(1808, new ObjectValue(sectionProperties));
   }

   @Override
   protected final void finish(XmlDocumentHandler docHandler)
      throws UnexpectedElementException {
      super.finish(docHandler);
      // If no sectPr child was parsed since the previous finish, the listener receives null. On
      // the first use it receives the empty object made by the constructor.
      this.listener.get().setSectPr(this.sectPr);
      this.sectPr = null;
   }

   @Override
   public final void startElement(String name, Attributes atts,
      XmlDocumentHandler docHandler) throws UnexpectedElementException {
      super.startElement(name, atts, docHandler);
      // Each value is wrapped in a StringValue as read, with no check for absence.
      String revisionIdValue = this.getAttribute(atts, "id", docHandler);
      String revisionAuthorValue = this.getAttribute(atts, "author", docHandler);
      String revisionDateValue = this.getAttribute(atts, "date", docHandler);
      this.listener.get().setRevisionId(new StringValue(revisionIdValue));
      this.listener.get().setRevisionDate(new StringValue(revisionDateValue));
      this.listener.get().setRevisionAuthor(new StringValue(revisionAuthorValue));
   }

   public interface SectPrChangeListener {
      void setSectPr(BorderProps paramBorderProps);

      void setRevisionId(StringValue paramStringValue);

      void setRevisionAuthor(StringValue paramStringValue);

      void setRevisionDate(StringValue paramStringValue);
   }

   public SectPrChangeParser(DocumentContext context,
      SectPrChangeListener listener) {
      super("sectPrChange");
      this.listener = new WeakReference<>(listener);
      // The only rule routes the sectPr child to a SectionPropertiesParser whose listener is this
      // object, which is how onSectionProperties gets called.
      this.rules = new ElementRule[] {
         new DefaultElementHandler("sectPr",
            new SectionPropertiesParser(context,
               ((SectionPropertiesParser.SectionPropertiesListener)this)))};
      this.sectPr = new BorderProps();
   }
}
