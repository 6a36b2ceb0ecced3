package com.lanrobex.office.opc.dml;

import com.lanrobex.office.model.Attribute;

/**
 * One extension (a:ext) of an extension list, held in ExtensionListNode.extensions.
 */
public class CT_OfficeArtExtension extends Attribute {
}
