/*
 * Typed accessors over a paragraph's numbered properties, where a subclass supplies the lookup
 * through getProperty and may return null for an absent id. Each getter fetches one id, casts it
 * to the value class it expects and unwraps it. A value of another class raises
 * ClassCastException, and an absent one raises NullPointerException unless the getter codes a
 * default. The left margin, indent and space-before getters also require size type 2 through
 * Guava's checkState, which throws IllegalStateException otherwise.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.style.enums.TextFormats;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class BaseParagraphProperties {

	/**
	 * Unchecked cast: the caller's target type decides T, so a mismatch only surfaces as
	 * ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	<T extends PropertyValue> T getTypedProperty(int id) {
		return (T) getProperty(id);
	}

	@Nullable
	protected abstract PropertyValue getProperty(int id);

	@Nonnull
	public final int getLeftMargin() {
		SizeValue value = (SizeValue) getProperty(201);
		com.google.common.base.Preconditions.checkState(value.getType() == 2);
		return value.getValue();
	}

	@Nonnull
	public final int getIndent() {
		SizeValue value = (SizeValue) getProperty(202);
		com.google.common.base.Preconditions.checkState(value.getType() == 2);
		return value.getValue();
	}

	/**
	 * An absent level property reads as level 0; a negative stored level is returned unchanged
	 * here.
	 */
	@Nonnull
	public final int getLevel() {
		IntValue2 lv = (IntValue2) getProperty(203);
		return lv == null ? 0 : lv.getValue();
	}

    @Nonnull
    public final int getSpaceBefore() {
		SizeValue value = (SizeValue) getProperty(204);
		com.google.common.base.Preconditions.checkState(value.getType() == 2);
		return value.getValue();
	}

	@Nonnull
	public final TextFormats.ParagraphAlignment getAlignment() {
		EnumProperty value = (EnumProperty) getProperty(205);
		return (TextFormats.ParagraphAlignment) value.getValue();
	}

	@Nonnull
	public final boolean hasBullet() {
		BooleanValue res = (BooleanValue) getProperty(207);
		return res.getBooleanValue();
	}

	/**
	 * Property 212 serves two getters: this one returns its size type and getLineSpacingPoints its
	 * number, and neither checks the type. The same split holds for 213 and 214.
	 */
	@Nonnull
	public final int getLineSpacingValue() {
		SizeValue value = (SizeValue) getProperty(212);
		return value.getType();
	}

	@Nonnull
	public final int getLineSpacingPoints() {
		SizeValue value = (SizeValue) getProperty(212);
		return value.getValue();
	}

	@Nonnull
	public final int getSpaceAfterValue() {
		SizeValue value = (SizeValue) getProperty(213);
		return value.getType();
	}

	@Nonnull
	public final int getSpaceAfterPoints() {
		SizeValue value = (SizeValue) getProperty(213);
		return value.getValue();
	}

	@Nonnull
	public final int getBulletSizeValue() {
		SizeValue value = (SizeValue) getProperty(214);
		return value.getType();
	}

	@Nonnull
	public final int getBulletSizePoints() {
		SizeValue value = (SizeValue) getProperty(214);
		return value.getValue();
	}

	@Nonnull
	public final int getTabIndent() {
		SizeValue value = (SizeValue) getProperty(216);
		return value.getValue();
	}

	/**
	 * Reads property 217 as a container of style properties and returns their string property
	 * 1701, or null when that inner entry is absent; an absent 217 itself is not tolerated.
	 */
	@CheckForNull
	public final String getBulletCharacter() {
		ContainerValue bulbase = (ContainerValue) getProperty(217);
		StyleProperties style = (StyleProperties) bulbase.getValue();
		StringValue val = (StringValue) style.getProperty(1701);
		return val != null ? val.getValue() : null;
	}

	@Nonnull
	public final ValueToken getTabStops() {
		return (ValueToken) getProperty(218);
	}
}
