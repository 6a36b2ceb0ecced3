/*
 * Line chart shape holding formatting values, two axis ids and links to a primary and a secondary
 * line chart, all set by its nested Builder. Building runs down a chain: buildChartShape calls
 * this builder's buildShape, which calls buildLineChart. That calls
 * LineChartBase.Builder.buildShape, which runs the chart-shape builder's build, which makes the
 * instance through create. Each level copies its own fields on the way back. Besides its inherited
 * members, the built shape offers the two chart links and two lookups that pick the axis whose id
 * matches one of its ids.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Line chart that refers to its primary and secondary groups and to the axes whose id is one of
 * its two ids.
 */
public class LineChartShape extends LineChartBase {

	/**
	 * Assigned only by Builder.buildLineChart; the class has no setters.
	 */
	private Property lineFormat;
	private LineProperties effectFormat;
	private IntValue2 primaryAxisId;
	private IntValue2 secondaryAxisId;
	private IntValue2 labelFormat;
	private Property gridLine;
	private Property minorLine;
	private BooleanValue fillFormat;
	private BooleanValue minorFill;
	/**
	 * Both default to false when the builder leaves them unset, because the builder's fields are
	 * plain booleans.
	 */
	private boolean reversed;
	private boolean visible;
	private LineChartShape primaryChart;
	private LineChartShape secondaryChart;
	private LineProperties gridEffect;
	private LineProperties minorEffect;

	public LineChartShape(PresentationContext context, SequenceKey id, String name) {
		super(context, id, name);
	}

	public final LineChartShape getPrimaryChart() {
		return this.primaryChart;
	}

	public final LineChartShape getSecondaryChart() {
		return this.secondaryChart;
	}

	/**
	 * Throws when primaryAxisId is unset, so matching needs both ids to be set.
	 */
	private int getPrimaryAxisId() {
		if (this.primaryAxisId != null) {
			return this.primaryAxisId.getValue();
		} else {
			throw new RuntimeException("Axis id can't be empty");
		}
	}

	private int getSecondaryAxisId() {
		if (this.secondaryAxisId != null) {
			return this.secondaryAxisId.getValue();
		} else {
			throw new RuntimeException("Axis id can't be empty");
		}

	}

	/**
	 * Returns the last entry whose axis id matches one of this axis's ids.
	 */
	@Nullable
	public final CrossingAxis findMatchingValueAxis() {
		final List<CrossingAxis> s = this.valueAxes;
		if (this.valueAxes != null) {
			CrossingAxis groups = null;
			// Example: with ids 3 and 7 and value axes with ids 7, 3 and 5, the entry with id 3 is
			// returned because it is the last match.
			for (CrossingAxis g : s) {
				// Both ids are read inside the loop; if either is unset the search throws on the
				// first entry, even where the other id would match.
				if (this.getPrimaryAxisId() == g.getAxisId()
						|| this.getSecondaryAxisId() == g.getAxisId()) {
					groups = g;
				}
			}
			return groups;
		} else {
			return null;
		}
	}

	@Nullable
	public final CategoryAxis findMatchingCategoryAxis() {
		final List<CategoryAxis> g = this.categoryAxes;
		// Same rules as findMatchingValueAxis: null for a null list or no match, the last match
		// otherwise, and a throw while an id is unset.
		if (this.categoryAxes != null) {
			CategoryAxis groups = null;
			for (CategoryAxis g2 : g) {
				if (this.getPrimaryAxisId() == g2.getAxisId()
						|| this.getSecondaryAxisId() == g2.getAxisId()) {
					groups = g2;
				}
			}
			return groups;
		} else {
			return null;
		}
	}

	/**
	 * Extends the raw LineChartBase.Builder, so T is erased and buildShape is declared to return
	 * LineChartBase.
	 */
	public static final class Builder extends LineChartBase.Builder {

		public boolean visible;
		public Property lineFormat;
		public LineProperties effectFormat;
		public boolean reversed;
		public IntValue2 labelFormat;
		public Property gridLine;
		public Property minorLine;
		public BooleanValue fillFormat;
		public BooleanValue minorFill;
		public IntValue2 primaryAxisId;
		public IntValue2 secondaryAxisId;
		/**
		 * Private and set only through setPrimaryChart, unlike the other public builder fields.
		 */
		private LineChartShape primaryChart;
		public LineChartShape secondaryChart;
		public LineProperties gridEffect;
		public LineProperties minorEffect;

		public Builder(SequenceKey i, String name) {
			super(i, name);
		}

		/**
		 * Chainable. The link reaches a shape only through a later buildLineChart.
		 */
		public final Builder setPrimaryChart(LineChartShape chart) {
			this.primaryChart = chart;
			return this;
		}

		public final LineChartShape buildLineChart(PresentationContext info) {
			// super.build runs the LineChartBase copy first; the cast holds as newShape creates a
			// LineChartShape.
			LineChartShape a = (LineChartShape) super.buildShape(info);
			// Reference copies, so the shape shares these property objects with the builder. The
			// two booleans are copied by value.
			a.visible = this.visible;
			a.lineFormat = this.lineFormat;
			a.effectFormat = this.effectFormat;
			a.reversed = this.reversed;
			a.labelFormat = this.labelFormat;
			a.gridLine = this.gridLine;
			a.gridEffect = this.gridEffect;
			a.minorLine = this.minorLine;
			a.minorEffect = this.minorEffect;
			a.fillFormat = this.fillFormat;
			a.minorFill = this.minorFill;
			a.primaryAxisId = this.primaryAxisId;
			a.secondaryAxisId = this.secondaryAxisId;
			a.primaryChart = this.primaryChart;
			a.secondaryChart = this.secondaryChart;
			return a;
		}

		/**
		 * Returns a bare LineChartShape. Every field the builder holds is assigned afterwards, in
		 * LineChartBase.Builder.buildShape and then in buildLineChart.
		 */
		@Override
		protected final ShapeBase create(PresentationContext info, SequenceKey id,
				String name) {
			return new LineChartShape(info, id, name);
		}

		@Override
		public final LineChartBase buildShape(PresentationContext info) {
			return this.buildLineChart(info);
		}

	}

}
