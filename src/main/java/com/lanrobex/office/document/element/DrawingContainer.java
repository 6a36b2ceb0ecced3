/*
 * Holds anchor and inline drawing elements in two public lists, alongside a private child list;
 * unlike the sibling element classes it has no addChild, so nothing here fills any of them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_Inline;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class DrawingContainer extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public List<CT_Anchor> anchors = new ArrayList<>();
    public List<CT_Inline> inlines = new ArrayList<>();
}
