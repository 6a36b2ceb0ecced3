/*
 * Tokens that hold a character, an auto-number scheme with an index, or a single marker, each
 * compared through matches.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.style.enums.AutoNumberScheme;

public abstract class ValueToken implements PropertyValue {

	public static final class CharToken extends ValueToken {

		public static CharToken of(char value) {
			// Each call creates a new instance, so tokens must be compared through matches rather
			// than ==.
			return new CharToken(value);
		}

		public static CharToken ofString(String value) {
			// Only the first character is kept. An empty string throws
			// StringIndexOutOfBoundsException.
			return new CharToken(value.charAt(0));
		}

		private char charValue;

		private CharToken(char value) {
			this.charValue = value;
		}

		public final char getChar() {
			return charValue;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			return other instanceof CharToken && ((CharToken) other).charValue == charValue;
		}
	}

	public static class ObjectToken extends ValueToken {

		public static ObjectToken of(AutoNumberScheme value) {
			// The index defaults to 1 when not given.
			return new ObjectToken(value, 1);
		}

		public static ObjectToken of(AutoNumberScheme value, int index) {
			return new ObjectToken(value, index);
		}

		private AutoNumberScheme enumValue;

		private int index;

		private ObjectToken(AutoNumberScheme value, int index) {
			this.enumValue = value;
			this.index = index;
		}

		public final AutoNumberScheme getEnumValue() {
			return enumValue;
		}

		public final int getIndex() {
			return index;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			if (other instanceof ObjectToken) {
				ObjectToken otherObjectToken = (ObjectToken) other;
				// Both the scheme and the index must be equal.
				return otherObjectToken.enumValue == enumValue && otherObjectToken.index == index;
			}

			return false;
		}

	}

	public static class SingletonToken extends ValueToken {

		/**
		 * The private constructor leaves this as the only instance, and matches checks identity
		 * against it.
		 */
		private static final SingletonToken INSTANCE = new SingletonToken();

		public static SingletonToken getInstance() {
			return INSTANCE;
		}

		private SingletonToken() {
		}

		@Override
		public final boolean matches(PropertyValue other) {
			return this == other;
		}
	}
}
