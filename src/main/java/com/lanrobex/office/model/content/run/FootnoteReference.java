package com.lanrobex.office.model.content.run;

import com.lanrobex.office.model.Attribute;

/**
 * A child node of an inline revision container (ins, del, moveFrom, moveTo), which
 * InlineContents files into its footnoteRefs list.
 */
public class FootnoteReference extends Attribute {
}
