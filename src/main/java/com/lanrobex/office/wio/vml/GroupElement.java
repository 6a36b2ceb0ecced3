/*
 * Parses a VML group element and its children into one ShapeProperties tree. startElement copies
 * the group's attributes onto shape and installs the inherited style listener. handleChild picks a
 * child handler by local name across several namespaces and passes this object as that handler's
 * listener, so each child's result comes back through one of the accept-style callbacks and is
 * appended to shape. When the element closes, finish clears the style listener and hands the
 * completed shape either to the enclosing group through GroupSource or to the content sink. Nested
 * groups are built with the private constructor, which points them back at this object.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.LineOutlineProperties;
import com.lanrobex.office.drawing.line.LineOutlineStyle;
import com.lanrobex.office.drawing.line.LineProperties;
import com.lanrobex.office.drawing.line.LineStyleProperties;
import com.lanrobex.office.drawing.line.ConnectorShape;
import com.lanrobex.office.drawing.line.DocumentElement;
import com.lanrobex.office.drawing.line.DocumentElementVariant;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.drawing.line.ShapeProperties;
import com.lanrobex.office.drawing.line.ShapeStyle;
import com.lanrobex.office.drawing.line.TextBoxProperties;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.RangeNode;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.ooxml.FlaggedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.drawing.shape.effect.Callout;
import com.lanrobex.office.wio.drawing.shape.effect.ClipPath;
import com.lanrobex.office.wio.drawing.shape.effect.Diagram;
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
 * One instance acts as the listener for every child handler it creates, which is why it implements
 * so many callback interfaces; each of them feeds the same shape.
 */
public final class GroupElement extends FlaggedElement implements
		AnchorLockElement.AnchorLockListener,
		BorderElement.BorderListener,
		WrapElement.WrapListener,
		SkewElement.SkewListener,
		Extrusion.ExtrusionListener,
		Callout.CalloutListener,
		Lock.LockListener,
		ClipPath.ClipPathListener,
		SignatureLine.SignatureLineListener,
		Diagram.DiagramListener,
		PathShape.PathListener,
		VmlFormulas.FormulasListener,
		HandlesElement.HandlesListener,
		VmlFill.FillListener,
		StrokeElement.StrokeListener,
		ShadowShape.ShadowListener,
		TextBox.TextBoxListener,
		TextPathElement.TextPathListener,
		ImageDataElement.ImageDataListener,
		TextDataElement.TextDataListener,
		GroupSource,
		ShapeElement.ShapeListener,
		VmlArcHandler.ShapeCallback,
		VmlCurve.CurveListener,
		VmlImageHandler.ImageSink,
		LineElement.ShapeListener,
		VmlOvalShape.ShapeListener,
		Polyline.PolylineListener,
		RectHandler.ShapeCallback,
		RoundRectShape.ShapeListener {
	/**
	 * Content sink that receives a top-level group's finished shape; it is also passed on to
	 * nested groups and to shapetype handlers.
	 */
	protected ContentSink drawContext;
	/**
	 * Enclosing group, set only by the private constructor; finish uses it to deliver a nested
	 * group's shape.
	 */
	protected GroupSource source;
	/**
	 * Style listener installed on the document handler while this group is open, and passed on to
	 * nested groups and shapetype handlers.
	 */
	protected ElementListener parentStyle;
	/**
	 * Result under construction: attributes land in its fields, and every child object reported
	 * back is added with addChild in the order the reports arrive.
	 */
	public ShapeProperties shape;

	/**
	 * Builds a top-level group. The content sink is kept only when a style listener is also given;
	 * with a null sheet, both fields stay null. ready is left as the superclass sets it, and that
	 * value decides where finish sends the shape.
	 */
	public GroupElement(ContentSink handle, ElementListener sheet,
			boolean strict) {
		super(-5, "group", strict);
		if (sheet != null) {
			parentStyle = sheet;
			if (handle != null) {
				drawContext = handle;
			}
		}
		shape = new ShapeProperties();
		shape.setName("group");
		// strict is stored both in the superclass and as the shape's locked flag, and handleChild
		// passes it on to the nested group and shape handlers it creates.
		shape.setLocked(strict);
	}

	/**
	 * Builds a group nested inside another group. The content sink and style sheet are inherited
	 * from the parent when the parent has them. ready is set so that finish returns the shape to
	 * the parent instead of to the content sink.
	 */
	private GroupElement(GroupSource parent, boolean strict) {
		super(-5, "group", strict);
		if (parent != null) {
			source = parent;
			if (parent.getContext() != null) {
				drawContext = parent.getContext();
			}
			if (parent.getStyleSheet() != null) {
				parentStyle = parent.getStyleSheet();
			}
		}
		ready = true;
		shape = new ShapeProperties();
		shape.setName("group");
		shape.setLocked(strict);
	}

	@Override
	public final ContentSink getContext() {
		return drawContext;
	}

	@Override
	public final ElementListener getStyleSheet() {
		return parentStyle;
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlDocumentHandler)
			throws UnexpectedElementException {
		super.finish(xmlDocumentHandler);
		// The listener is cleared after the superclass finish and before delivery, which undoes
		// the setElementListener call made in startElement.
		xmlDocumentHandler.clearElementListener();
		// a nested group hands its shape to the enclosing group, a top-level one to the document
		if (ready) {
			source.accept(shape);
		} else {
			drawContext.addDrawingObject(shape);
		}
	}

	/**
	 * Copies the group's attributes onto shape and then installs the style listener. Only
	 * attributes that are present are copied, so absent ones keep the ShapeProperties defaults;
	 * most values are stored as raw text.
	 */
	@Override
	public final void startElement(String namspace, Attributes attr,
			XmlDocumentHandler xmlDocumentHandler)
			throws UnexpectedElementException {
		super.startElement(namspace, attr, xmlDocumentHandler);
		// The prefix of namespace -6 is joined directly to each local name below, so those lookups
		// match only attribute names written with exactly that prefix; the other attributes are
		// read unqualified.
		String ns = xmlDocumentHandler.findNamespaceById(-6).prefix;
		String value = attr.getValue(ns + "gfxdata");
		if (value != null) {
			shape.gfxData = value;
		}
		value = attr.getValue(ns + "allowincell");
		if (value != null) {
			shape.allowInCell = value;
		}
		value = attr.getValue(ns + "allowoverlap");
		if (value != null) {
			shape.allowOverlap = value;
		}
		value = attr.getValue("alt");
		if (value != null) {
			shape.alt = value;
		}
		value = attr.getValue(ns + "borderbottomcolor");
		if (value != null) {
			shape.borderBottomColor = value;
		}
		value = attr.getValue(ns + "borderleftcolor");
		if (value != null) {
			shape.borderLeftColor = value;
		}
		value = attr.getValue(ns + "borderrightcolor");
		if (value != null) {
			shape.borderRightColor = value;
		}
		value = attr.getValue(ns + "bordertopcolor");
		if (value != null) {
			shape.borderTopColor = value;
		}
		value = attr.getValue(ns + "bullet");
		if (value != null) {
			shape.bullet = value;
		}
		value = attr.getValue(ns + "button");
		if (value != null) {
			shape.button = value;
		}
		value = attr.getValue("class");
		if (value != null) {
			shape.className = value;
		}
		value = attr.getValue("coordorigin");
		if (value != null) {
			shape.coordOrigin = value;
		}
		value = attr.getValue("coordsize");
		if (value != null) {
			shape.coordSize = value;
		}
		value = attr.getValue(ns + "dgmlayout");
		if (value != null) {
			// Long.parseLong rejects text that is not a base-10 integer within long range by
			// throwing NumberFormatException, which is not caught here; for example "12" becomes
			// BigInteger 12. The same applies to dgmlayoutmru, dgmnodekind and regroupid.
			shape.dgmLayout = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(ns + "dgmlayoutmru");
		if (value != null) {
			shape.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(ns + "dgmnodekind");
		if (value != null) {
			shape.dgmNodeKind = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(ns + "doubleclicknotify");
		if (value != null) {
			shape.doubleClickNotify = value;
		}
		value = attr.getValue("editas");
		if (value != null) {
			shape.editAs = value;
		}
		value = attr.getValue("fillcolor");
		if (value != null) {
			shape.fillColor = value;
		}
		value = attr.getValue("filled");
		if (value != null) {
			shape.filled = value;
		}
		value = attr.getValue(ns + "hr");
		if (value != null) {
			shape.hr = value;
		}
		value = attr.getValue(ns + "hralign");
		if (value != null) {
			shape.hrAlign = value;
		}
		value = attr.getValue("href");
		if (value != null) {
			shape.href = value;
		}
		value = attr.getValue(ns + "hrnoshade");
		if (value != null) {
			shape.hrNoShade = value;
		}
		value = attr.getValue(ns + "hrpct");
		if (value != null) {
			// Float.valueOf turns "50" into 50.0 and "50.5" into 50.5; any other text throws
			// NumberFormatException out of this method before the listener is installed.
			shape.hrPct = Float.valueOf(value);
		}
		value = attr.getValue(ns + "hrstd");
		if (value != null) {
			shape.hrStd = value;
		}
		value = attr.getValue("id");
		if (value != null) {
			shape.id = value;
		}
		value = attr.getValue(ns + "insetmode");
		if (value != null) {
			shape.insetMode = value;
		}
		value = attr.getValue(ns + "oned");
		if (value != null) {
			shape.oneD = value;
		}
		value = attr.getValue("print");
		if (value != null) {
			shape.print = value;
		}
		value = attr.getValue(ns + "regroupid");
		if (value != null) {
			shape.regroupId = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attr.getValue(ns + "spid");
		if (value != null) {
			shape.spid = value;
		}
		value = attr.getValue("style");
		if (value != null) {
			shape.style = value;
		}
		value = attr.getValue(ns + "tablelimits");
		if (value != null) {
			shape.tableLimits = value;
		}
		value = attr.getValue(ns + "tableproperties");
		if (value != null) {
			shape.tableProperties = value;
		}
		value = attr.getValue("target");
		if (value != null) {
			shape.target = value;
		}
		value = attr.getValue("title");
		if (value != null) {
			shape.title = value;
		}
		value = attr.getValue(ns + "userdrawn");
		if (value != null) {
			shape.userDrawn = value;
		}
		value = attr.getValue(ns + "userhidden");
		if (value != null) {
			shape.userHidden = value;
		}
		value = attr.getValue("wrapcoords");
		if (value != null) {
			shape.wrapCoords = value;
		}
		try {
			// The listener is set only after every attribute has been read, and finish clears it
			// again. An IOException from the handler is rethrown as UnexpectedElementException to
			// fit this method's signature.
			xmlDocumentHandler.setElementListener(parentStyle);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	/**
	 * Chooses a handler for the child by resolving its local name against namespace -7, then -6,
	 * then -5, then -8 and -9, and takes the first match. Every handler except the shapetype one
	 * gets this group as its listener.
	 */
	@Override
	public final void handleChild(XmlDocumentHandler xmlDocumentHandler,
			String namspace, Attributes attr) throws SAXException {
		String str = getLocalName(namspace,
				xmlDocumentHandler.findNamespaceById(-7));
		if (str.compareTo("anchorlock") == 0) {
			startChild(new AnchorLockElement(this), xmlDocumentHandler,
					namspace, attr);
		} else if (str.compareTo("bordertop") == 0) {
			startChild(new TopBorderElement(this), xmlDocumentHandler,
					namspace, attr);
		} else if (str.compareTo("borderbottom") == 0) {
			startChild(new BottomBorderElement(this), xmlDocumentHandler,
					namspace, attr);
		} else if (str.compareTo("borderleft") == 0) {
			startChild(new LeftBorderElement(this), xmlDocumentHandler,
					namspace, attr);
		} else if (str.compareTo("borderright") == 0) {
			startChild(new RightBorderElement(this), xmlDocumentHandler,
					namspace, attr);
		} else if (str.compareTo("wrap") == 0) {
			startChild(new WrapElement(this), xmlDocumentHandler, namspace, attr);
		} else {
			// Reached only when no namespace -7 name matched. The local name is recomputed because
			// getLocalName resolves it against the namespace it is given.
			String str2 = getLocalName(namspace,
					xmlDocumentHandler.findNamespaceById(-6));
			if (str2.compareTo("skew") == 0) {
				startChild(new SkewElement(this), xmlDocumentHandler, namspace,
						attr);
			} else if (str2.compareTo("extrusion") == 0) {
				startChild(new Extrusion(this), xmlDocumentHandler, namspace,
						attr);
			} else if (str2.compareTo("callout") == 0) {
				startChild(new Callout(this), xmlDocumentHandler, namspace,
						attr);
			} else if (str2.compareTo("lock") == 0) {
				startChild(new Lock(this), xmlDocumentHandler, namspace, attr);
			} else if (str2.compareTo("clippath") == 0) {
				startChild(new ClipPath(this), xmlDocumentHandler, namspace,
						attr);
			} else if (str2.compareTo("signatureline") == 0) {
				startChild(new SignatureLine(this), xmlDocumentHandler,
						namspace, attr);
			} else if (str2.compareTo("diagram") == 0) {
				startChild(new Diagram(this), xmlDocumentHandler, namspace, attr);
			} else {
				str2 = getLocalName(namspace,
						xmlDocumentHandler.findNamespaceById(-5));
				if (str2.compareTo("path") == 0) {
					startChild(new PathShape(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("formulas") == 0) {
					startChild(new VmlFormulas(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("handles") == 0) {
					startChild(new HandlesElement(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("fill") == 0) {
					startChild(new VmlFill(this), xmlDocumentHandler, namspace,
							attr);
				} else if (str2.compareTo("stroke") == 0) {
					startChild(new StrokeElement(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("shadow") == 0) {
					startChild(new ShadowShape(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("textbox") == 0) {
					startChild(new TextBox(this), xmlDocumentHandler, namspace,
							attr);
				} else if (str2.compareTo("textpath") == 0) {
					startChild(new TextPathElement(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("imagedata") == 0) {
					startChild(new ImageDataElement(this), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("group") == 0) {
					// A nested group uses the private constructor with this object as its
					// GroupSource, so its finished shape comes back through
					// accept(ShapeProperties) and becomes a child of this shape.
					startChild(new GroupElement(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("shape") == 0) {
					startChild(new ShapeElement(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("shapetype") == 0) {
					// shapetype is given the content sink and style listener directly instead of
					// this group, so whatever it produces does not pass through this group's
					// callbacks.
					startChild(new ShapeTypeElement(drawContext, parentStyle),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("arc") == 0) {
					startChild(new VmlArcHandler(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("curve") == 0) {
					startChild(new VmlCurve(this, strict), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("image") == 0) {
					startChild(new VmlImageHandler(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("line") == 0) {
					startChild(new LineElement(this, strict), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("oval") == 0) {
					startChild(new VmlOvalShape(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("polyline") == 0) {
					startChild(new Polyline(this, strict), xmlDocumentHandler,
							namspace, attr);
				} else if (str2.compareTo("rect") == 0) {
					startChild(new RectHandler(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (str2.compareTo("roundrect") == 0) {
					startChild(new RoundRectShape(this, strict),
							xmlDocumentHandler, namspace, attr);
				} else if (getLocalName(namspace,
						xmlDocumentHandler.findNamespaceById(-8)).compareTo(
						"ClientData") != 0
						&& getLocalName(namspace,
								xmlDocumentHandler.findNamespaceById(-9))
										.compareTo("textdata") == 0) {
					startChild(new TextDataElement(this), xmlDocumentHandler,
							namspace, attr);
				} else {
					// Any child not matched above is skipped instead of being given a handler.
					xmlDocumentHandler.enterSkipMode();
				}
			}
		}
	}

	/**
	 * Every callback from here on appends the reported object to shape unchanged. Children
	 * therefore appear in the order their handlers report, which is at the child's start for some
	 * handlers and at its end for others.
	 */
	@Override
	public final void accept(ElementList d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(ColorRef d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(ExtensionInfo d) {
		shape.addChild(d);
	}

	@Override
	public final void onSkew(VmlSkew d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(StyleProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(VmlCallout d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(VmlLock d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(LabelNode d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(VmlSignatureLine d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(RangeNode d) {
		shape.addChild(d);
	}

	@Override
	public final void addChild(VmlPath d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(ListContainer d) {
		shape.addChild(d);
	}

	/**
	 * Called by HandlesElement when a handles child closes, after all of its h entries have been
	 * gathered.
	 */
	@Override
	public final void accept(VmlHandles handles2) {
		shape.addChild(handles2);
	}

	@Override
	public final void accept(VmlFillProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(BorderSet d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(VmlShadow d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(ShapeGroup d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(VmlTextPath d) {
		shape.addChild(d);
	}

	/**
	 * Called by ImageDataElement as soon as an imagedata child's attributes have been read.
	 */
	@Override
	public final void acceptImageData(VmlImageData imageData) {
		shape.addChild(imageData);
	}

	@Override
	public final void accept(IdValue d) {
		shape.addChild(d);
	}

	/**
	 * Nested groups report here through GroupSource, so each nested group's shape becomes one
	 * child of this group's shape.
	 */
	@Override
	public final void accept(ShapeProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void onShape(TextBoxProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void acceptShape(DocumentElement d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(DocumentElementVariant d) {
		shape.addChild(d);
	}

	@Override
	public final void onShapeReady(ShapeStyle d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(ConnectorShape d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(LineProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void accept(LineStyleProperties d) {
		shape.addChild(d);
	}

	@Override
	public final void onShapeReady(LineOutlineProperties ln) {
		shape.addChild(ln);
	}

	@Override
	public final void accept(LineOutlineStyle d) {
		shape.addChild(d);
	}
}
