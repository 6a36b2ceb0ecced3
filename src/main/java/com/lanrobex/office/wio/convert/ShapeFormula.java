/*
 * Pairs a shape kind with a map of named raw properties; ShapeFormulaEvaluator reads both
 * package-private fields directly to build geometry.
 */
package com.lanrobex.office.wio.convert;

import java.util.Map;

public final class ShapeFormula {
	public ShapeFormula(ShapeFormulaType shapeType, Map<String, Object> properties) {
		this.shapeType = shapeType;
		this.properties = properties;
	}

	public static enum ShapeFormulaType {
		CT_Arc, CT_Curve, CT_Group, CT_Image, CT_Line, CT_Oval, CT_PolyLine, CT_Rect, CT_RoundRect, CT_Shape_Custom, CT_Shape_Preset
	}

	ShapeFormulaType shapeType;

	Map<String, Object> properties;
}
