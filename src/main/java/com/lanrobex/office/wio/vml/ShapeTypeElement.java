/*
 * Builds one VmlShapeType from a VML shapetype element while an XmlDocumentHandler walks the
 * markup. startElement copies each recognised attribute onto properties and then installs the
 * supplied element listener on the handler. handleChild picks a child handler by local name,
 * trying five namespaces in a fixed order, and passes this object to it as the callback. Each
 * child reports its parsed object through one of the accept-style methods, which append it to
 * properties in the order the reports arrive. finish clears the element listener and, when an spt
 * attribute was read, records its short value under the shape id in the content sink.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.drawing.line.VmlShapeType;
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
import com.lanrobex.office.model.line.range.ValueNode;
import com.lanrobex.office.wio.drawing.shape.effect.Callout;
import com.lanrobex.office.wio.drawing.shape.effect.ClipPath;
import com.lanrobex.office.wio.drawing.shape.effect.ComplexEffect;
import com.lanrobex.office.wio.drawing.shape.effect.Extrusion;
import com.lanrobex.office.wio.drawing.shape.effect.Lock;
import com.lanrobex.office.wio.drawing.shape.effect.SignatureLine;
import com.lanrobex.office.wio.drawing.shape.effect.SkewElement;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.vml.border.AnchorLockElement;
import com.lanrobex.office.wio.vml.border.BorderElement;
import com.lanrobex.office.wio.vml.border.BottomBorderElement;
import com.lanrobex.office.wio.vml.border.LeftBorderElement;
import com.lanrobex.office.wio.vml.border.RightBorderElement;
import com.lanrobex.office.wio.vml.border.TopBorderElement;
import com.lanrobex.office.wio.vml.border.WrapElement;
import com.lanrobex.office.wio.vml.comment.TextDataElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.io.IOException;
import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parse handler for a VML shapetype element. Attributes fill one VmlShapeType, and every child
 * element reports back through one of the listener interfaces below, appending its result to that
 * same object.
 */
public final class ShapeTypeElement extends TypedElement implements
		AnchorLockElement.AnchorLockListener,
		BorderElement.BorderListener,
		WrapElement.WrapListener,
		SkewElement.SkewListener,
		Extrusion.ExtrusionListener,
		Callout.CalloutListener,
		Lock.LockListener,
		ClipPath.ClipPathListener,
		SignatureLine.SignatureLineListener,
		ComplexEffect.ComplexEffectListener,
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
	 * Created in the constructor, so startElement and every callback can write to it without a
	 * null check; it is filled by startElement and then by the child callbacks.
	 */
	public VmlShapeType properties;
	/**
	 * Installed on the document handler at the end of startElement and cleared again in finish; it
	 * stays null when the constructor received null, and that null is passed to setElementListener
	 * as is.
	 */
	protected XmlDocumentHandler.ElementListener listener;
	/**
	 * Receives the id-to-spt entry written by finish; it is only used when the element carried an
	 * spt attribute.
	 */
	protected ContentSink contentSink;

	@Override
	public final void handleChild(XmlDocumentHandler documentHandler, String name, Attributes attributes) throws SAXException {
		// The name is first resolved against namespace -7. Only when none of these six names match
		// is it resolved again against the next namespace, so the chain tries -7, -6, -5, -8 and
		// -9 in that order and the first match decides.
		String localName = getLocalName(name, documentHandler.findNamespaceById(-7));
		if (localName.compareTo("anchorlock") == 0) {
			AnchorLockElement child = new AnchorLockElement(this);
			// Each child is built with this object as its listener, so its result comes back
			// through one of the callbacks below; startChild gives it the current name and
			// attributes.
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("bordertop") == 0) {
			TopBorderElement child = new TopBorderElement(this);
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("borderbottom") == 0) {
			BottomBorderElement child = new BottomBorderElement(this);
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("borderleft") == 0) {
			LeftBorderElement child = new LeftBorderElement(this);
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("borderright") == 0) {
			RightBorderElement child = new RightBorderElement(this);
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("wrap") == 0) {
			WrapElement child = new WrapElement(this);
			startChild(child, documentHandler, name, attributes);
		} else {
			// Reached only when no namespace -7 name matched; localName is reassigned so the tests
			// below see the name as resolved against namespace -6.
			localName = getLocalName(name, documentHandler.findNamespaceById(-6));
			if (localName.compareTo("skew") == 0) {
				SkewElement child = new SkewElement(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("extrusion") == 0) {
				Extrusion child = new Extrusion(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("callout") == 0) {
				Callout child = new Callout(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("lock") == 0) {
				Lock child = new Lock(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("clippath") == 0) {
				ClipPath child = new ClipPath(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("signatureline") == 0) {
				SignatureLine child = new SignatureLine(this);
				startChild(child, documentHandler, name, attributes);
			} else if (localName.compareTo("complex") == 0) {
				ComplexEffect child = new ComplexEffect(this);
				startChild(child, documentHandler, name, attributes);
			} else {
				// Reached after both earlier namespaces failed. The names below are resolved
				// against namespace -5, the same id this handler passes to its own super
				// constructor.
				localName = getLocalName(name, documentHandler.findNamespaceById(-5));
				if (localName.compareTo("path") == 0) {
					PathShape child = new PathShape(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("formulas") == 0) {
					VmlFormulas child = new VmlFormulas(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("handles") == 0) {
					HandlesElement child = new HandlesElement(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("fill") == 0) {
					VmlFill child = new VmlFill(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("stroke") == 0) {
					// StrokeElement reports its BorderSet through accept(BorderSet) from its
					// finish, after its own side and column children have added to it.
					StrokeElement child = new StrokeElement(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("shadow") == 0) {
					ShadowShape child = new ShadowShape(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("textbox") == 0) {
					TextBox child = new TextBox(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("textpath") == 0) {
					// TextPathElement reports its VmlTextPath from its startElement, as soon as
					// the textpath start tag is read rather than at its end.
					TextPathElement child = new TextPathElement(this);
					startChild(child, documentHandler, name, attributes);
				} else if (localName.compareTo("imagedata") == 0) {
					ImageDataElement child = new ImageDataElement(this);
					startChild(child, documentHandler, name, attributes);
				} else {
					localName = getLocalName(name, documentHandler.findNamespaceById(-8));
					// ClientData is matched explicitly but gets the same enterSkipMode call as an
					// unmatched name, so no child handler is created and nothing is added to
					// properties for it.
					if (localName.compareTo("ClientData") == 0) {
						documentHandler.enterSkipMode();
					} else {
						localName = getLocalName(name, documentHandler.findNamespaceById(-9));
						if (localName.compareTo("textdata") == 0) {
							TextDataElement child = new TextDataElement(this);
							startChild(child, documentHandler, name, attributes);
						} else {
							// Any name that matches none of the five namespaces lands here; no
							// child handler is created and properties is left unchanged.
							documentHandler.enterSkipMode();
						}
					}

				}

			}

		}

	}

	/**
	 * Stores the listener that readAttributes installs on the handler. contentSink is assigned
	 * whether or not listener is null; each null argument leaves its field null.
	 */
	public ShapeTypeElement(ContentSink contentSink, final XmlDocumentHandler.ElementListener listener) {
		super(-5, "shapetype");
		if (listener != null) {
			this.listener = listener;
		}
		if (contentSink != null) {
			this.contentSink = contentSink;
		}

		// The element name is set here, before any attribute is read, so it is present even when
		// startElement stores nothing else.
		this.properties = new VmlShapeType();
		this.properties.setElementName("shapetype");
	}

	@Override
	protected final void finish(XmlDocumentHandler ooxmlPartStack) throws UnexpectedElementException {
		super.finish(ooxmlPartStack);
		// Undoes the setElementListener call made at the end of startElement.
		ooxmlPartStack.clearElementListener();
		// The Float from the spt attribute is narrowed with shortValue, which truncates toward
		// zero and wraps outside the short range. For example, spt="202" is stored as 202, 75.9
		// would become 75, and 40000 would become -25536. The key is whatever the id attribute
		// gave, or the unset id when it was absent.
		if (this.properties != null && this.properties.spt != null) {
			final String id = this.properties.id;
			final Short spt = this.properties.spt.shortValue();
			this.contentSink.setFieldShort(id, spt);
		}
	}

	@Override
	public final void startElement(String localName, Attributes attributes, XmlDocumentHandler ooxmlPartStack) throws UnexpectedElementException {
		super.startElement(localName, attributes, ooxmlPartStack);
		// uri holds the prefix of namespace -6. Attributes from that namespace are looked up as
		// that prefix followed by the local name, and the others by bare name. An absent attribute
		// leaves its field on VmlShapeType as it was.
		final String uri = ooxmlPartStack.findNamespaceById(-6).prefix;
		String value = attributes.getValue("adj");
		if (value != null) {
			this.properties.adj = value;
		}
		value = attributes.getValue(uri + "allowincell");
		if (value != null) {
			this.properties.allowInCell = value;
		}
		value = attributes.getValue(uri + "allowoverlap");
		if (value != null) {
			this.properties.allowOverlap = value;
		}
		value = attributes.getValue("alt");
		if (value != null) {
			this.properties.alt = value;
		}
		value = attributes.getValue(uri + "borderbottomcolor");
		if (value != null) {
			this.properties.borderBottomColor = value;
		}
		value = attributes.getValue(uri + "borderleftcolor");
		if (value != null) {
			this.properties.borderLeftColor = value;
		}
		value = attributes.getValue(uri + "borderrightcolor");
		if (value != null) {
			this.properties.borderRightColor = value;
		}
		value = attributes.getValue(uri + "bordertopcolor");
		if (value != null) {
			this.properties.borderTopColor = value;
		}
		value = attributes.getValue(uri + "bullet");
		if (value != null) {
			this.properties.bullet = value;
		}
		value = attributes.getValue(uri + "button");
		if (value != null) {
			this.properties.button = value;
		}
		value = attributes.getValue(uri + "bwmode");
		if (value != null) {
			this.properties.bwMode = value;
		}
		value = attributes.getValue(uri + "bwnormal");
		if (value != null) {
			this.properties.bwNormal = value;
		}
		value = attributes.getValue(uri + "bwpure");
		if (value != null) {
			this.properties.bwPure = value;
		}
		value = attributes.getValue("chromakey");
		if (value != null) {
			this.properties.chromaKey = value;
		}
		value = attributes.getValue("class");
		if (value != null) {
			this.properties.cssClass = value;
		}
		value = attributes.getValue(uri + "clip");
		if (value != null) {
			this.properties.clip = value;
		}
		value = attributes.getValue(uri + "cliptowrap");
		if (value != null) {
			this.properties.clipToWrap = value;
		}
		value = attributes.getValue(uri + "connectortype");
		if (value != null) {
			this.properties.connectorType = value;
		}
		value = attributes.getValue("coordorigin");
		if (value != null) {
			this.properties.coordOrigin = value;
		}
		value = attributes.getValue("coordsize");
		if (value != null) {
			this.properties.coordSize = value;
		}
		value = attributes.getValue(uri + "dgmlayout");
		if (value != null) {
			// Parsed as a long, then widened to BigInteger, so "3" becomes 3. A non-integer such
			// as "3.0", or a number outside the long range, throws NumberFormatException out of
			// startElement. dgmlayoutmru, dgmnodekind and regroupid follow the same rule.
			this.properties.dgmLayout = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(uri + "dgmlayoutmru");
		if (value != null) {
			this.properties.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(uri + "dgmnodekind");
		if (value != null) {
			this.properties.dgmNodeKind = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(uri + "doubleclicknotify");
		if (value != null) {
			this.properties.doubleClickNotify = value;
		}
		value = attributes.getValue("fillcolor");
		if (value != null) {
			this.properties.fillColor = value;
		}
		value = attributes.getValue("filled");
		if (value != null) {
			this.properties.filled = value;
		}
		value = attributes.getValue(uri + "forcedash");
		if (value != null) {
			this.properties.forceDash = value;
		}
		value = attributes.getValue(uri + "hr");
		if (value != null) {
			this.properties.hr = value;
		}
		value = attributes.getValue(uri + "hralign");
		if (value != null) {
			this.properties.hrAlign = value;
		}
		value = attributes.getValue("href");
		if (value != null) {
			this.properties.href = value;
		}
		value = attributes.getValue(uri + "hrnoshade");
		if (value != null) {
			this.properties.hrNoShade = value;
		}
		value = attributes.getValue(uri + "hrpct");
		if (value != null) {
			// hrpct is kept as a Float; Float.valueOf accepts forms such as "50" or "50.5" and
			// throws NumberFormatException for text such as "50%".
			this.properties.hrPct = Float.valueOf(value);
		}
		value = attributes.getValue(uri + "hrstd");
		if (value != null) {
			this.properties.hrStd = value;
		}
		// id later serves as the key for the spt entry that finish writes to the content sink.
		value = attributes.getValue("id");
		if (value != null) {
			this.properties.id = value;
		}
		value = attributes.getValue(uri + "insetmode");
		if (value != null) {
			this.properties.insetMode = value;
		}
		value = attributes.getValue("insetpen");
		if (value != null) {
			this.properties.insetPen = value;
		}
		value = attributes.getValue(uri + "master");
		if (value != null) {
			this.properties.master = value;
		}
		value = attributes.getValue(uri + "ole");
		if (value != null) {
			this.properties.ole = value;
		}
		value = attributes.getValue(uri + "oleicon");
		if (value != null) {
			this.properties.oleIcon = value;
		}
		value = attributes.getValue(uri + "oned");
		if (value != null) {
			this.properties.oneD = value;
		}
		value = attributes.getValue("opacity");
		if (value != null) {
			this.properties.opacity = value;
		}
		value = attributes.getValue("path");
		if (value != null) {
			this.properties.path = value;
		}
		value = attributes.getValue(uri + "preferrelative");
		if (value != null) {
			this.properties.preferRelative = value;
		}
		value = attributes.getValue("print");
		if (value != null) {
			this.properties.print = value;
		}
		value = attributes.getValue(uri + "regroupid");
		if (value != null) {
			this.properties.regroupId = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(uri + "spid");
		if (value != null) {
			this.properties.spid = value;
		}
		value = attributes.getValue(uri + "spt");
		if (value != null) {
			// spt is stored as a Float here and only narrowed to short in finish, so "202" and
			// "202.0" both end up as 202.
			this.properties.spt = Float.valueOf(value);
		}
		value = attributes.getValue("strokecolor");
		if (value != null) {
			this.properties.strokeColor = value;
		}
		value = attributes.getValue("stroked");
		if (value != null) {
			this.properties.stroked = value;
		}
		value = attributes.getValue("strokeweight");
		if (value != null) {
			this.properties.strokeWeight = value;
		}
		value = attributes.getValue("style");
		if (value != null) {
			this.properties.style = value;
		}
		value = attributes.getValue("target");
		if (value != null) {
			this.properties.target = value;
		}
		value = attributes.getValue("title");
		if (value != null) {
			this.properties.title = value;
		}
		value = attributes.getValue(uri + "userdrawn");
		if (value != null) {
			this.properties.userDrawn = value;
		}
		value = attributes.getValue(uri + "userhidden");
		if (value != null) {
			this.properties.userHidden = value;
		}
		value = attributes.getValue("wrapcoords");
		if (value != null) {
			this.properties.wrapCoords = value;
		}
		// The listener is installed only after every attribute has been stored. An IOException
		// from installing it is rethrown wrapped in UnexpectedElementException, the only checked
		// exception this method declares.
		try {
			ooxmlPartStack.setElementListener(this.listener);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	/**
	 * Each callback appends the reported object to properties. The order of children there is the
	 * order in which the callbacks fire, which depends on when each child reports (at its start
	 * tag or at its end), not only on document order.
	 */
	@Override
	public final void accept(ElementList child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(ColorRef child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(ExtensionInfo child) {
		this.properties.addChild(child);
	}

	@Override
	public final void onSkew(VmlSkew child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(StyleProperties child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlCallout child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlLock child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(LabelNode child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlSignatureLine child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(ValueNode child) {
		this.properties.addChild(child);
	}

	@Override
	public final void addChild(VmlPath child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(ListContainer child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlHandles child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlFillProperties child) {
		this.properties.addChild(child);
	}

	/**
	 * Called by StrokeElement.finish with the stroke's BorderSet, which by then holds the Border
	 * objects reported by its side and column children.
	 */
	@Override
	public final void accept(BorderSet child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(VmlShadow child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(ShapeGroup child) {
		this.properties.addChild(child);
	}

	/**
	 * Called from TextPathElement.startElement, so the VmlTextPath is appended as soon as the
	 * textpath start tag is read.
	 */
	@Override
	public final void accept(VmlTextPath child) {
		this.properties.addChild(child);
	}

	@Override
	public final void acceptImageData(VmlImageData child) {
		this.properties.addChild(child);
	}

	@Override
	public final void accept(IdValue child) {
		this.properties.addChild(child);
	}

}
