/*
 * Holds a shape's text with indexed runs of paragraph and span style records, along with its style
 * defaults and a math layout container. getLength, getOffset and getRun answer run queries for the
 * two supported TextPropertiesType values and throw IllegalArgumentException for any other. The
 * nested Builder creates the container through the parent builder and then copies its inherit
 * flag, styles and defaults into it.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.collection.IndexedCollection;
import com.lanrobex.office.powerpoint.collection.IndexedList;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.textbuffer.AppendableText;
import com.lanrobex.office.powerpoint.textbuffer.TextTree;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.property2.ShapeDefaults;
import com.lanrobex.office.powerpoint.property2.StyleRecord;

import java.io.IOException;

import javax.annotation.Nonnull;

public class TextContainer extends AutoShape implements TextSource
{
	/**
	 * Set by Builder.buildText from the flag the builder has stored.
	 */
	protected boolean inherit;
	protected ShapeDefaults styles = new ShapeDefaults();
	protected DefaultProperties defaults = new DefaultProperties();
	protected AppendableText text;
	protected IndexedCollection<ParagraphProperties> paragraphProperties;
	protected IndexedCollection<GeometryProperties> spanProperties;
	protected MathContainer layout;
    
    public TextContainer(PresentationContext context, SequenceKey location, String id) 
    {
    	super(context, location, id);
        try 
        {
            // Keyed by the location's string form; an IOException is rethrown unchecked, so
            // construction either gets a buffer or fails.
            this.text = new TextTree(location.toString(), true);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    	// Both run stores and the layout are created here, so their getters do not return null
    	// after construction.
    	this.paragraphProperties = new IndexedList<>();
    	this.spanProperties = new IndexedList<>();
    	this.layout = new MathContainer();
    }
    
    @Nonnull
    public final ShapeDefaults getStyles() 
    {
        return this.styles;
    }
    
    @Nonnull
    public final DefaultProperties getDefaults() 
    {
        return this.defaults;
    }

	@Nonnull
	public final IndexedCollection < ParagraphProperties > getParagraphProperties()
	{
		return this.paragraphProperties;
	}
    	
    public final IndexedCollection<GeometryProperties> getSpanProperties() 
    {
        return this.spanProperties;
    }

    public final AppendableText getText()
    {
    	return this.text;
    }
    
    public final MathContainer getLayout() 
    {
    	return this.layout;
    }

	@Override
	public final int getLength(int startIndex, TextPropertiesType type) 
	{
        int result;
		// The length is one more than the store's findPrevious result, so -1 gives 0; unlike the
		// table version there is no whole-shape type that skips the stores.
		switch(type)
		{
		case ParagraphProperties:
			result = this.paragraphProperties.findPrevious(startIndex);
			break;
		case SpanProperties:
			result = this.spanProperties.findPrevious(startIndex);
			break;
			default:
				throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
        return result + 1;
	}

	@Override
	public final int getOffset(int startIndex, TextPropertiesType type) 
	{
        int result;
		switch(type)
		{
		case ParagraphProperties:
			int nextIndex = this.paragraphProperties.getIndex(startIndex); 
			// A non-negative nextIndex ends the run just after it, so start 3 with nextIndex 7
			// gives 5; a negative one runs to the end of the text, so length 12 with start 3 gives
			// 9.
			result = (nextIndex >= 0) ? (nextIndex + 1 - startIndex) : this.text.length2() - startIndex;
			break;
		case SpanProperties:
			// nextIndex is the variable declared in the case above, reused because all cases of a
			// switch share one scope.
			nextIndex = this.spanProperties.getIndex(startIndex);
			result = (nextIndex >= 0) ? (nextIndex + 1 - startIndex) : this.text.length2() - startIndex;
			break;
			default:
				throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
		return result;
	}

	@Override
	public final StyleRecord getRun(int startIndex, TextPropertiesType type) 
	{
    	// Returns the record at startIndex from the matching store; other types throw rather than
    	// return null.
    	switch(type)
		{
		case ParagraphProperties:
    		return this.paragraphProperties.get(startIndex);
		case SpanProperties:
    		return this.spanProperties.get(startIndex);
			default:
				throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
		}
	}

	@Override
	public final CharSequence getText(int start, int end)
	{
		return this.text.subSequence2(start, end);
	}
	
	/**
	 * Whole text length, in the same length2 units that getOffset uses for runs that reach the
	 * end.
	 */
	public final int getLength()
	{
		return this.text.length2();
	}

    /**
     * Supplies create to the parent builder and overrides buildAutoShape, so both entry points
     * copy these settings.
     */
    public static final class Builder extends AutoShape.AutoShapeBuilder
    {
        private boolean inheritFlag = true;
        /**
         * styles and defaults are assigned by reference, so the built shape shares these objects
         * with the builder.
         */
        public ShapeDefaults styles = new ShapeDefaults();
    	public DefaultProperties defaults = new DefaultProperties();
        
        public Builder(SequenceKey id, String shapeId)
        {
            super(id, shapeId);
        }

        public final TextContainer buildText(PresentationContext context)
        {
            // The parent builder calls create, so the cast to TextContainer holds.
            TextContainer result = (TextContainer)super.buildAutoShape(context);
            result.inherit = this.inheritFlag;
            result.styles = this.styles;
            result.defaults = this.defaults;
            
            return result;
        }

        public final TextContainer.Builder setInheritFlag(boolean newInheritFlag)
        {
            this.inheritFlag = !newInheritFlag;
            return this;
        }
        
        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey sequenceKey, String shapeId)
        {
            return new TextContainer(context, sequenceKey, shapeId);
        }

		@Override
		public final AutoShape buildAutoShape(PresentationContext context)
		{
			return this.buildText(context);
		}
    }    
}
