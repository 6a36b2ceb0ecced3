/*
 * Holds a table shape's text together with indexed runs of paragraph, span, cell and row style
 * records, and answers run queries over that text through one lookup path. getLength, getOffset
 * and getRun send each TextPropertiesType to its store via selectStore, while TableProperties is
 * answered from the single table-wide record and the full text length instead. mapIndex builds on
 * those queries: it finds the cell and row covering a text index, works out the cell's column
 * position and the row's place in the table, and turns the caller's edge and banding flags into
 * the flags that apply to that cell. The nested Builder creates the container through the parent
 * builder and then installs the table-wide record.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.collection.ElementIterator;
import com.lanrobex.office.powerpoint.collection.IndexedCollection;
import com.lanrobex.office.powerpoint.collection.IndexedList;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.textbuffer.AppendableText;
import com.lanrobex.office.powerpoint.textbuffer.TextTree;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.MediaProperties;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.PictureProperties;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.property2.StyleRecord;
import com.lanrobex.office.powerpoint.property2.TableProperties;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Table object.
 *
 */
public class TableContainer extends LockableShape implements TextIndexMapper
{
	/**
	 * Table-wide record; getRun returns it for TableProperties whatever the index, and
	 * Builder.buildTable replaces it with the builder's own instance.
	 */
	private PictureProperties tableProperties = new PictureProperties();
    private AppendableText textBuffer;
    /**
     * Cell records in text order; mapIndex reads each one's property 504 as its column span, using
     * 1 when it is absent, and matches cells by identity.
     */
    private IndexedCollection<TableProperties> cellProperties;
	/**
	 * Row records in text order; mapIndex walks all of them from position 0 to get the row's
	 * 1-based number and the row count.
	 */
	private IndexedCollection<MediaProperties> rowProperties;
	private IndexedCollection<ParagraphProperties> paragraphProperties;
	private IndexedCollection<GeometryProperties> spanProperties;

    /**
     * Create TableContainer.
     * @param context presentation context
     * @param location location key of the text.
     * @param id id of TableContainer.
     */
	protected TableContainer(PresentationContext context, SequenceKey location, String id)
	{
		super(context, location, id);
        try
        {
            // The buffer is keyed by the location's string form; an IOException is rethrown
            // unchecked, so construction either yields a buffer or throws.
            this.textBuffer = new TextTree(location.toString(), true);
        }
        catch(IOException e)
        {
            throw new RuntimeException(e);
        }
        // All four stores are created here, so selectStore does not return null for a supported
        // type after construction.
        this.cellProperties = new IndexedList<>();
        this.rowProperties = new IndexedList<>();
		this.paragraphProperties = new IndexedList<>();
		this.spanProperties = new IndexedList<>();
	}
	
	public final PictureProperties getTableProperties()
	{
		return this.tableProperties;
	}

	@Nonnull
	public final IndexedCollection<ParagraphProperties> getParagraphProperties()
	{
		return this.paragraphProperties;
	}
	
	public final IndexedCollection<GeometryProperties> getSpanProperties()
	{
		return this.spanProperties;
	}
	
	public final AppendableText getTextBuffer()
	{
		return this.textBuffer;
	}
    
    public final IndexedCollection<TableProperties> getCellProperties()
    {
        return this.cellProperties;
    }
    
    public final IndexedCollection<MediaProperties> getRowProperties()
    {
        return this.rowProperties;
    }
	
	@Override
	public final int getLength(int index, TextPropertiesType type)
	{
		int result = 0;
		// TableProperties covers the whole table, so its length stays 0; other types get one more
		// than the store's findPrevious result, so a -1 from it gives 0.
		if(type != TextPropertiesType.TableProperties)
            result = this.selectStore(type).findPrevious(index) + 1;
		return result;
	}
	
	@Override
	public final int getOffset(int index, TextPropertiesType type)
	{
		int offset;
		// TableProperties spans the full text, so the offset is the buffer length whatever the
		// index.
		if(type == TextPropertiesType.TableProperties)
            offset = this.getTextBuffer().length2();
		else
		{
			IndexedCollection<? extends StyleRecord> store = this.selectStore(type);
			int nextIndex = store.getIndex(index);
            // A negative getIndex result means no later boundary, so the run reaches the end of
            // the text: with length 20 and index 4 the offset is 16.
            if (nextIndex < 0)
            {
            	offset = this.textBuffer.length2() - index;
            }
			else
            {
				// Otherwise the run ends just after nextIndex: index 4 with nextIndex 9 gives 9 +
				// 1 - 4 = 6.
				offset = (nextIndex + 1) - index;
            }
		}
		return offset;
	}

	@Override
	public final StyleRecord getRun(int index, TextPropertiesType type)
	{
		StyleRecord result;
		// The one table-wide record answers every index for TableProperties; other types look up
		// the record at index in their store.
		if(type == TextPropertiesType.TableProperties)
            result = this.tableProperties;
		else
		{
			IndexedCollection<? extends StyleRecord> store = this.selectStore(type);
			result = store.get(index);
		}
		return result;
	}
	
	private IndexedCollection<? extends StyleRecord> selectStore(TextPropertiesType type)
	{
		IndexedCollection<? extends StyleRecord> store;
		switch(type)
		{
		case ParagraphProperties:
			store = this.paragraphProperties;
			break;
		case SpanProperties:
			store = this.spanProperties;
			break;
		case TableCellProperties:
			store = this.cellProperties;
			break;
		case TableRowProperties:
			store = this.rowProperties;
			break;
		// TableProperties also lands here, but getLength, getOffset and getRun handle it before
		// calling, so from them only unsupported types reach this exception.
		default:
			throw new IllegalArgumentException();
		}
		return store;
	}
    
	@Override
	public final CharSequence getText(int start, int end)
	{
		return this.textBuffer.subSequence2(start, end);
	}
	/**
	 * Returns the flags for the cell holding index: 1, 2, 4 and 8 mark top, bottom, left and right
	 * outer edges, 16 and 32 mark row and column banding; edgeCode carries the same bits as
	 * table-wide settings, and the result holds at most one edge bit.
	 */
	@Override
	public final int mapIndex(int index, int edgeCode)
	{
		//get borderCode
		int rowLength = TableContainer.this.getLength(index, TextPropertiesType.TableRowProperties);
		// rowLength is used as the row's first position in the cell list and rowOff as its width
		// in cells, giving the half-open range of cell positions for this row.
		int rowOff = TableContainer.this.getOffset(rowLength, TextPropertiesType.TableRowProperties);
		int rowIndex0Based = rowLength;
		int rowIndex0BasedEndExclusive = rowLength + rowOff;
		// Cells are later compared with ==, so this record must be the very instance held in
		// cellProperties for the target to be found.
		TableProperties cellProperty = (TableProperties) TableContainer.this.getRun(index, TextPropertiesType.TableCellProperties);
		ElementIterator<TableProperties> iteratorStart = TableContainer.this.cellProperties.listIterator(rowIndex0Based);
		ElementIterator<TableProperties> iteratorEndExclusive = TableContainer.this.cellProperties.listIterator(rowIndex0BasedEndExclusive);

                TableProperties cellPropertyEndExclusive;
                // The record just past the row marks where counting stops; when the row ends the
                // list there is none and the loop runs to the end.
                if(iteratorEndExclusive.hasNext())
                    cellPropertyEndExclusive = iteratorEndExclusive.next();
                else
                    cellPropertyEndExclusive = null;

		int colIndex1Based = 1;
		int colEndExclusiveIndex = 0;
		int cellColSpan = 1;
		TableProperties currentProperty;
		boolean isVunit = false;
		// colIndex1Based adds the spans of cells before the target and colEndExclusiveIndex adds
		// every span in the row, its total column count: spans 1, 2, 1 with the third cell as
		// target give colIndex1Based 4 and a total of 4.
		while(iteratorStart.hasNext())
		{
			currentProperty = iteratorStart.next();
			if(cellProperty == currentProperty)
                isVunit =true;
            IntValue2 vunit = (IntValue2) currentProperty.getProperty(504);
            int colSpan = (vunit != null) ? vunit.getValue() : 1; 
            if(cellProperty == currentProperty)
                cellColSpan = colSpan;
            // isVunit turns true at the target cell and stays true, which stops colIndex1Based
            // from growing past it.
            if(!isVunit)
            {
            	colIndex1Based += colSpan;
            }
            // The break comes before adding the span, so the next row's first cell is not counted
            // in the total.
            if(cellPropertyEndExclusive != null && currentProperty == cellPropertyEndExclusive)
                break;
            colEndExclusiveIndex += colSpan;
		}

		MediaProperties rowProperty = (MediaProperties)TableContainer.this.getRun(index, TextPropertiesType.TableRowProperties);
		int rowIndex1Based = 1;
		int rowCount = 0;
		ElementIterator<MediaProperties> iterator = TableContainer.this.rowProperties.listIterator(0);
		boolean isWunit = false;
		// rowIndex1Based ends as one plus the rows before the matched one and rowCount as all
		// rows; if no row matches by identity, rowIndex1Based ends at rowCount + 1, which fits
		// neither the first-row nor the last-row test.
		while(iterator.hasNext())
		{
			MediaProperties wunit = iterator.next();
			if(rowProperty == wunit)
                isWunit = true;
			if(!isWunit)
                rowIndex1Based++;
			rowCount++;
		}

		int borderCodeOut = 0;
		// Each flag is isolated by masking with its bit and then compared with that same bit.
		int topCode = edgeCode & 1;
		int bottomCode = edgeCode & 2;
		int leftCode = edgeCode & 4;
		int rightCode = edgeCode & 8;
		int isRowBandedCode = edgeCode & 0x10;
		int isColumnBandedCode = edgeCode & 0x20;
		boolean isTopOuter = topCode == 1 ? true : false;
		boolean isBottomOuter = bottomCode == 2 ? true : false;
		boolean isLeftOuter = leftCode == 4 ? true : false;
		boolean isRightOuter = rightCode == 8 ? true : false;
		boolean isRowBanded = isRowBandedCode == 16 ? true : false;
		boolean isColumnBanded = isColumnBandedCode == 32 ? true : false;
		
		// The first-row test comes first, so in a one-row table the bottom flag is never
		// consulted.
		if(rowIndex1Based == 1)//row begin
		{
			// An outer top edge wins over every column test for first-row cells.
			if(isTopOuter)
                borderCodeOut = 1;
			else if(colIndex1Based == 1)// col begin
			{
				if(isLeftOuter)
                    borderCodeOut = 4;
				else
				{
                    // Without an outer left edge, the cell gets whichever banding bits edgeCode
                    // requests.
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else if(colIndex1Based + cellColSpan - 1 == colEndExclusiveIndex)// col end 
			{
				if(isRightOuter)
                    borderCodeOut = 8; 
				else
				{
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else// col!begin&&col!end
			{
                borderCodeOut = isColumnBanded ? 32 : 0;
                if (isRowBanded)
                    borderCodeOut |= 16;
			}
		}
		else if(rowIndex1Based == rowCount)// row end 
		{
			// Last-row cells check the bottom edge before the columns, mirroring the first-row
			// branch.
			if(isBottomOuter)
                borderCodeOut = 2;
			else if(colIndex1Based == 1)// col begin
			{
				if(isLeftOuter)
                    borderCodeOut = 4;
				else
				{
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else if(colIndex1Based + cellColSpan - 1 == colEndExclusiveIndex)// col end 
			{
				if(isRightOuter)
                    borderCodeOut = 8;
				else
				{
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else// col!begin&&col!end
			{
                borderCodeOut = isColumnBanded ? 32 : 0;
                if (isRowBanded)
                    borderCodeOut |= 16;
			}
		}
		else// row!begin&&row!end
		{
			// Middle rows never get top or bottom flags, only left, right or banding bits.
			if(colIndex1Based == 1)// col begin
			{
				if(isLeftOuter)
                    borderCodeOut = 4;
				else
				{
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else if(colIndex1Based + cellColSpan - 1 == colEndExclusiveIndex)// col end 
			{
				if(isRightOuter)
                    borderCodeOut = 8;
				else
				{
                    borderCodeOut = isColumnBanded ? 32 : 0;
                    if (isRowBanded)
                        borderCodeOut |= 16;
				}
			}
			else
			// col!begin&&col!end
			{
                borderCodeOut = isColumnBanded ? 32 : 0;
                if (isRowBanded)
                    borderCodeOut |= 16;
			}
		}
		// Banding bits set above are then kept only on alternate rows and columns.
		boolean isHoriBorderOut = (borderCodeOut & 16)== 16 ? true :false;
		boolean isVertBorderOut = (borderCodeOut & 32)== 32 ? true : false;
		// the band parity shifts when the first row/column is set apart
		if(isHoriBorderOut)
		{
			if(isTopOuter)
			{
				// Odd rows lose the row-band bit here; masking with 0x2f clears 0x10 and keeps
				// 0x20, so 48 with both bands on becomes 32.
				if(rowIndex1Based % 2 == 1)
                    borderCodeOut &= 0x2f;
			}
			else
			{
				// Otherwise even rows lose it: with no top edge, row 2 drops the bit and row 3
				// keeps it.
				if(rowIndex1Based % 2 == 0)
                    borderCodeOut &= 0x2f;
			}
		}
		if(isVertBorderOut)
		{
			if(isLeftOuter)
			{
				// Columns follow the same rule using the 1-based start column: masking with 0x1f
				// clears 0x20, on odd columns when the left edge is set and on even ones
				// otherwise.
				if(colIndex1Based % 2 == 1)
                    borderCodeOut &= 0x1f;
			}
			else
			{
				if(colIndex1Based % 2 == 0)
                    borderCodeOut &= 0x1f;
			}
		}
		return borderCodeOut;

	
	}

	/**
	 * Delegates to getRun, so the same type routing and exceptions apply.
	 */
	public StyleRecord getElementAt(int index, TextPropertiesType type)
	{
		return this.getRun(index, type);
	}

    /**
     * Supplies create to the parent builder and overrides buildLockable, so both entry points
     * install tableProperties.
     */
    public static final class Builder extends LockableShapeBuilder
	{
	    /**
	     * Assigned by reference into the built table, so later changes made through this field
	     * show in that table.
	     */
	    public PictureProperties tableProperties = new PictureProperties();

        public Builder(SequenceKey id, String shapeId)
        {
            super(id, shapeId);
        }

        public final TableContainer buildTable(PresentationContext context)
        {
            // The parent builder calls create, so the cast to TableContainer holds.
            TableContainer result = (TableContainer) super.buildLockable(context);
            //Add new shape properties:
            result.tableProperties = this.tableProperties;
            return result;
        }
        
        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey sequenceKey, String shapeId)
        {
            return new TableContainer(context, sequenceKey, shapeId);
        }

		@Override
		public final LockableShape buildLockable(PresentationContext context)
		{
			return this.buildTable(context);
		}
	}
}
