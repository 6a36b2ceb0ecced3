/*
 * Pairs a private, empty list of Attribute children with a public ArrayList of ElementRegistry
 * groups that callers fill directly.
 */
package com.lanrobex.office.elements;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ElementGroupO extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    
    public List<ElementRegistry> groups = new ArrayList<>();

}
