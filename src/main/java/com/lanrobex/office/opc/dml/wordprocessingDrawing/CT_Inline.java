package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.model.Attribute;

/**
 * An inline drawing (wp:inline) of a w:drawing, held in DrawingContainer.inlines.
 */
public class CT_Inline extends Attribute {
}
