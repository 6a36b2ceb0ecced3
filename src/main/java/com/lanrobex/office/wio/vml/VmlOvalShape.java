/*
 * Builds a LineProperties record for a VML oval element and delivers it when the element ends.
 * startElement copies the element's attributes into fixed fields of the record, then installs the
 * stored context as the document handler's element listener. handleChild picks a child handler by
 * namespace id and local name and constructs it with this object as its listener, and the callback
 * methods at the end append whatever those handlers report as children of the record. finish
 * clears the element listener and sends the record either to the ShapeListener or to the
 * ContentSink, depending on the ready flag and so on which constructor was used.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.LineProperties;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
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
 * Implements one listener interface per kind of child element it dispatches, so every child
 * handler created in handleChild reports back to this same object and its single record.
 */
public final class VmlOvalShape extends FlaggedElement implements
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
     * Receives the finished record when the second constructor was used.
     */
    public interface ShapeListener
    {
        void accept(final LineProperties p0);
    }

    /**
     * Collects attributes and child records for the whole element; each constructor creates it
     * with the value "oval" and the locked flag.
     */
    public LineProperties shapeData;
    /**
     * Used by finish only when ready is false; only the first constructor assigns it.
     */
    protected ContentSink output;
    /**
     * Element listener installed on the document handler at the end of startElement; finish calls
     * clearElementListener afterwards. Only the first constructor assigns it.
     */
    protected XmlDocumentHandler.ElementListener context;
    /**
     * Used by finish only when ready is true; only the second constructor assigns it.
     */
    protected ShapeListener listener;

    /**
     * Sink mode: sets no ready flag and no listener, so finish takes the output branch whenever
     * ready is false.
     */
    public VmlOvalShape(final ContentSink output, final XmlDocumentHandler.ElementListener context, final boolean flag) {
        super(-5, "oval", flag);
        // The output is stored whether or not a context is given, so finish always has the sink
        // it was handed.
        if (context != null) {
            this.context = context;
        }
        if (output != null) {
            this.output = output;
        }
        (this.shapeData = new LineProperties()).setValue("oval");
        // The flag given to the base class is also recorded on the record itself.
        this.shapeData.setLocked(flag);
    }

    /**
     * Listener mode: ready is set to true so finish hands the record to the listener instead of a
     * sink, and context stays unassigned, so startElement passes that null field to
     * setElementListener.
     */
    public VmlOvalShape(final ShapeListener listener, final boolean flag) {
        super(-5, "oval", flag);
        if (listener != null) {
            this.listener = listener;
        }
        this.ready = true;
        (this.shapeData = new LineProperties()).setValue("oval");
        this.shapeData.setLocked(flag);
    }

    @Override
    protected final void finish(final XmlDocumentHandler handler) throws UnexpectedElementException {
        // The base class finishes first, and the element listener installed in startElement is
        // cleared before the record leaves, so the receiver gets the record only after all
        // children have reported.
        super.finish(handler);
        handler.clearElementListener();
        // Exactly one destination receives the record: listener when ready is true, output
        // otherwise; the field for the other route is left null by the constructor that was used.
        if (this.ready) {
            this.listener.accept(this.shapeData);
        }
        else {
            this.output.addDrawingObject(this.shapeData);
        }
    }

    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        // Base handling runs before any attribute is read, in the same order as PathShape.
        super.startElement(s, attributes, xmlDocumentHandler);
        // Prefixed attributes use the prefix of namespace id -6 joined with no separator, while
        // alt, class, id, fillcolor, style and similar ones are read by their bare names.
        final String prefix = xmlDocumentHandler.findNamespaceById(-6).prefix;
        // Attributes are stored in a fixed set of LineProperties fields whose names do not match
        // the attribute names; for example, gfxdata goes to scaleValue and id goes to presetName.
        // Follow this pairing, not the field names, when reading values back. Absent attributes
        // leave their field untouched.
        final String value = attributes.getValue(String.valueOf(prefix) + "gfxdata");
        if (value != null) {
            this.shapeData.scaleValue = value;
        }
        final String value2 = attributes.getValue(String.valueOf(prefix) + "allowincell");
        if (value2 != null) {
            this.shapeData.endCap = value2;
        }
        final String value3 = attributes.getValue(String.valueOf(prefix) + "allowoverlap");
        if (value3 != null) {
            this.shapeData.startCap = value3;
        }
        final String value4 = attributes.getValue("alt");
        if (value4 != null) {
            this.shapeData.spacing = value4;
        }
        final String value5 = attributes.getValue(String.valueOf(prefix) + "borderbottomcolor");
        if (value5 != null) {
            this.shapeData.dashValue = value5;
        }
        final String value6 = attributes.getValue(String.valueOf(prefix) + "borderleftcolor");
        if (value6 != null) {
            this.shapeData.colorScheme = value6;
        }
        final String value7 = attributes.getValue(String.valueOf(prefix) + "borderrightcolor");
        if (value7 != null) {
            this.shapeData.capValue = value7;
        }
        final String value8 = attributes.getValue(String.valueOf(prefix) + "bordertopcolor");
        if (value8 != null) {
            this.shapeData.colorName = value8;
        }
        final String value9 = attributes.getValue(String.valueOf(prefix) + "bullet");
        if (value9 != null) {
            this.shapeData.colorRef = value9;
        }
        final String value10 = attributes.getValue(String.valueOf(prefix) + "button");
        if (value10 != null) {
            this.shapeData.alignment = value10;
        }
        final String value11 = attributes.getValue(String.valueOf(prefix) + "bwmode");
        if (value11 != null) {
            this.shapeData.alphaValue = value11;
        }
        final String value12 = attributes.getValue(String.valueOf(prefix) + "bwnormal");
        if (value12 != null) {
            this.shapeData.shadeValue = value12;
        }
        final String value13 = attributes.getValue(String.valueOf(prefix) + "bwpure");
        if (value13 != null) {
            this.shapeData.tintValue = value13;
        }
        // chromakey and class carry no prefix, so they are looked up under their bare names.
        final String value14 = attributes.getValue("chromakey");
        if (value14 != null) {
            this.shapeData.compoundType = value14;
        }
        final String value15 = attributes.getValue("class");
        if (value15 != null) {
            this.shapeData.formula = value15;
        }
        final String value16 = attributes.getValue(String.valueOf(prefix) + "clip");
        if (value16 != null) {
            this.shapeData.rotationValue = value16;
        }
        final String value17 = attributes.getValue(String.valueOf(prefix) + "cliptowrap");
        if (value17 != null) {
            this.shapeData.gradientPos = value17;
        }
        final String value18 = attributes.getValue(String.valueOf(prefix) + "connectortype");
        if (value18 != null) {
            this.shapeData.connectorShape = value18;
        }
        // coordorigin and coordsize are kept as raw text in kindName and indentValue; no
        // coordinate arithmetic happens here.
        final String value19 = attributes.getValue("coordorigin");
        if (value19 != null) {
            this.shapeData.kindName = value19;
        }
        final String value20 = attributes.getValue("coordsize");
        if (value20 != null) {
            this.shapeData.indentValue = value20;
        }
        // These three attributes are parsed as long integers and widened to BigInteger: "3"
        // becomes BigInteger 3. A value with a fraction, with letters, or beyond the long range
        // makes Long.parseLong throw NumberFormatException, which is unchecked and escapes without
        // the UnexpectedElementException wrapper.
        final String value21 = attributes.getValue(String.valueOf(prefix) + "dgmlayout");
        if (value21 != null) {
            this.shapeData.widthEmu = BigInteger.valueOf(Long.parseLong(value21));
        }
        final String value22 = attributes.getValue(String.valueOf(prefix) + "dgmlayoutmru");
        if (value22 != null) {
            this.shapeData.insetEmu = BigInteger.valueOf(Long.parseLong(value22));
        }
        final String value23 = attributes.getValue(String.valueOf(prefix) + "dgmnodekind");
        if (value23 != null) {
            this.shapeData.heightEmu = BigInteger.valueOf(Long.parseLong(value23));
        }
        final String value24 = attributes.getValue(String.valueOf(prefix) + "doubleclicknotify");
        if (value24 != null) {
            this.shapeData.ratioValue = value24;
        }
        final String value25 = attributes.getValue("fillcolor");
        if (value25 != null) {
            this.shapeData.dashType = value25;
        }
        final String value26 = attributes.getValue("filled");
        if (value26 != null) {
            this.shapeData.capType = value26;
        }
        final String value27 = attributes.getValue(String.valueOf(prefix) + "forcedash");
        if (value27 != null) {
            this.shapeData.lumModValue = value27;
        }
        final String value28 = attributes.getValue(String.valueOf(prefix) + "hr");
        if (value28 != null) {
            this.shapeData.fillRef = value28;
        }
        final String value29 = attributes.getValue(String.valueOf(prefix) + "hralign");
        if (value29 != null) {
            this.shapeData.horizontalAlign = value29;
        }
        final String value30 = attributes.getValue("href");
        if (value30 != null) {
            this.shapeData.widthUnit = value30;
        }
        final String value31 = attributes.getValue(String.valueOf(prefix) + "hrnoshade");
        if (value31 != null) {
            this.shapeData.fontRef = value31;
        }
        // Parsed with Float.valueOf, so "50" becomes 50.0f; text that is not a float throws
        // NumberFormatException before the later attributes are read.
        final String value32 = attributes.getValue(String.valueOf(prefix) + "hrpct");
        if (value32 != null) {
            this.shapeData.widthPercent = Float.valueOf(value32);
        }
        final String value33 = attributes.getValue(String.valueOf(prefix) + "hrstd");
        if (value33 != null) {
            this.shapeData.effectRef = value33;
        }
        final String value34 = attributes.getValue("id");
        if (value34 != null) {
            this.shapeData.presetName = value34;
        }
        final String value35 = attributes.getValue(String.valueOf(prefix) + "insetmode");
        if (value35 != null) {
            this.shapeData.dashPreset = value35;
        }
        final String value36 = attributes.getValue("insetpen");
        if (value36 != null) {
            this.shapeData.tailType = value36;
        }
        final String value37 = attributes.getValue(String.valueOf(prefix) + "ole");
        if (value37 != null) {
            this.shapeData.satModValue = value37;
        }
        final String value38 = attributes.getValue(String.valueOf(prefix) + "oleicon");
        if (value38 != null) {
            this.shapeData.lumOffValue = value38;
        }
        final String value39 = attributes.getValue(String.valueOf(prefix) + "oned");
        if (value39 != null) {
            this.shapeData.offsetValue = value39;
        }
        final String value40 = attributes.getValue("opacity");
        if (value40 != null) {
            this.shapeData.joinType = value40;
        }
        final String value41 = attributes.getValue(String.valueOf(prefix) + "preferrelative");
        if (value41 != null) {
            this.shapeData.hueModValue = value41;
        }
        final String value42 = attributes.getValue("print");
        if (value42 != null) {
            this.shapeData.anchorValue = value42;
        }
        // Same long-to-BigInteger parsing as the dgm attributes, with the same
        // NumberFormatException on non-integer text.
        final String value43 = attributes.getValue(String.valueOf(prefix) + "regroupid");
        if (value43 != null) {
            this.shapeData.sizeEmu = BigInteger.valueOf(Long.parseLong(value43));
        }
        final String value44 = attributes.getValue(String.valueOf(prefix) + "spid");
        if (value44 != null) {
            this.shapeData.positionValue = value44;
        }
        // Parsed as a float like hrpct: "3" becomes 3.0f.
        final String value45 = attributes.getValue(String.valueOf(prefix) + "spt");
        if (value45 != null) {
            this.shapeData.sptValue = Float.valueOf(value45);
        }
        final String value46 = attributes.getValue("strokecolor");
        if (value46 != null) {
            this.shapeData.headWidth = value46;
        }
        final String value47 = attributes.getValue("stroked");
        if (value47 != null) {
            this.shapeData.headType = value47;
        }
        final String value48 = attributes.getValue("strokeweight");
        if (value48 != null) {
            this.shapeData.headLength = value48;
        }
        // The whole style string is kept unparsed in typeName.
        final String value49 = attributes.getValue("style");
        if (value49 != null) {
            this.shapeData.typeName = value49;
        }
        final String value50 = attributes.getValue("target");
        if (value50 != null) {
            this.shapeData.heightUnit = value50;
        }
        final String value51 = attributes.getValue("title");
        if (value51 != null) {
            this.shapeData.orientation = value51;
        }
        final String value52 = attributes.getValue(String.valueOf(prefix) + "userdrawn");
        if (value52 != null) {
            this.shapeData.styleName = value52;
        }
        final String value53 = attributes.getValue(String.valueOf(prefix) + "userhidden");
        if (value53 != null) {
            this.shapeData.styleRef = value53;
        }
        // wrapcoords is the last attribute read; its raw text goes to visibility.
        final String value54 = attributes.getValue("wrapcoords");
        if (value54 != null) {
            this.shapeData.visibility = value54;
        }
        // Runs only after every attribute has been copied, so a parse failure above leaves the
        // element listener unchanged. An IOException from the switch is rewrapped as
        // UnexpectedElementException to fit the declared throws clause.
        try {
            xmlDocumentHandler.setElementListener(this.context);
        }
        catch (IOException ex) {
            throw new UnexpectedElementException(ex);
        }
    }

    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String s, final Attributes attributes) throws SAXException {
        // Children are matched in a fixed order and the first match wins. Each test resolves the
        // name against one namespace id: -7 for anchorlock, the four border sides and wrap; -6 for
        // skew through signatureline; -5 for path through imagedata; and -8 and -9 for the
        // textdata case. Each branch constructs a fresh handler with this object as listener and
        // passes it to startChild with the same name and attributes.
        if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("anchorlock") == 0) {
            this.startChild(new AnchorLockElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("bordertop") == 0) {
            this.startChild(new TopBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("borderbottom") == 0) {
            this.startChild(new BottomBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("borderleft") == 0) {
            this.startChild(new LeftBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("borderright") == 0) {
            this.startChild(new RightBorderElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-7)).compareTo("wrap") == 0) {
            this.startChild(new WrapElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("skew") == 0) {
            this.startChild(new SkewElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("extrusion") == 0) {
            this.startChild(new Extrusion(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("callout") == 0) {
            this.startChild(new Callout(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("lock") == 0) {
            this.startChild(new Lock(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("clippath") == 0) {
            this.startChild(new ClipPath(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("signatureline") == 0) {
            this.startChild(new SignatureLine(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("path") == 0) {
            // PathShape calls addChild on this object from its own startElement, so the path
            // record is appended as soon as the path child starts.
            this.startChild(new PathShape(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("formulas") == 0) {
            this.startChild(new VmlFormulas(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("handles") == 0) {
            this.startChild(new HandlesElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("fill") == 0) {
            this.startChild(new VmlFill(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("stroke") == 0) {
            this.startChild(new StrokeElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("shadow") == 0) {
            this.startChild(new ShadowShape(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("textbox") == 0) {
            this.startChild(new TextBox(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("textpath") == 0) {
            this.startChild(new TextPathElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-5)).compareTo("imagedata") == 0) {
            this.startChild(new ImageDataElement(this), xmlDocumentHandler, s, attributes);
        }
        else if (this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-8)).compareTo("ClientData") != 0 && this.getLocalName(s, xmlDocumentHandler.findNamespaceById(-9)).compareTo("textdata") == 0) {
            this.startChild(new TextDataElement(this), xmlDocumentHandler, s, attributes);
        }
        else {
            // unknown children, including ClientData, are skipped
            xmlDocumentHandler.enterSkipMode();
        }
    }

    /**
     * Every callback from here on appends the reported record to shapeData with addChild, so
     * children appear in the record in the order the child handlers report them.
     */
    @Override
    public final void accept(final ElementList elementList) {
        this.shapeData.addChild(elementList);
    }

    @Override
    public final void accept(final ColorRef colorRef) {
        this.shapeData.addChild(colorRef);
    }

    @Override
    public final void accept(final ExtensionInfo extensionInfo) {
        this.shapeData.addChild(extensionInfo);
    }

    /**
     * Differently named from the accept overloads but appends in the same way.
     */
    @Override
    public final void onSkew(final VmlSkew dashStyle) {
        this.shapeData.addChild(dashStyle);
    }

    @Override
    public final void accept(final StyleProperties styleProperties) {
        this.shapeData.addChild(styleProperties);
    }

    @Override
    public final void accept(final VmlCallout arrowHead) {
        this.shapeData.addChild(arrowHead);
    }

    @Override
    public final void accept(final VmlLock lineCap) {
        this.shapeData.addChild(lineCap);
    }

    @Override
    public final void accept(final LabelNode labelNode) {
        this.shapeData.addChild(labelNode);
    }

    @Override
    public final void accept(final VmlSignatureLine lineAlign) {
        this.shapeData.addChild(lineAlign);
    }

    /**
     * Target of PathShape's callback: the VmlPath built from a path child ends up here.
     */
    @Override
    public final void addChild(final VmlPath path2) {
        this.shapeData.addChild(path2);
    }

    @Override
    public final void accept(final ListContainer listContainer) {
        this.shapeData.addChild(listContainer);
    }

    @Override
    public final void accept(final VmlHandles groupContainer) {
        this.shapeData.addChild(groupContainer);
    }

    @Override
    public final void accept(final VmlFillProperties blipFill) {
        this.shapeData.addChild(blipFill);
    }

    @Override
    public final void accept(final BorderSet set) {
        this.shapeData.addChild(set);
    }

    @Override
    public final void accept(final VmlShadow frame) {
        this.shapeData.addChild(frame);
    }

    @Override
    public final void accept(final ShapeGroup shapeGroup) {
        this.shapeData.addChild(shapeGroup);
    }

    @Override
    public final void accept(final VmlTextPath placeholder) {
        this.shapeData.addChild(placeholder);
    }

    /**
     * Like onSkew, a differently named callback that appends in the same way.
     */
    @Override
    public final void acceptImageData(final VmlImageData colorFill) {
        this.shapeData.addChild(colorFill);
    }

    @Override
    public final void accept(final IdValue idValue) {
        this.shapeData.addChild(idValue);
    }
}
