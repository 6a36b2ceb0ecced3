/*
 * Holds six nullable string attributes exactly as given, with no parsing. colFirst and colLast are
 * text, so a caller must parse them before comparing them as numbers. The private child list is
 * not filled here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The start of a range permission (w:permStart), attributes as raw text.
 */
@NotThreadSafe
public class Endnote extends Attribute {

    @Nullable
    public String colFirst;
    @Nullable
    public String colLast;
    @Nullable
    public String displacedByCustomXml;
    @Nullable
    public String ed;
    @Nullable
    public String edGrp;
    @Nullable
    public String id;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
