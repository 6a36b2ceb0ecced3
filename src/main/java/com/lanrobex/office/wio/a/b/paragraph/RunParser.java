/*
 * Parses one run element and writes its text and inline objects through the context's
 * EditCommands. startElement fetches the writer and, on first use, builds a map from child local
 * names to handlers, each of which calls back into this parser as its ContentSink. Run properties
 * arrive through apply from the RunPropertiesParser. Plain text stays open until flushRunProps
 * closes it as a span, while markers, images and symbols are written as spans of their own. A
 * deferred attribute, set by addRunAttribute, is attached to the next text or symbol, and most
 * marker and image methods do nothing while it is pending. finish flushes pending text and clears
 * the properties.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.VmlShapeConverter;
import com.lanrobex.office.wio.wrap.compat.AlternateContentHandler;
import com.lanrobex.office.wio.convert.docx.drawing.DrawingHandler;
import com.lanrobex.office.wio.values.EmptyElementHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

import java.nio.CharBuffer;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunParser extends TypedElement
   implements
   RunPropertiesParser.PropertiesListener,
   ContentSink{
   /**
    * True while an attribute waits for the next text or symbol; cleared by appendText or by
    * setFieldInt with a font id.
    */
   protected boolean deferredStart;
   /**
    * Property id and value to attach once the deferred attribute is consumed.
    */
   protected int deferredAttr;
   protected boolean inElement;
   protected int deferredValue;
   /**
    * Characters written since the last span was closed; flushRunProps only closes a span when this
    * is positive.
    */
   protected int textCount;
   /**
    * Only index 0 is used, to hold a single symbol character.
    */
   protected char[] charBuf;
   protected TextDefaults runProps;
   protected EditCommands contentWriter;
   /**
    * Set through setFootnoteRef and setEndnoteRef; flushRunProps stamps these onto runProps when
    * it closes a span.
    */
   boolean footnoteFlag = false;
   String footnoteId = "";
   String footnoteAuthor = "";
   boolean endnoteFlag = false;
   String endnoteId = "";
   String endnoteAuthor = "";
   protected RunPropertiesParser rPrParser;
   protected HashMap<String, ElementHandler> elementHandlers;
   protected DocumentContext context;

   /**
    * Callback for an empty noBreakHyphen element; it reaches the run parser through the holder's
    * weakRef. It writes U+2011 as plain text, so the hyphen joins the open text rather than
    * forming its own span.
    */
   static final class NoBreakHyphenAction extends WeakHolder<RunParser>
      implements EmptyElementHandler.EmptyElementCallback {
      public NoBreakHyphenAction(RunParser runParser) {
         super(runParser);
      }

      @Override
      public final void run() throws UnexpectedElementException {
         if(!this.weakRef.get().deferredStart) {
            this.weakRef.get().contentWriter.appendText("\u2011");
         }

         ++this.weakRef.get().textCount;
      }
   }

   /**
    * Unlike the no-break hyphen, this goes through appendMarker and so becomes a separate flagged
    * span.
    */
   static final class SoftHyphenAction extends WeakHolder<RunParser>
      implements EmptyElementHandler.EmptyElementCallback {
      public SoftHyphenAction(RunParser runParser) {
         super(runParser);
      }

      @Override
      public final void run() throws UnexpectedElementException {
         if(!this.weakRef.get().deferredStart) {
            this.weakRef.get().appendMarker("\ue00b");
         }

      }
   }

   /**
    * Writes its marker as a separate flagged span, skipped while an attribute is deferred.
    */
   static final class SeparatorAction extends WeakHolder<RunParser>
      implements EmptyElementHandler.EmptyElementCallback {
      public SeparatorAction(RunParser runParser) {
         super(runParser);
      }

      @Override
      public final void run() throws UnexpectedElementException {
         if(!this.weakRef.get().deferredStart) {
            this.weakRef.get().appendMarker("\ue008");
         }

      }
   }

   /**
    * Same pattern as SeparatorAction, with a different marker character.
    */
   static final class ContinuationSeparatorAction extends
      WeakHolder<RunParser> implements EmptyElementHandler.EmptyElementCallback {
      public ContinuationSeparatorAction(RunParser runParser) {
         super(runParser);
      }

      @Override
      public final void run() throws UnexpectedElementException {
         if(!this.weakRef.get().deferredStart) {
            this.weakRef.get().appendMarker("\ue009");
         }

      }
   }

   /**
    * Looks the name up in the context's endnote table and passes the index on as property 124.
    * When val is true, the attribute is deferred instead of being written at once.
    */
   @Override
   public final void setFlag(String name, boolean val) {
      int attr = this.context.getEndnoteIndex(name);
      this.addRunAttribute(attr, 124, "\ue003", val);
   }

   /**
    * Same as setFlag, but looks the name up in the footnote table and uses property 125.
    */
   @Override
   public final void setFlagAlt(String name, boolean val) {
      int attr = this.context.getFootnoteIndex(name);
      this.addRunAttribute(attr, 125, "\ue004", val);
   }

   /**
    * Forwards with wrap type 0.
    */
   @Override
   public final void addInlineImage(String id, int width, int height,
      UnknownData moreInfo) throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.addFloatingImage(id, width, height, 0, moreInfo);
      }

   }

   /**
    * Closes pending text, then writes one marker character as its own span. The span carries a
    * copy of the run properties plus the image index the context assigns to id. A size is added
    * only when both dimensions are non-negative, for example 100 by -1 leaves it unset. Any extra
    * data is added as well. Afterwards the wrap type is recorded on the context.
    */
   @Override
   public final void addFloatingImage(String id, int width, int height,
      int wrapType, UnknownData moreInfo) throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.flushRunProps();
         if(this.runProps == null) {
            this.runProps = new TextDefaults();
         }

         if(this.runProps != null) {
            TextDefaults iprops = new TextDefaults();
            iprops = (TextDefaults)this.runProps.copy();
            int index = this.context.getIdByName(id);
            iprops.setProperty(121, IntProperty.valueOf(index));
            if(width >= 0 && height >= 0) {
               iprops.setProperty(122, new SizeValue(width, height));
            }

            if(moreInfo != null) {
               iprops.setProperty(1, moreInfo);
            }

            this.contentWriter.appendText("\ue001");
            this.contentWriter.setSpanProperties(iprops);
            this.contentWriter.endSpan();
            this.context.setWrapType(wrapType);
         }
      }

   }

   /**
    * A shape the converter cannot turn into a PositionedShape writes nothing. Otherwise the shape
    * is registered with the context and its index goes on a fresh property set, so the span does
    * not inherit the run properties.
    */
   @Override
   public final void addDrawingObject(Attribute vmlShapeObject) {
      if(!this.deferredStart) {
         this.flushRunProps();
         VmlShapeConverter converter = new VmlShapeConverter(vmlShapeObject,
            this.context.getShapeDefaults(), this.context);
         PositionedShape shapeProps = converter.getText();
         if(shapeProps != null) {
            TextDefaults iprops = new TextDefaults();
            int index = this.context.addShape(shapeProps);
            iprops.setProperty(139, IntProperty.valueOf(index));
            this.contentWriter.appendText("\ue008");
            this.contentWriter.setSpanProperties(iprops);
            this.contentWriter.endSpan();
         }
      }

   }

   @Override
   public final void setFieldShort(String id, Short val) {
      this.context.setShortValue(id, val);
   }

   /**
    * With a null id, the low 16 bits of val are appended as ordinary text, so 0x1F600 becomes
    * 0xF600. Otherwise id names a font whose index is set on two properties of a copy of the run
    * properties. The character is then written as its own span, and a pending deferred attribute
    * is consumed into it. This branch leaves textCount unchanged.
    */
   @Override
   public final void setFieldInt(String id, int val) {
      if(id == null) {
         this.charBuf[0] = (char)(val & '\uffff');
         this.appendText(this.charBuf, 0, 1);
      } else {
         int index = this.context.getFontIndex(id);
         TextDefaults iprops = new TextDefaults();
         if(this.runProps != null) {
            iprops = (TextDefaults)this.runProps.copy();
         }

         iprops.setProperty(100, IntProperty.valueOf(index));
         iprops.setProperty(103, IntProperty.valueOf(index));
         this.flushRunProps();
         if(this.deferredStart) {
            this.deferredStart = false;
            iprops.setProperty(this.deferredAttr,
               IntProperty.valueOf(this.deferredValue));
         }

         this.contentWriter.setSpanProperties(iprops);
         this.charBuf[0] = (char)(val & '\uffff');
         CharBuffer data = CharBuffer.wrap(this.charBuf, 0, 1);
         this.contentWriter.appendText(data);
         this.contentWriter.endSpan();
      }

   }

   /**
    * Does nothing for a value of -1 or while another attribute is already deferred. Otherwise
    * pending text is closed first.
    */
   private void addRunAttribute(int value, int attr, String markerAttr,
      boolean deferred) {
      if(!this.deferredStart && value != -1) {
         this.flushRunProps();
         if(!deferred) {
            TextDefaults iprops = new TextDefaults();
            if(this.runProps != null) {
               iprops = (TextDefaults)this.runProps.copy();
            }
            // The marker is appended before the properties are set; the span then closes with the
            // copied run properties plus the attribute.
            this.contentWriter.appendText(markerAttr);
            iprops.setProperty(attr, IntProperty.valueOf(value));
            this.contentWriter.setSpanProperties(iprops);
            this.contentWriter.endSpan();
         } else {
            // the attribute is applied to the next text or symbol that follows
            this.deferredStart = true;
            this.deferredValue = value;
            this.deferredAttr = attr;
         }
      }
   }

   /**
    * The object is kept by reference, so flushRunProps can later add footnote and endnote
    * properties to it directly.
    */
   @Override
   public final void apply(TextDefaults props)
      throws UnexpectedElementException {
      this.runProps = props;
   }

   /**
    * This and the other marker methods below each write one marker character through appendMarker,
    * and they are skipped while an attribute is deferred.
    */
   @Override
   public final void appendEndnoteMark() {
      if(!this.deferredStart) {
         this.appendMarker("\ue007");
      }

   }

   @Override
   public final void appendPageBreak() throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.appendMarker("\ue000");
      }

   }

   @Override
   public final void appendColumnBreak() throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.appendMarker("\ue001");
      }

   }

   @Override
   public final void appendFootnoteMark() {
      if(!this.deferredStart) {
         this.appendMarker("\ue006");
      }

   }

   /**
    * Closes pending text first. A field the context already has is neither registered nor begun
    * again.
    */
   @Override
   public final void startField(String field) {
      this.flushRunProps();
      if(!this.context.hasField(field)) {
         this.context.registerField(field);
         this.context.beginField(field);
      }

   }

   /**
    * The tab is written as plain text and counted, so it ends up in the next span that
    * flushRunProps closes.
    */
   @Override
   public final void appendTab() {
      if(!this.deferredStart) {
         this.contentWriter.appendText("\t");
         ++this.textCount;
      }

   }

   @Override
   public final void appendAnnotationMark() throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.appendMarker("\ue00a");
      }

   }

   @Override
   public final void appendLineBreak() throws UnexpectedElementException {
      if(!this.deferredStart) {
         this.appendMarker("\ue002");
      }

   }

   /**
    * With a null context nothing else is set up, leaving rPrParser and charBuf null.
    */
   public RunParser(DocumentContext context) {
      super("r");
      if(context != null) {
         this.context = context;
         this.rPrParser = new RunPropertiesParser(this, context);
         this.charBuf = new char[20];
      }
   }

   /**
    * Pending text is closed before runProps is cleared, so it still receives this run's
    * properties, and the next run starts without them.
    */
   @Override
   protected final void finish(XmlDocumentHandler docHandler)
      throws UnexpectedElementException {
      super.finish(docHandler);
      this.flushRunProps();
      this.runProps = null;
   }

   /**
    * Text is always written. If an attribute is deferred, the text just written is closed at once
    * as its own span with the run properties plus that attribute. For example, with attribute 124
    * deferred at value 7, "abc" is written, the span closes with property 124 set to 7, and
    * textCount drops back to 0. Otherwise the text stays open until the next flush.
    */
   @Override
   public final void appendText(char[] ch, int start, int length) {
      this.textCount += length;
      CharBuffer data = CharBuffer.wrap(ch, start, length);
      this.contentWriter.appendText(data);
      if(this.deferredStart) {
         this.deferredStart = false;
         TextDefaults iprops = new TextDefaults();
         if(this.runProps != null) {
            iprops = (TextDefaults)this.runProps.copy();
         }
         iprops.setProperty(this.deferredAttr, IntProperty.valueOf(this.deferredValue));
         this.contentWriter.setSpanProperties(iprops);
         this.contentWriter.endSpan();
         this.textCount = 0;
      }

   }

   /**
    * The copy is taken before flushRunProps runs, so pending text is closed first and the marker
    * then gets a span of its own with property 126 set true.
    */
   protected final void appendMarker(String marker) {
      TextDefaults styleProps;
      if(this.runProps != null) {
         styleProps = (TextDefaults)this.runProps.copy();
      } else {
         styleProps = new TextDefaults();
      }

      styleProps.setProperty(126, BooleanValue.TRUE);
      this.flushRunProps();
      this.contentWriter.setSpanProperties(styleProps);
      this.contentWriter.appendText(marker);
      this.contentWriter.endSpan();
   }

   /**
    * Does nothing unless text is pending. If a footnote or endnote reference flag is on, its
    * properties are added to runProps in place, so they also remain on that object for later spans
    * of the same run. If runProps is still null, the span is closed without properties.
    */
   private void flushRunProps() {
      if(this.textCount > 0) {
         if(this.footnoteFlag) {
            if(this.runProps == null) {
               this.runProps = new TextDefaults();
            }

            this.runProps.setProperty(131, BooleanValue.TRUE);
            this.runProps.setProperty(1810, new StringValue(this.footnoteId));
            this.runProps.setProperty(1812, new StringValue(this.footnoteAuthor));
         }

         if(this.endnoteFlag) {
            if(this.runProps == null) {
               this.runProps = new TextDefaults();
            }

            this.runProps.setProperty(132, BooleanValue.TRUE);
            this.runProps.setProperty(1811, new StringValue(this.endnoteId));
            this.runProps.setProperty(1813, new StringValue(this.endnoteAuthor));
         }

         if(this.runProps != null) {
            this.contentWriter.setSpanProperties(this.runProps);
         }

         this.contentWriter.endSpan();
         this.textCount = 0;
      }

   }

   /**
    * Counters are reset and the writer is fetched again at every start. The handler map is built
    * only once and reused for later runs parsed by this instance.
    */
   @Override
   public final void startElement(String name, Attributes atts,
      XmlDocumentHandler docHandler) throws UnexpectedElementException {
      super.startElement(name, atts, docHandler);
      this.inElement = false;
      this.textCount = 0;
      if(this.elementHandlers == null) {
         this.elementHandlers = new HashMap<>();
         this.elementHandlers.put("br", new BreakElement(this));
         this.elementHandlers.put("t", new TextHandler(this));
         this.elementHandlers.put("delText", new DelTextElement(this));
         EmptyElementHandler emptyHandler = new EmptyElementHandler("noBreakHyphen",
            new RunParser.NoBreakHyphenAction(this));
         this.elementHandlers.put("noBreakHyphen", emptyHandler);
         emptyHandler = new EmptyElementHandler("softHyphen",
            new RunParser.SoftHyphenAction(this));
         this.elementHandlers.put("softHyphen", emptyHandler);
         emptyHandler = new EmptyElementHandler("separator",
            new RunParser.SeparatorAction(this));
         this.elementHandlers.put("separator", emptyHandler);
         emptyHandler = new EmptyElementHandler("continuationSeparator",
            new RunParser.ContinuationSeparatorAction(this));
         this.elementHandlers.put("continuationSeparator", emptyHandler);
         this.elementHandlers.put("footnoteReference",
            new FootnoteReferenceElement(this));
         this.elementHandlers.put("endnoteReference",
            new EndnoteReferenceElement(this));
         this.elementHandlers.put("commentReference",
            new CommentReferenceElement(this));
         this.elementHandlers.put("footnoteRef",
            new FootnoteRefElement(this));
         this.elementHandlers.put("endnoteRef", new EndnoteRefElement(this));
         this.elementHandlers.put("annotationRef", new AnnotationRefParser(this));
         this.elementHandlers.put("sym", new SymbolElement(this));
         this.elementHandlers.put("tab", new TabElement(this));
         this.elementHandlers.put("object",
            new ObjectElement(this, this.context));
         this.elementHandlers.put("pict",
            new PictHandler(this, this.context, false));
         this.elementHandlers.put("fldChar",
            new FieldCharElement(this.context));
         this.elementHandlers.put("instrText", new InstrText(this.context));
         this.elementHandlers.put("drawing",
            new DrawingHandler(this, this.context));
         this.elementHandlers.put("AlternateContent",
            new AlternateContentHandler(this, this.context));
      }

      this.contentWriter = this.context.getEditCommands();
   }

   /**
    * rPr goes to the properties parser. Other children are looked up first by local name, then by
    * the name resolved against the namespace registered under id -10. If neither lookup finds a
    * handler, the element is skipped.
    */
   @Override
   public final void handleChild(XmlDocumentHandler docHandler,
      String name, Attributes atts) throws SAXException {
      if(this.getLocalName(name, docHandler).compareTo("rPr") == 0) {
         this.startChild(this.rPrParser, docHandler, name, atts);
      } else {
         this.inElement = true;
         String localName = this.getLocalName(name, docHandler);
         ElementHandler handler = this.elementHandlers.get(localName);
         if(handler != null) {
            this.startChild(handler, docHandler, name, atts);
         } else {
            localName = getLocalName(name, docHandler.findNamespaceById(-10));
            handler = this.elementHandlers.get(localName);
            if(handler != null) {
               this.startChild(handler, docHandler, name, atts);
            } else {
               docHandler.enterSkipMode();
            }
         }
      }

   }

   /**
    * id and author are replaced only when flag is true, so clearing the flag keeps the previous
    * values.
    */
   public final void setFootnoteRef(boolean flag, String id, String author) {
      this.footnoteFlag = flag;
      if(flag) {
         this.footnoteId = id;
         this.footnoteAuthor = author;
      }

   }

   /**
    * Unlike setFootnoteRef, this overwrites id and author even when flag is false.
    */
   public final void setEndnoteRef(boolean flag, String id, String author) {
      this.endnoteFlag = flag;
      this.endnoteId = id;
      this.endnoteAuthor = author;
   }
}
