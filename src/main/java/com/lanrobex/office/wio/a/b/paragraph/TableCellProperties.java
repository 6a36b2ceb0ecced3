/*
 * Builds a TableStyle for one table cell from a tcPr element. startElement creates a fresh
 * TableStyle, and the child rules and the callbacks this class implements write entries into it
 * under numeric keys. finish then hands the filled map to the listener. Each callback writes into
 * the current map, so callbacks are valid only between startElement and finish. Theme-dependent
 * children (borders and shading) take the theme from the document context at construction.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.values.StringAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.StringValueHandler;
import com.lanrobex.office.wio.values.ValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.WidthValue;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class TableCellProperties extends RuleSetElement implements
		CnfStyle.CnfStyleListener, ShadingElement.ShadingListener, PreferredWidth.WidthListener,
		BorderElement.BorderListener {

	public interface CellPropertiesListener {
		void onBorders(TableStyle properties);
	}

	/**
	 * Stores the gridSpan count under key 501 as an IntProperty.
	 */
	static final class GridSpanHandler extends
			WeakHolder<TableCellProperties> implements StringValueHandler.StringValueCallback {

		public GridSpanHandler(TableCellProperties encloser) {
			super(encloser);
		}

		@Override
		public void accept(IntAttribute attribute) {
			weakRef.get().properties.put(501, IntProperty.valueOf(attribute.getValue()));
		}
	}

	static final class VAlignHandler extends WeakHolder<TableCellProperties> implements ValueHandler.ValueCallback {

		public VAlignHandler(TableCellProperties encloser) {
			super(encloser);
		}

		/**
		 * A vAlign without a value throws UnexpectedElementException. The values top, center, both
		 * and bottom map to 0 through 3 under key 514, and any other text fails with
		 * AssertionError.
		 */
		@Override
		public void accept(StringAttribute a) throws UnexpectedElementException {
			if (a.isNull()) {
				throw new UnexpectedElementException();
			}
			String value = a.getValue();
			int align = -1;
			if (value.compareTo("top") == 0) {
				align = 0;
			} else if (value.compareTo("center") == 0) {
				align = 1;
			} else if (value.compareTo("both") == 0) {
				align = 2;
			} else if (value.compareTo("bottom") == 0) {
				align = 3;
			}
			if (align == -1) {
				throw new AssertionError();
			}
			weakRef.get().properties.put(514, IntProperty.valueOf(align));
		}		
	}

	static final class VMergeHandler extends WeakHolder<TableCellProperties> implements ValueHandler.ValueCallback {

		public VMergeHandler(TableCellProperties encloser) {
			super(encloser);
		}

		/**
		 * A missing value or "continue" stores 1 under key 519, and any other value stores 0. So
		 * <vMerge/> continues a merge, while val="restart" begins one. hMerge is routed here too
		 * and writes the same key.
		 */
		@Override
		public void accept(StringAttribute a) {
			boolean isCont = a.isNull() 
					|| a.getValue().compareTo("continue") == 0;
			weakRef.get().properties.put(519, 
					isCont ? IntProperty.valueOf(1) : IntProperty.valueOf(0));
		}
	}


	/**
	 * Receives widths reported by the cell margins handler and files each under a side-specific
	 * key: top 504, bottom 505, left 506 and right 507. Any other side name fails with
	 * AssertionError.
	 */
	static final class CellBorderSideHandler extends
			WeakHolder<TableCellProperties> implements PreferredWidth.WidthListener {

		public CellBorderSideHandler(TableCellProperties encloser) {
			super(encloser);
		}

		@Override
		public void onWidth(WidthValue width, String side) {
			int pos = -1;
			if (side.compareTo("top") == 0) {
				pos = 504;
			} else if (side.compareTo("bottom") == 0) {
				pos = 505;
			} else if (side.compareTo("left") == 0) {
				pos = 506;
			} else if (side.compareTo("right") == 0) {
				pos = 507;
			}
			if (pos == -1) {
				throw new AssertionError();
			}
			weakRef.get().properties.put(pos, width);
		}
	}

	/**
	 * Side-width handler shared with the cell margins rule.
	 */
	protected CellBorderSideHandler borderHandler;
	
	protected WeakReference<CellPropertiesListener> listenerRef;
	
	protected WeakReference<DocumentContext> parentRef;

	/**
	 * Cell properties of the element being parsed; replaced on every startElement.
	 */
	protected TableStyle properties;
	
	public TableCellProperties(CellPropertiesListener listener, DocumentContext parent) {
		super("tcPr");
		if (parent != null) {
			this.parentRef = new WeakReference<DocumentContext>(parent);
		}
		if (parent != listener) {
			this.listenerRef = new WeakReference<CellPropertiesListener>(listener);
		}
		
		borderHandler = new CellBorderSideHandler(this);
		
		// Each child element name is bound to a handler. tcW reports to this class's onWidth,
		// while tcMar reports to borderHandler, so its sides land on separate keys.
		rules = new ElementRule[] {
			new DefaultElementHandler("cnfStyle", new CnfStyle(this)),
			new DefaultElementHandler("tcW", new PreferredWidth(this, "tcW")),
			new DefaultElementHandler("gridSpan", new StringValueHandler("gridSpan", new GridSpanHandler(this))),
			new DefaultElementHandler("vMerge", new ValueHandler("vMerge", new VMergeHandler(this))),
			new DefaultElementHandler("tcBorders", new TableBordersHandler(this, parent.getTheme())),
			new DefaultElementHandler("shd", new ShadingElement(this, parent.getTheme())),
			new DefaultElementHandler("tcMar", new TableCellMarginsHandler(borderHandler, "tcMar")),
			new DefaultElementHandler("vAlign", new ValueHandler("vAlign", new VAlignHandler(this))),
			new DefaultElementHandler("hMerge", new ValueHandler("hMerge", new VMergeHandler(this))),
		};
	}

	@Override
	public void setStyleBits(int bitmap) {
		// Conditional-format bits from cnfStyle, stored under key 518.
		properties.put(518, IntProperty.valueOf(bitmap));
	}

	@Override
	public void onWidth(WidthValue width, String operation) {
		// tcW reports here, and the width goes under key 503 whatever operation name comes with
		// it.
		properties.put(503, width);
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		properties = new TableStyle();
	}

	@Override
	protected void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		listenerRef.get().onBorders(properties);
	}

	@Override
	public void onBorder(String key, BorderValue border) {
		// Zero marks an unmatched side. top through insideV map to 508 through 513, the diagonals
		// tl2br and tr2bl map to 520 and 521, and any other name fails with AssertionError.
		int pos = 0;
		if (key.compareTo("top") == 0) {
			pos = 508;
		} else if (key.compareTo("bottom") == 0) {
			pos = 509;
		} else if (key.compareTo("left") == 0) {
			pos = 510;
		} else if (key.compareTo("right") == 0) {
			pos = 511;
		} else if (key.compareTo("insideH") == 0) {
			pos = 512;
		} else if (key.compareTo("insideV") == 0) {
			pos = 513;
		} else if (key.compareTo("tl2br") == 0) {
			pos = 520;
		} else if (key.compareTo("tr2bl") == 0) {
			pos = 521;
		}
		if (pos == 0) {
			throw new AssertionError();
		}
		
		properties.put(pos, border);
	}

	@Override
	public void setColor(ColorValue color) {
		// Shading values: the fill colour goes to 515, the theme colour to 516 and the pattern to
		// 517.
		properties.put(515, color);
	}
	
	@Override
	public void setThemeColor(ColorValue color) {
		properties.put(516, color);
	}
	
	@Override
	public void setPattern(IntProperty type) {
		properties.put(517, type);
	}
}
