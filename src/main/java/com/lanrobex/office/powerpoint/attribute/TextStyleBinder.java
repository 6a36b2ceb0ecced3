/*
 * Loads a slide layout part into the binder. Its showMasterSp, showMasterPhAnim, preserve and
 * userDrawn flags go into enabled, shadow, spaceBefore and spaceAfter. Its matching name goes into
 * name, its parsed layout type into gradient, its background into backgroundFill and its shape
 * tree into shapes. Explicit fill properties are converted immediately. A bare fill reference
 * becomes a ValueSource resolved against each drawing, with a colour fallback taken from the
 * reference.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape.LayoutType;
import com.lanrobex.office.powerpoint.presentation.CommonSlideData;
import com.lanrobex.office.powerpoint.presentation.SlideLayout;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public final class TextStyleBinder extends BaseBinder {
	public boolean enabled;
	public boolean shadow;
	public boolean spaceBefore;
	public boolean spaceAfter;
	public String name;
	public LayoutType gradient;
	/**
	 * Set only from a non-null common slide data name.
	 */
	private String commonName;
	public TextStyleBinder(PresentationContext presentationModel, Class<?> idRef,
			String key, PartName meme_, PartHolder holder_, HashMap<PartName, SequenceKey> graphicsKeyMap){
		super(presentationModel, idRef, key, meme_, holder_, graphicsKeyMap);
	}
	  public final void loadFromProperties(PartRegistry partRegistry,
			PartName partName){
		// A missing part name leaves all fields unchanged. A present one must resolve to a
		// SlideLayout, or the cast throws ClassCastException.
		if(partRegistry.containsName(partName)){
			  PartHolder theSourcePart=(PartHolder) partRegistry.getPart(partName);
			  SlideLayout source=(SlideLayout) theSourcePart.getResolvedStyle();
			  enabled=source.showMasterSp;
			  shadow=source.showMasterPhAnim;
			  // name and gradient are overwritten only when the source values are present, while
			  // the four flags are always copied.
			  if(source.matchingName!=null){
				  name=source.matchingName;
			  }
			  if(source.type!=null){
				  gradient=AttributeValueParsers.parseSlideLayoutType(source.type);
			  }
			  spaceBefore=source.preserve;
			  spaceAfter=source.userDrawn;
			  CommonSlideData cSData=source.commonSlideData;
			  if(cSData.name!=null){
				  commonName=cSData.name;
			  }
			  if(cSData.background!=null){
				  ShapeProperty fill = null;
				  // Explicit properties win. When neither properties nor a reference exist,
				  // backgroundFill is reset to null.
				  if(cSData.background.properties!=null){
					FillConverter converter=new FillConverter(context, partHolder, sequenceKeys);
					Property assocFill=converter.buildFillFromBackground(cSData.background.properties);
					fill=new ShapeProperty(propertyOwner, cSData.background.properties.shadeToTitle);
					fill.setValue(assocFill);
				  }else if(cSData.background.reference!=null){
					fill=new ShapeProperty(propertyOwner, false);
					// Final copies let the anonymous ValueSource capture the index and reference.
					// resolve looks the index up per drawing, and getFallback converts the
					// reference itself to a colour.
					final int index=(int)cSData.background.reference.index;
					final FillReference ref=cSData.background.reference;
					fill.setValueHolder(new ValueSource(){

						@Override
						public final PropertyValue resolve(Drawing drawing) {
							return drawing.findProperty(index);
						}

						@Override
						@CheckForNull
						public final ColorValue getFallback() {
							return ColorTransformConverter.toColor(ref);
						}});
				  }
				  backgroundFill=fill;
			  }
			  shapes=buildShapes(cSData.shapeTree);
		  }

	  }

}
