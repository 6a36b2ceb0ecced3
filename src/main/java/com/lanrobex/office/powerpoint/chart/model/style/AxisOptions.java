/*
 * Holds the settings of one chart axis and answers the Axis queries from them. A nested abstract
 * builder gets the instance from its subclass's createInstance, fills fields through chained
 * setters and hands the instance out once from build. The queries read those fields. Visibility
 * and reversal look at property 1804 of fill and border. The format lookups fall back to a
 * PlotLayout when fill or border is null or equal to presetStyles. The coordinate comes from the
 * value source.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.Axis.AxisSide;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.LabelPosition;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.ScaleBounds;
import com.lanrobex.office.powerpoint.chart.ScaleMapper.TickMarkType;
import com.lanrobex.office.powerpoint.chart.ValueProvider;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.value.BoolValue;
import com.lanrobex.office.powerpoint.value.DefaultValue;
import com.lanrobex.office.powerpoint.value.IntValue;
import com.lanrobex.office.powerpoint.view.format.NumberFormat;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.lanrobex.office.powerpoint.attribute.AttributeValueParsers.presetStyles;

public class AxisOptions implements Axis {
	/**
	 * Both sizes are wrapped with IntValue.create in the constructor; majorSize is the value
	 * getAxisId returns.
	 */
	private IntValue minorSize;
	private IntValue majorSize;
	Property lineStyle;
	public LineProperties fill;
	public GeometryProperties textStyle;
	/**
	 * Starts false in the constructor and changes only through the builder's setVisible.
	 */
	BoolValue visible;
	/**
	 * Each builder yields one instance. Setters write straight into options and return this for
	 * chaining. After build the reference is null, so any later setter throws NullPointerException
	 * and a second build fails the checkNotNull.
	 */
	public abstract static class AxisOptionsBuilder<T extends AxisOptions>{
		protected T options;
		public AxisOptionsBuilder(int majorSize, int minorSize, AxisSide alignment){
			// createInstance runs from this constructor, before any field of a subclass builder is
			// assigned, so implementations should rely only on their arguments.
			options = createInstance(majorSize, minorSize, alignment);
		}
		public final AxisOptionsBuilder<T> setVisible(boolean visible){
			// Writes through the BoolValue created in the AxisOptions constructor rather than
			// replacing it; the tick and label setters below do the same with their DefaultValue
			// holders.
			options.visible.set(visible);
			return this;
		}
		public final AxisOptionsBuilder<T> setValueSource(ValueProvider valueSource){
			options.valueSource = valueSource;
			return this;
		}
		public final AxisOptionsBuilder<T> setOrientation(ScaleMapper orientation) {
			options.orientation = orientation;
			return this;
		}
		public final AxisOptionsBuilder<T> setLabelPlacement(LabelPosition labelPlacement) {
			options.labelPlacement.set(labelPlacement);
			return this;
		}
		public final AxisOptionsBuilder<T> setLineStyle(Property lineStyle){
			options.lineStyle = lineStyle;
			return this;
		}
		public final AxisOptionsBuilder<T> setFill(LineProperties fill){
			options.fill = fill;
			return this;
		}
		public final AxisOptionsBuilder<T> setMajorTick(TickMarkType majorTick){
			options.majorTick.set(majorTick);
			return this;
		}
		public final AxisOptionsBuilder<T> setBorderStyle(Property borderStyle){
			options.borderStyle = borderStyle;
			return this;
		}
		public final AxisOptionsBuilder<T> setBorder(LineProperties border){
			options.border = border;
			return this;
		}
		public final AxisOptionsBuilder<T> setShadow(LineProperties shadow){
			options.shadow = shadow;
			return this;
		}
		public final AxisOptionsBuilder<T> setMinorTick(TickMarkType minorTick){
			options.minorTick.set(minorTick);
			return this;
		}
		public final AxisOptionsBuilder<T> setFormatName(@Nonnull String formatName){
			// The string goes through NumberFormat.forCode; without this call the constructor's
			// General code stays in place.
			options.formatName = NumberFormat.forCode(formatName);
			return this;
		}
		public final AxisOptionsBuilder<T> setTextStyle(GeometryProperties textStyle){
			options.textStyle = textStyle;
			return this;
		}
		public final T build(){
			T result = checkNotNull(options);
			options = null;
			return result;
		}
		protected abstract T createInstance(int majorSize, int minorSize, AxisSide alignment);
	}
	ValueProvider valueSource;
	public ScaleMapper orientation;
	private DefaultValue<AxisSide> alignment;
	Property borderStyle;
	DefaultValue<LabelPosition> labelPlacement;
	DefaultValue<TickMarkType> majorTick;
	public LineProperties border;
	DefaultValue<TickMarkType> minorTick;
	NumberFormat formatName;
	LineProperties shadow;
	/**
	 * Returns the majorSize value given to the constructor.
	 */
	public final int getAxisId(){
		return majorSize.get();
	}
	@Override
	public final double getCoordinate(SeriesList seriesList) {
		// With no value source the axis sits at coordinate 0. Otherwise the provider computes it
		// from the series; for example, a ConstantValue of 3 gives 3.
		return valueSource == null ? 0 : valueSource.getValue(seriesList);
	}
	@Override
	public final boolean isVisible() {
		// True only when fill is set and its property 1804 is not an EmptyProperty; a null fill
		// gives false.
		if(fill != null){
			Property result = (Property) fill.getProperty(1804);
			if(result instanceof Property.EmptyProperty){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}
	public final TextPropertyReader getFillFormat(){
		return fill != null ? new TextPropertyReader(fill) : null;
	}
	@Override
	@Nullable
	public final PropertyValue getFormat(@Nullable PlotLayout plotLayout) {
		// A fill equal to presetStyles counts the same as no fill. In both cases the answer comes
		// from the layout's getCenter, or null when no layout is given; any other fill is wrapped
		// with PropertyValue.ofValue.
		LineProperties format = this.fill == null || this.fill.equals(presetStyles) ? null : this.fill;
		if (format == null) {
			return plotLayout == null ? null : plotLayout.getCenter();
		}else{
			return PropertyValue.ofValue(format);
		}
	}
	@Override
	@Nullable
	public final PropertyValue getLabelFormat(@Nullable PlotLayout plotLayout) {
		// Same fallback as getFormat, but on border and with the layout's getSize.
		LineProperties labelFormat = this.border == null || this.border.equals(presetStyles) ? null : this.border;
		if (labelFormat == null) {
			return plotLayout == null ? null : plotLayout.getSize();
		}else{
			return PropertyValue.ofValue(labelFormat);
		}
	}
	public final TickMarkType getMajorTick(){
		return majorTick.get();
	}
	public final TextPropertyReader getBorderFormat(){
		return border != null ? new TextPropertyReader(border) : null;
	}
	public final TextPropertyReader getShadowFormat(){
		return shadow != null ? new TextPropertyReader(shadow) : null;
	}
	public final TickMarkType getMinorTick(){
		return minorTick.get();
	}
	@Override
	public final boolean isReversed() {
		// Same test as isVisible, applied to border: reversed only when border is set and its
		// property 1804 is non-empty.
		if(border != null){
			Property result = (Property) border.getProperty(1804);
			if(result instanceof Property.EmptyProperty){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	}
	protected AxisOptions(int majorSize, int minorSize, AxisSide alignment){
		// The only route to the private constructor, and it always passes false for reverse.
		this(majorSize, minorSize, alignment, false);
	}
	private AxisOptions(int majorSize, int minorSize, AxisSide alignment, boolean reverse){
		this.majorSize = IntValue.create(majorSize);
		this.minorSize = IntValue.create(minorSize);
		this.alignment = DefaultValue.create(alignment, AxisSide.Left);
		visible = BoolValue.create(false);
		// Label placement and both tick marks start from null, with NextTo and Cross passed to
		// DefaultValue.create as the second argument.
		labelPlacement = DefaultValue.create(null, LabelPosition.NextTo);
		majorTick = DefaultValue.create(null, TickMarkType.Cross);
		minorTick = DefaultValue.create(null, TickMarkType.Cross);
		formatName = NumberFormat.forCode("General");
	}
	@Override
	public ScaleBounds getTickValues(SeriesList seriesList) {
		return null;
	}

}
