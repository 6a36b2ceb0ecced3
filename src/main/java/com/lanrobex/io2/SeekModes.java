package com.lanrobex.io2;

/**
 * Holder for the seek origin enum; it has no members of its own.
 */
public final class SeekModes {
	/**
	 * An enum to specify the origin of a seek.
	 */
	public static enum SeekOrigin {
		/**
		 * from beginning of the file
		 */
		begin,
		/**
		 * from current file pointer location
		 */
		current,
		/**
		 * from end of the file
		 */
		end
	}
}
