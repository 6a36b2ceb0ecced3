/*
 * Loads a notes slide part into the binder. Its showMasterShapes and
 * showMasterPlaceholderAnimations flags go into visible and filled, its common slide data name
 * into imageRef, its background into backgroundFill and its shape tree into shapes. The background
 * is converted from explicit fill properties when present. Otherwise it is wrapped as a
 * ValueSource that finds the referenced index in a drawing when resolved and falls back to the
 * reference's colour.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.presentation.NotesSlide;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public final class SolidLineBinder extends BaseBinder {
	public boolean visible;
	public boolean filled;
	public String imageRef;
	/**
	 * Passes the part registry to the BaseBinder constructor along with the other arguments.
	 */
	public SolidLineBinder(PresentationContext presentationModel, Class<?> idRef,
			String key, PartName meme_, PartHolder holder_, HashMap<PartName, SequenceKey> graphicsKeyMap, PartRegistry partRegistry){
		super(presentationModel, idRef, key, meme_, holder_, graphicsKeyMap, partRegistry);
	}
	  public final void loadFromProperties(PartRegistry partRegistry,
			PartName meme_){
		// Nothing changes when the registry lacks the name. imageRef keeps its previous value when
		// the name is null.
		if(partRegistry.containsName(meme_)){
			  PartHolder theSourcePart=(PartHolder) partRegistry.getPart(meme_);
			  // The cast throws ClassCastException unless the resolved style is a
			  // NotesSlide.
			  NotesSlide source=(NotesSlide) theSourcePart.getResolvedStyle();
			  visible=source.showMasterShapes;
			  filled=source.showMasterPlaceholderAnimations;
			  if(source.commonSlideData.name!=null){
				  imageRef=source.commonSlideData.name;
			  }
			  if(source.commonSlideData.background!=null){
				  ShapeProperty fill = null;
				  // Properties win over a reference. With neither, backgroundFill is set to null.
				  if(source.commonSlideData.background.properties!=null){
					FillConverter converter=new FillConverter(context, partHolder, sequenceKeys);
					Property assocFill=converter.buildFillFromBackground(source.commonSlideData.background.properties);
					fill=new ShapeProperty(propertyOwner, source.commonSlideData.background.properties.shadeToTitle);
					fill.setValue(assocFill);
				  }else if(source.commonSlideData.background.reference!=null){
					fill=new ShapeProperty(propertyOwner, false);
					// The index and reference are captured as finals for the anonymous
					// ValueSource, so findProperty runs against each drawing passed to resolve.
					final int index=(int)source.commonSlideData.background.reference.index;
					final FillReference ref=source.commonSlideData.background.reference;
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
			  shapes=buildShapes(source.commonSlideData.shapeTree);
		  }
	  }

}
