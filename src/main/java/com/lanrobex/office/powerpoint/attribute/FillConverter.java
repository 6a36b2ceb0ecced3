/*
 * Turns parsed fill descriptions (table cells, style entries, slide backgrounds, lines and shapes)
 * into renderer Property values. Each build method checks the fill kinds in a fixed order and
 * converts the first one that is set: none, solid, gradient, picture, pattern, then group.
 * Gradients go to one of three builders, depending on whether a linear or path block is present.
 * Picture fills resolve the embed id through PresentationReader against the stored context, then
 * look up image info in the shared imageCache under a key made from partKey's uri and the resolved
 * target. The static builders use no instance state.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.drawing.style.BlipFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.FillProperties;
import com.lanrobex.office.powerpoint.drawing.style.GradientFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.GradientStop;
import com.lanrobex.office.powerpoint.drawing.style.RawLineProperties;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TableProperties;
import com.lanrobex.office.powerpoint.presentation.BackgroundProperties;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.Coordinate;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.Property.ColorPairProperty;
import com.lanrobex.office.powerpoint.property2.Property.EmptyProperty;
import com.lanrobex.office.powerpoint.property2.Property.FillProperty;
import com.lanrobex.office.powerpoint.property2.Property.GradientFillProperty;
import com.lanrobex.office.powerpoint.property2.Property.IdentityProperty;
import com.lanrobex.office.powerpoint.property2.Property.PatternProperty;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.TextInsets;
import com.lanrobex.office.powerpoint.property2.ZeroIntValue;
import com.lanrobex.office.powerpoint.reader.PresentationReader;
import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;
import com.lanrobex.office.powerpoint.style.enums.TileMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the part context and image cache that only the picture-fill path reads; every other branch
 * could run on any instance.
 */
public final class FillConverter {

	/**
	 * Passed to PresentationReader.findRelationTarget to turn a blip embed id into a relationship
	 * target.
	 */
	private PartHolder context;
	/**
	 * Only its uri is used, as the first half of each image cache key.
	 */
	private PartName partKey;
	/**
	 * Filled elsewhere and only read here; a miss yields a null SequenceKey, which is handed on
	 * unchanged to FillProperty.
	 */
	private Map<PartName, SequenceKey> imageCache;

	/**
	 * The cache is typed as HashMap here, but the field keeps only the Map view, so this class
	 * depends on nothing more than get.
	 */
	public FillConverter(PartHolder context, PartName partKey, HashMap<PartName, SequenceKey> imageCache) {
		super();
		this.context = context;
		this.partKey = partKey;
		this.imageCache = imageCache;
	}

	/**
	 * Leaves context, partKey and imageCache null, so a fill that reaches buildOutline or
	 * buildLine needs an instance made with the other constructor.
	 */
	public FillConverter() {
	}

	/**
	 * Returns null when no fill kind is set, so callers must treat null as "not specified". It is
	 * distinct from EmptyProperty, which means an explicit no-fill.
	 */
	public final Property buildFill(final TableProperties tableProperties) {
        Property result = null;

        // The checks come first-match-wins, so if noFill and solidFill are both set, the result is
        // EmptyProperty and the colour is ignored.
        if(tableProperties.noFill!=null){
            // Empty fill
            result = EmptyProperty.getInstance();
        }else if(tableProperties.solidFill!=null){
        	result = new ReferenceProperty(ColorTransformConverter.toColor(tableProperties.solidFill));
        }else if(tableProperties.gradFill!=null){
        	// A lin block takes priority over a path block. A gradient with neither gets the fixed
        	// 270-degree default.
        	if (tableProperties.gradFill.lin != null) {
				result = buildRotatedGradient(tableProperties.gradFill);
			}else if(tableProperties.gradFill.path!=null){
				result = buildGradient(tableProperties.gradFill);
			}else{
				result = buildDefaultGradient(tableProperties.gradFill);
			}
            
        }
        else if(tableProperties.blipFill!=null){
        	// Picture fills reach instance state through buildOutline, which is why this method is
        	// not static.
        	result = buildOutline(tableProperties.blipFill);
        }else if(tableProperties.pattFill!=null){
        	// Used only when the pattern carries no preset; a given preset replaces it through
        	// parsePatternFill.
        	BitmapSource pattern = BitmapSource.Pct5;
            if(tableProperties.pattFill.preset!=null)
            {
                pattern = AttributeValueParsers.parsePatternFill(tableProperties.pattFill.preset);
            }
            
            ColorValue fg = ColorTransformConverter.toColor(tableProperties.pattFill.foregroundColor);
            ColorValue bg = ColorTransformConverter.toColor(tableProperties.pattFill.backgroundColor);
            // The background colour is passed before the foreground colour, the reverse of the
            // order in which they were converted.
            result = new ColorPairProperty(pattern, bg,fg);
        }
        else if(tableProperties.grpFill!=null)
        {
            // A group fill becomes the shared IdentityProperty marker and carries no colour data
            // of its own.
            result = IdentityProperty.getInstance();
        }
        return result;
    }
	
	/**
	 * Applies the same branch order and conversions as buildFill, reading from a FillProperties
	 * element instead of table properties.
	 */
	public final Property buildFillFromStyle(final FillProperties fillProperties) {
        Property result = null;

        if(fillProperties.noFill!=null){
            // Empty fill
            result = EmptyProperty.getInstance();
        }else if(fillProperties.solidFill!=null){
        	result = new ReferenceProperty(ColorTransformConverter.toColor(fillProperties.solidFill));
        }else if(fillProperties.gradFill!=null){
        	if (fillProperties.gradFill.lin != null) {
				result = buildRotatedGradient(fillProperties.gradFill);
			}else if(fillProperties.gradFill.path!=null){
				result = buildGradient(fillProperties.gradFill);
			}else{
				result = buildDefaultGradient(fillProperties.gradFill);
			}
            
        }else if(fillProperties.blipFill!=null){
        	result = buildOutline(fillProperties.blipFill);
        }else if(fillProperties.pattFill!=null){
        	BitmapSource pattern = BitmapSource.Pct5;
            if(fillProperties.pattFill.preset!=null)
            {
                pattern = AttributeValueParsers.parsePatternFill(fillProperties.pattFill.preset);
            }
            
            ColorValue fg = ColorTransformConverter.toColor(fillProperties.pattFill.foregroundColor);
            ColorValue bg = ColorTransformConverter.toColor(fillProperties.pattFill.backgroundColor);
            result = new ColorPairProperty(pattern, bg,fg);
        }
        else if(fillProperties.grpFill!=null)
        {
            result = IdentityProperty.getInstance();
        }
        return result;
    }
	
	/**
	 * Mirrors buildFill for slide background properties, with the same null result when nothing is
	 * set.
	 */
	public final Property buildFillFromBackground(final BackgroundProperties backgroundProperties) {
        Property result = null;

        if(backgroundProperties.noFill!=null){
            // Empty fill
            result = EmptyProperty.getInstance();
        }else if(backgroundProperties.solidFill!=null){
        	result = new ReferenceProperty(ColorTransformConverter.toColor(backgroundProperties.solidFill));
        }else if(backgroundProperties.gradFill!=null){
        	if (backgroundProperties.gradFill.lin != null) {
				result = buildRotatedGradient(backgroundProperties.gradFill);
			}else if(backgroundProperties.gradFill.path!=null){
				result = buildGradient(backgroundProperties.gradFill);
			}else{
				result = buildDefaultGradient(backgroundProperties.gradFill);
			}
            
        }
        else if(backgroundProperties.blipFill!=null){
        	result = buildOutline(backgroundProperties.blipFill);
        }else if(backgroundProperties.pattFill!=null){
        	BitmapSource pattern = BitmapSource.Pct5;
            if(backgroundProperties.pattFill.preset!=null)
            {
                pattern = AttributeValueParsers.parsePatternFill(backgroundProperties.pattFill.preset);
            }
            
            ColorValue fg = ColorTransformConverter.toColor(backgroundProperties.pattFill.foregroundColor);
            ColorValue bg = ColorTransformConverter.toColor(backgroundProperties.pattFill.backgroundColor);
            result = new ColorPairProperty(pattern, bg,fg);
        }
        else if(backgroundProperties.grpFill!=null)
        {
            result = IdentityProperty.getInstance();
        }
        return result;
    }
	
	/**
	 * Static because line fills have no picture branch. Only noFill, solidFill, gradFill and
	 * pattFill are checked, so anything else, including a group fill, yields null.
	 */
	public static Property buildLineFill(final RawLineProperties lineProperties) {
        Property result = null;

        if(lineProperties.noFill!=null){
            // Empty fill
            result = EmptyProperty.getInstance();
        }else if(lineProperties.solidFill!=null){
        	result = new ReferenceProperty(ColorTransformConverter.toColor(lineProperties.solidFill));
        }else if(lineProperties.gradFill!=null){
        	if (lineProperties.gradFill.lin != null) {
				result = buildRotatedGradient(lineProperties.gradFill);
			}else if(lineProperties.gradFill.path!=null){
				result = buildGradient(lineProperties.gradFill);
			}else{
				result = buildDefaultGradient(lineProperties.gradFill);
			}
            
        }
        else if(lineProperties.pattFill!=null){
        	BitmapSource pattern = BitmapSource.Pct5;
            if(lineProperties.pattFill.preset!=null)
            {
                pattern = AttributeValueParsers.parsePatternFill(lineProperties.pattFill.preset);
            }
            
            ColorValue fg = ColorTransformConverter.toColor(lineProperties.pattFill.foregroundColor);
            ColorValue bg = ColorTransformConverter.toColor(lineProperties.pattFill.backgroundColor);
            result = new ColorPairProperty(pattern, bg,fg);
        }
        // A result of null here means the line element named none of the four handled fill kinds.
        return result;
    }
	
	/**
	 * Mirrors buildFill for shape properties, including the picture branch through buildOutline
	 * and the group-fill marker.
	 */
	public final Property buildFillFromProperties(final ShapeProperties shapeProperties) {
        Property result = null;

        if(shapeProperties.noFill!=null){
            // Empty fill
            result = EmptyProperty.getInstance();
        }else if(shapeProperties.solidFill!=null){
        	result = new ReferenceProperty(ColorTransformConverter.toColor(shapeProperties.solidFill));
        }else if(shapeProperties.gradFill!=null){
        	if (shapeProperties.gradFill.lin != null) {
				result = buildRotatedGradient(shapeProperties.gradFill);
			}else if(shapeProperties.gradFill.path!=null){
				result = buildGradient(shapeProperties.gradFill);
			}else{
				result = buildDefaultGradient(shapeProperties.gradFill);
			}
            
        }else if(shapeProperties.blipFill!=null){
        	result = buildOutline(shapeProperties.blipFill);
            
        }
        else if(shapeProperties.pattFill!=null){
        	BitmapSource pattern = BitmapSource.Pct5;
            if(shapeProperties.pattFill.preset!=null)
            {
                pattern = AttributeValueParsers.parsePatternFill(shapeProperties.pattFill.preset);
            }
            
            ColorValue fg = ColorTransformConverter.toColor(shapeProperties.pattFill.foregroundColor);
            ColorValue bg = ColorTransformConverter.toColor(shapeProperties.pattFill.backgroundColor);
            result = new ColorPairProperty(pattern, bg,fg);
        }
        else if(shapeProperties.grpFill!=null)
        {
            result = IdentityProperty.getInstance();
        }
        return result;
    }
	/**
	 * Builds the same result as buildOutline: the picture's image info plus either tiling settings
	 * or a stretch rectangle.
	 */
	public final FillProperty buildLine(BlipFillProperties blipFill)
    {
		String relId = null;
		FillProperty result = null;
		Coordinate fillRect = null;
		Coordinate srcRect = null;
		if(blipFill.blip!=null)
        {
            // Without a blip, relId stays null and the cache key below is built with a null
            // target.
            relId =  PresentationReader.findRelationTarget(context, blipFill.blip.embed);
        }
        
        // The key pairs this part's uri with the resolved target, so the same image referenced
        // from two parts is looked up under two keys.
        final PartName key = new PartName(partKey.uri, relId);
        
        // Get Image Info
        SequenceKey info =  imageCache.get(key);
        // The source crop is optional and is passed to either constructor below as null when
        // absent.
        if (blipFill.srcRect != null) {
        	srcRect = new Coordinate(blipFill.srcRect.left, blipFill.srcRect.top, blipFill.srcRect.right, blipFill.srcRect.bottom);
		}

        // Tiling is checked before stretching, so if both are present the tile settings win. If
        // neither is present, the method returns null.
        if (blipFill.tile != null) {
        	AnchorPosition alignment = AttributeValueParsers.parseRectangleAlignment(blipFill.tile.alignment);
        	GridDirection mirror = AttributeValueParsers.parseTileFlip(blipFill.tile.flip);
        	// The tile offsets are narrowed to int before wrapping; the scales are passed through
        	// SizeValue.of with the constant 2 as its first argument.
        	IntValue offsetX = IntValue.of((int) blipFill.tile.offsetX);
        	IntValue offsetY = IntValue.of((int) blipFill.tile.offsetY);
        	SizeValue sizeX = SizeValue.of(2, blipFill.tile.scaleX);
        	SizeValue sizeY = SizeValue.of(2, blipFill.tile.scaleY);
        	TextInsets textInsets = new TextInsets(EnumProperty.of(alignment), EnumProperty.of(mirror), offsetX, offsetY, sizeX, sizeY);
        	result = new FillProperty(info, srcRect, textInsets);

		} else if (blipFill.stretch != null) {
			// A stretch without a fillRect still produces a FillProperty, with a null fill
			// rectangle.
			if (blipFill.stretch.fillRect != null) {
				fillRect = new Coordinate(blipFill.stretch.fillRect.left, blipFill.stretch.fillRect.top, blipFill.stretch.fillRect.right, blipFill.stretch.fillRect.bottom);
			}
        	result = new FillProperty(info, srcRect, fillRect);
		}
        
        return result;
    }
	
	/**
	 * Builds a path (non-linear) gradient. The caller has already checked that gradientFill.path
	 * is non-null, and gsList must also be non-null because it is iterated directly.
	 */
	public static PatternProperty buildGradient(GradientFillProperties gradientFill)
    {
        PatternProperty.PatternBuilder builder = new PatternProperty.PatternBuilder();
        // Each stop adds its colour and then its position, so the two builder lists stay
        // index-aligned in document order.
        for(final GradientStop stop : gradientFill.gsList.stops)
        {
            builder.addStop(ColorTransformConverter.toColor(stop));
            builder.addPosition(stop.position);
        }
        
        // Every gradient built here uses Clamp tiling, whatever the source says.
        builder.setShape(EnumProperty.of(TileMode.Clamp));

        // Without a path type the builder keeps its own default pattern.
        if(gradientFill.path.path!=null)
        {
            builder.pattern= EnumProperty.of(AttributeValueParsers.parseGeometryType(gradientFill.path.path));
        }

        // The fillToRect edges are copied in full, including zeros, unlike the tile rectangle
        // below.
        if(gradientFill.path.fillToRect!=null)
        {
            builder.left = new IntValue(gradientFill.path.fillToRect.left);
            builder.right = new IntValue(gradientFill.path.fillToRect.right);
            builder.top = new IntValue(gradientFill.path.fillToRect.top);
            builder.bottom = new IntValue(gradientFill.path.fillToRect.bottom);
        }

        // Fill Rectangle
        if (gradientFill.tileRect != null) {
            // Only non-zero tile edges are set. For example, left=0 and top=-5000 sets just the
            // top crop and leaves the other three at the builder's defaults.
            if(gradientFill.tileRect.left!=0)
            {
                builder.setCropLeft(IntValue.of(gradientFill.tileRect.left));
            }
            
            if(gradientFill.tileRect.top!=0)
            {
            	builder.setCropTop(IntValue.of(gradientFill.tileRect.top));
            }
            
            if(gradientFill.tileRect.right!=0)
            {
            	builder.setCropRight(IntValue.of(gradientFill.tileRect.right));
            }
            
            if(gradientFill.tileRect.bottom!=0)
            {
            	builder.setCropBottom(IntValue.of(gradientFill.tileRect.bottom));
            }
        }

        // Returns a PatternProperty, whereas the linear and default variants return
        // GradientFillProperty.
        return builder.buildPattern();
    }

	/**
	 * Needs an instance built with context, partKey and imageCache, since all three are
	 * dereferenced before any branch.
	 */
	public final FillProperty buildOutline(BlipFillProperties blipFill)
    {
		String relId = null;
		FillProperty result = null;
		Coordinate srcRect = null;
		Coordinate fillRect = null;
		if(blipFill.blip!=null)
        {
            relId =  PresentationReader.findRelationTarget(context, blipFill.blip.embed);
        }
        
        final PartName key = new PartName(partKey.uri, relId);
        
        // Get Image Info
        SequenceKey info =  imageCache.get(key);
        if (blipFill.srcRect != null) {
        	srcRect = new Coordinate(blipFill.srcRect.left, blipFill.srcRect.top, blipFill.srcRect.right, blipFill.srcRect.bottom);
		}
        
        if (blipFill.tile != null) {
        	AnchorPosition alignment = AttributeValueParsers.parseRectangleAlignment(blipFill.tile.alignment);
        	GridDirection mirror = AttributeValueParsers.parseTileFlip(blipFill.tile.flip);
        	IntValue offsetX = IntValue.of((int) blipFill.tile.offsetX);
        	IntValue offsetY = IntValue.of((int) blipFill.tile.offsetY);
        	SizeValue sizeX = SizeValue.of(2, blipFill.tile.scaleX);
        	SizeValue sizeY = SizeValue.of(2, blipFill.tile.scaleY);
        	TextInsets textInsets = new TextInsets(EnumProperty.of(alignment), EnumProperty.of(mirror), offsetX, offsetY, sizeX, sizeY);
        	result = new FillProperty(info, srcRect, textInsets);

		} else if (blipFill.stretch != null) {
			if (blipFill.stretch.fillRect != null) {
				fillRect = new Coordinate(blipFill.stretch.fillRect.left, blipFill.stretch.fillRect.top, blipFill.stretch.fillRect.right, blipFill.stretch.fillRect.bottom);
			}
        	result = new FillProperty(info, srcRect, fillRect);
		}
        return result;
    }

	/**
	 * Used when a gradient has neither a lin nor a path block. Stops are converted the same way as
	 * in the other two builders.
	 */
	public static GradientFillProperty buildDefaultGradient(GradientFillProperties gradientFill)
    {
        GradientFillProperty.GradientFillBuilder builder = new GradientFillProperty.GradientFillBuilder();
        for(final GradientStop stop : gradientFill.gsList.stops)
        {
            builder.addStop(ColorTransformConverter.toColor(stop));
            builder.addPosition(stop.position);
        }
        
        builder.setShape(EnumProperty.of(TileMode.Clamp));

        // 270 degrees, in 60000ths of a degree
        builder.fill = ZeroIntValue.of2(16200000);
        // The scaled flag is fixed to false here, while buildRotatedGradient copies it from the
        // lin block.
        builder.color = BooleanValue.of(false);
        
        // Unlike the other gradient builders, all four crop edges are set whenever tileRect
        // exists, even edges that are zero.
        if (gradientFill.tileRect != null) {
	        builder.setCropLeft(IntValue.of(gradientFill.tileRect.left));
	        builder.setCropTop(IntValue.of(gradientFill.tileRect.top));
	        builder.setCropRight(IntValue.of(gradientFill.tileRect.right));
	        builder.setCropBottom(IntValue.of(gradientFill.tileRect.bottom));
        }

        return builder.buildGradientFill();
    }

	/**
	 * Handles linear gradients; the caller guarantees that lin is non-null.
	 */
	public static GradientFillProperty buildRotatedGradient(GradientFillProperties gradientFill)
    {
        GradientFillProperty.GradientFillBuilder builder = new GradientFillProperty.GradientFillBuilder();
        for(final GradientStop stop : gradientFill.gsList.stops)
        {
            builder.addStop(ColorTransformConverter.toColor(stop));
            builder.addPosition(stop.position);
        }
        
        builder.setShape(EnumProperty.of(TileMode.Clamp));

        // The angle goes unchanged into the same field that the default builder fills with
        // 16200000, so a lin angle of 5400000 reaches the builder as 5400000.
        builder.fill = ZeroIntValue.of2(gradientFill.lin.angle);
        // Copies the lin scaled flag, where the default variant always stores false.
        builder.color = BooleanValue.of(gradientFill.lin.scaled);
        
        // Fill Rectangle
        if (gradientFill.tileRect != null) {
            // As in buildGradient, a tile edge of zero is skipped rather than set explicitly.
            if(gradientFill.tileRect.left!=0)
            {
                builder.setCropLeft(IntValue.of(gradientFill.tileRect.left));
            }
            
            if(gradientFill.tileRect.top!=0)
            {
            	builder.setCropTop(IntValue.of(gradientFill.tileRect.top));
            }
            
            if(gradientFill.tileRect.right!=0)
            {
            	builder.setCropRight(IntValue.of(gradientFill.tileRect.right));
            }
            
            if(gradientFill.tileRect.bottom!=0)
            {
            	builder.setCropBottom(IntValue.of(gradientFill.tileRect.bottom));
            }
        }

        return builder.buildGradientFill();
    }
}
