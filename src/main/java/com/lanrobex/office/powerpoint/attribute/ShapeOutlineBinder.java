/*
 * Loads a slide master part into the binder. Its preserve flag goes into enabled, its background
 * into backgroundFill and its shape tree into shapes. Its title, body and other text styles go
 * into headArrow, tailArrow and centerArrow. The background is built from explicit fill properties
 * through FillConverter when those exist. Otherwise it is wrapped as a ValueSource that looks up
 * the referenced index in a drawing when resolved, and falls back to the reference's own colour.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.presentation.SlideMaster;
import com.lanrobex.office.powerpoint.presentation.CommonSlideData;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public final class ShapeOutlineBinder extends BaseBinder {
	public boolean enabled;
	public DefaultProperties headArrow;
	public DefaultProperties tailArrow;
	public DefaultProperties centerArrow;
	/**
	 * Set from the common slide data name, and only when that name is non-null.
	 */
	private String commonName;
	public ShapeOutlineBinder(PresentationContext presentationModel,PartName partName,PartHolder holder, HashMap<PartName, SequenceKey> seqKeyMap, Class<?> idRef,
			String key){
		super(presentationModel, idRef, key, partName, holder, seqKeyMap);
	}
	  public final void loadFromProperties(PartRegistry partRegistry,
			PartName meme_){
		// When the registry does not contain the name, the call changes nothing. Otherwise the
		// resolved style must be a SlideMaster, or the cast throws ClassCastException.
		if(partRegistry.containsName(meme_)){
			  PartHolder theSourcePart=(PartHolder) partRegistry.getPart(meme_);
			  SlideMaster source=(SlideMaster) theSourcePart.getResolvedStyle();
			  enabled=source.preserve;
			  CommonSlideData cSData=source.commonSlideData;
			  if(cSData.name!=null){
				  commonName=cSData.name;
			  }
			  if(cSData.background!=null){
				  ShapeProperty fill = null;
				  // Explicit properties are preferred. With neither properties nor a reference,
				  // backgroundFill becomes null, replacing any earlier value.
				  if(cSData.background.properties!=null){
					FillConverter converter=new FillConverter(context, partHolder, sequenceKeys);
					Property assocFill=converter.buildFillFromBackground(cSData.background.properties);
					fill=new ShapeProperty(propertyOwner, cSData.background.properties.shadeToTitle);
					fill.setValue(assocFill);
				  }else if(cSData.background.reference!=null){
					fill=new ShapeProperty(propertyOwner, false);
					// Final copies let the anonymous ValueSource capture the index and reference.
					// The lookup happens per drawing at resolve time, not during loading.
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
			  // Each of the three styles gets a fresh DefaultProperties only when present. A
			  // missing style leaves its field as it was after any earlier load.
			  if(source.textStyles!=null){
				  if(source.textStyles.titleStyle!=null){
					  headArrow=new DefaultProperties();
					  applyTextStyle(headArrow, source.textStyles.titleStyle);
				  }
				  if(source.textStyles.bodyStyle!=null){
					  tailArrow=new DefaultProperties();
					  applyTextStyle(tailArrow, source.textStyles.bodyStyle);
				  }
				  if(source.textStyles.otherStyle!=null){
					  centerArrow=new DefaultProperties();
					  applyTextStyle(centerArrow, source.textStyles.otherStyle);
				  }
			  }
		  }

	  }

}
