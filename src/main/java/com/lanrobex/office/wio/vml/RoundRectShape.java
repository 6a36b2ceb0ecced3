/*
 * Builds a LineOutlineStyle model for a VML roundrect element during SAX parsing. startElement
 * copies the element's attributes into shapeData and then installs the stored element listener on
 * the document handler. handleChild picks a child handler by local name and namespace, and each
 * child hands its model back through one of the callbacks at the end of the class, which append it
 * to shapeData. finish removes the element listener and delivers shapeData either to a
 * ShapeListener or to a ContentSink, depending on which constructor made the instance. The same
 * shapeData object passes through each of these steps, so it is only complete once finish runs.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.LineOutlineStyle;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.ooxml.FlaggedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.drawing.shape.effect.Callout;
import com.lanrobex.office.wio.drawing.shape.effect.ClipPath;
import com.lanrobex.office.wio.drawing.shape.effect.Extrusion;
import com.lanrobex.office.wio.drawing.shape.effect.Lock;
import com.lanrobex.office.wio.drawing.shape.effect.SignatureLine;
import com.lanrobex.office.wio.drawing.shape.effect.SkewElement;
import com.lanrobex.office.wio.vml.border.AnchorLockElement;
import com.lanrobex.office.wio.vml.border.BorderElement;
import com.lanrobex.office.wio.vml.border.BottomBorderElement;
import com.lanrobex.office.wio.vml.border.LeftBorderElement;
import com.lanrobex.office.wio.vml.border.RightBorderElement;
import com.lanrobex.office.wio.vml.border.TopBorderElement;
import com.lanrobex.office.wio.vml.border.WrapElement;
import com.lanrobex.office.wio.vml.comment.TextDataElement;

import java.io.IOException;
import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each child handler created in handleChild gets this object as its listener, which is why the
 * class implements one listener interface per kind of child element it accepts.
 */
public final class RoundRectShape extends FlaggedElement implements
		AnchorLockElement.AnchorLockListener,
		BorderElement.BorderListener,
		WrapElement.WrapListener,
		SkewElement.SkewListener,
		Extrusion.ExtrusionListener,
		Callout.CalloutListener,
		Lock.LockListener,
		ClipPath.ClipPathListener,
		SignatureLine.SignatureLineListener,
		PathShape.PathListener,
		VmlFormulas.FormulasListener,
		HandlesElement.HandlesListener,
		VmlFill.FillListener,
		StrokeElement.StrokeListener,
		ShadowShape.ShadowListener,
		TextBox.TextBoxListener,
		TextPathElement.TextPathListener,
		ImageDataElement.ImageDataListener,
		TextDataElement.TextDataListener {

	/**
	 * Receives the finished shape from finish, but only for instances made with the ShapeListener
	 * constructor, which is the one that sets ready.
	 */
	public interface ShapeListener {
		void accept(LineOutlineStyle outline);
	}

	/**
	 * Each constructor creates it with the value roundrect and the strict flag as its locked
	 * state. startElement fills its fields from attributes, and the callbacks append child models
	 * to it in the order they arrive.
	 */
	public LineOutlineStyle shapeData;

	/**
	 * Target of addDrawingObject in finish when ready is false. It is assigned only when both
	 * arguments of the first constructor are non-null.
	 */
	protected ContentSink handler;

	/**
	 * Installed on the document handler at the end of startElement and removed again by
	 * clearElementListener in finish, so the two calls pair up around this element.
	 */
	protected XmlDocumentHandler.ElementListener parser;

	/**
	 * Set only by the second constructor, and called from finish when ready is true.
	 */
	protected ShapeListener listener;

	/**
	 * Used when the shape goes to a content sink. This constructor does not set ready, so finish
	 * takes the addDrawingObject branch unless ready is true by other means. The handler is stored
	 * only if the element listener is non-null as well.
	 */
	public RoundRectShape(ContentSink paramBasicContentHandler, XmlDocumentHandler.ElementListener paramElementListener, boolean paramStrict) {
		super(-5, "roundrect", paramStrict);
		if (paramElementListener != null) {
			this.parser = paramElementListener;
			if (paramBasicContentHandler != null) {
				this.handler = paramBasicContentHandler;
			}
		}
		this.shapeData = new LineOutlineStyle();
		this.shapeData.setValue("roundrect");
		// The strict flag goes both to the superclass and into the model's locked state, so the
		// model records how it was parsed.
		this.shapeData.setLocked(paramStrict);
	}

	/**
	 * Used when the caller wants the shape back directly. Setting ready makes finish pass
	 * shapeData to the listener instead of a content sink. This constructor leaves parser
	 * unassigned, and startElement installs whatever parser holds.
	 */
	public RoundRectShape(ShapeListener paramShapeListener, boolean paramStrict) {
		super(-5, "roundrect", paramStrict);
		if (paramShapeListener != null) {
			this.listener = paramShapeListener;
		}
		this.ready = true;
		this.shapeData = new LineOutlineStyle();
		this.shapeData.setValue("roundrect");
		this.shapeData.setLocked(paramStrict);
	}

	@Override
	public final void startElement(String paramString, Attributes paramAttributes, XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		// prefix of the VML office namespace
		String str1 = paramXmlDocumentHandler.findNamespaceById(-6).prefix;

		// Prefixed attributes are looked up by qualified name, built by joining the prefix
		// directly to the local name. They are therefore found only when the document uses the
		// prefix the handler reports for that namespace. Unprefixed ones such as alt are read by
		// plain name. Each value is copied only if present, so an absent attribute leaves that
		// model field as LineOutlineStyle set it.
		String str2 = paramAttributes.getValue(str1 + "gfxdata");
		if (str2 != null)
			this.shapeData.flipValue = (str2);
		str2 = paramAttributes.getValue(str1 + "allowincell");
		// String attributes are stored as raw text with no checking. For example, allowincell="t"
		// puts t into endCap, and the field names here do not follow the attribute names.
		if (str2 != null)
			this.shapeData.endCap = (str2);
		str2 = paramAttributes.getValue(str1 + "allowoverlap");
		if (str2 != null)
			this.shapeData.startCap = (str2);
		str2 = paramAttributes.getValue("alt");
		if (str2 != null)
			this.shapeData.spacing = (str2);

		// arcsize, the corner rounding that sets roundrect apart, is kept unparsed in scaleValue,
		// so a fraction or a number of any form passes through as written.
		str2 = paramAttributes.getValue("arcsize");
		if (str2 != null)
			this.shapeData.scaleValue = (str2);

		str2 = paramAttributes.getValue(str1 + "borderbottomcolor");
		if (str2 != null)
			this.shapeData.dashValue = (str2);
		str2 = paramAttributes.getValue(str1 + "borderleftcolor");
		if (str2 != null)
			this.shapeData.colorScheme = (str2);
		str2 = paramAttributes.getValue(str1 + "borderrightcolor");
		if (str2 != null)
			this.shapeData.capValue = (str2);
		str2 = paramAttributes.getValue(str1 + "bordertopcolor");
		if (str2 != null)
			this.shapeData.colorName = (str2);

		str2 = paramAttributes.getValue(str1 + "bullet");
		if (str2 != null)
			this.shapeData.colorRef = (str2);

		str2 = paramAttributes.getValue(str1 + "button");
		if (str2 != null)
			this.shapeData.alignment = (str2);
		str2 = paramAttributes.getValue(str1 + "bwmode");
		if (str2 != null)
			this.shapeData.alphaValue = (str2);

		str2 = paramAttributes.getValue(str1 + "bwnormal");
		if (str2 != null)
			this.shapeData.shadeValue = (str2);

		str2 = paramAttributes.getValue(str1 + "bwpure");
		if (str2 != null)
			this.shapeData.tintValue = (str2);

		str2 = paramAttributes.getValue("chromakey");
		if (str2 != null)
			this.shapeData.compoundType = (str2);

		str2 = paramAttributes.getValue("class");
		if (str2 != null)
			this.shapeData.formula = (str2);

		str2 = paramAttributes.getValue(str1 + "clip");
		if (str2 != null)
			this.shapeData.rotationValue = (str2);

		str2 = paramAttributes.getValue(str1 + "cliptowrap");
		if (str2 != null)
			this.shapeData.gradientPos = (str2);

		str2 = paramAttributes.getValue(str1 + "connectortype");
		if (str2 != null)
			this.shapeData.connectorShape = (str2);

		str2 = paramAttributes.getValue("coordorigin");
		if (str2 != null)
			this.shapeData.kindName = (str2);

		str2 = paramAttributes.getValue("coordsize");
		if (str2 != null)
			this.shapeData.indentValue = (str2);

		str2 = paramAttributes.getValue(str1 + "dgmlayout");
		// These integer attributes go through Long.parseLong. A value such as 42 becomes
		// BigInteger 42, while 2.5, an empty string or a number beyond the long range throws
		// NumberFormatException out of startElement, and later attributes are not read. regroupid
		// below is handled the same way.
		if (str2 != null)
			this.shapeData.widthEmu = (BigInteger.valueOf(Long.parseLong(str2)));
		str2 = paramAttributes.getValue(str1 + "dgmlayoutmru");
		if (str2 != null)
			this.shapeData.insetEmu = (BigInteger.valueOf(Long.parseLong(str2)));
		str2 = paramAttributes.getValue(str1 + "dgmnodekind");
		if (str2 != null)
			this.shapeData.heightEmu = (BigInteger.valueOf(Long.parseLong(str2)));
		str2 = paramAttributes.getValue(str1 + "doubleclicknotify");
		if (str2 != null)
			this.shapeData.ratioValue = (str2);

		str2 = paramAttributes.getValue("fillcolor");
		if (str2 != null)
			this.shapeData.dashType = (str2);

		str2 = paramAttributes.getValue("filled");
		if (str2 != null)
			this.shapeData.capType = (str2);

		str2 = paramAttributes.getValue(str1 + "forcedash");
		if (str2 != null)
			this.shapeData.lumModValue = (str2);

		str2 = paramAttributes.getValue(str1 + "hr");
		if (str2 != null)
			this.shapeData.fillRef = (str2);

		str2 = paramAttributes.getValue(str1 + "hralign");
		if (str2 != null)
			this.shapeData.horizontalAlign = (str2);

		str2 = paramAttributes.getValue("href");
		if (str2 != null)
			this.shapeData.widthUnit = (str2);

		str2 = paramAttributes.getValue(str1 + "hrnoshade");
		if (str2 != null)
			this.shapeData.fontRef = (str2);

		str2 = paramAttributes.getValue(str1 + "hrpct");
		// hrpct is parsed with Float.valueOf, so 50 becomes 50.0f and text that is not a number
		// throws NumberFormatException. spt below is parsed the same way into shapeType.
		if (str2 != null)
			this.shapeData.opacity = Float.valueOf(str2);
		str2 = paramAttributes.getValue(str1 + "hrstd");
		if (str2 != null)
			this.shapeData.effectRef = (str2);

		str2 = paramAttributes.getValue("id");
		if (str2 != null)
			this.shapeData.presetName = (str2);

		str2 = paramAttributes.getValue(str1 + "insetmode");
		if (str2 != null)
			this.shapeData.dashPreset = (str2);

		str2 = paramAttributes.getValue("insetpen");
		if (str2 != null)
			this.shapeData.tailType = (str2);

		str2 = paramAttributes.getValue(str1 + "ole");
		if (str2 != null)
			this.shapeData.satModValue = (str2);

		str2 = paramAttributes.getValue(str1 + "oleicon");
		if (str2 != null)
			this.shapeData.lumOffValue = (str2);

		str2 = paramAttributes.getValue(str1 + "oned");
		if (str2 != null)
			this.shapeData.offsetValue = (str2);

		str2 = paramAttributes.getValue("opacity");
		if (str2 != null)
			this.shapeData.joinType = (str2);

		str2 = paramAttributes.getValue(str1 + "preferrelative");
		if (str2 != null)
			this.shapeData.hueModValue = (str2);

		str2 = paramAttributes.getValue("print");
		if (str2 != null)
			this.shapeData.anchorValue = (str2);

		str2 = paramAttributes.getValue(str1 + "regroupid");
		if (str2 != null)
			this.shapeData.sizeEmu = (BigInteger.valueOf(Long.parseLong(str2)));

		str2 = paramAttributes.getValue(str1 + "spid");
		if (str2 != null)
			this.shapeData.positionValue = (str2);

		str2 = paramAttributes.getValue(str1 + "spt");
		if (str2 != null)
			this.shapeData.shapeType = Float.valueOf(str2);

		str2 = paramAttributes.getValue("strokecolor");
		if (str2 != null)
			this.shapeData.headWidth = (str2);

		str2 = paramAttributes.getValue("stroked");
		if (str2 != null)
			this.shapeData.headType = (str2);

		str2 = paramAttributes.getValue("strokeweight");
		if (str2 != null)
			this.shapeData.headLength = (str2);

		str2 = paramAttributes.getValue("style");
		if (str2 != null)
			this.shapeData.typeName = (str2);

		str2 = paramAttributes.getValue("target");
		if (str2 != null)
			this.shapeData.heightUnit = (str2);

		str2 = paramAttributes.getValue("title");
		if (str2 != null)
			this.shapeData.orientation = (str2);

		str2 = paramAttributes.getValue(str1 + "userdrawn");
		if (str2 != null)
			this.shapeData.styleName = (str2);

		str2 = paramAttributes.getValue(str1 + "userhidden");
		if (str2 != null)
			this.shapeData.styleRef = (str2);

		str2 = paramAttributes.getValue("wrapcoords");
		if (str2 != null)
			this.shapeData.visibility = (str2);
		// The element listener is installed only after every attribute has been copied. An
		// IOException from installing it is rethrown as UnexpectedElementException so the method
		// keeps its declared exception type.
		try {
			paramXmlDocumentHandler.setElementListener(this.parser);
		} catch (IOException localIOException) {
			throw new UnexpectedElementException(localIOException);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler paramXmlDocumentHandler, String paramString, Attributes paramAttributes) throws SAXException {
		// Child names are matched in three namespace groups: first -7 (anchorlock, the four
		// borders, wrap), then -6 (skew to signatureline), then -5 (path to imagedata). A name is
		// resolved again against the next namespace only after every name in the current group has
		// failed. Each child handler is built with this object as its listener, and startChild
		// passes it the element.
		String str = getLocalName(paramString, paramXmlDocumentHandler.findNamespaceById(-7));
		if (str.compareTo("anchorlock") == 0) {
			startChild(new AnchorLockElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else if (str.compareTo("bordertop") == 0) {
			startChild(new TopBorderElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else if (str.compareTo("borderbottom") == 0) {
			startChild(new BottomBorderElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else if (str.compareTo("borderleft") == 0) {
			startChild(new LeftBorderElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else if (str.compareTo("borderright") == 0) {
			startChild(new RightBorderElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else if (str.compareTo("wrap") == 0) {
			startChild(new WrapElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
		} else {
			str = getLocalName(paramString, paramXmlDocumentHandler.findNamespaceById(-6));
			if (str.compareTo("skew") == 0) {
				startChild(new SkewElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else if (str.compareTo("extrusion") == 0) {
				startChild(new Extrusion(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else if (str.compareTo("callout") == 0) {
				startChild(new Callout(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else if (str.compareTo("lock") == 0) {
				startChild(new Lock(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else if (str.compareTo("clippath") == 0) {
				startChild(new ClipPath(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else if (str.compareTo("signatureline") == 0) {
				startChild(new SignatureLine(this), paramXmlDocumentHandler, paramString, paramAttributes);
			} else {
				str = getLocalName(paramString, paramXmlDocumentHandler.findNamespaceById(-5));
				if (str.compareTo("path") == 0) {
					startChild(new PathShape(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("formulas") == 0) {
					startChild(new VmlFormulas(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("handles") == 0) {
					startChild(new HandlesElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("fill") == 0) {
					startChild(new VmlFill(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("stroke") == 0) {
					startChild(new StrokeElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("shadow") == 0) {
					startChild(new ShadowShape(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("textbox") == 0) {
					startChild(new TextBox(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("textpath") == 0) {
					startChild(new TextPathElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (str.compareTo("imagedata") == 0) {
					startChild(new ImageDataElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else if (getLocalName(paramString, paramXmlDocumentHandler.findNamespaceById(-8)).compareTo("ClientData") != 0
						&& getLocalName(paramString, paramXmlDocumentHandler.findNamespaceById(-9)).compareTo("textdata") == 0) {
					startChild(new TextDataElement(this), paramXmlDocumentHandler, paramString, paramAttributes);
				} else
					// ClientData and any unknown child are skipped
					paramXmlDocumentHandler.enterSkipMode();
			}
		}
	}

	@Override
	protected final void finish(XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		// The superclass finish runs first. Then the element listener set in startElement is
		// removed, and only after that is shapeData handed on.
		super.finish(paramXmlDocumentHandler);
		paramXmlDocumentHandler.clearElementListener();
		// ready picks the route. When it is true, as after the ShapeListener constructor,
		// shapeData goes to the listener. Otherwise it goes to the content sink as a drawing
		// object.
		if (this.ready) {
			this.listener.accept(this.shapeData);
		} else
			this.handler.addDrawingObject(this.shapeData);
	}

	/**
	 * Each callback from here on only appends the delivered model to shapeData. Child models
	 * therefore appear in the order the child handlers call back, not by element type.
	 */
	@Override
	public final void accept(ElementList paramElementList) {
		this.shapeData.addChild(paramElementList);
	}

	@Override
	public final void accept(ColorRef paramColorRef) {
		this.shapeData.addChild(paramColorRef);
	}

	@Override
	public final void accept(ExtensionInfo paramExtensionInfo) {
		this.shapeData.addChild(paramExtensionInfo);
	}

	@Override
	public final void onSkew(VmlSkew paramDashStyle) {
		this.shapeData.addChild(paramDashStyle);
	}

	@Override
	public final void accept(StyleProperties paramStyleProperties) {
		this.shapeData.addChild(paramStyleProperties);
	}

	@Override
	public final void accept(VmlCallout paramArrowHead) {
		this.shapeData.addChild(paramArrowHead);
	}

	@Override
	public final void accept(VmlLock paramLineCap) {
		this.shapeData.addChild(paramLineCap);
	}

	@Override
	public final void accept(LabelNode paramLabelNode) {
		this.shapeData.addChild(paramLabelNode);
	}

	@Override
	public final void accept(VmlSignatureLine paramLineAlign) {
		this.shapeData.addChild(paramLineAlign);
	}

	/**
	 * Named addChild rather than accept, but like the others it only forwards the VmlPath to
	 * shapeData.
	 */
	@Override
	public final void addChild(VmlPath paramSkew) {
		this.shapeData.addChild(paramSkew);
	}

	@Override
	public final void accept(ListContainer paramListContainer) {
		this.shapeData.addChild(paramListContainer);
	}

	@Override
	public final void accept(VmlHandles paramGroupContainer) {
		this.shapeData.addChild(paramGroupContainer);
	}

	@Override
	public final void accept(VmlFillProperties paramBlipFill) {
		this.shapeData.addChild(paramBlipFill);
	}

	@Override
	public final void accept(BorderSet paramBorderSet) {
		this.shapeData.addChild(paramBorderSet);
	}

	@Override
	public final void accept(VmlShadow paramFrame) {
		// ShadowShape calls this from its own startElement, so the VmlShadow is appended as soon
		// as the shadow element opens, before that element ends.
		this.shapeData.addChild(paramFrame);
	}

	@Override
	public final void accept(ShapeGroup paramShapeGroup) {
		this.shapeData.addChild(paramShapeGroup);
	}

	@Override
	public final void accept(VmlTextPath paramPlaceholder) {
		this.shapeData.addChild(paramPlaceholder);
	}

	/**
	 * Named acceptImageData rather than accept, but like the others it appends the image model to
	 * shapeData.
	 */
	@Override
	public final void acceptImageData(VmlImageData paramColorFill) {
		this.shapeData.addChild(paramColorFill);
	}

	@Override
	public final void accept(IdValue paramTextDataIDElement) {
		this.shapeData.addChild(paramTextDataIDElement);
	}
}
