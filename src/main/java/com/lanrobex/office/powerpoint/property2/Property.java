/*
 * Abstract base for compound property values and its nested kinds: fills, gradients, patterns,
 * color pairs, a single color reference and several singleton markers. Gradient and pattern values
 * are assembled through builders: newInstance in each concrete builder creates the right subclass,
 * the shared build copies stops, positions, shape and crop fields into it, and the subclass build
 * then adds its own fields. Each kind defines its own matches; UNSET, IdentityProperty and
 * EmptyProperty match only themselves by identity, while the others compare their parts.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.image.BitmapSource;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.style.enums.AnchorPosition;
import com.lanrobex.office.powerpoint.style.enums.GeometryKind;
import com.lanrobex.office.powerpoint.style.enums.GridDirection;
import com.lanrobex.office.powerpoint.style.enums.TileMode;

/**
 * The shared base class for properties
 */
public abstract class Property implements PropertyValue {

    /**
     * Sentinel for a property with no value; isUnset returns true here and false in the base
     * class, and it matches only itself.
     */
    public static final Property UNSET = new Property() {
        @Override
        public final boolean isUnset() {
            return true;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            return other == this;
        }
    };

    public boolean isUnset() {
        return false;
    }

    /**
     * Gradient with extra fill and color fields, created through GradientFillBuilder.
     */
    public static final class GradientFillProperty extends GradientProperty {

        public static final class GradientFillBuilder extends GradientProperty.GradientBuilder {

            /**
             * Public fields set directly on the builder before buildGradientFill; each stays null
             * if never assigned.
             */
            public ZeroIntValue fill;
            public BooleanValue color;


            @Override
            protected GradientProperty newInstance() {
                return new GradientFillProperty();
            }

            /**
             * super.build runs GradientBuilder.build, whose newInstance here gives a
             * GradientFillProperty, so the cast holds; the two extra fields are then copied over.
             */
            public GradientFillProperty buildGradientFill() {
                GradientFillProperty prop = (GradientFillProperty) super.build();
                prop.fill = this.fill;
                prop.color = this.color;

                return prop;
            }

            /**
             * Routes the generic build through buildGradientFill, so callers of build also get
             * fill and color set.
             */
            @Override
            public final GradientProperty build() {
                return this.buildGradientFill();
            }
        }

        private ZeroIntValue fill;
        private BooleanValue color;

        protected GradientFillProperty() {
        }

        @Override
        public final boolean matches(PropertyValue other) {
            return false;
        }

        public final ZeroIntValue getFill() {
            return this.fill;
        }

        public final BooleanValue getColor() {
            return this.color;
        }
    }

    /**
     * Gradient subclass adding a GeometryKind pattern and four IntValue edges, created through
     * PatternBuilder.
     */
    public static final class PatternProperty extends GradientProperty {

        public static final class PatternBuilder extends GradientProperty.GradientBuilder {

            public EnumProperty<GeometryKind> pattern;
            public IntValue left;
            public IntValue top;
            public IntValue right;
            public IntValue bottom;

            @Override
            protected GradientProperty newInstance() {
                return new PatternProperty();
            }

            /**
             * Same two-stage build as GradientFillBuilder: the shared fields come from
             * GradientBuilder.build, then the pattern and the four edges are copied, each null if
             * never set on the builder.
             */
            public PatternProperty buildPattern() {
                PatternProperty prop = (PatternProperty) super.build();
                prop.pattern = this.pattern;
                prop.left = this.left;
                prop.right = this.right;
                prop.top = this.top;
                prop.bottom = this.bottom;

                return prop;
            }

            @Override
            public final GradientProperty build() {
                return this.buildPattern();
            }
        }

        private EnumProperty<GeometryKind> pattern;
        private IntValue left;
        private IntValue top;
        private IntValue right;
        private IntValue bottom;

        protected PatternProperty() {
        }

        @Nonnull
        public final EnumProperty<GeometryKind> getPattern() {
            return this.pattern;
        }

        @Nullable
        public final IntValue getLeft() {
            return this.left;
        }

        @Nullable
        public final IntValue getTop() {
            return this.top;
        }

        @Nullable
        public final IntValue getRight() {
            return this.right;
        }

        @Nullable
        public final IntValue getBottom() {
            return this.bottom;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            return false;
        }
    }

    /**
     * Wraps a single color value.
     */
    public static final class ReferenceProperty extends Property {
        private ColorValue value;

        public ReferenceProperty(ColorValue value) {
            this.value = value;
        }

        public final ColorValue getValue() {
            return this.value;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            // Delegates to ColorValue.matches with the other property's color as receiver, so that
            // color must be non-null.
            return (other instanceof ReferenceProperty)
                    && ((ReferenceProperty) other).value
                    .matches(this.value);
        }
    }

    /**
     * Base for gradient-like values: color stops with their positions, a TileMode shape and four
     * crop insets, all filled in by a GradientBuilder.
     */
    public abstract static class GradientProperty extends Property {
        /**
         * Manages gradient builds of the various types
         */
        public abstract static class GradientBuilder<T extends GradientProperty> {
            /*
             * Internal Values until build
             * */
            protected EnumProperty<TileMode> shape;
            /**
             * Crop insets stay null unless their setters are called; build copies them as they
             * are.
             */
            protected IntValue cropLeft;
            protected IntValue cropTop;
            protected IntValue cropRight;
            protected IntValue cropBottom;

            /**
             * Stops and positions are parallel lists, position i belonging to stop i, which build
             * checks only by size.
             */
            protected List<ColorValue> stops = new ArrayList<ColorValue>();
            protected List<Integer> positions = new ArrayList<Integer>();

            /**
             * Each setter returns the builder so calls chain, as in
             * addStop(a).addPosition(x).addStop(b).addPosition(y).
             */
            public final GradientBuilder<T> addStop(ColorValue value) {
                stops.add(value);
                return this;
            }

            public final GradientBuilder<T> addPosition(int pos) {
                positions.add(pos);
                return this;
            }

            public final GradientBuilder<T> setShape(EnumProperty<TileMode> shape) {
                this.shape = shape;

                return this;
            }

            public final GradientBuilder<T> setCropLeft(IntValue left) {
                this.cropLeft = left;
                return this;
            }

            public final GradientBuilder<T> setCropTop(IntValue top) {
                this.cropTop = top;
                return this;
            }

            public final GradientBuilder<T> setCropRight(IntValue right) {
                this.cropRight = right;
                return this;
            }

            public final GradientBuilder<T> setCropBottom(IntValue bottom) {
                this.cropBottom = bottom;
                return this;
            }

            /**
             * Each concrete builder returns its own subclass here, which lets build fill a value
             * of the right type.
             */
            protected abstract T newInstance();

            /**
             * Copies the builder's fields into a fresh instance; the lists are handed over, not
             * copied, so stops or positions added to the builder after build also appear in the
             * built property, and a second build shares the same lists.
             */
            public T build() {
                T prop = newInstance();
                prop.stops = stops;
                prop.positions = positions;
                prop.shape = shape;
                prop.cropLeft = cropLeft;
                prop.cropTop = cropTop;
                prop.cropRight = cropRight;
                prop.cropBottom = cropBottom;

                // Size problems are only logged: 3 stops with 2 positions logs the mismatch, 1
                // stop with 1 position logs the short entry count, and 0 with 0 also takes the
                // second branch; the property is returned in every case.
                if (prop.stops.size() != prop.positions.size()) {
                    Logger.warn("Gradient Different Size : C " + prop.stops.size() + " P " + prop.positions.size());
                } else if (prop.stops.size() < 2) {
                    Logger.warn("Gradient entry size : " + prop.stops.size());
                }
                return prop;
            }
        }

        /**
         * A list of the ColorValues that map to the positions.
         */
        protected List<ColorValue> stops;

        /**
         * A list of positions indicating the location on the
         * corresponding color on the path.
         */
        protected List<Integer> positions;

        protected EnumProperty<TileMode> shape;
        protected IntValue cropLeft;
        protected IntValue cropTop;
        protected IntValue cropRight;
        protected IntValue cropBottom;


        protected GradientProperty() {
        }

        public final List<ColorValue> getStops() {
            return stops;
        }

        public final List<Integer> getPositions() {
            return positions;
        }

        public final IntValue getCropLeft() {
            return cropLeft;
        }

        public final IntValue getCropTop() {
            return cropTop;
        }

        public final IntValue getCropRight() {
            return cropRight;
        }

        public final IntValue getCropBottom() {
            return cropBottom;
        }

    }

    /**
     * Fill described by a SequenceKey paint and a start point plus an end point, a TextInsets
     * geometry, or both.
     */
    public static final class FillProperty extends Property {
        private SequenceKey paint;
        private Coordinate startPoint;
        private Coordinate endPoint;
        private TextInsets geometry;

        private boolean useDefaults = false;

        public FillProperty(@Nonnull SequenceKey paint, @Nonnull Coordinate startPoint,
                            @Nonnull Coordinate endPoint) {
            this.paint = paint;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        public FillProperty(@Nonnull SequenceKey paint, @Nonnull Coordinate startPoint,
                            @Nonnull Coordinate endPoint, byte variant) {
            this.paint = paint;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        /**
         * Sets both the end point and a default geometry built from fixed values, so when another
         * fill is matched against this one, the geometry branch is taken and end points are not
         * compared.
         */
        public FillProperty(@Nonnull SequenceKey paint, @Nonnull Coordinate startPoint,
                            @Nonnull Coordinate endPoint, boolean useDefaults) {
            this.paint = paint;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.useDefaults = true;
            geometry = new TextInsets(EnumProperty.of(AnchorPosition.TopLeft), EnumProperty.of(GridDirection.None),
                    IntValue.of(100000), IntValue.of(100000), SizeValue.of(2, 0), SizeValue.of(2, 0));
        }


        /**
         * endPoint stays null here, so this fill matches no fill that has an end point but no
         * geometry.
         */
        public FillProperty(@Nonnull SequenceKey paint, @Nonnull Coordinate startPoint,
                            @Nonnull TextInsets geometry) {
            this.paint = paint;
            this.startPoint = startPoint;
            this.geometry = geometry;
        }

        public final SequenceKey getPaint() {
            return this.paint;
        }

        public final Coordinate getStartPoint() {
            return this.startPoint;
        }

        public final Coordinate getEndPoint() {
            return this.endPoint;
        }

        public final TextInsets getGeometry() {
            return this.geometry;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            if (!(other instanceof FillProperty)) {
                return false;
            }

            FillProperty f = ((FillProperty) other);
            // When the other fill has geometry, this fill's geometry must be non-null too, or
            // there is no match.
            if (f.geometry != null) {
                // The branch is chosen by the other fill's fields, not this one's; paint is
                // compared with equals, points and geometry with matches.
                return this.paint.equals(f.paint)
                        && this.startPoint.matches(f.startPoint)
                        && this.geometry != null
                        && this.geometry.matches(f.geometry);
            } else if (f.endPoint != null) {
                // The other fill has no geometry but has an end point: paint, start and end points
                // must match, and this fill needs an end point too.
                return this.paint.equals(f.paint)
                        && this.startPoint.matches(f.startPoint)
                        && this.endPoint != null
                        && this.endPoint.matches(f.endPoint);
            }

            // A fill with neither geometry nor end point never matches, not even an identical one.
            return false;
        }
    }

    /**
     * A pair of colors together with their color space.
     */
    public static final class ColorPairProperty extends Property {
        private BitmapSource colorSpace;
        private ColorValue first;
        private ColorValue second;

        public ColorPairProperty(BitmapSource colorSpace, ColorValue first,
                                 ColorValue second) {
            this.colorSpace = colorSpace;
            this.first = first;
            this.second = second;
        }

        public ColorPairProperty(BitmapSource colorSpace, ColorValue first,
                                 ColorValue second, byte variant) {
            this.colorSpace = colorSpace;
            this.first = first;
            this.second = second;
        }

        public final BitmapSource getColorSpace() {
            return this.colorSpace;
        }

        public final ColorValue getFirst() {
            return this.first;
        }

        public final ColorValue getSecond() {
            return this.second;
        }

        /**
         * Combines first, second and colorSpace with the usual multiply-by-31 scheme, counting a
         * null field as 0.
         */
        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((this.first == null) ? 0 : this.first.hashCode());
            result = prime * result
                    + ((this.second == null) ? 0 : this.second.hashCode());
            result = prime * result
                    + ((this.colorSpace != null) ? this.colorSpace.hashCode()
                    : 0);
            return result;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            // Any value that is not a ColorPairProperty does not match.
            if (!(other instanceof ColorPairProperty)) {
                return false;
            }
            ColorPairProperty p = (ColorPairProperty) other;
            // Colors compare through matches, with null equal only to null, while colorSpace must
            // be the very same object.
            return (this.first == null ? p.first == null : this.first
                    .matches(p.first))
                    && (this.second == null ? p.second == null : this.second
                    .matches(p.second))
                    && this.colorSpace == p.colorSpace;
        }
    }

    /**
     * Singleton marker that matches only its own instance, by identity.
     */
    public static final class IdentityProperty extends Property {
        private static final IdentityProperty INSTANCE = new IdentityProperty();

        public static final IdentityProperty getInstance() {
            return INSTANCE;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            return this == other;
        }
    }

    /**
     * Singleton with a private constructor, reached through getInstance and matched only by
     * identity; LineProperties uses it as the default at id 1804.
     */
    public static class EmptyProperty extends Property {
        private static final EmptyProperty INSTANCE = new EmptyProperty();

        private EmptyProperty() {
        }

        public static final EmptyProperty getInstance() {
            return INSTANCE;
        }

        @Override
        public final boolean matches(PropertyValue other) {
            return this == other;
        }
    }
}
