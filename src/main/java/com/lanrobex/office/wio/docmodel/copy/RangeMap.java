package com.lanrobex.office.wio.docmodel.copy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import junit.framework.Assert;

import com.google.common.base.Preconditions;
import com.lanrobex.collections.IntList;
import com.lanrobex.office.n.Command;
import com.lanrobex.office.p.ModCountGuard;
import com.lanrobex.office.wio.core.text.TextRange;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedList;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

/**
 * Maps positions to lists of values. The base sequence holds runs over non-empty ranges, and the
 * optional overlay holds values attached to zero-length ranges at single positions. A value forms
 * one contiguous run in base, and getAllRuns asserts that no value is found in both base and
 * overlay.
 */
public final class RangeMap<T extends Serializable> implements Serializable {

    private static final SerialList<Serializable> headSentinel = new SerialList<Serializable>();
    private static final SerialList<Serializable> tailSentinel = new SerialList<Serializable>();

    /**
     * Returns the shared empty head sentinel cast to the caller's element type. The cast holds
     * only because the list is asserted to be empty.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> SerialList<T> getHeadSentinel() {
        Assert.assertTrue(headSentinel.isEmpty());
        return (SerialList) headSentinel;
    }

    /**
     * Returns the shared empty tail sentinel cast to the caller's element type. The cast holds
     * only because the list is asserted to be empty.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> SerialList<T> getTailSentinel() {
        Assert.assertTrue(tailSentinel.isEmpty());
        return (SerialList) tailSentinel;
    }

    /** The base segmented sequence. */
    @Nonnull
    private SegmentedSequence<SerialList<T>> base;

    /**
     * The overlay sequence which is searched before base sequence. It holds the values of empty ranges, one segment
     * per position.
     */
    @Nullable
    private SegmentedSequence<SerialList<T>> overlay;

    /** The patch modification count. */
    private int modCount;

    /** Flag that specifies how segments are adjusted around space inserted by 'insertSpace'. */
    private boolean adjacentMerge;

    /**
     * Creates a new {@code RangeMap} with overlay and adjacent merging. See
     * {@link #RangeMap(boolean withOverlay, boolean adjacentMerge)}.
     *
     * @param withOverlay
     *            Not used; an overlay is always created.
     */
    public RangeMap(boolean withOverlay) {
        // The flag is ignored, so both the overlay and adjacent merging are always enabled.
        this(true, true);
    }

    /**
     * Creates a new {@code RangeMap} with the specified behavior.
     *
     * @param withOverlay
     *            Specifies if overlay should be activated or not.
     * @param adjacentMerge
     *            Specifies if adjacent merging should be used or not.
     */
    public RangeMap(boolean withOverlay, boolean adjacentMerge) {
        this.adjacentMerge = adjacentMerge;

        base = new SegmentedList<SerialList<T>>();
        if (withOverlay) {
            overlay = new SegmentedList<SerialList<T>>();
        }
    }

    /**
     * True when the base segment at the position holds any value, or when an overlay segment
     * starts exactly at the position.
     */
    public final boolean contains(int position) {
        if (segmentAt(position).isEmpty() && (overlay == null || overlay.nextOffset(position) != position)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns whether the overlay holds a value at the position, or a value of the previous segment is missing from
     * the segment at the position.
     */
    public final boolean isCovered(int position) {
        SerialList<T> base, overlay;

        if (this.overlay != null && this.overlay.nextOffset(position) == position) {
            return true;
        } else if (position == 0 || this.base.nextOffset(position - 1) >= position) {
            return false;
        } else {
            base = segmentAt(position);
            overlay = segmentAt(position - 1);
            // The previous segment is passed as the excluded list, so values that continue into
            // the segment at the position are skipped. The tail sentinel stands for "no overlay
            // values".
            GroupIterator<T> iter = new FilteredSegmentIterator(overlay, base, getTailSentinel());
            while (iter.hasNext()) {
                if (iter.isGroupEnd()) {
                    return true;
                }

                iter.next();
            }

            return false;
        }
    }

    /**
     * Widens a run of the value outward from the position, forward and then backward, until the
     * neighbouring segment lacks the value. The result is written into run as start and length.
     * The value must be present at the position.
     */
    private void locateRun(T value, int position, TextRange run) {
        PositionalListIterator<SerialList<T>> iter;

        iter = base.listIteratorAt(position);
        Assert.assertTrue(iter.hasNext());
        Assert.assertTrue(iter.next().contains(value));

        while (iter.hasNext()) {
            if (!iter.next().contains(value)) {
                iter.previous();
                break;
            }
        }

        // Steps back from the first segment without the value, or from the end, onto the last
        // segment that holds it.
        iter.previous();
        int end = iter.position();

        iter = base.listIteratorAt(position);
        while (iter.hasPrevious()) {
            if (!iter.previous().contains(value)) {
                iter.next();
                break;
            }
        }

        // The run starts one past the end of the segment that precedes it, so a run reaching
        // position 0 gets start 0 because previousOffset returns -1 there.
        int start = base.previousOffset(iter.position()) + 1;
        run.start = start;
        run.length = end - start + 1;
    }

    public final Span<T> findRun(T value, int position) {
        TextRange run = new TextRange();
        locateRun(value, position, run);

        Span<T> span = new Span<T>();
        span.start = run.start;
        span.end = run.end();
        span.value = value;
        return span;
    }

    @SuppressWarnings("unchecked")
    private SerialList<T> segmentAt(int position) {
        // The unchecked cast is needed because the result may be the untyped head sentinel. An
        // unset position reads as the empty head sentinel rather than null.
        SerialList<T> segment = base.get(position);

        if (segment == null) {
            segment = getHeadSentinel();
        }

        return segment;
    }

    /**
     * Converts a missing boundary (negative nextOffset) into Integer.MAX_VALUE so callers can
     * compare it numerically.
     */
    private int boundaryAt(int position) {
        int end = base.nextOffset(position);
        return end < 0 ? Integer.MAX_VALUE : end;
    }

    /**
     * Appends the value to an open-ended last segment that starts at the position. It splits at
     * position - 1 and at MAX_VALUE - 1 so that the last segment covers exactly [position,
     * MAX_VALUE - 1].
     */
    public final synchronized void insert(int position, T value) {
        modCount++;

        Preconditions.checkPositionIndex(position, Integer.MAX_VALUE, "Position");
        // The position must lie in the last segment.
        Assert.assertTrue(boundaryAt(position) >= Integer.MAX_VALUE - 1);

        // Segments that starts at next position must be splited if not split before.
        if (position > 0 && position <= boundaryAt(position - 1)) {
            SerialList<T> segment = segmentAt(position);
            base.insert(segment.copy(), position - 1);
        }

        // Segment that starts at maximal position must be splited if not split before.
        if (boundaryAt(Integer.MAX_VALUE - 1) == Integer.MAX_VALUE) {
            SerialList<T> segment = segmentAt(Integer.MAX_VALUE - 1);
            base.insert(segment.copy(), Integer.MAX_VALUE - 1);
        }

        SerialList<T> segment = base.get(position);

        // After both splits, the segment at the position must be the very last one.
        Assert.assertTrue(base.get(Integer.MAX_VALUE - 1) == segment);
        segment.add(value);
    }

    /**
     * Closes an open-ended run of the value at the position. The value leaves the last segment,
     * and when the previous segment lacks it, the value is parked in the overlay at the position.
     */
    public final synchronized void assign(int position, T value) {
        modCount++;

        Assert.assertTrue(position >= 0);

        // The position must lie in the last segment.
        Assert.assertTrue(boundaryAt(position) == Integer.MAX_VALUE - 1);

        SerialList<T> segment = base.get(position);
        Assert.assertTrue(segment.contains(value));

        // At position 0 there is no preceding segment, so the value survives only in the overlay.
        if (position == 0) {
            addToOverlay(0, value);
            segment.removeItem(value);
        } else if (base.nextOffset(position - 1) >= position) {
            // Positions position - 1 and position share a segment: split it before removing the value.
            base.insert(segment.copy(), position - 1);
            segment.removeItem(value);
        } else {
            segment.removeItem(value);

            SerialList<T> previous = base.get(position - 1);
            if (!previous.contains(value)) {
                addToOverlay(position, value);

                // Join with the previous segment if both now hold the same values.
                if (previous.equals(segment)) {
                    base.collapseRange(position - 1, position);
                }
            }
        }

        if (segment.isEmpty()) {
            // Drop the split at the end once the last segment is empty.
            base.collapseRange(Integer.MAX_VALUE - 1, Integer.MAX_VALUE);
        }
    }

    /**
     * Applies an edit that fills a range with a value.
     *
     * @param start
     *            Start offset of the range. Must be non-negative.
     * @param end
     *            End position of the range. Not less than {@code start}.
     * @param value
     *            The value to be inserted.
     * @param listener
     *            Document to notify, may be null.
     * @return The applied edit.
     */
    public final RangeEdit insertRange(int start, int end, T value, TextDocument listener) {
        RangeEdit edit = new RangeEdit();
        edit.listener = listener;
        edit.start = start;
        edit.end = end;
        edit.value = value;
        // The edit is applied at once, and the returned object can later undo it.
        edit.redo();
        return edit;
    }

    /**
     * Applies an edit that clears the given run.
     *
     * @param run
     *            The run.
     * @param listener
     *            Document to notify, may be null.
     * @return The applied edit.
     */
    public final ReversedRangeEdit reverseRange(Span<T> run, TextDocument listener) {
        ReversedRangeEdit edit = new ReversedRangeEdit();
        edit.start = run.start;
        edit.end = run.end;
        edit.value = run.value;
        edit.listener = listener;
        // Clears the run immediately. Undoing this edit fills the run again.
        edit.redo();
        return edit;
    }

    /**
     * Adds the value to every base segment covering [start, end). When start equals end, the value
     * goes to the overlay at start instead. Segments are split first, so positions outside the
     * range stay unchanged.
     */
    final void fillRange(int start, int end, T value) {
        SerialList<T> segment;

        Preconditions.checkArgument(start <= end);
        Preconditions.checkArgument(start >= 0);

        ++modCount;
        if (start == end) {
            // Empty range
            addToOverlay(start, value);
        } else {
            PositionalListIterator<SerialList<T>> iter;
            int pos;

            // Split segment at start - 1 if not already splited.
            if (start > 0 && boundaryAt(start - 1) >= start) {
                segment = segmentAt(start);
                base.insert(segment.copy(), start - 1);
            }

            // Split segment at end - 1 if not already splited.
            if (boundaryAt(end - 1) >= end) {
                segment = segmentAt(end);
                base.insert(segment.copy(), end - 1);
            }

            iter = base.listIteratorAt(start);
            // Stops after the segment that ends at end - 1. For start=3 and end=7, segments up to
            // the one ending at 6 gain the value.
            do {
                Assert.assertTrue(iter.hasNext());
                pos = iter.position();
                iter.next().add(value);
            } while (pos < end - 1);
        }
    }

    /**
     * Adds the value to the overlay segment that starts exactly at the position, or creates a
     * one-value segment there. An overlay must exist.
     */
    private void addToOverlay(int position, T value) {
        Assert.assertNotNull(overlay);

        if (overlay.nextOffset(position) == position) {
            overlay.get(position).add(value);
        } else {
            SerialList<T> segment = new SerialList<T>();
            segment.add(value);
            overlay.insert(segment, position);
        }
    }

    /**
     * Clears the specified element of a range. The range must contain a single sequential run of specified value only.
     *
     * @param start
     *            Start position of the range. Must be non-negative.
     * @param end
     *            End position of the range. Must be greater or equal to {@code start}.
     * @param value
     *            The value to clear.
     */
    final void clearRange(int start, int end, T value) {
        SerialList<T> segment;
        PositionalListIterator<SerialList<T>> iter;

        if (start == end) {
            // Empty range: the value lives in the overlay.
            Assert.assertNotNull(overlay);
            Assert.assertEquals(start, overlay.nextOffset(start));

            // Remove value from the overlay segment.
            segment = overlay.get(start);
            if (segment.size() > 1) {
                segment.removeItem(value);
            } else {
                Assert.assertEquals(1, segment.size());
                Assert.assertSame(value, segment.get(0));
                // Removing the only value drops the whole overlay segment.
                overlay.collapseRange(start, start + 1);
            }
        } else {
            int startCheck, endCheck;

            TextRange run = new TextRange();
            locateRun(value, start, run);

            // Run must be completly covered
            startCheck = run.start;
            endCheck = run.end();
            // The given range must match the located run exactly. A partial clear would leave the
            // value split into two runs.
            Assert.assertTrue(startCheck == start && endCheck == end);

            // Remove the value from base segments.
            iter = base.listIteratorAt(start);
            do {
                Assert.assertTrue(iter.hasNext());
                startCheck = iter.position();
                iter.next().removeItem(value);
            } while (startCheck < end - 1);

            // Collapse segments at end
            Assert.assertTrue(end > 0);
            Assert.assertEquals(end - 1, boundaryAt(end - 1));

            // Once the value is removed, segments on either side of each boundary may be equal
            // again. Equal neighbours are merged to keep segments minimal.
            if (segmentAt(end - 1).equals(segmentAt(end))) {
                base.collapseRange(end - 1, end);
            }

            // Collapse segments at start.
            Assert.assertTrue(start == 0 || boundaryAt(start - 1) == start - 1);

            if (start > 0 && segmentAt(start - 1).equals(segmentAt(start))) {
                base.collapseRange(start - 1, start);
            }
        }
    }

    /** Enumerates all runs. */
    public final Collection<Span<T>> getAllRuns() {
        Map<T, Span<T>> result;
        PositionalListIterator<SerialList<T>> iter;
        int position, end;
        SerialList<T> segment;

        result = new HashMap<T, Span<T>>();
        iter = base.listIteratorAt(0);
        position = 0;
        while (iter.hasNext()) {
            // Exclusive end of the current segment. For a segment covering positions 4 to 6,
            // position is 4 and end is 7.
            end = iter.position() + 1;

            segment = iter.next();
            for (int j = 0; j < segment.size(); j++) {
                T value = segment.get(j);
                Span<T> run = result.get(value);
                if (run == null) {
                    run = new Span<T>();
                    result.put(value, run);
                    run.value = value;
                    run.start = position;
                }
                run.end = end;
            }

            position = end;
        }

        if (overlay != null) {
            iter = overlay.listIteratorAt(0);
            while (iter.hasNext()) {
                position = iter.position();

                segment = iter.next();
                for (int j = 0; j < segment.size(); j++) {
                    T value = segment.get(j);

                    Assert.assertTrue(result.get(value) == null);
                    Span<T> run = new Span<T>();
                    result.put(value, run);
                    run.value = value;
                    run.start = position;
                    run.end = position;
                }
            }
        }

        return result.values();
    }

    /** Find run that starts first. Only element that starts first is considered. */
    @Nullable
    public final Span<T> findFirstRun(ElementFilter<T> filter) {
        PositionalListIterator<SerialList<T>> iter;
        int position, end;
        SerialList<T> segment;

        iter = base.listIteratorAt(0);
        position = 0;
        while (iter.hasNext()) {
            end = iter.position() + 1;

            segment = iter.next();
            for (int j = 0; j < segment.size(); j++) {
                T value = segment.get(j);

                if (filter.accepts(value)) {
                    // Extend the run over following segments that still contain the value.
                    while (iter.hasNext()) {
                        // Segments are walked until one lacks the value. The iterator is then past
                        // that segment, which is harmless because the method returns right away.
                        int lastPosition = iter.position();
                        if (!iter.next().contains(value)) {
                            break;
                        } else {
                            end = lastPosition + 1;
                        }
                    }

                    Span<T> run = new Span<T>();
                    run.value = value;
                    run.start = position;
                    run.end = end;
                    return run;
                }
            }

            position = end;
        }

        if (overlay != null) {
            iter = overlay.listIteratorAt(0);
            while (iter.hasNext()) {
                position = iter.position();

                segment = iter.next();
                for (int j = 0; j < segment.size(); j++) {
                    T value = segment.get(j);

                    if (filter.accepts(value)) {
                        Span<T> run = new Span<T>();
                        run.value = value;
                        run.start = position;
                        run.end = position;

                        return run;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns an iterator over the values at the given position: base values first, then overlay values. This
     * iterator does not support add, remove and set operations.
     *
     * @param position
     *            Current position of the iterator.
     */
    public final CursorIterator<T> iteratorAt(int position) {
        SerialList<T> segment = segmentAt(position);

        if (overlay != null && overlay.nextOffset(position) == position) {
            return new SegmentIterator(segment, overlay.get(position));
        } else {
            return new SegmentIterator(segment, RangeMap.<T> getTailSentinel());
        }
    }

    /**
     * Inserts the given segments at the given positions into overlay and base.
     *
     * @param overlaySegments
     *            Overlay segments, ignored if no overlay is used.
     * @param overlayPositions
     *            Overlay positions, ignored if no overlay is used.
     * @param baseSegments
     *            Base segments.
     * @param basePositions
     *            Base positions.
     */
    public final void collectRuns(List<SerialList<T>> overlaySegments, IntList overlayPositions,
            List<SerialList<T>> baseSegments, IntList basePositions) {
        if (overlay != null) {
            appendRuns(overlay, overlaySegments, overlayPositions);
        }

        appendRuns(base, baseSegments, basePositions);
    }

    /**
     * Inserts the runs of other rangemap into this one.
     *
     * @param srcRangeMap
     *            Source rangemap.
     * @param start
     *            Start position of the range map.
     * @param end
     *            End position of the range map.
     * @param newPosition
     *            Not used; runs are placed relative to position 0.
     */
    public final void mergeFrom(RangeMap<T> srcRangeMap, int start, int end, int newPosition) {
        mergeFrom(srcRangeMap, start, end, 0, null, null, null, null);
    }

    /**
     * Inserts the runs of other rangemap into this one and collects inserted values.
     *
     * @param srcRangeMap
     *            Source rangemap.
     * @param start
     *            Start position of the range map.
     * @param end
     *            End position of the range map.
     * @param newPosition
     *            Target position.
     * @param oldOverlaySegments
     *            Collection of inserted overlay segments, may be null.
     * @param oldOverlayPositions
     *            Collections of overlay positions.
     * @param oldBaseSegments
     *            Collection of inserted base segments, may be null.
     * @param oldBasePositions
     *            Collection of base positions.
     */
    public final void mergeFrom(RangeMap<T> srcRangeMap, int start, int end, int newPosition,
            List<SerialList<T>> oldOverlaySegments, IntList oldOverlayPositions, List<SerialList<T>> oldBaseSegments,
            IntList oldBasePositions) {
        if (overlay != null) {
            moveRuns(srcRangeMap.overlay, overlay, start, end, newPosition, oldOverlaySegments, oldOverlayPositions);
        }

        moveRuns(srcRangeMap.base, base, start, end, newPosition, oldBaseSegments, oldBasePositions);
    }

    /**
     * Inserts each segment at the matching entry of positions. The two lists must have equal
     * length.
     */
    private static <T extends Serializable> void appendRuns(SegmentedSequence<SerialList<T>> source,
            List<SerialList<T>> segments, IntList positions) {
        for (int i = 0; i < segments.size(); i++) {
            source.insert(segments.get(i), positions.get(i));
        }
    }

    /**
     * Copies the segments that start in [start, end) into target, shifted so that start maps to
     * newStart. The segment objects themselves are shared, not copied. When given, the inserted
     * segments and their new positions are also recorded.
     */
    private static <T extends Serializable> void moveRuns(SegmentedSequence<SerialList<T>> source,
            SegmentedSequence<SerialList<T>> target, int start, int end, int newStart,
            List<SerialList<T>> oldSegments, IntList oldPositions) {
        PositionalListIterator<SerialList<T>> iter;
        int position;
        SerialList<T> segment;
        int newPosition;

        iter = source.listIteratorAt(start);
        while (iter.hasNext()) {
            position = iter.position();
            if (position >= end) {
                break;
            }

            segment = iter.next();
            newPosition = position + newStart - start;

            target.insert(segment, newPosition);
            if (oldSegments != null) {
                oldSegments.add(segment);
                oldPositions.add(newPosition);
            }
        }
    }

    /**
     * Deletes a range and returns a patch holding the removed segments, from which the range can be restored. A given
     * patch must start at {@code start + delta}; it is extended to cover the new range.
     *
     * @param start
     *            The range start offset.
     * @param delta
     *            The range length.
     * @param arg
     *            The patch to extend, or {@code null} for a new one.
     */
    public final Patch<T> capturePatch(int start, int delta, @Nullable Patch<T> arg) {
        List<SerialList<T>> oldSegments;
        IntList oldPositions;
        int offset, end;

        @Nonnull
        Patch<T> patch;

        if (arg == null) {
            patch = new Patch<T>();
            patch.start = start;
            patch.lengthDelta = delta;
            oldSegments = null;
            oldPositions = null;
            offset = 0;
        } else {
            patch = arg;
            // Patches chain only when this deletion ends where the previous patch's range now
            // starts, so the two removed ranges are contiguous.
            Assert.assertEquals(arg.start, start + delta);
            arg.start = start;
            arg.lengthDelta += delta;

            oldSegments = arg.segments;
            oldPositions = arg.positions;
            offset = arg.keptCount;

            // Collect into fresh lists; the old entries are appended below.
            arg.segments = new ArrayList<SerialList<T>>();
            arg.positions = new IntList();
        }

        end = start + delta;

        // Capture overlay.
        if (overlay != null) {
            PositionalListIterator<SerialList<T>> iter;

            // Overlay segments inside the deleted range.
            iter = overlay.listIteratorAt(start);
            int position;
            while (iter.hasNext()) {
                position = iter.position();
                if (position >= end) {
                    break;
                }

                patch.segments.add(iter.next());
                patch.positions.add(position);
            }

            if (oldSegments != null) {
                // Overlay segments of the extended patch.
                for (int i = 0; i < offset; i++) {
                    patch.segments.add(oldSegments.get(i));
                    patch.positions.add(oldPositions.get(i));
                }
            } else {
                // This overlay segment is copied because deleteRange merges into the overlay
                // segment at start and can modify it.
                if (overlay.nextOffset(end) == end) {
                    // Keep a copy of the overlay segment at the end of the range.
                    SerialList<T> segment = overlay.get(end);
                    patch.segments.add(segment.copy());
                    patch.positions.add(end);
                }
            }

            // The segments collected so far belong to the overlay.
            patch.keptCount = patch.segments.size();
        }

        // Base segments inside the deleted range.
        PositionalListIterator<SerialList<T>> iter = base.listIteratorAt(start);
        while (iter.hasNext()) {
            int position = iter.position();
            if (position >= end) {
                break;
            }

            patch.segments.add(iter.next());
            patch.positions.add(position);
        }

        // Base segments of the extended patch.
        if (oldSegments != null) {
            for (int i = offset; i < oldSegments.size(); i++) {
                patch.segments.add(oldSegments.get(i));
                patch.positions.add(oldPositions.get(i));
            }
        }

        deleteRange(start, delta);
        return patch;
    }

    /** Deletes {@code delta} positions starting at {@code start}. */
    public final void deleteRange(int start, int delta) {
        int end, position;
        boolean merge = true;
        SerialList<T> segment;

        ++modCount;

        end = start + delta;

        if (start > 0) {
            position = boundaryAt(start);
            if (position < end) {
                // Split segment at start - 1 if not already split.
                if (boundaryAt(start - 1) == position) {
                    segment = segmentAt(position);
                    // This inserts the segment itself rather than a copy, so both sides of the new
                    // split share one list.
                    base.insert(segment, start - 1);

                    // No join is needed if the next segment reaches past the deleted range.
                    position += 1;
                    if (boundaryAt(position) >= end) {
                        merge = false;
                    }
                }

                if (merge) {
                    Assert.assertEquals(boundaryAt(start - 1), start - 1);
                    // Join the segments around the deleted range if they hold the same values.
                    if (segmentAt(start - 1).equals(segmentAt(end))) {
                        base.collapseRange(start - 1, start);
                    }
                }
            }
        }

        // Base segments may be deleted without any processing.
        base.deleteRange(start, end);

        if (overlay != null) {
            SerialList<T> segment2;

            // Keep the overlay segment at start.
            if (overlay.nextOffset(start) == start) {
                segment2 = overlay.get(start);
            } else {
                segment2 = null;
            }

            // Whole overlay range in delete range must be deleted.
            overlay.deleteRange(start, end);

            if (segment2 != null) {
                if (overlay.nextOffset(start) == start) {
                    // Join with the segment now at start.
                    SerialList<T> segment3 = overlay.get(start);

                    for (int i = 0, size = segment2.size(); i < size; i++) {
                        segment3.add(segment2.get(i));
                    }
                } else {
                    overlay.insert(segment2.copy(), start);
                }
            }
        }
    }

    /**
     * Inserts space into overlay and base. This operation affects all overlay and base segments.
     *
     * @param position
     *            Start position.
     * @param length
     *            The range length.
     */
    public final void insertSpace(int position, int length) {
        SerialList<T> previousSegment;

        ++modCount;

        base.extendAt(position, length);
        if (!adjacentMerge) {
            if (position == 0) {
                if (!segmentAt(0).isEmpty()) {
                    base.insert(new SerialList<T>(), length - 1);
                }
            } else if (boundaryAt(position - 1) < position) {
                previousSegment = segmentAt(position - 1);
                SerialList<T> currentSegment = segmentAt(position);

                // Nothing to do if the previous segment already holds all current values.
                if (!previousSegment.containsAll(currentSegment)) {
                    if (currentSegment.containsAll(previousSegment)) {
                        base.collapseRange(position - 1, position);
                    } else {
                        // Keep only the values shared by both segments.
                        previousSegment = previousSegment.intersect(currentSegment);
                    }

                    base.insert(previousSegment, position + length - 1);
                }
            }
        }

        // The overlay segment at position stays before the inserted space.
        if (overlay != null) {
            // The overlay is shifted from position + 1, so an empty range at the position stays
            // before the inserted text.
            overlay.extendAt(position + 1, length);
        }
    }

    /** Returns the number of positions from start to the next segment boundary, or -1 if there is none. */
    public final int runLengthAt(int start) {
        int length;

        if (overlay == null) {
            // Simple case. Just calculate end from base
            int end = base.nextOffset(start);
            length = end >= 0 ? end - start + 1 : -1;
        } else {
            int end;

            end = overlay.nextOffset(start);
            if (end == start) {
                // Single segment.
                length = 1;
            } else {
                int end2 = base.nextOffset(start);
                if (end2 < 0) {
                    length = end < 0 ? -1 : end - start;
                } else {
                    // Exclusive end of the base segment.
                    end2 = end2 + 1;
                    if (end < 0) {
                        length = end2 - start;
                    } else {
                        length = Math.min(end, end2) - start;
                    }
                }
            }
        }

        return length;
    }

    public final SectionIterator<T> rangeIterator(int start, int end) {
        return new RangeIterator(start, end);
    }

    public final boolean isEmpty() {
        // This method requires an overlay; a map built without one would dereference null here.
        return base.isEmpty() && overlay.isEmpty();
    }

    /** A run of a value. */
    public static final class Span<T extends Serializable> implements Serializable {

        int start;

        int end;

        T value;

        public final int getStart() {
            return start;
        }

        public final int getEnd() {
            return end;
        }

        public final T getValue() {
            return value;
        }

        /** Runs are equal when they hold the same value instance. */
        @Override
        public final boolean equals(Object object) {
            return value == ((Span<T>) object).value;
        }
    }

    /** Filter for run values. */
    public interface ElementFilter<T> {

        boolean accepts(T value);
    }

    /** Serializable patch that can restore a deleted range. */
    public static final class Patch<T extends Serializable> implements Serializable {

        int start;

        int lengthDelta;

        List<SerialList<T>> segments;

        /** Number of leading entries of {@link #segments} that belong to the overlay. */
        int keptCount;

        IntList positions;

        private Patch() {
            positions = new IntList();
            segments = new ArrayList<SerialList<T>>();
        }

        public final void applyTo(RangeMap<T> rangeMap) {
            rangeMap.deleteRange(start, lengthDelta);
        }

        /**
         * Reverses the deletion by reopening the space and reinserting the captured segments.
         * Before that, the overlay segment at start is collapsed, because capturePatch holds it as
         * the copy taken for the position at end of the range.
         */
        public final void restoreTo(RangeMap<T> rangeMap) {
            int i;

            if (rangeMap.overlay == null) {
                Assert.assertEquals(0, keptCount);
            } else {
                // Remove the overlay split at start and make room for the deleted range.
                rangeMap.overlay.collapseRange(start, start + 1);
                rangeMap.overlay.extendAt(start, lengthDelta);

                // Apply all deleted overlay segments.
                for (i = 0; i < keptCount; i++) {
                    rangeMap.overlay.insert(segments.get(i), positions.get(i));
                }
            }

            rangeMap.base.extendAt(start, lengthDelta);
            for (i = keptCount; i < segments.size(); i++) {
                rangeMap.base.insert(segments.get(i), positions.get(i));
            }

            // Split base at start - 1 and join again if the restored first segment matches.
            if (start > 0 && keptCount < segments.size()) {
                int position2 = start - 1;

                // The first restored segment may share a segment with its predecessor, so the two
                // are split and then rejoined only when their values are equal.
                if (rangeMap.base.nextOffset(position2) >= start) {
                    SerialList<T> segment = rangeMap.segmentAt(start + lengthDelta);
                    rangeMap.base.insert(segment.copy(), position2);
                }

                if (rangeMap.base.get(position2).equals(segments.get(keptCount))) {
                    rangeMap.base.collapseRange(position2, position2 + 1);
                }
            }
        }

        public final void clear() {
            positions.clear();
            segments.clear();
        }
    }

    public class RangeEdit extends Command {

        protected TextDocument listener;

        protected int start, end;

        protected T value;

        protected RangeEdit() {
            // Nothing to do. Restricted access to constructor.
        }

        private void notifyListener() {
            if (listener != null) {
                // An empty range still reports one position changed, so the attribute change at
                // start is not dropped.
                if (start == end) {
                    listener.notifyAttributesChanged(start, 1);
                } else {
                    listener.notifyAttributesChanged(start, end - start);
                }
            }
        }

        @Override
        public void redo() {
            fillRange(start, end, value);
            notifyListener();
        }

        @Override
        public void undo() {
            clearRange(start, end, value);
            notifyListener();
        }

        @Override
        public final void dispose() {
            value = null;
        }
    }

    /** Range edit with redo and undo swapped. */
    public final class ReversedRangeEdit extends RangeEdit {

        @Override
        public final void redo() {
            super.undo();
        }

        @Override
        public final void undo() {
            super.redo();
        }
    }

    /**
     * Yields one group iterator per stretch where both base and overlay stay constant. It fails
     * once the map changes, because it checks modCount.
     */
    private final class RangeIterator extends ModCountGuard implements SectionIterator {

        private int position;
        private final int end;

        public RangeIterator(int start, int end) {
            Assert.assertTrue(start >= 0);
            Assert.assertTrue(end >= start);

            this.position = start;
            this.end = end;
        }

        @Override
        public final boolean hasNext() {
            checkModCount();
            return position < end;
        }

        @Override
        public final Object next() {
            int tmp;
            SerialList<T> segment, overlaySegment, previousSegment;

            checkModCount();
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            // Fetch all parts of current group
            segment = RangeMap.this.segmentAt(position);
            if (overlay == null || overlay.nextOffset(position) != position) {
                overlaySegment = RangeMap.getTailSentinel();
            } else {
                overlaySegment = overlay.get(position);
            }
            previousSegment = position > 0 ? RangeMap.this.segmentAt(position - 1) : RangeMap.<T> getHeadSentinel();

            // Advance to the end of the group.
            tmp = runLengthAt(position);
            // The last segment has no end, so iteration jumps to the requested end.
            if (tmp < 0) {
                position = end;
            } else {
                position += tmp;
            }

            return new FilteredSegmentIterator(previousSegment, segment, overlaySegment);
        }

        @Override
        public final int count() throws NoSuchElementException {
            checkModCount();
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            return position;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected final int currentModCount() {
            return modCount;
        }
    }

    /** Iterator that wraps two segment iterators. */
    private class SegmentIterator extends ModCountGuard implements CursorIterator<T> {

        protected SerialList<T> first, second, current;

        protected int index;

        public SegmentIterator(SerialList<T> first, SerialList<T> second) {
            this.first = first;
            this.second = second;

            if (first.isEmpty()) {
                current = second;
            } else {
                current = first;
            }
        }

        @Override
        public boolean hasNext() {
            checkModCount();
            return index < current.size();
        }

        @Override
        public boolean hasPrevious() {
            checkModCount();
            return index > 0 || current == second && !first.isEmpty();
        }

        public T nextElement() throws NoSuchElementException {
            T value;

            checkModCount();
            if (index >= current.size()) {
                throw new NoSuchElementException();
            }

            value = current.get(index);
            index++;

            // Move to next segment
            if (current == first && index == first.size()) {
                current = second;
                index = 0;
            }

            return value;
        }

        @Override
        public void add(T value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public T next() {
            return nextElement();
        }

        @Override
        public int nextIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public T previous() {
            T value;

            checkModCount();
            if (index > 0) {
                index--;
                value = current.get(index);
            } else if (current == second && !first.isEmpty()) {
                current = first;
                index = first.size() - 1;
                value = current.get(index);
            } else {
                throw new NoSuchElementException();
            }

            return value;
        }

        @Override
        public int previousIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void set(T value) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected final int currentModCount() {
            return modCount;
        }
    }

    /** Iterator that filters excluded elements. */
    private final class FilteredSegmentIterator extends SegmentIterator implements GroupIterator<T> {

        @Nullable
        private SerialList<T> excluded;

        public FilteredSegmentIterator(SerialList<T> excluded, SerialList<T> first, SerialList<T> second) {
            super(first, second);

            if (excluded != first) {
                this.excluded = excluded;

                int previousIndex = skipExcluded(0);
                if (previousIndex < this.excluded.size()) {
                    current = this.excluded;
                    index = previousIndex;
                }
            } else {
                this.excluded = null;
            }
        }

        private int skipExcluded(int index) {
            int current;

            Assert.assertNotNull(excluded);

            current = index;
            while (current < excluded.size() && first.contains(excluded.get(current))) {
                current++;
            }

            return current;
        }

        @Override
        public boolean isGroupStart() {
            boolean result;

            checkModCount();
            if (index >= current.size()) {
                throw new NoSuchElementException();
            }

            // An entry of the first segment starts a group only if the excluded segment does not hold it.
            if (current == first) {
                T entry = first.get(index);
                if (excluded == null || excluded.contains(entry)) {
                    result = false;
                } else {
                    result = true;
                }
            } else if (current == second) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }

        @Override
        public boolean isGroupEnd() {
            boolean result;

            checkModCount();
            if (index >= current.size()) {
                throw new NoSuchElementException();
            }

            // This entry is a group end when it is not an entry of the first segment.
            result = current != first;
            return result;
        }

        @Override
        public T nextElement() {
            T value;

            value = super.nextElement();

            // Filter excluded entries.
            if (current == excluded) {
                index = skipExcluded(index);
                // Once the remaining excluded values all appear in first, iteration moves on to
                // first, or to second when first is empty.
                if (index == excluded.size()) {
                    current = first.isEmpty() ? second : first;
                    index = 0;
                }
            }

            return value;
        }
    }
}
