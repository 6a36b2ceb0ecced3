/*
 * Builds one typed node for each recognised child of a chart-space element and stores it in the
 * public field that matches the element name. createChild creates the node, keeps it and returns
 * it so the caller can fill it. readAttributes reads nothing, so this element's own attributes are
 * ignored. Any name outside the fifteen handled ones raises a RuntimeException and stops the
 * parse. Each field holds only the last node for its name, so a repeated child replaces the
 * earlier one.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ColorMapping;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;
import com.lanrobex.office.powerpoint.parser.xml.shapes.AlternateContent;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ChartSpaceHandler extends XmlElementNode {
    /**
     * date1904 and roundedCorners use the same BooleanValue node type; only the element name
     * decides which field is filled.
     */
    public BooleanValue date1904;
    public TextLanguageId lang;
    public BooleanValue roundedCorners;
    public AlternateContent alternateContent;
    public Style style;
    public ColorMapping clrMapOvr;
    public PivotSource pivotSource;
    public Protection protection;
    public Chart chart;
    public ShapeProperties spPr;
    public TextBody txPr;
    public ExternalData externalData;
    public PrintSettings printSettings;
    public ChartGraphicData userShapes;
    public ExtensionList extLst;

  /**
   * No attributes are read, so anything set on the element itself is discarded.
   */
  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {

  }

  @Override
  public final XmlElementNode createChild(String name) {
      // Names are compared case-sensitively with String.equals, so AlternateContent must keep its
      // capitals. Each name matches at most one branch, so the order of the checks doesn't change
      // the result.
      if ("date1904".equals(name)) {
          date1904 = new BooleanValue();
          return date1904;
      }
      if ("lang".equals(name)) {
          lang = new TextLanguageId();
          return lang;
      }
      if ("roundedCorners".equals(name)) {
          roundedCorners = new BooleanValue();
          return roundedCorners;
      }
      if ("AlternateContent".equals(name)) {
          alternateContent = new AlternateContent();
          return alternateContent;
      }
      if ("style".equals(name)) {
          style = new Style();
          return style;
      }
      if ("clrMapOvr".equals(name)) {
          clrMapOvr = new ColorMapping();
          return clrMapOvr;
      }
      if ("pivotSource".equals(name)) {
          pivotSource = new PivotSource();
          return pivotSource;
      }
      if ("protection".equals(name)) {
          protection = new Protection();
          return protection;
      }
      if ("chart".equals(name)) {
          chart = new Chart();
          return chart;
      }
      if ("spPr".equals(name)) {
          spPr = new ShapeProperties();
          return spPr;
      }
      if ("txPr".equals(name)) {
          txPr = new TextBody();
          return txPr;
      }
      if ("externalData".equals(name)) {
          externalData = new ExternalData();
          return externalData;
      }
      if ("printSettings".equals(name)) {
          printSettings = new PrintSettings();
          return printSettings;
      }
      // userShapes is built as a ChartGraphicData node, not as a type named after the element.
      if ("userShapes".equals(name)) {
          userShapes = new ChartGraphicData();
          return userShapes;
      }
      if ("extLst".equals(name)) {
          extLst = new ExtensionList();
          return extLst;
      }
      // Reached for any name not listed above. The exception is unchecked, so createChild needs no
      // throws clause for it.
      throw new RuntimeException("Element 'CT_ChartSpace' sholdn't have child element '" + name + "'!");
  }

}
