/*
 * A shape that owns its drawing and one bounds property set; GroupShape instances reach it through
 * findComment and delegate to it. Like MasterShape, each instance registers its own sequence
 * generator in the context's cache manager at construction, under a key made from the class and a
 * UUID.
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

public class ShapeContainer extends BaseShape {

	private Drawing content;
	private DefaultProperties bounds;
	
	private GeneratorKey key;
	
	public ShapeContainer(@Nonnull PresentationContext context, Drawing content, @Nonnull EmptyGroupShape elements) {
		this(null, context, content, elements);
	}

	public ShapeContainer(@Nullable String title, @Nonnull PresentationContext context, Drawing content, @Nonnull EmptyGroupShape elements) {
		super(title, context, elements);
		bounds = new DefaultProperties();
		this.content = content;
		// A new random UUID per instance keeps the keys from colliding, so each construction adds
		// one generator, constructed with 1L, to the cache manager.
		this.key = GeneratorKey.of(ShapeContainer.class, UUID.randomUUID().toString());
		context.getCacheManager().register(key, new SequenceGenerator(1L));
	}

	public final void setBounds(DefaultProperties bounds) {
		this.bounds = bounds;
	}

	@Override
	@Nonnull
	protected final ColorSchemeHolder createSource() {
		return content;
	}
	
	@Override
	@Nonnull
	public final Drawing getContent() {
		return content;
	}

	public final GeneratorKey getKey() {
		return key;
	}

	@Override
	public final DefaultProperties getBounds() {
		return bounds;
	}

	/**
	 * Outline and clip return the very object held as bounds, so a change made through any of the
	 * three getters, or a call to setBounds, shows in all three.
	 */
	@Override
	public final DefaultProperties getOutline() {
		return bounds;
	}

	@Override
	public final DefaultProperties getClip() {
		return bounds;
	}
}
