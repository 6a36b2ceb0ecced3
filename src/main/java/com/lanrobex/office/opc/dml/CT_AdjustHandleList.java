package com.lanrobex.office.opc.dml;

import com.lanrobex.office.model.Attribute;

/**
 * The adjust handle list (a:ahLst) of a shape geometry, held in ConnectionList.adjustHandles.
 */
public class CT_AdjustHandleList extends Attribute {
}
