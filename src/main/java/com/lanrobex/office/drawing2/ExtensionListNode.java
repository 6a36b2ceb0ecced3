/*
 * Attribute subclass with two independent lists that both start empty. One is a private linked
 * list of child attributes; the other is a public, mutable ArrayList of CT_OfficeArtExtension
 * values that callers fill directly.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtension;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ExtensionListNode extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public List<CT_OfficeArtExtension> extensions = new ArrayList<>();
}
