/*
 * Lays out a table as one span: cells sit in a flat list, and a per-row table of cell indices
 * groups them into rows. addCell inserts at an insertion cursor, into the open row or, once
 * splitRow has closed it, into a new row; splitRow may instead split the row at the cursor. Width
 * is the widest row, height the sum of row heights set by updateRowHeight after prepareRows, and
 * length the sum of cell lengths, cached in total and per row. CellCursor walks cells while
 * tracking text offsets, and computeMergeStates groups vertically merged cells into shared
 * IndexList ranges.
 */
package com.lanrobex.office.powerpoint.view.layout;

import com.google.common.base.Preconditions;
import com.lanrobex.office.boxes.IntBox;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleRecord;
import com.lanrobex.office.powerpoint.style.enums.MergeType;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;

import java.util.ListIterator;
import java.util.Vector;

public final class TableLayout extends TextSpan{

	
	/**
	 * Total text length of all cells, not a height; -1 means unknown, addCell resets it and
	 * CellCursor.set adjusts it.
	 */
	int cachedHeight = -1;
	/**
	 * Widest row width; -1 means getWidth must recompute it.
	 */
	int cachedWidth = -1;
	
	int rowCount;
	/**
	 * For each row, the indices into cells of its cells in order; findRow and offsetBefore rely on
	 * each row's first entry, and on those starts rising from row to row.
	 */
	private int[][] rowCells;

	/**
	 * Indexed by row, not column: each entry is that row's summed cell width, with -1 marking it
	 * stale for getWidth.
	 */
	int [] columnWidths;
	private int[] rowHeights;
	/**
	 * Per-row sum of cell lengths used by offsetBefore; -1 means unknown, and a stored 0 is
	 * recomputed as well.
	 */
	private int [] cachedRowHeights;
	protected Vector<TableCell> cells;

	/**
	 * Every merge group built by computeMergeStates; created on first use, so it stays null while
	 * there are no merges.
	 */
	protected Vector<IndexList> mergedRanges;
	
	/**
	 * True when the next addCell must start a new row instead of joining the current one.
	 */
	protected boolean rowClosed = true;
	/**
	 * Cell index where the next addCell inserts; after plain appends it equals the number of
	 * cells.
	 */
	protected int cursor = 0;
	public TableLayout() {
		
	}
	
	/**
	 * Ascending list of cell indices forming one merge group, starting with the group's first
	 * cell.
	 */
	public final class IndexList {
		protected Vector<Integer> indices = new Vector<Integer>();

		public IndexList(int index) {
			indices.add(index);
		}

		/**
		 * Binary search for the position of the first entry not below index, or -1 when every
		 * entry is smaller. Example on [2,5,9]: 6 gives 2, 1 gives 0, 10 gives -1.
		 */
		private int searchIndex(int index) {
			int size = indices.size();
			int upper = size - 1;
			int lower = 0;
			int pivot;

			while (upper - lower > 1) {
				pivot = (upper + lower) / 2;
				int current = indices.get(pivot);
				if (current > index) {
					upper = pivot;
				} else if (current < index) {
					lower = pivot;
				} else {
					lower = pivot;
					break;
				}

				if (lower >= upper) {
					lower = pivot;
					break;
				}
			}

			pivot = lower;

			if (indices.get(pivot) < index) {
				if (indices.get(upper) < index) {
					pivot = -1;
				} else {
					pivot = upper;
				}

			}

			return pivot;

		}

		/**
		 * Inserting at the searched position keeps the list sorted, and -1 sends the largest index
		 * to the end. Example: adding 6 to [2,5,9] gives [2,5,6,9].
		 */
		public final void addIndex(int index) {
			int loc = searchIndex(index);
			if (loc != -1) {
				indices.insertElementAt(index, loc);
			} else {
				indices.add(index);
			}

		}

		public final int first() {
			return indices.get(0);
		}

		public final int last() {
			return indices.get(indices.size() - 1);
		}

		/**
		 * Adds offset to every entry from the first one at or above startIndex. Example: [2,5,9]
		 * shifted from 5 by 1 becomes [2,6,10].
		 */
		protected final void shiftIndices(int startIndex, int offset) {
			int idx = searchIndex(startIndex);
			if (idx != -1) {
				int size = indices.size();
				for (int i = idx; i < size; i++) {
					int v = indices.get(i) + offset;
					indices.set(i, v);
				}
			}
		}

	}

	/**
	 * Walks the cells in order while tracking the text offset where the current cell starts; state
	 * is 0 before any cell is returned, 1 after next and 2 after previous or cellAt, and lastIndex
	 * names the cell that set and invalidate act on.
	 */
	public final class CellCursor implements SpanIterator {
		private int state = 0;
		protected int index; // of next element
		private ListIterator<TableCell> cellIterator;
		protected int offset; // of next element
		protected int pendingLength;
		protected int lastLength;
		private int lastIndex = -1;

		/**
		 * Starts before cell nextIndex, with offset equal to the total length of the cells before
		 * it.
		 */
		protected CellCursor(int nextIndex) {
			synchronized (TableLayout.this) {
				index = nextIndex;
				cellIterator = TableLayout.this.cells.listIterator(nextIndex);
				offset = offsetBefore(nextIndex);
				state = 0;
				pendingLength = 0;
			}

		}

		@Override
		public final boolean hasNext() {
			return cellIterator.hasNext();
		}

		/**
		 * Offset moves on by the length of the cell returned before, landing at this cell's start,
		 * and pendingLength keeps this cell's length for the following call. Example with lengths
		 * 3, 4, 5 from index 0: offsets 0 then 3.
		 */
		@Override
		public final TextSpan next() {
			synchronized (TableLayout.this) {
				TableCell cell = cellIterator.next();
				cell.index = index;
				lastIndex = index;
				index++;
				offset += pendingLength;
				pendingLength = lastLength = cell.getLength();
				state = 1;
				return cell;
			}
		}

		@Override
		public final boolean hasPrevious() {
			return cellIterator.hasPrevious();
		}

		/**
		 * The pending length is added first so offset sits at the end of the last cell returned,
		 * then this cell's length is taken off, leaving offset at its start. Example: after next
		 * returned cell 1 at offset 3 with length 4, previous returns cell 1 at offset 3, and
		 * another previous returns cell 0 at offset 0.
		 */
		@Override
		public final TextSpan previous() {
			synchronized (TableLayout.this) {
				TableCell cell = cellIterator.previous();
				index--;
				cell.index = index;
				lastIndex = index;
				offset += pendingLength;
				pendingLength = lastLength = cell.getLength();
				offset -= pendingLength;
				pendingLength = 0;
				state = 2;
				return cell;
			}
		}

		@Override
		public final int nextIndex() {
			return index;
		}

		@Override
		public final int previousIndex() {
			return index - 1;
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Returns the cell at the next index without moving, with offset brought to that cell's
		 * start; the next index must be below the cell count.
		 */
		public final TextSpan cellAt() {
			offset += pendingLength;
			pendingLength = 0;
			TableCell cell = TableLayout.this.cells.get(index);
			cell.index = index;
			lastIndex = index;
			state = 2;
			return cell;
		}

		@Override
		public final void add(TextSpan object) {
			throw new UnsupportedOperationException();

		}

		/**
		 * Needs a cell returned first, and the given span must be a TableCell to pass the cast.
		 */
		@Override
		public final void set(TextSpan object) {
			TextSpan cell = object;
			synchronized (TableLayout.this) {
				Preconditions.checkState(state != 0);

				// After next, offset is shifted by the change in length. A known cached total
				// length is shifted too, and the row's cached length is marked unknown.
				TableCell previous = TableLayout.this.cells.get(lastIndex);
				int lengthChange = cell.getLength() - previous.getLength();
				if (state == 1) {
					offset += lengthChange;
				}
				if (TableLayout.this.cachedHeight >= 0) {
					TableLayout.this.cachedHeight += lengthChange;
				}
				int changedRow = findRow(lastIndex);
				if (changedRow >= 0) {
					TableLayout.this.cachedRowHeights[changedRow] = -1;
				}
				cellIterator.set((TableCell) cell);
			}

		}

		public final int getOffset() {
			return offset;
		}

		/**
		 * Only a width change acts here: it marks the row of the last returned cell and the table
		 * width stale, so getWidth sums that row again.
		 */
		@Override
		public final void invalidate(int resizeWidth, int resizeHeight) {
			int row = findRow(lastIndex);

			if (row >= 0 && resizeWidth != 0) {
				if (row >= 0 && row <= rowCount) {
					TableLayout.this.columnWidths[row] = -1;
					TableLayout.this.cachedWidth = -1;
				}
			}

		}

	}

	
	/**
	 * Delegates to iteratorAtOffset, so the result may be null.
	 */
	@Override
	public final SpanIterator iteratorAt(int offset) {
		return this.iteratorAtOffset(offset);
	}


	/**
	 * Row widths are recomputed only where stale, then the widest is cached. Example: rows 120 and
	 * 90 wide give 120; no rows give 0.
	 */
	@Override
	public final int getWidth() {

		if (cachedWidth == -1) {
			int w = 0;
			for (int i = 0; i < this.rowCount; i++) {
				Preconditions.checkPositionIndex(i, rowCount, "index");				
				int rowWidth = columnWidths[i];
				if (rowWidth == -1){
					computeColumnWidth(i);
					rowWidth = this.columnWidths[i];
				}
				w = Math.max(w, rowWidth);
			}
			this.cachedWidth = w;
		}
		return this.cachedWidth ;
	}

	/**
	 * Sums the cell widths from this row's first index up to the next row's first index, or the
	 * end of the list; a merged cell counts the width of its group's first cell. Example: a
	 * 40-wide cell and one merged under an 80-wide cell give 120.
	 */
	public final void computeColumnWidth(int row) {
		
		if (row < 0 || row > rowCount){
			return;
		}
		int w = 0;
		int i = rowCells[row][0];
		int maxCol = (row < rowCount - 1) ? rowCells[row + 1][0] : cells.size();
		for (; i < maxCol; i++) {
			TableCell cell = cells.elementAt(i);
			if (cell.isMerged()){
				cell = cells.elementAt(cell.mergeRange.first());
			}
			int cellWidth = cell.getWidth();
			w += cellWidth; 

		}
		this.columnWidths[row] = w;
	}
	
	/**
	 * Sum of all row heights; 0 before the first cell is added.
	 */
	@Override
	public final int getHeight() {
		if(rowHeights != null)
		{
			int h = 0;
			for (int i = 0; i < this.rowHeights.length; i++){
				h += rowHeights[i];
			}
			return h;
		}
		return 0;
	}
	
	public final int getRowHeight(int index){
		Preconditions.checkPositionIndex(index, rowCount,"index");
		return rowHeights[index];
		
	}
	
	/**
	 * Sets the row to its tallest cell, but at least h. A merged cell counts only in the row
	 * holding its group's last cell, as the group's first cell height less the rows from that
	 * cell's row up to this one, so rows must be updated top to bottom. Example: a merge 100 high
	 * over a row 60 high gives 40 here.
	 */
	public final void updateRowHeight(int row, int h){
		if(row>=0&&row<=rowCount){
			int heightMax = 0;
			for (int i =0; i<rowCells[row].length; i++){
				int cellIndex = rowCells[row][i];				
				TableCell tableCell = cells.get(cellIndex);
				int cellHeight;
				if(!tableCell.isMerged()){
					cellHeight = tableCell.getHeight();
				}else if(tableCell.mergeRange.last() != cellIndex){
					continue;
				}else{
					int mergedCellIndex = tableCell.mergeRange.first();
					TableCell v = cells.get(mergedCellIndex);
					cellHeight = v.getHeight();
					int last = findRow(mergedCellIndex);
					for (int j = last; j< row; j++){
						cellHeight-=rowHeights[j];
					}
				}
				if(cellHeight>heightMax){
					heightMax = cellHeight;
				}
			}
			rowHeights[row]=(heightMax);
		}
		rowHeights[row]=Math.max(rowHeights[row], h);
	}
	/**
	 * Marks every row width stale, so getWidth sums each row again once its cells are laid out.
	 */
	public final void prepareColumns() {
		if (columnWidths != null)
			java.util.Arrays.fill(columnWidths, -1);
		cachedWidth = -1;
	}

	/**
	 * Clears the row heights before the rows are laid out, so updateRowHeight starts from zero.
	 */
	public final void prepareRows() {
		if (rowHeights != null)
			java.util.Arrays.fill(rowHeights, 0);
		// Per-row length caches are cleared too, so offsetBefore sums them again.
		if (cachedRowHeights != null)
			java.util.Arrays.fill(cachedRowHeights, -1);
	}

	/**
	 * Sums all cell lengths once and serves the cached total until it is reset.
	 */
	@Override
	public final int getLength() {
		if ( this.cachedHeight >=0)
		{
			return this.cachedHeight;
		}
		cachedHeight = 0;
		if(cells != null){
			for (int i = 0; i< cells.size(); i++){	
				TextSpan tc = cells.get(i);
				cachedHeight += tc.getLength();
			}
		}
		return this.cachedHeight;
	}
    /**
     * Finds the first cell whose end lies past offset, so the cursor starts at the cell holding
     * that offset, not at the offset itself. Example with lengths 3 and 4: offset 3 gives cell 1.
     * An offset at or past the total length, or no cells, gives null.
     */
    public final CellCursor iteratorAtOffset(int offset) {
		if(cells != null){
			int len = 0;
			for (int i = 0; i< cells.size(); i++){
				TableCell ce = cells.elementAt(i);
				len += ce.getLength();
				if(len>offset){
					return new CellCursor(i);
				}
			}
		}
    	return null;

    }
    
    /**
     * Cursor placed before cell index; Vector.listIterator rejects an index above the cell count.
     */
    public final CellCursor iteratorAtIndex(int index){
    	return new CellCursor(index);
    }
    
    public final TableCell getCell(int index){
    	return cells.get(index);
    }

	/**
	 * Binary search on row starts for the row whose range holds index. Example with starts 0, 3,
	 * 5: index 4 gives 1, index 6 gives 2. It returns -1 only before the first cell is added.
	 */
	public final int findRow(int index) {
		if(rowCells!=null){
			int size = this.rowCount;
			int upper = size - 1;
			int lower = 0;
			int pivot;

			while (upper - lower > 1) {
				pivot = (upper + lower) / 2;
				int current = rowCells[pivot][0];
				if (current > index) {
					upper = pivot;
				} else if (current < index) {
					lower = pivot;
				} else {
					return pivot;
				}

				if (lower >= upper) {
					return lower;
				}
			}

			if (rowCells[upper][0] <= index) {
				return upper;
			}
			return lower;
		}
		
		return -1;


	}

	
	/**
	 * Raises by one every merge entry at or above startIndex, so groups keep pointing at the same
	 * cells after a cell is inserted there.
	 */
	private void shiftMerges(int startIndex, int offset) {
		if (null != mergedRanges) {
			int sz = mergedRanges.size();
			for (int i = 0; i < sz; i++) {
				mergedRanges.get(i).shiftIndices(startIndex, 1);
			}
		}
	}
	
	/**
	 * Adds the cached lengths of the whole rows above the row holding nextIndex, then the cells of
	 * that row before nextIndex, filling any unknown row cache on the way. Example: rows starting
	 * at 0 and 2, lengths 3, 4, 5, 6, nextIndex 3: row 0 gives 7, cell 2 adds 5, total 12.
	 */
	private int offsetBefore(int nextIndex) {
		int offset = 0;
		if(cells != null){
			int len = cells.size();
			int end;
			// sum the lengths of the rows that lie before the row holding nextIndex
			for (end = 1; end < rowCount && rowCells[end][0] <= nextIndex; end++) {
				int row = end - 1;
				Preconditions.checkArgument(row >= 0);
				Preconditions.checkArgument(row < rowCount);
				int rowLength = cachedRowHeights[row];
				if (rowLength <= 0) { // row length is unknown, compute and cache it
					if (row >= 0 && row <= rowCount) {
						int i = rowCells[row][0];
						int rowEnd = (row >= rowCount - 1) ? cells.size() : rowCells[row + 1][0];
						int sum = 0;
						for (; i < rowEnd; i++) {
							sum += cells.elementAt(i).getLength();
						}
						cachedRowHeights[row] = sum;
					}
					rowLength = cachedRowHeights[row];
				}

				offset += rowLength;
			}

			int index = rowCells[end - 1][0];
			// Clamped so an index at or past the end counts every cell.
			int limit = (nextIndex < len) ? nextIndex : len;

			while (index < limit) {
				offset += cells.get(index).getLength();
				index++;
			}
			
		}
		
		return offset;
	}
	
	public final int rowOf(CellCursor cursor){
		return findRow(cursor.index);		
	}
    

	/**
	 * Reads each cell's property record, located by summing cell lengths into a text offset, and
	 * links vertically merged cells: a first-merged cell opens a new IndexList, and a submerged
	 * cell joins the group of the cell above it. That cell is found by keeping, in prevRowY and
	 * prevRowX, the running positions where each previous-row cell starts, summed from properties
	 * 501 and 504, and matching the current cell's start. The position arrays hold 64 entries, so
	 * a row may hold at most 64 cells.
	 */
	public final void computeMergeStates(int startIndex, int endIndex,
			TableContainer tableContainer) {

		int[] prevRowY = new int[64];
		int[] prevRowX = new int[64];
		int[] rowY = new int[64];
		int[] rowX = new int[64];
		int textOffset = 0;
		for (int currentRow = 0; currentRow < rowCells.length; currentRow++) {
			int accY = 0;
			int accX = 0;
			int currentSection = 0;
			int wideSection = 0;
			for (int icol = 0; icol < rowCells[currentRow].length; icol++) {
				int cellIndex = rowCells[currentRow][icol];
				
				TableCell tableCell = cells.get(cellIndex);
				// The container must hold a record at each cell's offset; offsets follow the cells
				// in row order.
				StyleRecord cellPropertyList = tableContainer.getElementAt(textOffset, TextPropertiesType.TableCellProperties);
				textOffset += tableCell.getLength();
			
				EnumProperty verticalMergeProperty = (EnumProperty) cellPropertyList.getProperty(503);
				if (verticalMergeProperty != null) {
					if (verticalMergeProperty.getValue() != MergeType.SUBMERGED) {
						// A cell that already has a range keeps it, so running this again adds no
						// duplicate group.
						if (verticalMergeProperty.getValue() == MergeType.FIRSTMERGED
								&& tableCell.mergeRange == null) {
							
							IndexList merge;
							if (this.mergedRanges != null) {
								merge = new IndexList(cellIndex);
								this.mergedRanges.add(merge);
							} else {
								this.mergedRanges = new Vector<IndexList>();
								merge = new IndexList(cellIndex);
								this.mergedRanges.add(merge);
							}
							tableCell.mergeRange = merge;
							
						}
					} else {
						int savedSection;
						// With no 501 position known, the match falls back to the column found by
						// the 504 sums, or else to the same column number.
						if (currentSection == -1) {
							if (wideSection != -1) {
								Preconditions.checkState(prevRowX[wideSection] == accX);
								savedSection = currentSection;
								currentSection = wideSection;
							} else {
								savedSection = currentSection;
								currentSection = icol;
							}
						} else {
							while (accY > prevRowY[currentSection]
									&& prevRowY[currentSection] > 0) {
								currentSection++;
							}
							savedSection = currentSection;
						}

						// merge
						int cellMergeIndex = rowCells[currentRow - 1][currentSection];
						// The parent comes from the previous row at the matched section, so a
						// submerged cell cannot sit in the first row.
						TableCell mergeParent = cells.get(cellMergeIndex);

						if (tableCell.isMerged()) {
							Preconditions.checkState(tableCell.mergeRange == mergeParent.mergeRange);
						}

						if (tableCell.mergeRange == null) {
							tableCell.mergeRange = mergeParent.mergeRange;
							tableCell.mergeRange.addIndex(cellIndex);
						}
						currentSection = savedSection;
					}

				}
				rowY[icol] = accY;

				// Once a 501 size is missing, accY stays -1 for the rest of the row and matching
				// relies on the 504 sums.
				if (accY >= 0) {
					SizeValue i = (SizeValue) cellPropertyList.getProperty(501);
					if (i != null && i.getType() == 2) {
						accY += i.getValue();
						if (currentSection != -1) {
							if (accY > prevRowY[currentSection]) {
								currentSection++;
								if (prevRowY[currentSection] == -1) {
									currentSection = -1;
								}
							}
						}
					} else {
						accY = -1;
						currentSection = -1;
					}

				}

				rowX[icol] = accX;
				if (accX >= 0) {
					accX += cellPropertyList.getInt(504, 1);

					if (wideSection != -1) {
						if (accX > prevRowX[wideSection]) {
							wideSection++;
							if (prevRowX[wideSection] == -1) {
								wideSection = -1;
							}
						}

					}
				}

			}
			// This row's starts become the previous row's for the next pass, reusing the old
			// arrays.
			int[] tmp = prevRowX;
			prevRowX = rowX;
			rowX = tmp;
			tmp = prevRowY;
			prevRowY = rowY;
			rowY = tmp;

		}
	}

	/**
	 * The first call builds one row holding cell 0. Later calls insert the cell at cursor, shift
	 * merge groups to match, and either start a new row after the cursor's row when rowClosed is
	 * set or add it to the row holding cursor. Every call clears the cached total length, and a
	 * cursor of -1 is refused.
	 */
	public final void addCell(TableCell cell) {
		Preconditions.checkState(cursor!=-1);
		cachedHeight = -1;
		if(rowCells==null){
			Preconditions.checkState(cursor==0);
			rowCells =new int[1][1];
			rowHeights = new int[1];
			columnWidths = new int[1];
			cachedRowHeights = new int[1];
			cachedRowHeights[0] = -1;
			this.rowCount =1;		
			rowCells[0][0] = 0;
			cells = new Vector<TableCell>();
			cells.add(0, cell);
			cursor++;
			rowClosed = false;
			cell.index = 0;
		}else{
			if(rowClosed){
				int rowIndex = 0;
				int[] row;
				if(cursor > 0){
					rowIndex = findRow(cursor-1) + 1;
				}
				row = new int[1];
				shiftMerges(cursor, 1);
				cells.add(cursor, cell);
				row[0] = cursor;
			
				
				// Arrays one row longer: rows above rowIndex keep their entries, rows from
				// rowIndex move down one slot, every row's length cache is reset, and the new
				// row's height and width start at 0.
				int[][] newRowIndexTable = new int[rowCount+1][];
				int[] newHeights = new int[rowCount+1];
				int[] newRowHeights = new int[rowCount+1];
				int[] newCachedHeights = new int[rowCount+1];
				int rIndex = 0;
				
				while(rIndex < this.rowCount){
					if(rIndex < rowIndex)
					{
						newRowIndexTable[rIndex] = rowCells[rIndex];
						newHeights[rIndex] = rowHeights[rIndex];
						newRowHeights[rIndex] = columnWidths[rIndex];
						newCachedHeights[rIndex] = -1;
					}else{
						if(rIndex>rowIndex){
							newRowIndexTable[rIndex+1] = rowCells[rIndex];
							newHeights[rIndex+1] = rowHeights[rIndex];
							newRowHeights[rIndex+1] = columnWidths[rIndex];
							newCachedHeights[rIndex+1] = -1;
						}else{
							newRowIndexTable[rIndex] = row;
							newRowIndexTable[rIndex+1] = rowCells[rIndex];
							newCachedHeights[rIndex] = -1;
						}
					}
					rIndex++;
				}
				// When appending after the last row the loop never reaches rowIndex, so the new
				// row is placed here.
				if(rowIndex == rowCount){
					newRowIndexTable [rowIndex] = row;
				}				
				rowCount++;
				rowCells = newRowIndexTable;
				rowHeights = newHeights;
				columnWidths = newRowHeights;
				cachedRowHeights = newCachedHeights;
				cell.index = cursor;
				cursor++;
				rowClosed = false;
			}else{		
				int rowIndex = 0;	
				int[] row;
				
				if(cursor>0){
					rowIndex = findRow(cursor);
				}				
				shiftMerges(cursor, 1);
				cells.add(cursor, cell);								
				
				int index;
				boolean newIndex = false;
				int lengthOfRow = rowCells[rowIndex].length;
				row = new int[lengthOfRow+1];
				// Entries at or after cursor rise by one, and cursor goes just before the entry
				// that equalled it, or at the end otherwise. Example: row [3,4] with cursor 5
				// becomes [3,4,5]; row [3,4,5] with cursor 4 becomes [3,4,5,6].
				for (int i = 0; i<lengthOfRow ; i++){				
					index = rowIndex;
					if(rowCells[index][i]>=cursor){
						if(rowCells[index][i]!=cursor){
							row [i+1] = rowCells[index][i]+1;	
						}else{
							row [i] = cursor;
							row [i+1] = rowCells[index][i]+1;	
							newIndex = true;
						}
					}else{
						row[i]=rowCells[index][i];
					}
				}
				if(!newIndex){
					row[lengthOfRow] = cursor;
				}				
				cell.index = cursor;
				rowCells[rowIndex] = row;
				cachedRowHeights[rowIndex] = -1;
				cursor++;
			}
		}
		
	}

	
	
	/**
	 * Ends the row holding cursor at cursor. If cursor is at the row's end, the row is only closed
	 * so the next addCell opens a new one; otherwise cells before cursor stay and the rest move to
	 * a new row below, which stays open. Example: row [3,4,5] with cursor 4 becomes [3] and [4,5].
	 * Cursor must lie past the row's first cell.
	 */
	public final void splitRow() {
		if(cursor<0){
			return;
		}
		int rowIndex = findRow(cursor);
		Preconditions.checkState(rowIndex!=-1);
		int[][] newRowIndexTable;
		int startindex = rowCells[rowIndex][0];
		int length = cursor-startindex;
		Preconditions.checkState(length >0);
		if(length !=rowCells[rowIndex].length){
			rowClosed = false;
			newRowIndexTable = new int[rowCount+1][];
			int[] newHeights = new int[rowCount+1];
			int[] newRowHeights = new int[rowCount+1];
			int[] newCachedHeights = new int[rowCount+1];
			
			for (int index = 0; index < rowCount; index++){
				if(index<rowIndex){
					newRowIndexTable[index]  = rowCells[index];
					newHeights[index]  = rowHeights[index];
					newRowHeights[index]  = columnWidths[index];
					newCachedHeights[index] = -1;
				}else{
					if(index == rowIndex){
						newCachedHeights[index] = -1;
						int[] newSplitRow = new int[length];
						for (int i = 0; i< length; i++){
							newSplitRow[i] = rowCells[rowIndex][i];
						}
						newRowIndexTable[index] = newSplitRow;
						int nextRowLength = rowCells[rowIndex].length - length;
						newSplitRow = new int[nextRowLength];
						for (int i = 0; i< nextRowLength; i++){
							newSplitRow[i] = rowCells[rowIndex][i+length];
						}
						newRowIndexTable[index+1] = newSplitRow;
						length = nextRowLength;
					}else{
						newRowIndexTable[index+1] = rowCells[index];
						newHeights[index+1] = rowHeights[index];
						newRowHeights[index+1] = columnWidths[index];
						newCachedHeights[index+1] = -1;
					}
				}
			}
			rowCount++;
			rowCells = newRowIndexTable;
			rowHeights = newHeights;
			columnWidths = newRowHeights;
			cachedRowHeights = newCachedHeights;
		}else{
			rowClosed = true;
		}
	}

	/**
	 * Stores the first and last cell index of the cursor's row. Example: rows starting at 0 and 3
	 * with 5 cells give 0 to 2, or 3 to 4.
	 */
	public final void getRange(CellCursor cellCursor, IntBox start, IntBox end) {
		int row = rowOf(cellCursor);
		int index1 = rowCells[row][0];
		int index2;
		if (row != rowCount-1){
			index2 = rowCells[row+1][0]-1;
		}else{
			index2 = cells.size()-1;
		}
		start.value= index1;
		end.value = index2;
		
	}
    
    /**
     * One line per cell, with each row's cells in brackets.
     */
    @Override
	public final String toString(){
    	StringBuilder rtrn = new StringBuilder();
    	rtrn.append(getClass().getSimpleName()).append("(childs:");
    	for(int i = 0; i<rowCount; i++){
    		rtrn.append("row ").append (i).append(" :[");
    		
    		for (int j = 0; j<rowCells[i].length; j++){
    			rtrn.append("{");
    			rtrn.append(this.cells.get(rowCells[i][j]).toString());
    			rtrn.append("}");
    			rtrn.append("\n");
    		}
    		rtrn.append("]");
    		rtrn.append("\n");
    	}
    	
		return rtrn.toString();		
    }
    
}
