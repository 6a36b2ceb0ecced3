/*
 * A shape that holds no drawing or geometry of its own. It keeps a SequenceKey and, on every call,
 * resolves it through the context's findComment to a ShapeContainer. It then forwards content,
 * bounds, outline, clip and colour scheme lookups to that container. Nothing is cached, so a
 * change in what the key resolves to is picked up on the next call.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GroupShape extends StyledShape {

	private SequenceKey target;
	private boolean hidden;
	private boolean locked;
	
	public GroupShape(@Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, @Nonnull SequenceKey target) {
		this(null, context, elements, target);
	}

	public GroupShape(@Nullable String title, @Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements, @Nonnull SequenceKey target) {
		super(title, context, elements);
		this.target = target;
	}
	
	@Override
	@Nonnull
	protected final ColorSchemeHolder createSource() {
		// The holder looks up the container each time its getScheme is asked, so StyledShape can
		// cache this holder without freezing the scheme.
		return new ColorSchemeHolder() {

			@Override
			public final ColorScheme getScheme() {
				ShapeContainer container = getContainer();
				return container.getScheme();
			}
		};
	}
	
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * The forwarding getters need target to resolve; a null container makes them throw
	 * NullPointerException.
	 */
	@Override
	@Nonnull
	public final Drawing getContent() {
		return getContainer().getContent();
	}
	
	@CheckForNull
	public final ShapeContainer getContainer() {
		return context.findComment(target);
	}

	@Override
	public final DefaultProperties getBounds() {
		return getContainer().getBounds();
	}

	@Override
	public final DefaultProperties getOutline() {
		return getContainer().getOutline();
	}

	@Override
	public final DefaultProperties getClip() {
		return getContainer().getClip();
	}

}
