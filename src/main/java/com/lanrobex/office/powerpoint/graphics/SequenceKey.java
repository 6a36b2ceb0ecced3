/*
 * Holds one generated number together with its generator's optional text prefix and the
 * GeneratorKey of its source. toString renders it as text, and equality compares all three parts.
 */
package com.lanrobex.office.powerpoint.graphics;

public final class SequenceKey {

    private String prefix;
    public long value;
    private KeyGeneratorRegistry.GeneratorKey generatorKey;

    SequenceKey(String prefix, long value,
			KeyGeneratorRegistry.GeneratorKey generatorKey) {
		this.prefix = prefix;
		this.value = value;
		this.generatorKey = generatorKey;
	}

    @Override
    public final String toString() {
        // With prefix K and value 7 this gives K7; without a prefix, just 7.
        return prefix == null ? String.valueOf(value) : prefix + value;
    }

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
		result = prime
				* result
				+ ((generatorKey == null) ? 0 : generatorKey.hashCode());
		// Folds the long's high 32 bits into its low ones, the same mix Long.hashCode uses.
		result = prime * result + (int) (value ^ (value >>> 32));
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
		SequenceKey other = (SequenceKey) obj;
		// Keys with different prefixes or from different generators are unequal even when their
		// values match.
		if (prefix == null) {
			if (other.prefix != null)
				return false;
		} else if (!prefix.equals(other.prefix))
			return false;
		if (generatorKey == null) {
			if (other.generatorKey != null)
				return false;
		} else if (!generatorKey.equals(other.generatorKey))
			return false;
		if (value != other.value)
			return false;
		return true;
	}
}
