/*
 * Builds a ConnectorShape model for a VML image element as the reader walks the XML. The
 * constructor creates the shape and picks where it will go. startElement copies the element's
 * attributes onto it. handleChild sends each nested element to a dedicated child handler, and
 * those handlers report back through the listener callbacks, which attach their results to the
 * same shape. finish then hands the completed shape either to an ImageSink or to a ContentSink,
 * depending on the ready flag set up by the constructor; the shape field is the state all of these
 * steps share.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.ConnectorShape;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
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
 * Serves as the element handler and as the listener for every child handler it starts, passing
 * itself to each one, so every child result reported back lands on this handler's shape.
 */
public final class VmlImageHandler extends FlaggedElement implements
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
     * Receives the finished shape from finish when ready is true, which the ImageSink constructor
     * sets.
     */
    public interface ImageSink {
        void accept(ConnectorShape shape);
    }

    /**
     * Listener the reader is switched to at the end of startElement; assigned only by the
     * ContentSink constructor, and only when a non-null listener is passed.
     */
    protected XmlDocumentHandler.ElementListener context;
	/**
	 * Destination used by finish when ready is false; kept only when both the builder and the
	 * listener given to the first constructor are non-null.
	 */
	protected ContentSink shapeBuilder;

	/**
	 * Destination used by finish when ready is true; assigned only by the second constructor, and
	 * only for a non-null argument.
	 */
	protected ImageSink sink;

    /**
     * The model under construction: created in the constructor, filled by startElement and by
     * every child callback, and handed off once in finish. It is public, so code holding this
     * handler can reach it directly.
     */
    public ConnectorShape shape;

    /**
     * Sets up delivery through a ContentSink. This constructor never assigns ready, while the
     * other one sets it to true; finish picks its destination from that flag.
     */
    public VmlImageHandler(final ContentSink builder,
                           final XmlDocumentHandler.ElementListener listener, final boolean strict) {
        // The id -5 passed here is the same id handleChild gives findNamespaceById for its third
        // lookup tier (path, fill, imagedata and the like).
        super(-5, "image", strict);
        if (listener != null) {
            this.context = listener;
            if (builder != null) {
                this.shapeBuilder = builder;
            }
        }
        // The shape is tagged with the value "image" and its locked flag copies strict, so the
        // strictness setting travels with the model.
        shape = new ConnectorShape();
        shape.setValue("image");
        shape.setLocked(strict);
    }

    /**
     * Sets up delivery through an ImageSink; unlike the other constructor it does not assign
     * context or shapeBuilder.
     */
    public VmlImageHandler(final ImageSink imageSink, final boolean strict) {
        super(-5, "image", strict);
        if (imageSink != null) {
            this.sink = imageSink;
        }
        // Setting ready to true makes finish hand the shape to sink rather than to shapeBuilder.
        ready = true;
        shape = new ConnectorShape();
        shape.setValue("image");
        shape.setLocked(strict);
    }


    /**
     * Runs when the image element closes. The superclass finish runs first, then the reader's
     * element listener is cleared, and only then is the shape delivered, so the receiver gets a
     * shape that already holds every child attached by the callbacks.
     */
    @Override
    protected final void finish(final XmlDocumentHandler reader)

            throws UnexpectedElementException {
        super.finish(reader);

        reader.clearElementListener();

        // Exactly one destination receives the shape per call, chosen by the ready flag.
        if (ready) {
            sink.accept(shape);
        } else {
            shapeBuilder.addDrawingObject(shape);
        }
    }

    /**
     * Runs on the image start tag after the superclass has handled it. Each known attribute is
     * read and copied onto the shape only when present, so a missing attribute leaves the matching
     * field at whatever value ConnectorShape already holds. Most values are stored as raw strings;
     * only dgmlayout, dgmlayoutmru, dgmnodekind, hrpct, regroupid and spt are parsed into numbers.
     */
    @Override
    public final void startElement(final String qName,

                        final Attributes attributes, final XmlDocumentHandler reader)

            throws UnexpectedElementException {
        super.startElement(qName, attributes, reader);

        // Attributes of the namespace with id -6 are looked up by qualified name, the reader's
        // prefix for that namespace joined with the local name, as in prefix + "gfxdata"; the
        // lookup therefore follows whatever prefix the document binds to that namespace.
        final String prefix = reader.findNamespaceById(-6).prefix;

        String gfxData = attributes.getValue(prefix + "gfxdata");
        if (gfxData != null) {
            shape.gfxData = gfxData;
        }

        String allowInCell = attributes.getValue(prefix + "allowincell");
        if (allowInCell != null) {
            shape.allowInCell = allowInCell;
        }

        String allowOverlap = attributes.getValue(prefix + "allowoverlap");
        if (allowOverlap != null) {
            shape.allowOverlap = allowOverlap;
        }

        // Attributes read without the prefix, such as alt, fillcolor or src, are looked up by
        // their bare names.
        String alt = attributes.getValue("alt");
        if (alt != null) {
            shape.alt = alt;
        }

        String bilevel = attributes.getValue("bilevel");
        if (bilevel != null) {
            shape.bilevel = bilevel;
        }

        String blackLevel = attributes.getValue("blacklevel");
        if (blackLevel != null) {
            shape.blackLevel = blackLevel;
        }

        // The four border colours are read separately, so a document can set any subset of sides
        // and leave the rest untouched.
        String borderBottomColor = attributes
                .getValue(prefix + "borderbottomcolor");
        if (borderBottomColor != null) {
            shape.borderBottomColor = borderBottomColor;
        }

        String borderLeftColor = attributes
                .getValue(prefix + "borderleftcolor");
        if (borderLeftColor != null) {
            shape.borderLeftColor = borderLeftColor;
        }

        String borderRightColor = attributes
                .getValue(prefix + "borderrightcolor");
        if (borderRightColor != null) {
            shape.borderRightColor = borderRightColor;
        }

        String borderTopColor = attributes
                .getValue(prefix + "bordertopcolor");
        if (borderTopColor != null) {
            shape.borderTopColor = borderTopColor;
        }

        String bullet = attributes.getValue(prefix + "bullet");
        if (bullet != null) {
            shape.bullet = bullet;
        }

        String button = attributes.getValue(prefix + "button");
        if (button != null) {
            shape.button = button;
        }

        String bwMode = attributes.getValue(prefix + "bwmode");
        if (bwMode != null) {
            shape.bwMode = bwMode;
        }

        String bwNormal = attributes.getValue(prefix + "bwnormal");
        if (bwNormal != null) {
            shape.bwNormal = bwNormal;
        }

        String bwPure = attributes.getValue(prefix + "bwpure");
        if (bwPure != null) {
            shape.bwPure = bwPure;
        }

        String chromaKey = attributes.getValue("chromakey");
        if (chromaKey != null) {
            shape.chromaKey = chromaKey;
        }

        String cssClass = attributes.getValue("class");
        if (cssClass != null) {
            shape.cssClass = cssClass;
        }

        String clip = attributes.getValue(prefix + "clip");
        if (clip != null) {
            shape.clip = clip;
        }

        String clipToWrap = attributes.getValue(prefix + "cliptowrap");
        if (clipToWrap != null) {
            shape.clipToWrap = clipToWrap;
        }

        String connectorType = attributes.getValue(prefix + "connectortype");
        if (connectorType != null) {
            shape.connectorType = connectorType;
        }

        String coordOrigin = attributes.getValue("coordorigin");
        if (coordOrigin != null) {
            shape.coordOrigin = coordOrigin;
        }

        String coordSize = attributes.getValue("coordsize");
        if (coordSize != null) {
            shape.coordSize = coordSize;
        }

        String cropBottom = attributes.getValue("cropbottom");
        if (cropBottom != null) {
            shape.cropBottom = cropBottom;
        }

        String cropLeft = attributes.getValue("cropleft");
        if (cropLeft != null) {
            shape.cropLeft = cropLeft;
        }

        String cropRight = attributes.getValue("cropright");
        if (cropRight != null) {
            shape.cropRight = cropRight;
        }

        String cropTop = attributes.getValue("croptop");
        if (cropTop != null) {
            shape.cropTop = cropTop;
        }

        // The three diagram attributes are parsed as long values and wrapped in BigInteger, e.g.
        // "12" becomes BigInteger 12. Text that is not a decimal long, including a number beyond
        // the long range, makes Long.parseLong throw NumberFormatException, which this method does
        // not catch.
        String dgmLayout = attributes.getValue(prefix + "dgmlayout");
        if (dgmLayout != null) {
            shape.dgmLayout = BigInteger.valueOf(Long.parseLong(dgmLayout));
        }

        String dgmLayoutMru = attributes.getValue(prefix + "dgmlayoutmru");
        if (dgmLayoutMru != null) {
            shape.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(dgmLayoutMru));
        }

        String dgmNodeKind = attributes.getValue(prefix + "dgmnodekind");
        if (dgmNodeKind != null) {
            shape.dgmNodeKind = BigInteger.valueOf(Long.parseLong(dgmNodeKind));
        }

        String doubleClickNotify = attributes
                .getValue(prefix + "doubleclicknotify");
        if (doubleClickNotify != null) {
            shape.doubleClickNotify = doubleClickNotify;
        }

        String fillColor = attributes.getValue("fillcolor");
        if (fillColor != null) {
            shape.fillColor = fillColor;
        }

        String filled = attributes.getValue("filled");
        if (filled != null) {
            shape.filled = filled;
        }

        String forceDash = attributes.getValue(prefix + "forcedash");
        if (forceDash != null) {
            shape.forceDash = forceDash;
        }

        String gain = attributes.getValue("gain");
        if (gain != null) {
            shape.gain = gain;
        }

        String gamma = attributes.getValue("gamma");
        if (gamma != null) {
            shape.gamma = gamma;
        }

        String grayscale = attributes.getValue("grayscale");
        if (grayscale != null) {
            shape.grayscale = grayscale;
        }

        String hr = attributes.getValue(prefix + "hr");
        if (hr != null) {
            shape.hr = hr;
        }

        String hrAlign = attributes.getValue(prefix + "hralign");
        if (hrAlign != null) {
            shape.hrAlign = hrAlign;
        }

        String href = attributes.getValue("href");
        if (href != null) {
            shape.href = href;
        }

        String hrNoShade = attributes.getValue(prefix + "hrnoshade");
        if (hrNoShade != null) {
            shape.hrNoShade = hrNoShade;
        }

        // Parsed with Float.valueOf, so "50" becomes 50.0f; non-numeric text throws
        // NumberFormatException out of startElement.
        String hrPct = attributes.getValue(prefix + "hrpct");
        if (hrPct != null) {
            shape.hrPct = Float.valueOf(hrPct);
        }

        String hrStd = attributes.getValue(prefix + "hrstd");
        if (hrStd != null) {
            shape.hrStd = hrStd;
        }

        String id = attributes.getValue("id");
        if (id != null) {
            shape.id = id;
        }

        String insetMode = attributes.getValue(prefix + "insetmode");
        if (insetMode != null) {
            shape.insetMode = insetMode;
        }

        String insetPen = attributes.getValue("insetpen");
        if (insetPen != null) {
            shape.insetPen = insetPen;
        }

        String ole = attributes.getValue(prefix + "ole");
        if (ole != null) {
            shape.ole = ole;
        }

        String oleIcon = attributes.getValue(prefix + "oleicon");
        if (oleIcon != null) {
            shape.oleIcon = oleIcon;
        }

        String oneD = attributes.getValue(prefix + "oned");
        if (oneD != null) {
            shape.oneD = oneD;
        }

        String opacity = attributes.getValue("opacity");
        if (opacity != null) {
            shape.opacity = opacity;
        }

        String preferRelative = attributes.getValue(prefix + "preferrelative");
        if (preferRelative != null) {
            shape.preferRelative = preferRelative;
        }

        String print = attributes.getValue("print");
        if (print != null) {
            shape.print = print;
        }

        // Follows the same long-to-BigInteger rule and the same NumberFormatException behaviour as
        // the diagram attributes above.
        String regroupId = attributes.getValue(prefix + "regroupid");
        if (regroupId != null) {
            shape.regroupId = BigInteger.valueOf(Long.parseLong(regroupId));
        }

        String spid = attributes.getValue(prefix + "spid");
        if (spid != null) {
            shape.spid = spid;
        }

        // Parsed as a float, like hrpct, so "75" becomes 75.0f.
        String spt = attributes.getValue(prefix + "spt");
        if (spt != null) {
            shape.spt = Float.valueOf(spt);
        }

        String src = attributes.getValue("src");
        if (src != null) {
            shape.src = src;
        }

        String strokeColor = attributes.getValue("strokecolor");
        if (strokeColor != null) {
            shape.strokeColor = strokeColor;
        }

        String stroked = attributes.getValue("stroked");
        if (stroked != null) {
            shape.stroked = stroked;
        }

        String strokeWeight = attributes.getValue("strokeweight");
        if (strokeWeight != null) {
            shape.strokeWeight = strokeWeight;
        }

        String style = attributes.getValue("style");
        if (style != null) {
            shape.style = style;
        }

        String target = attributes.getValue("target");
        if (target != null) {
            shape.target = target;
        }

        String title = attributes.getValue("title");
        if (title != null) {
            shape.title = title;
        }

        String userDrawn = attributes.getValue(prefix + "userdrawn");
        if (userDrawn != null) {
            shape.userDrawn = userDrawn;
        }

        String userHidden = attributes.getValue(prefix + "userhidden");
        if (userHidden != null) {
            shape.userHidden = userHidden;
        }

        String wrapCoords = attributes.getValue("wrapcoords");
        if (wrapCoords != null) {
            shape.wrapCoords = wrapCoords;
        }

        // After all attributes are copied, the reader's element listener is switched to context.
        // An IOException from that switch is rethrown wrapped in UnexpectedElementException,
        // because this method declares only that checked type.
        try {

            reader.setElementListener(context);

        } catch (IOException e) {
            throw new UnexpectedElementException(e);
        }
    }

    /**
     * Called for each direct child element. The local name is matched in a fixed order of
     * namespace ids: -7 first, then -6, then -5, then -8 and -9, and the first match wins. Each
     * match starts a child handler with this object as its listener, so its result comes back
     * through one of the callbacks below.
     */
    @Override
    public final void handleChild(final XmlDocumentHandler reader,
                                 final String qName, final Attributes attributes) throws SAXException {
        // first, read based on the element name.
        String plainName = getLocalName(qName, reader
                .findNamespaceById(-7));

		/*** Borders related.*/
        if (plainName.compareTo("anchorlock") == 0) {
            // First tier, in namespace -7: the anchor lock, the four border sides and wrap, each
            // with its own handler class.
            startChild(new AnchorLockElement(this), reader, qName, attributes);
        } else if (plainName.compareTo("bordertop") == 0) {
            startChild(new TopBorderElement(this), reader, qName, attributes);
        } else if (plainName.compareTo("borderbottom") == 0) {
            startChild(new BottomBorderElement(this), reader, qName, attributes);
        } else if (plainName.compareTo("borderleft") == 0) {
            startChild(new LeftBorderElement(this), reader, qName, attributes);
        } else if (plainName.compareTo("borderright") == 0) {
            startChild(new RightBorderElement(this), reader, qName, attributes);
        } else if (plainName.compareTo("wrap") == 0) {
            startChild(new WrapElement(this), reader, qName, attributes);
        }

        else {
            // Reached only when the -7 lookup matched none of those names; plainName is recomputed
            // against namespace -6 before the next comparisons.
            plainName = getLocalName(qName, reader
                    .findNamespaceById(-6));
            // Second tier, in namespace -6: skew, extrusion, callout, lock, clippath and
            // signatureline.
            if (plainName.compareTo("skew") == 0) {
                startChild(new SkewElement(this), reader, qName, attributes);
            }

            else if (plainName.compareTo("extrusion") == 0) {
                startChild(new Extrusion(this), reader, qName, attributes);
            } else if (plainName.compareTo("callout") == 0) {
                startChild(new Callout(this), reader, qName, attributes);
            } else if (plainName.compareTo("lock") == 0) {
                startChild(new Lock(this), reader, qName, attributes);
            } else if (plainName.compareTo("clippath") == 0) {
                startChild(new ClipPath(this), reader, qName, attributes);
            } else if (plainName.compareTo("signatureline") == 0) {
                startChild(new SignatureLine(this), reader, qName, attributes);
            } else {
                // Third tier, in namespace -5, the same id given to the superclass: path,
                // formulas, handles, fill, stroke, shadow, textbox, textpath and imagedata.
                plainName = getLocalName(qName, reader
                        .findNamespaceById(-5));

                // path related:
                if (plainName.compareTo("path") == 0) {
                    startChild(new PathShape(this), reader, qName, attributes);
                } else if (plainName.compareTo("formulas") == 0) {
                    startChild(new VmlFormulas(this), reader, qName, attributes);
                } else if (plainName.compareTo("handles") == 0) {
                    startChild(new HandlesElement(this), reader, qName, attributes);
                }

                else if (plainName.compareTo("fill") == 0) {
                    startChild(new VmlFill(this), reader, qName, attributes);
                } else if (plainName.compareTo("stroke") == 0) {
                    startChild(new StrokeElement(this), reader, qName, attributes);
                } else if (plainName.compareTo("shadow") == 0) {
                    startChild(new ShadowShape(this), reader, qName, attributes);
                } else if (plainName.compareTo("textbox") == 0) {
                    startChild(new TextBox(this), reader, qName, attributes);
                } else if (plainName.compareTo("textpath") == 0) {
                    startChild(new TextPathElement(this), reader, qName, attributes);
                }


                else if (plainName.compareTo("imagedata") == 0) {
                    startChild(new ImageDataElement(this), reader, qName, attributes);
                } else if (getLocalName(qName, reader
                        .findNamespaceById(-8)).compareTo("ClientData") == 0) {
                    // A ClientData child, matched in namespace -8, gets no child handler; the
                    // reader is put into skip mode instead, so nothing is attached to the shape
                    // for it.
                    reader.enterSkipMode();
                } else if (getLocalName(qName,
                        reader.findNamespaceById(-9))
                        .compareTo("textdata") == 0) {
                    // textdata is matched in namespace -9 only after the ClientData test fails,
                    // and it reports back through the TextDataElement callback.
                    startChild(new TextDataElement(this), reader, qName, attributes);
                } else {
                    // Any other element also goes to skip mode and contributes nothing to the
                    // shape.
                    reader.enterSkipMode();
                }
            }
        }
    }

    /**
     * Each callback from here on is invoked by a child handler started in handleChild, and each
     * one passes the finished child model to shape.addChild, so all results gather on the one
     * shape before finish hands it off.
     */
    @Override
    public final void accept(ElementList element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(ColorRef element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(ExtensionInfo element) {
        shape.addChild(element);
    }

    /**
     * Named onSkew instead of accept, but it only forwards the skew model to the shape, like the
     * other callbacks.
     */
    @Override
    public final void onSkew(VmlSkew element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(StyleProperties element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(VmlCallout element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(VmlLock element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(LabelNode element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(VmlSignatureLine element) {
        shape.addChild(element);
    }

    /**
     * Receives the path model from the PathShape handler started for a path element and attaches
     * it to the shape.
     */
    @Override
    public final void addChild(VmlPath path) {
        shape.addChild(path);
    }

    /**
     * Receives the container result of a child handler; like the others, it adds no logic beyond
     * attaching it.
     */
    @Override
    public final void accept(ListContainer container) {
        shape.addChild(container);
    }


    @Override
    public final void accept(VmlHandles element) {
        shape.addChild(element);
    }


    @Override
    public final void accept(VmlFillProperties element) {
        shape.addChild(element);
    }


    /**
     * The border set reported by a border-side handler is attached as one child.
     */
    @Override
    public final void accept(BorderSet set) {
        shape.addChild(set);
    }

    @Override
    public final void accept(VmlShadow element) {
        shape.addChild(element);
    }

    @Override
    public final void accept(ShapeGroup element) {
        shape.addChild(element);
    }

    /**
     * Attaches the text path model produced for a textpath element.
     */
    @Override
    public final void accept(VmlTextPath element) {
        shape.addChild(element);
    }

    /**
     * Named acceptImageData rather than accept, and receives the model built for the imagedata
     * child, attaching it to the shape like every other callback.
     */
    @Override
    public final void acceptImageData(VmlImageData override) {
        shape.addChild(override);
    }

    /**
     * Attaches an IdValue child; like every callback here, it depends on shape still being the
     * object created in the constructor.
     */
    @Override
    public final void accept(IdValue override) {
        shape.addChild(override);
    }
}
