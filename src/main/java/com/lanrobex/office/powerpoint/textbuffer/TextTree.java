package com.lanrobex.office.powerpoint.textbuffer;

import android.text.GetChars;

import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Text stored as {@link TextNode}s holding {@link TextPiece}s that point into
 * the primary {@link TextBuffer}.
 * <p>
 * Locking strategy: Synchronize on the obj
 */
public final class TextTree extends WeightedList implements AppendableText {

    /**
     * A secondary buffer is created, but only the primary buffer is read or written here.
     */
    protected TextStorage buffers = new TextStorage(true);

    @Override
    protected final Measurable[] newArray(int size) {
        // This holds for every int size, so it never rejects anything.
        Preconditions.checkArgument(size <= Integer.MAX_VALUE);
        return new TextNode[size];
    }

    @Override
    public final String toString() {
        String result = "-----TextTree------\n";
        for (int i = 1; i < count; i++) {
            TextNode current = ((TextNode[]) children)[i];
            result += "TextNode " + i + " " + prefixSums[i] + "\n";
            for (int j = 1; j < current.count; j++) {
                TextPiece and = ((TextPiece[]) current.children)[j];
                result += "TextPiece " + j + " " + current.prefixSums[j] + " " + and.substring(0, and.length) + "\n";
            }
        }
        return result;
    }

    /**
     * Starts with one empty node, so append can always find a last node. The constructor arguments
     * are not read.
     */
    public TextTree(String content, boolean primedForWriting) throws IOException {
        appendChild(new TextNode());
    }

    @Override
    protected final int branchFactor() {
        // The node array starts at 2 slots (slot 0 plus one node) and grows by 2.
        return 2;
    }

    /**
     * Returns a view of {@code length} characters starting at {@code start}.
     * No synchronization takes place.
     */
    @Override
    public final CharSequence subSequence2(int start, int length) {
        return new Slice(start, length);
    }

    @Override
    public final synchronized void append(CharSequence text) {
        // Empty text is rejected, so every call adds at least one character.
        Preconditions.checkArgument(text.length() != 0);

        TextBuffer primary = buffers.getPrimary();
        // New pieces begin at the primary buffer's length before the append. Pieces map to the
        // primary buffer in order, so the last piece ends exactly at this offset.
        int primaryOffset = primary.length2();

        int totalLength = text.length();
        int writeOffset = 0;

        // The text is stored before the tree is updated. Until the updates below run, the tree
        // length lags behind the buffer.
        primary.append(text);

        // Update the Tree representation.
        TextPiece last;
        if (count == 0) {
            last = null;
        } else {
            TextNode lastNode = ((TextNode[]) children)[count - 1];
            // A node always has count >= 1. For an empty node this branch reads slot 0, which is
            // null, so last becomes null and no extension happens.
            if (lastNode.count == 0) {
                last = null;
            } else {
                last = ((TextPiece[]) lastNode.children)[lastNode.count - 1];
            }
        }

        // Grow the last piece first, up to 512 characters.
        if (last != null) {
            // A piece grows up to 512 characters. For example, with a 500-character last piece and
            // 30 new characters, 12 extend it and 18 go into a new piece. A full piece gives a
            // remaining of 0, so the extend steps below add nothing.
            int remaining = 512 - last.length2();
            int thisWriteLength = Math.min(remaining, totalLength);

            // Refine all references above.
            synchronized (this) {
                // The piece, the node sum and the tree sum are raised together under the lock, so
                // length2 never sees them disagree.
                last.extend(thisWriteLength);
                ((TextNode[]) children)[count - 1].extendLast(thisWriteLength);
                prefixSums[count - 1] += thisWriteLength;
            }

            primaryOffset += thisWriteLength;
            writeOffset += thisWriteLength;
        }

        // Add new pieces of at most 512 characters for the rest.
        while (writeOffset < totalLength) {
            // Each new piece holds at most 512 characters. For example, 1100 characters become
            // pieces of 512, 512 and 76.
            int thisWriteLength = Math.min(512, totalLength - writeOffset);
            TextPiece piece = new TextPiece(primary, primaryOffset, thisWriteLength);

            primaryOffset += thisWriteLength;
            writeOffset += thisWriteLength;

            // Append to the tree.
            synchronized (this) {
                // Start a new node when the last one is full.
                TextNode node = ((TextNode[]) children)[count - 1];

                // Once a node holds 255 pieces, a new node is opened. appendChild records its
                // length as 0 at that moment.
                if (node.isFull()) {
                    node = new TextNode();
                    appendChild(node);
                }

                node.appendChild(piece);
                // The node's sum was updated by appendChild, but the tree's sum for the last node
                // must be raised here.
                prefixSums[count - 1] += piece.length2();
            }
        }
    }

    @Override
    public final int length2() {
        // Reads the total under the same lock that append uses to update it.
        synchronized (this) {
            return prefixSums[count - 1];
        }
    }

    /**
     * A cursor over a range of the tree. Reads at increasing positions continue from the current
     * piece, while any other position triggers a seek.
     */
    private final class Slice implements GetChars {

        /**
         * Length of the view.
         */
        int length;

        /**
         * Offset in the tree where the view starts.
         */
        int start;

        /**
         * Index of the current node in the tree and of the current piece in that node.
         */
        int nodeIndex;
        int childIndex;
        TextPiece piece;

        /**
         * Position within the view that the cursor is at.
         */
        int position;

        /**
         * The index within {@link #piece} whose character is the following {@link #charAt(int)}.
         */
        int pieceOffset;

        public Slice(int start, int length) {
            // start must be below the total length, so a view cannot start at the very end, not
            // even an empty one.
            Preconditions.checkElementIndex(start, length2(), "index");
            Preconditions.checkArgument(length >= 0);
            Preconditions.checkArgument(start + length <= length2());
            this.start = start;
            // After the check above, this min always equals length.
            this.length = Math.min(length, length2() - start);

            seek(0);
        }

        /**
         * Move the cursor to the given position within the view.
         *
         * @param index The position where {@link #charAt(int)} would return the next character.
         */
        private void seek(int index) {
            position = index;

            // locate takes an offset within the tree, and the node index is then used to make the
            // offset relative to that node.
            nodeIndex = TextTree.this.locate(start + index);
            TextNode node = ((TextNode[]) children)[nodeIndex];

            // Subtracting the node's start turns the tree offset into an offset within the node.
            childIndex = node.locate(start + index - prefixSums[nodeIndex - 1]);
            piece = ((TextPiece[]) node.children)[childIndex];

            // For start 10 and index 5 in a node starting at 0, with the piece starting at 12,
            // pieceOffset is 15 - 12 = 3.
            int min = start - prefixSums[nodeIndex - 1] - node.prefixSums[childIndex - 1];
            pieceOffset = index + min;
        }

        /**
         * Move the cursor to the start of the next piece, if the view has characters left.
         */
        private void advancePiece() {
            // At the end of the view, the cursor stays on the finished piece. charAt's bounds
            // check stops any further read from it.
            if (position < length) {
                // Advance to the very next piece.
                childIndex++;
                pieceOffset = 0;

                // Now switch over to the next children array if needed.
                if (childIndex == ((TextNode[])children)[nodeIndex].count) {
                    Preconditions.checkState(nodeIndex + 1 < count);

                    nodeIndex++;
                    childIndex = 1;
                    pieceOffset = 0;
                    piece = ((TextPiece[]) ((TextNode[])children)[nodeIndex].children)[childIndex];
                } else {
                    piece = ((TextPiece[]) ((TextNode[])children)[nodeIndex].children)[childIndex];
                }
            }
        }

        @Override
        public final int length() {
            return length;
        }

        @Override
        public final char charAt(int index) {
            Preconditions.checkElementIndex(index, length, "index");

            // Sequential reads skip the seek. Any jump costs two binary searches.
            if (position != index) {
                // Lazy repositioning.
                seek(index);
            }

            TextPiece p = piece;
            char result = p.charAt(pieceOffset);
            pieceOffset++;
            position++;

            // Moves to the next piece once this one is used up, so pieceOffset never rests at the
            // end of a piece while characters remain.
            if (pieceOffset == p.length2()) {
                advancePiece();
            }

            return result;
        }

        @Override
        public final CharSequence subSequence(int srcBegin, int srcEnd) {
            Preconditions.checkPositionIndexes(srcBegin, srcEnd, length);
            // The new slice's offsets are relative to the tree, so this view's start is added.
            return new Slice(start + srcBegin, srcEnd - srcBegin);
        }

        @Override
        public final void getChars(int srcBegin, int srcEnd, char[] arr, int arrBegin) {
            Preconditions.checkArgument(arr.length - arrBegin >= srcEnd - srcBegin);
            Preconditions.checkPositionIndexes(srcBegin, srcEnd, length);

            // Seek if needed
            if (position != srcBegin) {
                seek(srcBegin);
            }

            int arrpos = arrBegin;
            int start2 = srcBegin;

            while (start2 < srcEnd) {
                // Each step copies at most the rest of the current piece. For example, 10 chars
                // with 4 left in the piece copy 4, then continue in the next piece.
                int read = Math.min(srcEnd - start2, piece.length - pieceOffset);
                piece.getChars(pieceOffset, pieceOffset + read, arr, arrpos);
                pieceOffset += read;
                position += read;

                start2 += read;
                arrpos += read;

                if (pieceOffset == piece.length2()) {
                    advancePiece();
                }
            }
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(length);
            // Resets the cursor to 0 and leaves it at the end, so a following charAt(0) has to
            // seek again.
            if (position != 0) {
                // Lazy seek.
                seek(0);
            }

            while (position < length) {
                TextPiece p = piece;
                // Stops at whichever comes first, the piece end or the view end.
                int writeLength = Math.min(p.length2() - pieceOffset, length - position);
                sb.append(p.substring(pieceOffset, pieceOffset + writeLength));
                pieceOffset += writeLength;
                position += writeLength;

                if (pieceOffset == p.length2()) {
                    advancePiece();
                }
            }

            return sb.toString();
        }
    }
}
