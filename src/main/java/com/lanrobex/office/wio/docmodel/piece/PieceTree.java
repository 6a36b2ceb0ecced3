/*
 * Stores an editable document as a two-level piece list: the outer list holds PieceBlock nodes
 * with cumulative end offsets, and each block holds TextPiece runs of at most 512 chars that point
 * into the original or edit buffer of a TextStorePair. Bulk loading goes through append until the
 * first insert or subRange sets locked. Later edits write new text to the edit buffer and splice
 * pieces in through insertPieces, buildNodes and replaceNodes, splitting full blocks with resize
 * first. createRange and delete both remove text through adjustNodes, replace rebuilds the
 * affected blocks from prefix, pieces and suffix, and TextSlice reads text back with a cursor that
 * walks blocks and pieces in order.
 */
package com.lanrobex.office.wio.docmodel.piece;

import android.text.GetChars;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.MutableTextStore;
import com.lanrobex.office.wio.docmodel.Sized;
import com.lanrobex.office.wio.docmodel.TextStore;
import com.lanrobex.office.wio.docmodel.edit.RangeChange;
import com.lanrobex.office.wio.docmodel.edit.SpanChange;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.IOException;
import java.util.Vector;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import junit.framework.Assert;

/**
 * Node i covers document offsets from offsets[i - 1] up to offsets[i], and each block uses the
 * same rule with its own offsets; insertPieces, fillNodes, toString and TextSlice.advance all
 * treat index 1 as the first node or piece.
 */
public final class PieceTree extends PieceListBase implements MutableTextStore {

    /**
     * Buffers that pieces point into: append writes to original, insert writes to edit, and the
     * code here only appends to either one.
     */
    public TextStorePair store;
    /**
     * Set by insert and subRange; once it is true, the assertion in append fails, so bulk loading
     * must be finished before the first edit.
     */
    private boolean locked;

    @Override
    protected final int capacity() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected final Sized[] createArray(int length) {
        Assert.assertTrue(length <= Integer.MAX_VALUE);
        // Creating a PieceBlock[] rather than a Sized[] is what lets the casts of pieces to
        // PieceBlock[] elsewhere in this class succeed at runtime.
        return new PieceBlock[length];
    }

    public PieceTree(TempFilesManager tempManager, String file, boolean debug) throws IOException {
        store = new TextStorePair(tempManager, file, true);
        locked = false;
        // Seeds the list with an empty block, so append and appendPiece always find a last block
        // to fill.
        append(new PieceBlock());
    }

    @Override
    public final CharSequence getText(final int offset, final int length) {
        // Returns a view rather than a copy: TextSlice reads the tree's arrays each time it is
        // accessed.
        return new TextSlice(offset, length);
    }

    @Override
    public final void append(final CharSequence text) {
        // Empty text is rejected, so every append adds at least one char.
        com.google.common.base.Preconditions.checkArgument(text.length() != 0);
        Assert.assertFalse(locked);
        final TextStore buffer = store.original;
        // index is where the new text starts in the original buffer; the pieces created below take
        // consecutive ranges from here.
        int index = buffer.size();
        buffer.append(text);

        int remaining = text.length();

        // Find the last piece of the document, if any, so that it can be extended first.
        TextPiece last;

        if (this.count == 0) {
            last = null;
        } else {
            PieceBlock lastBlock = (PieceBlock) ((this.pieces))[(count) - 1];
            last = lastBlock.count == 0 ? null : ((lastBlock
                    .pieces))[(lastBlock.count) - 1];
        }

        if (last != null) {
            // Tops up the last piece to the 512-char cap before creating new pieces. For a last
            // piece of 500 chars and 1030 new chars, extra is 12 and the loop below makes pieces
            // of 512 and 506; a full last piece gives extra 0.
            final int extra = Math.min(512 - last.size(),
                    text.length());

            // The piece, its block's last offset and the tree's last node end must all grow by the
            // same amount, so that lookups by offset stay consistent.
            synchronized (this) {
                last.extend(extra);
                PieceBlock lastBlock2 = (PieceBlock) ((this.pieces))[(count) - 1];
                lastBlock2.extendLast(extra);
                this.offsets[(count) - 1] += extra;
                remaining -= extra;
                index += extra;
            }
        }
        // Break the remaining text into chunks
        while (remaining > 0) {
            final int tempNum = Math.min(512, remaining);
            final TextPiece r = new TextPiece(buffer, index, tempNum);
            index += tempNum;
            remaining -= tempNum;
            appendPiece(r);
        }
    }

    /**
     * Adds one piece at the end of the document, opening a new block when the last one reports
     * isHalf, then raises the last node's end offset by the piece size.
     */
    private synchronized void appendPiece(TextPiece piece) {
        PieceBlock lastBlock = (PieceBlock) ((this.pieces))[(count) - 1];
        /* start a new block if the last block takes no more pieces */
        if (lastBlock.isHalf()) {
            lastBlock = new PieceBlock();
            append(lastBlock);
        }
        lastBlock.append(piece);
        offsets[(count) - 1] += piece.size();
    }

    /**
     * Has two modes. Without a SpanChange it stores the text as new pieces and returns a new
     * SpanChange. Given one, the text must continue that span at its end, and the span is
     * extended, so successive calls at the span's end build up one change.
     */
    @Nonnull
    @Override
    public final SpanChange insert(int offset, CharSequence text, Command span) {
        com.google.common.base.Preconditions.checkArgument(text.length() != 0);
        // Any edit ends the bulk-load phase that append relies on.
        locked = true;
        final int textLength = text.length();

        if (!SpanChange.class.isInstance(span)) {
            int remaining;

            // Ceiling division: 1200 chars give 3 pieces of 512, 512 and 176, each reading the
            // next range of the edit buffer from bufOffset.
            final TextPiece[] newPieces = new TextPiece[(text
                    .length() + 512 - 1) / 512];
            TextStorePair buffers = store;
            TextStore insertBuf = buffers.edit;
            int bufOffset = insertBuf.size();
            insertBuf.append(text);
            remaining = text.length();
            for (int k = 0; k < newPieces.length; k++) {
                int mincharnum = Math.min(512, remaining);
                newPieces[k] = new TextPiece(insertBuf,
                        bufOffset, mincharnum);
                bufOffset += mincharnum;
                remaining -= mincharnum;
            }
            // Make a new span change for the inserted text

            insertPieces(offset, textLength, newPieces);
            return new SpanChange(this, offset,
                    textLength);
        } else {
            // Get existing change object
            SpanChange change = (SpanChange) span;

            // Append to existing insert
            com.google.common.base.Preconditions.checkState(textLength <= 512);
            // The continuation path accepts at most 512 chars, and only at the offset right after
            // the span.
            com.google.common.base.Preconditions.checkState(change.matchesEnd(offset));

            final TextStorePair buffers = store;
            TextStore insertBuf = buffers.edit;
            int bufOffset = insertBuf.size();
            insertBuf.append(text);

            // Finds the piece that holds the char just before offset, to test whether it can
            // absorb the new text without passing 512.
            int prevIndex = findIndex((offset - 1));
            PieceBlock node2 = (PieceBlock) ((this.pieces))[(prevIndex)];
            TextPiece piece2 = node2
                    .getPiece(((offset) - 1)
                            - this.offsets[(prevIndex - 1)]);
            // Example: a 510-char piece plus 2 new chars makes 512 and is extended in place; plus
            // 3 it is not, and a separate piece is inserted instead.
            if ((textLength + piece2.size()) <= 512) {

                com.google.common.base.Preconditions.checkArgument(textLength != 0);
                com.google.common.base.Preconditions.checkArgument(offset != 0);
                // contiguous piece
                final int u2 = findIndex(((offset) - 1));
                final PieceBlock node3 = (PieceBlock) ((this.pieces))[(u2)];
                // piece3 is offset relative to the node start, so piece3 - 1 is the node-local
                // index of the char before the insertion point.
                final int piece3 = (offset)
                        - this.offsets[(u2 - 1)];
                com.google.common.base.Preconditions.checkState(piece3 != 0);
                final int piece4 = node3
                        .findIndex(piece3 - 1);
                ((node3
                        .pieces))[(piece4)].extend(textLength);
                // The block's piece offsets from piece4 on and the tree's node offsets from u2 on
                // both move by textLength, which keeps later lookups aligned.
                node3.shiftOffsets(piece4, textLength);
                shiftOffsets(u2, textLength);
                // Extend the existing span
                change.extend(textLength);
            } else {
                // Make a new text piece
                final TextPiece newPiece = new TextPiece(insertBuf,
                        bufOffset, textLength);
                final int size = newPiece.size();
                Assert
                        .assertTrue((offset != 0)
                                && (size != 0));
                int u = findIndex((offset - 1));
                PieceBlock node = (PieceBlock) ((this.pieces))[(u)];
                // Node-local insertion point, measured from offsets[u - 1], where node u starts.
                int piece = (offset - this.offsets[(u - 1)]);

                /*
                 * split the node first if it is full.
                 */
                if (node.isFull()) {
                    resize(u);
                    // A point past the first half's size belongs to the second half; a point
                    // exactly at its end stays in the first half as an append. Example: with a
                    // first half of 300 chars and piece 350, u moves on and piece becomes 50.
                    if (piece > ((PieceBlock[]) (this.pieces))[(u)]
                            .size()) {
                        // move to the next block
                        u++;
                    }
                    node = (PieceBlock) ((this.pieces))[(u)];
                    piece = (offset - this.offsets[(u - 1)]);
                }

                // Insert the piece into the node at the located position
                final int pieceNum = node.findIndex(piece);
                // node.insert places the piece at pieceNum; shiftOffsets(u, size) then accounts
                // for the added chars from node u on.
                node.insert(newPiece, pieceNum);
                shiftOffsets(u, size);
                // Extend the existing insert span
                change.extend(size);
            }
            return change;
        }
    }

    /**
     * Places pieces that are already built at offset: inside the existing node when it has room,
     * or else by splitting that node at the insertion point and rebuilding it, together with the
     * new pieces, into evenly filled blocks.
     */
    private void insertPieces(int offset, int textLength, final TextPiece[] newPieces) {
        /*
         * find the node containing the offset and insertion position.
         */
        int u;

        /* offset 0 goes into the first node */
        if ((offset) == 0) {
            u = 1;
        } else {
            // A nonzero offset uses the node holding offset - 1, so text inserted at a node
            // boundary joins the end of the earlier node instead of the start of the next one.
            u = findIndex((offset - 1));
        }

        PieceBlock node = (PieceBlock) ((this.pieces))[(u)];
        int piece = ((offset) - this.offsets[(u - 1)]);

        int freeSpace = node.freeSpace();
        // The test is strictly greater, so this path never uses up a node's last free slot.
        if (freeSpace > newPieces.length) {
            node.insertAll(piece, textLength, newPieces);
            shiftOffsets(u, textLength);
            return;
        }

        // prefix and suffix hold the node's pieces before and after the point; buildNodes
        // redistributes them with the new pieces, and replaceNodes puts the result in place of the
        // single node u.
        PieceBlock prefix = node.prefix(piece);
        PieceBlock suffix = node.suffix(piece);
        Vector<PieceBlock> newnodes = buildNodes(prefix, newPieces, suffix);
        replaceNodes(u, 1, newnodes, textLength);
    }

    /**
     * Counts the pieces to place, picks the smallest number of blocks of at most 511 pieces that
     * can hold them, and spreads the pieces evenly. Prefix and suffix add count - 1 each because
     * fillNodes copies them from slot 1.
     */
    private Vector<PieceBlock> buildNodes(@Nullable final PieceBlock prefix, @Nonnull final TextPiece[] newPieces,
                                          @Nullable PieceBlock suffix) {
        final Vector<PieceBlock> nodes = new Vector<PieceBlock>();
        // the first node to be filled
        nodes.add(new PieceBlock());

        int pieces = newPieces.length;
        if (prefix != null) {
            pieces += prefix.count - 1;
        }
        if (suffix != null) {
            pieces += suffix.count - 1;
        }

        com.google.common.base.Preconditions.checkState(pieces > 0);
        // total = ceil(pieces / 511) and count = ceil(pieces / total). For 1000 pieces, total is 2
        // and count is 500; for 1023, total is 3 and count is 341.
        final int total = (pieces + 512 - 2) / 511;
        int count = (pieces - 1 + total) / total;

        /*
         * copy the pieces into the new nodes.
         */
        if (prefix != null) fillNodes(nodes, prefix.pieces, 1, prefix.count, count);
        fillNodes(nodes, newPieces, 0, newPieces.length, count);
        if (suffix != null) fillNodes(nodes, suffix.pieces, 1, suffix.count, count);
        return nodes;
    }

    /**
     * Copies pieces[index..limit) into the tail of nodes, at most count per appendArray call, and
     * opens a new block while input remains; the value appendArray returns is what advances cur.
     * With index >= limit nothing is copied and no block is added.
     */
    private void fillNodes(final Vector<PieceBlock> nodes, TextPiece[] pieces, int index, int limit, final int count) {
        int cur = index;
        PieceBlock current = nodes.lastElement();

        while (true) {
            cur += current
                    .appendArray(pieces, cur,
                            Math.min(limit - cur, count));
            if (cur >= limit) break;
            current = new PieceBlock();
            nodes.add(current);
        }
    }

    /**
     * @param index       the first node to be replaced.
     * @param count       the number of nodes to be replaced.
     * @param nodes       the list of nodes to be placed.
     * @param changeBytes the change in text length caused by this operation.
     */
    private void replaceNodes(final int index, final int count, final Vector<PieceBlock> nodes, final int changeBytes) {
        com.google.common.base.Preconditions.checkArgument(changeBytes > 0,
                "Diff Length : %s", new Object[]{changeBytes});
        com.google.common.base.Preconditions.checkPositionIndex(index, this.count, "Start node index");
        com.google.common.base.Preconditions.checkArgument(count > 0 && (index + count) <= this.count);
        // A positive diff means more nodes come in than go out, so later nodes move right; a
        // negative diff removes the surplus slots. Either helper also receives the change in
        // length, positive or negated.
        int diff = nodes.size() - count;

        if (diff >= 0) {
            // Grows the array until it has room for the extra nodes, before anything is shifted.
            while (freeSlots() < diff) {
                // Reallocate the primary array ...
                grow();
            }

            shiftRight(index + count, diff,
                    changeBytes);
        } else {
            com.google.common.base.Preconditions.checkArgument(changeBytes >= 0);
            removeRange(index + count, -diff,
                    -changeBytes);
        }

        // Copy in the new table entries
        int a = 0;
        int i = index;
        while (a < nodes.size()) {
            final PieceBlock newNode = nodes.elementAt(a);
            // Offsets are rebuilt cumulatively from offsets[index - 1], the start of the first
            // replaced node, adding each new block's size in turn.
            this.offsets[(i)] = this.offsets[(i - 1)] + newNode.size();
            ((PieceBlock[]) (this.pieces))[(i++)] = newNode;
            a++;
        }
        // count changes only after the copy, matching the diff slots opened or closed above.
        this.count += diff;
    }

    @Override
    public final RangeChange subRange(int offset, int length, Command span) {
        locked = true;

        final RangeChange change;
        if (RangeChange.class.isInstance(span)) {
            change = (RangeChange) span;
            com.google.common.base.Preconditions.checkState(change.matchesRange(
                    offset, length));

            RangeChange temp = createRange(offset, length);
            change.merge(temp);
        } else {
            change = createRange(offset, length);
        }
        return change;
    }

    /**
     * Records every piece the range touches in a RangeChange, starting with the piece holding
     * newOffset, then deletes the range from the nodes with adjustNodes. The recorded start is
     * that first piece's start, which can lie before newOffset.
     */
    public final RangeChange createRange(int newOffset, int newLength) {
        com.google.common.base.Preconditions.checkArgument(newOffset >= 0);
        com.google.common.base.Preconditions.checkArgument((newOffset + newLength) <= size());
        com.google.common.base.Preconditions.checkArgument(newLength > 0);
        // Find which node contains the range start
        int startIndex = findIndex(newOffset);
        if (((PieceBlock[]) (this.pieces))[(startIndex)]
                .isFull()) {
            // Split the full node into two and move on to the
            // second half if the range starts there.
            resize(startIndex);
            // newOffset at or past the first half's end offset belongs to the second half.
            if (((newOffset) >= this.offsets[(startIndex)])) {
                startIndex++;
            }
        }

        // Create a new range object
        RangeChange range = new RangeChange(this, newOffset, newLength);

        com.google.common.base.Preconditions.checkArgument(
                (((newOffset) >= this.offsets[(startIndex - 1)]) && ((newOffset) < this.offsets[(startIndex)])));
        com.google.common.base.Preconditions.checkPositionIndex(startIndex, this.count,
                "index");
        PieceBlock startNode = (PieceBlock) ((this.pieces))[(startIndex)];

        int k = this.offsets[(startIndex - 1)];
        int col = startNode.findIndex((newOffset)
                - k);
        // Absolute start of the piece holding newOffset: the piece's start inside the block plus
        // k, the node's start.
        int newStart = startNode.offsets[(col - 1)] + k;
        range.setStart(newStart);

        // Fill in the rest
        PieceBlock node = (PieceBlock) ((this.pieces))[(startIndex)];
        int l = (newOffset) - this.offsets[(startIndex - 1)];
        int index = node.findIndex(l);
        TextPiece piece = ((node
                .pieces))[(index)];
        // Counts the chars of the range that lie beyond the end of the first piece. Example: a
        // piece starting at 100 with size 50, newOffset 120 and newLength 60 give remaining = 20 +
        // 60 - 50 = 30, so later pieces are added until their sizes cover 30.
        int remaining = (newOffset) - newStart + newLength
                - piece.size();
        range.addEntry(piece);

        // Jump through the pieces
        int nodeIndex = startIndex;
        while (remaining > 0) {
            index++;
            // Past a block's last piece, the walk continues at slot 1 of the next node; checkState
            // stops it from running past the last node.
            if (index >= node.count) {
                nodeIndex++;
                com.google.common.base.Preconditions.checkState(
                        nodeIndex < this.count);
                node = (PieceBlock) ((this.pieces))[(nodeIndex)];
                index = 1;
            }

            piece = ((node.pieces))[(index)];
            remaining -= piece.size();
            range.addEntry(piece);
        }
        // Deletion runs only after every piece has been captured, because adjustNodes changes the
        // blocks the walk reads.
        adjustNodes(newOffset, startIndex, newLength);
        return range;
    }

    /**
     * Splits the full node at index into two halves in place. It makes room, shifts every later
     * node and its end offset one slot right, then stores the halves. The second half keeps the
     * old end offset, which moved with the shift, so only the first half's end is computed.
     */
    private void resize(final int index) {
        final PieceBlock node = (PieceBlock) ((this.pieces))[(index)];
        com.google.common.base.Preconditions.checkState(node.isFull());
        com.google.common.base.Preconditions.checkState(!isFull());
        ensureSpace();

        // Split the block into two halves
        final PieceBlock[] halves = node.split();
        for (int newNode = count - 1; newNode >= index; newNode--) {
            this.offsets[(newNode + 1)] = this.offsets[(newNode)];
            ((this.pieces))[(newNode + 1)] = ((this.pieces))[(newNode)];
        }
        ((this.pieces))[(index)] = halves[0];
        ((this.pieces))[(index + 1)] = halves[1];
        this.offsets[(index)] = this.offsets[(index - 1)]
                + halves[0].size();
        count++;
    }

    /**
     * Removes textLength chars starting at offset, walking the nodes from startNode. A node wholly
     * inside the range is only counted in dn; a partly covered node has the chars deleted inside
     * its block. The offsets are then adjusted and the counted nodes removed.
     */
    private void adjustNodes(final int offset, int startNode, final int textLength) {

        int index = startNode;
        int termLength = textLength;
        int chunkOffset = offset;
        int dn = 0;

        while (termLength > 0) {
            // j is where the range starts inside this node, and l is how much of the node's text
            // from there the range covers.
            final int j = chunkOffset
                    - this.offsets[(index - 1)];

            int l = Math.min(this.offsets[(index)]
                    - chunkOffset, termLength);
            // An l equal to the node's whole size means the whole node goes.
            if (l == this.offsets[(index)]
                    - this.offsets[(index - 1)]) {
                dn++;
            } else {
                // The block's delete needs a free slot, so the block is grown first when it has
                // none. A block that is full fails the check here, which is why callers split full
                // nodes before calling.
                if (((PieceBlock[]) (this.pieces))[(index)]
                        .freeSlots() <= 0) {
                    com.google.common.base.Preconditions.checkState(
                            !((PieceBlock[]) (this.pieces))[(index)]
                                    .isFull());
                    ((PieceBlock[]) (this.pieces))[(index)]
                            .grow();
                }
                ((PieceBlock[]) (this.pieces))[(index)]
                        .delete(j, l);
            }
            chunkOffset += l;
            termLength -= l;
            index++;
        }

        // This holds when the range starts inside the first node and runs to or past its end; the
        // removal of whole nodes then starts after that node.
        if (this.offsets[(startNode - 1)] != offset
                && ((offset + textLength) >= this.offsets[(startNode)])) {
            // the start node now ends where the range began
            this.offsets[(startNode)] = offset;
            startNode++;
        }

        // When no whole node is removed, only the offsets from startNode on move back by
        // textLength.
        if (dn > 0) {
            // remove nodes
            removeRange(startNode + dn, dn, textLength);
            this.count -= dn;
        } else {
            shiftOffsets(startNode, -textLength);
        }
    }

    /**
     * This replaces oldSize chars at offset with the given pieces, which hold newSize chars more
     * than that (RangeChange.undo passes the deleted count). If oldSize is zero or less, it is a
     * plain insert. Otherwise every block from the one at offset
     * through the one holding the last old char is rebuilt from prefix, new pieces and suffix.
     */
    public final void replace(int offset, int oldSize, int newSize, Vector<TextPiece> newPieces) {
        com.google.common.base.Preconditions.checkArgument(newPieces.size() > 0);

        // Convert the vector of pieces to an array ...
        final TextPiece[] pieces = new TextPiece[newPieces.size()];
        newPieces.toArray(pieces);

        if ((oldSize) <= 0) {
            insertPieces(offset, newSize, pieces);
        } else {
            // j1 is offset measured inside the start node.
            final int startIndex = findIndex(offset);
            PieceBlock startNode = (PieceBlock) ((this.pieces))[(startIndex)];
            final int j1 = (offset) - this.offsets[(startIndex - 1)];

            // The end node is the one holding the last old char, offset + oldSize - 1; k1 is the
            // point just past the old text, local to that node. Example: offset 100, oldSize 20
            // and an end node starting at 110 give k1 = 10.
            final int endIndex = findIndex(offset
                    + oldSize - 1);
            PieceBlock endNode = (PieceBlock) ((this.pieces))[(endIndex)];
            final int k1 = offset + oldSize
                    - this.offsets[(endIndex - 1)];

            final Vector<PieceBlock> newNodes = buildNodes(startNode.prefix(j1), pieces, endNode.suffix(k1));

            // endIndex + 1 - startIndex nodes are replaced; newSize is passed as changeBytes,
            // which replaceNodes requires to be positive.
            replaceNodes(startIndex,
                    (endIndex + 1) - startIndex, newNodes, newSize);
        }
    }

    /**
     * Requests with a negative offset or an end past the document size are ignored and return
     * without an error. Otherwise the node holding offset is split if it is full, and adjustNodes
     * removes the chars.
     */
    public final void delete(final int offset, final int textLength) {

        if (offset < 0 || offset + textLength > this.size()) {
            return;
        }

        int u = findIndex(offset);
        // Split a full block first so the partial delete has a free slot.
        if (((PieceBlock[]) (this.pieces))[(u)].isFull()) {
            resize(u);
            // After the split, an offset at or past the first half's end lies in the second half.
            if (offset >= this.offsets[(u)]) {
                u++;
            }
        }
        adjustNodes(offset, u, textLength);
    }

    @Override
    public final String toString() {
        // Builds one line per node from index 1: its {start,end} offsets, followed by the block's
        // own string form.
        final StringBuilder builder = new StringBuilder();
        for (int i = 1; i < this.count; i++) {
            builder.append('{');
            builder.append(this.offsets[(i - 1)]);
            builder.append(',');
            builder.append(this.offsets[(i)]);
            builder.append('}');
            builder.append(((PieceBlock[]) (this.pieces))[(i)]);
            builder.append('\n');
        }
        return builder.toString();
    }

    /**
     * Encapsulates the text that a PieceTree can return as a char array.
     */
    private final class TextSlice implements GetChars {
        /**
         * Cursor state: piece is slot pieceIndex of node nodeIndex, position is the slice index of
         * the next char, and offsetInPiece is that char's place inside piece. Sequential reads
         * reuse the cursor; any other index triggers seek.
         */
        TextPiece piece;
        int nodeIndex;
        int pieceIndex;
        int position;
        int offsetInPiece;
        /**
         * start is the absolute document offset of the slice, and limit is its length.
         */
        int start;
        int limit;


        public TextSlice(int offset, int len) {
            com.google.common.base.Preconditions.checkPositionIndex(offset,
                    PieceTree.this.size(), "Text offset");
            com.google.common.base.Preconditions.checkArgument(len >= 0);
            com.google.common.base.Preconditions.checkArgument(offset + len <= PieceTree.this
                    .size());
            start = offset;
            // After the checks above, this always equals len.
            limit = Math.min(len, PieceTree.this.size() - offset);
            seek(0);
        }


        /**
         * Moves the cursor to slice index fragStart with two lookups, findIndex on the tree for
         * the node and then on the block for the piece, each relative to that level's start
         * offset.
         */
        private void seek(int fragStart) {
            position = fragStart;
            nodeIndex = PieceTree.this.findIndex(start + fragStart);
            PieceBlock node = (PieceBlock) ((PieceTree.this.pieces))[(nodeIndex)];
            pieceIndex = node.findIndex(start + fragStart
                    - PieceTree.this.offsets[(nodeIndex - 1)]);
            piece = ((node.pieces))[(pieceIndex)];

            // Example: start 1000, fragStart 30, a node starting at 900 and a piece starting at
            // 100 inside it give offsetInPiece = 1030 - 900 - 100 = 30.
            offsetInPiece = (start + fragStart
                    - PieceTree.this.offsets[(nodeIndex - 1)])
                    - node.offsets[(pieceIndex - 1)];
        }

        /**
         * Moves to the next piece and crosses into slot 1 of the next node at a block's end. It
         * does nothing once position reaches limit, so ending the slice on the document's last
         * piece does not step past the last node.
         */
        private void advance() {
            if (position < limit) {
                PieceBlock node;
                pieceIndex++;
                offsetInPiece = 0;

                if (pieceIndex == (node = (PieceBlock) ((PieceTree.this.pieces))[(nodeIndex)]).count) {
                    nodeIndex++;
                    pieceIndex = 1;
                    offsetInPiece = 0;

                    node = (PieceBlock) ((PieceTree.this.pieces))[(nodeIndex)];
                }

                piece = ((node.pieces))[(pieceIndex)];
            }
        }

        @Override
        public final int length() {
            return limit;
        }

        @Override
        public final char charAt(int index) {
            com.google.common.base.Preconditions.checkPositionIndex(index, limit, "Char index");
            // Only an index out of sequence pays for a seek.
            if (position != index) {
                seek(index);
            }

            char c = piece.charAt(offsetInPiece);

            offsetInPiece++;
            position++;

            // Steps to the next piece as soon as this one is used up, so the next sequential
            // charAt reads from the right place.
            if (offsetInPiece == piece.size()) {
                advance();
            }

            return c;
        }

        @Override
        public final CharSequence subSequence(int from, int to) {
            com.google.common.base.Preconditions.checkPositionIndexes(from, to, limit);

            // The child slice is built on absolute offsets and has its own cursor.
            return new TextSlice(start + from, to - from);
        }

        @Override
        public final void getChars(int fragStart, int fragEnd, char[] dest, int destOffset) {
            // dest must have room for fragEnd - fragStart chars starting at destOffset.
            com.google.common.base.Preconditions.checkArgument(dest.length-destOffset >= fragEnd-fragStart);
            com.google.common.base.Preconditions.checkPositionIndexes(fragStart, fragEnd, limit);

            if (position != fragStart) {
                seek(fragStart);
            }

            int bufOffset = destOffset;
            int index = fragStart;

            while (index < fragEnd) {
                // Copies in piece-sized runs: each pass takes the rest of the current piece or
                // what is left of the request, whichever is smaller.
                int count = Math.min(fragEnd - index,
                        piece.size() - offsetInPiece);
                piece.getChars(offsetInPiece, offsetInPiece + count, dest, bufOffset);
                offsetInPiece += count;
                position += count;
                index += count;
                bufOffset += count;

                if (offsetInPiece == piece.size()) {
                    advance();
                }
            }
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(limit);

            // Always builds from slice index 0, rewinding the cursor if needed; afterwards
            // position equals limit.
            if (position != 0) {
                seek(0);
            }

            while (position < limit) {
                TextPiece obj = piece;
                int count = Math.min(obj.size() - offsetInPiece, limit - position);
                builder
                        .append(obj.substring(offsetInPiece, offsetInPiece + count));
                offsetInPiece += count;
                position += count;

                if (offsetInPiece == obj.size()) {
                    advance();
                }
            }

            return builder.toString();
        }
    }
}
