package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * Interns tag names with open addressing and linear probing. clear() must be called before the
 * first intern(), or the modulo by a capacity of zero will throw.
 */
public final class StringTable {
	protected XmlTag[] buckets;

	protected int capacity;

	protected int size;

	public StringTable() {
		super();

		buckets = null;
		capacity = 0;
		size = 0;

	}

	/**
	 * Cheap hash of a name, used in place of a full hash function for speed.
	 */
	private long hashOf(final String what) {
		int length = what.length();
		int diff = 0;
		int remainder = 0;
		long a = 0;
		long b = 0;
		long c = 0;

		// All state values are zero here, so every mixing step gives zero and an empty name hashes
		// to 0.
		if (0 >= length) {
			/*
			 * Empty strings are possible; mix the (zero) state values.
			 */
			a = (a ^ c) - b;
			a = a ^ (b >> 13);
			b = (b - c - a) ^ (a << 8);
			c = (c - a - b) ^ (b >> 13);
			a = (a - b - c) ^ (c >> 12);
			b = (b - c - a) ^ (a << 16);
			c = (c - a - b) ^ (b >> 5);
			a = (a - b - c) ^ (c >> 3);
			b = (b - c - a) ^ (a << 10);

			c = (c - a - b) ^ (b >> 15);

			if (c < 0) {
				c = -c;
			}
		} else {
			/*
			 * Packs up to the first four characters, shifting by 8 bits each.
			 */
			for (diff = 0, remainder = 0; (4 > remainder) && (diff < length); ++remainder, ++diff) {
				what.charAt(diff);
				c = (c | what.charAt(diff)) << 8;
			}
		}

		return c;
	}

	/**
	 * Resets the table to an empty one with room for 200 entries.
	 */
	public final void clear() {
		capacity = 200;
		buckets = new XmlTag[capacity];
		for (int i = 0; i < capacity; i++) {
			buckets[i] = null;
		}
		size = 0;
	}

	/**
	 * Copies the current state of the table into a new buffer of the specified
	 * size, and then releases the existing buffer.
	 */
	private void rehash(final int needs) {
		XmlTag bucketCopy = null;
		XmlTag[] buckets2 = null;
		int i = 0;
		int capacity2 = 0;

		/*
		 * Since we're adjusting the capacity, we also need to make a copy of
		 * the existing items so we can re-home them.
		 */
		buckets2 = buckets;
		// The new array replaces the old one before the entries are moved, so each old entry is
		// probed again against the new capacity.
		buckets = new XmlTag[needs];
		capacity2 = capacity;
		capacity = needs;
		for (int k = 0; k < capacity; k++) {
			buckets[k] = null;
		}
		size = 0; // since re-homing will add again to this

		for (int j = 0; j < capacity2; j++) {
			if (buckets2[j] != null) {
				bucketCopy = buckets2[j];
				// This check can only trigger a nested rehash once more than half of the new slots
				// are filled, which cannot happen when the capacity is doubled.
				if (size > (capacity / 2)) {
					this.rehash(2 * capacity);
				}

				// same linear probing as intern(), re-homing the existing tag
				i = (int) (this.hashOf(bucketCopy.name) % capacity);
				while (true) {
					if (buckets[i] == null) {
						buckets[i] = bucketCopy;
						++size;
						break;
					} else if (bucketCopy.matches(buckets[i].name)) {
						break;
					} else {
						++i;
						if (i >= capacity) {
							i = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the item represented by a name, if it exists already, or creates
	 * (and retains) a new one and returns it.
	 */
	public final XmlTag intern(final String name) {
		int i = 0;

		// keep the table at most half full
		if (size > (capacity / 2)) {
			this.rehash(2 * capacity);
		}

		// open addressing with linear probing
		i = (int) (this.hashOf(name) % capacity);

		while (true) {
			if (buckets[i] == null) {
				buckets[i] = new XmlTag(name);
				size++;
				break;
			} else if (buckets[i].matches(name)) {
				break;
			} else {
				++i;
				if (i >= capacity) {
					i = 0;
				}
				continue;
			}
		}

		return buckets[i];
	}
}
