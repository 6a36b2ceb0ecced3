/*
 * Stores serializable elements at sparse, sorted integer positions, grouped into segments of up to
 * 512 elements that are held in a list of segments. Each entry of that list keys its segment by
 * the absolute position of the segment's last element, its tail. A segment stores its elements'
 * positions relative to the previous segment's tail, or as absolute positions for the first
 * segment, so moving one tail moves every element in later segments without touching them. A
 * lookup picks the first segment whose tail is at or above a position, then searches inside it.
 * Inserts split full segments, and range removals trim the two end segments and drop the whole
 * segments between them.
 */
package com.lanrobex.office.wio.docmodel.piece;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import javax.annotation.Nonnegative;
import javax.annotation.Nullable;

import junit.framework.Assert;

/**
 * Modifiable sequence.
 * <p>
 * Note that the iterators of this class only support {@code hasNext()},
 * {@code hasPrevious()}, {@code next()}, {@code previous()} and
 * {@code position()}; the other list iterator operations throw.
 * <p>
 * Any implementations are not <b>synchronized</b>, it needs to be
 * externally synchronized.
 * 
 * @param <T>
 *            type of elements.
 */
public class SegmentedList<T extends Serializable> implements
		SegmentedSequence, Externalizable {

	/**
	 * Built with an empty head segment by the no-argument constructor, and replaced as a whole by
	 * readExternal.
	 */
	private SegmentList<T> segments;
	/**
	 * Raised by inserts below the last position and by both range removals. Iterators compare it
	 * with the value they captured when created; extendAt does not raise it.
	 */
	private int modCount;

	public SegmentedList() {
		segments = new SegmentList<T>();
		modCount = 0;
	}

	/**
	 * The cursor is a segment index plus an element index inside that segment. A segmentIndex
	 * equal to segments.size() is the end state.
	 */
	protected final class SegmentIterator implements
			PositionalListIterator<T> {
		private int segmentIndex;

		private int segmentOffset;
		private int expectedModCount = modCount;

		/**
		 * Starts at the first element whose position is at or after the given one. Past the last
		 * tail, the cursor starts at the end and segmentOffset stays 0.
		 */
		public SegmentIterator(int position) {
			segmentIndex = segments.indexOf(position);
			if (segmentIndex < segments.size()) {
				Segment<T> segment = segments.elementAt(segmentIndex);
				segmentOffset = segment
						.indexOf(segments.toLocalOffset(
								segmentIndex, position));
				com.google.common.base.Preconditions.checkElementIndex(segmentOffset, segment.size(),
						"index");
			}
		}

		private void checkModCount() {
			if (expectedModCount == modCount) {
				return;
			}
			throw new ConcurrentModificationException();
		}

		@Override
		public final boolean hasNext() {
			checkModCount();
			return segmentIndex < segments.size();
		}

		@Override
		public final boolean hasPrevious() {
			checkModCount();
			// Looks back inside the current segment first, then considers earlier segments when
			// the head segment holds elements.
			return segmentOffset > 0
					|| segmentIndex > 0
					&& segments.elementAt(0).size() > 0;
		}

		@Override
		public final T next() {
			checkModCount();
			com.google.common.base.Preconditions.checkElementIndex(segmentIndex, segments.size(),
					"index");
			Segment<T> segment = segments
					.elementAt(segmentIndex);
			T value = segment.elementAt(segmentOffset);
			// Stepping past a segment's last element rolls over to element 0 of the next segment,
			// so the end state is reached right after the last element is returned.
			segmentOffset++;
			if (segmentOffset == segment.size()) {
				segmentIndex++;
				segmentOffset = 0;
			}
			return value;
		}

		@Override
		public final int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public final T previous() {
			checkModCount();
			T value;
			// Steps back inside the segment, or crosses to the last element of the previous
			// segment. It throws at the very start, or when the previous segment is empty.
			if (segmentOffset > 0) {
				segmentOffset--;
				value = segments.elementAt(segmentIndex)
						.elementAt(segmentOffset);
			} else {
				if (segmentIndex > 0) {
					segmentIndex--;
					Segment<T> segment = segments
							.elementAt(segmentIndex);
					if (segment.size() > 0) {
						segmentOffset = segment.size() - 1;
						value = segment.elementAt(segmentOffset);
					} else {
						throw new IllegalStateException(
								"Empty node found!");
					}
				} else {
					throw new NoSuchElementException();
				}
			}
			return value;
		}

		@Override
		public final int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public final void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public final void set(T e) {
			throw new UnsupportedOperationException();
		}

		@Override
		public final void add(T e) {
			throw new UnsupportedOperationException();
		}

		@Override
		public final int position() {
			checkModCount();
			if (segmentIndex < segments.size()) {
				Segment<T> segment = segments
						.elementAt(segmentIndex);
				// Adds the previous segment's tail to the next element's local offset to get its
				// absolute position.
				int offset = (segment.offsetAt(segmentOffset));
				return segments.toAbsoluteOffset(
						segmentIndex, offset);
			}
			throw new NoSuchElementException();
		}
	}

	/**
	 * @param value_
	 *            value to be inserted.
	 * @param position_
	 *            the very position where the value is inserted at, note it is
	 *            not a index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void insert(Object value_, int position_) {
		// The value is stored under the position itself; an element already at that position is
		// replaced.
		T value = (T) value_;
		com.google.common.base.Preconditions.checkNotNull(value);
		com.google.common.base.Preconditions.checkArgument(position_ >= 0, "position");
		// Only an insert below the current last position can shift element indexes inside a
		// segment or split one, so only such an insert invalidates open iterators. The head's
		// starting tail of Integer.MIN_VALUE keeps the first insert from counting.
		final int lastOffset = segments.lastOffset();
		if (position_ < lastOffset) {
			modCount++;
		}
		segments.insertValue(value, position_);
	}

	@Override
	public final T get(int position) {
		return valueAt(position);
	}

	@Override
	public final boolean isEmpty() {
		// Emptiness is judged from the head segment's element count.
		return segments.elementAt(0).size() == 0;
	}

	/**
	 * @return the element found for the position, or null if there is none.
	 * */
	@Nullable
	public T valueAt(@Nonnegative int position) {
		com.google.common.base.Preconditions.checkArgument(position >= 0, "position");
		int segmentIndex = segments.indexOf(position);
		T value = null;
		if (segmentIndex < segments.size()) {
			Segment<T> segment = segments.elementAt(segmentIndex);
			int segmentOff = segments.toLocalOffset(segmentIndex,
					position);
			// elementAtOrNull matches the first stored offset at or after the local position, so a
			// position between two elements yields the later element. Example: with elements at 10
			// and 20, get(15) returns the one at 20. The result is null when no segment tail
			// reaches the position.
			value = segment.elementAtOrNull(segmentOff);
		}

		return value;
	}

	@Override
	public final int nextOffset(@Nonnegative int from) {
		com.google.common.base.Preconditions.checkArgument(from >= 0, "position");
		int segmentIndex = segments.indexOf(from);
		int offset = -1;
		if (segmentIndex < segments.size()) {
			Segment<T> segment = segments.elementAt(segmentIndex);
			int segmentOff = segments.toLocalOffset(segmentIndex,
					from);
			// Example: with tails [100, 250], from 180 lands in segment 1 at local 80. An element
			// at local 90 then gives 100 + 90 = 190.
			segmentOff = segment.indexOf(segmentOff);
			com.google.common.base.Preconditions.checkElementIndex(segmentOff, segment.size(),
					"index");
			segmentOff = (segment.offsetAt(segmentOff));
			offset = segments.toAbsoluteOffset(segmentIndex,
					segmentOff);
		}
		return offset;
	}

	@Override
	public final int previousOffset(@Nonnegative int from) {
		com.google.common.base.Preconditions.checkArgument(from >= 0, "position");
		int segmentIndex = segments.indexOf(from);
		int offset = -1;
		if (segmentIndex < segments.size()) {
			Segment<T> segment = segments.elementAt(segmentIndex);
			int segmentOff = segments.toLocalOffset(segmentIndex,
					from);
			segmentOff = segment.indexOf(segmentOff);
			com.google.common.base.Preconditions.checkElementIndex(segmentOff, segment.size(),
					"index");
			// An element stored before the found one in the same segment is the answer.
			if (segmentOff > 0) {
				segmentOff = segment.offsetAt(segmentOff - 1);
				return segments.toAbsoluteOffset(segmentIndex,
						segmentOff);
			}
		}
		// Otherwise the previous segment's tail is its last element's absolute position. Example:
		// with tails [100, 250], from 300 gives segmentIndex 2 and returns 250.
		if (segmentIndex > 0
				&& segments.elementAt(segmentIndex - 1).size() > 0) {
			offset = (segments.offsetAt(segmentIndex - 1));
		}
		return offset;
	}

	@Override
	public final PositionalListIterator<T> listIteratorAt(
			int position) {
		com.google.common.base.Preconditions.checkArgument(position >= 0);
		return new SegmentIterator(position);
	}

	@Override
	public final void deleteRange(int start, int end) {
		com.google.common.base.Preconditions.checkArgument(start >= 0, "start");
		com.google.common.base.Preconditions.checkArgument(end >= start, "end");
		modCount++;
		// Passing true makes shiftRange also pull every later position back by end - start.
		segments.shiftRange(start, end, true);
	}

	@Override
	public final void collapseRange(int start, int end) {
		com.google.common.base.Preconditions.checkArgument(start >= 0, "start");
		com.google.common.base.Preconditions.checkArgument(end >= start, "end");
		modCount++;
		// Passing false removes the same elements but leaves later positions where they are.
		segments.shiftRange(start, end, false);
	}

	@Override
	public final void extendAt(int position, int count) {
		com.google.common.base.Preconditions.checkArgument(position >= 0, "position");
		com.google.common.base.Preconditions.checkArgument(count >= 0, "count");
		int segmentIndex = segments.indexOf(position);
		if (segmentIndex < segments.size()) {
			Segment<T> segment = com.google.common.base.Preconditions.checkNotNull(segments
					.elementAt(segmentIndex));
			int segmentOffset = segments.toLocalOffset(
					segmentIndex, position);
			segmentOffset = segment.indexOf(segmentOffset);
			com.google.common.base.Preconditions.checkElementIndex(segmentOffset, segment.size(),
					"index");
			// Raises this segment's later local offsets, then the tails from this segment on.
			// Later segments' elements are stored relative to the previous tail, so they move with
			// it. Example: with tails [100, 250], extendAt(50, 10) gives tails [110, 260].
			segment.incrementOffset(segmentOffset, count);
			segments.incrementOffset(segmentIndex, count);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Stream layout: the segment count, then for each segment its tail, its size and pairs of
		// local offset and element. readExternal expects exactly this order.
		final int count = segments.size();
		out.writeInt(count);
		for (int i = 0; i < count; i++) {
			out.writeInt((segments.offsetAt(i)));

			Segment<T> segment = (segments
					.elementAt(i));
			int size = segment.size();
			out.writeInt(size);
			for (int j = 0; j < size; j++) {
				out.writeInt((segment.offsetAt(j)));
				out.writeObject(segment.elementAt(j));
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		final int count = in.readInt();
		// The capacity-sized constructor adds no head segment, so the stream's first segment takes
		// that role. Segments and elements are appended in stream order, so the stream must
		// already be sorted.
		SegmentList<T> records = new SegmentList<T>(
				count);
		for (int i = 0; i < count; i++) {
			int offset = in.readInt();
			int size = in.readInt();
			Segment<T> segment = new Segment<T>(
					size);
			for (int j = 0; j < size; j++) {
				int segOffset = in.readInt();
				T char_ = (T) in.readObject();
				segment.append(segOffset, char_);
			}
			records.append(offset, segment);
		}
		// Assigned only after the whole stream has been read, so an exception while reading leaves
		// the previous segments in place.
		segments = records;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Prints each segment's local offsets in braces, one segment per line, stopping at the
		// first null slot.
		for (int i = 0; i < segments.count; i++) {
			@SuppressWarnings("unchecked")
			Segment<T> segment = (Segment<T>) segments.values[i];
			if (segment == null) {
				break;
			}
			builder.append('{');
			for (int j = 0; j < segment.count; j++) {
				if (j != 0)
					builder.append(',');
				builder.append('[');
				builder.append(segment.offsets[j]);
				builder.append(']');
			}
			builder.append('}');
			builder.append('\n');
		}
		return builder.toString();
	}

	/**
	 * Leaf node holding local offsets, grown in blocks of 512 slots.
	 */
	protected static final class Segment<T extends Serializable> extends
			SegmentBase<T> {
		protected Segment(int capacity) {
			super(capacity);
		}

		public Segment() {
			super();
		}

		/**
		 * Split current segment into <em>this</em> segment and the given
		 * segment. Elements of the lower half are kept in <em>this</em>
		 * segment.
		 * 
		 * @param key
		 *            the key of new element.
		 * @param value
		 *            the value of new element.
		 * @param segment
		 *            another segment to split into.
		 */
		public final void splitInto(int key, T value,
				final Segment<T> segment) {
			// Called from insertValue only for a key not yet stored here. The lower count/2
			// elements stay in this segment, and their last offset, halveOffset, becomes the base
			// of the new segment's offsets. Example: offsets [10, 20, 30, 40] with key 25 give
			// index 2, halveSize 2 and halveOffset 20. The new segment gets [5, 10, 20] and this
			// one keeps [10, 20].
			com.google.common.base.Preconditions.checkArgument(count > 1,
					"At least two element.");
			int index = indexOf(key);

			int halveSize = count >> 1;
			final int storedTail = count - halveSize;
			{
				// Offsets of the split segment are relative to this one.
				int halveOffset = offsets[halveSize - 1];

				// A key below halveOffset goes into the lower half, so in either branch this
				// segment's last offset stays halveOffset.
				if (index < halveSize) {
					/*
					 * Moves the upper half into the split segment. Counts
					 * from index halveSize.
					 */
					segment.setCount(0, storedTail);
					for (int i = 0; i < storedTail; i++) {
						segment.offsets[i] = offsets[halveSize + i]
								- halveOffset;
					}
					System.arraycopy(values, halveSize,
							segment.values, 0, storedTail);

					// Truncate <code>this</code> and insert the new element.
					removeRange(halveSize, count);
					// Opens one slot at index, moving later lower-half elements up by one.
					setCount(index, 1);

					offsets[index] = key;
					values[index] = value;
				} else {
					int newElementIndex = index - halveSize;

					/*
					 * Updates segment. Including index of inserted element.
					 * Counts from index halveSize.
					 */
					segment.setCount(0, storedTail + 1);
					for (int i = 0; i < newElementIndex; i++) {
						segment.offsets[i] = offsets[halveSize + i]
								- halveOffset;
					}
					System.arraycopy(values, halveSize,
							segment.values, 0, newElementIndex);
					segment.offsets[newElementIndex] = key
							- halveOffset;
					segment.values[newElementIndex] = value;
					// Elements after the new one move one slot up in the new segment.
					for (int i = newElementIndex; i < storedTail; i++) {
						segment.offsets[i + 1] = offsets[halveSize
								+ i]
								- halveOffset;
					}
					System.arraycopy(values, index,
							segment.values, newElementIndex + 1,
							count - index);

					// Truncate <code>this</code>.
					removeRange(halveSize, count);
				}
			}
		}

		@Override
		protected final int blockSize() {
			// Capacity step for segments; insertValue also treats 512 elements as full.
			return 512;
		}
	}

	/**
	 * Keeps segments sorted by tail so that indexOf finds the covering segment; capacity grows in
	 * blocks of 64.
	 */
	protected static final class SegmentList<T extends Serializable>
			extends SegmentBase<Segment<T>> {
		protected SegmentList(int capacity) {
			super(capacity);
		}

		public SegmentList() {
			super();

			Segment<T> head = new Segment<T>();
			// Every position lies above this tail. The first insert therefore reaches the head
			// through the index == count fallback and then raises this tail.
			offsets[0] = Integer.MIN_VALUE;
			values[0] = head;
			count = 1;
		}

		public final void insertValue(T value, int position) {
			Assert.assertTrue(count > 0);
			int index = indexOf(position);
			// A position beyond every tail goes to the last segment.
			if (index == count) {
				index--;
			}
			Segment<T> segment = elementAt(index);
			int offset = toLocalOffset(index, position);
			// The segment still has room, or the insert is a replacement that adds no element.
			if (segment.size() < 512 || segment.containsOffset(offset)) {
				segment.put(offset, value);
				// Only an append past the last tail can exceed the covering segment's tail, so
				// this case only arises for the last segment.
				if (position > offsets[index]) {
					Assert.assertEquals(count - 1, index);
					offsets[index] = position;
				}
			} else {
				final int lastOffset = lastOffset();
				final int newIndex = index + 1;
				Segment<T> splitedSegment = new Segment<T>();

				if (position <= lastOffset) {
					// Opens the slot for the new segment before splitting. If the split throws,
					// the slot is closed again so the list keeps its old shape.
					setCount(newIndex, 1); // key-value decided in split method.
					try {
						segment.splitInto(offset, value,
								splitedSegment);
					} catch (Error e) {
						setCount(newIndex + 1, -1);
						throw e;
					} catch (RuntimeException e) {
						setCount(newIndex + 1, -1);
						throw e;
					}
					// offsets[index] must be updated before offsets[newIndex] is computed, because
					// toAbsoluteOffset(newIndex, ...) adds offsets[index].
					offsets[index] = toAbsoluteOffset(index,
							segment.lastOffset());
					values[newIndex] = splitedSegment;
					offsets[newIndex] = toAbsoluteOffset(newIndex,
							splitedSegment.lastOffset());
				} else {
					// A full segment that receives a position past the last tail has to be the
					// last segment.
					if (newIndex != count) {
						throw new IllegalStateException();
					}
					/*
					 * Appends a new segment holding the element at the end of
					 * the list. This does NOT split.
					 */
					int newCount = insertGap(newIndex, 1);
					splitedSegment.append(
							toLocalOffset(newIndex, position),
							value);
					values[newIndex] = splitedSegment;
					offsets[newIndex] = toAbsoluteOffset(newIndex,
							splitedSegment.lastOffset());
					// count is committed only after the new segment and its tail are in place.
					count = newCount; // Commit.
				}
			}
		}

		/**
		 * Example: with tails [100, 250], absolute 180 in segment 1 becomes local 80. Segment 0
		 * uses absolute offsets unchanged.
		 */
		public final int toLocalOffset(int index, int absoluteOffset) {
			if (index > 0) {
				return absoluteOffset - offsets[index - 1];
			}
			return absoluteOffset;
		}

		public final int toAbsoluteOffset(int index, int localOffset) {
			if (index > 0) {
				return localOffset + offsets[index - 1];
			}
			return localOffset;
		}

		/*
		 * Removes the elements within the range; when keep1st is set, the
		 * later offsets move back by the length of the range.
		 */
		public final void shiftRange(int start, int end,
				boolean keep1st) {
			// Removes elements at positions from start up to but not including end.
			com.google.common.base.Preconditions.checkArgument(start <= end);
			int length = end - start;
			int startIndex = indexOf(start);
			int endIndex = indexOf(end);
			// The whole range lies in one segment, or lies past every tail, in which case nothing
			// is stored there.
			if (startIndex == endIndex) {
				if (startIndex < count) {
					Segment<T> segment = elementAt(startIndex);
					int startSegmentOffset = toLocalOffset(startIndex,
							start);
					startSegmentOffset = segment
							.indexOf(startSegmentOffset);

					int endSegmentOffset = toLocalOffset(startIndex, end);
					endSegmentOffset = segment.indexOf(endSegmentOffset);

					com.google.common.base.Preconditions.checkPositionIndexes(startSegmentOffset,
							endSegmentOffset, segment.size());

					segment.removeRange(startSegmentOffset,
							endSegmentOffset);
					if (keep1st) {
						// Lowering this tail also lowers every element in later segments, since
						// they are stored relative to it.
						segment.decrementOffset(startSegmentOffset, length);
						decrementOffset(startIndex, length);
					}
				}
			} else if (startIndex >= endIndex) {
				throw new RuntimeException();
			} else if (startIndex >= count) {
				throw new RuntimeException();
			} else {
				final Segment<T> startSegment = elementAt(startIndex);

				int startSegmentOffset = toLocalOffset(startIndex,
						start);
				startSegmentOffset = startSegment
						.indexOf(startSegmentOffset);

				if (startSegmentOffset >= startSegment.size()) {
					throw new RuntimeException();
				}

				// Read before the start segment's tail changes below; it is the end segment's old
				// base.
				int endSegmentStart = toAbsoluteOffset(endIndex, 0);
				// If elements remain in front of start, the start segment keeps them and survives.
				// Otherwise it is dropped together with the segments between.
				if (startSegmentOffset > 0) {
					final int to = startSegment.size();
					startSegment.removeRange(startSegmentOffset, to);
					offsets[startIndex] = toAbsoluteOffset(
							startIndex, startSegment.lastOffset());
					startIndex++;
				}

				if (endIndex >= count) {
					// When the range runs past the last tail from the head, the head is emptied
					// and kept with its sentinel tail, and startIndex moves past it so it is not
					// removed.
					if (startIndex == 0) {
						/*
						 * End in the very last segment. Clean all elements.
						 */
						final Segment<T> clearSegment = elementAt(0);
						final int to = clearSegment.size();
						clearSegment.removeRange(0, to);
						offsets[0] = Integer.MIN_VALUE;
						startIndex += 1;
					}
				} else {
					final Segment<T> endSegment = elementAt(endIndex);

					final int endSegmentOffset = endSegment
							.indexOf(end - endSegmentStart);
					if (endSegmentOffset >= endSegment.size()) {
						throw new RuntimeException();
					}
					// Re-bases the end segment onto its new predecessor's tail. Example: with
					// tails [100, 200, 300] and a start segment 1 trimmed to tail 140, an end in
					// segment 2 gives gap 200 - 140 = 60.
					final int gap = endSegmentStart
							- toAbsoluteOffset(startIndex, 0);

					endSegment.removeRange(0, endSegmentOffset);
					if (!keep1st) {
						endSegment.incrementOffset(0, gap);
					} else {
						// For a delete, the re-based offsets also drop by length; the tail follows
						// through decrementOffset below.
						endSegment.shiftOffsets(0, gap - length);
					}
				}
				/* Now, update the segment indexes. */
				removeRange(startIndex, endIndex);
				if (keep1st) {
					decrementOffset(startIndex, length);
				}
			}
			// Checks the core invariant: each tail equals its segment's last element converted to
			// an absolute position.
			if (startIndex != count) {
				int absTail = toAbsoluteOffset(startIndex,
						elementAt(startIndex).lastOffset());
				if (absTail != offsets[startIndex]) {
					throw new IllegalStateException();
				}
			}
		}

		@Override
		protected final int blockSize() {
			// Capacity step for the segment list.
			return 64;
		}
	}

}
