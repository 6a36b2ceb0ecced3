/*
 * Reads the before, after, line and lineRule attributes of a spacing element and passes each one
 * present to a SpacingListener as an IntProperty. Numeric values are forwarded as parsed, with no
 * scaling. An absent attribute produces no callback, and nothing is reported once the weakly held
 * listener is gone.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class SpacingElement extends ControlHandler {
	public interface SpacingListener {
		void setAfter(IntProperty val);

		void setBefore(IntProperty val);

		void setLineRule(IntProperty val);

		void setLine(IntProperty val);
	}

	protected WeakReference<SpacingListener> spacingListener;

	public SpacingElement(SpacingListener paramConverter) {
		super("spacing");
		this.spacingListener = new WeakReference<>(paramConverter);
	}

	@Override
	public final void startElement(String localName, Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(localName, paramAttributes, paramXmlDocumentHandler);

		final SpacingListener spacingCallback = this.spacingListener.get();
		if (spacingCallback != null) {
			String defaultNamespace = paramXmlDocumentHandler.findNamespaceById(-1).prefix;
			// One IntAttribute serves both before and after. Each is parsed right before its value
			// is read, so the two never mix.
			IntAttribute twipValue = new IntAttribute();
			String before = paramAttributes.getValue(defaultNamespace + ("before"));
			if (before != null) {
				twipValue.parse(before);
				spacingCallback.setBefore(IntProperty.valueOf(twipValue.getValue().intValue()));
			}

			String after = paramAttributes.getValue(defaultNamespace + ("after"));
			if (after != null) {
				twipValue.parse(after);
				spacingCallback.setAfter(IntProperty.valueOf(twipValue.getValue().intValue()));
			}

			IntAttribute lineProperty = new IntAttribute();
			String line = paramAttributes.getValue(defaultNamespace + ("line"));
			if (line != null) {
				lineProperty.parse(line);
				spacingCallback.setLine(IntProperty.valueOf(lineProperty.getValue().intValue()));
			}

			String lineRule = paramAttributes.getValue(defaultNamespace + ("lineRule"));
			if (lineRule != null) {
				// lineRule codes are auto 0, atLeast 1 and exact 2, and any other value falls back
				// to 0. A lineRule attribute that is present therefore always yields a callback.
				IntProperty lineRuleValue = IntProperty.valueOf(0);
				if (lineRule.compareTo("auto") == 0) {
					lineRuleValue = IntProperty.valueOf(0);
				}
				else if (lineRule.compareTo("exact") == 0) {
					lineRuleValue = IntProperty.valueOf(2);
				}
				else if (lineRule.compareTo("atLeast") == 0) {
					lineRuleValue = IntProperty.valueOf(1);
				}
				spacingCallback.setLineRule(lineRuleValue);
			}
		}
	}
}
