/*
 * Lays out a matrix equation as a grid: the constructor wraps each row in a MathGroup, keeps the
 * cells of the first columns in cells, and runs layout at once. measureChildren sizes the grid
 * from the largest cell in each row and column, with one text line height as the gap between
 * columns. arrangeChildren then positions each cell within its slot, and draw paints the cells
 * only, not the row boxes.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Equation;
import com.lanrobex.office.powerpoint.math.element.PropertyHolder;
import com.lanrobex.office.powerpoint.math.element.Row;
import com.lanrobex.office.powerpoint.math.props.Justification;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class MathMatrix extends Box {
	private Equation matrix;
	private int rows;
	private int columns;
	private Justification alignment;

	private Box[][] cells;

	public MathMatrix(Equation matrix, Metrics renderContext,
			ColorScheme styleContext, int level, MathKind mathStyle) {
		super(renderContext, styleContext, level, mathStyle);
		this.matrix = matrix;

		this.rows = this.matrix.getRows().size();
		// Only the first property set is read, so at least one must exist; count defaults to 1 and
		// is clamped at 0, and mcJc defaults to center.
		PropertyHolder propSet = this.matrix.getPropSets().get(0);
		PropertyValue prop = PropertyHolder.getProp(propSet.props, "count");
		this.columns = Math.max(0,
				(prop != null ? (IntValue2) prop : IntValue2.of(1)).getValue());
		prop = PropertyHolder.getProp(propSet.props, "mcJc");
		prop = (prop != null ? (EnumProperty) prop : EnumProperty
				.<Justification> of(Justification.center));
		this.alignment = (Justification) ((EnumProperty) prop).getValue();
		for (Row row : this.matrix.getRows()) {
			addChild(new MathGroup(row, renderContext, styleContext, level,
					mathStyle));
		}

		int rows = getChildCount();
		this.rows = rows;
		// Columns shrink to the shortest row so every slot in cells is filled: count 3 with rows
		// of 3 and 2 parts gives 2 columns, leaving the first row's third part out of the grid.
		for (int r = 0; r != rows; r++) {
			this.columns = Math.min(this.columns, getChild(r).getChildCount());
		}
		this.cells = new Box[this.rows][this.columns];
		for (int r = 0; r != rows; r++) {
			MathGroup row = (MathGroup) getChild(r);
			for (int c = 0; c != this.columns; c++) {
				this.cells[r][c] = row.getChild(c);
			}
		}

		layout();
	}

	@Override
	public final void draw(float x, float y, Canvas canvas) {
		for (int r = 0; r != this.rows; r++) {
			for (int c = 0; c != this.columns; c++) {
				Box b = this.cells[r][c];
				b.draw(b.x + x, b.y + y, canvas);
			}
		}
	}

	@Override
	public final void measureChildren() {
		// Cells are laid out directly rather than through their row boxes, and height adds onto
		// the zero that layout set: rows whose tallest cells are 20 and 30 give 50.
		for (int r = 0; r != this.rows; r++) {
			for (int c = 0; c != this.columns; c++) {
				this.cells[r][c].layout();
			}
		}
		for (int r = 0; r != this.rows; r++) {
			this.height += rowHeight(r);
		}
		if (this.matrix.getProps() != null
				&& this.matrix.getProps().base != null) {
			applyTextStyle(this.matrix.getProps().base, this.styleContext,
					this.level, this.mathStyle);
		}
		// The gap between columns is the line height for the matrix's base style, or for the
		// measurer's earlier settings when there is no base; three columns get two gaps.
		float colSpace = textRenderer.getLineHeight();
		for (int c = 0; c != this.columns; c++) {
			this.width += columnWidth(c);
			if (c != this.columns - 1) {
				this.width += colSpace;
			}
		}
		// y is 0 here after layout, so the split sits at height / 2 shifted by the measurer's
		// bottom; ascent takes the rest, keeping ascent + descent equal to height.
		this.descent = this.y + this.height / 2.0f
				- textRenderer.getBottom();
		this.ascent = this.height - this.descent;
	}

	@Override
	public final void arrangeChildren() {
		if (this.matrix.getProps() != null
				&& this.matrix.getProps().base != null) {
			applyTextStyle(this.matrix.getProps().base, this.styleContext,
					this.level, this.mathStyle);
		}
		float colSpace = textRenderer.getLineHeight();
		float startX = this.x;
		float currY = this.y;
		// Each cell is centered in its column width and row height: in a 40-wide column a 20-wide
		// cell starts 10 past the column's left edge. currX goes back to startX after the last
		// column of each row.
		if (Justification.center == this.alignment) {
			float currX = startX;
			for (int r = 0; r != this.rows; r++) {
				for (int c = 0; c != this.columns; c++) {
					Box cell = this.cells[r][c];
					float cWidth = columnWidth(c);
					float rHeight = rowHeight(r);
					cell.setX(cWidth / 2.0f + currX - cell.getWidth() / 2.0f);
					currX += cWidth + colSpace;
					cell.setY(rHeight / 2.0f + currY - cell.getHeight() / 2.0f);
					if (c == this.columns - 1) {
						currY += rHeight;
						currX = startX;
					}
				}
			}
		} else if (Justification.left == this.alignment) {
		} else if (Justification.right == this.alignment) {
		}
	}

	/**
	 * Widest cell in the column across all rows; 0 when there are no rows.
	 */
	private float columnWidth(int col) {
		float rv = 0.0f;
		for (int r = 0; r != this.rows; r++) {
			if (rv < this.cells[r][col].getWidth()) {
				rv = this.cells[r][col].getWidth();
			}
		}
		return rv;
	}

	/**
	 * Tallest cell in the row across all columns; 0 when there are no columns.
	 */
	private float rowHeight(int row) {
		float rv = 0.0f;
		for (int c = 0; c != this.columns; c++) {
			if (rv < this.cells[row][c].getHeight()) {
				rv = this.cells[row][c].getHeight();
			}
		}
		return rv;
	}
}
