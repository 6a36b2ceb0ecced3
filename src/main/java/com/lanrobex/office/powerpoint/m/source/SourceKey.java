/*
 * Empty marker interface for the key type that DataSource stores.
 */
package com.lanrobex.office.powerpoint.m.source;

public interface SourceKey {
}
