/*
 * Builds the nodes for the children of a data-label element, one public field per recognised child
 * name. createChild creates the node, stores it in its field and returns it for the caller to
 * fill; attributes are ignored. Sixteen names are handled, and any other name raises a
 * RuntimeException. A repeated child overwrites its field, so only the last one is kept.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DataLabelHandler extends XmlElementNode {
    /**
     * idx is stored as UnsignedInt, and this class does no range check of its own.
     */
    public UnsignedInt idx;
    public BooleanValue delete;
    public Layout layout;
    public Tx tx;
    public NumFmt numFmt;
    public ShapeProperties spPr;
    public TextBody txPr;
    public DLblPos dLblPos;
    /**
     * The six show flags share BooleanValue. An absent flag leaves its field null, so readers must
     * tell "not given" apart from a false value.
     */
    public BooleanValue showLegendKey;
    public BooleanValue showVal;
    public BooleanValue showCatName;
    public BooleanValue showSerName;
    public BooleanValue showPercent;
    public BooleanValue showBubbleSize;
    /**
     * separator is the only child held as the schema StringType.
     */
    public StringType separator;
    public ExtensionList extLst;

  @Override
  public final void readAttributes(Attributes attrs) throws SAXException {

  }

  @Override
  public final XmlElementNode createChild(String name) {
      if ("idx".equals(name)) {
          idx = new UnsignedInt();
          return idx;
      }
      if ("delete".equals(name)) {
          delete = new BooleanValue();
          return delete;
      }
      if ("layout".equals(name)) {
          layout = new Layout();
          return layout;
      }
      if ("tx".equals(name)) {
          tx = new Tx();
          return tx;
      }
      if ("numFmt".equals(name)) {
          numFmt = new NumFmt();
          return numFmt;
      }
      if ("spPr".equals(name)) {
          spPr = new ShapeProperties();
          return spPr;
      }
      if ("txPr".equals(name)) {
          txPr = new TextBody();
          return txPr;
      }
      if ("dLblPos".equals(name)) {
          dLblPos = new DLblPos();
          return dLblPos;
      }
      if ("showLegendKey".equals(name)) {
          showLegendKey = new BooleanValue();
          return showLegendKey;
      }
      if ("showVal".equals(name)) {
          showVal = new BooleanValue();
          return showVal;
      }
      if ("showCatName".equals(name)) {
          showCatName = new BooleanValue();
          return showCatName;
      }
      if ("showSerName".equals(name)) {
          showSerName = new BooleanValue();
          return showSerName;
      }
      if ("showPercent".equals(name)) {
          showPercent = new BooleanValue();
          return showPercent;
      }
      if ("showBubbleSize".equals(name)) {
          showBubbleSize = new BooleanValue();
          return showBubbleSize;
      }
      if ("separator".equals(name)) {
          separator = new StringType();
          return separator;
      }
      if ("extLst".equals(name)) {
          extLst = new ExtensionList();
          return extLst;
      }
      // Any name not listed above ends the parse of this label with an unchecked exception.
      throw new RuntimeException("Element 'CT_DLbl' sholdn't have child element '" + name + "'!");
  }

}
