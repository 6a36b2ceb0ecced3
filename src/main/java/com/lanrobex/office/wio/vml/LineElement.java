/*
 * Builds a ShapeStyle for a VML line element while the XML is parsed. The constructor prepares the
 * shape, startElement copies the element's attributes onto it, and handleChild starts a child
 * parser for each nested element. Each child parser gets this object as its listener and reports
 * back through a callback that appends its result to the shape. finish then hands the completed
 * shape either to a ShapeListener or to a ContentSink, depending on which constructor built the
 * element. The shape is the state that all these methods share, and finish delivers it as the
 * earlier calls left it.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.ShapeStyle;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.ooxml.FlaggedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.vml.border.AnchorLockElement;
import com.lanrobex.office.wio.vml.border.BorderElement;
import com.lanrobex.office.wio.vml.border.BottomBorderElement;
import com.lanrobex.office.wio.vml.border.LeftBorderElement;
import com.lanrobex.office.wio.vml.border.RightBorderElement;
import com.lanrobex.office.wio.vml.border.TopBorderElement;
import com.lanrobex.office.wio.vml.border.WrapElement;
import com.lanrobex.office.wio.vml.comment.TextDataElement;
import com.lanrobex.office.wio.drawing.shape.effect.Callout;
import com.lanrobex.office.wio.drawing.shape.effect.ClipPath;
import com.lanrobex.office.wio.drawing.shape.effect.Extrusion;
import com.lanrobex.office.wio.drawing.shape.effect.Lock;
import com.lanrobex.office.wio.drawing.shape.effect.SignatureLine;
import com.lanrobex.office.wio.drawing.shape.effect.SkewElement;

import java.io.IOException;
import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Serves as the listener for every child parser that handleChild can start. That is why it
 * implements one listener interface per kind of nested element.
 */
public final class LineElement extends FlaggedElement
		implements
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
	 * Receives the finished shape when the element was built with the listener constructor, which
	 * sets ready so that finish takes this route.
	 */
	public static abstract interface ShapeListener {
		public abstract void onShapeReady(ShapeStyle shapeStyle);
	}

	/**
	 * Installed on the handler by startElement and cleared in finish. It is only assigned by the
	 * ContentSink constructor, so with the other constructor it stays null.
	 */
	protected XmlDocumentHandler.ElementListener elementListener;
	/**
	 * Set only by the ShapeListener constructor; finish uses it only when ready is true.
	 */
	protected ShapeListener listener;
	/**
	 * Receives the shape in finish whenever ready is false.
	 */
	protected ContentSink contentSink;

	/**
	 * Accumulates the attributes and every child result until finish passes it on. It is public,
	 * so other code can read or replace it before then.
	 */
	public ShapeStyle shape;

	/**
	 * Routes the finished shape to the content sink. The sink is stored whether or not
	 * elementListener is null; a null sink stays null, so finish() would then fail with a
	 * NullPointerException on contentSink.
	 */
	public LineElement(ContentSink contentSink,
			XmlDocumentHandler.ElementListener elementListener, boolean strict) {
		// The namespace id -5 passed here is the same id that handleChild resolves path, fill,
		// stroke and the other shape child names against.
		super(-5, "line", strict);
		if (elementListener != null)
			this.elementListener = elementListener;
		if (contentSink != null)
			this.contentSink = contentSink;
		// Each instance starts from a fresh ShapeStyle marked "line", so attributes and children
		// of one element never mix with another's. The locked flag mirrors strict.
		this.shape = new ShapeStyle();
		this.shape.setValue("line");
		this.shape.setLocked(strict);
	}

	/**
	 * Routes the finished shape to a ShapeListener instead of a content sink. Setting ready is
	 * what makes finish choose that route.
	 */
	public LineElement(ShapeListener listener, boolean strict) {
		super(-5, "line", strict);
		if (listener != null)
			this.listener = listener;
		// The other constructor does not assign ready, so it keeps whatever value FlaggedElement
		// gives it. That value decides whether finish calls the listener or the content sink.
		this.ready = true;
		this.shape = new ShapeStyle();
		this.shape.setValue("line");
		this.shape.setLocked(strict);
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		// Clearing the element listener undoes the setElementListener call made at the end of
		// startElement. Content after this element is then no longer reported to it.
		super.finish(handler);
		handler.clearElementListener();

		// Exactly one destination receives the shape. For example, an element built with a
		// ShapeListener calls onShapeReady and never touches contentSink, which is null in that
		// case.
		if (this.ready) {
			this.listener.onShapeReady(this.shape);
		} else
			this.contentSink.addDrawingObject(this.shape);
	}

	@Override
	public final void startElement(String name,
			Attributes attributes,
			XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(name, attributes, handler);

		// Attributes from the namespace with id -6 are looked up under its prefix followed by the
		// local name. If the prefix were p, gfxdata would be read from the key p + "gfxdata".
		// Plain names such as alt, fillcolor, style or from are read without a prefix.
		String prefix = handler.findNamespaceById(-6).prefix;
		String gfxData = attributes.getValue(String.valueOf(prefix) + "gfxdata");

		// Every attribute follows the same rule: only a present value overwrites the shape's
		// field. An absent attribute leaves whatever the new ShapeStyle holds.
		if (gfxData != null) {
			this.shape.gfxData = gfxData;
		}
		String allowInCell = attributes.getValue(String.valueOf(prefix)
				+ "allowincell");
		if (allowInCell != null) {
			this.shape.allowInCell = allowInCell;
		}
		String allowOverlap = attributes.getValue(String.valueOf(prefix)
				+ "allowoverlap");
		if (allowOverlap != null) {
			this.shape.allowOverlap = allowOverlap;
		}
		String alt = attributes.getValue("alt");
		if (alt != null) {
			this.shape.alt = alt;
		}
		String borderBottomColor = attributes.getValue(String.valueOf(prefix)
				+ "borderbottomcolor");
		if (borderBottomColor != null) {
			this.shape.borderBottomColor = borderBottomColor;
		}
		String borderLeftColor = attributes.getValue(String.valueOf(prefix)
				+ "borderleftcolor");
		if (borderLeftColor != null) {
			this.shape.borderLeftColor = borderLeftColor;
		}
		String borderRightColor = attributes.getValue(String.valueOf(prefix)
				+ "borderrightcolor");
		if (borderRightColor != null) {
			this.shape.borderRightColor = borderRightColor;
		}
		String borderTopColor = attributes.getValue(String.valueOf(prefix)
				+ "bordertopcolor");
		if (borderTopColor != null) {
			this.shape.borderTopColor = borderTopColor;
		}
		String bullet = attributes.getValue(String.valueOf(prefix) + "bullet");
		if (bullet != null) {
			this.shape.bullet = bullet;
		}
		String button = attributes.getValue(String.valueOf(prefix) + "button");
		if (button != null) {
			this.shape.button = button;
		}
		String bwMode = attributes.getValue(String.valueOf(prefix)
				+ "bwmode");
		if (bwMode != null) {
			this.shape.bwMode = bwMode;
		}
		String bwNormal = attributes.getValue(String.valueOf(prefix)
				+ "bwnormal");
		if (bwNormal != null) {
			this.shape.bwNormal = bwNormal;
		}
		String bwPure = attributes.getValue(String.valueOf(prefix) + "bwpure");
		if (bwPure != null) {
			this.shape.bwPure = bwPure;
		}
		String chromaKey = attributes.getValue("chromakey");
		if (chromaKey != null) {
			this.shape.chromaKey = chromaKey;
		}
		String className = attributes.getValue("class");
		if (className != null) {
			this.shape.className = className;
		}
		String clip = attributes.getValue(String.valueOf(prefix) + "clip");
		if (clip != null) {
			this.shape.clip = clip;
		}
		String clipToWrap = attributes.getValue(String.valueOf(prefix)
				+ "cliptowrap");
		if (clipToWrap != null) {
			this.shape.clipToWrap = clipToWrap;
		}
		String connectorType = attributes.getValue(String.valueOf(prefix)
				+ "connectortype");
		if (connectorType != null) {
			this.shape.connectorType = connectorType;
		}
		String coordOrigin = attributes.getValue("coordorigin");
		if (coordOrigin != null) {
			this.shape.coordOrigin = coordOrigin;
		}
		String coordSize = attributes.getValue("coordsize");
		if (coordSize != null) {
			this.shape.coordSize = coordSize;
		}
		String dgmLayout = attributes.getValue(String.valueOf(prefix)
				+ "dgmlayout");
		if (dgmLayout != null) {
			// Diagram numbers are parsed as long and widened to BigInteger. For example, "12"
			// gives 12. A value such as "1.5", or one beyond the long range, makes Long.parseLong
			// throw NumberFormatException, which nothing here catches, so it propagates out of
			// startElement.
			this.shape.dgmLayout = BigInteger.valueOf(Long.parseLong(dgmLayout));
		}
		String dgmLayoutMru = attributes.getValue(String.valueOf(prefix)
				+ "dgmlayoutmru");
		if (dgmLayoutMru != null) {
			this.shape.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(dgmLayoutMru));
		}
		String dgmNodeKind = attributes.getValue(String.valueOf(prefix)
				+ "dgmnodekind");
		if (dgmNodeKind != null) {
			this.shape.dgmNodeKind = BigInteger.valueOf(Long.parseLong(dgmNodeKind));
		}
		String doubleClickNotify = attributes.getValue(String.valueOf(prefix)
				+ "doubleclicknotify");
		if (doubleClickNotify != null) {
			this.shape.doubleClickNotify = doubleClickNotify;
		}
		String fillColor = attributes.getValue("fillcolor");
		if (fillColor != null) {
			this.shape.fillColor = fillColor;
		}
		String filled = attributes.getValue("filled");
		if (filled != null) {
			this.shape.filled = filled;
		}
		String forceDash = attributes.getValue(String.valueOf(prefix)
				+ "forcedash");
		if (forceDash != null) {
			this.shape.forceDash = forceDash;
		}
		String from = attributes.getValue("from");
		if (from != null) {
			this.shape.from = from;
		}
		String hr = attributes.getValue(String.valueOf(prefix) + "hr");
		if (hr != null) {
			this.shape.hr = hr;
		}
		String hrAlign = attributes
				.getValue(String.valueOf(prefix) + "hralign");
		if (hrAlign != null) {
			this.shape.hrAlign = hrAlign;
		}
		String href = attributes.getValue("href");
		if (href != null) {
			this.shape.href = href;
		}
		String hrNoShade = attributes.getValue(String.valueOf(prefix)
				+ "hrnoshade");
		if (hrNoShade != null) {
			this.shape.hrNoShade = hrNoShade;
		}
		String hrPct = attributes.getValue(String.valueOf(prefix) + "hrpct");
		if (hrPct != null) {
			// Parsed as float, so "50" becomes 50.0. Text that Float.parseFloat rejects throws
			// NumberFormatException out of startElement.
			this.shape.hrPct = Float.valueOf(Float.parseFloat(hrPct));
		}
		String hrStd = attributes
				.getValue(String.valueOf(prefix) + "hrstd");
		if (hrStd != null) {
			this.shape.hrStd = hrStd;
		}
		String id = attributes.getValue("id");
		if (id != null) {
			this.shape.id = id;
		}
		String insetMode = attributes.getValue(String.valueOf(prefix)
				+ "insetmode");
		if (insetMode != null) {
			this.shape.insetMode = insetMode;
		}
		String insetPen = attributes.getValue("insetpen");
		if (insetPen != null) {
			this.shape.insetPen = insetPen;
		}
		String ole = attributes.getValue(String.valueOf(prefix) + "ole");
		if (ole != null) {
			this.shape.ole = ole;
		}
		String oleIcon = attributes.getValue(String.valueOf(prefix)
				+ "oleicon");
		if (oleIcon != null) {
			this.shape.oleIcon = oleIcon;
		}
		String oneD = attributes.getValue(String.valueOf(prefix) + "oned");
		if (oneD != null) {
			this.shape.oneD = oneD;
		}
		String opacity = attributes.getValue("opacity");
		if (opacity != null) {
			this.shape.opacity = opacity;
		}
		String preferRelative = attributes.getValue(String.valueOf(prefix)
				+ "preferrelative");
		if (preferRelative != null) {
			this.shape.preferRelative = preferRelative;
		}
		String print = attributes.getValue("print");
		if (print != null) {
			this.shape.print = print;
		}
		String regroupId = attributes.getValue(String.valueOf(prefix)
				+ "regroupid");
		if (regroupId != null) {
			// Parsed with the same long-to-BigInteger rule as the diagram attributes, so
			// non-integer text fails in the same way.
			this.shape.regroupId = BigInteger.valueOf(Long.parseLong(regroupId));
		}
		String spid = attributes.getValue(String.valueOf(prefix) + "spid");
		if (spid != null) {
			this.shape.spid = spid;
		}
		String spt = attributes.getValue(String.valueOf(prefix) + "spt");
		if (spt != null) {
			// Stored as a Float, unlike most attributes here, which are kept as raw strings.
			// Non-numeric text throws NumberFormatException.
			this.shape.spt = Float.valueOf(Float.parseFloat(spt));
		}
		String strokeColor = attributes.getValue("strokecolor");
		if (strokeColor != null) {
			this.shape.strokeColor = strokeColor;
		}
		String stroked = attributes.getValue("stroked");
		if (stroked != null) {
			this.shape.stroked = stroked;
		}
		String strokeWeight = attributes.getValue("strokeweight");
		if (strokeWeight != null) {
			this.shape.strokeWeight = strokeWeight;
		}
		String style = attributes.getValue("style");
		if (style != null) {
			this.shape.style = style;
		}
		String target = attributes.getValue("target");
		if (target != null) {
			this.shape.target = target;
		}
		String title = attributes.getValue("title");
		if (title != null) {
			this.shape.title = title;
		}
		String to = attributes.getValue("to");
		if (to != null) {
			this.shape.to = to;
		}
		String userDrawn = attributes.getValue(String.valueOf(prefix)
				+ "userdrawn");
		if (userDrawn != null) {
			this.shape.userDrawn = userDrawn;
		}
		String userHidden = attributes.getValue(String.valueOf(prefix)
				+ "userhidden");
		if (userHidden != null) {
			this.shape.userHidden = userHidden;
		}
		String wrapCoords = attributes.getValue("wrapcoords");
		if (wrapCoords != null) {
			this.shape.wrapCoords = wrapCoords;
		}
		// The element listener is installed only after all attributes have been copied. An
		// IOException from the handler is wrapped so the method keeps its declared exception type.
		// With the listener constructor the field is still null, and null is what gets passed
		// here.
		try {
			handler.setElementListener(this.elementListener);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler,
			String name,
			Attributes attributes) throws SAXException {
		// Each nested name is resolved against several namespaces in a fixed order: -7 first, then
		// -6, -5, -8 and -9. The first matching table starts the child, so a name matched earlier
		// is never tested against a later namespace.
		String borderTag = getLocalName(name,
				handler.findNamespaceById(-7));

		// compareTo returning 0 means an exact, case-sensitive match. Each child parser is
		// constructed with this object as its listener.
		if (borderTag.compareTo("anchorlock") == 0)
			startChild(new AnchorLockElement(this), handler,
					name, attributes);
		else if (borderTag.compareTo("bordertop") == 0)
			startChild(new TopBorderElement(this), handler,
					name, attributes);
		else if (borderTag.compareTo("borderbottom") == 0)
			startChild(new BottomBorderElement(this), handler,
					name, attributes);
		else if (borderTag.compareTo("borderleft") == 0)
			startChild(new LeftBorderElement(this), handler,
					name, attributes);
		else if (borderTag.compareTo("borderright") == 0)
			startChild(new RightBorderElement(this), handler,
					name, attributes);
		else if (borderTag.compareTo("wrap") == 0) {
			startChild(new WrapElement(this), handler,
					name, attributes);
		} else {
			// The effect children skew, extrusion, callout, lock, clippath and signatureline are
			// resolved against namespace -6, the same one whose prefix startElement uses for
			// attributes.
			String effectTag = getLocalName(name,
					handler.findNamespaceById(-6));

			if (effectTag.compareTo("skew") == 0)
				startChild(new SkewElement(this), handler,
						name, attributes);
			else if (effectTag.compareTo("extrusion") == 0)
				startChild(new Extrusion(this), handler,
						name, attributes);
			else if (effectTag.compareTo("callout") == 0)
				startChild(new Callout(this), handler,
						name, attributes);
			else if (effectTag.compareTo("lock") == 0)
				startChild(new Lock(this), handler,
						name, attributes);
			else if (effectTag.compareTo("clippath") == 0)
				startChild(new ClipPath(this), handler,
						name, attributes);
			else if (effectTag.compareTo("signatureline") == 0) {
				startChild(new SignatureLine(this), handler,
						name, attributes);
			} else {
				// Shape children such as path, fill, stroke, textbox and imagedata are resolved
				// against namespace -5, the id this element passes to its superclass.
				String shapeTag = getLocalName(name,
						handler.findNamespaceById(-5));

				if (shapeTag.compareTo("path") == 0)
					startChild(new PathShape(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("formulas") == 0)
					startChild(new VmlFormulas(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("handles") == 0)
					startChild(new HandlesElement(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("fill") == 0)
					startChild(new VmlFill(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("stroke") == 0)
					startChild(new StrokeElement(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("shadow") == 0)
					startChild(new ShadowShape(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("textbox") == 0)
					startChild(new TextBox(this), handler,
							name, attributes);
				else if (shapeTag.compareTo("textpath") == 0)
					startChild(new TextPathElement(this),
							handler, name,
							attributes);
				else if (shapeTag.compareTo("imagedata") == 0) {
					startChild(new ImageDataElement(this),
							handler, name,
							attributes);
				} else {
					// Names unmatched by every earlier table reach this point and are not
					// rejected: they put the handler into skip mode. TextDataElement is started
					// only when the name resolves to textdata in namespace -9 and its local name
					// in namespace -8 is not ClientData.
					String commentTag = getLocalName(name,
							handler.findNamespaceById(-8));

					// ClientData and anything other than textdata are skipped
					if ((commentTag.compareTo("ClientData") == 0)
							|| (getLocalName(name,
									handler
											.findNamespaceById(-9))
									.compareTo("textdata") != 0))
						handler.enterSkipMode();
					else
						startChild(new TextDataElement(this),
								handler, name,
								attributes);
				}
			}
		}
	}

	@Override
	public final void accept(ElementList elementList) {
		// Like every callback that follows, this appends the received object to the shape
		// unchanged, with no check for duplicates or null.
		this.shape.addChild(elementList);
	}

	@Override
	public final void accept(ColorRef colorRef) {
		this.shape.addChild(colorRef);
	}

	@Override
	public final void accept(ExtensionInfo extensionInfo) {
		this.shape.addChild(extensionInfo);
	}

	@Override
	public final void onSkew(VmlSkew dashStyle) {
		// Receives the result of a skew child. Despite the parameter name, the value is a VmlSkew
		// and is stored as such.
		this.shape.addChild(dashStyle);
	}

	@Override
	public final void accept(StyleProperties styleProperties) {
		this.shape.addChild(styleProperties);
	}

	@Override
	public final void accept(VmlCallout arrowHead) {
		// The parameter name does not match its type: the value is a VmlCallout and is added to
		// the shape as given.
		this.shape.addChild(arrowHead);
	}

	@Override
	public final void accept(VmlLock lineCap) {
		this.shape.addChild(lineCap);
	}

	@Override
	public final void accept(LabelNode labelNode) {
		// LabelNode results are added directly, with no conversion.
		this.shape.addChild(labelNode);
	}

	@Override
	public final void accept(VmlSignatureLine lineAlign) {
		this.shape.addChild(lineAlign);
	}

	@Override
	public final void addChild(VmlPath pathData) {
		// This callback is named addChild instead of accept, but it does the same thing: the path
		// result goes straight into the shape.
		this.shape.addChild(pathData);
	}

	@Override
	public final void accept(ListContainer formulaData) {
		this.shape.addChild(formulaData);
	}

	@Override
	public final void accept(VmlHandles handleData) {
		this.shape.addChild(handleData);
	}

	@Override
	public final void accept(VmlFillProperties blipFill) {
		// Fill results arrive as VmlFillProperties and are stored without merging with the
		// fillcolor or filled attributes read in startElement.
		this.shape.addChild(blipFill);
	}

	@Override
	public final void accept(BorderSet strokeData) {
		// Stroke results are kept as separate children, so the strokecolor, stroked and
		// strokeweight attributes on the shape are not overwritten.
		this.shape.addChild(strokeData);
	}

	@Override
	public final void accept(VmlShadow shadowData) {
		this.shape.addChild(shadowData);
	}

	@Override
	public final void accept(ShapeGroup textBoxData) {
		// A textbox reports a ShapeGroup, which becomes one more child of the line shape.
		this.shape.addChild(textBoxData);
	}

	@Override
	public final void accept(VmlTextPath textPathData) {
		this.shape.addChild(textPathData);
	}

	@Override
	public final void acceptImageData(VmlImageData imageData) {
		// Image data arrives through its own method name, acceptImageData, and is appended like
		// every other child.
		this.shape.addChild(imageData);
	}

	@Override
	public final void accept(IdValue idValue) {
		// An IdValue is appended to the shape's children. It does not replace the id attribute
		// that startElement copied.
		this.shape.addChild(idValue);
	}
}
