/*
 * Turns a shape record's wrap code into a WrapProperty that also carries horizontal and vertical
 * position. getEffect chooses the variant by code: 0 inline, 1 top and bottom, 2 square, 3 inline,
 * below-text or float-over-text, 4 tight, 5 through, and any other code inline; with no record it
 * returns null. Wrap distances come from the shape properties and are rescaled, the wrap side
 * comes from the record's wrap-keep value, and alignment and reference settings come from the
 * extras, each with a default when absent. AnchorGeometry builds one per getShape call and uses
 * the same code mapping for its own wrap kind.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.escher.records.ShapeExtras;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.wio.sprm.ShapeRecord;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.EffectProvider;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.HorizontalPosition;
import com.lanrobex.office.wio.docmodel.geometry.VerticalPositionProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.VerticalAlignment;

/**
 * Each of the three inputs may be null, and every use is guarded by a null check.
 */
public final class WrapGeometry implements EffectProvider {
	/**
	 * Read only for wrap distances, under ids 900 to 903.
	 */
	ShapeProperties shapeProps = null;
	/**
	 * Holds the ShapeExtras passed as ex; read for property 1343 and for the position ids 911 to
	 * 914.
	 */
	ShapeExtras properties = null;
	/**
	 * Supplies the wrap code, the wrap-keep side, the below-text flag and the raw left and top
	 * used as position offsets.
	 */
	ShapeRecord anchorInfo = null;
	
	public WrapGeometry(ShapeProperties props, ShapeExtras ex, ShapeRecord anchorInfo) {
		this.shapeProps=props;
		this.properties=ex;
		this.anchorInfo=anchorInfo;
	}
	
	/**
	 * Returns null only when no record is set; every wrap code, known or not, yields a non-null
	 * property.
	 */
	@Override
	public WrapProperty getEffect() {
		WrapProperty wrapType = null;
		if (anchorInfo != null) {
			short wrap = anchorInfo.getWrap();
			// wrap="inline"
			if (wrap == 0) {
				// An inline result carries no distances or positions.
				wrapType = new WrapProperty.WrapInline();
			} else if (1 == wrap) {
				//wrap="topAndBottom"
				WrapProperty.WrapTopAndBottom.Builder builder = new WrapProperty.WrapTopAndBottom.Builder();
				// Every positioned branch below fills these two position builders the same way, so
				// a change to how alignment, reference or offset is derived must be repeated in
				// each of them.
				HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
				VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
				
				// Top-and-bottom wrapping reads only the top (901) and bottom (903) distances;
				// left and right are not read here.
				if(shapeProps != null){
					IntProperty fUseTopInset= ((IntProperty) shapeProps.getProperty(901));
					IntProperty fUseBottomInset= ((IntProperty) shapeProps.getProperty(903));
					// A distance is divided by 12700, multiplied by 20 and rounded: 114300 gives
					// 180 and 6350 gives 10; a missing property leaves that side unset rather than
					// zero.
					if(fUseTopInset != null)
						builder.wrapDistanceTop = WidthValue.create(2, Math.round(fUseTopInset.getValue()/12700d * 20));
					if(fUseBottomInset != null)
						builder.wrapDistanceBottom = WidthValue.create(2, Math.round(fUseBottomInset.getValue()/12700d * 20));
				}
				
				
				//HorizontalAlign:
				HorizontalAlignment alignH = HorizontalAlignment.Absolute;
		        // Property 911 in the extras replaces the Absolute default; without extras or
		        // without the property, Absolute stays.
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(911);
		            if (pos != null)
		            {
		                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
		            }
		        }
		        aligh.align = EnumProperty.of(alignH);
			             
				//RelativeFromHorizontal:
				RelativeFromHorizontal from = RelativeFromHorizontal.Column;
		        // Property 912 chooses what the horizontal offset is measured from, with Column as
		        // the default.
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(912);
		            if (pos != null)
		            {
		            	from = ValueConverters.toRelativeFrom(pos.getValue());
		            }
		        }
		        aligh.relativeFrom = EnumProperty.of(from);
		              
		        // PosOffset = fLeft
		        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
		               
		        // The horizontal position now holds the alignment, its reference and the record's
		        // left edge as offset, which, unlike the wrap distances, is passed on without
		        // rescaling.
		        builder.positionH = aligh.build();
				
				
		        //Vertical:
		        //Align:
		        VerticalAlignment alignV = VerticalAlignment.Absolute;
		        // Vertical alignment comes from property 913, defaulting to Absolute.
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(913);
		            if (pos != null)
		            {
		                alignV = ValueConverters.toVerticalAlign(pos.getValue());
		            }
		        }
		        valign.align = EnumProperty.of(alignV);
		        
		        //RelativeFromVertical
		        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
		        // Property 914 chooses the vertical reference, defaulting to Paragraph; it is
		        // converted by toRelativeTo, not toRelativeFrom.
		        if (properties != null)
		        {
		        	IntProperty pos = (IntProperty) properties.getProperty(914);
		            if (pos != null)
		            {
		            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
		            }
		        }
		        valign.relativeFrom = EnumProperty.of(vFrom);
		        
		        // The vertical offset is the record's raw top edge, also not rescaled.
		        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
		        
		        builder.positionV = valign.build();
		        
				// Both positions are set before building, so a top-and-bottom result always
				// carries them.
				wrapType = builder.build();
				
				
			} else if (2 == wrap) {
				//wrap="square"
				WrapProperty.WrapSquare.Builder builder = new WrapProperty.WrapSquare.Builder();
				
				// Square, tight and through wrapping take their side from the record's wrap-keep
				// value through ValueConverters.toWrapSide.
				builder.textWrappingSide = EnumProperty.of(ValueConverters.toWrapSide(anchorInfo.getWrapKeep()));
				
				// Square is the only case that reads all four distances: 900 left, 901 top, 902
				// right and 903 bottom, each rescaled as above.
				if(shapeProps != null){
					IntProperty fUseTopInset= ((IntProperty) shapeProps.getProperty(901));
					IntProperty fUseBottomInset= ((IntProperty) shapeProps.getProperty(903));
					IntProperty fUseLeftInset= ((IntProperty) shapeProps.getProperty(900));
					IntProperty fUseRightInset= ((IntProperty) shapeProps.getProperty(902));
					
					if(fUseTopInset != null)
						builder.wrapDistanceTop = WidthValue.create(2, Math.round(fUseTopInset.getValue()/12700d * 20));
					if(fUseBottomInset != null)
						builder.wrapDistanceBottom = WidthValue.create(2, Math.round(fUseBottomInset.getValue()/12700d * 20));
					if(fUseLeftInset != null)
						builder.wrapDistanceLeft = WidthValue.create(2, Math.round(fUseLeftInset.getValue()/12700d * 20));
					if(fUseRightInset != null)
						builder.wrapDistanceRight = WidthValue.create(2, Math.round(fUseRightInset.getValue()/12700d * 20));
				}
				
				//Horizontal:
				HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
				
				//HorizontalAlign:
				HorizontalAlignment alignH = HorizontalAlignment.Absolute;
		        // The position logic from here matches the top-and-bottom branch: 911 and 912 set
		        // the horizontal part, 913 and 914 the vertical part, and the record's left and
		        // top become the offsets.
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(911);
		            if (pos != null)
		            {
		                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
		            }
		        }
		        aligh.align = EnumProperty.of(alignH);
			          
				//RelativeFromHorizontal:
				RelativeFromHorizontal from = RelativeFromHorizontal.Column;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(912);
		            if (pos != null)
		            {
		            	from = ValueConverters.toRelativeFrom(pos.getValue());
		            }
		        }
		        aligh.relativeFrom = EnumProperty.of(from);
		           
		        // PosOffset = fLeft
		        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
		           
		        builder.positionH = aligh.build();
					
					
		        //Vertical:
		        VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
		        		
		        //Align:
		        VerticalAlignment alignV = VerticalAlignment.Absolute;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(913);
		            if (pos != null)
		            {
		                alignV = ValueConverters.toVerticalAlign(pos.getValue());
		            }
		        }
		        valign.align = EnumProperty.of(alignV);
		            
		        //RelativeFromVertical
		        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
		        if (properties != null)
		        {
		        	IntProperty pos = (IntProperty) properties.getProperty(914);
		            if (pos != null)
		            {
		            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
		            }
		        }
		        valign.relativeFrom = EnumProperty.of(vFrom);
		            
		        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
		            
		        builder.positionV = valign.build();
				
				// A square result carries a side, up to four distances and both positions.
				wrapType = builder.build();
				
				
			} else if (3 == wrap) {
				//wrap="none":
				
				IntProperty fPreferRelativeResize = null;
				// AnchorGeometry applies the same 1343 test; if the two differ, the aroundType and
				// the wrap effect disagree for code 3.
				if (properties != null) {
					fPreferRelativeResize = (IntProperty) properties
							.getProperty(1343);
				}
				// Inline is chosen only when property 1343 is present and has both 0x10000 and 1
				// set, e.g. 0x10001; 0x10000 alone or 1 alone falls through to the below-text
				// test.
				if (fPreferRelativeResize != null
						&& ((fPreferRelativeResize.getValue() & 0x10000) != 0)
						&& ((fPreferRelativeResize.getValue() & 1) != 0)) {
					// both flag bits set: export as inline
					wrapType = new WrapProperty.WrapInline();
				} else if (anchorInfo.isBelowText()) {
					// Below-text and float-over-text results carry positions but no wrap distances
					// and no side.
					WrapProperty.WrapLineInTextBelow.Builder builder = new WrapProperty.WrapLineInTextBelow.Builder();
					//Horizontal:
					HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
					
					//HorizontalAlign:
					HorizontalAlignment alignH = HorizontalAlignment.Absolute;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(911);
			            if (pos != null)
			            {
			                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
			            }
			        }
			        aligh.align = EnumProperty.of(alignH);
				             
					//RelativeFromHorizontal:
					RelativeFromHorizontal from = RelativeFromHorizontal.Column;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(912);
			            if (pos != null)
			            {
			            	from = ValueConverters.toRelativeFrom(pos.getValue());
			            }
			        }
			        aligh.relativeFrom = EnumProperty.of(from);
			              
			        // PosOffset = fLeft
			        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
			               
			        builder.positionH = aligh.build();
					
					
			        //Vertical:
			        VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
			        		
			        //Align:
			        VerticalAlignment alignV = VerticalAlignment.Absolute;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(913);
			            if (pos != null)
			            {
			                alignV = ValueConverters.toVerticalAlign(pos.getValue());
			            }
			        }
			        valign.align = EnumProperty.of(alignV);
			            
			        //RelativeFromVertical
			        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
			        // Without extras, a below-text shape is positioned Absolute from Column
			        // horizontally and Absolute from Paragraph vertically.
			        if (properties != null)
			        {
			        	IntProperty pos = (IntProperty) properties.getProperty(914);
			            if (pos != null)
			            {
			            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
			            }
			        }
			        valign.relativeFrom = EnumProperty.of(vFrom);
			            
			        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
			            
			        builder.positionV = valign.build();
					
					wrapType = builder.build();
					
				} else {
					// Reached for code 3 when the bit test fails and the record is not marked
					// below text.
					WrapProperty.WrapFloatOverText.Builder builder = new WrapProperty.WrapFloatOverText.Builder();
					//Horizontal:
					HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
					
					//HorizontalAlign:
					HorizontalAlignment alignH = HorizontalAlignment.Absolute;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(911);
			            if (pos != null)
			            {
			                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
			            }
			        }
			        aligh.align = EnumProperty.of(alignH);
				          
					//RelativeFromHorizontal:
					RelativeFromHorizontal from = RelativeFromHorizontal.Column;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(912);
			            if (pos != null)
			            {
			            	from = ValueConverters.toRelativeFrom(pos.getValue());
			            }
			        }
			        aligh.relativeFrom = EnumProperty.of(from);
			           
			        // PosOffset = fLeft
			        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
			           
			        builder.positionH = aligh.build();
						
						
			        //Vertical:
			        VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
			        		
			        //Align:
			        VerticalAlignment alignV = VerticalAlignment.Absolute;
			        if (properties != null)
			        {
			            IntProperty pos = (IntProperty) properties.getProperty(913);
			            if (pos != null)
			            {
			                alignV = ValueConverters.toVerticalAlign(pos.getValue());
			            }
			        }
			        valign.align = EnumProperty.of(alignV);
			            
			        //RelativeFromVertical
			        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
			        if (properties != null)
			        {
			        	IntProperty pos = (IntProperty) properties.getProperty(914);
			            if (pos != null)
			            {
			            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
			            }
			        }
			        valign.relativeFrom = EnumProperty.of(vFrom);
			            
			        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
			            
			        builder.positionV = valign.build();
					
					wrapType = builder.build();
					
				}
			} else if (4 == wrap) {
				//wrap="tight"
				WrapProperty.WrapTight.Builder builder = new WrapProperty.WrapTight.Builder();
				
				// The side is taken from the wrap-keep value, as in the square branch.
				builder.textWrappingSide = EnumProperty.of(ValueConverters.toWrapSide(anchorInfo.getWrapKeep()));
				
				// Tight wrapping reads only the left (900) and right (902) distances; top and
				// bottom stay unset.
				if(shapeProps != null){
					IntProperty fUseLeftInset= ((IntProperty) shapeProps.getProperty(900));
					IntProperty fUseRightInset= ((IntProperty) shapeProps.getProperty(902));
					if(fUseLeftInset != null)
						builder.wrapDistanceLeft = WidthValue.create(2, Math.round(fUseLeftInset.getValue()/12700d * 20));
					if(fUseRightInset != null)
						builder.wrapDistanceRight = WidthValue.create(2, Math.round(fUseRightInset.getValue()/12700d * 20));
				}
				
				//Horizontal:
				HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
				
				//HorizontalAlign:
				HorizontalAlignment alignH = HorizontalAlignment.Absolute;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(911);
		            if (pos != null)
		            {
		                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
		            }
		        }
		        aligh.align = EnumProperty.of(alignH);
			          
				//RelativeFromHorizontal:
				RelativeFromHorizontal from = RelativeFromHorizontal.Column;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(912);
		            if (pos != null)
		            {
		            	from = ValueConverters.toRelativeFrom(pos.getValue());
		            }
		        }
		        aligh.relativeFrom = EnumProperty.of(from);
		           
		        // PosOffset = fLeft
		        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
		           
		        builder.positionH = aligh.build();
					
					
		        //Vertical:
		        VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
		        		
		        //Align:
		        VerticalAlignment alignV = VerticalAlignment.Absolute;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(913);
		            if (pos != null)
		            {
		                alignV = ValueConverters.toVerticalAlign(pos.getValue());
		            }
		        }
		        valign.align = EnumProperty.of(alignV);
		            
		        //RelativeFromVertical
		        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
		        if (properties != null)
		        {
		        	IntProperty pos = (IntProperty) properties.getProperty(914);
		            if (pos != null)
		            {
		            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
		            }
		        }
		        valign.relativeFrom = EnumProperty.of(vFrom);
		            
		        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
		            
		        builder.positionV = valign.build();
				
				// A tight result holds the side, the left and right distances and both positions.
				wrapType = builder.build();
				
			} else if (5 == wrap) {
				//wrap="through"
				WrapProperty.WrapThrough.Builder builder = new WrapProperty.WrapThrough.Builder();
				
				builder.textWrappingSide = EnumProperty.of(ValueConverters.toWrapSide(anchorInfo.getWrapKeep()));
				
				// As with tight, only left and right distances are read; the through branch sets
				// the same fields and differs only in the builder type used.
				if(shapeProps != null){
					IntProperty fUseLeftInset= ((IntProperty) shapeProps.getProperty(900));
					IntProperty fUseRightInset= ((IntProperty) shapeProps.getProperty(902));
					if(fUseLeftInset != null)
						builder.wrapDistanceLeft = WidthValue.create(2, Math.round(fUseLeftInset.getValue()/12700d * 20));
					if(fUseRightInset != null)
						builder.wrapDistanceRight = WidthValue.create(2, Math.round(fUseRightInset.getValue()/12700d * 20));
				}
				
				//Horizontal:
				HorizontalPosition.Builder aligh = new HorizontalPosition.Builder();
				
				//HorizontalAlign:
				HorizontalAlignment alignH = HorizontalAlignment.Absolute;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(911);
		            if (pos != null)
		            {
		                alignH = ValueConverters.toHorizontalAlign(pos.getValue());
		            }
		        }
		        aligh.align = EnumProperty.of(alignH);
			              
				//RelativeFromHorizontal:
				RelativeFromHorizontal from = RelativeFromHorizontal.Column;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(912);
		            if (pos != null)
		            {
		            	from = ValueConverters.toRelativeFrom(pos.getValue());
		            }
		        }
		        aligh.relativeFrom = EnumProperty.of(from);
		               
		        // PosOffset = fLeft
		        aligh.posOffset = WidthValue.create(2, anchorInfo.getLeft());
		               
		        builder.positionH = aligh.build();
					
					
		        //Vertical:
		        VerticalPositionProperty.Builder valign = new VerticalPositionProperty.Builder();
		        		
		        //Align:
		        VerticalAlignment alignV = VerticalAlignment.Absolute;
		        if (properties != null)
		        {
		            IntProperty pos = (IntProperty) properties.getProperty(913);
		            if (pos != null)
		            {
		                alignV = ValueConverters.toVerticalAlign(pos.getValue());
		            }
		        }
		        valign.align = EnumProperty.of(alignV);
		            
		        //RelativeFromVertical
		        RelativeFromVertical vFrom = RelativeFromVertical.Paragraph;
		        if (properties != null)
		        {
		        	IntProperty pos = (IntProperty) properties.getProperty(914);
		            if (pos != null)
		            {
		            	vFrom = ValueConverters.toRelativeTo(pos.getValue());
		            }
		        }
		        valign.relativeFrom = EnumProperty.of(vFrom);
		            
		        // Offsets pass through unchanged, so a record at left 1440 and top 720 gives
		        // offsets 1440 and 720.
		        valign.posOffset = WidthValue.create(2,anchorInfo.getTop());
		            
		        builder.positionV = valign.build();
				
				wrapType = builder.build();
				
			} else {
				// unknown wrap types fall back to inline
				wrapType = new WrapProperty.WrapInline();
			}
	    }
		// A null result here means no record was given; AnchorGeometry then leaves its shapeWrap
		// unset.
		return wrapType;
	}

}
