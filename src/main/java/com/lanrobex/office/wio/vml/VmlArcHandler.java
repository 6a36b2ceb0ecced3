/*
 * Builds one DocumentElement for a VML arc while the reader walks the arc element. startElement
 * copies the arc's attributes onto the shape. handleChild picks a child handler by local name
 * across several namespace ids, and each child handler reports back through one of the listener
 * methods, which adds its result to the shape. finish then hands the shape on, either to a
 * ShapeCallback or to a ContentSink, depending on which constructor built the handler. The shape
 * field is the state all these steps share, so startElement and the child reports must come before
 * finish.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.DocumentElement;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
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
 * Implements one listener interface per child kind, so every child handler created in handleChild
 * can take this handler as its listener; each listener method shown here does nothing but add what
 * it receives to shape.
 */
public final class VmlArcHandler extends FlaggedElement implements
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
     * Passed to reader.setElementListener at the end of startElement; only the ContentSink
     * constructor assigns it, so with the callback constructor it stays null.
     */
    protected XmlDocumentHandler.ElementListener context;
    /**
     * Gets the shape in finish when ready is false; only the first constructor assigns it.
     */
    protected ContentSink parent;
    /**
     * Gets the shape in finish when ready is true; only the second constructor assigns it.
     */
    protected ShapeCallback callback;

    /**
     * The result being built: each constructor creates it with value "arc" and locked taken from
     * inStrictMode, startElement and the listener methods fill it, and finish passes it on; being
     * public, other code can read or replace it before finish.
     */
    public DocumentElement shape;

    /**
     * Destination used in place of a ContentSink; finish calls acceptShape with the built shape.
     */
    public static interface ShapeCallback {
        public void acceptShape( DocumentElement shape );
    }

    /**
     * Handler that delivers to a ContentSink; ready is not set here, so finish takes the parent
     * branch. The superclass gets -5, the same namespace id handleChild uses for path, fill and
     * the other third-group names.
     */
    public VmlArcHandler(ContentSink parent, XmlDocumentHandler.ElementListener context, boolean inStrictMode) {
        super(-5, "arc", inStrictMode);

        // Each field is kept when it is non-null, so a null context still leaves finish a sink.
        if (context != null) {
            this.context = context;
        }
        if (parent != null) this.parent = parent;

        // Each handler creates and owns its own shape, so one handler instance builds one arc.
        shape = new DocumentElement();
        shape.setValue("arc");
        shape.setLocked(inStrictMode);
    }

    @Override
    public final void handleChild(XmlDocumentHandler reader, String uri, Attributes attrs)
            throws SAXException
    {
        // Names are tested in three groups, each against a different namespace id: -7 first, then
        // -6, then -5. A name is only tried in a later group after it matched nothing in the
        // earlier ones, and the first match starts its child. compareTo(...) == 0 is plain string
        // equality.
        String id = getLocalName(uri, reader.findNamespaceById(-7));

        if (id.compareTo("anchorlock") == 0) {
            startChild(new AnchorLockElement(this), reader, uri, attrs);
        }
        else if (id.compareTo("bordertop") == 0) {
            startChild(new TopBorderElement(this), reader, uri, attrs);
        }
        else if (id.compareTo("borderbottom") == 0) {
            startChild(new BottomBorderElement(this), reader, uri, attrs);
        }
        else if (id.compareTo("borderleft") == 0) {
            startChild(new LeftBorderElement(this), reader, uri, attrs);
        }
        else if (id.compareTo("borderright") == 0) {
            startChild(new RightBorderElement(this), reader, uri, attrs);
        }
        else if (id.compareTo("wrap") == 0) {
            startChild(new WrapElement(this), reader, uri, attrs);
        }
        else {
            // id is reused to hold the local name for the second namespace id before the next set
            // of comparisons.
            id = getLocalName(uri, reader.findNamespaceById(-6));
            if (id.compareTo("skew") == 0) {
                startChild(new SkewElement(this), reader, uri, attrs);
            }
            else if (id.compareTo("extrusion") == 0) {
                startChild(new Extrusion(this), reader, uri, attrs);
            }
            else if (id.compareTo("callout") == 0) {
                startChild(new Callout(this), reader, uri, attrs);
            }
            else if (id.compareTo("lock") == 0) {
                startChild(new Lock(this), reader, uri, attrs);
            }
            else if (id.compareTo("clippath") == 0) {
                startChild(new ClipPath(this), reader, uri, attrs);
            }
            else if (id.compareTo("signatureline") == 0) {
                startChild(new SignatureLine(this), reader, uri, attrs);
            }
            else {
                // Third lookup, against namespace id -5, covering the path, fill, stroke, text and
                // image children.
                id = getLocalName(uri, reader.findNamespaceById(-5));
                if (id.compareTo("path") == 0) {
                    startChild(new PathShape(this), reader, uri, attrs);
                }
                else if (id.compareTo("formulas") == 0) {
                    startChild(new VmlFormulas(this), reader, uri, attrs);
                }
                else if (id.compareTo("handles") == 0) {
                    startChild(new HandlesElement(this), reader, uri, attrs);
                }
                else if (id.compareTo("fill") == 0) {
                    startChild(new VmlFill(this), reader, uri, attrs);
                }
                else if (id.compareTo("stroke") == 0) {
                    startChild(new StrokeElement(this), reader, uri, attrs);
                }
                else if (id.compareTo("shadow") == 0) {
                    startChild(new ShadowShape(this), reader, uri, attrs);
                }
                else if (id.compareTo("textbox") == 0) {
                    startChild(new TextBox(this), reader, uri, attrs);
                }
                else if (id.compareTo("textpath") == 0) {
                    startChild(new TextPathElement(this), reader, uri, attrs);
                }
                else if (id.compareTo("imagedata") == 0) {
                    startChild(new ImageDataElement(this), reader, uri, attrs);
                }
                else if (getLocalName(uri, reader.findNamespaceById(-8)).compareTo("ClientData") != 0
                        && getLocalName(uri, reader.findNamespaceById(-9)).compareTo("textdata") == 0) {
                    startChild(new TextDataElement(this), reader, uri, attrs);
                }
                else {
                    // unknown children are skipped
                    reader.enterSkipMode();
                }
            }
        }
    }

    /**
     * Handler that delivers to a ShapeCallback. It sets ready, a flag this class doesn't declare,
     * so finish calls callback.acceptShape. It leaves context and parent unassigned.
     */
    public VmlArcHandler(ShapeCallback callback, boolean inStrictMode) {
        super(-5, "arc", inStrictMode);

        if (callback != null) {
            this.callback = callback;
        }

        ready = true;
        shape = new DocumentElement();
        shape.setValue("arc");
        shape.setLocked(inStrictMode);
    }

    @Override
    protected final void finish(XmlDocumentHandler reader)
            throws UnexpectedElementException
    {
        // The superclass's finish work runs before the shape is handed on.
        super.finish(reader);
        // Clears the listener that startElement set, before the shape leaves this handler.
        reader.clearElementListener();

        // the callback constructor sets the flag; otherwise the shape goes to the parent sink
        if ( ready ) {
            callback.acceptShape( shape );
        }
        else {
            // Reached for the ContentSink constructor; a null parent given there leaves parent
            // null and this call throws NullPointerException.
            parent.addDrawingObject( shape );
        }
    }

    @Override
    public final void startElement(String uri, Attributes attrs,
                                   XmlDocumentHandler reader)
            throws UnexpectedElementException {
        // super.startElement runs before any attribute is read.
        super.startElement(uri, attrs, reader);
        // Prefixed attributes are looked up by the qualified name prefix + local name, using the
        // prefix of namespace id -6 exactly as it is. Others, such as alt, class, coordorigin,
        // fillcolor and style, use the bare name. For every attribute a missing value (null)
        // leaves the shape's field as it was, so only attributes that are present overwrite.
        String prefix = reader.findNamespaceById(-6).prefix;

        String val = attrs.getValue(prefix + "gfxdata");
        if (val != null) {
            shape.gfxData = val;
        }

        val = attrs.getValue(prefix + "allowincell");
        if (val != null) {
            shape.allowInCell = val;
        }

        val = attrs.getValue(prefix + "allowoverlap");
        if (val != null) {
            shape.allowOverlap = val;
        }

        val = attrs.getValue("alt");
        if (val != null) {
            shape.alt = val;
        }

        val = attrs.getValue(prefix + "borderbottomcolor");
        if (val != null) {
            shape.borderBottomColor = val;
        }

        val = attrs.getValue(prefix + "borderleftcolor");
        if (val != null) {
            shape.borderLeftColor = val;
        }

        val = attrs.getValue(prefix + "borderrightcolor");
        if (val != null) {
            shape.borderRightColor = val;
        }

        val = attrs.getValue(prefix + "bordertopcolor");
        if (val != null) {
            shape.borderTopColor = val;
        }

        val = attrs.getValue(prefix + "bullet");
        if (val != null) {
            shape.bullet = val;
        }

        val = attrs.getValue(prefix + "button");
        if (val != null) {
            shape.button = val;
        }

        val = attrs.getValue(prefix + "bwmode");
        if (val != null) {
            shape.bwMode = val;
        }

        val = attrs.getValue(prefix + "bwnormal");
        if (val != null) {
            shape.bwNormal = val;
        }

        val = attrs.getValue(prefix + "bwpure");
        if (val != null) {
            shape.bwPure = val;
        }

        val = attrs.getValue("chromakey");
        if (val != null) {
            shape.chromaKey = val;
        }

        val = attrs.getValue("class");
        if (val != null) {
            shape.className = val;
        }

        val = attrs.getValue(prefix + "clip");
        if (val != null) {
            shape.clip = val;
        }

        val = attrs.getValue(prefix + "cliptowrap");
        if (val != null) {
            shape.clipToWrap = val;
        }

        val = attrs.getValue(prefix + "connectortype");
        if (val != null) {
            shape.connectorType = val;
        }

        val = attrs.getValue("coordorigin");
        if (val != null) {
            shape.coordOrigin = val;
        }

        val = attrs.getValue("coordsize");
        if (val != null) {
            shape.coordSize = val;
        }

        // Parsed with Long.parseLong and then wrapped in BigInteger, so the text must be a plain
        // integer within long range: "12" gives 12, while "1.5" or a 20-digit number throws
        // NumberFormatException, which this method doesn't catch.
        val = attrs.getValue(prefix + "dgmlayout");
        if (val != null) {
            shape.dgmLayout = BigInteger.valueOf(Long.parseLong(val));
        }

        val = attrs.getValue(prefix + "dgmlayoutmru");
        if (val != null) {
            shape.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(val));
        }

        val = attrs.getValue(prefix + "dgmnodekind");
        if (val != null) {
            shape.dgmNodeKind = BigInteger.valueOf(Long.parseLong(val));
        }

        val = attrs.getValue(prefix + "doubleclicknotify");
        if (val != null) {
            shape.doubleClickNotify = val;
        }

        // The angles are stored as raw strings, unparsed, unlike dgmlayout and hrpct.
        val = attrs.getValue("endangle");
        if (val != null) {
            shape.endAngle = val;
        }

        val = attrs.getValue("fillcolor");
        if (val != null) {
            shape.fillColor = val;
        }

        val = attrs.getValue("filled");
        if (val != null) {
            shape.filled = val;
        }

        val = attrs.getValue(prefix + "forcedash");
        if (val != null) {
            shape.forceDash = val;
        }

        val = attrs.getValue(prefix + "hr");
        if (val != null) {
            shape.hr = val;
        }

        val = attrs.getValue(prefix + "hralign");
        if (val != null) {
            shape.hrAlign = val;
        }

        val = attrs.getValue("href");
        if (val != null) {
            shape.href = val;
        }

        val = attrs.getValue(prefix + "hrnoshade");
        if (val != null) {
            shape.hrNoShade = val;
        }

        // Float.valueOf accepts decimals such as "50.5" and gives 50.5; text that isn't a number
        // throws NumberFormatException out of startElement.
        val = attrs.getValue(prefix + "hrpct");
        if (val != null) {
            shape.hrPct = Float.valueOf(val);
        }

        val = attrs.getValue(prefix + "hrstd");
        if (val != null) {
            shape.hrStd = val;
        }

        val = attrs.getValue("id");
        if (val != null) {
            shape.id = val;
        }

        val = attrs.getValue(prefix + "insetmode");
        if (val != null) {
            shape.insetMode = val;
        }

        val = attrs.getValue("insetpen");
        if (val != null) {
            shape.insetPen = val;
        }

        val = attrs.getValue(prefix + "ole");
        if (val != null) {
            shape.ole = val;
        }

        val = attrs.getValue(prefix + "oleicon");
        if (val != null) {
            shape.oleIcon = val;
        }

        val = attrs.getValue(prefix + "oned");
        if (val != null) {
            shape.oned = val;
        }

        val = attrs.getValue("opacity");
        if (val != null) {
            shape.opacity = val;
        }

        val = attrs.getValue(prefix + "preferrelative");
        if (val != null) {
            shape.preferRelative = val;
        }

        val = attrs.getValue("print");
        if (val != null) {
            shape.print = val;
        }

        // Same integer parsing as dgmlayout, with the same exception on non-integer text.
        val = attrs.getValue(prefix + "regroupid");
        if (val != null) {
            shape.regroupId = BigInteger.valueOf(Long.parseLong(val));
        }

        val = attrs.getValue(prefix + "spid");
        if (val != null) {
            shape.spid = val;
        }

        // Same float parsing as hrpct.
        val = attrs.getValue(prefix + "spt");
        if (val != null) {
            shape.spt = Float.valueOf(val);
        }

        val = attrs.getValue("startangle");
        if (val != null) {
            shape.startAngle = val;
        }

        val = attrs.getValue("strokecolor");
        if (val != null) {
            shape.strokeColor = val;
        }

        val = attrs.getValue("stroked");
        if (val != null) {
            shape.stroked = val;
        }

        val = attrs.getValue("strokeweight");
        if (val != null) {
            shape.strokeWeight = val;
        }

        val = attrs.getValue("style");
        if (val != null) {
            shape.style = val;
        }

        val = attrs.getValue("target");
        if (val != null) {
            shape.target = val;
        }

        val = attrs.getValue("title");
        if (val != null) {
            shape.title = val;
        }

        val = attrs.getValue(prefix + "userdrawn");
        if (val != null) {
            shape.userDrawn = val;
        }

        val = attrs.getValue(prefix + "userhidden");
        if (val != null) {
            shape.userHidden = val;
        }

        val = attrs.getValue("wrapcoords");
        if (val != null) {
            shape.wrapCoords = val;
        }

        // Runs last, after every attribute is copied; an IOException from it is rethrown wrapped
        // in UnexpectedElementException. With the callback constructor, context is null here.
        try {
            reader.setElementListener(context);
        }
        catch (IOException ex) {
            throw new UnexpectedElementException(ex);
        }
    }

    /**
     * Every listener method from here down adds its argument to shape as a new child, so children
     * build up in the order the child handlers report them, and none is merged or replaced.
     */
    @Override
    public final void accept(ElementList list) {
        shape.addChild(list);
    }

    @Override
    public final void accept(ColorRef ref) {
        shape.addChild(ref);
    }

    @Override
    public final void accept(ExtensionInfo info) {
        shape.addChild(info);
    }

    /**
     * Named differently from the accept overloads, but it adds its argument the same way.
     */
    @Override
    public final void onSkew(VmlSkew style) {
        shape.addChild(style);
    }

    @Override
    public final void accept(StyleProperties style) {
        shape.addChild(style);
    }

    @Override
    public final void accept(VmlCallout arrow) {
        shape.addChild(arrow);
    }

    @Override
    public final void accept(VmlLock caps) {
        shape.addChild(caps);
    }

    @Override
    public final void accept(LabelNode viz) {
        shape.addChild(viz);
    }

    @Override
    public final void accept(VmlSignatureLine align) {
        shape.addChild(align);
    }

    /**
     * Skew results arrive as a VmlPath and are added as a child like every other result.
     */
    @Override
    public final void addChild(VmlPath path) {
        shape.addChild(path);
    }

    @Override
    public final void accept(ListContainer list) {
        shape.addChild(list);
    }

    @Override
    public final void accept(VmlHandles container) {
        shape.addChild(container);
    }

    @Override
    public final void accept(VmlFillProperties fill) {
        shape.addChild(fill);
    }

    @Override
    public final void accept(BorderSet set) {
        shape.addChild(set);
    }

    @Override
    public final void accept(VmlShadow frame) {
        shape.addChild(frame);
    }

    @Override
    public final void accept(ShapeGroup group) {
        shape.addChild(group);
    }

    @Override
    public final void accept(VmlTextPath holder) {
        shape.addChild(holder);
    }

    /**
     * Also adds its argument as a child, under a name of its own rather than accept.
     */
    @Override
    public final void acceptImageData(VmlImageData fill) {
        shape.addChild(fill);
    }

    /**
     * An IdValue is added as an ordinary child like the other results.
     */
    @Override
    public final void accept(IdValue id) {
        shape.addChild(id);
    }
}
