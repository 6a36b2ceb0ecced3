package com.lanrobex.office.powerpoint.property2;

/**
 * 空属性表。
 */
public final class NullPropertyTable extends PropertyContainer {
}
