/*
 * Node keeping a private child list and a public, initially empty ArrayList of adjust-handle
 * lists; Fill files it into its patternFill field.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.opc.dml.CT_AdjustHandleList;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ConnectionList extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
    public List<CT_AdjustHandleList> adjustHandles = new ArrayList<CT_AdjustHandleList>();
}
