/*
 * Holds one table-tree entry: a depth, a style index and optional cell, row and table property
 * sets. copy duplicates each set that is present. getProperties, hasProperties and isEffective
 * each pick a set by PropertyGroup and throw for any other group.
 */
package com.lanrobex.office.wio.docmodel.copy;

import java.io.Serializable;

import javax.annotation.Nullable;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;

public final class TableElementProperties implements Serializable, Cloneable {

	public int depth = 0;
	public int styleIndex = 0;
	public BasePropertySet cellProperties = null;
	public BasePropertySet tableRowProperties = null;
	public BasePropertySet tableProperties = null;

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return copy();
	}

	protected final TableElementProperties copy() {
		// Sets that are null stay null in the result; the others are copied through their own copy
		// method.
		TableElementProperties result = new TableElementProperties();
		result.depth = depth;
		result.styleIndex = styleIndex;
		if (cellProperties != null) {
			result.cellProperties = cellProperties.copy();
		}
		if (tableRowProperties != null) {
			result.tableRowProperties = tableRowProperties.copy();
		}
		if (tableProperties != null) {
			result.tableProperties = tableProperties.copy();
		}
		return result;
	}

	// the depth when one is set, otherwise the style index
	public final int getDepth() {
		// Throws IllegalStateException once table properties are set. With none set, depth 0 and
		// styleIndex 2 give 2, and depth 3 gives 3.
		com.google.common.base.Preconditions.checkState(tableProperties == null);
		return depth > 0 ? depth : styleIndex;
	}

	@Nullable
	public final BasePropertySet getProperties(PropertyGroup group) {
		if (group == PropertyGroup.cellProperties) {
			return cellProperties;
		} else if (group == PropertyGroup.tableRowProperties) {
			return tableRowProperties;
		} else if (group == PropertyGroup.tableProperties) {
			return tableProperties;
		} else {
			throw new IllegalArgumentException("Not a table element.");
		}
	}

	/**
	 * Cell properties count only while no table properties are present. Row properties count at a
	 * positive depth or when a row set exists without table properties, and table properties only
	 * at a positive depth. Unlike the other lookups, an unknown group throws IllegalStateException
	 * here.
	 */
	public final boolean isEffective(PropertyGroup group) {
		if(group == PropertyGroup.cellProperties) {
			return tableProperties == null;
		} else if(group == PropertyGroup.tableRowProperties) {
			return depth > 0 || (tableRowProperties != null && tableProperties == null);
		}else if(group == PropertyGroup.tableProperties) {
			return depth > 0;
		}else {
			throw new IllegalStateException("Not a table element.");
		}
	}

	public final boolean hasProperties(PropertyGroup group) {
		if (group == PropertyGroup.cellProperties) {
			return cellProperties != null;
		} else if (group == PropertyGroup.tableRowProperties) {
			return tableRowProperties != null;
		} else if (group == PropertyGroup.tableProperties) {
			return tableProperties != null;
		} else {
			throw new IllegalArgumentException("Not a table element.");
		}
	}

	public final void setDepth(int depth) {
		this.depth = depth;
	}
}
