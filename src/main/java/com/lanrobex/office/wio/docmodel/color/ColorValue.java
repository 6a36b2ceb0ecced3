package com.lanrobex.office.wio.docmodel.color;

import android.graphics.Color;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.color.transform.ColorTransform;
import com.lanrobex.office.wio.docmodel.color.transform.GrayscaleTransform;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Base of every color property value. The stored transforms are applied on top of the stored ARGB
 * value by applyTransforms.
 */
public abstract class ColorValue extends PropertyValue {

	// Below are convenient constants.
	public static final ColorValue TRANSPARENT = fromArgb(0x00000000);
	public static final ColorValue BLACK = fromArgb(0xff000000);
	public static final ColorValue RED = fromArgb(0xffff0000);
	public static final ColorValue WHITE = fromArgb(0xffffffff);

	/**
	 * Takes a packed ARGB int and keeps its alpha byte. For example, 0x80ff0000 yields
	 * half-transparent red with alpha 0x80.
	 */
	public static ColorValue fromArgb(int argb){
		return new RgbColor(RgbColor.ColorModel.RgbColorModelHex, Color.argb(argb >> 24 & 0xff, argb >> 16 & 0xff, argb >> 8 & 0xff, argb & 0xFF));
	}

	/**
	 * Only the low 24 bits of color are read and the result is always opaque. For example,
	 * 0x12ff8000 becomes 0xffff8000. The transforms list may be null, meaning no transforms.
	 */
	public static ColorValue fromRgb(int color, @Nullable ImmutableList<? extends ColorTransform> transforms){
		int argb = Color.rgb(color >> 16 & 0xff, color >> 8 & 0xff, color & 0xff);
		return new RgbColor(argb, transforms);
	}

	/**
	 * Subclasses return an independent copy, including copies of each transform.
	 */
	public abstract ColorValue copy() throws CloneNotSupportedException;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/**
	 * Null means no transforms, and applyTransforms then returns the raw ARGB value.
	 */
	ImmutableList<? extends ColorTransform> transforms;

	public ColorValue(){

	}

	public ColorValue(ImmutableList<? extends ColorTransform> transforms){
		this.transforms = transforms;
	}

	/**
	 * Apply transforms such as percentage shifting.
	 * @param colors
	 * @return the applied ARGB value.
	 */
	public final int applyTransforms(ThemeColors colors) {
		// The colors argument is not read here. Only the value stored in this instance and its own
		// transforms are used.
		int argb = toArgb();

		if(transforms != null) {
			//apply the transformations to the current value.

			//handle the grayscale transform ...
			GrayscaleTransform grayscaleTransform = null;

			// Non-grayscale transforms run in list order, each feeding its result to the next.
			// Reordering the list changes the result, because scaling and inversion do not
			// commute.
			for(int i = 0; i < transforms.size(); i++) {
				//Retrieve the Transform object ...
				ColorTransform transform = transforms.get(i);

				if(GrayscaleTransform.class.isInstance(transform)) {
					//If this transform is the GrayScale transform, then we need to save
					//it for later execution, since the grayscale transform must be
					//executed after all the other transforms.
					grayscaleTransform = (GrayscaleTransform)transform;
				} else {
					//Otherwise, we can just apply the transform here
					argb = transform.transform(argb);
				}
			}

			//apply the Grayscale transform (if present) as "last" in the transform list ...
			if(grayscaleTransform != null) {
				// Only the last grayscale transform in the list is applied, and only once, after
				// all other transforms.
				argb = grayscaleTransform.transform(argb);
			}
		}
		return argb;
	}

	protected abstract int toArgb();

	@Override
	public abstract String toString();

	public static class RgbColor extends ColorValue {
		public enum ColorModel{
			RgbColorModelPercentage,
			HslColor,
			RgbColorModelHex
		}

		/**
		 * Left unassigned by both constructors, so it stays null on every instance built here.
		 */
		private ColorModel model;

		private int argb;

		/**
		 * The model argument is accepted but not stored.
		 */
		RgbColor(ColorModel model, int argb) {
			this(argb, null);
		}

		@Override
		public final ColorValue copy() throws CloneNotSupportedException {
			int argb = this.argb;
			ColorModel model = this.model;
			// Each transform is copied so that the copy and the original never share mutable
			// transform state.
			List list = new ArrayList();
			if (this.transforms != null) {
				for (int i = 0; i < this.transforms.size(); i++) {
					list.add(this.transforms.get(i).copy());
				}
			}
			return new RgbColor(argb, ImmutableList.copyOf(list));
		}

		RgbColor(int argb, ImmutableList<? extends ColorTransform> transforms) {
			super(transforms);
			this.argb = argb;
		}

		@Override
		protected final int toArgb() {
			return this.argb;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			if(RgbColor.class.isInstance(other)){
				RgbColor that = (RgbColor)other;
				// Equality covers the stored ARGB value and the model field. Transforms are not
				// compared.
				return this.argb == that.argb && this.model == that.model;
			}
			return false;
		}

		@Override
		public String toString() {
			// Integer.toHexString drops leading zeros, so a fully transparent black prints as "(
			// 0x0 )".
			return "( 0x" + Integer.toHexString(argb) + " )";
		}
	}
}
