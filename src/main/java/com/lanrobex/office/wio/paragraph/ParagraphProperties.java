/*
 * Parses a "pPr" element into ParagraphStyleProperties and hands it to a
 * ParagraphPropertiesHandler when the element ends. handleChild picks a handler for each known
 * property element and passes itself as the callback; each callback appends the returned element
 * to the shared properties object. Many on/off properties go through ValueProperty, which reports
 * a Shading that carries the tag and the val attribute. ParagraphBorders reports through its own
 * accept overload. Nothing is delivered until finish, so the result holds every property in the
 * order it was reported.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.ParagraphSpacingElement;
import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.document.element.NumberingPropertiesElement;
import com.lanrobex.office.document.element.IndentationElement;
import com.lanrobex.office.document.element.ParagraphStyleProperties;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.FramePropertiesElement;
import com.lanrobex.office.document.element.TextDirectionElement;
import com.lanrobex.office.document.element.TabStopsElement;
import com.lanrobex.office.document.element.TableLabel;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.document.element.TextAlignmentElement;
import com.lanrobex.office.document.element.JustificationElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphProperties
    extends TypedElement
    implements FramePrHandler.FramePrListener, IndentHandler.IndentCallback, JustificationHandler.JustificationCallback,
    NumberingPropertiesHandler.NumberingPropertiesCallback, ValueProperty.ValueHandler, ParagraphBorders.ParagraphBordersHandler, 
		ShadingHandler.ShadingCallback, SpacingElement.Listener, ValElement.Listener, 
		TabsElement.Listener, TextAlignmentHandler.TextAlignmentListener, TextDirectionHandler.TextDirectionListener, 
		TextboxTightWrapElement.TextboxTightWrapHandler, CnfStyleHandler.CnfStyleListener, ValueAttributeParser.ValueAttributeSink
{
  private ParagraphPropertiesHandler listener;
  /**
   * Owned by this parser and filled by all the callbacks before it is handed on.
   */
  private ParagraphStyleProperties properties;
  
  public ParagraphProperties(ParagraphPropertiesHandler listener)
  {
    super("pPr");
    this.listener = listener;
    this.properties = new ParagraphStyleProperties();
    this.properties.setValue("pPr");
  }
  
  @Override
  protected final void finish(XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    super.finish(handler);
    // Delivers exactly once, after all child handlers have called back.
    this.listener.accept(this.properties);
  }
  
  @Override
  public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
    throws UnexpectedElementException
  {
    // No attributes are read from pPr itself.
    super.startElement(qName, attributes, handler);
  }
  
  @Override
  public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes)
    throws SAXException
  {
    String name = getLocalName(qName, handler);
    if ("pStyle".equals(name)) {
      // pStyle is read by ValElement rather than ValueProperty, so it comes back through the
      // ValElement.Listener interface and not with the on/off flags.
      startChild(new ValElement(this, "pStyle"), handler, qName, attributes);
    } else if ("keepNext".equals(name)) {
      // ValueProperty reports at its start tag, so a flag such as keepNext lands in
      // accept(Shading) with its tag as the value and its val, if any, in fill. A keepNext tag
      // with no val leaves fill as the Shading constructor set it.
      startChild(new ValueProperty(this, "keepNext"), handler, qName, attributes);
    } else if ("keepLines".equals(name)) {
      startChild(new ValueProperty(this, "keepLines"), handler, qName, attributes);
    } else if ("pageBreakBefore".equals(name)) {
      startChild(new ValueProperty(this, "pageBreakBefore"), handler, qName, attributes);
    } else if ("framePr".equals(name)) {
      startChild(new FramePrHandler(this), handler, qName, attributes);
    } else if ("widowControl".equals(name)) {
      startChild(new ValueProperty(this, "widowControl"), handler, qName, attributes);
    } else if ("numPr".equals(name)) {
      startChild(new NumberingPropertiesHandler(this), handler, qName, attributes);
    } else if ("suppressLineNumbers".equals(name)) {
      startChild(new ValueProperty(this, "suppressLineNumbers"), handler, qName, attributes);
    } else if ("pBdr".equals(name)) {
      // Borders are parsed by the ParagraphBorders parser in this package, which returns the
      // document-level ParagraphBorders to the accept overload that takes that type.
      startChild(new ParagraphBorders(this), handler, qName, attributes);
    } else if ("shd".equals(name)) {
      startChild(new ShadingHandler(this), handler, qName, attributes);
    } else if ("tabs".equals(name)) {
      startChild(new TabsElement(this), handler, qName, attributes);
    } else if ("suppressAutoHyphens".equals(name)) {
      startChild(new ValueProperty(this, "suppressAutoHyphens"), handler, qName, attributes);
    } else if ("kinsoku".equals(name)) {
      startChild(new ValueProperty(this, "kinsoku"), handler, qName, attributes);
    } else if ("wordWrap".equals(name)) {
      startChild(new ValueProperty(this, "wordWrap"), handler, qName, attributes);
    } else if ("overflowPunct".equals(name)) {
      startChild(new ValueProperty(this, "overflowPunct"), handler, qName, attributes);
    } else if ("topLinePunct".equals(name)) {
      startChild(new ValueProperty(this, "topLinePunct"), handler, qName, attributes);
    } else if ("autoSpaceDE".equals(name)) {
      startChild(new ValueProperty(this, "autoSpaceDE"), handler, qName, attributes);
    } else if ("autoSpaceDN".equals(name)) {
      startChild(new ValueProperty(this, "autoSpaceDN"), handler, qName, attributes);
    } else if ("bidi".equals(name)) {
      startChild(new ValueProperty(this, "bidi"), handler, qName, attributes);
    } else if ("adjustRightInd".equals(name)) {
      startChild(new ValueProperty(this, "adjustRightInd"), handler, qName, attributes);
    } else if ("snapToGrid".equals(name)) {
      startChild(new ValueProperty(this, "snapToGrid"), handler, qName, attributes);
    } else if ("spacing".equals(name)) {
      startChild(new SpacingElement(this), handler, qName, attributes);
    } else if ("ind".equals(name)) {
      startChild(new IndentHandler(this), handler, qName, attributes);
    } else if ("contextualSpacing".equals(name)) {
      startChild(new ValueProperty(this, "contextualSpacing"), handler, qName, attributes);
    } else if ("mirrorIndents".equals(name)) {
      startChild(new ValueProperty(this, "mirrorIndents"), handler, qName, attributes);
    } else if ("suppressOverlap".equals(name)) {
      startChild(new ValueProperty(this, "suppressOverlap"), handler, qName, attributes);
    } else if ("jc".equals(name)) {
      startChild(new JustificationHandler(this), handler, qName, attributes);
    } else if ("textDirection".equals(name)) {
      startChild(new TextDirectionHandler(this), handler, qName, attributes);
    } else if ("textAlignment".equals(name)) {
      startChild(new TextAlignmentHandler(this), handler, qName, attributes);
    } else if ("textboxTightWrap".equals(name)) {
      startChild(new TextboxTightWrapElement(this), handler, qName, attributes);
    } else if ("outlineLvl".equals(name)) {
      // outlineLvl and divId share ValueAttributeParser and differ only by the tag string.
      startChild(new ValueAttributeParser(this, "outlineLvl"), handler, qName, attributes);
    } else if ("divId".equals(name)) {
      startChild(new ValueAttributeParser(this, "divId"), handler, qName, attributes);
    } else if ("cnfStyle".equals(name)) {
      startChild(new CnfStyleHandler(this), handler, qName, attributes);
    } else {
      // Any other property name is skipped and leaves nothing in the result.
      handler.enterSkipMode();
    }
  }
  
  @Override
  public final void accept(TableStyle tableStyle)
  {
    // All callbacks append and none replaces an earlier entry, so a property that appears twice is
    // stored twice.
    this.properties.addChild(tableStyle);
  }
  
  @Override
  public final void accept(Shading shading)
  {
    // Receives every ValueProperty result, so this one method collects all the on/off flags, from
    // keepNext through suppressOverlap.
    this.properties.addChild(shading);
  }
  
  @Override
  public final void accept(FramePropertiesElement styleProperty)
  {
    this.properties.addChild(styleProperty);
  }
  
  @Override
  public final void accept(NumberingPropertiesElement numberingInfo)
  {
    this.properties.addChild(numberingInfo);
  }
  
  @Override
  public final void accept(com.lanrobex.office.document.element.ParagraphBorders paragraphBorders)
  {
    // The fully qualified type is needed because this package has its own parser named
    // ParagraphBorders.
    this.properties.addChild(paragraphBorders);
  }
  
  @Override
  public final void acceptShading(ColorProperty colorProperty)
  {
    this.properties.addChild(colorProperty);
  }
  
  @Override
  public final void accept(ParagraphSpacingElement documentProperties)
  {
    this.properties.addChild(documentProperties);
  }
  
  @Override
  public final void accept(IndentationElement pageSettings)
  {
    this.properties.addChild(pageSettings);
  }
  
  @Override
  public final void accept(TabStopsElement tableGrid)
  {
    this.properties.addChild(tableGrid);
  }
  
  @Override
  public final void accept(JustificationElement title)
  {
    this.properties.addChild(title);
  }
  
  @Override
  public final void accept(TextDirectionElement tableAttribute)
  {
    this.properties.addChild(tableAttribute);
  }
  
  @Override
  public final void accept(TextAlignmentElement tableTag)
  {
    this.properties.addChild(tableTag);
  }
  
  @Override
  public final void accept(TableLabel tableLabel)
  {
    this.properties.addChild(tableLabel);
  }
  
  @Override
  public final void accept(Alias2 alias2)
  {
    this.properties.addChild(alias2);
  }
  
  @Override
  public final void onCnfStyle(CnfStyleElement indentProperty)
  {
    // cnfStyle comes back as a CnfStyleElement through onCnfStyle and is stored like the other
    // properties.
    this.properties.addChild(indentProperty);
  }
  
  /**
   * Implemented by any parser that embeds a pPr; ParagraphPropertiesChange, for example, stores
   * the result it receives as a child.
   */
  public static abstract interface ParagraphPropertiesHandler
  {
    public abstract void accept(ParagraphStyleProperties properties);
  }
}
