/*
 * Parses one VML polyline element during a SAX-driven parse and builds a LineStyleProperties shape
 * from it. The constructor creates the shape. startElement copies the element's attributes into
 * shape fields and installs the element listener. handleChild picks a child parser by tag name and
 * namespace, and each listener callback appends that child's parsed result to the shape. When the
 * element closes, finish hands the shape either to a PolylineListener or to a ContentSink,
 * depending on which constructor built the object; shape is the one piece of state all these
 * methods write to.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.LineStyleProperties;
import com.lanrobex.office.drawing.line.ListContainer;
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
 * Each listener interface lets one kind of child parser report its result back here, and the
 * matching callback below stores that result on shape.
 */
public final class Polyline extends FlaggedElement implements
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
	 * Receives the completed shape from finish when the object was built with the listener
	 * constructor.
	 */
	public interface PolylineListener
	{
		void accept(final LineStyleProperties shape);
	}

	/**
	 * Installed on the handler at the end of startElement and cleared in finish; it is assigned
	 * only by the sink constructor, and only when non-null.
	 */
	protected XmlDocumentHandler.ElementListener elementListener;

	/**
	 * Target of finish for sink-built instances; it is assigned only when a non-null element
	 * listener was also passed, so a sink given without a listener leaves this field null.
	 */
	protected ContentSink contentSink;

	/**
	 * Collects attribute values and child results; it is public, so callers can read it directly,
	 * and this same instance is what finish passes on.
	 */
	public LineStyleProperties shape;

	/**
	 * Assigned only by the listener constructor, and only when the argument is non-null.
	 */
	protected PolylineListener listener;

	/**
	 * Builds an instance that reports its shape to a content sink; unlike the other constructor it
	 * does not set ready, the inherited flag finish checks to choose a receiver.
	 */
	public Polyline(final ContentSink sink, final XmlDocumentHandler.ElementListener listener, final boolean strict)
	{
		super( -5, "polyline", strict );
		if(listener != null)
		{
			this.elementListener = listener;
			if(sink != null)
			{
				this.contentSink = sink;
			}
		}
		// Both constructors create the shape up front with the tag name as its value and the
		// strict flag as its locked state, so it exists before any attribute or child arrives.
		this.shape = new LineStyleProperties();
		this.shape.setValue("polyline");
		this.shape.setLocked(strict);
	}

	/**
	 * Builds an instance that reports to a PolylineListener; setting ready here is what makes
	 * finish call listener.accept instead of the content sink.
	 */
	public Polyline(final PolylineListener shapeListener, final boolean strict)
	{
		super( -5, "polyline", strict );
		if(shapeListener != null)
		{
			this.listener = shapeListener;
		}
		this.ready = true;
		this.shape = new LineStyleProperties();
		this.shape.setValue("polyline");
		this.shape.setLocked(strict);
	}

	/**
	 * Runs the superclass finish first, then clears the element listener that startElement
	 * installed, and only then hands the shape off, so the receiver gets the shape after all
	 * children have been added.
	 */
	@Override
	protected final void finish(final XmlDocumentHandler handler) throws UnexpectedElementException
	{
		super.finish(handler);
		handler.clearElementListener();
		// A listener-built element hands the shape to its listener, otherwise it goes to the content sink.
		if(this.ready)
		{
			this.listener.accept(this.shape);
		}
		else
		{
			this.contentSink.addDrawingObject(this.shape);
		}
	}

	/**
	 * Runs at the element's start, before any child is handled: it calls the superclass, copies
	 * attributes, and finally installs the element listener.
	 */
	@Override
	public final void startElement(final String qName, final Attributes attributes, final XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.startElement(qName, attributes, handler);
		// The prefix for namespace id -6 is joined directly to the attribute name with no
		// separator, so a prefix of "p:" makes the first lookup "p:gfxdata"; names used without
		// the prefix, such as alt, id or style, are looked up bare.
		final String prefix = handler.findNamespaceById(-6).prefix;
		// Each attribute is copied only when present, so an absent one leaves its shape field as
		// the constructor left it; values are stored as raw strings except for the numeric
		// conversions below.
		String value = attributes.getValue(String.valueOf(prefix) + "gfxdata");
		if(value != null)
		{
			this.shape.flipValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "allowincell");
		if(value != null)
		{
			this.shape.endCap = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "allowoverlap");
		if(value != null)
		{
			this.shape.startCap = value;
		}
		value = attributes.getValue("alt");
		if(value != null)
		{
			this.shape.spacing = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "borderbottomcolor");
		if(value != null)
		{
			this.shape.dashValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "borderleftcolor");
		if(value != null)
		{
			this.shape.colorScheme = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "borderrightcolor");
		if(value != null)
		{
			this.shape.capValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "bordertopcolor");
		if(value != null)
		{
			this.shape.colorName = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "bullet");
		if(value != null)
		{
			this.shape.colorRef = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "button");
		if(value != null)
		{
			this.shape.alignment = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "bwmode");
		if(value != null)
		{
			this.shape.alphaValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "bwnormal");
		if(value != null)
		{
			this.shape.shadeValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "bwpure");
		if(value != null)
		{
			this.shape.tintValue = value;
		}
		value = attributes.getValue("chromakey");
		if(value != null)
		{
			this.shape.compoundType = value;
		}
		value = attributes.getValue("class");
		if(value != null)
		{
			this.shape.formula = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "clip");
		if(value != null)
		{
			this.shape.rotationValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "cliptowrap");
		if(value != null)
		{
			this.shape.gradientPos = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "connectortype");
		if(value != null)
		{
			this.shape.connectorShape = value;
		}
		value = attributes.getValue("coordorigin");
		if(value != null)
		{
			this.shape.kindName = value;
		}
		value = attributes.getValue("coordsize");
		if(value != null)
		{
			this.shape.indentValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "dgmlayout");
		if(value != null)
		{
			// Long.parseLong accepts only a signed decimal integer in long range, so "12" becomes
			// BigInteger 12, while "1.5" throws NumberFormatException, which nothing here catches;
			// the remaining attributes are then not copied and the element listener is not
			// installed.
			this.shape.widthEmu = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(String.valueOf(prefix) + "dgmlayoutmru");
		if(value != null)
		{
			// Same integer parsing as dgmlayout, with the same exception on non-integer text.
			this.shape.insetEmu = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(String.valueOf(prefix) + "dgmnodekind");
		if(value != null)
		{
			this.shape.heightEmu = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(String.valueOf(prefix) + "doubleclicknotify");
		if(value != null)
		{
			this.shape.ratioValue = value;
		}
		value = attributes.getValue("fillcolor");
		if(value != null)
		{
			this.shape.fillRef = value;
		}
		value = attributes.getValue("filled");
		if(value != null)
		{
			this.shape.capType = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "forcedash");
		if(value != null)
		{
			this.shape.lumModValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "hr");
		if(value != null)
		{
			this.shape.presetName = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "hralign");
		if(value != null)
		{
			this.shape.horizontalAlign = value;
		}
		value = attributes.getValue("href");
		if(value != null)
		{
			this.shape.widthUnit = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "hrnoshade");
		if(value != null)
		{
			this.shape.fontRef = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "hrpct");
		if(value != null)
		{
			// Float.valueOf parses the text as a float, so "0.5" gives 0.5f; unparsable text
			// throws NumberFormatException out of this method.
			this.shape.opacity = Float.valueOf(value);
		}
		value = attributes.getValue(String.valueOf(prefix) + "hrstd");
		if(value != null)
		{
			this.shape.effectRef = value;
		}
		value = attributes.getValue("id");
		if(value != null)
		{
			this.shape.name = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "insetmode");
		if(value != null)
		{
			this.shape.dashPreset = value;
		}
		value = attributes.getValue("insetpen");
		if(value != null)
		{
			this.shape.tailType = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "ole");
		if(value != null)
		{
			this.shape.satModValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "oleicon");
		if(value != null)
		{
			this.shape.lumOffValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "oned");
		if(value != null)
		{
			this.shape.offsetValue = value;
		}
		value = attributes.getValue("opacity");
		if(value != null)
		{
			this.shape.joinType = value;
		}
		value = attributes.getValue("points");
		if(value != null)
		{
			this.shape.scaleValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "preferrelative");
		if(value != null)
		{
			this.shape.hueModValue = value;
		}
		value = attributes.getValue("print");
		if(value != null)
		{
			this.shape.anchorValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "regroupid");
		if(value != null)
		{
			// Parsed as a long like the dgmlayout attributes, so a non-integer regroupid also
			// stops the attribute copying at this point.
			this.shape.sizeEmu = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue(String.valueOf(prefix) + "spid");
		if(value != null)
		{
			this.shape.positionValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "spt");
		if(value != null)
		{
			// spt is parsed as a float rather than an integer, so "75" is stored as 75.0f.
			this.shape.shapeTypeValue = Float.valueOf(value);
		}
		value = attributes.getValue("strokecolor");
		if(value != null)
		{
			this.shape.headWidth = value;
		}
		value = attributes.getValue("stroked");
		if(value != null)
		{
			this.shape.headType = value;
		}
		value = attributes.getValue("strokeweight");
		if(value != null)
		{
			this.shape.headLength = value;
		}
		value = attributes.getValue("style");
		if(value != null)
		{
			this.shape.typeName = value;
		}
		value = attributes.getValue("target");
		if(value != null)
		{
			this.shape.heightUnit = value;
		}
		value = attributes.getValue("title");
		if(value != null)
		{
			this.shape.titleValue = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "userdrawn");
		if(value != null)
		{
			this.shape.styleName = value;
		}
		value = attributes.getValue(String.valueOf(prefix) + "userhidden");
		if(value != null)
		{
			this.shape.visibility = value;
		}
		value = attributes.getValue("wrapcoords");
		if(value != null)
		{
			this.shape.styleRef = value;
		}
		// The element listener is installed only after every attribute has been read; an
		// IOException from installing it is rethrown wrapped in UnexpectedElementException.
		try
		{
			handler.setElementListener(this.elementListener);
		}
		catch(IOException ex3)
		{
			throw new UnexpectedElementException(ex3);
		}
	}

	/**
	 * Tests the child's local name against three namespace ids in turn, -7, then -6, then -5, and
	 * starts the first matching child parser with this object as its listener; a later namespace
	 * is tried only when no earlier one matched.
	 */
	@Override
	public final void handleChild(final XmlDocumentHandler handler, final String qName, final Attributes attributes)
			throws SAXException
	{
		final String tag = getLocalName(qName, handler.findNamespaceById(-7));
		if(tag.compareTo("anchorlock") == 0)
		{
			this.startChild(new AnchorLockElement(this), handler, qName, attributes);
		}
		else if(tag.compareTo("bordertop") == 0)
		{
			this.startChild(new TopBorderElement(this), handler, qName, attributes);
		}
		else if(tag.compareTo("borderbottom") == 0)
		{
			this.startChild(new BottomBorderElement(this), handler, qName, attributes);
		}
		else if(tag.compareTo("borderleft") == 0)
		{
			this.startChild(new LeftBorderElement(this), handler, qName, attributes);
		}
		else if(tag.compareTo("borderright") == 0)
		{
			this.startChild(new RightBorderElement(this), handler, qName, attributes);
		}
		else if(tag.compareTo("wrap") == 0)
		{
			this.startChild(new WrapElement(this), handler, qName, attributes);
		}
		else
		{
			// Reached only when no name under -7 matched; skew, extrusion, callout, lock, clippath
			// and signatureline are matched under id -6.
			final String nestedTag = getLocalName(qName, handler.findNamespaceById(-6));
			if(nestedTag.compareTo("skew") == 0)
			{
				this.startChild(new SkewElement(this), handler, qName, attributes);
			}
			else if(nestedTag.compareTo("extrusion") == 0)
			{
				this.startChild(new Extrusion(this), handler, qName, attributes);
			}
			else if(nestedTag.compareTo("callout") == 0)
			{
				this.startChild(new Callout(this), handler, qName, attributes);
			}
			else if(nestedTag.compareTo("lock") == 0)
			{
				this.startChild(new Lock(this), handler, qName, attributes);
			}
			else if(nestedTag.compareTo("clippath") == 0)
			{
				this.startChild(new ClipPath(this), handler, qName, attributes);
			}
			else if(nestedTag.compareTo("signatureline") == 0)
			{
				this.startChild(new SignatureLine(this), handler, qName, attributes);
			}
			else
			{
				// Last tier: path, formulas, handles, fill, stroke, shadow, textbox, textpath and
				// imagedata are matched under id -5, the same id passed to the superclass
				// constructor.
				final String leafTag = getLocalName(qName, handler.findNamespaceById(-5));
				if(leafTag.compareTo("path") == 0)
				{
					this.startChild(new PathShape(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("formulas") == 0)
				{
					this.startChild(new VmlFormulas(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("handles") == 0)
				{
					this.startChild(new HandlesElement(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("fill") == 0)
				{
					this.startChild(new VmlFill(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("stroke") == 0)
				{
					this.startChild(new StrokeElement(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("shadow") == 0)
				{
					this.startChild(new ShadowShape(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("textbox") == 0)
				{
					this.startChild(new TextBox(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("textpath") == 0)
				{
					this.startChild(new TextPathElement(this), handler, qName, attributes);
				}
				else if(leafTag.compareTo("imagedata") == 0)
				{
					this.startChild(new ImageDataElement(this), handler, qName, attributes);
				}
				else if(getLocalName(qName, handler.findNamespaceById(-8)).compareTo("ClientData") != 0
						&& getLocalName(qName, handler.findNamespaceById(-9)).compareTo("textdata") == 0)
				{
					this.startChild(new TextDataElement(this), handler, qName, attributes);
				}
				else
				{
					// Any child not matched above puts the handler into skip mode instead of
					// starting a child parser, so no callback on this object adds anything for it.
					handler.enterSkipMode();
				}
			}
		}
	}

	/**
	 * Every callback from here down appends its argument to shape as a child, so results
	 * accumulate in the order the child parsers report them.
	 */
	@Override
	public final void accept(final ElementList elementList)
	{
		this.shape.addChild(elementList);
	}

	@Override
	public final void accept(final ColorRef colorRef)
	{
		this.shape.addChild(colorRef);
	}

	@Override
	public final void accept(final ExtensionInfo extensionInfo)
	{
		this.shape.addChild(extensionInfo);
	}

	/**
	 * onSkew is the SkewListener callback; it stores the VmlSkew the same way as any other child.
	 */
	@Override
	public final void onSkew(final VmlSkew dashStyle)
	{
		this.shape.addChild(dashStyle);
	}

	@Override
	public final void accept(final StyleProperties styleProperties)
	{
		this.shape.addChild(styleProperties);
	}

	@Override
	public final void accept(final VmlCallout arrowHead)
	{
		this.shape.addChild(arrowHead);
	}

	@Override
	public final void accept(final VmlLock lineCap)
	{
		this.shape.addChild(lineCap);
	}

	@Override
	public final void accept(final LabelNode labelNode)
	{
		this.shape.addChild(labelNode);
	}

	@Override
	public final void accept(final VmlSignatureLine lineAlign)
	{
		this.shape.addChild(lineAlign);
	}

	/**
	 * Named addChild rather than accept to match PathListener; like the others it forwards the
	 * VmlPath to shape.addChild.
	 */
	@Override
	public final void addChild(final VmlPath path2)
	{
		this.shape.addChild(path2);
	}

	@Override
	public final void accept(final ListContainer listContainer)
	{
		this.shape.addChild(listContainer);
	}

	@Override
	public final void accept(final VmlHandles groupContainer)
	{
		this.shape.addChild(groupContainer);
	}

	@Override
	public final void accept(final VmlFillProperties blipFill)
	{
		this.shape.addChild(blipFill);
	}

	@Override
	public final void accept(final BorderSet borderSet)
	{
		this.shape.addChild(borderSet);
	}

	@Override
	public final void accept(final VmlShadow frame)
	{
		this.shape.addChild(frame);
	}

	@Override
	public final void accept(final ShapeGroup shapeGroup)
	{
		this.shape.addChild(shapeGroup);
	}

	@Override
	public final void accept(final VmlTextPath placeholder)
	{
		this.shape.addChild(placeholder);
	}

	/**
	 * acceptImageData is the ImageDataListener callback; the image data becomes one more child of
	 * the shape.
	 */
	@Override
	public final void acceptImageData(final VmlImageData colorFill)
	{
		this.shape.addChild(colorFill);
	}

	/**
	 * IdValue results take the same append path as every other child result.
	 */
	@Override
	public final void accept(final IdValue idValue)
	{
		this.shape.addChild(idValue);
	}
}
