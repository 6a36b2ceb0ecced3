/*
 * Turns a shape's binary drawing properties into a LineProperty that describes its outline,
 * through getOutline. getOutline fills one LineProperty.Builder step by step: width, compound
 * type, dash, fill, arrow ends, join, miter limit and cap. Each value is read from a numbered
 * property, with a fallback when that property is absent or holds an unmapped value. The fill
 * comes from buildFill, which in the pattern case registers a StreamPart with the document held by
 * the reader context, so getOutline can add parts to that document. The three arrow helpers work
 * the same way: look up a property, map its integer through a switch, and default when it is
 * absent or out of range.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.complex.ComplexPropertyData;
import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.NoFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.PatternFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.SolidFill;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.OutlineProvider;
import com.lanrobex.office.wio.docmodel.geometry.Percentage;
import com.lanrobex.office.wio.docmodel.geometry.enums.CompoundLine;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowHead;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowLength;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowWidth;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineJoin;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.PenAlignment;
import com.lanrobex.office.wio.docmodel.EmbeddedObject.Placement;

import java.io.IOException;
import java.util.Arrays;

/**
 * Builds the outline (line) properties of a shape from its binary drawing
 * properties.
 */
public final class ShapeGeometryBuilder implements OutlineProvider {
	
	/**
	 * The drawing properties this shape is read from.
	 */
	ShapeProperties properties;
	
	/**
	 * The shape type of this shape.
	 */
	short shapeType;
	
	/**
	 * The {@link BinaryDocumentReader} this shape is part of.
	 */
	BinaryDocumentReader context;
	
	
	/**
	 * Stores the three inputs without checking them. properties may be null, which getOutline
	 * treats as a plain black outline. context is dereferenced only by buildFill, and only when a
	 * pattern fill is read.
	 */
	public ShapeGeometryBuilder(ShapeProperties properties, short shapeType, BinaryDocumentReader context) {
		this.properties = properties;
		this.shapeType = shapeType;
		this.context = context;
	}

	
	
    /**
     * Reads the line properties of the shape.
     * <p>
     * @return the line parameters for the shape.
     */
	@Override
    public final LineProperty getOutline() {
		// Only one branch below fills this builder, and each branch builds it once.
		LineProperty.Builder propBuilder = new LineProperty.Builder();
        // With no properties at all, the outline is a solid black line of width 9525, and nothing
        // else is set.
        if (properties == null) {
            propBuilder.width = WidthValue.create(3, 9525);
            propBuilder.fill = new  SolidFill(ColorValue.BLACK);
        } else {
        	// get line-specific properties
	        Property linewidthProp = properties.getProperty(459);
	        // shapeProp is read as a bit field; the tests below pair a high bit with a low bit,
	        // 0x80000 with 8 and 0x100000 with 0x10.
	        Property shapeProp = properties.getProperty(511);
	
	        // The line is dropped in two cases: shape type 75 with no flag property, or bit
	        // 0x80000 set while bit 8 is clear. For example, 0x80000 gives 0x80000 & 8 == 0, so
	        // there is no line, while 0x80008 falls through to the full branch.
	        if ((shapeProp == null && 75 == shapeType) ||
	                (shapeProp != null && ((shapeProp.getValue() & 0x80000) != 0) && ((shapeProp.getValue() & 8) == 0))) {
	
	            // no line for picture frames without line flags or when the line flag is switched off
	
	            if (linewidthProp != null) propBuilder.width = WidthValue.create(3, linewidthProp.getValue());
	            // Only the width (when present) and the empty fill are set here; dash, arrows,
	            // join and cap stay unset.
	            propBuilder.fill = NoFill.getInstance();
	        } else {
	            // width
	        	int width=0;
	        	// An explicit width property is used as is; otherwise the width is 9525 or 0,
	        	// depending on the flags.
	        	if (linewidthProp == null) {
		            if (shapeProp != null) {
		                // Both 0x80000 and 8 set gives the default width. Otherwise, 0x100000 with
		                // 0x10 gives the default width only when property 769 is absent. For
		                // example, flags 0x100010 with property 769 present leave the width at 0.
		                if (((shapeProp.getValue() & 0x80000) != 0) && ((shapeProp.getValue() & 8) != 0)) {
		                    width = 9525;
		                }else if (((shapeProp.getValue() & 0x100000) != 0) && ((shapeProp.getValue() & 0x10) != 0)) {
		                    Property fFillPictProp = properties.getProperty(769);
		                    if (fFillPictProp == null) {
		                        width = 9525;
		                    }
		                }
		            }
		            else if (shapeProp == null) {
		                // No width property and no flag property at all also gives the default
		                // width.
		                width = 9525;
		            }
	        	}
	        	else{
	        		width = linewidthProp.getValue();
	        	}

	        	// A width of 0 is still written, so flags that match neither pair give a
	        	// zero-width outline rather than no width.
	        	propBuilder.width = WidthValue.create(3, width);
	            
	            // compound type
	        	EnumProperty<CompoundLine> compoundTypeProp = null;
	            Property lineTypeProp = properties.getProperty(461);
	
	            // Values 1 to 4 select the multi-line styles; 0, any other value and a missing
	            // property all give SINGLE_LINE.
	            if (lineTypeProp != null) {
	                CompoundLine compoundType;
	                switch (lineTypeProp.getValue()) {
	                    case 1:
	                        compoundType = CompoundLine.DOUBLE_LINES;
	                        break;
	                    case 2:
	                        compoundType = CompoundLine.THICK_THIN_LINES;
	                        break;
	                    case 3:
	                        compoundType = CompoundLine.THIN_THICK_LINES;
	                        break;
	                    case 4:
	                        compoundType = CompoundLine.THIN_THICK_THIN_LINES;
	                        break;
	                    default:
	                        compoundType = CompoundLine.SINGLE_LINE;
	                }
	                compoundTypeProp = new EnumProperty<CompoundLine>(compoundType);
	            } else {
	                compoundTypeProp = new EnumProperty<CompoundLine>(CompoundLine.SINGLE_LINE);
	            }
	            propBuilder.compoundType = compoundTypeProp;
	
	            // dash property
	            LineDashProperty dashProperty;
	            Property dashProp = properties.getProperty(462);
	
	            // Values 0 to 10 map one-to-one onto dash styles. Out-of-range values and a
	            // missing property fall back to SOLID, so the dash is always set in this branch.
	            if (dashProp != null) {
	                switch (dashProp.getValue()) {
	                    case 0:
	                        dashProperty = LineDashProperty.SOLID;
	                        break;
	                    case 1:
	                        dashProperty = LineDashProperty.SYS_DASH;
	                        break;
	                    case 2:
	                        dashProperty = LineDashProperty.SYS_DOT;
	                        break;
	                    case 3:
	                        dashProperty = LineDashProperty.SYS_DASH_DOT;
	                        break;
	                    case 4:
	                        dashProperty = LineDashProperty.SYS_DASH_DOT_DOT;
	                        break;
	                    case 5:
	                        dashProperty = LineDashProperty.DOT;
	                        break;
	                    case 6:
	                        dashProperty = LineDashProperty.DASH;
	                        break;
	                    case 7:
	                        dashProperty = LineDashProperty.LONG_DASH;
	                        break;
	                    case 8:
	                        dashProperty = LineDashProperty.DASH_DOT;
	                        break;
	                    case 9:
	                        dashProperty = LineDashProperty.LONG_DASH_DOT;
	                        break;
	                    case 10:
	                        dashProperty = LineDashProperty.LONG_DASH_DOT_DOT;
	                        break;
	                    default:
	                        dashProperty = LineDashProperty.SOLID;
	                }
	            } else {
	                dashProperty = LineDashProperty.SOLID;
	            }
	            propBuilder.dash = dashProperty;
	
	            // fill property
	            Fill fillProperty = buildFill(properties);
	            // buildFill returns null when the theme colour list is missing for a pattern, or
	            // when property 452 is 1 but no pattern property exists. In those cases the
	            // builder's fill is left unset.
	            if (fillProperty != null) {
	            	propBuilder.fill = fillProperty;
	            }
	            
	            // arrows
	            propBuilder.headLineEndType = readArrowType(properties, 464);
	            // Head ends read properties 464, 466 and 467, and tail ends read 465, 468 and 469.
	            // Absent properties give NONE for the type and Medium for both sizes.
	            propBuilder.headLineEndWidth = readArrowLength(properties, 466);
	            propBuilder.headLineEndLength = readArrowWidth(properties, 467);
	            propBuilder.tailLineEndType = readArrowType(properties, 465);
	            propBuilder.tailLineEndWidth = readArrowLength(properties, 468);
	            propBuilder.tailLineEndLength = readArrowWidth(properties, 469);
	            
	            // default line styles
	            // shape types 0 and 100 get default join and cap styles
	            boolean isCustomGeometry = shapeType == 0 || 100 == shapeType;            
	            
	            // line join
	            EnumProperty<LineJoin> lineJoinProp = null;
	            // The join is read only when property 470 exists. Otherwise it is left unset,
	            // except for shape types 0 and 100, which get Round.
	            Property lineJoinProp0 = properties.getProperty(470);
	
	            // 0 maps to Bevel, 1 to Miter and 2 to Round; any other value falls back to Miter.
	            if (lineJoinProp0 != null) {
	                LineJoin value;
	                switch (lineJoinProp0.getValue()) {
	                    case 0:
	                        value = LineJoin.Bevel;
	                        break;
	                    case 1:
	                        value = LineJoin.Miter;
	                        break;
	                    case 2:
	                        value = LineJoin.Round;
	                        break;
	                    default:
	                        value = LineJoin.Miter;
	                }
	                lineJoinProp = new EnumProperty<LineJoin>(value);
	            }
	
	            if (lineJoinProp != null) {
	                propBuilder.lineJoin = lineJoinProp;
	            } else if (isCustomGeometry) {
	                propBuilder.lineJoin = new EnumProperty<LineJoin>(LineStyles.LineJoin.Round);
	            }
	
	            // miter limit
	            Percentage lineJoinMiterLimitProp;
	            Property lineJoinMiterLimitProp0 = properties.getProperty(460);
	
	            if (lineJoinMiterLimitProp0 != null) {
	                // The stored value has 16 fractional bits. Multiplying by 1000 before dividing
	                // by 65536 keeps three decimals, and the double arithmetic cannot overflow.
	                // For example, 524288 gives 524288*1000/65536 = 8000.
	                double value = lineJoinMiterLimitProp0.getValue();
	                value *= 1000;
	                value /= (1 << 16); // fixed-point value scaled to thousandths
	                lineJoinMiterLimitProp = new Percentage((int) Math.round(value));
	            } else {
	                lineJoinMiterLimitProp = null;
	            }
	
	            // Without property 460 the miter limit is not set, and no default is applied for
	            // any shape type.
	            if (lineJoinMiterLimitProp != null) {
	                propBuilder.lineJoinMiterLimit = lineJoinMiterLimitProp;
	            }
	
	            // line caps
	            EnumProperty<LineCap> lineCapsProp = null;
	            Property lineCapsProp0 = properties.getProperty(471);
	
	            // 0 maps to Round, 1 to Square and 2 to Flat; any other value gives Round.
	            if (lineCapsProp0 != null) {
	                LineCap value;
	                switch (lineCapsProp0.getValue()) {
	                    case 0:
	                        value = LineCap.Round;
	                        break;
	                    case 1:
	                        value = LineCap.Square;
	                        break;
	                    case 2:
	                        value = LineCap.Flat;
	                        break;
	                    default:
	                        value = LineCap.Round;
	                        break;
	                }
	
	                lineCapsProp = new EnumProperty<LineCap>(value);
	            }
	
	            // An explicit cap property always wins. Only shape types 0 and 100 get a cap
	            // derived from segment data, and other types leave it unset.
	            if (lineCapsProp != null) {
	                propBuilder.cap = lineCapsProp;
	            } else if (isCustomGeometry) {
	                // round caps when the last complex properties match the two-point vertex data,
	                // flat caps otherwise

	            	boolean has2pointVertexProp = false;

	                if (properties != null) {
	                    // Null or empty segment data leaves has2pointVertexProp false, so the cap
	                    // becomes Flat.
	                    byte[] complexData = properties.getSegmentData();

	                    if ((complexData != null) && (complexData.length > 0)) {
	                        int pos = 0;
	                        // The first short of the segment array is the segment count. With a
	                        // count of 1, numProps - 2 is -1, so ComplexPropertyData.getProperty
	                        // must accept that index.
	                        int numProps = ByteUtil.getShort(complexData, pos);

	                        byte[] prop;
	                        byte[] prevProp;

	                        // These are the last and second-to-last entries; for example, a count
	                        // of 3 reads indices 2 and 1.
	                        prop = ComplexPropertyData.getProperty(numProps - 1, complexData);
	                        prevProp = ComplexPropertyData.getProperty(numProps - 2, complexData);

	                        // A round cap is used when the path ends with a line segment, or with the
	                        // end mark right after one (an open path). Any other layout gets a flat
	                        // cap.
	                        has2pointVertexProp = Arrays.equals(prop, ComplexPropertyData.TWO_POINT_VERTICES)
	                                || (Arrays.equals(prop, ComplexPropertyData.TWO_POINT_TRAILER)
	                                        && Arrays.equals(prevProp, ComplexPropertyData.TWO_POINT_VERTICES));
	                    }
	                }

	            	if (has2pointVertexProp)
	            	{
	                    propBuilder.cap = new EnumProperty<LineCap>(LineCap.Round);
	            	}
	            	else
	            	{
	                    propBuilder.cap = new EnumProperty<LineCap>(LineCap.Flat);
	            	}
	            }

	            // setup additional parameters
	            propBuilder.strokeAlignment = new EnumProperty<PenAlignment>(PenAlignment.CENTER);				
	            
		        // The full branch returns here after setting stroke alignment to CENTER. Only the
		        // null-properties and no-line paths reach the final build, and neither of them
		        // sets alignment.
		        return propBuilder.build();
	        }
        }
        return propBuilder.build();
    }
	
    /**
     * Chooses a pattern fill when property 452 equals 1 and a solid fill otherwise. The scaled
     * value of property 449 is computed up front and used as opacity only when that property
     * exists.
     */
    private Fill buildFill(ShapeProperties properties) {
        Fill value = null;
        Property blipIdProp = properties.getProperty(452);
        Property fillProp = properties.getProperty(449);
		int alpha = ValueConverters.getScaledProperty(properties, (short) 449);

        if (blipIdProp != null && 1 == blipIdProp.getValue()) {
            Property fillColor0Prop = properties.getProperty(448);
            Property fillColor1Prop = properties.getProperty(450);
            Property fillPatternProp = null;
            fillPatternProp = properties.getProperty(453);
            if (fillPatternProp != null) {
                // Without a theme colour list, the pattern cannot be resolved, so null is returned
                // and the caller keeps its fill unset.
                if (context.themeColorList == null) {
                    return null;
                }

                StreamPart part;
                
                // Property 453 is a 1-based index into context.themeColorList; for example, value
                // 1 picks entry 0. That entry's offset is passed with the table stream to
                // StreamPart.
                int index = (fillPatternProp.getValue() - 1);
                int bitmapId = context.themeColorList.get(index).getOffset();
                // A read failure does not abort the outline. An empty StreamPart is registered
                // instead, so the fill still gets a part index.
                try {
                    part = new StreamPart(context.tableStream, bitmapId, Placement.Anchor);
                } catch (IOException e) {
                    // fall back to an empty part if the stream cannot be read
                    part = new StreamPart();
                }
                // Registers the part with the reader's document and uses the value addPart returns
                // as the fill's bitmap index.
                IntProperty bitmapIndex = IntProperty.valueOf(context.getDocument().addPart(part));


                // A missing colour defaults to black for property 448 and white for property 450.
                // Present colours pass through toOpaqueColor before conversion.
                ColorValue color0 = (fillColor0Prop == null) ? ColorValue.BLACK : ColorValue.fromArgb(ValueConverters
                        .toOpaqueColor(fillColor0Prop.getValue()).argb);;
                ColorValue color1 = (fillColor1Prop == null) ? ColorValue.WHITE : ColorValue.fromArgb(ValueConverters
                        .toOpaqueColor(fillColor1Prop.getValue()).argb);;
                if (fillProp != null) {
                    // color1, from property 450, is passed before color0. Opacity is attached only
                    // when property 449 exists; otherwise null is passed.
                    value = new PatternFill(bitmapIndex, color1, color0, Percentage.of(alpha));
                } else {
                    value = new PatternFill(bitmapIndex, color1, color0, null);
                }
            }
        } else {
            // The solid colour comes from property 448, made opaque, and stays black when that
            // property is absent.
            ColorValue c = ColorValue.BLACK;
            if (properties.getProperty(448) != null) {
                Property colorProp = properties.getProperty(448);
                c = ColorValue.fromArgb(ValueConverters.toOpaqueColor(
                        (colorProp == null) ? -16777216 : colorProp.getValue()).argb);
            }
            // As in the pattern branch, opacity is added only when property 449 exists.
            if (fillProp != null) {
                value = new SolidFill(c, new Percentage(alpha));
            } else {
                value = new SolidFill(c);
            }
        }

        return value;
    }
    
    /**
     * Creates a new {@link EnumProperty<ArrowHead>} for the passed in simple property ID
     * using the shape's property container.
     * <p>
     * @param propertyId
     *            if property is not present, then {@link LineStyles.ArrowHead#NONE} is used.
     */
    private static EnumProperty<LineStyles.ArrowHead> readArrowType(ShapeProperties properties, int propertyId) {
        Property property = properties.getProperty(propertyId);
        EnumProperty<LineStyles.ArrowHead> value;

        if (property == null) {
            value = new EnumProperty<LineStyles.ArrowHead>(LineStyles.ArrowHead.NONE);
        } else {
            ArrowHead arrowType;
            // Values 0 to 5 map to arrow heads; any other value, like a missing property, gives
            // NONE.
            switch (property.getValue()) {
                case 0:
                    arrowType = ArrowHead.NONE;
                    break;
                case 1:
                    arrowType = ArrowHead.TRIANGLE;
                    break;
                case 2:
                    arrowType = ArrowHead.STEALTH;
                    break;
                case 3:
                    arrowType = ArrowHead.DIAMOND;
                    break;
                case 4:
                    arrowType = ArrowHead.OVAL;
                    break;
                case 5:
                    arrowType = ArrowHead.ARROW;
                    break;
                default:
                    arrowType = ArrowHead.NONE;
            }
            value = new EnumProperty<LineStyles.ArrowHead>(arrowType);
        }

        return value;
    }
    
    /**
     * Creates a new {@link EnumProperty<ArrowLength>} for the passed in simple property ID using the shape's
     * property container.
     * <p>
     * @param propertyId
     *            if property is not present, then {@link LineStyles.ArrowLength#Medium} is used.
     */
    private static EnumProperty<LineStyles.ArrowLength> readArrowLength(ShapeProperties properties, int propertyId) {
        Property property = properties.getProperty(propertyId);
        EnumProperty<LineStyles.ArrowLength> value;

        if (property != null) {
            ArrowLength arrowLength;
            // 0 maps to Small, 1 to Medium and 2 to Large; out-of-range values give Medium, the
            // same as a missing property.
            switch (property.getValue()) {
                case 0:
                    arrowLength = ArrowLength.Small;
                    break;
                case 1:
                    arrowLength = ArrowLength.Medium;
                    break;
                case 2:
                    arrowLength = ArrowLength.Large;
                    break;
                default:
                    arrowLength = ArrowLength.Medium;
                    break;
            }
            value = new EnumProperty<LineStyles.ArrowLength>(arrowLength);
        } else {
            value = new EnumProperty<LineStyles.ArrowLength>(ArrowLength.Medium);
        }

        return value;
    }

    /**
     * Creates a new {@link EnumProperty<ArrowWidth>} for the passed in simple property ID using the shape's property
     * container.
     * <p>
     * @param propertyId
     *            if property is not present, then {@link ArrowWidth#Medium} is used.
     */
    private static EnumProperty<LineStyles.ArrowWidth> readArrowWidth(ShapeProperties properties, int propertyId) {
        Property property = properties.getProperty(propertyId);
        EnumProperty<LineStyles.ArrowWidth> value;

        if (property != null) {
            ArrowWidth arrowWidth;
            // 0 maps to Small, 1 to Medium and 2 to Large; out-of-range values give Medium, the
            // same as a missing property.
            switch (property.getValue()) {
                case 0:
                    arrowWidth = ArrowWidth.Small;
                    break;
                case 1:
                    arrowWidth = ArrowWidth.Medium;
                    break;
                case 2:
                    arrowWidth = ArrowWidth.Large;
                    break;
                default:
                    arrowWidth = ArrowWidth.Medium;
                    break;
            }
            value = new EnumProperty<LineStyles.ArrowWidth>(arrowWidth);
        } else {
            value = new EnumProperty<LineStyles.ArrowWidth>(ArrowWidth.Medium);
        }
        return value;
    }
}
