/*
 * Keeps one SequenceGenerator per GeneratorKey, a type and name pair compared by value, and hands
 * out numbered SequenceKey objects. register refuses a second generator for the same key and
 * stamps the key into the generator, so the keys it later creates or parses carry it. Each
 * generator records, in a growing array, every value it issues through nextKey or accepts through
 * add, and last stays at or above all of them. nextKey returns last plus one, while add rejects
 * only a value it has already recorded. The registry methods and the generator's add and nextKey
 * are synchronized.
 */
package com.lanrobex.office.powerpoint.graphics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class KeyGeneratorRegistry {

    private Map<KeyGeneratorRegistry.GeneratorKey, KeyGeneratorRegistry.SequenceGenerator> generators;

    public KeyGeneratorRegistry() {
        generators = new ConcurrentHashMap<KeyGeneratorRegistry.GeneratorKey, KeyGeneratorRegistry.SequenceGenerator>();
    }

    public final synchronized KeyGeneratorRegistry.SequenceGenerator getGenerator(KeyGeneratorRegistry.GeneratorKey key) {
        return generators.get(key);
    }

    public final synchronized void register(KeyGeneratorRegistry.GeneratorKey key, KeyGeneratorRegistry.SequenceGenerator generator) {
        // The check and the put run under the registry's lock, so two threads cannot both register
        // the same key.
        if (generators.containsKey(key)) {
            throw new IllegalStateException("Already exists generator.");
        } else {
        	generator.key = key;
        	generators.put(key, generator);
        }
    }

    public static final class SequenceGenerator {

        /**
         * Set by register. Until then it is null, and keys created by this generator carry no
         * generator key.
         */
        GeneratorKey key;
        private int count;
		/**
		 * Recorded values occupy the first count slots, unordered.
		 */
		private long[] values;
        /**
         * Starts at the constructor argument and never decreases; nextKey issues last + 1.
         */
        private long last;
        private String prefix;

        public SequenceGenerator(long last) {
            this(last, null);
        }

        public SequenceGenerator(long last, String prefix) {
            count = 0;
            values = new long[10];
            this.last = last;
            this.prefix = prefix;
        }

        public final synchronized void add(SequenceKey key) {
        	ensureCapacity();
        	long value = key.value;
        	// Every recorded value is at most last, so a value above last cannot repeat one and
        	// skips the scan. With last 5 and 3 and 5 recorded, adding 4 stores it, adding 5
        	// throws, and adding 9 stores it and raises last to 9.
        	if (value <= last) {
        		for (int i = 0; i < count; ++i) {
					if (values[i] == value) {
						throw new IllegalArgumentException("Key already exists. Key value : " + key.value);
					}
				}
        		values[count++] = value;
        	} else {
        		values[count++] = value;
        		last = value;
        	}
        }

        private void ensureCapacity() {
        	// Grows by ten slots only when full: 10, 20, 30 and so on.
        	if (count == values.length) {
        		long[] newValues = new long[values.length + 10];
        		System.arraycopy(values, 0, newValues, 0, count);
        		values = newValues;
        	}
        }

        public final synchronized SequenceKey nextKey() {
        	ensureCapacity();
        	// Records the new value, so a later add of the same value throws. With last 7 this
        	// returns 8 and leaves last at 8.
        	values[count++] = (++last);
            return new SequenceKey(prefix, last, key);
        }

        public final SequenceKey parseKey(String s) {
            long value;
            // With prefix K, "K42" yields 42 and "42" throws. Without a prefix the whole string
            // goes to Long.parseLong, which throws NumberFormatException if it is not a number.
            // The parsed value is not recorded.
            if (prefix == null) {
                value = Long.parseLong(s);
            } else if (s.startsWith(prefix)) {
                value = Long.parseLong(s.substring(prefix.length()));
            } else {
                throw new IllegalArgumentException("Key '" + s + "' should have prefix '" + prefix + "'.");
            }
            return new SequenceKey(prefix, value, key);
        }
    }
    
    /**
     * Equality and hash use both type and name, either of which may be null.
     */
    public static final class GeneratorKey {

    	private Class<?> type;
    	private String name;
    	
		public static GeneratorKey of(Class<?> type, String name) {
			return new GeneratorKey(type, name);
		}

		private GeneratorKey(Class<?> type, String name) {
			this.type = type;
			this.name = name;
		}

		@Override
		public final int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((type == null) ? 0 : type.hashCode());
			return result;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			GeneratorKey other = (GeneratorKey) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (type == null) {
				if (other.type != null)
					return false;
			} else if (!type.equals(other.type))
				return false;
			return true;
		}
    }
}
