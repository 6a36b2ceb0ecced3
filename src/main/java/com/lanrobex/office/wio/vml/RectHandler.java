/*
 * Builds a LineOutlineProperties for a VML rect element while the XML is parsed, and hands it on
 * when the element closes. startElement copies the rect's attributes onto fields of the shape.
 * handleChild picks a child handler by local name across several namespaces, and each child
 * reports its parsed result back through one of the listener methods, which append it to the same
 * shape via addChild. finish then delivers the shape either to a ShapeCallback or to a
 * ContentSink, chosen by the inherited ready flag, so the constructor used decides where the shape
 * ends up.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.LineOutlineProperties;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.drawing.line.VmlPath;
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
import com.lanrobex.office.wio.vml.comment.TextDataElement;
import com.lanrobex.office.wio.vml.border.AnchorLockElement;
import com.lanrobex.office.wio.vml.border.BorderElement;
import com.lanrobex.office.wio.vml.border.BottomBorderElement;
import com.lanrobex.office.wio.vml.border.LeftBorderElement;
import com.lanrobex.office.wio.vml.border.RightBorderElement;
import com.lanrobex.office.wio.vml.border.TopBorderElement;
import com.lanrobex.office.wio.vml.border.WrapElement;

import java.io.IOException;
import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements one listener interface per supported child element, so the handler passes itself as
 * the listener to every child handler it starts and receives their results directly.
 */
public final class RectHandler extends FlaggedElement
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
     * Callback.
     */
    public interface ShapeCallback {
        /**
         * Called when shape is ready.
         * @param shape Shape.
         */
        void onShapeReady(LineOutlineProperties shape);
    }

    /**
     * Element listener.
     */
    protected XmlDocumentHandler.ElementListener listener;

    /**
     * Content sink.
     */
    protected ContentSink contentSink;


    /**
     * Shape.
     */
    public LineOutlineProperties shape;

    /**
     * Shape callback.
     */
    protected ShapeCallback callback;

    /**
     * Constructor.
     *
     * @param sink Sink.
     */
    public RectHandler(ContentSink sink, XmlDocumentHandler.ElementListener elementListener, boolean strictVersion) {
        // Both constructors pass id -5 and local name "rect" to the base class; -5 is also the
        // namespace id that handleChild uses when matching path, fill, stroke, shadow and the rest
        // of the last child group.
        super(-5, "rect", strictVersion);

        // The sink is stored whether or not an element listener is given.
        if (elementListener != null) {
            // A null elementListener leaves listener null, and startElement later passes that
            // value to setElementListener unchanged.
            this.listener = elementListener;
        }

        // finish calls contentSink.addDrawingObject whenever ready is false, and this constructor
        // never sets ready, so this path needs a sink here to deliver the shape.
        if (sink != null) {
            this.contentSink = sink;
        }

        // The shape is created before any parsing so that attribute copying and every child
        // callback write into this one object; it is marked with the value "rect" and its locked
        // flag copies strictVersion.
        shape = new LineOutlineProperties();
        shape.setValue("rect");
        shape.setLocked(strictVersion);
    }

    /**
     * Constructor.
     * @param callback
     *         Callback.
     */
    public RectHandler(ShapeCallback callback, boolean strictVersion) {
        // For callers that want the finished shape handed back directly instead of added to a
        // content sink; no element listener is stored, so listener stays null.
        super(-5, "rect", strictVersion);

        if (callback != null) {
            this.callback = callback;
        }

        // Setting ready makes finish call callback.onShapeReady instead of the content sink; a
        // null callback argument still leaves ready true while callback stays null.
        ready = true;

        // Same initial shape setup as the sink constructor, so both paths start from a shape whose
        // value is "rect" and whose locked flag follows strictVersion.
        shape = new LineOutlineProperties();
        shape.setValue("rect");
        shape.setLocked(strictVersion);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finish(XmlDocumentHandler documentHandler) throws UnexpectedElementException {
        // The base class finishes first, then the element listener installed in startElement is
        // cleared before the shape is delivered.
        super.finish(documentHandler);

        documentHandler.clearElementListener();

        // For example, a handler built with the callback constructor has ready set to true and
        // gives the shape to onShapeReady; one built with the sink constructor, where ready is
        // left as the base class set it, adds the shape to the sink when that value is false.
        if (ready) {
            callback.onShapeReady(shape);
        } else {
            contentSink.addDrawingObject(shape);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startElement(
            String name,
            Attributes atts,
            XmlDocumentHandler documentHandler) throws UnexpectedElementException {
        // Base-class handling of the start tag runs before any attribute of this rect is read.
        super.startElement(name, atts, documentHandler);

        // Prefix of the namespace registered under id -6; prefixed attributes below are looked up
        // as this prefix followed directly by the local name, with no separator added here.
        String prefix = documentHandler.findNamespaceById(-6).prefix;

        // office namespace
        String attrValue = atts.getValue(prefix + "gfxdata");
        // Every attribute follows the same rule: when it is absent (null) the shape field keeps
        // its value, and when present it overwrites the field with the raw string. The shape's
        // field names do not match the attribute names, so the mapping exists only in these
        // assignments.
        if (attrValue != null) {
            shape.scaleValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "allowincell");
        if (attrValue != null) {
            shape.endCap = attrValue;
        }

        attrValue = atts.getValue(prefix + "allowoverlap");
        if (attrValue != null) {
            shape.startCap = attrValue;
        }

        // Unprefixed names such as "alt" are looked up by their exact qualified name, so they
        // match only when written without any prefix.
        attrValue = atts.getValue("alt");
        if (attrValue != null) {
            shape.spacing = attrValue;
        }

        attrValue = atts.getValue(prefix + "borderbottomcolor");
        if (attrValue != null) {
            shape.dashValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "borderleftcolor");
        if (attrValue != null) {
            shape.colorScheme = attrValue;
        }

        attrValue = atts.getValue(prefix + "borderrightcolor");
        if (attrValue != null) {
            shape.capValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "bordertopcolor");
        if (attrValue != null) {
            shape.colorName = attrValue;
        }

        attrValue = atts.getValue(prefix + "bullet");
        if (attrValue != null) {
            shape.colorRef = attrValue;
        }

        attrValue = atts.getValue(prefix + "button");
        if (attrValue != null) {
            shape.alignment = attrValue;
        }

        attrValue = atts.getValue(prefix + "bwmode");
        if (attrValue != null) {
            shape.alphaValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "bwnormal");
        if (attrValue != null) {
            shape.shadeValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "bwpure");
        if (attrValue != null) {
            shape.tintValue = attrValue;
        }

        attrValue = atts.getValue("chromakey");
        if (attrValue != null) {
            shape.compoundType = attrValue;
        }

        attrValue = atts.getValue("class");
        if (attrValue != null) {
            shape.formula = attrValue;
        }

        attrValue = atts.getValue(prefix + "clip");
        if (attrValue != null) {
            shape.rotationValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "cliptowrap");
        if (attrValue != null) {
            shape.gradientPos = attrValue;
        }

        attrValue = atts.getValue(prefix + "connectortype");
        if (attrValue != null) {
            shape.connectorShape = attrValue;
        }

        attrValue = atts.getValue("coordorigin");
        if (attrValue != null) {
            shape.kindName = attrValue;
        }

        attrValue = atts.getValue("coordsize");
        if (attrValue != null) {
            shape.indentValue = attrValue;
        }

        // Parsed with Long.parseLong and wrapped in a BigInteger, so "12" becomes BigInteger 12.
        // Text such as "1.5" or "abc" throws NumberFormatException, which is unchecked and leaves
        // startElement before the remaining attributes and setElementListener run.
        attrValue = atts.getValue(prefix + "dgmlayout");
        if (attrValue != null) {
            shape.widthEmu = BigInteger.valueOf(Long.parseLong(attrValue));
        }

        // Same integer parsing as dgmlayout: "3" gives BigInteger 3, and non-integer text aborts
        // the rest of startElement.
        attrValue = atts.getValue(prefix + "dgmlayoutmru");
        if (attrValue != null) {
            shape.insetEmu = BigInteger.valueOf(Long.parseLong(attrValue));
        }

        // Same integer parsing again; a value beyond the long range also throws
        // NumberFormatException, because parseLong runs before the BigInteger is made.
        attrValue = atts.getValue(prefix + "dgmnodekind");
        if (attrValue != null) {
            shape.heightEmu = BigInteger.valueOf(Long.parseLong(attrValue));
        }

        attrValue = atts.getValue(prefix + "doubleclicknotify");
        if (attrValue != null) {
            shape.ratioValue = attrValue;
        }

        attrValue = atts.getValue("fillcolor");
        if (attrValue != null) {
            shape.dashType = attrValue;
        }

        attrValue = atts.getValue("filled");
        if (attrValue != null) {
            shape.capType = attrValue;
        }

        attrValue = atts.getValue(prefix + "forcedash");
        if (attrValue != null) {
            shape.lumModValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "hr");
        if (attrValue != null) {
            shape.fillRef = attrValue;
        }

        attrValue = atts.getValue(prefix + "hralign");
        if (attrValue != null) {
            shape.horizontalAlign = attrValue;
        }

        attrValue = atts.getValue("href");
        if (attrValue != null) {
            shape.widthUnit = attrValue;
        }

        attrValue = atts.getValue(prefix + "hrnoshade");
        if (attrValue != null) {
            shape.fontRef = attrValue;
        }

        // Float.valueOf turns "50" into 50.0f and accepts decimals such as "0.5"; unparseable text
        // throws NumberFormatException like the integer attributes do.
        attrValue = atts.getValue(prefix + "hrpct");
        if (attrValue != null) {
            shape.opacity = Float.valueOf(attrValue);
        }

        attrValue = atts.getValue(prefix + "hrstd");
        if (attrValue != null) {
            shape.effectRef = attrValue;
        }

        attrValue = atts.getValue("id");
        if (attrValue != null) {
            shape.presetName = attrValue;
        }

        attrValue = atts.getValue(prefix + "insetmode");
        if (attrValue != null) {
            shape.dashPreset = attrValue;
        }

        attrValue = atts.getValue("insetpen");
        if (attrValue != null) {
            shape.tailType = attrValue;
        }

        attrValue = atts.getValue(prefix + "ole");
        if (attrValue != null) {
            shape.satModValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "oleicon");
        if (attrValue != null) {
            shape.lumOffValue = attrValue;
        }

        attrValue = atts.getValue(prefix + "oned");
        if (attrValue != null) {
            shape.offsetValue = attrValue;
        }

        attrValue = atts.getValue("opacity");
        if (attrValue != null) {
            shape.joinType = attrValue;
        }

        attrValue = atts.getValue(prefix + "preferrelative");
        if (attrValue != null) {
            shape.hueModValue = attrValue;
        }

        attrValue = atts.getValue("print");
        if (attrValue != null) {
            shape.anchorValue = attrValue;
        }

        // Integer parsing as for the dgm attributes: "7" becomes BigInteger 7.
        attrValue = atts.getValue(prefix + "regroupid");
        if (attrValue != null) {
            shape.sizeEmu = BigInteger.valueOf(Long.parseLong(attrValue));
        }

        attrValue = atts.getValue(prefix + "spid");
        if (attrValue != null) {
            shape.positionValue = attrValue;
        }

        // Stored as a Float, so "1" becomes 1.0f; non-numeric text throws NumberFormatException.
        attrValue = atts.getValue(prefix + "spt");
        if (attrValue != null) {
            shape.shapeType = Float.valueOf(attrValue);
        }

        attrValue = atts.getValue("strokecolor");
        if (attrValue != null) {
            shape.headWidth = attrValue;
        }

        attrValue = atts.getValue("stroked");
        if (attrValue != null) {
            shape.headType = attrValue;
        }

        attrValue = atts.getValue("strokeweight");
        if (attrValue != null) {
            shape.headLength = attrValue;
        }

        // The whole style string is stored as one value; it is not split into separate properties
        // here.
        attrValue = atts.getValue("style");
        if (attrValue != null) {
            shape.typeName = attrValue;
        }

        attrValue = atts.getValue("target");
        if (attrValue != null) {
            shape.heightUnit = attrValue;
        }

        attrValue = atts.getValue("title");
        if (attrValue != null) {
            shape.orientation = attrValue;
        }

        attrValue = atts.getValue(prefix + "userdrawn");
        if (attrValue != null) {
            shape.styleName = attrValue;
        }

        attrValue = atts.getValue(prefix + "userhidden");
        if (attrValue != null) {
            shape.styleRef = attrValue;
        }

        attrValue = atts.getValue("wrapcoords");
        if (attrValue != null) {
            shape.visibility = attrValue;
        }

        // The element listener is installed only after all attributes are copied. An IOException
        // from setElementListener is rethrown wrapped in UnexpectedElementException, the only
        // checked exception this method declares.
        try {
            documentHandler.setElementListener(listener);
        } catch (IOException e) {
            throw new UnexpectedElementException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleChild(
            XmlDocumentHandler documentHandler,
            String namespaceURI, Attributes atts) throws SAXException {
        // Child names are tried one namespace group at a time: first id -7 (anchorlock, the four
        // borders, wrap), then -6 (skew to signatureline), then -5 (path to imagedata), and last
        // the -8/-9 pair for textdata. elementName is recomputed for each group, so each name is
        // compared only after getLocalName is applied with that group's namespace.
        String elementName = getLocalName(namespaceURI, documentHandler.findNamespaceById(-7));
        if (elementName.compareTo("anchorlock") == 0) {
            // Each branch builds a new child handler with this rect as its listener and hands
            // control to startChild; the child later reports back through the matching listener
            // method below.
            startChild(new AnchorLockElement(this), documentHandler, namespaceURI, atts);
        } else if (elementName.compareTo("bordertop") == 0) {
            startChild(new TopBorderElement(this), documentHandler, namespaceURI, atts);
        } else if (elementName.compareTo("borderbottom") == 0) {
            startChild(new BottomBorderElement(this), documentHandler, namespaceURI, atts);
        } else if (elementName.compareTo("borderleft") == 0) {
            startChild(new LeftBorderElement(this), documentHandler, namespaceURI, atts);
        } else if (elementName.compareTo("borderright") == 0) {
            startChild(new RightBorderElement(this), documentHandler, namespaceURI, atts);
        } else if (elementName.compareTo("wrap") == 0) {
            startChild(new WrapElement(this), documentHandler, namespaceURI, atts);
        } else {
            // Reached only when none of the six names in the first group matched.
            elementName = getLocalName(namespaceURI, documentHandler.findNamespaceById(-6));
            if (elementName.compareTo("skew") == 0) {
                startChild(new SkewElement(this), documentHandler, namespaceURI, atts);
            } else if (elementName.compareTo("extrusion") == 0) {
                startChild(new Extrusion(this), documentHandler, namespaceURI, atts);
            } else  if (elementName.compareTo("callout") == 0) {
                startChild(new Callout(this), documentHandler, namespaceURI, atts);
            } else if (elementName.compareTo("lock") == 0) {
                startChild(new Lock(this), documentHandler, namespaceURI, atts);
            } else if (elementName.compareTo("clippath") == 0) {
                startChild(new ClipPath(this), documentHandler, namespaceURI, atts);
            } else if (elementName.compareTo("signatureline") == 0) {
                startChild(new SignatureLine(this), documentHandler, namespaceURI, atts);
            } else {
                // Reached only when neither of the first two groups matched.
                elementName = getLocalName(namespaceURI, documentHandler.findNamespaceById(-5));
                if (elementName.compareTo("path") == 0) {
                    startChild(new PathShape(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("formulas") == 0) {
                    startChild(new VmlFormulas(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("handles") == 0) {
                    startChild(new HandlesElement(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("fill") == 0) {
                    startChild(new VmlFill(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("stroke") == 0) {
                    startChild(new StrokeElement(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("shadow") == 0) {
                    startChild(new ShadowShape(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("textbox") == 0) {
                    startChild(new TextBox(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("textpath") == 0) {
                    startChild(new TextPathElement(this), documentHandler, namespaceURI, atts);
                } else if (elementName.compareTo("imagedata") == 0) {
                    startChild(new ImageDataElement(this), documentHandler, namespaceURI, atts);
                } else if (getLocalName(namespaceURI,
                        documentHandler.findNamespaceById(-8)).compareTo("ClientData") != 0
                        && getLocalName(namespaceURI,
                        documentHandler.findNamespaceById(-9)).
                        compareTo("textdata") == 0) {
                    // textdata is accepted only when both tests pass: the name resolved under
                    // namespace -8 is not "ClientData", and the name resolved under namespace -9
                    // is "textdata". Any other child falls through to skip mode.
                    startChild(new TextDataElement(this), documentHandler, namespaceURI, atts);
                } else {
                    // skipping
                    documentHandler.enterSkipMode();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ElementList e) { shape.addChild(e); }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ColorRef e) {
        // Like every listener method here, this only appends its argument to the shared shape, so
        // children build up in the order their handlers report. The overload Java picks depends on
        // the argument's static type.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ExtensionInfo e) { shape.addChild(e); }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSkew(VmlSkew e) {
        // The skew child reports through this callback.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(StyleProperties e) { shape.addChild(e); }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlCallout e) {
        // The VmlCallout is appended as received, with no check of its contents or for null.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlLock e) {
        // Appended to the same shape as every other child result; this handler keeps no separate
        // copy.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(LabelNode e) {
        // No filtering happens here; the LabelNode goes to addChild as received.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlSignatureLine e) {
        // Appended after any children already reported, in arrival order.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addChild(VmlPath e) {
        // The path child reports through this callback.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ListContainer e) {
        // The ListContainer is forwarded unchanged to the shape's addChild.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlHandles e) {
        // Handles data goes into the same child collection as fill, stroke and the other results.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlFillProperties e) {
        // The fill properties are forwarded to addChild without inspecting them.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(BorderSet e) { shape.addChild(e); }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlShadow e) { shape.addChild(e); }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ShapeGroup e) {
        // Forwarded unchanged; its place among the shape's children follows the order in which it
        // was reported.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(VmlTextPath e) {
        // Text path results join the shape through the same addChild call as every other child.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void acceptImageData(VmlImageData e) {
        // Image data reports its result as a VmlImageData. It replaces any VmlImageData set earlier.
        shape.addChild(e);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(IdValue e) {
        // The IdValue is appended like the other results, so finish delivers it as part of the
        // shape.
        shape.addChild(e);
    }
}
