/*
 * Keeps at most one parsed compound document, keyed by its file, in a process-wide singleton. Each
 * put replaces the earlier entry, and get returns the document only for an equal file and only
 * while the soft reference still holds it.
 */
package com.lanrobex.office.word.helpers;

import com.lanrobex.office.compound.storage.file.CompoundFile;

import java.io.File;
import java.lang.ref.SoftReference;

public final class DocumentCache {
	private static final DocumentCache instance = new DocumentCache();

	public static DocumentCache getInstance() {
		return instance;
	}

	private CacheEntry cache;

	private DocumentCache() {
	}

	public synchronized void clear() {
		if(cache != null){
			cache = null;
			// The entry is dropped first so that the collection requested here can reclaim the
			// softly held document.
			System.gc();
		}
	}

	public synchronized void put(File file, CompoundFile doc) {
		cache = new CacheEntry(file, doc);
	}

	public synchronized CompoundFile get(File file) {
		// This can be null even right after put for the same file, because the SoftReference may
		// be cleared under memory pressure.
		if (cache != null && cache.file.equals(file))
			return cache.value.get();
		return null;
	}

	private static final class CacheEntry {
		final File file;
		final SoftReference<CompoundFile> value;

		CacheEntry(File file, CompoundFile value) {
			this.file = file;
			this.value = new SoftReference<CompoundFile>(value);
		}
	}
}
