/*
 * Builds a curve shape model from a SAX stream. The constructor creates a DocumentElementVariant
 * named "curve", startElement copies the element's attributes onto it, handleChild starts a
 * handler for each recognised child element, and finish delivers the finished model. Each child
 * handler is built with this object as its listener and reports its result through one of the
 * callbacks, which append it to the model's children in the order they report. startElement
 * registers the parent handler with the document handler, and finish clears it again before
 * handing the model on.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.DocumentElementVariant;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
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

public final class VmlCurve extends FlaggedElement implements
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
     * Element listener that startElement registers with the document handler. Only the first
     * constructor sets it, and only when it is non-null.
     */
    protected XmlDocumentHandler.ElementListener parentHandler;
    /**
     * Receives the finished curve in finish when ready is not set. It is stored only when a parent
     * handler was also given, so a context passed with a null parent handler is dropped.
     */
    protected ContentSink context;
    /**
     * Model being built. Attribute values and the child models from every callback accumulate here
     * until finish hands it on.
     */
    public DocumentElementVariant curve;
    /**
     * Receives the finished curve in finish when the listener constructor has set ready.
     */
    protected CurveListener listener;

    /**
     * Used when the curve goes into document content. The base is given namespace id -5 and
     * element name "curve", and ready is left at its inherited value.
     */
    public VmlCurve(final ContentSink context, final XmlDocumentHandler.ElementListener parentHandler, final boolean flag) {
        super(-5, "curve", flag);
        if (parentHandler != null) {
            this.parentHandler = parentHandler;
            if (context != null) {
                this.context = context;
            }
        }
        (this.curve = new DocumentElementVariant()).setName("curve");
        // The same flag that goes to the base also sets the model's locked state.
        this.curve.setLocked(flag);
    }

    /**
     * Used when another handler wants the curve back. No parent handler or context is stored here.
     */
    public VmlCurve(final CurveListener listener, final boolean flag) {
        super(-5, "curve", flag);
        if (listener != null) {
            this.listener = listener;
        }
        // finish tests this flag and sends the model to the listener rather than to a ContentSink.
        this.ready = true;
        (this.curve = new DocumentElementVariant()).setName("curve");
        this.curve.setLocked(flag);
    }

    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.finish(xmlDocumentHandler);
        // The listener registered at the end of startElement is cleared before the model is
        // delivered.
        xmlDocumentHandler.clearElementListener();
        // a curve created for a listener goes back to it, otherwise into the document content
        if (this.ready) {
            this.listener.accept(this.curve);
        }
        else {
            this.context.addDrawingObject(this.curve);
        }
    }

    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        // Looked up once and reused to build every prefixed attribute name below.
        final String prefix = xmlDocumentHandler.findNamespaceById(-6).prefix;
        final String gfxData = attributes.getValue(String.valueOf(prefix) + "gfxdata");
        if (gfxData != null) {
            this.curve.gfxData = gfxData;
        }
        final String allowInCell = attributes.getValue(String.valueOf(prefix) + "allowincell");
        if (allowInCell != null) {
            this.curve.allowInCell = allowInCell;
        }
        final String allowOverlap = attributes.getValue(String.valueOf(prefix) + "allowoverlap");
        if (allowOverlap != null) {
            this.curve.allowOverlap = allowOverlap;
        }
        // alt is one of the attributes read without any prefix. The same holds for chromakey,
        // class, control1, control2, coordorigin, coordsize, fillcolor, filled, from, href, id,
        // insetpen, opacity, print, strokecolor, stroked, strokeweight, style, target, title, to
        // and wrapcoords.
        final String alt = attributes.getValue("alt");
        if (alt != null) {
            this.curve.alt = alt;
        }
        final String borderBottomColor = attributes.getValue(String.valueOf(prefix) + "borderbottomcolor");
        if (borderBottomColor != null) {
            this.curve.borderBottomColor = borderBottomColor;
        }
        final String borderLeftColor = attributes.getValue(String.valueOf(prefix) + "borderleftcolor");
        if (borderLeftColor != null) {
            this.curve.borderLeftColor = borderLeftColor;
        }
        final String borderRightColor = attributes.getValue(String.valueOf(prefix) + "borderrightcolor");
        if (borderRightColor != null) {
            this.curve.borderRightColor = borderRightColor;
        }
        final String borderTopColor = attributes.getValue(String.valueOf(prefix) + "bordertopcolor");
        if (borderTopColor != null) {
            this.curve.borderTopColor = borderTopColor;
        }
        final String bullet = attributes.getValue(String.valueOf(prefix) + "bullet");
        if (bullet != null) {
            this.curve.bullet = bullet;
        }
        final String button = attributes.getValue(String.valueOf(prefix) + "button");
        if (button != null) {
            this.curve.button = button;
        }
        final String bwMode = attributes.getValue(String.valueOf(prefix) + "bwmode");
        if (bwMode != null) {
            this.curve.bwMode = bwMode;
        }
        final String bwNormal = attributes.getValue(String.valueOf(prefix) + "bwnormal");
        if (bwNormal != null) {
            this.curve.bwNormal = bwNormal;
        }
        final String bwPure = attributes.getValue(String.valueOf(prefix) + "bwpure");
        if (bwPure != null) {
            this.curve.bwPure = bwPure;
        }
        final String chromaKey = attributes.getValue("chromakey");
        if (chromaKey != null) {
            this.curve.chromaKey = chromaKey;
        }
        final String className = attributes.getValue("class");
        if (className != null) {
            this.curve.className = className;
        }
        final String clip = attributes.getValue(String.valueOf(prefix) + "clip");
        if (clip != null) {
            this.curve.clip = clip;
        }
        final String clipToWrap = attributes.getValue(String.valueOf(prefix) + "cliptowrap");
        if (clipToWrap != null) {
            this.curve.clipToWrap = clipToWrap;
        }
        // The connectortype value is stored in the model's defaultStroke field rather than a
        // same-named one. hralign and insetmode below are mapped the same way, to defaultAlignment
        // and defaultFill.
        final String connectorType = attributes.getValue(String.valueOf(prefix) + "connectortype");
        if (connectorType != null) {
            this.curve.defaultStroke = connectorType;
        }
        final String control1 = attributes.getValue("control1");
        if (control1 != null) {
            this.curve.control1 = control1;
        }
        final String control2 = attributes.getValue("control2");
        if (control2 != null) {
            this.curve.control2 = control2;
        }
        final String coordOrigin = attributes.getValue("coordorigin");
        if (coordOrigin != null) {
            this.curve.coordOrigin = coordOrigin;
        }
        final String coordSize = attributes.getValue("coordsize");
        if (coordSize != null) {
            this.curve.coordSize = coordSize;
        }
        // dgmlayout, dgmlayoutmru, dgmnodekind and regroupid go through Long.parseLong before
        // becoming a BigInteger, so "12" becomes 12. A decimal point, blank text or a value
        // outside the long range throws NumberFormatException.
        final String dgmLayout = attributes.getValue(String.valueOf(prefix) + "dgmlayout");
        if (dgmLayout != null) {
            this.curve.dgmLayout = BigInteger.valueOf(Long.parseLong(dgmLayout));
        }
        final String dgmLayoutMru = attributes.getValue(String.valueOf(prefix) + "dgmlayoutmru");
        if (dgmLayoutMru != null) {
            this.curve.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(dgmLayoutMru));
        }
        final String dgmNodeKind = attributes.getValue(String.valueOf(prefix) + "dgmnodekind");
        if (dgmNodeKind != null) {
            this.curve.dgmNodeKind = BigInteger.valueOf(Long.parseLong(dgmNodeKind));
        }
        final String doubleClickNotify = attributes.getValue(String.valueOf(prefix) + "doubleclicknotify");
        if (doubleClickNotify != null) {
            this.curve.doubleClickNotify = doubleClickNotify;
        }
        final String fillColor = attributes.getValue("fillcolor");
        if (fillColor != null) {
            this.curve.fillColor = fillColor;
        }
        final String filled = attributes.getValue("filled");
        if (filled != null) {
            this.curve.filled = filled;
        }
        final String forceDash = attributes.getValue(String.valueOf(prefix) + "forcedash");
        if (forceDash != null) {
            this.curve.forceDash = forceDash;
        }
        final String from = attributes.getValue("from");
        if (from != null) {
            this.curve.from = from;
        }
        final String hr = attributes.getValue(String.valueOf(prefix) + "hr");
        if (hr != null) {
            this.curve.hr = hr;
        }
        final String hrAlign = attributes.getValue(String.valueOf(prefix) + "hralign");
        if (hrAlign != null) {
            this.curve.defaultAlignment = hrAlign;
        }
        final String href = attributes.getValue("href");
        if (href != null) {
            this.curve.href = href;
        }
        final String hrNoShade = attributes.getValue(String.valueOf(prefix) + "hrnoshade");
        if (hrNoShade != null) {
            this.curve.hrNoShade = hrNoShade;
        }
        // hrpct is parsed as a float, so "50.5" becomes 50.5f. spt below is parsed the same way,
        // and text that is not a number throws NumberFormatException for either.
        final String hrPct = attributes.getValue(String.valueOf(prefix) + "hrpct");
        if (hrPct != null) {
            this.curve.hrPct = Float.valueOf(hrPct);
        }
        final String hrStd = attributes.getValue(String.valueOf(prefix) + "hrstd");
        if (hrStd != null) {
            this.curve.hrStd = hrStd;
        }
        final String id = attributes.getValue("id");
        if (id != null) {
            this.curve.id = id;
        }
        final String insetMode = attributes.getValue(String.valueOf(prefix) + "insetmode");
        if (insetMode != null) {
            this.curve.defaultFill = insetMode;
        }
        final String insetPen = attributes.getValue("insetpen");
        if (insetPen != null) {
            this.curve.insetPen = insetPen;
        }
        final String ole = attributes.getValue(String.valueOf(prefix) + "ole");
        if (ole != null) {
            this.curve.ole = ole;
        }
        final String oleIcon = attributes.getValue(String.valueOf(prefix) + "oleicon");
        if (oleIcon != null) {
            this.curve.oleIcon = oleIcon;
        }
        final String oneD = attributes.getValue(String.valueOf(prefix) + "oned");
        if (oneD != null) {
            this.curve.oneD = oneD;
        }
        final String opacity = attributes.getValue("opacity");
        if (opacity != null) {
            this.curve.opacity = opacity;
        }
        final String preferRelative = attributes.getValue(String.valueOf(prefix) + "preferrelative");
        if (preferRelative != null) {
            this.curve.preferRelative = preferRelative;
        }
        final String print = attributes.getValue("print");
        if (print != null) {
            this.curve.print = print;
        }
        final String regroupId = attributes.getValue(String.valueOf(prefix) + "regroupid");
        if (regroupId != null) {
            this.curve.regroupId = BigInteger.valueOf(Long.parseLong(regroupId));
        }
        final String spid = attributes.getValue(String.valueOf(prefix) + "spid");
        if (spid != null) {
            this.curve.spid = spid;
        }
        final String spt = attributes.getValue(String.valueOf(prefix) + "spt");
        if (spt != null) {
            this.curve.spt = Float.valueOf(spt);
        }
        final String strokeColor = attributes.getValue("strokecolor");
        if (strokeColor != null) {
            this.curve.strokeColor = strokeColor;
        }
        final String stroked = attributes.getValue("stroked");
        if (stroked != null) {
            this.curve.stroked = stroked;
        }
        final String strokeWeight = attributes.getValue("strokeweight");
        if (strokeWeight != null) {
            this.curve.strokeWeight = strokeWeight;
        }
        final String style = attributes.getValue("style");
        if (style != null) {
            this.curve.style = style;
        }
        final String target = attributes.getValue("target");
        if (target != null) {
            this.curve.target = target;
        }
        final String title = attributes.getValue("title");
        if (title != null) {
            this.curve.title = title;
        }
        final String to = attributes.getValue("to");
        if (to != null) {
            this.curve.to = to;
        }
        final String userDrawn = attributes.getValue(String.valueOf(prefix) + "userdrawn");
        if (userDrawn != null) {
            this.curve.userDrawn = userDrawn;
        }
        final String userHidden = attributes.getValue(String.valueOf(prefix) + "userhidden");
        if (userHidden != null) {
            this.curve.userHidden = userHidden;
        }
        final String wrapCoords = attributes.getValue("wrapcoords");
        if (wrapCoords != null) {
            this.curve.wrapCoords = wrapCoords;
        }
        // Reached only after every attribute has been copied. If registering the parent handler
        // fails with an IOException, it is rethrown wrapped in UnexpectedElementException.
        try {
            xmlDocumentHandler.setElementListener(this.parentHandler);
        }
        catch (IOException ex) {
            throw new UnexpectedElementException(ex);
        }
    }

    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String s, final Attributes attributes) throws SAXException {
        final String localName = getLocalName(s, xmlDocumentHandler.findNamespaceById(-7));
        if (localName.compareTo("anchorlock") == 0) {
            // The anchorlock, border and wrap children in namespace id -7 report back through the
            // listener interfaces of their element classes.
            this.startChild(new AnchorLockElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (localName.compareTo("bordertop") == 0) {
            this.startChild(new TopBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (localName.compareTo("borderbottom") == 0) {
            this.startChild(new BottomBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (localName.compareTo("borderleft") == 0) {
            this.startChild(new LeftBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (localName.compareTo("borderright") == 0) {
            this.startChild(new RightBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (localName.compareTo("wrap") == 0) {
            this.startChild(new WrapElement(this), xmlDocumentHandler, s, attributes);
        }
        else {
            // Reached only when no name under namespace id -7 matched. Each later namespace is
            // tried only after all earlier ones miss.
            final String localName2 = getLocalName(s, xmlDocumentHandler.findNamespaceById(-6));
            if (localName2.compareTo("skew") == 0) {
                this.startChild(new SkewElement(this), xmlDocumentHandler, s, attributes);
            }
            else if (localName2.compareTo("extrusion") == 0) {
                this.startChild(new Extrusion(this), xmlDocumentHandler, s, attributes);
            }
            else if (localName2.compareTo("callout") == 0) {
                this.startChild(new Callout(this), xmlDocumentHandler, s, attributes);
            }
            else if (localName2.compareTo("lock") == 0) {
                this.startChild(new Lock(this), xmlDocumentHandler, s, attributes);
            }
            else if (localName2.compareTo("clippath") == 0) {
                this.startChild(new ClipPath(this), xmlDocumentHandler, s, attributes);
            }
            else if (localName2.compareTo("signatureline") == 0) {
                this.startChild(new SignatureLine(this), xmlDocumentHandler, s, attributes);
            }
            else {
                // The namespace passed to the base, id -5, covers the path, formulas, handles,
                // fill, stroke, shadow, text and image children.
                final String localName3 = getLocalName(s, xmlDocumentHandler.findNamespaceById(-5));
                if (localName3.compareTo("path") == 0) {
                    this.startChild(new PathShape(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("formulas") == 0) {
                    // VmlFormulas collects its f children and returns them as one list through
                    // accept(ListContainer) in its finish.
                    this.startChild(new VmlFormulas(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("handles") == 0) {
                    this.startChild(new HandlesElement(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("fill") == 0) {
                    // VmlFill reads its own attributes and any extension fill child, then reports
                    // through accept(VmlFillProperties) when it ends.
                    this.startChild(new VmlFill(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("stroke") == 0) {
                    this.startChild(new StrokeElement(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("shadow") == 0) {
                    this.startChild(new ShadowShape(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("textbox") == 0) {
                    this.startChild(new TextBox(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("textpath") == 0) {
                    this.startChild(new TextPathElement(this), xmlDocumentHandler, s, attributes);
                }
                else if (localName3.compareTo("imagedata") == 0) {
                    this.startChild(new ImageDataElement(this), xmlDocumentHandler, s, attributes);
                }
                else if (getLocalName(s, xmlDocumentHandler.findNamespaceById(-8)).compareTo("ClientData") != 0 && getLocalName(s, xmlDocumentHandler.findNamespaceById(-9)).compareTo("textdata") == 0) {
                    this.startChild(new TextDataElement(this), xmlDocumentHandler, s, attributes);
                }
                else {
                    // No child handler is started for any name not matched above. The document
                    // handler is switched to skip mode instead.
                    xmlDocumentHandler.enterSkipMode();
                }
            }
        }
    }

    @Override
    public final void accept(final ElementList list) {
        this.curve.addChild(list);
    }

    @Override
    public final void accept(final ColorRef colorRef) {
        this.curve.addChild(colorRef);
    }

    @Override
    public final void accept(final ExtensionInfo extensionInfo) {
        this.curve.addChild(extensionInfo);
    }

    /**
     * Skew results arrive through onSkew rather than accept, but they are appended in the same
     * way.
     */
    @Override
    public final void onSkew(final VmlSkew dashStyle) {
        this.curve.addChild(dashStyle);
    }

    @Override
    public final void accept(final StyleProperties styleProperties) {
        this.curve.addChild(styleProperties);
    }

    @Override
    public final void accept(final VmlCallout arrowHead) {
        this.curve.addChild(arrowHead);
    }

    @Override
    public final void accept(final VmlLock lineCap) {
        this.curve.addChild(lineCap);
    }

    @Override
    public final void accept(final LabelNode labelNode) {
        this.curve.addChild(labelNode);
    }

    @Override
    public final void accept(final VmlSignatureLine lineAlign) {
        this.curve.addChild(lineAlign);
    }

    /**
     * Path results arrive through a callback named addChild, and they are passed straight to the
     * model's addChild.
     */
    @Override
    public final void addChild(final VmlPath path2) {
        this.curve.addChild(path2);
    }

    /**
     * Receives the complete formulas list from VmlFormulas, which is added as a single child
     * rather than one child per formula.
     */
    @Override
    public final void accept(final ListContainer list) {
        this.curve.addChild(list);
    }

    @Override
    public final void accept(final VmlHandles group) {
        this.curve.addChild(group);
    }

    /**
     * Receives the fill model when VmlFill finishes, together with any extension values it
     * gathered. A second fill element adds a second child, because nothing here checks for an
     * earlier fill.
     */
    @Override
    public final void accept(final VmlFillProperties blipFill) {
        this.curve.addChild(blipFill);
    }

    @Override
    public final void accept(final BorderSet borderSet) {
        this.curve.addChild(borderSet);
    }

    @Override
    public final void accept(final VmlShadow frame) {
        this.curve.addChild(frame);
    }

    @Override
    public final void accept(final ShapeGroup group) {
        this.curve.addChild(group);
    }

    @Override
    public final void accept(final VmlTextPath placeholder) {
        this.curve.addChild(placeholder);
    }

    /**
     * Image data arrives through acceptImageData rather than accept, and it is appended like the
     * other children.
     */
    @Override
    public final void acceptImageData(final VmlImageData colorFill) {
        this.curve.addChild(colorFill);
    }

    @Override
    public final void accept(final IdValue idValue) {
        this.curve.addChild(idValue);
    }

    /**
     * Callback for the listener constructor. finish calls it with the completed model, after the
     * parent handler has been cleared.
     */
    public interface CurveListener
    {
        void accept(final DocumentElementVariant p0);
    }
}
