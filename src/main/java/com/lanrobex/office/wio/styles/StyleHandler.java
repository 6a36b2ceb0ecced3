/*
 * Parses one style element of a styles part into a DocStyle held in currentStyle, which the
 * enclosing StylesHandler reads once the element ends. startElement creates the DocStyle from the
 * type and styleId attributes, or sets currentStyle to null when styleId is absent, and records
 * the default and customStyle attributes. Child elements are routed through the rule table to
 * small callback holders and to property parsers. Those parsers report back through the listener
 * methods, which place each result on the style according to its kind: paragraph, character, list
 * or table. StylesHandler reuses one instance for every style element, so all per-style state
 * lives in currentStyle and is replaced on each start.
 */
package com.lanrobex.office.wio.styles;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocStyle;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.NumPr.NumPrListener;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties;
import com.lanrobex.office.wio.a.b.paragraph.ParagraphProperties.ParagraphPropertiesCallback;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser;
import com.lanrobex.office.wio.a.b.paragraph.RunPropertiesParser.PropertiesListener;
import com.lanrobex.office.wio.a.b.paragraph.TablePropertiesExHandler.TableModelListener;
import com.lanrobex.office.wio.a.b.paragraph.TablePropertiesHandler;
import com.lanrobex.office.wio.a.b.paragraph.TableRowProperties;
import com.lanrobex.office.wio.a.b.paragraph.TableRowProperties.RowPropertiesListener;
import com.lanrobex.office.wio.a.b.paragraph.TableCellProperties;
import com.lanrobex.office.wio.a.b.paragraph.TableCellProperties.CellPropertiesListener;
import com.lanrobex.office.wio.styles.TableStyleHandler.TableStyleRegionListener;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.StringValueHandler.StringValueCallback;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.TextValueHandler.TextValueCallback;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.ValueHandler.ValueCallback;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.docmodel.styles.ListStyle;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.styles.TableStyle;
import com.lanrobex.office.wio.docmodel.styles.TableStyle.TableBorders;

import org.xml.sax.Attributes;

public class StyleHandler extends RuleSetElement implements NumPrListener,
		ParagraphPropertiesCallback, PropertiesListener, TableModelListener,
		RowPropertiesListener, CellPropertiesListener, TableStyleRegionListener {

	protected DocStyle currentStyle;

	public StyleHandler(DocumentContext docModel) {
		super("style");

		// Each child element name maps to one handler. The name, basedOn, next and link values go
		// through ValueHandler to a callback holder. The boolean elements go through
		// TextValueHandler to a FlagHandler that carries the numeric property key it writes.
		// uiPriority goes to UiPriorityHandler, and the properties elements go to parsers that
		// call back into this object.
		rules = new ElementRule[] {
				new DefaultElementHandler(

						"name",
						new ValueHandler(

								"name",
								new NameHandler(this))),

				new DefaultElementHandler(

						"basedOn",
						new ValueHandler(

								"basedOn",
								new BasedOnHandler(this))),

				new DefaultElementHandler(

						"next",
						new ValueHandler(

								"next",
								new NextHandler(this))),

				new DefaultElementHandler(

						"link",
						new ValueHandler(

								"link",
								new LinkHandler(this))),

				new DefaultElementHandler(

						"hidden",
						new TextValueHandler(

								"hidden",
								new FlagHandler(

										this, 1204))),

				new DefaultElementHandler(

						"uiPriority",
						new StringValueHandler(

								"uiPriority",
								new UiPriorityHandler(this))),

				new DefaultElementHandler(

						"semiHidden",
						new TextValueHandler(
								"semiHidden",
								new FlagHandler(
										this, 1206))),

				new DefaultElementHandler(

						"unhideWhenUsed",
						new TextValueHandler(
								"unhideWhenUsed",
								new FlagHandler(
										this,
										1202))),

				new DefaultElementHandler(

						"qFormat",
						new TextValueHandler(
								"qFormat",
								new FlagHandler(
										this, 1207))),

				new DefaultElementHandler(

						"locked",
						new TextValueHandler(
								"locked",
								new FlagHandler(
										this, 1205))),

				new DefaultElementHandler(

						"pPr",
						new ParagraphProperties(this, docModel, this)),

				new DefaultElementHandler(

						"rPr",
						new RunPropertiesParser(this, docModel)),

				new DefaultElementHandler(

						"tblPr",
						new TablePropertiesHandler(this, docModel)),

				new DefaultElementHandler(

						"trPr",
						new TableRowProperties(this)),

				new DefaultElementHandler(

						"tcPr",
						new TableCellProperties(this, docModel)),

				new DefaultElementHandler(

						"tblStylePr",
						new TableStyleHandler(
								this,
								docModel)) };
	}

	/**
	 * Paragraph properties go to a paragraph style as its paragraph properties, to a list style as
	 * its list properties, or to a table style's whole-table entry through setLeft. A table style
	 * with no whole-table entry drops them. Nothing happens when currentStyle is null, which is
	 * the case for style elements without a styleId.
	 */
	@Override
	public void applyTo(ParagraphDefaults defs, TextDefaults textDefs,
			PageDefaults pageDefs) {
		if (currentStyle != null) {
			if (currentStyle.styleData instanceof ParagraphStyle)
				((ParagraphStyle) (currentStyle.styleData))
						.setParagraphProperties(defs);
			else {
				if (currentStyle.styleData instanceof ListStyle)
					((ListStyle) (currentStyle.styleData))
							.setListProperties(defs);
				if (currentStyle.styleData instanceof TableStyle) {
					TableBorders baseStyle = ((TableStyle) currentStyle.styleData)
							.getWholeTableStyle();
					if (baseStyle != null)
						baseStyle.setLeft(defs);
				}
			}
		}
	}

	/**
	 * Run properties are kept only for character styles and for table styles, the latter through
	 * setRight on the whole-table entry; for any other style kind they are not stored.
	 */
	@Override
	public void apply(TextDefaults defs) throws UnexpectedElementException {
		if (currentStyle != null) {
			if (currentStyle.styleData instanceof CharacterStyle) {
				((CharacterStyle) (currentStyle.styleData))
						.setCharacterProperties(defs);
			} else if (currentStyle.styleData instanceof TableStyle) {
				TableBorders baseStyle = ((TableStyle) currentStyle.styleData)
						.getWholeTableStyle();
				if (baseStyle != null)
					baseStyle.setRight(defs);
			}
		}
	}

	@Override
	public void startElement(String name, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(name, atts, reader);

		// All three attributes are read before styleId is checked; type goes to DocStyle unchanged
		// even when it is null.
		String type = getAttribute(atts, "type", reader);
		String styleId = getAttribute(
				atts,
				"styleId",
				reader);
		String custom = getAttribute(
				atts,
				"customStyle",
				reader);

		// Without a styleId the style is not built, and the callbacks that check currentStyle for
		// null then do nothing for this element.
		if (styleId == null)
			currentStyle = null;
		else {
			// Create a storage for the current style
			currentStyle = new DocStyle(type, styleId);

			String value = getAttribute(
					atts,
					"default",
					reader);
			// customStyle is read whether or not default is present; the default value is passed to
			// setCustom, and the custom value is stored as property 1200.
			if (value != null) {
				// Default
				BooleanAttribute parser = new BooleanAttribute();
				parser.parse(value);
				currentStyle.styleData.setCustom(parser.getValue());
			}

			// User defined
			if (custom != null) {
				BooleanAttribute parser = new BooleanAttribute();
				parser.parse(custom);
				currentStyle.styleData.setProperty(
						1200,
						BooleanValue.of(parser.getValue()));
			}
		}
	}

	/**
	 * Assumes a style with a styleId is open; the numbering id and level are passed to
	 * DocStyle.setRange unchanged.
	 */
	@Override
	public void setNumbering(int numId, int level) {
		currentStyle.setRange(numId, level);
	}

	/**
	 * Table properties apply only to table styles and are placed on the whole-table entry through
	 * setInside. Like the row and cell callbacks, this assumes currentStyle is non-null.
	 */
	@Override
	public void setTable(ShapeStyle props) {
		if (currentStyle.styleData instanceof TableStyle) {
			TableBorders baseStyle = ((TableStyle) currentStyle.styleData)
					.getWholeTableStyle();
			if (baseStyle != null)
				baseStyle.setInside(props);
		}
	}

	/**
	 * Row properties go to the whole-table entry through setTop, and are ignored when the style
	 * has no such entry.
	 */
	@Override
	public void onRowProperties(com.lanrobex.office.wio.docmodel.base.ParagraphStyle props) {
		if (currentStyle.styleData instanceof TableStyle) {
			TableBorders baseStyle = ((TableStyle) currentStyle.styleData)
					.getWholeTableStyle();
			if (baseStyle != null)
				baseStyle.setTop(props);
		}
	}

	/**
	 * Cell properties go to the whole-table entry through setBottom. The entry is expected to
	 * exist here; the assert checks this only when Java assertions are enabled.
	 */
	@Override
	public void onBorders(com.lanrobex.office.wio.docmodel.base.TableStyle props) {
		if (currentStyle.styleData instanceof TableStyle) {
			TableBorders baseStyle = ((TableStyle) currentStyle.styleData).getWholeTableStyle();
			assert baseStyle != null;
			baseStyle.setBottom(props);
		}
	}

	/**
	 * Called by TableStyleHandler when a tblStylePr element ends, with the formatting it collected
	 * and its type attribute. Each known type string selects one setter on the table style; for
	 * example, neCell goes to conditional slot 0, nwCell to 1, seCell to 2 and swCell to 3. A null
	 * type, an unknown type, or a style that is not a table style leaves the style unchanged.
	 */
	@Override
	public void applyRegionFormat(TableBorders regionFormat, String type) {
		if (currentStyle.styleData instanceof TableStyle) {
			if (type != null) {
				TableStyle tableStyle = (TableStyle) currentStyle.styleData;
				// compareTo returning 0 means exact, case-sensitive equality, so at most one
				// branch fires per call.
				if (type.compareTo("wholeTable") == 0)
					tableStyle.setCornerStyle(regionFormat);
				if (type.compareTo("firstRow") == 0)
					tableStyle.setLastRowStyle(regionFormat);
				if (type.compareTo("lastRow") == 0)
					tableStyle.setLastColumnStyle(regionFormat);
				if (type.compareTo("firstCol") == 0)
					tableStyle.setFirstRowStyle(regionFormat);
				if (type.compareTo("lastCol") == 0)
					tableStyle.setFirstColumnStyle(regionFormat);
				if (type.compareTo("band1Vert") == 0)
					tableStyle.setColumnBand2Style(regionFormat);
				if (type.compareTo("band2Vert") == 0)
					tableStyle.setColumnBand1Style(regionFormat);
				if (type.compareTo("band1Horz") == 0)
					tableStyle.setRowBand2Style(regionFormat);
				if (type.compareTo("band2Horz") == 0)
					tableStyle.setRowBand1Style(regionFormat);
				if (type.compareTo("neCell") == 0)
					tableStyle.setConditionalStyle(0, regionFormat);
				if (type.compareTo("nwCell") == 0)
					tableStyle.setConditionalStyle(1, regionFormat);
				if (type.compareTo("swCell") == 0)
					tableStyle.setConditionalStyle(3, regionFormat);
				if (type.compareTo("seCell") == 0)
					tableStyle.setConditionalStyle(2, regionFormat);
			}
		}
	}

	/**
	 * Handles basedOn. It does nothing when no style is open, throws UnexpectedElementException
	 * when the element carries no value, and otherwise stores the value in DocStyle.styleName.
	 */
	static final class BasedOnHandler extends WeakHolder<StyleHandler>
			implements ValueCallback {

		public BasedOnHandler(StyleHandler parent) {
			super(parent);
		}

		@Override
		public void accept(StringAttribute parser)
				throws UnexpectedElementException {
			// weakRef.get() is expected to return the live StyleHandler, which reaches this holder
			// through its own rule table.
			if (weakRef.get().currentStyle == null)
				return;

			if (parser.isNull())
				throw new UnexpectedElementException();
			weakRef.get().currentStyle.styleName = parser.getValue();
		}
	}

	/**
	 * Handles name: a missing value throws UnexpectedElementException, and any other value is set
	 * on the style data through setName.
	 */
	static final class NameHandler extends WeakHolder<StyleHandler> implements
			ValueCallback {

		public NameHandler(StyleHandler parent) {
			super(parent);
		}

		@Override
		public void accept(StringAttribute parser)
				throws UnexpectedElementException {
			if (weakRef.get().currentStyle == null)
				return;

			if (parser.isNull())
				throw new UnexpectedElementException();
			weakRef.get().currentStyle.styleData.setName(parser
					.getValue());
		}
	}

	/**
	 * Handles link; a present value is written to DocStyle.basedOn.
	 */
	static final class LinkHandler extends WeakHolder<StyleHandler> implements
			ValueCallback {

		public LinkHandler(StyleHandler parent) {
			super(parent);
		}

		@Override
		public void accept(StringAttribute parser)
				throws UnexpectedElementException {
			if (weakRef.get().currentStyle == null)
				return;

			if (parser.isNull())
				throw new UnexpectedElementException();
			weakRef.get().currentStyle.basedOn = parser.getValue();
		}

	}

	/**
	 * Handles next; a present value is written to DocStyle.nextStyle.
	 */
	static final class NextHandler extends WeakHolder<StyleHandler> implements
			ValueCallback {

		public NextHandler(StyleHandler parent) {
			super(parent);
		}

		@Override
		public void accept(StringAttribute parser)
				throws UnexpectedElementException {
			if (weakRef.get().currentStyle == null)
				return;

			if (parser.isNull())
				throw new UnexpectedElementException();
			weakRef.get().currentStyle.nextStyle = parser.getValue();
		}

	}

	/**
	 * Shared by the five boolean elements. Each instance writes its element's value as a
	 * BooleanValue under the property key given at construction; for example, hidden uses 1204.
	 */
	static final class FlagHandler extends WeakHolder<StyleHandler> implements
			TextValueCallback {

		int flagId;

		public FlagHandler(StyleHandler parent, int flag) {
			super(parent);
			this.flagId = flag;
		}

		@Override
		public void accept(BooleanAttribute parser)
				throws UnexpectedElementException {
			if (weakRef.get().currentStyle == null)
				return;

			// Unlike the string handlers, a missing value is not an error; the property is simply
			// left unset.
			if (!parser.isNull()) {
				weakRef.get().currentStyle.styleData.setProperty(flagId,
						BooleanValue.of(parser
								.getValue()));
			}
		}
	}

	/**
	 * Handles uiPriority: a parsed integer is stored as an IntProperty under key 1201, and a
	 * missing value leaves that key unset.
	 */
	static final class UiPriorityHandler extends WeakHolder<StyleHandler>
			implements StringValueCallback {

		public UiPriorityHandler(StyleHandler parent) {
			super(parent);
		}

		@Override
		public void accept(IntAttribute parser)
				throws UnexpectedElementException {
			if (weakRef.get().currentStyle == null)
				return;

			if (!parser.isNull()) {
				weakRef.get().currentStyle.styleData
						.setProperty(1201, IntProperty.valueOf(parser.getValue()));
			}
		}
	}
}
