/*
 * Stores characters in a random-access file at two bytes each, high byte first, and serves reads
 * through a cache of 4096-character pages. Writes only ever append at the current length, and each
 * page cached by a reader is updated at the same time. Each reading thread gets its own page, kept
 * in a map keyed by thread id. The most recent thread and its page are also held in a single
 * reference, so repeated reads from one thread skip the map. Every public method is synchronized.
 */
package com.lanrobex.office.wio.docmodel.piece;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import junit.framework.Assert;

import com.lanrobex.office.wio.docmodel.TextStore;

public final class FileTextStore implements TextStore {

    /**
     * Pairs a thread id with that thread's page so currentPage can return the page without a map
     * lookup when the same thread reads again.
     */
    private static final class ThreadPageRef implements Serializable {
        final long threadId;
        final CharChunk page;

        ThreadPageRef(long threadId, CharChunk page) {
            this.threadId = threadId;
            this.page = page;
        }
    }

    // Characters per cached page; the byte buffer holds two bytes per character.
    private static final int NUM_CHARS = 4096;
    /**
     * One page of characters fills the byte buffer exactly, so the same buffer serves both for
     * flushing writes and for reading one page.
     */
    private static final int PAGE_SIZE = NUM_CHARS * 2;
    private transient RandomAccessFile file;
    private transient byte[] buffer;
    /**
     * Within a page, end is used as the page index and start as the count of valid characters
     * loaded into chars.
     */
    private transient Map<Long, CharChunk> threadPages;
    /**
     * Counted in characters; the matching byte position in the file is length * 2.
     */
    private int length;
    private volatile ThreadPageRef lastPage;

    public FileTextStore(@Nonnull RandomAccessFile file) {
        initialize(file);
    }

    /**
     * Sets length back to 0 and drops every cached page, so a store given a new file through
     * setFile starts out empty.
     */
    private synchronized void initialize(RandomAccessFile file) {
        Assert.assertNotNull(file);
        this.file = file;
        this.buffer = new byte[PAGE_SIZE];
        this.threadPages = new HashMap<Long, CharChunk>();
        this.lastPage = null;
        this.length = 0;
    }

    @Override
    public final synchronized void append(CharSequence str) {
        writeChars(str, 0);
    }

    private synchronized void writeChars(CharSequence str, int pos) {
        try {
            // Seeks to the byte just past the stored text, so writes always append.
            file.seek(length * 2);
            int bufIndex = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                buffer[bufIndex++] = (byte) (c >> 8);
                buffer[bufIndex++] = (byte) c;
                // Flushes each full page of bytes; appending 5000 characters writes 8192 bytes
                // here and the last 1808 bytes after the loop.
                if (bufIndex == buffer.length) {
                    file.write(buffer);
                    bufIndex = 0;
                }
            }
            if (bufIndex > 0) {
                file.write(buffer, 0, bufIndex);
            }
            // Update page caches.
            int pageEnd = length / NUM_CHARS;
            // pageEnd comes from the length before this append, so any cached page holding the
            // last, partial page is extended in place, up to 4096 characters, and needs no reload.
            for (CharChunk page : threadPages.values()) {
                if (page.end == pageEnd) {
                    for (int i = 0; i < str.length() && page.start < NUM_CHARS; i++) {
                        page.chars[page.start++] = str.charAt(i);
                    }
                }
            }
            // append passes pos as 0, so length grows by exactly the number of characters written.
            length += pos + str.length();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final synchronized char charAt(int index) {
        char result = 0;
        // An index at or past length returns the character 0, as does an offset outside the
        // characters loaded into the page.
        if (index < length) {
            int newEnd = index / NUM_CHARS;
            CharChunk thisPage = currentPage();
            if (thisPage.end != newEnd) {
                loadPage(thisPage, newEnd);
            }
            // For index 5000 the page is 5000 / 4096 = 1 and the offset is 5000 - 4096 = 904.
            int offset = index - thisPage.end * NUM_CHARS;
            // Note that previous page might be paged in, but offset will be too high for such a case.
            if (offset < thisPage.start && offset >= 0) {
                result = thisPage.chars[offset];
            }
        }
        return result;
    }

    private synchronized CharChunk currentPage() {
        CharChunk thisPage;
        long currentThread = Thread.currentThread().getId();
        // The page reference is replaced as a whole, never changed in place, so a matching thread
        // id always comes with that thread's own page.
        if (lastPage != null && lastPage.threadId == currentThread) {
            thisPage = lastPage.page;
        } else {
            thisPage = threadPages.get(currentThread);
            if (thisPage == null) {
                thisPage = new CharChunk();
                threadPages.put(currentThread, thisPage);
            }
            lastPage = new ThreadPageRef(currentThread, thisPage);
        }
        return thisPage;
    }

    @Override
    public final synchronized void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
        // A range that fails any of these checks copies nothing and throws nothing.
        if (srcBegin >= 0 && srcBegin <= srcEnd && srcEnd <= length &&
                dstBegin >= 0 && dstBegin <= dst.length && dst.length - dstBegin >= srcEnd - srcBegin) {
            while (srcBegin < srcEnd) {
                int newEnd = srcBegin / NUM_CHARS;
                CharChunk thisPage = currentPage();
                if (thisPage.end != newEnd) {
                    loadPage(thisPage, newEnd);
                }
                int offset = srcBegin - thisPage.end * NUM_CHARS;
                // Copies up to the end of the current page, then loops to load the next one; for
                // 4000 to 4200 it copies 96 characters from page 0, then 104 from page 1.
                int arrayCopySize = Math.min(NUM_CHARS - offset, (srcEnd - srcBegin));
                System.arraycopy(thisPage.chars, offset, dst, dstBegin, arrayCopySize);
                srcBegin += arrayCopySize;
                dstBegin += arrayCopySize;
            }
        }
    }

    @Override
    public final synchronized String substring(int offset, int length) {
        // The second argument is a count, not an end index, and it shadows the length field inside
        // this method.
        char[] chars = new char[length];
        getChars(offset, offset + length, chars, 0);
        return new String(chars);
    }

    @Override
    public final synchronized int size() {
        return length;
    }

    private synchronized void loadPage(CharChunk page, int end) {
        try {
            int pos = end * NUM_CHARS;
            file.seek(pos * 2);
            // The last page can be partial, so only the characters stored up to length are read.
            int len = Math.min(NUM_CHARS, length - pos);
            file.read(buffer, 0, len * 2);
            page.start = 0;
            while (page.start < len) {
                // Rebuilds each character from its two bytes, high byte first, masking each byte
                // to 0–255 so sign extension does not corrupt it.
                page.chars[page.start] = (char) (((buffer[page.start * 2] & 0xff) << 8) + (buffer[page.start * 2 + 1] & 0xff));
                page.start++;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The page index is set only after the read succeeds, so a failed read never marks the
        // page as holding the new page's index.
        page.end = end;
    }

    public final synchronized void setFile(RandomAccessFile file) {
        initialize(file);
    }

}
