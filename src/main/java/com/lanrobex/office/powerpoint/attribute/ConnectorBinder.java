/*
 * Loads a notes master part into the binder's inherited state. The common slide data name goes
 * into textAnchor, the background into backgroundFill, the shape tree into shapes, and the notes
 * text style into outline. When the background has explicit fill properties, they are converted at
 * once. When it has only a fill reference, the background becomes a ValueSource that looks the
 * index up in a drawing when resolved.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.presentation.NotesMaster;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.ValueSource;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeProperty;

import java.util.HashMap;

import javax.annotation.CheckForNull;

public final class ConnectorBinder extends BaseBinder {
	public String textAnchor;
	public DefaultProperties outline;
	public ConnectorBinder(PresentationContext presentationModel,
			PartName partName, PartHolder holder, HashMap<PartName, SequenceKey> graphicsKeyMap, Class<?> idRef,
			String key){
		super(presentationModel, idRef, key, partName, holder, graphicsKeyMap);
	}
	  /**
	   * A part name missing from the registry leaves every field as it was. Likewise, textAnchor
	   * keeps its previous value when the name is null.
	   */
	  public final void loadFromProperties(PartRegistry partRegistry,
			PartName partName){
		if(partRegistry.containsName(partName)){
			  PartHolder theSourcePart=(PartHolder) partRegistry.getPart(partName);
			  // The cast throws ClassCastException unless the resolved style is a
			  // NotesMaster.
			  NotesMaster source=(NotesMaster) theSourcePart.getResolvedStyle();
			  if(source.commonSlideData.name!=null){
				  textAnchor=source.commonSlideData.name;
			  }
			  if(source.commonSlideData.background!=null){
				  // Explicit properties take precedence over a reference. When the background has
				  // neither, backgroundFill is set to null, replacing any earlier value.
				  ShapeProperty fill = null;
				  if(source.commonSlideData.background.properties!=null){
					FillConverter converter=new FillConverter(context, partHolder, sequenceKeys);
					Property assocFill=converter.buildFillFromBackground(source.commonSlideData.background.properties);
					fill=new ShapeProperty(propertyOwner, source.commonSlideData.background.properties.shadeToTitle);
					fill.setValue(assocFill);
				  }else if(source.commonSlideData.background.reference!=null){
					fill=new ShapeProperty(propertyOwner, false);
					// The index and reference are copied into finals so the anonymous ValueSource
					// can capture them. findProperty runs against each drawing passed to resolve,
					// and getFallback turns the reference itself into a colour.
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
			  if(source.notesStyle!=null){
				  // A fresh DefaultProperties is filled on each load, so styles from an earlier
				  // load are not merged in.
				  outline=new DefaultProperties();
				  applyTextStyle(outline, source.notesStyle);
			  }
		  }

	  }

}
