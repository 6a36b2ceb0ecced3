/*
 * Maps the attributes of an extrusion element onto a new StyleProperties and passes it to the
 * listener at the start tag. The attribute-to-field pairing is fixed by the code below and follows
 * no pattern in the field names, so these pairs are the only record of where each attribute lands;
 * most values stay raw strings, and three are parsed as floats.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.StyleProperties;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class Extrusion extends ControlHandler{

	protected ExtrusionListener listener;
	public StyleProperties extrusion;
	public interface ExtrusionListener{
		void accept(StyleProperties extrusion);
	}
	public Extrusion(ExtrusionListener listener) {
		super(-6, "extrusion");
		if (listener != null)
			this.listener = listener;
		extrusion=new StyleProperties();
		extrusion.setElementName("extrusion");
	}
	@Override
	public final void startElement(String uri, Attributes atts, XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.startElement(uri, atts, handler);
		String value;
		// Prefix for namespace id -5, used only for the qualified ext attribute; the rest are read
		// without a prefix.
		String prefix=handler.findNamespaceById(-5).prefix;
		value=atts.getValue("autorotationcenter");
		if(value!=null)
			extrusion.extraP=value;
		value=atts.getValue("backdepth");
		if(value!=null)
			extrusion.extraL=value;
		value=atts.getValue("brightness");
		if(value!=null)
			extrusion.textB=value;
		value=atts.getValue("color");
		if(value!=null)
			extrusion.extraT=value;
		value=atts.getValue("colormode");
		if(value!=null)
			extrusion.extraS=value;
		value=atts.getValue("diffusity");
		if(value!=null)
			extrusion.extraW=value;
		value=atts.getValue("edge");
		if(value!=null)
			extrusion.extraY=value;
		value=atts.getValue(prefix+"ext");
		if(value!=null)
			extrusion.extraB=value;
		value=atts.getValue("facet");
		if(value!=null)
			extrusion.extraZ=value;
		value=atts.getValue("foredepth");
		if(value!=null)
			extrusion.extraK=value;
		value=atts.getValue("lightface");
		if(value!=null)
			extrusion.textA=value;
		value=atts.getValue("lightharsh");
		if(value!=null)
			extrusion.textE=value;
		// The 2 variants are separate attributes with their own fields, not fallbacks for the
		// unnumbered ones.
		value=atts.getValue("lightharsh2");
		if(value!=null)
			extrusion.textH=value;
		value=atts.getValue("lightlevel");
		if(value!=null)
			extrusion.textD=value;
		value=atts.getValue("lightlevel2");
		if(value!=null)
			extrusion.textG=value;
		value=atts.getValue("lightposition");
		if(value!=null)
			extrusion.textC=value;
		value=atts.getValue("lightposition2");
		if(value!=null)
			extrusion.textF=value;
		value=atts.getValue("lockrotationcenter");
		if(value!=null)
			extrusion.extraO=value;
		value=atts.getValue("metal");
		if(value!=null)
			extrusion.extraX=value;
		value=atts.getValue("on");
		if(value!=null)
			extrusion.extraC=value;
		value=atts.getValue("orientation");
		if(value!=null)
			extrusion.extraM=value;
		// Float.valueOf turns 45 into 45.0 and accepts forms like -12.5 or 1e2, but throws
		// NumberFormatException on non-numeric text, which aborts startElement before the listener
		// is called.
		value=atts.getValue("orientationangle");
		if(value!=null)
			extrusion.scaleN=Float.valueOf(value);
		value=atts.getValue("plane");
		if(value!=null)
			extrusion.extraH=value;
		value=atts.getValue("render");
		if(value!=null)
			extrusion.extraE=value;
		// rotationangle is kept as a string, unlike orientationangle and skewangle, so it is not
		// checked here.
		value=atts.getValue("rotationangle");
		if(value!=null)
			extrusion.extraR=value;
		value=atts.getValue("rotationcenter");
		if(value!=null)
			extrusion.extraQ=value;
		// shininess is the second float-parsed attribute, with the same failure on non-numeric
		// text.
		value=atts.getValue("shininess");
		if(value!=null)
			extrusion.scaleU=Float.valueOf(value);
		value=atts.getValue("skewamt");
		if(value!=null)
			extrusion.extraJ=value;
		value=atts.getValue("skewangle");
		if(value!=null)
			extrusion.scaleI=Float.valueOf(value);
		value=atts.getValue("specularity");
		if(value!=null)
			extrusion.extraV=value;
		value=atts.getValue("type");
		if(value!=null)
			extrusion.extraD=value;
		value=atts.getValue("viewpoint");
		if(value!=null)
			extrusion.extraG=value;
		value=atts.getValue("viewpointorigin");
		if(value!=null)
			extrusion.extraF=value;
		// Needs a non-null listener, as the constructor leaves the field null when passed null.
		listener.accept(extrusion);
		
	}
}
