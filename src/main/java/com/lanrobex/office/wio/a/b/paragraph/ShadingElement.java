/*
 * Parses a shd element and reports its fill, its color attribute and its pattern name to a
 * ShadingListener. Attributes are looked up in the SAX attribute list by qualified name, each
 * built as the default namespace prefix plus the local name. Colour parsing is delegated to
 * ColorElement together with the theme model. Both the listener and the theme model are held
 * weakly; if the listener has been collected, the element is still entered but nothing is
 * reported.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class ShadingElement extends ControlHandler {

	public interface ShadingListener {
		void setColor(ColorValue value);

		void setThemeColor(ColorValue value);

		void setPattern(IntProperty val);
	}

	/**
	 * Maps shd pattern names to the integer codes passed to setPattern. A name missing from the
	 * table produces no pattern callback at all.
	 */
	static final HashMap<String, Integer> SHADING_COLORS = new HashMap<>();

	/** Empty; calling it only makes sure the class is loaded. */
	public static void preload() {

	}

	protected WeakReference<ThemeModel> themeColorRef;
	protected WeakReference<ShadingListener> shadingListener;

	public ShadingElement(ShadingListener paramConverter, ThemeModel themeReader) {
		super("shd");
		this.themeColorRef = new WeakReference<>(themeReader);
		this.shadingListener = new WeakReference<>(paramConverter);
	}

	@Override
	public final void startElement(String paramString, Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);

		final ShadingListener shadingCallback = this.shadingListener.get();
		if (shadingCallback != null) {
			// The prefix comes from findNamespaceById(-1) and is joined to each attribute name by
			// plain concatenation. An attribute is found only when it carries exactly that
			// qualified name.
			String defaultNamespace = paramXmlDocumentHandler.findNamespaceById(-1).prefix;
			String themeFill = paramAttributes.getValue(defaultNamespace + ("themeFill"));
			String fill = paramAttributes.getValue(defaultNamespace + ("fill"));
			String themeFillTint = paramAttributes.getValue(defaultNamespace + ("themeFillTint"));
			String themeFillShade = paramAttributes.getValue(defaultNamespace + ("themeFillShade"));

			// The fill goes to setThemeColor when either themeFill or fill is present. Tint and
			// shade may be null and are passed along unchanged, and the theme model argument is
			// null once it has been collected.
			if (themeFill != null || fill != null) {
				ColorValue color =
						ColorElement.parseColor(themeFill, themeFillTint, themeFillShade, fill,
								this.themeColorRef.get());
				shadingCallback.setThemeColor(color);
			}

			// The color attribute is read on its own and reported through setColor only when
			// readColor returns a value.
			ColorValue color = ColorElement.readColor(paramAttributes, paramXmlDocumentHandler, "color",
					this.themeColorRef.get());
			if (color != null) {
				shadingCallback.setColor(color);
			}

			String val = paramAttributes.getValue(defaultNamespace + ("val"));
			if (val != null) {
				// Example lookups: val pct10 gives 3 and clear gives 0. An unlisted name finds
				// nothing and is dropped without a callback.
				Integer value = SHADING_COLORS.get(val);
				if (value != null) {
					shadingCallback.setPattern(IntProperty.valueOf(value.intValue()));
				}
			}
		}
	}

	static {

		// The codes are not contiguous. The first names run 0 to 25, the further percentages jump
		// between 37 and 60, and nil uses 65535.
		SHADING_COLORS.put("clear", Integer.valueOf(0));

		SHADING_COLORS.put("solid", Integer.valueOf(1));

		SHADING_COLORS.put("pct5", Integer.valueOf(2));

		SHADING_COLORS.put("pct10", Integer.valueOf(3));

		SHADING_COLORS.put("pct20", Integer.valueOf(4));

		SHADING_COLORS.put("pct25", Integer.valueOf(5));

		SHADING_COLORS.put("pct30", Integer.valueOf(6));

		SHADING_COLORS.put("pct40", Integer.valueOf(7));

		SHADING_COLORS.put("pct50", Integer.valueOf(8));

		SHADING_COLORS.put("pct60", Integer.valueOf(9));

		SHADING_COLORS.put("pct70", Integer.valueOf(10));

		SHADING_COLORS.put("pct75", Integer.valueOf(11));

		SHADING_COLORS.put("pct80", Integer.valueOf(12));

		SHADING_COLORS.put("pct90", Integer.valueOf(13));

		SHADING_COLORS.put("horzStripe", Integer.valueOf(14));

		SHADING_COLORS.put("vertStripe", Integer.valueOf(15));

		SHADING_COLORS.put("reverseDiagStripe", Integer.valueOf(16));

		SHADING_COLORS.put("diagStripe", Integer.valueOf(17));

		SHADING_COLORS.put("horzCross", Integer.valueOf(18));

		SHADING_COLORS.put("diagCross", Integer.valueOf(19));

		SHADING_COLORS.put("thinHorzStripe", Integer.valueOf(20));

		SHADING_COLORS.put("thinVertStripe", Integer.valueOf(21));

		SHADING_COLORS.put("thinReverseDiagStripe", Integer.valueOf(22));

		SHADING_COLORS.put("thinDiagStripe", Integer.valueOf(23));

		SHADING_COLORS.put("thinHorzCross", Integer.valueOf(24));

		SHADING_COLORS.put("thinDiagCross", Integer.valueOf(25));

		SHADING_COLORS.put("pct12", Integer.valueOf(37));

		SHADING_COLORS.put("pct15", Integer.valueOf(38));

		SHADING_COLORS.put("pct35", Integer.valueOf(43));

		SHADING_COLORS.put("pct37", Integer.valueOf(44));

		SHADING_COLORS.put("pct45", Integer.valueOf(46));

		SHADING_COLORS.put("pct55", Integer.valueOf(49));

		SHADING_COLORS.put("pct62", Integer.valueOf(51));

		SHADING_COLORS.put("pct65", Integer.valueOf(52));

		SHADING_COLORS.put("pct85", Integer.valueOf(57));

		SHADING_COLORS.put("pct87", Integer.valueOf(58));

		SHADING_COLORS.put("pct95", Integer.valueOf(60));

		SHADING_COLORS.put("nil", Integer.valueOf(65535));

	}
}
