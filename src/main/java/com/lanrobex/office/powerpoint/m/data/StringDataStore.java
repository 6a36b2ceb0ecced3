/*
 * SparseStore specialized to StringData values, adding no members of its own.
 */
package com.lanrobex.office.powerpoint.m.data;

public final class StringDataStore extends SparseStore<StringData> {
}
