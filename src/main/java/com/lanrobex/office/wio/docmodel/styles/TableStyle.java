package com.lanrobex.office.wio.docmodel.styles;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.IndexRemapper;

import java.io.Serializable;

/**
 * This class stores the definition of a table-style.<br>
 * All style properties defined in this class are optional.
 */
public class TableStyle extends Style {
	/**
	 * The <code>TableBorders</code> of the odd and even column bands of the table style.
	 * 
	 * @see #getColumnBand1Style()
	 * @see #getColumnBand2Style()
	 */
	private TableBorders columnBandStyles[] = new TableBorders[2];

	/**
	 * A <code> TableBorders</code> that specifies the properties for the conditional formatting of the top left cell in the table style.
	 */
	private TableBorders cornerStyle;

	/**
	 * The indexed conditional <code>TableBorders</code> of the table style.
	 * 
	 * @see #getConditionalStyle(int)
	 */
	private TableBorders[] conditionalStyles = new TableBorders[4];

	/**
	 * A <code>TableBorders</code> that specifies the properties for the first column conditional formatting of the table style.
	 * 
	 * @see #getFirstColumnStyle()
	 */
	private TableBorders firstColumnStyle;

	/**
	 * A <code>TableBorders</code> that specifies the properties for the first row conditional formatting of the table style.
	 * 
	 * @see #getFirstRowStyle()
	 */
	private TableBorders firstRowStyle;

	/**
	 * A <code>TableBorders</code> that specifies the properties for the last column conditional formatting of the table style.
	 * 
	 * @see #getLastColumnStyle()
	 */
	private TableBorders lastColumnStyle;

	/**
	 * A <code>TableBorders</code> that specifies the properties for the last row conditional formatting of the table style.
	 * 
	 * @see #getLastRowStyle()
	 */
	private TableBorders lastRowStyle;

	/**
	 * The <code>TableBorders</code> of the odd and even row bands of the table style.
	 * 
	 * @see #getRowBand1Style()
	 * @see #getRowBand2Style()
	 */
	private TableBorders[] rowBandStyles = new TableBorders[2];

	/**
	 * The number of columns on which the {@link #getColumnBand1Style()} and {@link #getColumnBand2Style()} will operate.
	 */
	private int columnCount;

	/**
	 * The number of rows on which the {@link #getRowBand1Style()} and {@link #getRowBand2Style()} will operate.
	 */
	private int rowCount;

	/**
	 * A <code>TableBorders</code> that specifies the whole table formatting for the table style.
	 * 
	 * @see #getWholeTableStyle()
	 */
	public TableBorders wholeTableStyle = new TableBorders ();

	/**
	 * Gets the conditional formatting at a specified index.
	 * 
	 * @param index
	 *            Conditional style index.
	 * @return The conditional formatting at the index.
	 * @throws AssertionError
	 *             if the index is out of the range [0..3].
	 */
	public final TableBorders getConditionalStyle (int index) {
		if (index >= 0 && index < 4) {
			return conditionalStyles[index];
		}
		else{
			// Thrown unconditionally on a bad index, not through an assert statement.
			throw new AssertionError();
		}
	}

	/**
	 * Gets the description of the condition formatting for an odd numbered column band.
	 * 
	 * @return The description of the condition formatting for the odd numbered column band.
	 */
	public final TableBorders getColumnBand1Style () {
		return columnBandStyles[0];
	}

	/**
	 * Gets the description of the formatting for an odd numbered row band.
	 * 
	 * @return The description of the formatting for an odd numbered row band.
	 */
	public final TableBorders getRowBand1Style () {
		return rowBandStyles[0];
	}

	/**
	 * Gets the description of the formatting for the first row of a table.
	 * 
	 * @return The description of the formatting for the first row of a table.
	 */
	public final TableBorders getFirstRowStyle () {
		return firstRowStyle;
	}

	/**
	 * Gets the description of the formatting for last row of a table.
	 * 
	 * @return The description of the formatting for last row of a table.
	 */
	public final TableBorders getLastRowStyle () {
		return lastRowStyle;
	}

	/**
	 * Gets the description of formatting for the first column of a table.
	 * 
	 * @return The description of formatting for the first column of a table.
	 */
	public final TableBorders getFirstColumnStyle () {
		return firstColumnStyle;
	}

	/**
	 * Gets the description of formatting for last column of a table.
	 * 
	 * @return The description of formatting for last column of a table.
	 */
	public final TableBorders getLastColumnStyle () {
		return lastColumnStyle;
	}

	/**
	 * Gets the description of the condition formatting for an even numbered column band.
	 * 
	 * @return The description of the condition formatting for the even numbered column band.
	 */
	public final TableBorders getColumnBand2Style () {
		return columnBandStyles[1];
	}

	/**
	 * Gets the description of the formatting for an even numbered row band.
	 * 
	 * @return The description of the formatting for an even numbered row band.
	 */
	public final TableBorders getRowBand2Style () {
		return rowBandStyles[1];
	}

	@Override
	public final int getStyleType () {
		return 2;
	}

	public final TableBorders getWholeTableStyle () {
		return wholeTableStyle;
	}

	@Override
	public final void writeTo (IndexRemapper remapper) {
		// Remaps the base index first, then the borders of each region listed here. The row bands,
		// column bands and conditional styles are visited in their arrays.
		super.writeTo (remapper);
		writeBorders (wholeTableStyle, remapper);
		writeBorders (cornerStyle, remapper);
		writeBorders (lastRowStyle, remapper);
		writeBorders (lastColumnStyle, remapper);
		writeBorders (firstRowStyle, remapper);
		writeBorders (firstColumnStyle, remapper);
		// Band slots that were never set are null and are skipped by writeBorders.
		for (TableBorders bo : rowBandStyles) {
			writeBorders (bo, remapper);
		}
		for (TableBorders bo : columnBandStyles) {
			writeBorders (bo, remapper);
		}
		for (TableBorders bo : conditionalStyles) {
			writeBorders (bo, remapper);
		}
	}

	/**
	 * A null borders object is skipped entirely. Its individual property sets may also be null and
	 * are passed on as is.
	 */
	private static void writeBorders (TableBorders borders, IndexRemapper remapper) {

		if (borders != null) {

			remapper.remapProperties (borders.right);
			remapper.remapProperties (borders.left);

			remapper.remapProperties (borders.getInside ());
			remapper.remapProperties (borders.getBottom ());
			remapper.remapProperties (borders.getTop ());
			
		}

	}

	public TableStyle () {

	}

	/**
	 * Sets the conditional formatting at a specified index.
	 * 
	 * @param index
	 *            Conditional style index.
	 * @param value
	 *            The conditional formatting.
	 * @throws AssertionError
	 *             if the index is out of the range [0..3].
	 */
	public final void setConditionalStyle (int index, TableBorders value) {
		if (index >= 0 && index < 4) {
			conditionalStyles[index] = value;
		}
		else{
			throw new AssertionError();
		}
	}

	/**
	 * Sets the description of the condition formatting for an odd numbered column band.
	 * 
	 * @param value
	 *            A description of the condition formatting for the odd numbered column band.
	 */
	public final void setColumnBand1Style (TableBorders value) {
		columnBandStyles[0] = value;
	}

	/**
	 * Sets the description of the formatting for an odd numbered row band.
	 * 
	 * @param value
	 *            A description of the formatting for an odd numbered row band.
	 */
	public final void setRowBand1Style (TableBorders value) {
		rowBandStyles[0] = value;
	}

	/**
	 * Sets the number of columns on which the {@link #getColumnBand1Style()} and {@link #getColumnBand2Style()} will operate.
	 * 
	 * @param value
	 *            Then number of columns.
	 */
	public final void setColumnCount (int value) {
		columnCount = value;
	}

	/**
	 * Sets the description of the formatting for the first row of a table.
	 * 
	 * @param value
	 *            A description of the formatting for the first row of a table.
	 */
	public final void setFirstRowStyle (TableBorders value) {
		firstRowStyle = value;
	}

	/**
	 * Sets the description of the formatting for last row of a table.
	 * 
	 * @param value
	 *            A description of the formatting for last row of a table.
	 */
	public final void setLastRowStyle (TableBorders value) {
		lastRowStyle = value;
	}

	/**
	 * Sets the description of formatting for the first column of a table.
	 * 
	 * @param value
	 *            A description of formatting for the first column of a table.
	 */
	public final void setFirstColumnStyle (TableBorders value) {
		firstColumnStyle = value;
	}

	/**
	 * Sets the number of rows on which the {@link #getRowBand1Style()} and {@link #getRowBand2Style()} will operate.
	 * 
	 * @param value
	 *            The number of rows.
	 */
	public final void setRowCount (int value) {
		rowCount = value;
	}

	/**
	 * Sets the description of formatting for last column of a table.
	 * 
	 * @param value
	 *            A description of formatting for last column of a table.
	 */
	public final void setLastColumnStyle (TableBorders value) {
		lastColumnStyle = value;
	}

	/**
	 * Sets the description of the condition formatting for an even numbered column band.
	 * 
	 * @param value
	 *            A description of the condition formatting for the even numbered column band.
	 */
	public final void setColumnBand2Style (TableBorders value) {
		columnBandStyles[1] = value;
	}

	/**
	 * Sets the description of the formatting for an even numbered row band.
	 * 
	 * @param value
	 *            A description of the formatting for an even numbered row band.
	 */
	public final void setRowBand2Style (TableBorders value) {
		rowBandStyles[1] = value;
	}

	/**
	 * Sets the description of the condition formatting for the top left cell in the table.
	 * 
	 * @param value
	 *            A description of the condition formatting for the top left cell in the table.
	 */
	public final void setCornerStyle (TableBorders value) {
		cornerStyle = value;
	}

	/**
	 * Sets a description of the whole table style.
	 * 
	 * @param value
	 *            A description of the whole table style.
	 */
	public final void setWholeTableStyle (TableBorders value) {
		wholeTableStyle = value;
	}

	/**
	 * Stores all style information needed for applying a table conditional format.<br>
	 */
	public final static class TableBorders implements Serializable {

		/**
		 * The inside borders of this table condition rendering format.
		 */
		public BasePropertySet inside;
		/**
		 * The top border of this table condition rendering format.
		 */
		BasePropertySet top;
		/**
		 * The left border of this table condition rendering format.
		 */
		BasePropertySet left;
		/**
		 * The right border of this table condition rendering format.
		 */
		BasePropertySet right;
		/**
		 * The bottom border of this table condition rendering format.
		 */
		BasePropertySet bottom;

		public final BasePropertySet getTop () {
			return top;
		}

		public final BasePropertySet getBottom () {
			return bottom;
		}

		public final BasePropertySet getInside () {
			return inside;
		}

		public final void setTop (BasePropertySet top) {
			this.top = top;
		}

		public final void setLeft (BasePropertySet left) {
			this.left = left;
		}

		public final void setBottom (BasePropertySet bottom) {
			this.bottom = bottom;
		}

		public final void setRight (BasePropertySet right) {
			this.right = right;
		}

		public final void setInside (BasePropertySet inside) {
			this.inside = inside;
		}

	}

}
