/*
 * Parses a "p" element into a document Paragraph and hands it to a ParagraphHandler when the
 * element ends. startElement copies five revision-id attributes onto the paragraph. handleChild
 * maps each child element name to a handler that receives this instance as its callback, and every
 * callback method appends its result to the paragraph. Several handler classes serve more than one
 * element name because they take the tag as a constructor argument. The paragraph object is shared
 * state filled by all of these calls, and it is passed on only once, in finish.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentRevisionCollector;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Paragraph
    extends TypedElement
    implements
	HyperlinkListener,
	InlineContentsListener,
	ParagraphContainerListener,
	ElementVisitor,
	IdHandler.IdCallback,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	ParagraphPropertiesWithChange.ParagraphPropertiesListener,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	ProofErrHandler.ProofErrListener,
	RunHandler.RunListener,
	SdtElementHandler.SdtElementSink,
	BookmarkStartHandler2.BookmarkCallback,
	RevisionMarkElement.RevisionMarkHandler,
	BidiDirListener,
	ContentRevisionCollectorListener,
	Paragraph4Listener,
	SubDocHandler.SubDocSink {
  private ParagraphHandler listener;
  /**
   * Owned by this parser; the fully qualified name is needed because this parser class is itself
   * called Paragraph.
   */
  private com.lanrobex.office.document.element.Paragraph paragraph;
  
  public Paragraph(ParagraphHandler listener)
  {
    super("p");
    this.listener = listener;
    this.paragraph = new com.lanrobex.office.document.element.Paragraph();
    this.paragraph.setValue("p");
  }
  
  @Override
  protected final void finish(XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.finish(handler);
    // By the time the end tag reaches finish, all children have called back, so the listener
    // receives the paragraph with its full child list in arrival order.
    this.listener.accept(this.paragraph);
  }
  
  @Override
  public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.startElement(qName, attributes, handler);
    // Attribute keys are the prefix joined directly to the local name, so with "w:" the first
    // lookup is "w:rsidRPr".
    String prefix = handler.findNamespaceById(-1).prefix;
    // Each rsid attribute goes into a fixed field: rsidRPr to id, rsidR to alias, rsidDel to
    // title, rsidP to lang and rsidRDefault to val. An absent attribute gives null and leaves its
    // field untouched.
    String rsidRPr = attributes.getValue(prefix + "rsidRPr");
    if (rsidRPr != null) {
      this.paragraph.id = rsidRPr;
    }
    String rsidR = attributes.getValue(prefix + "rsidR");
    if (rsidR != null) {
      this.paragraph.alias = rsidR;
    }
    String rsidDel = attributes.getValue(prefix + "rsidDel");
    if (rsidDel != null) {
      this.paragraph.title = rsidDel;
    }
    String rsidP = attributes.getValue(prefix + "rsidP");
    if (rsidP != null) {
      this.paragraph.lang = rsidP;
    }
    String rsidRDefault = attributes.getValue(prefix + "rsidRDefault");
    if (rsidRDefault != null) {
      this.paragraph.val = rsidRDefault;
    }
  }
  
  @Override
  public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes)
    throws SAXException
  {
    // The order of the branches does not matter because each name matches exactly one of them.
    // Any prefix is dropped, so m:oMathPara and m:oMath match as well as the w: children.
    String name = qName.substring(qName.indexOf(':') + 1);
    // Trace: in "w:r" the colon is at index 1, so name becomes "r". A name with no colon gives
    // indexOf -1, and substring(0) keeps it whole. The namespace behind the prefix plays no part
    // in choosing a branch.
    if ("pPr".equals(name)) {
      // The properties child is parsed by ParagraphPropertiesWithChange. Its result comes back
      // through one of the accept methods and is appended like any other child, so it sits in the
      // child list at the point where it arrived.
      startChild(new ParagraphPropertiesWithChange(this), handler, qName, attributes);
    } else if ("customXml".equals(name)) {
      startChild(new CustomXmlBlockParser(this), handler, qName, attributes);
    } else if ("smartTag".equals(name)) {
      startChild(new SmartTagElement(this), handler, qName, attributes);
    } else if ("sdt".equals(name)) {
      startChild(new SdtElementHandler(this), handler, qName, attributes);
    } else if ("dir".equals(name)) {
      startChild(new BidiDirHandler(this), handler, qName, attributes);
    } else if ("bdo".equals(name)) {
      startChild(new BidiOverrideHandler(this), handler, qName, attributes);
    } else if ("r".equals(name)) {
      startChild(new RunHandler(this), handler, qName, attributes);
    } else if ("proofErr".equals(name)) {
      startChild(new ProofErrHandler(this), handler, qName, attributes);
    } else if ("permStart".equals(name)) {
      startChild(new PermStartHandler(this), handler, qName, attributes);
    } else if ("permEnd".equals(name)) {
      startChild(new PermissionEnd(this), handler, qName, attributes);
    } else if ("bookmarkStart".equals(name)) {
      // Plain bookmark starts use BookmarkStartHandler2, while the move-range starts below share
      // BookmarkStartHandler with their tag passed in. bookmarkEnd, the move-range ends and both
      // comment-range tags all go to BookmarkEndHandler, each with its own tag.
      startChild(new BookmarkStartHandler2(this), handler, qName, attributes);
    } else if ("bookmarkEnd".equals(name)) {
      startChild(new BookmarkEndHandler(this, "bookmarkEnd"), handler, qName, attributes);
    } else if ("moveFromRangeStart".equals(name)) {
      startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), handler, qName, attributes);
    } else if ("moveFromRangeEnd".equals(name)) {
      startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), handler, qName, attributes);
    } else if ("moveToRangeStart".equals(name)) {
      startChild(new BookmarkStartHandler(this, "moveToRangeStart"), handler, qName, attributes);
    } else if ("moveToRangeEnd".equals(name)) {
      startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), handler, qName, attributes);
    } else if ("commentRangeStart".equals(name)) {
      startChild(new BookmarkEndHandler(this, "commentRangeStart"), handler, qName, attributes);
    } else if ("commentRangeEnd".equals(name)) {
      startChild(new BookmarkEndHandler(this, "commentRangeEnd"), handler, qName, attributes);
    } else if ("customXmlInsRangeStart".equals(name)) {
      // The four customXml range pairs follow one pattern: each start goes to RevisionMarkElement
      // and each end to IdHandler, and each handler is given its own tag string.
      startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), handler, qName, attributes);
    } else if ("customXmlInsRangeEnd".equals(name)) {
      startChild(new IdHandler(this, "customXmlInsRangeEnd"), handler, qName, attributes);
    } else if ("customXmlDelRangeStart".equals(name)) {
      startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), handler, qName, attributes);
    } else if ("customXmlDelRangeEnd".equals(name)) {
      startChild(new IdHandler(this, "customXmlDelRangeEnd"), handler, qName, attributes);
    } else if ("customXmlMoveFromRangeStart".equals(name)) {
      startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), handler, qName, attributes);
    } else if ("customXmlMoveFromRangeEnd".equals(name)) {
      startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), handler, qName, attributes);
    } else if ("customXmlMoveToRangeStart".equals(name)) {
      startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), handler, qName, attributes);
    } else if ("customXmlMoveToRangeEnd".equals(name)) {
      startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), handler, qName, attributes);
    } else if ("ins".equals(name)) {
      // ins, del, moveFrom and moveTo share one handler class and are told apart only by the tag
      // string.
      startChild(new InlineContentElement(this, "ins"), handler, qName, attributes);
    } else if ("del".equals(name)) {
      startChild(new InlineContentElement(this, "del"), handler, qName, attributes);
    } else if ("moveFrom".equals(name)) {
      startChild(new InlineContentElement(this, "moveFrom"), handler, qName, attributes);
    } else if ("moveTo".equals(name)) {
      startChild(new InlineContentElement(this, "moveTo"), handler, qName, attributes);
    } else if ("oMathPara".equals(name)) {
      startChild(new OMathParaHandler(this), handler, qName, attributes);
    } else if ("oMath".equals(name)) {
      startChild(new OMathHandler(this), handler, qName, attributes);
    } else if ("fldSimple".equals(name)) {
      startChild(new FldSimpleElement(this), handler, qName, attributes);
    } else if ("hyperlink".equals(name)) {
      startChild(new HyperlinkHandler(this), handler, qName, attributes);
    } else if ("subDoc".equals(name)) {
      startChild(new SubDocHandler(this, "subDoc"), handler, qName, attributes);
    } else {
      // Any name not listed gets no handler and contributes nothing to the paragraph.
      handler.enterSkipMode();
    }
  }
  
  @Override
  public final void accept(Hyperlink2 element)
  {
    // Every accept method below does the same thing for a different element type: it appends to
    // the paragraph. Because they all append to one list, child order follows the order in which
    // handlers report back, not the order of these methods.
    this.paragraph.addChild(element);
  }
  
  @Override
  public final void accept(BlockContainer blockContainer)
  {
    this.paragraph.addChild(blockContainer);
  }
  
  @Override
  public final void accept(ParagraphContainer paragraphContainer)
  {
    this.paragraph.addChild(paragraphContainer);
  }
  
  @Override
  public final void accept(ElementRegistry elementRegistry)
  {
    this.paragraph.addChild(elementRegistry);
  }
  
  @Override
  public final void accept(ElementGroup elementGroup)
  {
    this.paragraph.addChild(elementGroup);
  }
  
  @Override
  public final void accept(InlineContents content)
  {
    this.paragraph.addChild(content);
  }
  
  @Override
  public final void accept(CustomXmlRangeEnd customXmlRangeEnd)
  {
    this.paragraph.addChild(customXmlRangeEnd);
  }
  
  @Override
  public final void accept(RevisionMark revisionMark)
  {
    this.paragraph.addChild(revisionMark);
  }
  
  @Override
  public final void accept(RangeStart rangeStart)
  {
    this.paragraph.addChild(rangeStart);
  }
  
  @Override
  public final void accept(RangeMarker rangeMarker)
  {
    this.paragraph.addChild(rangeMarker);
  }
  
  /**
   * Bookmark starts arrive through this separately named method instead of an accept overload, and
   * are appended the same way.
   */
  @Override
  public final void acceptBookmarkStart(NamedElement namedElement)
  {
    this.paragraph.addChild(namedElement);
  }
  
  @Override
  public final void accept(Language2 language2)
  {
    this.paragraph.addChild(language2);
  }
  
  @Override
  public final void accept(Endnote endnote)
  {
    this.paragraph.addChild(endnote);
  }
  
  @Override
  public final void accept(Caption caption)
  {
    this.paragraph.addChild(caption);
  }
  
  @Override
  public final void accept(Run run)
  {
    this.paragraph.addChild(run);
  }
  
  @Override
  public final void accept(ContentRevisionCollector contentRevisionCollector)
  {
    this.paragraph.addChild(contentRevisionCollector);
  }
  
  @Override
  public final void accept(SdtRun sdtRun)
  {
    this.paragraph.addChild(sdtRun);
  }
  
  @Override
  public final void accept(ElementContainer elementContainer)
  {
    this.paragraph.addChild(elementContainer);
  }
  
  @Override
  public final void accept(Paragraph4 paragraph4)
  {
    this.paragraph.addChild(paragraph4);
  }
  
  @Override
  public final void accept(com.lanrobex.office.document.element.ParagraphProperties paragraphProperties)
  {
    this.paragraph.addChild(paragraphProperties);
  }
  
  @Override
  public final void accept(BidiDir table2)
  {
    this.paragraph.addChild(table2);
  }
  
  /**
   * Receives the finished paragraph once per "p" element, called from finish.
   */
  public static abstract interface ParagraphHandler
  {
    public abstract void accept(com.lanrobex.office.document.element.Paragraph paragraph);
  }
}
