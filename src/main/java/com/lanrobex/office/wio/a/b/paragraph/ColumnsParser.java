/*
 * Parses a cols element and reports its settings to a ColumnsListener. Attributes on the start tag
 * (spacing, count, separator, equal width) are forwarded as soon as they are read. Each col child
 * adds a width/space pair to a list, and when the element finishes a non-empty list is passed on
 * as a point list. startElement must run before any child is handled, because it creates the list
 * that handleChild appends to.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.docmodel.base.IntPair;
import com.lanrobex.office.wio.docmodel.base.PointListBase;

public final class ColumnsParser extends TypedElement {
   protected ColumnsListener listener;
   protected ArrayList<IntPair> columnList;

   @Override
   protected final void finish(XmlDocumentHandler docHandler)
      throws UnexpectedElementException {
      super.finish(docHandler);
      // A cols element with no col children never calls setColumns, rather than passing an empty
      // list.
      if(this.columnList.size() > 0) {
         PointListBase pointsList = new PointListBase(this.columnList);
         this.listener.setColumns(pointsList);
      }

   }

   @Override
   public final void startElement(String name, Attributes atts,
      XmlDocumentHandler docHandler) throws UnexpectedElementException {
      super.startElement(name, atts, docHandler);
      IntAttribute valueParser = new IntAttribute();
      // Attribute names are formed from the prefix of the namespace registered under id -1. An
      // absent attribute leaves that listener setting uncalled.
      String namePrefix = docHandler.findNamespaceById(-1).prefix;
      String value = atts.getValue(namePrefix + "space");
      if(value != null) {
         valueParser.parse(value);
         this.listener.setSpacing(valueParser.getValue().intValue());
      }

      value = atts.getValue(namePrefix + "num");
      if(value != null) {
         valueParser.parse(value);
         this.listener.setColumnCount(valueParser.getValue().intValue());
      }

      value = atts.getValue(namePrefix + "sep");
      if(value != null) {
         BooleanAttribute boolParser = new BooleanAttribute();
         boolParser.parse(value);
         this.listener.setSeparator(boolParser.getValue().booleanValue());
      }

      value = atts.getValue(namePrefix + "equalWidth");
      if(value != null) {
         boolean equalWidth = BooleanAttribute.parseBoolean(value);
         this.listener.setEqualWidth(equalWidth);
      }

      // The list is recreated on every start tag, so columns from an earlier cols element do not
      // carry over.
      this.columnList = new ArrayList<>();
   }

   public interface ColumnsListener {
      void setSeparator(boolean columnSeparator);

      void setColumns(PointListBase columns);

      void setColumnCount(int columnCount);

      void setEqualWidth(boolean equalWidth);

      void setSpacing(int spacing);
   }

   @Override
   public final void handleChild(XmlDocumentHandler docHandler, String name,
      Attributes atts) throws SAXException {
      int width;
      int space;
      if(this.getLocalName(name, docHandler).compareTo("col") == 0) {
         String value = this.getAttribute(atts, "w", docHandler);
         // A missing w becomes -1 and a missing space becomes 0. Integer.decode also accepts forms
         // such as 0x1F or #1F, and throws NumberFormatException on other text.
         width = value != null?Integer.decode(value).intValue():-1;
         value = this.getAttribute(atts, "space", docHandler);
         space = value != null?Integer.decode(value).intValue():0;
         IntPair point = new IntPair(width, space);
         this.columnList.add(point);
      }

      // Skip mode is entered for every child, col or not, once its attributes have been read.
      docHandler.enterSkipMode();
   }

   public ColumnsParser(ColumnsListener l) {
      super("cols");
      this.listener = l;
   }
}
