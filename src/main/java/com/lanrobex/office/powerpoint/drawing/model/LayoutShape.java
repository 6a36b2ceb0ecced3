/*
 * Represents a slide layout that keeps its own display flags but takes its color scheme, theme
 * content, bounds, outline and clip from a master. The master is found through the context by the
 * target key. It is looked up anew on every delegating call, and nothing resolved is cached. The
 * flags start at fixed defaults in the constructor and change only through the setters.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Slide layout that takes colors, content and geometry from the master that the context finds
 * under its target key.
 */
public class LayoutShape extends BaseShape {

    private boolean visible;                 
    private boolean editable;                
    private String text;                     
    private LayoutType layout;               
    private boolean showBackground;                 
    private boolean disableBackground;
    
	/**
	 * This key is passed to context.findMaster on every delegating call; nothing in this class
	 * reassigns it after construction.
	 */
	private SequenceKey target;

	public LayoutShape(@Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, SequenceKey target) {
    	// The public constructor always passes a null title to the private one.
    	this(null, context, elements, target);
    }

	private LayoutShape(@Nullable String title, @Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, SequenceKey target) {
		// The title argument is not used; layouts are always built untitled.
		super(null, context, elements);
		this.target = target;

		// Defaults: visible, editable, empty text, Custom type, with the background flags off.
		this.visible = true;
    	this.editable = true;
        this.text = "";
        this.layout = LayoutType.Custom;
        this.showBackground = false;
        this.disableBackground = false;
	}
	
	@Override
	@Nonnull
	protected final ColorSchemeHolder createSource() {
		// The holder defers the master lookup until getScheme is called, so nothing is resolved at
		// the moment the source is created.
		return new ColorSchemeHolder() {

			@Override
			public final ColorScheme getScheme() {
				// Looked up each call through the context; a missing master throws
				// NullPointerException.
				MasterShape master = getMaster();
				return master.getScheme();
			}
			
		};
	}
	
	@Override
	@Nonnull
	public final Drawing getContent() {
		// Theme content belongs to the master; the layout adds none of its own.
		return getMaster().getContent();
	}
	
	public final MasterShape getMaster() {
		// Nothing is cached: each call asks the context again, and every delegating method in this
		// class goes through here.
		return context.findMaster(target);
	}

	public final boolean isVisible() {
		boolean visible = this.visible;
		return visible;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public final void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	public final void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Null is accepted and replaces the Custom default.
	 */
	public final void setLayout(LayoutType layout) {
		this.layout = layout;
	}
	
	/**
	 * This sets showBackground, despite the method name.
	 */
	public final void setCustomText(boolean showBackground) {
		this.showBackground = showBackground;
	}
	
	/**
	 * This sets disableBackground, despite the method name.
	 */
	public final void setHidden(boolean disableBackground) {
		this.disableBackground = disableBackground;
	}

	@Override
	public final DefaultProperties getBounds() {
		// The geometry getters return the master's properties directly, with no layout-level
		// override.
		return getMaster().getBounds();
	}

	@Override
	public final DefaultProperties getOutline() {
		return getMaster().getOutline();
	}

	@Override
	public final DefaultProperties getClip() {
		return getMaster().getClip();
	}

	/**
	 * Enum constants keep their declared order, so inserting a constant shifts the ordinal of
	 * every one after it.
	 */
	public static enum LayoutType {
		/**
		 * Ordinals run from None at 0 through Custom at 32 to PictureAndCaption at 36. Inside
		 * LayoutShape the simple name LayoutType means this nested enum, not the top-level one in
		 * the same package, so setLayout accepts only these constants.
		 */
		None,
		Title,
		Text,
		TwoColumnText,
		Table,
		TextAndChar,
		CharAndText,
		Diagram,
		Chart,
		TextAndClipArt,
		ClipArtAndText,
		TitleOnly,
		Blank,
		TextAndObject,
		ObjectAndText,
		Object,
		TitleAndObject,
		TextAndMedia, 
		MediaAndText,
		ObjectOverText,
		TextOverObject,
		TextAndTwoObjects,
		TwoObjectsAndText,
		TwoObjectsOverText,
		FourObjects,
		VerticalText,
		ClipArtAndVerticalText,
		VerticalTitleAndText,
		VerticalTitleAndTextOverChart,
		TwoObjects,
		ObjectAndTwoObject, 
	    TwoObjectsAndObject,
	    Custom,                   
	    SectionHeader,               
		 TwoTextAndTwoObjects,              
		 TitleAndObjectAndCaption,              
		 PictureAndCaption             
	}
}
