package com.lanrobex.office.opc.dml.wordprocessingDrawing;

import com.lanrobex.office.model.Attribute;

/**
 * A floating drawing (wp:anchor) of a w:drawing, held in DrawingContainer.anchors.
 */
public class CT_Anchor extends Attribute {
}
