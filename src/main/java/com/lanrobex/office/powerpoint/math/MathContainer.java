/*
 * Math tree node that holds an ordered, initially empty list of paragraphs.
 */
package com.lanrobex.office.powerpoint.math;

import java.util.ArrayList;
import java.util.List;

public final class MathContainer extends MathNode {
    public List<MathParagraph> paragraphs = new ArrayList<MathParagraph>();
}
