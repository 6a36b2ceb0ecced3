/*
 * Lays out a vertical flow of paragraphs and tables as LayoutBlock rows, each placed at the
 * running y position nextTop, and answers drawing and hit-testing queries over them. Layout goes
 * block by block through layoutRowAt, which picks a table when the reader's run length at an
 * offset exceeds this container's id and a paragraph otherwise. layoutLines breaks each paragraph
 * into lines using per-character widths, break flags and metrics from textBuffer, and row segments
 * from FloatPlacer. relayoutRange replaces only the blocks an edit touches and shifts the rest.
 * Floating shapes live in the reader's row list, which layout fills and drawing reads.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.layout.cache.LayoutCaches;
import com.lanrobex.office.word.layout.cache.TextLayouter;
import com.lanrobex.office.word.layout.cache.TextLine;
import com.lanrobex.office.word.layout.cache.TextMetrics;
import com.lanrobex.office.word.layout.cache.TextLine2;
import com.lanrobex.office.word.layout.table.ColumnLayout;
import com.lanrobex.office.word.layout.table.RowLayout;
import com.lanrobex.office.word.layout.table.TableLayout;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.image.ViewCallbacks;
import com.lanrobex.office.word.layout.BoxElement;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphLayout;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Flow of paragraphs and tables laid out one below the other.
 */
@ThreadSafe
public final class FlowContainer extends TextRange implements Refreshable {

    /**
     * Blocks in top-to-bottom and text order; each has a y position and a text range, which the
     * position and offset lookups below depend on.
     */
    private final List<LayoutBlock> rows = new ArrayList<LayoutBlock>();

    /**
     * Set by refresh; from then on each block is prepared before it is used and refreshed
     * afterwards.
     */
    private boolean locked = false;
    /**
     * Scratch paint, used only to measure numbering labels on a paragraph's first line.
     */
    private final StyledTextPaint textPaint = new StyledTextPaint();
    /**
     * Numbering counters per outline level; clearing them restarts numbering, so it is cleared
     * whenever layout restarts from the top.
     */
    private final LayoutCaches.Counters tableCache = new LayoutCaches.Counters();
    /**
     * Selects the pass that layoutLines runs; layoutParagraph returns it to Normal after each
     * paragraph.
     */
    private ViewCallbacks.LayoutMode layoutMode = ViewCallbacks.LayoutMode.Normal;
    /**
     * Set during the plain-text pass when any reader shape is not placed in text, which triggers
     * the two extra passes in layoutParagraph.
     */
    private boolean needsFloatRelayout = false;
    /**
     * Reused for every paragraph; its arrays are indexed by text offset minus the paragraph start.
     */
    TextLayouter textBuffer = new TextLayouter();

    /**
     * Y where the next laid-out block begins; after each layout step it equals the bottom of the
     * last block.
     */
    private int nextTop;

    /**
     * An id of 0 marks the top-level flow: only then does relayoutRange run and interrupts cancel
     * layout.
     */
    protected FlowContainer(int start, int end, int id) {
        super(start, end, id);
    }

    @Override
    public final synchronized boolean isEmpty() {
        // Also counts as empty before any block has been laid out, even when the text range is not
        // empty.
        return super.isEmpty() || rows.isEmpty();
    }

    @Override
    public final synchronized void refresh() {
        // Stays set once set, so later draws and lookups take the prepare/refresh path.
        locked = true;
        for (LayoutBlock i : rows) {
            i.refresh();
        }
    }

    @Override
    public final void setStart(int start) {
        super.setStart(start);
        // Every block receives the same value.
        for (LayoutBlock line : rows) {
            line.setStart(start);
        }
    }

    private void clearLayout(ParagraphReader reader) {
        // Resets everything that layout builds: blocks, bottom index, next y, numbering counters
        // and the reader's floating shapes.
        rows.clear();
        setIndex(0);
        nextTop = 0;
        tableCache.clear();
        reader.clearRows();
    }

    @Override
    public final synchronized void draw(Canvas canvas,
                                        StyledTextPaint paint, ParagraphReader reader, ImageLoader imageLoader) {
        if (rows.isEmpty()) return;

        // Blocks paint on a white background.
        paint.bgColor = Color.WHITE;

        // Draw all the floating shapes that are behind of text.
        for (BoxElement w : Collections.unmodifiableList(reader.rows)) {
            // Shapes wholly outside the clip are skipped.
            if (canvas.quickReject(w.getBounds(), Canvas.EdgeType.BW)) {
                continue;
            }
            // This pass draws only in-text shapes marked below text, so that the text paints over
            // them.
            if (w.getShapeType().getPlacedInText() && w.getShapeType().isBelowText()) {
                w.draw(canvas);
            }
        }
        List<LayoutBlock> rows = this.rows;
        int size = rows.size();

        // Only blocks whose vertical span lies between the clip's top and bottom are painted; the
        // block indexes come from searching rows by y.
        final Rect clipBounds = canvas.getClipBounds();
        int startIdx = PositionIndexed.PositionSearch.findIndex(clipBounds.top, rows);
        int endIdx = PositionIndexed.PositionSearch.findIndex(clipBounds.bottom, rows);

        for (int i = startIdx; i <= endIdx; ++i) {
            if (i > size - 1 || i < 0) {
                return;
            }
            final LayoutBlock block = this.rows.get(i);
            if (locked) {
                // Each block is prepared just before painting and refreshed right after, one block
                // at a time.
                block.prepare(reader, imageLoader);
            }
            canvas.save();
            // Blocks paint in their own coordinates, so the canvas is moved down to the block's y
            // and restored afterwards.
            canvas.translate(0, block.position);
            block.paint(canvas, paint, reader, imageLoader);
            canvas.restore();
            if (locked) {
                block.refresh();
            }
        }

        // Draw inline shapes and floating shapes in front of text.
        for (BoxElement w : Collections.unmodifiableList(reader.rows)) {
            if (canvas.quickReject(w.getBounds(), Canvas.EdgeType.BW)) {
                continue;
            }
            // Draws in-text shapes above the text and every shape not placed in text, so both end
            // up over the text.
            if (w.getShapeType().getPlacedInText() && w.getShapeType().isAboveText() ||
                    !w.getShapeType().getPlacedInText()) {
                w.draw(canvas);
            }
        }
    }

    @Override
    public final synchronized void relayoutRange(int start, int oldLength, int newLength, ParagraphReader reader, ImageLoader imageLoader) {
        // Only the top-level flow (id 0) supports partial relayout.
        int oldId = getId();
        if (oldId != 0) {
            throw new UnsupportedOperationException("not top level");
        }
        LayoutBlock topLevel = findItemAt(start); // Start of current para
        int oldBottom = topLevel.getBottom();
        com.lanrobex.office.word.layout.cache.ParagraphLayout cell = topLevel.asCellLayout();
        // The edited block will be laid out again, so its old floating shapes leave the reader's
        // list first.
        if (cell != null) {
            reader.removeRows(cell.floatingShapes);
            cell.setFloatingShapes(null);
        }
        ParagraphReader.Pending pending = reader.pending;
        // Pending rows are refilled from the outer rows, and the outer list is emptied during
        // layout; the rows are moved back once the new blocks exist.
        pending.rows.clear();
        pending.rows.addAll(pending.outer.rows);
        pending.outer.clearRows();
        // Example: block 100..150, edit at 105 replacing 3 chars with 10: relativeStart 5,
        // relativeEnd 8, relativeStartNew 15, start becomes 100.
        int relativeStart = start - topLevel.getStart();
        int relativeEnd = relativeStart + oldLength;     // End of range to replace.
        int relativeStartNew = relativeStart + newLength;
        start -= relativeStart;
        int end = reader.getEnd();
        int depth = reader.getRunLength(start + relativeStartNew);
        // When the edit's new end lies inside the text, the range grows to the end of the table or
        // paragraph found there. In the example the paragraph now ends at 157, so offset is 42,
        // relativeEnd becomes 50 and relativeStartNew 57.
        if (start + relativeStartNew < reader.getEnd()) {
            if (depth > oldId) {
                end = reader.createTable(start + relativeStartNew, (oldId + 1)).getEnd();
            } else {
                end = reader.getParagraphFormat(start + relativeStartNew).getEnd();
            }
        }
        int offset = end - (start + relativeStartNew);
        relativeEnd += offset;    // Extend to the end of the block following the range.
        relativeStartNew += offset;
        int i = rows.indexOf(topLevel);    // Start of range to replace.
        // Block containing the old-text position just past the extended range, 150 in the example;
        // it and the blocks after it are kept and shifted. When it is null, every block from i
        // onward is deleted.
        LayoutBlock currentRow = findItemAt(start + relativeEnd);
        int shift = 0;
        topLevel = null;
        nextTop = 0;
        // New blocks start at the bottom of the block before the edited one, or at 0 for the first
        // block.
        if (i > 0) {
            topLevel = rows.get(i - 1);
            nextTop = topLevel.getBottom();
        }

        // Create new rows for this range.
        boolean needLayoutAfter = false;
        List<LayoutBlock> newRows
                = new ArrayList<LayoutBlock>();
        LayoutBlock newRow;
        // Lays out consecutive blocks from the block start up to the new end of the range, 100 to
        // 157 in the example; each block starts where the previous one ended.
        for (int k = start + relativeStartNew; start < k; start = newRow.getEnd()) {
            if (reader.getRunLength(start) > oldId) {
                com.lanrobex.office.word.layout.TableLayout table = reader.createTable(start, (oldId + 1));
                newRow = layoutTable(table, topLevel, reader, imageLoader);
            } else {
                ParagraphLayout paragraph = reader.getParagraphFormat(start);
                // A numbered paragraph in the new range means the following numbers may change.
                needLayoutAfter |= paragraph.hasOutlineLevel();
                newRow = layoutParagraph(paragraph, topLevel, reader, imageLoader);
            }
            newRows.add(newRow);
            nextTop = newRow.getBottom();
        }

        if (currentRow != null) {
            // Vertical distance the kept blocks move, from their old y to the bottom of the new
            // blocks.
            shift = nextTop - currentRow.position;
        }

        pending.outer.rows.addAll(pending.rows);
        pending.rows.clear();
        ListIterator<LayoutBlock> iterator = rows.listIterator(i);
        // Blocks from i up to currentRow are deleted; currentRow and the blocks after it are
        // moved.
        boolean deleting = true, bumping = false;
        while (iterator.hasNext()) {
            newRow = iterator.next();

            if (newRow == currentRow) {
                deleting = false;
                bumping = true;
            }

            // Remove all blocks that overlap edited range.
            if (deleting) {
                // Removing a numbered paragraph also requires renumbering.
                if (newRow instanceof com.lanrobex.office.word.layout.cache.ParagraphLayout
                        && newRow.asCellLayout().doc.hasOutlineLevel()) {
                    needLayoutAfter = true;
                }

                iterator.remove();
            } else if (bumping) {
                newRow.position += shift;
                // Change in text length, 57 - 50 = 7 in the example, passed to each kept block and
                // its floating shapes.
                int delta = relativeStartNew - relativeEnd;

                newRow.setStart(delta);

                com.lanrobex.office.word.layout.cache.ParagraphLayout renderer = newRow.asCellLayout();
                if (renderer != null) {
                    for (BoxElement elt : renderer.floatingShapes) {
                        elt.rebindOffset(reader, delta);
                        RectF bounds = elt.getBounds();
                        // Only boxes below the edited block's old bottom move with the shift.
                        if (shift != 0 && bounds != null && bounds.top > oldBottom) {
                            elt.offsetBounds(0, shift);
                        }
                    }

                }
            }
        }

        // New blocks go where the deleted ones were, keeping rows in text order.
        rows.addAll(i, newRows);

        if (needLayoutAfter) {
            // Numbering changed: lay out all numbered paragraphs again.
            nextTop = 0;
            tableCache.clear();
            iterator = rows.listIterator();
            topLevel = null;
            while (iterator.hasNext()) {
                newRow = iterator.next();
                newRow.position = nextTop;

                if (newRow instanceof com.lanrobex.office.word.layout.cache.ParagraphLayout) {
                    com.lanrobex.office.word.layout.cache.ParagraphLayout renderer = newRow.asCellLayout();
                    ParagraphLayout paragraph = renderer.doc;
                    if (paragraph.hasOutlineLevel()) {
                        renderer.reset();
                        layoutParagraph(paragraph, topLevel, reader, imageLoader);
                    }
                }
                nextTop = newRow.getBottom();
                topLevel = newRow;
            }
        }

        // The container's bottom and nextTop now follow the last block.
        setEnd(reader.getEnd());
        setIndex(ListUtils.last(rows).getBottom());
        nextTop = getIndex();

        if (locked) {
            refresh();
        }
    }

    @Override
    public final synchronized void ensureLaidOut(ParagraphReader reader, ImageLoader imageLoader) throws InterruptedException {
        // Lays out again only when the container is flagged.
        if (isFlagged()) {
            layoutRemaining(reader, imageLoader);
        }
    }

    @Override
    public final synchronized void layoutRemaining(ParagraphReader reader, ImageLoader imageLoader) throws InterruptedException {
        // Without a span there is no column width, so nothing is laid out.
        if (!isSpanSet()) {
            return;
        }
        clearLayout(reader);
        reader.clearRows();

        int oldId = getId();
        if (oldId == 0) {
            // The top-level flow always covers the whole reader text.
            setEnd(reader.getEnd());
        }
        int paraEnd = getStart();
        // Each pass lays out the block at the current end and continues from that block's end.
        while (paraEnd < getEnd()) {
            checkCancelled(reader);
            paraEnd = layoutRowAt(paraEnd, reader, imageLoader).getEnd();
        }
    }

    private void checkCancelled(ParagraphReader reader) throws InterruptedException {
        // Nested containers ignore interrupts, which are checked only at the top level.
        if (getId() > 0) {
            // Doc-level code only.
            return;
        }
        if (Thread.currentThread().isInterrupted()) {
            // A partial layout is discarded before cancelling, so layout can later start over from
            // an empty state.
            clearLayout(reader);
            throw new InterruptedException("cancelled");
        }
    }

    @Override
    public final synchronized LayoutBlock layoutRowAt(int newEnd, ParagraphReader reader, ImageLoader imageLoader) throws InterruptedException {
        if (!isSpanSet()) {
            return null;
        }
        if (isFlagged()) {
            clearLayout(reader);
        }

        checkCancelled(reader);

        int paraEnd = getStart();
        // Layout continues after the last block already laid out, or from the container start.
        LayoutBlock oldParagraph = ListUtils.last(rows);
        if (oldParagraph != null) {
            paraEnd = oldParagraph.getEnd();
        }

        checkCancelled(reader);
        while (paraEnd < newEnd) {
            // Each recursive call appends the block at paraEnd, so paraEnd reaches newEnd one
            // block at a time.
            LayoutBlock paragraph = layoutRowAt(paraEnd, reader, imageLoader);
            paraEnd = paragraph.getEnd();
        }

        checkCancelled(reader);
        LayoutBlock paragraph;
        int oldId = getId();
        int newLength = reader.getRunLength(newEnd);
        // A run length greater than this container's id means the offset lies in a table one level
        // deeper, so a table is built at depth id + 1.
        if (newLength > oldId) {
            com.lanrobex.office.word.layout.TableLayout table = reader.createTable(newEnd, ++oldId);
            paragraph = layoutTable(table, oldParagraph, reader, imageLoader);
        } else {
            ParagraphLayout rowState = reader.getParagraphFormat(newEnd);
            paragraph = layoutParagraph(rowState, oldParagraph, reader, imageLoader);
        }
        checkCancelled(reader);

        rows.add(paragraph);

        setIndex(paragraph.getBottom());
        nextTop = getIndex();

        // Extend range to paragraph.
        int rowEnd = paragraph.getEnd();
        // The container grows to cover a block that ends past its current end.
        if (rowEnd > getEnd()) {
            setEnd(rowEnd);
        }

        // A complete append clears the flag, so ensureLaidOut will not start over.
        setFlagged(false);
        return paragraph;
    }

    /*
     * Lays out a paragraph. If it has inline shapes, it is laid out again for the
     * floating shapes and then once more with everything.
     */
    private com.lanrobex.office.word.layout.cache.ParagraphLayout layoutParagraph(ParagraphLayout paragraph, LayoutBlock maybePrev, ParagraphReader reader, ImageLoader loader) {
        // Each pass starts from this y, since layoutLines may pull nextTop up for paragraph
        // spacing.
        int offset = nextTop;
        layoutMode = ViewCallbacks.LayoutMode.LayoutPlainText;
        com.lanrobex.office.word.layout.cache.ParagraphLayout renderer = layoutLines(paragraph, maybePrev, reader, loader);
        if (needsFloatRelayout) {
            nextTop = offset;
            // Shapes outside the text were found, so a floatable pass runs and then a full pass
            // that flows lines around them.
            layoutMode = ViewCallbacks.LayoutMode.LayoutFloatable;
            layoutLines(paragraph, maybePrev, reader, loader);
            nextTop = offset;
            layoutMode = ViewCallbacks.LayoutMode.ReLayoutAll;
            renderer = layoutLines(paragraph, maybePrev, reader, loader);
        }
        layoutMode = ViewCallbacks.LayoutMode.Normal;
        needsFloatRelayout = false;
        return renderer;
    }

    /**
     * Layout lines of a paragraph.
     */
    private com.lanrobex.office.word.layout.cache.ParagraphLayout layoutLines(ParagraphLayout paragraph, LayoutBlock maybePrev, ParagraphReader reader, ImageLoader loader) {
        // Shapes that rows must avoid; filled only in the ReLayoutAll pass.
        List<BoxElement> needLayoutOnTheFly = new ArrayList<BoxElement>();
        final int paraStart = paragraph.getStart();
        final int paraEnd = paragraph.getEnd();
        // The container span is the column width used for fitting text.
        final int columnWidth = getSpan();

        final com.lanrobex.office.word.layout.cache.ParagraphLayout w = paragraph.renderer;
        // The renderer is reused across passes, so its old lines are dropped before each pass.
        w.reset();
        w.position = nextTop;
        boolean firstLine = true;

        // Add floating objects and shapes.
        if (layoutMode == ViewCallbacks.LayoutMode.LayoutPlainText) {
            // Only this pass measures the text; the other passes reuse the arrays it filled.
            textBuffer.floatingShapes.clear();
            textBuffer.ruler = this;
            textBuffer.layout(reader, loader,
                    paraStart, paraEnd);
            List<BoxElement> floatingShapes = textBuffer.floatingShapes;
            if (!floatingShapes.isEmpty()) {
                // Removing before adding keeps each shape in the reader's list once when a
                // paragraph is laid out again.
                reader.removeRows(floatingShapes);
                reader.rows.addAll(floatingShapes);
            }
            List<BoxElement> elts = Collections.unmodifiableList(reader.rows);
            // Relayout for inline image.
            for (BoxElement block : elts) {
                // Any shape not placed in text, including ones from other paragraphs, requests the
                // extra passes.
                if (!block.getShapeType().getPlacedInText()) {
                    needsFloatRelayout = true;
                }
                if (!block.isSelectable() && !block.isResizable()) {
                    continue;
                }
                // The renderer takes the reader's whole shape list once any selectable or
                // resizable shape is present.
                w.setFloatingShapes(elts);
            }
        } else if (layoutMode != ViewCallbacks.LayoutMode.LayoutFloatable) {
            if (layoutMode == ViewCallbacks.LayoutMode.ReLayoutAll) {
                List<BoxElement> elts = Collections.unmodifiableList(reader.rows);
                for (BoxElement block : elts) {
                    if (!block.getShapeType().getPlacedInText()) {
                        // In the full pass every shape outside the text becomes an obstacle for
                        // row placement.
                        needLayoutOnTheFly.add(block);
                    }
                }
                w.setFloatingShapes(elts);
            }
        }

        char[] chars = textBuffer.chars;
        float[] widths = textBuffer.widths;
        boolean[] canBreak = textBuffer.canBreak;
        boolean[] lastSpace = textBuffer.spaceFlags;
        RunInfo[] shaped = textBuffer.shapes;
        TextMetrics[] metrics = textBuffer.runs;

        // lineLimit is the current segment's width and widthLetters the text width on it.
        // oldLeftInDevice is the current row's height, and leftInDevice is the height of the
        // committed lines. runStart starts the line being filled, and lastBreak carries the last
        // chosen break.
        int lineLimit = 0;
        int oldLeftInDevice = 0;
        int leftInDevice = 0;
        float widthLetters = 0;
        TextMetrics paragraphConventional = null;
        TextMetrics rangeTail = null;
        TextLine2 newRow = null;
        Iterator<TextLine> shapeIt = null;
        TextLine shape = null;
        TextMetrics bestRange = null;
        TextMetrics lineMetrics = null;
        int lastRangeEnd = paraStart;
        int lastBreak = paraStart;
        int runStart = paraStart;
        int breakEnd;

        // Walks style runs; an inner loop steps one character at a time, and a break before the
        // run moves styleStart back to it.
        for (int styleStart = paraStart; styleStart < paraEnd; styleStart = breakEnd) {
            final RunInfo style = shaped[styleStart - paraStart];
            final int localEnd = Math.min(paraEnd, style.getEnd());
            int prevRange = styleStart;
            while (true) {
                if (prevRange >= localEnd) {
                    breakEnd = localEnd;
                    break;
                }
                TextLine lineShape;
                if (shape == null) {
                    // Width of the text up to the next break opportunity.
                    int possibleBreak = prevRange + 1;
                    int shapeWidth = 0;
                    int i = prevRange;
                    // Example with widths 10,10,10, breakable only at the third char: 10, then 20,
                    // then 30 minus 10, giving shapeWidth 20 and possibleBreak prevRange + 2.
                    while (i < paraEnd) {
                        shapeWidth = (int) (shapeWidth + widths[i - paraStart]);
                        if (!canBreak[i - paraStart]) {
                            possibleBreak = i + 1;
                            i = possibleBreak;
                            continue;
                        }
                        if (i > prevRange) {
                            shapeWidth = (int) (shapeWidth - widths[i - paraStart]);
                        }
                        break;
                    }
                    // Drop trailing characters until the text fits the column.
                    int last = possibleBreak - 1;
                    // Keeps at least one character: with column width 15, the 20 above drops to 10
                    // and possibleBreak to prevRange + 1.
                    while (last > prevRange && shapeWidth > columnWidth) {
                        shapeWidth = (int) (shapeWidth - widths[last - paraStart]);
                        possibleBreak--;
                        last--;
                    }
                    // Tallest metrics over the characters up to the break, used for the row
                    // height.
                    bestRange = metrics[prevRange - paraStart].copy();
                    for (int j = prevRange + 1; j < possibleBreak; j++) {
                        bestRange.mergeMax(metrics[j - paraStart]);
                    }
                    boolean verbose = Logger.enabled;

                    // Find the next line shape of the row that is wide enough.
                    do {
                        // When the row has no segment left, lineShape becomes the current shape,
                        // which is null here, so a new row is placed.
                        if (shapeIt == null || !shapeIt.hasNext()) {
                            lineShape = shape;
                            break;
                        }
                        lineShape = shapeIt.next();
                    } while (lineShape.maxWidth < shapeWidth);

                    // No shape left: commit the row and start a new one.
                    if (lineShape == null) {
                        if (newRow != null) {
                            // The previous row is committed first, and the next row starts below
                            // it.
                            w.addLine(newRow, lineMetrics);
                            leftInDevice = w.height;
                        }

                        int minHeight = 0;
                        int tabStops = paragraph.getTabCount();
                        int totalIndent = 0;

                        // Only the first line gets the first-line indent and a numbering label,
                        // and it uses no tab stops.
                        if (firstLine) {
                            firstLine = false;
                            totalIndent = paragraph.getFirstLineIndent();

                            if (paragraph.hasOutlineLevel()) {
                                tableCache.recordPosition(paragraph);   // Update outline levels.

                                // The level's counters must hold at least 9 entries; they are
                                // copied into the renderer.
                                int[] numbering = tableCache.cache.get(paragraph.getOutlineLevel());
                                w.lineBreaks = new int[9];
                                System.arraycopy(numbering, 0, w.lineBreaks, 0, w.lineBreaks.length);
                                String number = reader.formatNumber(paraStart, numbering);
                                paragraph.getSection().applyTo(reader, textPaint);
                                // The label's measured width, rounded up with roundUpToThirty, is
                                // added to the indent, and its metrics raise the row height.
                                bestRange.mergeMax(TextMetrics.measure(textPaint));

                                // Space for the number label.
                                totalIndent = (int) (TextLayouter.roundUpToThirty(textPaint.measureText(number)) + totalIndent);
                            }
                            tabStops = 0;

                            // When the space before exceeds the previous block's extent, the
                            // extent is taken back from nextTop and minHeight keeps the space
                            // before; otherwise no minimum is applied.
                            if (maybePrev != null) {
                                int height = maybePrev.getExtent();
                                minHeight = paragraph.getSpaceBefore();
                                if (minHeight > height) {
                                    maybePrev.setPosition(0);
                                    nextTop -= height;
                                    w.position = nextTop;
                                } else {
                                    minHeight = 0;
                                }
                            }
                        }

                        int s0 = paragraph.getStartIndent();
                        int s1 = columnWidth - paragraph.getEndIndent();

                        // Keeps the row at least one unit wide: column 100, start indent 60, end
                        // indent 50 gives s1 50, raised to 61.
                        if (s0 >= s1) {
                            s1 = s0 + 1;
                        }

                        // FloatPlacer returns a row of segments beside any obstacles, sized for
                        // the text width and the line height.
                        newRow = FloatPlacer.placeFloat(paraStart, s0, leftInDevice, s1, shapeWidth + totalIndent,
                                TextLine2.layoutMetrics(bestRange, paragraph, null), minHeight, tabStops, nextTop, needLayoutOnTheFly);
                        newRow.shapeInfo = reader;
                        newRow.styleInfo = this;

                        shapeIt = Collections.unmodifiableList(newRow.segments).iterator();
                        lineShape = shapeIt.next();

                        // The indent and label apply to the first segment only.
                        lineShape.left += totalIndent;
                        lineShape.maxWidth -= totalIndent;
                    }
                    lineLimit = lineShape.maxWidth;
                    // The cast relies on the row being a LayoutFragment.
                    oldLeftInDevice = ((LayoutFragment) newRow).height;
                } else {
                    lineShape = shape;
                }

                char ch = chars[prevRange - paraStart];
                boolean newTab = false;
                // Newlines add no width; a line or column break style forces a new row, and a tab
                // rounds the width up.
                if (ch != '\n') {
                    if (style.isLineOrColumnBreak()) {
                        newTab = true;
                    } else if (ch == '\t') {
                        widthLetters = TextLayouter.roundUpToThirty(widthLetters);
                    } else {
                        widthLetters += widths[prevRange - paraStart];
                    }
                }

                // A space-flagged character on the row's last segment counts as fitting even when
                // it overflows.
                final boolean lastRow = !shapeIt.hasNext() && lastSpace[prevRange - paraStart];

                bestRange.mergeMax(metrics[prevRange - paraStart]);

                float bestWidth = TextLine2.layoutMetrics(bestRange, paragraph, null);
                // A character taller than the row forces the row to be committed.
                if (bestWidth > oldLeftInDevice) {
                    newTab = true;
                }

                if (widthLetters <= lineLimit && bestWidth <= oldLeftInDevice || lastRow) {
                    // Remember the last character that still fits, and the last break opportunity.
                    lastRangeEnd = prevRange + 1;
                    rangeTail = bestRange.copy();
                    if (canBreak[prevRange - paraStart]) {
                        paragraphConventional = rangeTail.copy();
                        breakEnd = prevRange + 1;
                    } else {
                        breakEnd = lastBreak;
                    }
                } else {
                    breakEnd = lastBreak;
                }

                // Commit the line if the text overflowed or a new row is needed.
                if (widthLetters > lineLimit || newTab) {
                    // Break at the last opportunity if any since runStart, else after the last
                    // fitting character, else after one character, so each line takes at least
                    // one.
                    if (breakEnd != runStart) {
                        lineMetrics = paragraphConventional.copy();
                    } else if (lastRangeEnd != runStart) {
                        lineMetrics = rangeTail.copy();
                        breakEnd = lastRangeEnd;
                    } else {
                        breakEnd = runStart + 1;
                        lineMetrics = bestRange.copy();
                    }
                    lineShape.setRange(runStart, breakEnd);

                    // A forced new row commits this one; otherwise the next character tries the
                    // row's next segment.
                    if (newTab) {
                        w.addLine(newRow, lineMetrics);
                        leftInDevice = w.height;
                        newRow = null;
                        shapeIt = null;
                    }
                    shape = null;
                    // The loop increment makes the next character breakEnd.
                    prevRange = breakEnd - 1;
                    rangeTail = null;
                    paragraphConventional = null;

                    // The break lies before this style run: restart from there.
                    if (breakEnd < styleStart) {
                        // Restarts the outer loop at breakEnd with a fresh line.
                        lastRangeEnd = breakEnd;
                        runStart = breakEnd;
                        widthLetters = 0;
                        lastBreak = breakEnd;
                        break;
                    }
                    widthLetters = 0;
                    runStart = breakEnd;
                    lastRangeEnd = breakEnd;
                    lineShape = null;
                    rangeTail = null;
                }
                prevRange++;
                lastBreak = breakEnd;
                shape = lineShape;
            }
        }

        // The text left after the last break becomes the final line with the current metrics.
        if (paraEnd != runStart) { // Span that didn't overflow.
            lineMetrics = bestRange.copy();
            shape.setRange(runStart, paraEnd);
            w.addLine(newRow, lineMetrics);
            leftInDevice = w.height;
            newRow = null;
        }

        // Flush the paragraph.
        TextLine2 finished = w.getLastLine();
        if (finished == null) {
            // When no line was added, as for an empty paragraph, one is added so a last line
            // exists to carry the paragraph end and space after.
            w.addLine(newRow, lineMetrics);
            leftInDevice = w.height;
            finished = w.getLastLine();
        }
        finished.endsParagraph = true;
        finished.margin = paragraph.getSpaceAfter();

        // Layout spans and position them finally.
        w.layoutLines(chars, widths, canBreak, lastSpace, shaped);

        // With locked set, a new renderer is refreshed before it is returned.
        if (locked) {
            w.refresh();
        }
        return w;
    }

    private TableLayout layoutTable(com.lanrobex.office.word.layout.TableLayout model, LayoutBlock maybePrev, ParagraphReader reader, ImageLoader loader) {
        // The model's listener is the layout that is filled and returned.
        TableLayout layout = model.listener;

        layout.columns.clear();
        layout.position = nextTop;

        if (!model.hasGrid()) {
            // Without a grid the span is passed to setTop.
            layout.setTop(getSpan());
        }

        if (!layout.table.hasGrid() && !layout.dirty) {
            throw new IllegalStateException("Width must be set via setWidth(float width) before layout().");
        }

        // A grid fixes column widths; otherwise they are computed.
        if (layout.table.hasGrid()) {
            if (!layout.table.hasGrid()) {
                throw new IllegalStateException("no table grid information");
            }
            layout.columnWidths = TableLayout.toDeviceWidths(layout.table.gridColumns);
        } else {
            layout.computeColumnWidths();
        }

        layout.scrollOffset = 0;
        int tableHeight = 0;

        // Rows are stacked: each starts at the running total of the row heights above it.
        for (TableRow rowModel : Collections.unmodifiableList(layout.table.rows)) {
            RowLayout row = rowModel.borders;

            // Render each row.
            row.columnOffset = layout.scrollOffset;
            row.layoutCells(reader, loader);

            // tableHeight keeps the largest row top.
            tableHeight = Math.max(row.top, tableHeight);
            layout.scrollOffset = row.height + layout.scrollOffset;
        }

        layout.setTop(tableHeight);

        // Places the table as a single wide fragment at nextTop, with spacing 5 when a block
        // precedes it and 0 otherwise.
        LayoutFragment tableColumn = FloatPlacer.layoutFloat(false, -1, 0, 0, 1000000, layout.top, layout.scrollOffset,
                maybePrev != null ? 5 : 0, 0, nextTop, new ArrayList<BoxElement>());

        ColumnLayout column = tableColumn.isFixedWidth() ? (ColumnLayout) tableColumn : null;

        // Columns were cleared at the start, so a column here means one was added during row
        // layout.
        if (layout.columns.size() > 0) {
            throw new IllegalArgumentException("must be only one line for each table in current version");
        }

        layout.columns.add(column);

        column = ListUtils.first(layout.columns);
        column.model = layout.table;
        // Table height is the column's spacing plus its height.
        layout.setHeight(column.spacing + column.getHeight());

        if (locked) {
            layout.refresh();
        }
        return layout;
    }

    /**
     * Looks up a block by y through PositionSearch; returns null only when there are no blocks.
     */
    @Override
    protected final LayoutBlock findItem(int index) {
        LayoutBlock row = null;
        if (!rows.isEmpty()) {
            int i = PositionIndexed.PositionSearch.findIndex(index, rows);
            row = rows.get(i);
        }
        return row;
    }

    /**
     * Collects the contiguous blocks that intersect the range and stops at the first miss after a
     * hit; this relies on rows being in text order.
     */
    @Override
    public final java.util.List<LayoutBlock> findRows(IntRange range) {
        java.util.List<LayoutBlock> rowsCrossed = new ArrayList<LayoutBlock>();
        boolean found = false;
        for (LayoutBlock row : rows) {
            if (row.intersects(range)) {
                rowsCrossed.add(row);
                found = true;
            } else if (found) {
                break;
            }
        }
        return rowsCrossed;
    }

    /**
     * Linear scan by text offset; the first block containing the index wins, and null when none
     * does.
     */
    @Override
    protected final LayoutBlock findItemAt(int index) {
        LayoutBlock row = null;
        for (LayoutBlock r : rows) {
            if (r.contains(index)) {
                row = r;
                break;
            }
        }
        return row;
    }

    /**
     * Maps a point to a text offset: the block under y measures x and y relative to its own top.
     * Returns 0 when there are no blocks.
     */
    @Override
    public final synchronized int getOffset(int x, final int y, ParagraphReader reader, ImageLoader loader) {
        LayoutBlock row = null;

        row = findItem(y);
        if (locked && row != null) {
            row.prepare(reader, loader);
        }

        int offset;
        if (row == null) {
            offset = 0;
        } else {
            int localY = y;

            localY -= row.position;
            offset = row.measure(x, localY, reader, loader);
            if (locked) {
                row.refresh();
            }
        }
        return offset;
    }

    /**
     * Offset is clamped.
     */
    @Override
    public final synchronized void getRect(int offset, Rect rect, ParagraphReader reader, ImageLoader loader) {
        // The block returns the rect in its own coordinates, and it is moved down by the block's
        // y; the rect is left untouched when no block contains the offset.
        offset = clamp(offset);

        LayoutBlock b = findItemAt(offset);
        if (locked && b != null) {
            b.prepare(reader, loader);
        }

        if (b != null) {
            b.layoutInRect(offset, rect, reader, loader);
            if (locked) {
                b.refresh();
            }
            rect.offset(0, b.position);
        }
    }

    /**
     * Passes the rectangles of each row crossed by the range to the given list.
     * Rectangles are clear()ed before being repopulated.
     */
    @Override
    public final synchronized void getRects(IntRange range, List<Rect> rectList, ParagraphReader reader, ImageLoader loader) {
        // Each crossed block adds its own rectangles for the part of the range it holds.
        rectList.clear();
        final java.util.List<LayoutBlock> rows = findRows(range);
        for (final LayoutBlock row : rows) {
            if (locked) {
                row.prepare(reader, loader);
            }
            row.layoutWithExclusions(range, rectList, reader, loader);
            if (locked) {
                row.refresh();
            }
        }
    }
}
