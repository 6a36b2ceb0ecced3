/*
 * Public mutable holder for one MediaProperties target, null until assigned.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.MediaProperties;

public final class RecordRef {
    public MediaProperties target;
}
