/*
 * Models the fill of a shape area as a family of property values: a base holding opacity and a
 * rotate-with-shape flag, with nested variants for solid color, linear and path gradients,
 * patterns, tiled or stretched images, grouped fills, an automatic fill and no fill. Gradient
 * variants are assembled by builders whose build moves the collected stops and settings into a
 * fresh instance and logs a warning when color and position counts disagree or fall below two.
 * Comparison runs through matches, where most variants check their own fields after the base
 * compares opacity and rotate. Fill.clone delegates to copy, which for most variants rebuilds the
 * value from copies of its non-null parts, while AUTO and NoFill hand back their shared instances.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import android.util.Log;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.geometry.enums.FillColorMode;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;
import com.lanrobex.office.wio.docmodel.geometry.enums.TileMode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>The abstract class for Fill
 */
public abstract class Fill extends PropertyValue {
	
	/**
	 * A {@link BooleanValue} for "rotate with shape"
	 */
	protected BooleanValue rotate;
	
	/**
	 * A {@link Percentage} for fill opacity
	 */
	protected Percentage opacity;
	
	/**
	 * The default constructor, leaves opacity and rotate unset
	 */
	protected Fill() {
		
	}
	
	/**
	 * Construct the Fill object with the given opacity 
	 * @param fillOpacity
	 * 		the opacity of the fill area, may be <code>null</code>
	 */
	protected Fill(Percentage fillOpacity) {
		this.opacity = fillOpacity;
	}
	/**
	 * Get the opacity of the fill area 
	 * @return
	 * 		The {@link Percentage} instance of opacity
	 */
	public final Percentage create() {
		// Returns null when neither the constructor nor setOpacity supplied an opacity.
		return opacity;
	}
	/**
	 * Set the opacity of the fill area
	 * @param fillOpacity
	 * 		The {@link Percentage} instance of opacity
	 */
	public final void setOpacity(Percentage fillOpacity) {
		this.opacity = fillOpacity;
	}
	/**
	 * Set whether the fill rotates with the shape 
	 * @param isRotate
	 * 		<p><code>true</code> fill will rotate with shape
	 */
	public final void setRotate(BooleanValue isRotate) {
		this.rotate = isRotate;
	}
	/**
	 * Whether the fill follows the text; {@link #AUTO} returns <code>true</code>
	 * @return
	 * 		<code>false</code> for this class
	 */
	public boolean isFollowText() {
		// AUTO's matches relies on this, accepting only fills that answer true here.
		return false;
	}

	/**
	 * The {@link Fill} class for solid color fill area 
	 */
	public final static class SolidFill extends Fill {
		
		protected ColorValue fillColor;
		
		/**
		 * Main constructor for the SolildFill class
		 * @param colorValue
		 * 		The color for the fill area in the form of {@link ColorValue}
		 */
		public SolidFill(ColorValue colorValue) {
			// Leaves opacity and rotate null; the base matches calls methods on both, so set them
			// before this fill is compared.
			this.fillColor = colorValue;
		}
		
		/**
		 * Main constructor for the SolidFill class
		 * @param colorValue
		 * 		The color for the fill area in the form of {@link ColorValue}
		 * @param fillOpacity 
		 * 		the opacity of the color, may be <code>null</code>
		 */
		public SolidFill(ColorValue colorValue, Percentage fillOpacity) {
			super(fillOpacity);
			this.fillColor = colorValue;
		}

		/**
		 * Get the color of the fill area
		 * @return
		 * 		The color of the fill area 
		 */
		public final ColorValue getFillColor() {
			return fillColor;
		}
		
		@Override
		public final boolean matches(PropertyValue value) {
			// The base opacity and rotate check runs first; the color comparison is then invoked
			// on the other fill's color, so that color must not be null.
			if (value instanceof SolidFill
					&& super.matches(value))
				return ((SolidFill)value).fillColor.matches(this.fillColor);
			return false;
		}
		
		@Override
		public final String toString() {
			return "SolidFill: [" + super.toString() + ", fillColor=" + fillColor + "]";
		}
		
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// Stays null when fillColor is null, so copying a colorless solid fill returns null;
			// otherwise the color is copied, then opacity and rotate only when they are set.
			SolidFill fill = null;
			if (fillColor != null) {
				fill = new SolidFill(fillColor.copy());
				if (opacity != null) {
					fill.setOpacity(opacity.copy());
				}
				if (rotate != null) {
					fill.setRotate(rotate.copy());
				}
			}
			return fill;
		}
	}
	
	/**
	 * The abstract {@link Fill} class for the shape that use gradient fill effect
	 */
	public static abstract class GradientFill extends Fill {
		/**
		 * The list contain the color stop for the gradient 
		 */
		protected List<ColorValue> stopColors;
		/**
		 * The list contain the position for every color stop in {@link #stopColors}
		 */
		protected List<Float> stopPositions;
		
		protected EnumProperty<FillColorMode> gradientColorType;
		/**
		 * The focus point for the gradient fill area
		 */
		protected IntProperty focus;
		/**
		 * The tile mode for the gradient fill.
		 */
		protected EnumProperty<TileMode> tileMode;
		/**
		 * The percentage of left the rectangle which scale by this the gradient fill
		 */
		protected Percentage leftTile;
		/**
		 * The percentage of top the rectangle which scale by this the gradient fill
		 */
		protected Percentage topTile;
		/**
		 * The percentage of right the rectangle which scale by this the gradient fill
		 */
		protected Percentage rightTile;
		/**
		 * The percentage of bottom the rectangle which scale by this the gradient fill
		 */
		protected Percentage bottomTile;
		
		/**
		 * Every field stays null until a GradientBuilder's build assigns it; each builder's create
		 * calls this.
		 */
		protected GradientFill() {
			
		}

		/**
		 * Get the stop colors of the gradient
		 * @return
		 * 		The {@link #stopColors}
		 */
		public final List<ColorValue> getStopColors() {
			// Returns the very list the builder collected, not a copy, so changes made through it
			// alter this fill.
			return stopColors;
		}
		
		/**
		 * Entry i is meant to pair with stop color i; build only warns when the two lists differ
		 * in size.
		 */
		final public List<Float> getStopPositions() {
			return stopPositions;
		}
		
		
		/**
		 * Get the rectangle left percentage
		 * @return
		 * 		The {@link #leftTile}
		 */
		public final Percentage getLeftTile() {
			return leftTile;
		}
		/**
		 * Get the rectangle top percentage
		 * @return
		 * 		The {@link #topTile}
		 */
		public final Percentage getTopTile() {
			return topTile;
		}
		/**
		 * Get the rectangle right percentage
		 * @return
		 * 		The {@link #rightTile}
		 */
		public final Percentage getRightTile() {
			return rightTile;
		}
		
		/**
		 * Get the rectangle bottom percentage
		 * @return
		 * 		The {@link #bottomTile}
		 */
		public final Percentage getBottomTile() {
			return bottomTile;
		}
		
		@Override
		public String toString() {
			// The color and position sections appear only when their lists are non-null, with
			// entries comma-separated; for two colors the start is "StopColors: [c1, c2], ". Every
			// scalar field is then appended even when null.
			StringBuilder sb = new StringBuilder();
			if (stopColors != null) {
				sb.append("StopColors: [");
				for (int i = 0; i != stopColors.size(); ++i) {
					sb.append(stopColors.get(i).toString());
					if (i != stopColors.size() - 1)
						sb.append(", ");
				}
				sb.append("], ");
			}
			
			if (stopPositions != null) {
				sb.append("StopPositions: [");
				for (int i = 0; i != stopPositions.size(); ++i) {
					sb.append(stopPositions.get(i).toString());
					if (i != stopPositions.size() - 1)
						sb.append(", ");
				}
				sb.append("], ");
			}
			sb.append("gradientColorType=" + gradientColorType + ", ");
			sb.append("focus=" + focus + ", ");
			sb.append("tileMode=" + tileMode + ", ");
			sb.append("leftTile=" + leftTile + ", ");
			sb.append("topTile=" + topTile + ", ");
			sb.append("rightTile=" + rightTile + ", ");
			sb.append("bottomTile=" + bottomTile + ", ");
			sb.append("isRotate=" + rotate);
			return sb.toString();
		}
		
		@Override
		public boolean matches(PropertyValue value) {
			// Both fills' stop lists must be non-null because size() is called on them.
			if (value instanceof GradientFill) {
				GradientFill fill = (GradientFill) value;
				boolean isColorMatch = true;
				boolean isPositionMatch = true;
				// Entries are compared pairwise only when both list sizes agree; any size
				// difference makes the result false without inspecting entries.
				if (this.stopColors.size() == fill.stopColors.size() && this.stopPositions.size() == fill.stopPositions.size()) {
					for (int i = 0; i < stopColors.size(); i++) {
						if (!this.stopColors.get(i).matches(fill.stopColors.get(i))) {
							isColorMatch = false;
							break;
						}
					}
					for (int i = 0; i < stopPositions.size(); i++) {
						Float position = this.stopPositions.get(i);
						// Positions compare as boxed Floats with equals, so null pairs only with
						// null, 0.0f differs from -0.0f, and NaN equals NaN.
						if (position == null ? fill.stopPositions.get(i) != null
								: !position.equals(fill.stopPositions.get(i))) {
							isPositionMatch = false;
							break;
						}
					}
				} else {
					isColorMatch = false;
					isPositionMatch = false;
				}
				
				// The tile, mode and focus comparisons call matches on this fill's values, so
				// those fields must be set on this side.
				return super.matches(value)
					&& isColorMatch && isPositionMatch
					&& this.tileMode.matches(fill.tileMode)
					&& this.leftTile.matches(fill.leftTile)
					&& this.gradientColorType.matches(fill.gradientColorType)
					&& this.focus.matches(fill.focus)
					&& this.topTile.matches(fill.topTile)
					&& this.rightTile.matches(fill.rightTile)
					&& this.bottomTile.matches(fill.bottomTile);
			}
			return false;
		}
		
		/**
		 * Collects gradient settings before any fill exists; subclasses supply the concrete
		 * instance through create and extend build to set their own fields after super.build.
		 * Setters return the builder for chaining; leftTile, topTile, rightTile, bottomTile and
		 * rotate have no setter here and within this class are filled only by copyFrom.
		 */
		public static abstract class GradientBuilder<T extends GradientFill> {
			protected List<ColorValue> colors;
			protected List<Float> positions;
			
			protected EnumProperty<FillColorMode> gradientColorType;
			protected IntProperty focus;
			protected EnumProperty<TileMode> tileMode;
			protected Percentage leftTile;
			protected Percentage topTile;
			protected Percentage rightTile;
			protected Percentage bottomTile;
			protected Percentage opacity;
			protected BooleanValue rotate;
			
			public GradientBuilder() {
				// Both lists start empty so addColor and addPosition can append without null
				// checks; build later hands these same list objects to the fill.
				colors = new ArrayList<>();
				positions = new ArrayList<>();
			}
			
			public final GradientBuilder<T> addColor(ColorValue color) {
				colors.add(color);
				return this;
			}
			
			/**
			 * Positions are boxed and appended in call order, so the nth call pairs with the nth
			 * addColor.
			 */
			public final GradientBuilder<T> addPosition(float position) {
				positions.add(Float.valueOf(position));
				return this;
			}
			
			public final GradientBuilder<T> setGradientColorType(EnumProperty<FillColorMode> gradientColorType) {
				this.gradientColorType = gradientColorType;
				return this;
			}
			
			public final GradientBuilder<T> setFocus(IntProperty focus) {
				this.focus = focus;
				return this;
			}
			
			public final GradientBuilder<T> setTileMode(EnumProperty<TileMode> tileMode) {
				this.tileMode = tileMode;
				return this;
			}
			
			public final GradientBuilder<T> setOpacity(Percentage opacity) {
				this.opacity = opacity;
				return this;
			}
			
			public T build() {
				// Called once per build; every collected field is then assigned onto this instance
				// by reference.
				T fill = create();
				
				// The fill takes the builder's own lists, so calling addColor or addPosition on
				// this builder after build changes that fill's stops.
				fill.stopColors = colors;
				fill.stopPositions = positions;
				
				fill.focus = focus;
				fill.tileMode = tileMode;
				fill.leftTile = leftTile;
				fill.topTile = topTile;
				fill.rightTile = rightTile;
				fill.bottomTile = bottomTile;
				fill.opacity = opacity;
				fill.rotate = rotate;
				fill.gradientColorType = gradientColorType;
				
				// Only warns; the fill is returned regardless. Three colors with two positions log
				// "Colors 3 Positions 2"; equal counts below two, such as zero and zero, log the
				// entry size instead.
				if (fill.stopColors.size() != fill.stopPositions.size()) {
					Logger.warn("DocEditor: Gradient Different Size : Colors "
							+ fill.stopColors.size() + " Positions "
							+ fill.stopPositions.size());
				} else if (fill.stopColors.size() < 2
						|| fill.stopPositions.size() < 2) {
					Logger.warn("DocEditor: Gradient entry size : "
							+ fill.stopColors.size());
				}
				
				return fill;
			}
			
			/**
			 * Must return a fresh instance, since build overwrites all of its gradient fields.
			 */
			protected abstract T create();
			
			/**
			 * Appends rather than replaces: source colors and positions are added after any
			 * already collected, so only a fresh builder yields an exact copy. Each non-null
			 * source field replaces the builder's value with a copy, null source fields leave the
			 * builder's current values, and a null source does nothing.
			 */
			protected final void copyFrom(GradientFill from) throws CloneNotSupportedException {
				if (from != null) {
					if (from.stopColors != null) {
						for (ColorValue color : from.stopColors) {
							this.addColor(color.copy());
						}
					}
					if (from.stopPositions != null) {
						// Unboxing each Float here throws if the source list holds a null
						// position.
						for (float position : from.stopPositions) {
							this.addPosition(position);
						}
					}
					if (from.focus != null) { this.focus = from.focus.copy(); }
					if (from.tileMode != null) { this.tileMode = from.tileMode.copy(); }
					if (from.leftTile != null) { this.leftTile = from.leftTile.copy(); }
					if (from.topTile != null) { this.topTile = from.topTile.copy(); }
					if (from.rightTile != null) { this.rightTile = from.rightTile.copy(); }
					if (from.bottomTile != null) { this.bottomTile = from.bottomTile.copy(); }
					if (from.opacity != null) { this.opacity = from.opacity.copy(); }
					if (from.rotate != null) { this.rotate = from.rotate.copy(); }
					if (from.gradientColorType != null) {
						this.gradientColorType = from.gradientColorType.copy();
					}
					// Mirrors the checks in build but logs through Android's Log with a printed
					// stack trace showing the caller; it only reports and never stops the copy.
					if (this.colors.size() != this.positions.size()) {
						Log.i("DocEditor", "Gradient Different Size : Colors "
								+ this.colors.size() + " Positions "
								+ this.positions.size());
						new Throwable().printStackTrace();
					} else if (this.colors.size() < 2
							|| this.positions.size() < 2) {
						Log.i("DocEditor", "Gradient color size : "
								+ this.colors.size() + "Gradient position size : "
								+ this.positions.size());
						new Throwable().printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Adds an angle and a scale flag to the shared gradient fields; the protected constructor
	 * leaves creation outside this package to LinearGradientBuilder.
	 */
	public final static class LinearGradientFill extends GradientFill {
		/**
		 * The {@link Degree} property which indicate the degree for the gradient
		 */
		private Degree degree;
		/**
		 * The {@link BooleanValue} property which indicate if the color degree should scale
		 * with the shape
		 */
		private BooleanValue scaled;
		
		
		 protected LinearGradientFill() {
			
		}
		
		/**
		 * degree and scaled are public fields set directly and copied into the fill by reference
		 * after the shared build.
		 */
		public final static class LinearGradientBuilder extends GradientBuilder<LinearGradientFill>  {
			public Degree degree;
			public BooleanValue scaled;
			@Override
			protected final LinearGradientFill create() {
				return new LinearGradientFill();
			}
			
			@Override
			public final LinearGradientFill build() {
				LinearGradientFill fill = super.build();
				fill.degree = this.degree;
				fill.scaled = this.scaled;
				return fill;
			}
		}
		
		public final Degree getDegree() {
			return degree;
		}

		public final BooleanValue getScaled() {
			return scaled;
		}
		
		@Override
		public final boolean matches(PropertyValue value) {
			if (value instanceof LinearGradientFill) {
				LinearGradientFill fill = (LinearGradientFill)value;
				// degree and scaled on this fill must be set, since matches is called on them.
				return super.matches(value) 
						&& this.degree.matches(fill.degree)
						&& this.scaled.matches(fill.scaled);
			}
			return false;
		}
		
		@Override
		public final String toString() {
			return "LinearGradientFill: [" + super.toString() + ", degree=" + degree + ", scaled=" + scaled + "]";
		}
		
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// copyFrom duplicates the shared gradient fields, the two linear fields are copied
			// separately, and build runs the stop-count checks again, so a mismatched source is
			// reported twice, once by each.
			LinearGradientBuilder builder = new LinearGradientFill.LinearGradientBuilder();
			builder.copyFrom(this);
			
			if (this.degree != null) { builder.degree = this.degree.copy(); }
			if (this.scaled != null) { builder.scaled = this.scaled.copy(); }
			
			return builder.build();
		}
	}

	/**
	 * Adds a shape type and four edge offset percentages to the shared gradient fields.
	 */
	public final static class PathGradientFill extends GradientFill {
		private EnumProperty<ShapeType> shadeType;
		private Percentage leftOffset;
		private Percentage topOffset;
		private Percentage rightOffset;
		private Percentage bottomOffset;
		protected PathGradientFill() {

		}

		public final static class PathGradientBuilder extends
				GradientBuilder<PathGradientFill> {
			public EnumProperty<ShapeType> shadeType;
			public Percentage leftOffset;
			public Percentage topOffset;
			public Percentage rightOffset;
			public Percentage bottomOffset;

			@Override
			protected final PathGradientFill create() {
				return new PathGradientFill();
			}

			@Override
			public final PathGradientFill build() {
				// Runs the shared build, which calls create, then assigns the path-specific fields
				// by reference.
				PathGradientFill fill = super.build();
				fill.shadeType = this.shadeType;
				fill.leftOffset = this.leftOffset;
				fill.rightOffset = this.rightOffset;
				fill.topOffset = this.topOffset;
				fill.bottomOffset = this.bottomOffset;
				return fill;
			}
		}

		@Nonnull
		public final EnumProperty<ShapeType> getShadeType() {
			return shadeType;
		}

		@Nullable
		public final Percentage getLeftOffset() {
			return leftOffset;
		}

		@Nullable
		public final Percentage getTopOffset() {
			return topOffset;
		}

		@Nullable
		public final Percentage getRightOffset() {
			return rightOffset;
		}

		@Nullable
		public final Percentage getBottomOffset() {
			return bottomOffset;
		}

		@Override
		public final boolean matches(PropertyValue value) {
			if (value instanceof PathGradientFill) {
				PathGradientFill fill = (PathGradientFill) value;
				// matches is called on each field of this fill, so shadeType and all four offsets
				// must be set here for the comparison to complete.
				return super.matches(value) &&
					this.shadeType.matches(fill.shadeType) &&
					this.leftOffset.matches(fill.leftOffset) &&
					this.topOffset.matches(fill.topOffset) &&
					this.rightOffset.matches(fill.rightOffset) &&
					this.bottomOffset.matches(fill.bottomOffset);
			}
			return false;
		}

		@Override
		public final String toString() {
			return "PathGradientFill: [" + super.toString() + ", shadeType="
					+ shadeType + ", leftOffset=" + leftOffset + ", topOffset="
					+ topOffset + ", rightOffset=" + rightOffset
					+ ", bottomOffset" + bottomOffset + "]";
		}

		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// Same sequence as the linear copy: shared fields through copyFrom, then each non-null
			// path field copied onto the builder before build.
			PathGradientBuilder builder = new PathGradientFill.PathGradientBuilder();
			builder.copyFrom(this);

			if (this.shadeType != null) {
				builder.shadeType = this.shadeType.copy();
			}
			if (this.leftOffset != null) {
				builder.leftOffset = this.leftOffset.copy();
			}
			if (this.topOffset != null) {
				builder.topOffset = this.topOffset.copy();
			}
			if (this.rightOffset != null) {
				builder.rightOffset = this.rightOffset.copy();
			}
			if (this.bottomOffset != null) {
				builder.bottomOffset = this.bottomOffset.copy();
			}

			return builder.build();
		}
	}
	
	/**
	 * Two-color pattern chosen by patternId; this variant also defines hashCode, combining the
	 * background, foreground and pattern id hashes.
	 */
	public final static class PatternFill extends Fill {
		private IntProperty patternId;		
		private ColorValue bgColor;
		private ColorValue fgColor;
		
		public PatternFill(IntProperty id, ColorValue backColor, ColorValue foreColor) {
			this.patternId = id;
			this.bgColor = backColor;
			this.fgColor = foreColor;
		}
		
		public PatternFill(IntProperty id, ColorValue backColor, ColorValue foreColor, Percentage opacity) {
			super(opacity);
			this.patternId = id;
			this.bgColor = backColor;
			this.fgColor = foreColor;
		}
		
		public final IntProperty getPatternId() {
			return patternId;
		}

		public final ColorValue getBgColor() {
			return bgColor;
		}
		
		public final ColorValue getFgColor() {
			return fgColor;
		}

		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 1;
			// Null fields contribute 0; with all three null the result is ((1*31+0)*31+0)*31+0 =
			// 29791.
			result = prime * result + ((bgColor == null) ? 0 : bgColor.hashCode());
			result = prime * result + ((fgColor == null) ? 0 : fgColor.hashCode());
			result = prime * result + ((patternId == null) ? 0 : patternId.hashCode());
			return result;
		}

		@Override
		public final boolean matches(PropertyValue value) {
			// Each field is compared null-safely: null here matches only null there, otherwise the
			// field's own matches decides; the base opacity and rotate check applies first.
			return value instanceof PatternFill
					&& super.matches(value) 
					&& (this.bgColor == null ? ((PatternFill)value).bgColor == null : this.bgColor.matches(((PatternFill)value).bgColor))
					&& (this.fgColor == null ? ((PatternFill)value).fgColor == null : this.fgColor.matches(((PatternFill)value).fgColor))
					&& (this.patternId == null ? ((PatternFill)value).patternId == null : this.patternId.matches(((PatternFill)value).patternId));
		}
		
		@Override
		public final String toString() {
			return "PatternFill: [" + super.toString() +", patternId=" + patternId + ", bgColor=" + bgColor + ", fgColor=" + fgColor + "]";
		}
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// Parts are copied only when present and opacity goes through the four-argument
			// constructor; rotate has no constructor slot, so it is set afterwards.
			IntProperty id = this.patternId == null ? null : this.patternId.copy();
			ColorValue bgColorVal = this.bgColor == null ? null : this.bgColor.copy();
			ColorValue fgColorVal = this.fgColor == null ? null : this.fgColor.copy();
			Percentage op = this.opacity == null ? null : this.opacity.copy();
			
			PatternFill fill = new PatternFill(id, bgColorVal, fgColorVal, op);
			if (this.rotate != null) { fill.setRotate(this.rotate.copy()); }
			
			return fill;
		}
	}
	
	/**
	 * Image fill in one of two forms chosen by constructor: a tiled texture when given a
	 * TileProperty or a stretched picture when given a stretch bound; the unused form stays null.
	 */
	public final static class BlipFill extends Fill {
		
		private IntProperty id;
		private PercentageBound srcRect;
		private TileProperty tile;
		private PercentageBound stretch;
		
		private ColorValue fillColor;
		
		public BlipFill(@Nonnull IntProperty id, @Nonnull PercentageBound srcRect, @Nonnull TileProperty tile, 
				Percentage opacity, ColorValue fillColor) {
			super(opacity);
			this.id = id;
			this.srcRect = srcRect;
			this.tile = tile;
			this.fillColor = fillColor;
		}
		
		public BlipFill(@Nonnull IntProperty id, @Nonnull PercentageBound srcRect, @Nonnull PercentageBound stretch,
				Percentage opacity, ColorValue fillColor) {
			super(opacity);
			this.id = id;
			this.srcRect = srcRect;
			this.stretch = stretch;
			this.fillColor = fillColor;
		}
		
		public final IntProperty getId() {
			return id;
		}

		public final PercentageBound getSrcRect() {
			return srcRect;
		}

		public final PercentageBound getStretch() {
			return stretch;
		}
		
		public final TileProperty getTile() {
			return tile;
		}

		@Override
		public final String toString() {
			StringBuilder sb = new StringBuilder();
			// The label comes from whichever form is set, tile first; with neither set the result
			// is an empty string.
			if (this.tile != null) {
				sb.append("Texture: [");
				sb.append(super.toString() + ", ");
				sb.append("ID=" + id + ", ");
				sb.append("srcRect=" + srcRect + ", ");
				sb.append("tile=" + tile + ", ");
				sb.append("fillColor=" + fillColor);
				sb.append("]");
			} else if (this.stretch != null) {
				sb.append("Picture: [");
				sb.append(super.toString() + ", ");
				sb.append("ID=" + id + ", ");
				sb.append("srcRect=" + srcRect + ", ");
				sb.append("stretch=" + stretch + ", ");
				sb.append("fillColor=" + fillColor);
				sb.append("]");
			}
			
			return sb.toString();
		}

		@Override
		public final boolean matches(PropertyValue value) {
			if (value instanceof BlipFill) {
				BlipFill fill = (BlipFill) value;
				// The form is taken from the other fill: tiles are compared if it has a tile,
				// otherwise stretches, and false results when it has neither. Fields on this side
				// are called directly, so id, srcRect, fillColor and the chosen form must be set
				// here.
				if (fill.tile != null) {
					return super.matches(value)
							&& this.id.matches(fill.id)
							&& this.srcRect.matches(fill.srcRect)
							&& this.tile.matches(fill.tile)
							&& this.fillColor.matches(fill.fillColor);
				} else if (fill.stretch != null) {
					return super.matches(value)
							&& this.id.matches(fill.id)
							&& this.srcRect.matches(fill.srcRect)
							&& this.stretch.matches(fill.stretch)
							&& this.fillColor.matches(fill.fillColor);
				}
			}
			return false;
		}

		@Override
		public final BlipFill copy() throws CloneNotSupportedException {
			// Rebuilds through the same constructor form as the source; a fill with neither tile
			// nor stretch copies to null.
			BlipFill fill = null;
			if (tile != null) {
				IntProperty id = this.id == null ? null : this.id.copy();
				PercentageBound srcRect = this.srcRect == null ? null : this.srcRect.copy();
				TileProperty tile = this.tile.copy();
				Percentage opacity = this.opacity == null ? null : this.opacity.copy();
				ColorValue color = this.fillColor == null ? null : this.fillColor.copy();
				
				fill = new BlipFill(id, srcRect, tile, opacity, color);
				
				if (this.rotate != null) { fill.setRotate(this.rotate.copy()); }
			} else if (stretch != null) {
				IntProperty id = this.id == null ? null : this.id.copy();
				PercentageBound srcRect = this.srcRect == null ? null : this.srcRect.copy();
				PercentageBound stretch = this.stretch.copy();
				Percentage opacity = this.opacity == null ? null : this.opacity.copy();
				ColorValue color = this.fillColor == null ? null : this.fillColor.copy();
				
				fill = new BlipFill(id, srcRect, stretch, opacity, color);
				
				if (this.rotate != null) { fill.setRotate(this.rotate.copy()); }
			}
			return fill;
		}
	}
	
	/**
	 * Pairs a picture fill with a background fill of any kind; its constructors never set its own
	 * opacity or rotate.
	 */
	public final static class GroupFill extends Fill {
		private static final GroupFill EMPTY = new GroupFill();
		
		
		private BlipFill blipFill;
		private Fill backFill;
		
		public GroupFill() {
			
		}
		
		public GroupFill(BlipFill blipFill, Fill backFill) {
			this.blipFill = blipFill;
			this.backFill = backFill;
		}
		
		public final BlipFill getBlipFill() {
			return blipFill;
		}
		
		public final Fill getBackFill() {
			return backFill;
		}
		
		@Override
		public final boolean matches(PropertyValue value) {
			if (value instanceof GroupFill) {
				GroupFill fill = (GroupFill) value;
				
				// The base check uses this group's own opacity and rotate, then blipFill and
				// backFill are compared by calling matches on this group's values, so both must be
				// set.
				return super.matches(fill)
						&& this.blipFill.matches(fill.blipFill)
						&& this.backFill.matches(fill.backFill);
			}
			return false;
		}
		
		@Override
		public final String toString() {
			// Prints only the two inner fills, without the base opacity and rotate.
			String blipS = "{blipFill=" + blipFill + "}";
			String backS = "{backFill=" + backFill + "}";
			
			return "GroupFill: [" + blipS + backS + "]";
		}
		
		
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// Each inner fill is copied only when present; the group's own opacity and rotate are
			// not passed to the new instance.
			BlipFill blipFill = this.blipFill == null ? null : this.blipFill.copy();
			Fill backFill = this.backFill == null ? null : this.backFill.copy();
			
			return new GroupFill(blipFill, backFill);
		}
	}
	
	/**
	 * One shared anonymous fill whose isFollowText answers true; it carries only the base opacity
	 * and rotate.
	 */
	public static final Fill AUTO = new Fill() {
		@Override
		public final String toString() {
			return "AUTO_FILL: [" + super.toString() + ", isFollowText=true]";
		}
		
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			// The result is the shared AUTO object itself, so any setter later called on it
			// affects every holder of AUTO.
			Fill fill = AUTO;
			if (rotate != null) {
				fill.setRotate(rotate.copy());
			}
			
			if (opacity != null) {
				fill.setOpacity(opacity.copy());
			}
			
			return fill;
		}

		@Override
		public final boolean isFollowText() {
			return true;
		}
		
		@Override
		public final boolean matches(PropertyValue value) {
			// Accepts any Fill whose isFollowText is true once the base opacity and rotate match;
			// among the classes here only AUTO answers true.
			if (value instanceof Fill) {
				return super.matches(value) && ((Fill)value).isFollowText();
			}
			return false;
		}
	};
	
	/**
	 * Singleton for an explicit absence of fill; the private constructor means getInstance and
	 * copy hand out the same instance.
	 */
	public static class NoFill extends Fill {
		
		private static final NoFill INSTANCE = new NoFill();
		private NoFill() {
			
		}
		
		public static final NoFill getInstance() {
			return INSTANCE;
		}

		@Override
		public final boolean matches(PropertyValue otherValue) {
			// Identity comparison: only the singleton matches itself, and opacity and rotate are
			// not consulted.
			return this == otherValue;
		}
		
		@Override
		public String toString() {
			return "NoFill";
		}
		
		@Override
		public final Fill copy() throws CloneNotSupportedException {
			return INSTANCE;
		}
	}
	
	@Override
	public boolean matches(PropertyValue value) {
		if (value instanceof Fill) {
			// This fill's opacity and rotate must be non-null, since matches is called on them
			// directly.
			return this.opacity.matches(((Fill)value).opacity)
					&& this.rotate.matches(((Fill)value).rotate);
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Most variants embed this through super.toString to show the shared fields.
		return "fillOpacity=" + opacity + ", isRotate=" + rotate;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to each variant's copy, so clone can return null where SolidFill or BlipFill
		// copy would.
		return copy();
	}
	
	public abstract Fill copy() throws CloneNotSupportedException;
	
}
