/*
 * Parses one VML shape element from a streamed XML document into a TextBoxProperties object and
 * delivers it when the element ends. startElement copies the shape's attributes onto that object.
 * handleChild picks a handler for each recognised child element by trying several namespaces in
 * turn, and passes itself as that handler's listener. Every callback the child handlers make
 * appends their result to the same object. finish then hands the object either to a ShapeListener
 * or to a ContentSink, depending on which constructor built the element.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.wio.drawing.shape.effect.SignatureLine;
import com.lanrobex.office.wio.drawing.shape.effect.Lock;
import com.lanrobex.office.wio.drawing.shape.effect.Ink;
import com.lanrobex.office.wio.drawing.shape.effect.Extrusion;
import com.lanrobex.office.wio.drawing.shape.effect.ClipPath;
import com.lanrobex.office.wio.drawing.shape.effect.Callout;
import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.VmlShadow;
import com.lanrobex.office.drawing.line.VmlHandles;
import com.lanrobex.office.drawing.line.ListContainer;
import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.drawing.line.VmlTextPath;
import com.lanrobex.office.drawing.line.ShapeGroup;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.TextBoxProperties;
import com.lanrobex.office.model.line.range.VmlCallout;
import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.model.line.range.LabelNode;
import com.lanrobex.office.model.line.range.VmlSignatureLine;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.range.NamedPair;
import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.model.line.reference.IdValue;
import com.lanrobex.office.model.line.reference.ListNode;
import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.ooxml.FlaggedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.drawing.shape.effect.SkewElement;
import com.lanrobex.office.wio.vml.comment.CommentElement;
import com.lanrobex.office.wio.vml.comment.TextDataElement;
import com.lanrobex.office.wio.vml.border.AnchorLockElement;
import com.lanrobex.office.wio.vml.border.BottomBorderElement;
import com.lanrobex.office.wio.vml.border.BorderElement;
import com.lanrobex.office.wio.vml.border.LeftBorderElement;
import com.lanrobex.office.wio.vml.border.RightBorderElement;
import com.lanrobex.office.wio.vml.border.TopBorderElement;
import com.lanrobex.office.wio.vml.border.WrapElement;

import java.io.IOException;
import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Acts as the listener for every child handler that handleChild creates: each child is built with
 * this instance, and its parsed result comes back through one of the accept, onSkew, addChild or
 * acceptImageData overrides below.
 */
public final class ShapeElement extends FlaggedElement implements
		AnchorLockElement.AnchorLockListener,
		BorderElement.BorderListener,
		WrapElement.WrapListener,
		SkewElement.SkewListener,
		Extrusion.ExtrusionListener,
		Callout.CalloutListener,
		Lock.LockListener,
		ClipPath.ClipPathListener,
		SignatureLine.SignatureLineListener,
		Ink.InkListener,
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
		CommentElement.CommentListener {
	/**
	 * Stored only by the first constructor and only when non-null; startElement installs it as the
	 * handler's element listener once the attributes are read, so with the second constructor a
	 * null listener is what gets installed.
	 */
	protected XmlDocumentHandler.ElementListener parentContext;
	/**
	 * Receives the finished shape through addDrawingObject when ready is false.
	 */
	protected ContentSink writer;
	/**
	 * Public and non-final, so outside code can read or replace it; finish delivers whatever
	 * instance this field references at that moment.
	 */
	public TextBoxProperties shapeData;
	/**
	 * Set only by the second constructor, and used by finish when ready is true.
	 */
	protected ShapeListener listener;
	
	/**
	 * Receives the finished shape in the listener-based mode; finish passes the same instance held
	 * in shapeData, not a copy.
	 */
	public interface ShapeListener
    {
        void onShape( TextBoxProperties data );
    }
	
	/**
	 * Writer-based mode: ready is not assigned here, so finish takes the writer branch only if the
	 * inherited flag is false when the element ends.
	 */
	public ShapeElement(ContentSink writer, XmlDocumentHandler.ElementListener parentContext, boolean strict ){
		super(-5, "shape", strict);
		// The writer assignment is nested under this check, so both arguments must be non-null for
		// the writer to be kept; a writer passed with a null parent is dropped.
		if( parentContext != null ){
			this.parentContext = parentContext;
			if( writer != null )
				this.writer = writer;
		}
		// The shape data gets the value "shape" and a locked flag equal to strict; the second
		// constructor sets the same two values, so both modes start from an identical object.
		shapeData = new TextBoxProperties();
		shapeData.setValue("shape");
		shapeData.setLocked(strict);		
	}
	
	/**
	 * Listener-based mode: no writer or parent context is stored, so only the listener branch of
	 * finish can deliver the shape.
	 */
	public ShapeElement(ShapeListener shapeListener, boolean strict) {
        super(-5, "shape", strict);
        if( shapeListener != null )
        {
            listener = shapeListener;
        }
        // Set whether or not shapeListener was null; finish then calls onShape on the listener
        // field, so a non-null listener is a precondition of this constructor.
        ready = true;
        this.shapeData = new TextBoxProperties();
        shapeData.setValue("shape");
        shapeData.setLocked(strict);
    }
	
	@Override
    protected final void finish( XmlDocumentHandler handler ) throws UnexpectedElementException {
        super.finish( handler );
        handler.clearElementListener();
        // built with a listener: hand the shape to it, otherwise to the writer
        if( ready )
        {
            listener.onShape( shapeData );
        }
        else
        {
            writer.addDrawingObject( shapeData );
        }
    }


	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler ) throws UnexpectedElementException {
		super.startElement( uri, attributes, handler );
		// Fetched once and reused for every prefixed lookup below; if this prefix does not match
		// the one the document uses, those lookups return null and the fields stay unset.
		String prefix = handler.findNamespaceById(-6).prefix;
		String gfxData = attributes.getValue(prefix + "gfxdata");
        if( gfxData != null )
        {
            shapeData.gfxData = gfxData;
        }
        // Unprefixed attributes such as adj, alt, chromakey, class and coordorigin match only when
        // the document writes them without a prefix.
        String adj = attributes.getValue("adj");
        if( adj != null )
        {
            shapeData.adj = adj;
        }
        String allowInCell = attributes.getValue(prefix + "allowincell");
        if( allowInCell != null )
        {
            shapeData.allowInCell = allowInCell;
        }
        String allowOverlap = attributes.getValue(prefix + "allowoverlap");
        if( allowOverlap != null )
        {
            shapeData.allowOverlap = allowOverlap;
        }
        String alt = attributes.getValue("alt");
        if( alt != null )
        {
            shapeData.alt = alt;
        }
        String borderBottomColor = attributes.getValue(prefix + "borderbottomcolor");
        if( borderBottomColor != null )
        {
            shapeData.altText = borderBottomColor;
        }
        String borderLeftColor = attributes.getValue(prefix + "borderleftcolor");
        if( borderLeftColor != null )
        {
            shapeData.borderLeftColor = borderLeftColor;
        }
        String borderRightColor = attributes.getValue(prefix + "borderrightcolor");
        if( borderRightColor != null )
        {
            shapeData.anchor = borderRightColor;
        }
        String borderTopColor = attributes.getValue(prefix + "bordertopcolor");
        if( borderTopColor != null )
        {
            shapeData.description = borderTopColor;
        }
        String bullet = attributes.getValue(prefix + "bullet");
        if( bullet != null )
        {
            shapeData.bullet = bullet;
        }
        String button = attributes.getValue(prefix + "button");
        if( button != null )
        {
            shapeData.button = button;
        }
        String bwMode = attributes.getValue(prefix + "bwmode");
        if( bwMode != null )
        {
            shapeData.bwMode = bwMode;
        }
        String bWNormal = attributes.getValue(prefix + "bwnormal");
        if( bWNormal != null )
        {
            shapeData.bwNormal = bWNormal;
        }
        String bwPure = attributes.getValue(prefix + "bwpure");
        if( bwPure != null )
        {
            shapeData.bwPure = bwPure;
        }
        String chromaKey = attributes.getValue("chromakey");
        if( chromaKey != null )
        {
            shapeData.chromaKey = chromaKey;
        }
        String ePSO_CLASS = attributes.getValue("class");
        if( ePSO_CLASS != null )
        {
            shapeData.className = ePSO_CLASS;
        }
        String clip = attributes.getValue(prefix + "clip");
        if( clip != null )
        {
            shapeData.clip = clip;
        }
        String clipToText = attributes.getValue(prefix + "cliptowrap");
        if( clipToText != null )
        {
            shapeData.clipToWrap = clipToText;
        }
        String connectorType = attributes.getValue(prefix + "connectortype");
        if( connectorType != null )
        {
            shapeData.connectorType = connectorType;
        }
        String coordOrigin = attributes.getValue("coordorigin");
        if( coordOrigin != null )
        {
            shapeData.coordOrigin = coordOrigin;
        }
        String coordSize = attributes.getValue("coordsize");
        if( coordSize != null )
        {
            shapeData.coordSize = coordSize;
        }
        String dgmLayout = attributes.getValue(prefix + "dgmlayout");
        if( dgmLayout != null )
        {
            // Parsed as a long and widened to BigInteger, so "3" becomes 3; text that is not a
            // whole number, or a number outside the long range, throws NumberFormatException,
            // which is unchecked and escapes this method.
            shapeData.dgmLayout = BigInteger.valueOf(Long.parseLong(dgmLayout));
        }
        String dgmLayoutMru = attributes.getValue(prefix + "dgmlayoutmru");
        if( dgmLayoutMru != null )
        {
            // Same long-based parse as dgmlayout, with the same exception on non-integer text.
            shapeData.dgmLayoutMru = BigInteger.valueOf(Long.parseLong(dgmLayoutMru));
        }
        String dgmNodeKind = attributes.getValue(prefix + "dgmnodekind");
        if( dgmNodeKind != null )
        {
            // Same long-based parse again; for example "-1" is accepted and stored as BigInteger
            // -1.
            shapeData.dgmNodeKind = BigInteger.valueOf(Long.parseLong(dgmNodeKind));
        }
        String doubleClickNotify = attributes.getValue(prefix + "doubleclicknotify");
        if( doubleClickNotify != null )
        {
            shapeData.doubleClickNotify = doubleClickNotify;
        }
        String equationXML = attributes.getValue("equationxml");
        if( equationXML != null )
        {
            shapeData.equationXml = equationXML;
        }
        String fillColor = attributes.getValue("fillcolor");
        if( fillColor != null )
        {
            shapeData.fillColor = fillColor;
        }
        String filled = attributes.getValue("filled");
        if( filled != null )
        {
            shapeData.filled = filled;
        }
        String forceDash = attributes.getValue(prefix + "forcedash");
        if( forceDash != null )
        {
            shapeData.forceDash = forceDash;
        }
        String gfxData2 = attributes.getValue(prefix + "gfxdata");
        if( gfxData2 != null )
        {
            shapeData.gfxData = gfxData2;
        }
        String hr = attributes.getValue(prefix + "hr");
        if( hr != null )
        {
            shapeData.hr = hr;
        }
        String hrAlign = attributes.getValue(prefix + "hralign");
        if( hrAlign != null )
        {
            shapeData.alignment = hrAlign;
        }
        String href = attributes.getValue("href");
        if( href != null )
        {
            shapeData.href = href;
        }
        String hrNoShade = attributes.getValue(prefix + "hrnoshade");
        if( hrNoShade != null )
        {
            shapeData.hrNoShade = hrNoShade;
        }
        String hrpct = attributes.getValue(prefix + "hrpct");
        if( hrpct != null )
        {
            // Float.valueOf accepts forms like "50" or "50.5", giving 50.0f or 50.5f; a value with
            // a trailing percent sign or other text throws NumberFormatException.
            shapeData.hrPct = Float.valueOf(hrpct);
        }
        String hrstd = attributes.getValue(prefix + "hrstd");
        if( hrstd != null )
        {
            shapeData.hrStd = hrstd;
        }
        String ePSO_ID = attributes.getValue("id");
        if( ePSO_ID != null )
        {
            shapeData.id = ePSO_ID;
        }
        String insetMode = attributes.getValue(prefix + "insetmode");
        if( insetMode != null )
        {
            shapeData.outlineType = insetMode;
        }
        String inset = attributes.getValue("insetpen");
        if( inset != null )
        {
            shapeData.insetPen = inset;
        }
        String ole = attributes.getValue(prefix + "ole");
        if( ole != null )
        {
            shapeData.ole = ole;
        }
        String oleIcon = attributes.getValue(prefix + "oleicon");
        if( oleIcon != null )
        {
            shapeData.oleIcon = oleIcon;
        }
        String oned = attributes.getValue(prefix + "oned");
        if( oned != null )
        {
            shapeData.oneD = oned;
        }
        String opacity = attributes.getValue("opacity");
        if( opacity != null )
        {
            shapeData.opacity = opacity;
        }
        String path = attributes.getValue("path");
        if( path != null )
        {
            shapeData.path = path;
        }
        String preferRelative = attributes.getValue(prefix + "preferrelative");
        if( preferRelative != null )
        {
            shapeData.preferRelative = preferRelative;
        }
        String print = attributes.getValue("print");
        if( print != null )
        {
            shapeData.print = print;
        }
        String regroupId = attributes.getValue(prefix + "regroupid");
        if( regroupId != null )
        {
            // Same long-based parse as the dgm attributes, so "12" is stored as BigInteger 12.
            shapeData.regroupId = BigInteger.valueOf(Long.parseLong(regroupId));
        }
        String spid = attributes.getValue(prefix + "spid");
        if( spid != null )
        {
            shapeData.spid = spid;
        }
        String spt = attributes.getValue(prefix + "spt");
        if( spt != null )
        {
            // Same Float parse as hrpct, so an spt of "202" is stored as 202.0f.
            shapeData.spt = Float.valueOf(spt);
        }
        String strokeColor = attributes.getValue("strokecolor");
        if( strokeColor != null )
        {
            shapeData.strokeColor = strokeColor;
        }
        String stroked = attributes.getValue("stroked");
        if( stroked != null )
        {
            shapeData.stroked = stroked;
        }
        String strokeweight = attributes.getValue("strokeweight");
        if( strokeweight != null )
        {
            shapeData.strokeWeight = strokeweight;
        }
        // The style string is stored whole; nothing in this method splits it into separate
        // properties.
        String style = attributes.getValue("style");
        if( style != null )
        {
            shapeData.style = style;
        }
        String target = attributes.getValue("target");
        if( target != null )
        {
            shapeData.target = target;
        }
        String title = attributes.getValue("title");
        if( title != null )
        {
            shapeData.title = title;
        }
        String type = attributes.getValue("type");
        if( type != null )
        {
            shapeData.type = type;
        }
        String userDrawn = attributes.getValue(prefix + "userdrawn");
        if( userDrawn != null )
        {
            shapeData.caption = userDrawn;
        }
        String userHidden = attributes.getValue(prefix + "userhidden");
        if( userHidden != null )
        {
            shapeData.userHidden = userHidden;
        }
        String wrapCoords = attributes.getValue("wrapcoords");
        if( wrapCoords != null )
        {
            shapeData.wrapCoords = wrapCoords;
        }
		// Runs only after every attribute has been copied; an IOException from the handler is
		// rethrown wrapped in UnexpectedElementException, the one checked exception this method
		// declares.
		try {
			handler.setElementListener(parentContext);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
			
	}

	@Override
	public final void handleChild( XmlDocumentHandler handler, String uri, Attributes attributes ) throws SAXException
    {

        // The compareTo(...) == 0 tests below are exact, case-sensitive matches, so for example
        // "BorderTop" matches nothing here and falls through to the next namespace.
        String name = getLocalName( uri, handler.findNamespaceById( -7 ) );
        
        if( name.compareTo( "anchorlock" ) == 0 )
        {
            startChild( new AnchorLockElement( this ), handler, uri, attributes );
        }
        else if( name.compareTo( "bordertop" ) == 0 )
        {
            startChild( new TopBorderElement( this ), handler, uri, attributes );
        }
        else if( name.compareTo( "borderbottom" ) == 0 )
        {
            startChild( new BottomBorderElement( this ), handler, uri, attributes );
        }
        else if( name.compareTo( "borderleft" ) == 0 )
        {
            startChild( new LeftBorderElement( this ), handler, uri, attributes );
        }
        else if( name.compareTo( "borderright" ) == 0 )
        {
            startChild( new RightBorderElement( this ), handler, uri, attributes );
        }
        else if( name.compareTo( "wrap" ) == 0 )
        {
            startChild( new WrapElement( this ), handler, uri, attributes );
        }
        else
        {

            name = getLocalName( uri, handler.findNamespaceById( -6 ) );
            
            if( name.compareTo( "skew" ) == 0 )
            {
                startChild( new SkewElement( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "extrusion" ) == 0 )
            {
                startChild( new Extrusion( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "callout" ) == 0 )
            {
                startChild( new Callout( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "lock" ) == 0 )
            {
                startChild( new Lock( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "clippath" ) == 0 )
            {
                startChild( new ClipPath( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "signatureline" ) == 0 )
            {
                startChild( new SignatureLine( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "ink" ) == 0 )
            {
                startChild( new Ink( this ), handler, uri, attributes );
            }
            else if( name.compareTo( "equationxml" ) == 0 )
            {
                // A child named equationxml is not parsed; only the shape's own equationxml
                // attribute, read in startElement, is stored.
                handler.enterSkipMode();
            }
            else
            {

                // A name matching none of the nine cases in this namespace goes on to the lookups
                // for ids -8 and -9.
                name = getLocalName( uri, handler.findNamespaceById( -5 ) );
                
                if( name.compareTo( "path" ) == 0 )
                {
                    startChild( new PathShape( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "formulas" ) == 0 )
                {
                    startChild( new VmlFormulas( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "handles" ) == 0 )
                {
                    startChild( new HandlesElement( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "fill" ) == 0 )
                {
                    startChild( new VmlFill( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "stroke" ) == 0 )
                {
                    startChild( new StrokeElement( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "shadow" ) == 0 )
                {
                    startChild( new ShadowShape( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "textbox" ) == 0 )
                {
                    startChild( new TextBox( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "textpath" ) == 0 )
                {
                    startChild( new TextPathElement( this ), handler, uri, attributes );
                }
                else if( name.compareTo( "imagedata" ) == 0 )
                {
                    startChild( new ImageDataElement( this ), handler, uri, attributes );
                }
                else
                {
                    name = getLocalName( uri, handler.findNamespaceById( -8 ) );
                    // Inverted test: a ClientData child goes to the skip branch, and only other
                    // names reach the lookup for textdata and iscomment.
                    if( name.compareTo( "ClientData" ) != 0 )
                    {
                        name = getLocalName( uri, handler.findNamespaceById( -9 ) );

                        if( name.compareTo( "textdata" ) == 0 )
                        {
                            startChild( new TextDataElement( this ), handler, uri, attributes );
                        }
                        else if( name.compareTo( "iscomment" ) == 0 )
                        {
                            startChild( new CommentElement( this ), handler, uri, attributes );
                        }
                        else
                        {
                            // Names unknown in all five lookups are skipped here rather than
                            // rejected, so an unexpected child raises no exception from this
                            // method.
                            handler.enterSkipMode();
                        }
                    }
                    else
                    {
                        handler.enterSkipMode();
                    }
                }
            }
        }
    }


	@Override
	public final void accept(ElementList objectData) {
		shapeData.addChild(objectData);
		
	}

	@Override
	public final void accept(ColorRef color) {
		shapeData.addChild(color);
		
	}

	@Override
	public final void accept(ExtensionInfo extensionElement) {
		shapeData.addChild(extensionElement);
		
	}

	@Override
	public final void onSkew(VmlSkew skew) {
		shapeData.addChild(skew);
		
	}

	@Override
	public final void accept(StyleProperties styleProperties) {
		shapeData.addChild(styleProperties);
		
	}

	@Override
	public final void accept(VmlCallout callout) {
		shapeData.addChild(callout);
		
	}

	@Override
	public final void accept(VmlLock lock) {
		shapeData.addChild(lock);
		
	}

	@Override
	public final void accept(LabelNode labelNode) {
		shapeData.addChild(labelNode);
		
	}

	@Override
	public final void accept(VmlSignatureLine signatureLine) {
		shapeData.addChild(signatureLine);
		
	}

	@Override
	public final void accept(NamedPair namedPair) {
		shapeData.addChild(namedPair);
		
	}

	@Override
	public final void addChild(VmlPath path) {
		shapeData.addChild(path);
		
	}

	@Override
	public final void accept(ListContainer listContainer) {
		shapeData.addChild(listContainer);
		
	}

	@Override
	public final void accept(VmlHandles handles) {
		shapeData.addChild(handles);
		
	}

	@Override
	public final void accept(VmlFillProperties fill) {
		shapeData.addChild(fill);
		
	}

	@Override
	public final void accept(BorderSet borderSet) {
		shapeData.addChild(borderSet);
		
	}

	@Override
	public final void accept(VmlShadow shadow) {
		shapeData.addChild(shadow);
		
	}

	@Override
	public final void accept(ShapeGroup shapes) {
		shapeData.addChild(shapes);
		
	}

	@Override
	public final void accept(VmlTextPath textPath) {
		shapeData.addChild(textPath);
		
	}

	@Override
	public final void acceptImageData(VmlImageData imageData) {
		shapeData.addChild(imageData);
		
	}

	@Override
	public final void accept(IdValue idValue) {
		shapeData.addChild(idValue);
		
	}

	@Override
	public final void accept(ListNode listNode) {
		shapeData.addChild(listNode);
		
	}


}
