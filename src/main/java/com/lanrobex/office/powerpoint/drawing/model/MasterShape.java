/*
 * A standalone shape that owns its drawing and its bounds, outline and clip property sets, where
 * GroupShape borrows them instead. Building one registers a new sequence generator under a
 * per-instance key in the context's cache manager. The drawing itself serves as the colour-scheme
 * source for StyledShape's lazily built mapping.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry.GeneratorKey;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry.SequenceGenerator;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MasterShape extends BaseShape {

	private Drawing content;
	private DefaultProperties bounds;
	private DefaultProperties outline;
	private DefaultProperties clip;
	
    private boolean visible;

    private GeneratorKey key;
	
	public MasterShape(@Nonnull PresentationContext context, Drawing content, @Nonnull EmptyGroupShape elements) {
    	this(null, context, content, elements);
    }

	private MasterShape(@Nullable String title, @Nonnull PresentationContext context, Drawing content, @Nonnull EmptyGroupShape elements) {
		super(null, context, elements);
		this.content = content;
		// The three property sets start as separate empty DefaultProperties objects, so the
		// getters return non-null until a setter is given null.
		this.bounds = new DefaultProperties();
		this.outline = new DefaultProperties();
		this.clip = new DefaultProperties();
		// Joining the class with a random UUID makes the key distinct for each instance. Every
		// MasterShape built therefore adds its own SequenceGenerator, constructed with 1L, to the
		// cache manager, and getKey hands this key out for later lookups.
		this.key = GeneratorKey.of(MasterShape.class, UUID.randomUUID().toString());
		context.getCacheManager().register(key, new SequenceGenerator(1L));

	}

	@Override
	@Nonnull
	protected final ColorSchemeHolder createSource() {
		return content;
	}

	@Override
	public final Drawing getContent() {
		return content;
	}

	public final GeneratorKey getKey() {
		return key;
	}
	
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public final void setBounds(DefaultProperties bounds) {
		this.bounds = bounds;
	}
	
	public final void setOutline(DefaultProperties outline) {
		this.outline = outline;
	}
	
	public final void setClip(DefaultProperties clip) {
		this.clip = clip;
	}

	@Override
	public final DefaultProperties getBounds() {
		return bounds;
	}

	@Override
	public final DefaultProperties getOutline() {
		return outline;
	}

	@Override
	public final DefaultProperties getClip() {
		return clip;
	}
}
