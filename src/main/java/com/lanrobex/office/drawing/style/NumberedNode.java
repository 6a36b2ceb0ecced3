/*
 * Attribute subclass with a nullable level and two lists, both starting empty. One is a private
 * linked list of child attributes; the other is a public ArrayList of TextBoxContent entries.
 */
package com.lanrobex.office.drawing.style;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;
import com.lanrobex.office.document.element.TextBoxContent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NumberedNode extends Attribute {

    @Nullable
    public Integer level = Converter.INTEGER.convert("0");

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public List<TextBoxContent> entries = new ArrayList<>();
}
