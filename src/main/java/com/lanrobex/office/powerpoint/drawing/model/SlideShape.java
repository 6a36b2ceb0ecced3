/*
 * Represents a slide whose color scheme and theme content come from the layout the context finds
 * under target. Its outline and clip come from that layout's master, and so do its bounds unless
 * the slide has bounds of its own. The second key, layout, serves only to find a group through
 * context.findNote, and getBody searches that group for a Body placeholder. Every lookup is
 * repeated on each call and nothing resolved is cached.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Slide that inherits colors, content and geometry from its layout and that layout's master.
 */
public class SlideShape extends StyledShape {

	@Nonnull
	private SequenceKey target;
	
	@Nullable
	private SequenceKey layout;

	private boolean locked;
	private boolean visible;
	private boolean deleted;

	@Nullable
	private DefaultProperties bounds;
	
	public SlideShape(@Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, @Nonnull SequenceKey target, @Nullable SequenceKey layout) {
		super(context, elements);
		this.target = target;
		this.layout = layout;
	}

	/**
	 * The marker byte is not used; this matches the four-argument constructor.
	 */
	public SlideShape(@Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, @Nonnull SequenceKey target, @Nullable SequenceKey layout, byte marker) {
		this(context, elements, target, layout);
	}
	
	@Override
	@Nonnull
	protected final ColorSchemeHolder createSource() {
		// Same deferred pattern as in layouts: the chain from slide to layout to master is walked
		// each time the scheme is asked for.
		return new ColorSchemeHolder() {

			@Override
			public final ColorScheme getScheme() {
				// The layout is found again on each call, so no stale reference is kept.
				LayoutShape layout = getLayout();
				return layout.getScheme();
			}
			
		};
	}
	
	@Override
	@Nonnull
	public final Drawing getContent() {
		// Delegated to the layout, which in turn delegates to its master.
		return getLayout().getContent();
	}
	
	public final LayoutShape getLayout() {
		// The layout is found by target; if it is missing, the geometry getters throw
		// NullPointerException.
		return context.findLayout(target);
	}

	@Nullable
	public final GroupShape getGroup() {
		// With no layout key there is no group; otherwise the group is found by the layout key.
		return layout != null ? context.findNote(layout) : null;
	}
	
	@Nullable
	public final TextContainer getBody() {
		// Returns the first element that is a text placeholder of type Body, or null if there is
		// none.
		if(getGroup() != null) {
			// Elements are scanned in the group's iteration order, so when there are two Body
			// placeholders the first one wins.
			Iterator<ShapeBase> iter = getGroup().getElementIterator();
			while(iter.hasNext()) {
				ShapeBase shape = iter.next();
				// Both conditions must hold: a text container that is not a placeholder, or a
				// placeholder that is not a text container, is skipped.
				if(TextContainer.class.isInstance(shape) && shape.isPlaceholder()) {
		    		// Placeholders of any other type, such as a title, are passed over.
		    		if(shape.getShapeIdentifier().getBulletType() == PlaceholderKinds.PlaceholderType.Body) {
		    			return (TextContainer) shape;
		    		}
				}
			}
		}
		return null;
	}

	public final boolean isVisible() {
		return visible;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/**
	 * Bounds of the slide's own; without them the master's are used.
	 */
	public final void setBounds(DefaultProperties bounds) {
		this.bounds = bounds;
	}

	@Override
	public final DefaultProperties getBounds() {
		// Own bounds win; setBounds(null) brings back the master's bounds.
		if (bounds != null) {
			return bounds;
		}
		LayoutShape layout = getLayout();
		// Geometry comes from the master two levels up, not from the layout itself.
		MasterShape master = layout.getMaster();
		return master.getBounds();
	}

	@Override
	public final DefaultProperties getOutline() {
		// Unlike bounds, outline and clip have no per-slide override and always come from the
		// master.
		LayoutShape layout = getLayout();
		MasterShape master = layout.getMaster();
		return master.getOutline();
	}

	@Override
	public final DefaultProperties getClip() {
		LayoutShape layout = getLayout();
		MasterShape master = layout.getMaster();
		return master.getClip();
	}
}
