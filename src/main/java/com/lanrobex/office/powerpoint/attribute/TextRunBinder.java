/*
 * Loads a slide part into the binder. The slide's showMasterPhAnim, show and showMasterSp flags go
 * into italic, underline and bold, its common slide data name into typeface, its background into
 * backgroundFill and its shape tree into shapes. A background with explicit properties is
 * converted at once through FillConverter. One with only a reference becomes a ValueSource that
 * looks up the index in a drawing when resolved.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.presentation.CommonSlideData;
import com.lanrobex.office.powerpoint.presentation.Slide;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public final class TextRunBinder extends BaseBinder {
	public boolean italic;
	public boolean underline;
	public boolean bold;
	public String typeface;
    private int endIndex;
    private int startIndex;

	/**
	 * The BaseBinder setup runs first, then the two indices are stored exactly as given.
	 */
	public TextRunBinder(int startIndex_, int endIndex_,
			PresentationContext presentationModel, Class<?> idRef,
			String key, PartName meme_, PartHolder holder_, HashMap<PartName, SequenceKey> graphicsKeyMap, PartRegistry partRegistry){
    	super(presentationModel, idRef, key, meme_, holder_, graphicsKeyMap, partRegistry);
    	startIndex = startIndex_;
    	endIndex = endIndex_;
    }
	/**
	 * Passes no arguments to BaseBinder, and startIndex and endIndex stay 0.
	 */
	public TextRunBinder(){}
	public final void loadFromProperties(PartRegistry partRegistry, PartName partName){
		// An absent part name is a no-op. A present one must resolve to a Slide, or the cast
		// throws ClassCastException.
		if(partRegistry.containsName(partName)){
			PartHolder theSourcePart=(PartHolder) partRegistry.getPart(partName);
			Slide source = (Slide) theSourcePart.getResolvedStyle();
			italic = source.showMasterPhAnim;
			underline = source.show;
			bold = source.showMasterSp;
			CommonSlideData cSData = source.commonSlideData;
			if(cSData.name!=null){
				typeface = cSData.name;
			}
			if(cSData.background!=null){
				ShapeProperty fill = null;
				// Properties take precedence. With neither properties nor a reference,
				// backgroundFill becomes null.
				if(cSData.background.properties!=null){
					FillConverter converter = new FillConverter(context, partHolder, sequenceKeys);
					Property assocFill=converter.buildFillFromBackground(cSData.background.properties);
					fill=new ShapeProperty(propertyOwner, cSData.background.properties.shadeToTitle);
					fill.setValue(assocFill);
				}else if(cSData.background.reference!=null){
					fill = new ShapeProperty(propertyOwner, false);
					// The index and reference are copied to finals for the anonymous ValueSource.
					// getFallback derives a colour from the reference through
					// ColorTransformConverter.
					final int index=(int)cSData.background.reference.index;
					final FillReference ref = cSData.background.reference;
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
				backgroundFill = fill;
			}
			shapes=buildShapes(cSData.shapeTree);
		}
	}

}
