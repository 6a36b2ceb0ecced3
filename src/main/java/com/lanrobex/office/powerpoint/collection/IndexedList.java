/*
 * Stores non-null elements at sparse, non-negative positions in position order, split into chunks
 * of at most CHK_SIZE elements, so a lookup takes two binary searches. Chunks keys each chunk by
 * the global position of its last element. Each Chunk keys its elements by their offset from the
 * previous chunk's key, and toLocal and toGlobal convert between the two. Inserts go through
 * Chunks.insertInChunk, which puts into a chunk, splits a full chunk with Chunk.split, or starts a
 * new chunk past the end. modCount is shared with each Itr.
 */
package com.lanrobex.office.powerpoint.collection;

import com.google.common.base.Preconditions;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

/**
 * An indexed collection that stores objects in position order.
 */
public final class IndexedList<T extends Serializable> implements IndexedCollection<T>, Externalizable {
    /**
     * Bumped by inserts, replacements included, at positions below the current last position.
     * Inserts at or past the last position leave it unchanged, so open iterators keep working
     * through appends.
     */
    protected int modCount;

    /**
     * Default construction leaves one empty chunk keyed Integer.MIN_VALUE, which insertInChunk
     * requires. A stream read with zero chunks leaves none, and insert then throws
     * IllegalStateException from lastKey.
     */
    protected Chunks<T> chunks = new Chunks<T>();

    public IndexedList() {

    }

    @Override
    public final void insert(T aElement, int position) {
        Preconditions.checkNotNull(aElement);
        Preconditions.checkArgument(position >= 0, "position");
        if (position < chunks.lastKey()) {
            modCount++;
        }
        chunks.insertInChunk(aElement, position);
    }

    /**
     * The lookup is not exact: it returns the element at the smallest stored position at or after
     * the given one, or null past the last element. With elements at 3 and 7, get(5) returns the
     * element at 7 and get(8) returns null.
     */
    @Override
    public final T get(int position) {
        Preconditions.checkArgument(position >= 0, "position");
        int chunkIndex = chunks.indexOfKey(position);
        return chunkIndex < chunks.count() ?
                chunks.valueAt(chunkIndex).get(chunks.toLocal(chunkIndex, position)) : null;
    }

    /**
     * Uses the same search as get but returns the global position found. With elements at 3 and 7,
     * getIndex(5) is 7 and getIndex(8) is -1.
     */
    @Override
    public final int getIndex(int position) {
        Preconditions.checkArgument(position >= 0, "position");
        int result;
        int chunkIndex = chunks.indexOfKey(position);
        if (chunkIndex < chunks.count()) {
            Chunk<T> chunk = Preconditions.checkNotNull(chunks.valueAt(chunkIndex));
            int i = chunk.indexOfKey(chunks.toLocal(chunkIndex, position));
            Preconditions.checkElementIndex(i, chunk.count(), "index");
            result = chunks.toGlobal(chunkIndex, chunk.keyAt(i));
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Do not made changed to the iterator when iterating through it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final ElementIterator<T> listIterator(int index) {
        Preconditions.checkArgument(index >= 0);
        return new Itr(index);
    }

    /**
     * @param position position
     * @return -1 if there is no any more, otherwise index.
     */
    @Override
    public final int findPrevious(int position) {
        // Returns the greatest stored position strictly below position. Inside the located chunk,
        // that is the key just before the lower bound; otherwise it is the previous chunk's key.
        // With elements at 3 and 7, findPrevious(7) is 3, findPrevious(3) is -1 and
        // findPrevious(100) is 7.
        Preconditions.checkArgument(position >= 0, "position");
        int chunkIndex = chunks.indexOfKey(position);
        if (chunkIndex < chunks.count()) {
            Chunk<T> chunk = Preconditions.checkNotNull(chunks.valueAt(chunkIndex));
            int j = chunk.indexOfKey(chunks.toLocal(chunkIndex, position));
            Preconditions.checkElementIndex(j, chunk.count(), "index");
            if (j > 0) {
                int a = chunk.keyAt(j - 1);
                return chunks.toGlobal(chunkIndex, a);
            }
        }

        return
                chunkIndex > 0 && chunks.valueAt(chunkIndex - 1).count() > 0 ?
                        chunks.keyAt(chunkIndex - 1) : -1;
    }

    /**
     * Writes the chunk count, then for each chunk its key, its element count, and each element's
     * local key followed by the element. readExternal reads them back in exactly this order.
     */
    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        int nC = chunks.count();
        out.writeInt(nC);
        for (int c = 0; c < nC; c++) {
            out.writeInt(chunks.keyAt(c));
            Chunk<?> chunk = chunks.valueAt(c);
            int nE = chunk.count();
            out.writeInt(nE);
            for (int i = 0; i < nE; i++) {
                out.writeInt(chunk.keyAt(i));
                out.writeObject(chunk.valueAt(i));
            }
        }
    }

    /**
     * Builds a fresh chunk table and swaps it in only after the whole stream is read, so a failed
     * read leaves the current contents in place. modCount is not changed.
     */
    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int nC = in.readInt();
        Chunks<T> chunkList = new Chunks<T>(nC);
        for (int c = 0; c < nC; c++) {
            int key = in.readInt();
            int nE = in.readInt();
            Chunk<T> chunk = new Chunk<T>(nE);
            for (int i = 0; i < nE; i++) {
                int k = in.readInt();
                chunk.append(k, (T) in.readObject());
            }
            chunkList.append(key, chunk);
        }
        chunks = chunkList;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Lists only chunk 0 and walks its whole backing array, so slots past its element count
        // are printed with whatever they hold.
        int[] keys = ((SparseArray2<?>) chunks.values[0]).keys;
        for (int i = 0, j = keys.length; i < j; i++) {
            sb.append("index ");
            sb.append(i);
            sb.append(" = ");
            sb.append(keys[i]);
            sb.append("\n");
        }
        return sb.toString();
    }

    protected final class Itr implements ElementIterator<T> {
        private int expectedModCount = modCount;
        /**
         * Index of the chunk holding the element returned by the subsequent call to next.
         */
        private int chunkIndex;
        /**
         * Index of element to be returned by subsequent call to next.
         */
        private int elementIndex;

        /**
         * A position past the last element leaves chunkIndex at count and elementIndex at 0.
         * hasNext is then false, but previous can still step back into the last chunk.
         */
        public Itr(int position) {
            chunkIndex = chunks.indexOfKey(position);
            if (chunkIndex < chunks.count()) {
                Chunk<T> chunk = chunks.valueAt(chunkIndex);
                elementIndex = chunk.indexOfKey(chunks.toLocal(chunkIndex, position));
                Preconditions.checkElementIndex(elementIndex, chunk.count(), "index");
            }
        }

        private void checkForComodification() {
            if (expectedModCount != modCount) {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public final boolean hasNext() {
            checkForComodification();
            return chunkIndex < chunks.count();
        }

        @Override
        public final T next() {
            checkForComodification();
            Preconditions.checkElementIndex(chunkIndex, chunks.count(), "index");
            Chunk<T> chunk = chunks.valueAt(chunkIndex);
            T result = chunk.valueAt(elementIndex);
            if (++elementIndex == chunk.count()) {
                ++chunkIndex;
                elementIndex = 0;
            }
            return result;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void set(T aElement) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void add(T aElement) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final boolean hasPrevious() {
            checkForComodification();
            return elementIndex > 0 ||
                    chunkIndex > 0 && chunks.valueAt(0).count() > 0;
        }

        /**
         * As with ListIterator, previous right after next returns the same element. next leaves
         * the indexes one past that element, and previous steps back onto it.
         */
        @Override
        public final T previous() {
            checkForComodification();
            T result;
            if (elementIndex > 0) {
                --elementIndex;
                result = chunks.valueAt(chunkIndex).valueAt(elementIndex);
            } else if (chunkIndex > 0) {
                --chunkIndex;
                Chunk<T> chunk = chunks.valueAt(chunkIndex);
                if (chunk.count() <= 0) {
                    throw new RuntimeException();
                }
                elementIndex = chunk.count() - 1;
                result = chunk.valueAt(elementIndex);
            } else {
                throw new NoSuchElementException();
            }
            return result;
        }

        @Override
        public final int nextIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final int previousIndex() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * A sorted run of elements keyed by their position local to the chunk.
     */
    @SuppressWarnings("InstanceVariableMayNotBeInitialized")
    protected static final class Chunk<T extends Serializable> extends SparseArray2<T> {
        public Chunk() {
        }

        protected Chunk(int capacity) {
            super(capacity);
        }


        /**
         * Moves the upper half of this chunk into chunk2 and inserts t1 at key k1
         * into whichever half it belongs to. Requires at least two elements.
         */
        public final void split(int k1, T t1, Chunk<T> chunk2) {
            if (count() <= 1) {
                throw new IllegalStateException("At least two element.");
            }
            int index = indexOfKey(k1);
            // A full chunk of 512 gives n = 256 and m = 256; a chunk of 5 gives n = 2 and m = 3. A
            // count of at least two keeps n at 1 or more, so keys[n - 1] is valid.
            int n = count() >> 1;   // elements kept in this chunk
            int m = count() - n;    // elements moved to chunk2
            // chunk2's keys are rebased by subtracting pivot, the last key this chunk keeps. This
            // matches Chunks.toLocal once the caller sets this chunk's key to pivot's global
            // position.
            int pivot = keys[n - 1];
            if (index >= n) {
                int t = index - n;
                // chunk2 must be empty; growing it from index 0 sets its size to m + 1. With 512
                // elements and index 300, t is 44, so chunk2 gets 44 moved entries, then k1 at
                // slot 44, then the remaining 212.
                chunk2.shiftFrom(0, m + 1);
                for (int i = 0; i < t; i++) {
                    chunk2.keys[i] = keys[n + i] - pivot;
                }
                System.arraycopy(values, n, chunk2.values, 0, t);
                chunk2.keys[t] = k1 - pivot;
                chunk2.values[t] = t1;
                for (int i = t; i < m; i++) {
                    chunk2.keys[i + 1] = keys[n + i] - pivot;
                }
                System.arraycopy(values, index, chunk2.values, t + 1, size - index);
                removeRange(n, size);
            } else {
                // index < n means k1 sorts below pivot, since k1 must not already be a key. k1
                // goes into this chunk after the upper half is removed, leaving it with n + 1
                // elements.
                chunk2.shiftFrom(0, m);
                for (int i = 0; i < m; i++) {
                    chunk2.keys[i] = keys[n + i] - pivot;
                }
                System.arraycopy(values, n, chunk2.values, 0, m);
                removeRange(n, size);

                shiftFrom(index, 1);
                keys[index] = k1;
                values[index] = t1;
            }
        }

    }

    /**
     * keys[i] is the global position of chunk i's last element. Elements of chunk i > 0 are keyed
     * by their offset from keys[i - 1], while chunk 0 uses global positions directly.
     */
    protected static final class Chunks<T extends Serializable> extends SparseArray2<Chunk<T>> {
        public Chunks() {
            super();
            Chunk<T> chunk = new Chunk<T>();
            keys[0] = Integer.MIN_VALUE;    // start with one empty chunk
            values[0] = chunk;
            size = 1;

        }

        protected Chunks(int capacity) {
            super(capacity);
        }

        public final int toGlobal(int chunkIndex, int localIndex) {
            return chunkIndex > 0 ? keys[chunkIndex - 1] + localIndex : localIndex;
        }

        public final int toLocal(int aChunkIndex, int aIndex) {
            return aChunkIndex > 0 ? aIndex - keys[aChunkIndex - 1] : aIndex;
        }

        /**
         * A position past every chunk key goes to the last chunk, and that chunk's key is then
         * raised to the position.
         */
        public final void insertInChunk(T aElement, int position) {
            if (count() <= 0) {
                throw new IllegalStateException();
            }
            int chunkIndex = indexOfKey(position);
            if (chunkIndex == count())
                --chunkIndex;
            Chunk<T> chunk = valueAt(chunkIndex);
            int localIndex = toLocal(chunkIndex, position);
            if (chunk.count() < CHK_SIZE || chunk.containsKey(localIndex)) {
                // fast path
                chunk.put(localIndex, aElement);
                if (position > keys[chunkIndex]) {
                    keys[chunkIndex] = position;    // expand last index
                }
            } else {
                // slow path
                int lastKey = lastKey();
                int nC = chunkIndex + 1;
                Chunk<T> chunk2 = new Chunk<T>();
                // A full chunk getting a new position: if the position is at or before the last
                // stored one, a slot is opened at nC and the chunk is split into it. If split
                // throws, that slot is closed again.
                if (position <= lastKey) {
                    // Insert and split chunk at the same time.
                    shiftFrom(nC, 1);
                    try {
                        chunk.split(localIndex, aElement, chunk2);
                    } catch (Error e) {
                        shiftFrom(nC + 1, -1);
                        throw e;
                    } catch (RuntimeException e) {
                        shiftFrom(nC + 1, -1);
                        throw e;
                    }
                    // keys[chunkIndex] must be repaired first, because toGlobal(nC, ...) adds it
                    // to chunk2's last local key.
                    keys[chunkIndex] = toGlobal(chunkIndex, chunk.lastKey());   // repair 1st chunk.
                    values[nC] = chunk2;
                    keys[nC] = toGlobal(nC, chunk2.lastKey());      // repaired 2nd key
                } else {
                    // the last position, new chunk.
                    if (nC != count())
                        throw new IllegalStateException();
                    // Past the last position, the full chunk is the last one, and the new chunk is
                    // keyed by offset from its key. For example, with a last key of 1500, position
                    // 1600 is stored at local 100 and the new chunk's key becomes 1600.
                    int nC1 = ensureSpace(nC, 1);
                    chunk2.append(toLocal(nC, position), aElement);
                    values[nC] = chunk2;
                    keys[nC] = toGlobal(nC, chunk2.lastKey());      // repaired key
                    size = nC1;
                }
            }
        }
    }

    /**
     * Largest number of elements a chunk holds before a new position forces a split or a new
     * chunk. A split leaves 257 and 256, or 256 and 257.
     */
    static final int CHK_SIZE = 512;
}
