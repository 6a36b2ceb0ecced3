/*
 * Builds a RunProperties2 node named "rPr" from a run-properties element. handleChild maps each
 * recognised child's local name to a child handler and passes this object as the callback. Each
 * child handler reports back through one of the listener methods implemented here. All of those
 * methods append their value to rPr, so children are kept in the order the handlers report them.
 * Unrecognised children are skipped. In finish the whole node is passed to the RPrListener, which
 * makes this handler the single place that gathers run formatting, including any nested rPrChange.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.document.element.BreakProperty;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.DocPartGallery;
import com.lanrobex.office.document.element.DocPartName;
import com.lanrobex.office.document.element.FourAttrNode;
import com.lanrobex.office.document.element.NameNode;
import com.lanrobex.office.document.element.NamedValueNode;
import com.lanrobex.office.document.element.NumberProperty;
import com.lanrobex.office.document.element.Placeholder;
import com.lanrobex.office.document.element.RunProperties2;
import com.lanrobex.office.document.element.RunPropertiesChange;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.StringValue;
import com.lanrobex.office.document.element.TableNote;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.document.element.TableValue;
import com.lanrobex.office.document.element.TextEntry;
import com.lanrobex.office.document.element.TextFlowProperty;
import com.lanrobex.office.document.element.TitleNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class RPrHandler extends TypedElement implements
	EmHandler.Listener,
	FitTextHandler.Listener,
	RFontsHandler.Listener,
	HighlightHandler.HighlightListener,
	ValHandler.ValListener,
	LanguageHandler.LanguageCallback,
	RPrChangeHandler.RPrChangeListener,
	ShadingHandler.ShadingCallback,
	PositionHandler.PositionCallback,
	SpacingHandler.SpacingCallback,
	ValElement.Listener,
	TableBorder.TableBorderListener,
	EffectHandler.EffectListener,
	ValueHandler.ValueListener,
	ColorHandler.ColorListener,
	EastAsianLayoutHandler.EastAsianLayoutListener,
	UnderlineElement.UnderlineHandler,
	ValueProperty.ValueHandler,
	VerticalAlignElement.VerticalAlignHandler {
	/**
	 * Created in the constructor and never replaced, so the instance the listener receives is the
	 * one that collected every child.
	 */
	private RunProperties2 rPr;
	private RPrListener listener;

	public RPrHandler(RPrListener listener) {
		super("rPr");
		this.listener = listener;

		this.rPr = new RunProperties2();
		rPr.setName("rPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler) throws UnexpectedElementException {
		super.finish(xmlHandler);
		// Reached only after all child handlers have ended, so the listener gets the full set of
		// properties.
		listener.onRPr(rPr);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attrs)
			throws SAXException {
		String localNameStr = getLocalName(uri, xmlHandler);
		// The chain is tested top to bottom, and each name appears in only one branch, so
		// reordering branches does not change which handler runs. Matching uses the local name
		// only.
		if ("rStyle".equals(localNameStr)) {
			startChild(new ValElement(this, "rStyle"), xmlHandler, uri, attrs);
		} else if ("rFonts".equals(localNameStr)) {
			startChild(new RFontsHandler(this), xmlHandler, uri, attrs);
		} else if ("b".equals(localNameStr)) {
			// These single-value properties all use ValueProperty and differ only by the name
			// string passed in. A new property of the same kind needs just another branch with its
			// name.
			startChild(new ValueProperty(this, "b"), xmlHandler, uri, attrs);
		} else if ("bCs".equals(localNameStr)) {
			startChild(new ValueProperty(this, "bCs"), xmlHandler, uri, attrs);
		} else if ("i".equals(localNameStr)) {
			startChild(new ValueProperty(this, "i"), xmlHandler, uri, attrs);
		} else if ("iCs".equals(localNameStr)) {
			startChild(new ValueProperty(this, "iCs"), xmlHandler, uri, attrs);
		} else if ("caps".equals(localNameStr)) {
			startChild(new ValueProperty(this, "caps"), xmlHandler, uri, attrs);
		} else if ("smallCaps".equals(localNameStr)) {
			startChild(new ValueProperty(this, "smallCaps"), xmlHandler, uri, attrs);
		} else if ("strike".equals(localNameStr)) {
			startChild(new ValueProperty(this, "strike"), xmlHandler, uri, attrs);
		} else if ("dstrike".equals(localNameStr)) {
			startChild(new ValueProperty(this, "dstrike"), xmlHandler, uri, attrs);
		} else if ("outline".equals(localNameStr)) {
			startChild(new ValueProperty(this, "outline"), xmlHandler, uri, attrs);
		} else if ("shadow".equals(localNameStr)) {
			startChild(new ValueProperty(this, "shadow"), xmlHandler, uri, attrs);
		} else if ("emboss".equals(localNameStr)) {
			startChild(new ValueProperty(this, "emboss"), xmlHandler, uri, attrs);
		} else if ("imprint".equals(localNameStr)) {
			startChild(new ValueProperty(this, "imprint"), xmlHandler, uri, attrs);
		} else if ("noProof".equals(localNameStr)) {
			startChild(new ValueProperty(this, "noProof"), xmlHandler, uri, attrs);
		} else if ("snapToGrid".equals(localNameStr)) {
			startChild(new ValueProperty(this, "snapToGrid"), xmlHandler, uri, attrs);
		} else if ("vanish".equals(localNameStr)) {
			startChild(new ValueProperty(this, "vanish"), xmlHandler, uri, attrs);
		} else if ("webHidden".equals(localNameStr)) {
			startChild(new ValueProperty(this, "webHidden"), xmlHandler, uri, attrs);
		} else if ("color".equals(localNameStr)) {
			// color is parsed by ColorHandler and comes back through onColor as a FourAttrNode.
			startChild(new ColorHandler(this), xmlHandler, uri, attrs);
		} else if ("spacing".equals(localNameStr)) {
			// spacing and position have their own handlers and report through acceptSpacing and
			// acceptPosition, whose names are fixed by the callback interfaces they implement.
			startChild(new SpacingHandler(this), xmlHandler, uri, attrs);
		} else if ("w".equals(localNameStr)) {
			// "w" goes to ValueHandler, which is given no element name, whereas kern, sz and szCs
			// below share ValHandler and are told apart by the name passed in.
			startChild(new ValueHandler(this), xmlHandler, uri, attrs);
		} else if ("kern".equals(localNameStr)) {
			startChild(new ValHandler(this, "kern"), xmlHandler, uri, attrs);
		} else if ("position".equals(localNameStr)) {
			startChild(new PositionHandler(this), xmlHandler, uri, attrs);
		} else if ("sz".equals(localNameStr)) {
			startChild(new ValHandler(this, "sz"), xmlHandler, uri, attrs);
		} else if ("szCs".equals(localNameStr)) {
			startChild(new ValHandler(this, "szCs"), xmlHandler, uri, attrs);
		} else if ("highlight".equals(localNameStr)) {
			startChild(new HighlightHandler(this), xmlHandler, uri, attrs);
		} else if ("u".equals(localNameStr)) {
			// u and vertAlign go to their own element handlers, which report through the
			// UnderlineHandler and VerticalAlignHandler interfaces this class implements.
			startChild(new UnderlineElement(this), xmlHandler, uri, attrs);
		} else if ("effect".equals(localNameStr)) {
			startChild(new EffectHandler(this), xmlHandler, uri, attrs);
		} else if ("bdr".equals(localNameStr)) {
			// bdr reuses TableBorder with the name "bdr", so the border parser shared with tables
			// reports here through its TableBorderListener method.
			startChild(new TableBorder(this, "bdr"), xmlHandler, uri, attrs);
		} else if ("shd".equals(localNameStr)) {
			// shd is parsed by ShadingHandler, and its result reaches this class through
			// acceptShading.
			startChild(new ShadingHandler(this), xmlHandler, uri, attrs);
		} else if ("fitText".equals(localNameStr)) {
			startChild(new FitTextHandler(this), xmlHandler, uri, attrs);
		} else if ("vertAlign".equals(localNameStr)) {
			startChild(new VerticalAlignElement(this), xmlHandler, uri, attrs);
		} else if ("rtl".equals(localNameStr)) {
			// rtl and cs are also plain ValueProperty toggles, grouped here rather than with the
			// toggles above; branch order has no effect on the result.
			startChild(new ValueProperty(this, "rtl"), xmlHandler, uri, attrs);
		} else if ("cs".equals(localNameStr)) {
			startChild(new ValueProperty(this, "cs"), xmlHandler, uri, attrs);
		} else if ("em".equals(localNameStr)) {
			startChild(new EmHandler(this), xmlHandler, uri, attrs);
		} else if ("lang".equals(localNameStr)) {
			startChild(new LanguageHandler(this), xmlHandler, uri, attrs);
		} else if ("eastAsianLayout".equals(localNameStr)) {
			startChild(new EastAsianLayoutHandler(this), xmlHandler, uri, attrs);
		} else if ("specVanish".equals(localNameStr)) {
			startChild(new ValueProperty(this, "specVanish"), xmlHandler, uri, attrs);
		} else if ("oMath".equals(localNameStr)) {
			startChild(new ValueProperty(this, "oMath"), xmlHandler, uri, attrs);
		} else if ("rPrChange".equals(localNameStr)) {
			// A nested change record reports through onRPrChange and is stored as an ordinary
			// child, next to the current properties.
			startChild(new RPrChangeHandler(this), xmlHandler, uri, attrs);
		} else {
			// unknown child: skip it
			xmlHandler.enterSkipMode();
		}
	}

	/**
	 * The accept overloads below differ only by parameter type, which decides at compile time
	 * which child handler's callback each one serves. Every one of them just appends, so nothing
	 * checks for a property given twice.
	 */
	@Override
	public final void accept(TableStyle value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(BreakProperty value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(Shading value) {
		rPr.addChild(value);
	}

	/**
	 * onColor, acceptSpacing, acceptPosition and acceptShading have names that differ from accept
	 * because their interfaces declare them that way; they append in the same way as the
	 * overloads.
	 */
	@Override
	public final void onColor(FourAttrNode color) {
		rPr.addChild(color);
	}

	@Override
	public final void acceptSpacing(DocPartGallery value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(TableNote value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(TitleNode value) {
		rPr.addChild(value);
	}

	@Override
	public final void acceptPosition(DocPartName value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(NameNode value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(TextFlowProperty value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(TableValue value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(BorderLine value) {
		rPr.addChild(value);
	}

	@Override
	public final void acceptShading(ColorProperty value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(TextEntry value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(NamedValueNode value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(StringValue value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(Placeholder value) {
		rPr.addChild(value);
	}

	@Override
	public final void accept(NumberProperty value) {
		rPr.addChild(value);
	}

	@Override
	public final void onRPrChange(RunPropertiesChange rPrChange) {
		// The change record is kept inside rPr rather than in a separate field, so consumers find
		// it by scanning the children.
		rPr.addChild(rPrChange);
	}

	/**
	 * Implemented by RunHandler, which adds the finished node to its Run.
	 */
	public interface RPrListener {
		void onRPr(RunProperties2 rPr);
	}

}
