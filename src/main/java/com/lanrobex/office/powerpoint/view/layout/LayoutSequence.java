/*
 * Holds an ordered run of text spans split into blocks, and answers length, height and
 * widest-width queries over the whole run. seek walks block totals and then span sizes to build a
 * LayoutCursor at a character offset. The cursor reads, inserts, replaces and removes spans,
 * keeping the block totals, the sequence totals and its own offset in step. Every cursor operation
 * and every query locks the sequence object, so cursors and readers share one monitor. A cursor
 * copies the sequence length when it is made, and offset() throws ConcurrentModificationException
 * once that copy and the live length differ, such as after another cursor changes the length.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.ListIterator;

import com.lanrobex.office.powerpoint.graphics.DoublyLinkedList;

public class LayoutSequence extends TextSpan {

	/**
	 * Blocks in order. The constructor adds one empty block and remove() never drops the last one,
	 * so seek always has a block to land in.
	 */
	protected List<Block> blocks;

	/**
	 * Sum of all span lengths, kept in step by every cursor insert, set and remove.
	 */
	protected int length;

	/**
	 * Widest span width, or -1 when unknown; getWidth recomputes it by a full scan when needed.
	 */
	protected int cachedWidth;

	protected int height;

	public LayoutSequence() {
		blocks = new DoublyLinkedList<Block>();
		final Block block = new Block();
		blocks.add(block);
	}

	/**
	 * A group of spans whose length and height fields hold the sums over its items; insert splits
	 * a block once it holds more than 100 spans.
	 */
	protected static final class Block {
		int length;

		int height;

		DoublyLinkedList<TextSpan> items = new DoublyLinkedList<TextSpan>();

		@Override
		public final String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append(getClass().getSimpleName());
			int i = 0;
			for (final TextSpan item : items) {
				builder.append("\n\t\t").append(i).append("-")
						.append(item.toString());
				i++;
			}
			return builder.toString();
		}

	}

	/**
	 * Skips whole blocks while the offset lies past their end, stopping at the last block even
	 * when the offset is beyond the total. It then skips spans inside that block the same way,
	 * stepping back so the span containing the offset is the next one returned. Example: blocks of
	 * length 5 and 7, spans 2, 4 and 1 in the second, offset 8. The first block is passed (5 > 8
	 * fails) and the second kept (12 > 8). Span 2 is passed (7 > 8 fails) and span 4 kept, giving
	 * a cursor at length 7.
	 */
	public final LayoutCursor seek(final int offset) {
		synchronized (this) {
			final ListIterator<Block> blockIt = blocks.listIterator();
			int passHeight = 0;
			int passLength = 0;
			Block block = null;
			while (blockIt.hasNext()) {
				block = blockIt.next();
				if (block.length + passLength > offset) {
					break;
				}
				// The last block is never added to the totals, because the span walk below
				// accounts for its share.
				if (blockIt.hasNext()) {
					passHeight += block.height;
					passLength += block.length;
				} else {
					break;
				}
			}
			final ListIterator<TextSpan> itemIt = block.items.listIterator();
			while (itemIt.hasNext()) {
				final TextSpan item = itemIt.next();
				final int len = item.getLength();
				if (len + passLength > offset) {
					itemIt.previous();
					break;
				}
				passHeight += item.getHeight();
				passLength += len;
			}
			return newCursor(blockIt, block, itemIt, passHeight, passLength);
		}
	}

	protected LayoutCursor newCursor(final ListIterator<Block> blocks,
			final Block block, final ListIterator<TextSpan> items,
			final int offsetHeight, final int offsetLength) {
		return new LayoutCursor(blocks, block, items, offsetHeight, offsetLength);
	}

	public class LayoutCursor implements SpanIterator {

		protected ListIterator<Block> blocks;

		protected Block block;

		protected ListIterator<TextSpan> items;

		protected int offsetLength;

		protected int currentLength;

		protected int offsetHeight;

		protected int currentHeight;

		protected int markLength = -1;

		protected int markHeight = -1;

		protected boolean hasCurrent;

		protected TextSpan current = null;

		protected int blockHeight;

		protected int blockLength;

		public LayoutCursor(final ListIterator<Block> blocks,
				final Block block, final ListIterator<TextSpan> items,
				final int offsetHeight, final int offsetLength) {
			super();
			// The mark starts at the start position, so offset() works straight after seek;
			// blockHeight and blockLength copy the sequence totals for the check in offset().
			synchronized (LayoutSequence.this) {
				this.blocks = blocks;
				this.block = block;
				this.items = items;
				this.offsetLength = offsetLength;
				this.offsetHeight = offsetHeight;
				this.markLength = this.offsetLength;
				this.markHeight = this.offsetHeight;
				this.blockHeight = height;
				this.blockLength = length;
			}
		}

		public final void insert(final TextSpan element) {
			synchronized (LayoutSequence.this) {
				// A full block is split at the cursor: the spans splitOff hands back become a new
				// block placed right after this one, their sums move across, and insertion
				// continues at the front of the new block.
				if (block.items.size() > 100) {
					final Block r = new Block();
					final DoublyLinkedList<TextSpan> items2 = block.items
							.splitOff(items);
					r.items = items2;
					{
						final ListIterator<TextSpan> it = r.items
								.listIterator();
						int h = 0;
						int l = 0;
						while (it.hasNext()) {
							final TextSpan i = it.next();
							h += i.getHeight();
							l += i.getLength();
						}
						r.height = h;
						r.length = l;
					}

					block.height -= r.height;
					block.length -= r.length;
					blocks.add(r);
					block = r;
					items = items2.listIterator();
				}
				final Block s = block;
				// ListIterator.add puts the span before the next one, so the cursor ends up past
				// it and the offset grows by its size; the mark is cleared, so offset() throws
				// until the next advance or retreat.
				items.add((element));
				final int h = element.getHeight();
				final int l = element.getLength();
				s.height += h;
				s.length += l;
				offsetHeight += h;
				offsetLength += l;
				markLength = -1;
				markHeight = -1;
				current = null;
				height += h;
				// A known width can only grow on insert, while -1 stays so that the next getWidth
				// rescans.
				if (cachedWidth >= 0) {
					cachedWidth = Math.max(cachedWidth,
							element.getWidth());
				}
				length += l;
				blockHeight += h;
				blockLength += l;
			}
		}

		@Override
		public boolean hasNext() {
			synchronized (LayoutSequence.this) {
				return blocks.hasNext() || items.hasNext();
			}
		}

		/**
		 * At the start of a block, steps the block iterator back over the current block to ask
		 * whether an earlier one exists, then forward again to restore its position.
		 */
		@Override
		public boolean hasPrevious() {
			boolean r;
			synchronized (LayoutSequence.this) {
				r = items.hasPrevious();
				if (!r) {
					blocks.previous();
					r = blocks.hasPrevious();
					blocks.next();
				}
				return r;
			}
		}

		/**
		 * Moves into the next block when the current one is used up. It records the start of the
		 * returned span as the mark and sets hasCurrent, so set and remove know the offset already
		 * counts this span.
		 */
		public final TextSpan advance() {
			synchronized (LayoutSequence.this) {
				if (!items.hasNext()) {
					block = blocks.next();
					items = block.items.listIterator();
				}
				markLength = offsetLength;
				markHeight = offsetHeight;
				final TextSpan at = items.next();
				final int l = at.getLength();
				final int h = at.getHeight();
				offsetLength += l;
				offsetHeight += h;
				currentLength = l;
				currentHeight = h;
				current = at;
				hasCurrent = true;
				return at;
			}
		}

		private TextSpan retreat() {
			synchronized (LayoutSequence.this) {
				// Stepping back twice and then forward once leaves the block iterator just after
				// the earlier block, the same state advance leaves for the block it is in.
				if (!items.hasPrevious()) {
					blocks.previous();
					blocks.previous();
					block = blocks.next();
					items = block.items.reverseIterator();
				}
				final TextSpan at = items.previous();
				offsetHeight -= at.getHeight();
				offsetLength -= at.getLength();
				// Going backward, the offset already excludes the span, so its size counters are
				// zeroed and hasCurrent is false.
				markHeight = offsetHeight;
				markLength = offsetLength;
				currentLength = 0;
				currentHeight = 0;
				current = at;
				hasCurrent = false;
				return at;
			}
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			synchronized (LayoutSequence.this) {
				if (current == null) {
					throw new IllegalStateException();
				}
				items.remove();
				// Only a span passed by advance is subtracted here, since after retreat the
				// counters are zero.
				offsetHeight -= currentHeight;
				offsetLength -= currentLength;
				currentLength = 0;
				currentHeight = 0;
				markLength = -1;
				markHeight = -1;
			// This bookkeeping runs under the lock; current still holds the removed span here.
			final int l = current.getLength();
			final int h = current.getHeight();
			block.length -= l;
			block.height -= h;
			length -= l;
			height -= h;
			cachedWidth = -1;
			blockLength -= l;
			blockHeight -= h;
			current = null;
			// An emptied block is dropped unless it is the only one; the cursor then moves to the
			// start of the following block, or back to the previous block when none follows.
			if (block.items.size() == 0 && LayoutSequence.this.blocks.size() > 1) {
				blocks.remove();
				if (blocks.hasNext()) {
					block = blocks.next();
					items = block.items.listIterator();
				} else {
					block = blocks.previous();
					items = block.items.reverseIterator();
					blocks.next();
				}
			}
			}
		}

		@Override
		public void set(final TextSpan o) {
			final TextSpan e = o;
			synchronized (LayoutSequence.this) {
				if (current == null) {
					throw new IllegalStateException();
				}
				items.set(e);
				offsetHeight -= currentHeight;
				offsetLength -= currentLength;
				if (hasCurrent) {
					offsetHeight += e.getHeight();
					offsetLength += e.getLength();
				}
				currentLength = 0;
				currentHeight = 0;
				markLength = -1;
				markHeight = -1;
				final int lenDelta = e.getLength() - current.getLength();
				block.length += lenDelta;
				block.height += e.getHeight() - current.getHeight();
				length += lenDelta;
				height += e.getHeight() - current.getHeight();
				cachedWidth = -1;
				blockLength += lenDelta;
				blockHeight += e.getHeight() - current.getHeight();
				current = null;
			}
		}

		@Override
		public void add(final TextSpan o) {
			insert(o);
		}

		@Override
		public TextSpan next() {
			return advance();
		}

		@Override
		public TextSpan previous() {
			return retreat();
		}

		/**
		 * Returns the span after the cursor without moving past it: advance then retreat leaves
		 * the mark at that span's start and hasCurrent false.
		 */
		public final TextSpan current() {
			synchronized (LayoutSequence.this) {
				advance();
				return retreat();
			}
		}

		/**
		 * Returns the start of the span last returned by advance or retreat.
		 */
		public final int offset() {

			if (blockLength != length) {
				throw new ConcurrentModificationException();
			}
			if (markLength < 0) {
				throw new IllegalStateException();
			}
			return markLength;
		}

		@Override
		public void invalidate(final int delta, final int charsChanged) {
			synchronized (LayoutSequence.this) {
				if (current == null) {
					throw new IllegalStateException();
				}
				if (hasCurrent) {
					offsetHeight += 0;
				}
				currentLength = 0;
				currentHeight = 0;
				markLength = -1;
				markHeight = -1;
				block.height += 0;
				blockHeight += 0;
				height += 0;
				if (delta != 0) {
					cachedWidth = -1;
				}
				current = null;
			}
		}

	}

	@Override
	public int getHeight() {
		synchronized (this) {
			return height;
		}
	}

	@Override
	public int getWidth() {
		synchronized (this) {
			// seek also locks this object, and the monitor is reentrant, so the rescan runs under
			// one lock.
			if (cachedWidth < 0) {
				final LayoutCursor d = seek(0);
				cachedWidth = 0;
				while (d.hasNext()) {
					cachedWidth = Math.max(cachedWidth, d.advance()
							.getWidth());
				}
			}
			return cachedWidth;
		}
	}

	@Override
	public final int getLength() {
		synchronized (this) {
			return length;
		}
	}

	@Override
	public final SpanIterator iteratorAt(final int offset) {
		return seek(offset);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(getClass().getSimpleName()).append(" [")
				.append("Length = ").append(length).append(',')
				.append("Width = ").append(getWidth()).append(',')
				.append("Height = ").append(getHeight()).append(',')
				.append("]");
		int i = 0;
		for (final Block block : blocks) {
			builder.append("\n\t").append(i).append("-");
			builder.append(block.toString());
			++i;
		}
		return builder.toString();
	}

}
