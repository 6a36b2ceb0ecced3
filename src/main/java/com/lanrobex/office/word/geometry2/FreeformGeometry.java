/*
 * Describes a shape whose paths use formula expressions instead of fixed numbers, and turns them
 * into concrete ShapePath lists once a position is known. Builder collects PathWrapper entries,
 * each an ordered list of command wrappers holding unevaluated expressions. onPositionSet refills
 * the shared valueMap with w and h taken from x and y, then evaluates the adjust list and then the
 * formula list into the same map. toPathData evaluates every command wrapper against that map, so
 * every name an expression reads must be present by then. copy() copies expressions, lists, map
 * and frame through their own copy methods.
 */
package com.lanrobex.office.word.geometry2;

import com.lanrobex.office.word.geometry.ArcTo;
import com.lanrobex.office.word.geometry.CloseCommand;
import com.lanrobex.office.word.geometry.CubicBezierCommand;
import com.lanrobex.office.word.geometry.LineTo;
import com.lanrobex.office.word.geometry.MoveTo;
import com.lanrobex.office.word.geometry.PathNode;
import com.lanrobex.office.word.geometry.ArcBoxCommand;
import com.lanrobex.office.word.geometry.ShapePath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义形状
 */
public final class FreeformGeometry extends PathNode{
	
	/**
	 * Frame of the shape as four edge expressions, any of which may be null; build() installs 0,
	 * 0, w, h when no frame was set.
	 */
	private static final class RectangleWrapper{
		Expression left;
		Expression top;
		Expression right;
		Expression bottom;

		/**
		 * Each non-null edge gets its own copy, and null edges stay null.
		 */
		public final RectangleWrapper copy() throws CloneNotSupportedException {
			RectangleWrapper result = new RectangleWrapper();
			if(left != null)
				result.left = left.copy();
			if(top != null)
				result.top = top.copy();
			if(right != null)
				result.right = right.copy();
			if(bottom != null)
				result.bottom = bottom.copy();
			return result;
		}

		@Override
		public final Object clone() throws CloneNotSupportedException {
			return this.copy();
		}

		@Override
		public final String toString() {
			return "RetangleWrapper: " + "["
					+ "left="
					+ left + ", "
					+ "top="
					+ top + ", "
					+ "right="
					+ right + ", "
					+ "bottom="
					+ bottom
					+ "]";
		}
				
	}

	/**
	 * One path step whose arguments are still expressions; toCommand evaluates them against the
	 * value map into a concrete PathCommand, and copy gives an independent wrapper.
	 */
	private static abstract class CommandWrapper{
		
		/**
		 * Every argument field must be non-null here even though copy accepts nulls: a null field
		 * throws NullPointerException, and a name missing from the map fails inside
		 * VariableExpression.
		 */
		public abstract com.lanrobex.office.word.geometry.PathCommand toCommand(final Map<String, Double> valueMap);
		
		public abstract CommandWrapper copy() throws CloneNotSupportedException;

		@Override
		public Object clone() throws CloneNotSupportedException {
			return this.copy();
		}

	}

	/**
	 * Holds two coordinate pairs; toCommand evaluates them in field order and passes the four
	 * values to an ArcTo.
	 */
	private static final class QuadBezToCommandWrapper extends CommandWrapper{
		private Expression x1;
		private Expression y1;
		private Expression x2;
		private Expression y2;
		
		public QuadBezToCommandWrapper(Expression x1, Expression y1, Expression x2,
				Expression y2) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
		}


		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new ArcTo(x1.evaluate(valueMap), y1.evaluate(valueMap), x2.evaluate(valueMap), y2.evaluate(valueMap));
		}


		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			// Null fields are copied as null rather than failing, so partially filled wrappers can
			// still be copied.
			return new QuadBezToCommandWrapper(x1 == null ? null : x1.copy(), y1 == null ? null : y1.copy(), x2 == null ? null : x2.copy(), y2 == null ? null : y2.copy());
		}


		@Override
		public final String toString() {
			return "QuadBezToCommandWrapper: " + "["
					+ "x1="
					+ x1 + ", "
					+ "y1="
					+ y1 + ", "
					+ "x2="
					+ x2 + ", "
					+ "y2="
					+ y2
					+ "]";
		}
		
	}
	
	/**
	 * Three coordinate pairs, evaluated in field order and passed positionally to a
	 * CubicBezierCommand.
	 */
	private static final class CubicBezToCommandWrapper extends CommandWrapper{
		private Expression x1;
		private Expression y1;
		private Expression x2;
		private Expression y2;
		private Expression x3;
		private Expression y3;
		
		public CubicBezToCommandWrapper(Expression x1, Expression y1,
				Expression x2, Expression y2, Expression x3, Expression y3) {
			super();
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			this.x3 = x3;
			this.y3 = y3;
		}

		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new CubicBezierCommand(x1.evaluate(valueMap),
					y1.evaluate(valueMap), x2.evaluate(valueMap),
					y2.evaluate(valueMap), x3.evaluate(valueMap),
					y3.evaluate(valueMap));
		}

		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			return new CubicBezToCommandWrapper(x1 == null ? null : x1.copy(), y1 == null ? null : y1.copy(), x2 == null ? null : x2.copy(), y2 == null ? null : y2.copy(), x3 == null ? null : x3.copy(), y3 == null ? null : y3.copy());
		}

		@Override
		public final String toString() {
			return "CubicBezToCommandWrapper: " + "["
					+ "x1="
					+ x1 + ", "
					+ "y1="
					+ y1 + ", "
					+ "x2="
					+ x2 + ", "
					+ "y2="
					+ y2 + ", "
					+ "x3="
					+ x3 + ", "
					+ "y3="
					+ y3
					+ "]";
		}
		
	}
	
	/**
	 * Carries no arguments, so toCommand and copy just create fresh instances.
	 */
	private static final class CloseCommandWrapper extends CommandWrapper{

		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new CloseCommand();
		}

		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			return new CloseCommandWrapper();
		}

		@Override
		public final String toString() {
			return "CloseCommandWrapper: " + "["
					+ "]";
		}
		
	}
	
	/**
	 * One coordinate pair evaluated into a LineTo.
	 */
	private static final class LineToCommandWrapper extends CommandWrapper{
		private Expression x;
		private Expression y;
		
		public LineToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}

		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new LineTo(x.evaluate(valueMap), y.evaluate(valueMap));
		}

		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			return new LineToCommandWrapper(x == null ? null : x.copy(), y == null ? null : y.copy());
		}

		@Override
		public final String toString() {
			return "LineToCommandWrapper: " + "["
					+ "x="
					+ x + ", "
					+ "y="
					+ y
					+ "]";
		}
		
		
	}
	
	/**
	 * One coordinate pair evaluated into a MoveTo.
	 */
	private static final class MoveToCommandWrapper extends CommandWrapper{
		private Expression x;
		private Expression y;
		
		public MoveToCommandWrapper(Expression x, Expression y) {
			super();
			this.x = x;
			this.y = y;
		}
		
		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new MoveTo(x.evaluate(valueMap), y.evaluate(valueMap));
		}
		
		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			return new MoveToCommandWrapper(x == null ? null : x.copy(), y == null ? null : y.copy());
		}

		@Override
		public final String toString() {
			return "MoveToCommandWrapper: " + "["
					+ "x="
					+ x + ", "
					+ "y="
					+ y
					+ "]";
		}
		
	}
	
	/**
	 * Six expressions evaluated in declaration order and passed positionally to an ArcBoxCommand,
	 * so their order must match that constructor's parameters.
	 */
	private static final class RectArcToCommandWrapper extends CommandWrapper{
		private Expression xRadius;
		private Expression yRadius;
		private Expression width;
		private Expression height;
		private Expression startAngle;
		private Expression swingAngle;
		
		public RectArcToCommandWrapper(Expression xRadius, Expression yRadius,
				Expression width, Expression height,
				Expression startAngle, Expression swingAngle) {
			super();
			this.xRadius = xRadius;
			this.yRadius = yRadius;
			this.width = width;
			this.height = height;
			this.startAngle = startAngle;
			this.swingAngle = swingAngle;
		}

		@Override
		public final com.lanrobex.office.word.geometry.PathCommand toCommand(
				Map<String, Double> valueMap) {
			return new ArcBoxCommand(xRadius.evaluate(valueMap), yRadius.evaluate(valueMap), width.evaluate(valueMap), height.evaluate(valueMap), startAngle.evaluate(valueMap), swingAngle.evaluate(valueMap));
		}

		@Override
		public final CommandWrapper copy() throws CloneNotSupportedException {
			return new RectArcToCommandWrapper(xRadius == null ? null : xRadius.copy(), yRadius == null ? null : yRadius.copy(), width == null ? null : width.copy(), height == null ? null : height.copy(), startAngle == null ? null : startAngle.copy(), swingAngle == null ? null : swingAngle.copy());
		}

		@Override
		public final String toString() {
			return "RectArcToCommandWrapper: " + "["
					+ "xR="
					+ xRadius + ", "
					+ "yR="
					+ yRadius + ", "
					+ "wR="
					+ width + ", "
					+ "hR="
					+ height + ", "
					+ "stAng="
					+ startAngle + ", "
					+ "swAng="
					+ swingAngle
					+ "]";
		}
		
	}
	
	/**
	 * One path: its commands in the order they were added, plus the width, height, fill mode and
	 * stroke and extrusion flags that toPathData copies unchanged into each ShapePath.
	 */
	private static final class PathWrapper{
		List<CommandWrapper> commandWrapperList = new ArrayList<CommandWrapper>();
		double pathWidth;
		double pathHeight;
		ShapePath.FillMode fill;
		boolean stroke;
		boolean extrusionOk;
		public PathWrapper() {
			
		}
		
		public final PathWrapper copy() throws CloneNotSupportedException {
			PathWrapper result = new PathWrapper();
			// If this list is null, the copy keeps the empty list its constructor made; otherwise
			// each command is copied and null entries stay null.
			if(commandWrapperList != null){
				if(commandWrapperList.size() !=0 ){
					List<CommandWrapper> copiedCommands = new ArrayList<CommandWrapper>();
					for(CommandWrapper entry : commandWrapperList){
						CommandWrapper command = entry;
						copiedCommands.add(command == null ? null : command.copy());
					}
					result.commandWrapperList = copiedCommands;
				}else{
					result.commandWrapperList = new ArrayList<CommandWrapper>();
				}
			}
			result.pathWidth = pathWidth;
			result.pathHeight = pathHeight;
			result.fill = fill;
			result.stroke = stroke;
			result.extrusionOk = extrusionOk;
			return result;
		}

		@Override
		public final Object clone() throws CloneNotSupportedException {
			return this.copy();
		}

		@Override
		public final String toString() {
			return "PathWrapper: " + "["
					+ "pathWidth="
					+ pathWidth + ", "
					+ "pathHeight="
					+ pathHeight + ", "
					+ "fill="
					+ fill + ", "
					+ "stroke="
					+ stroke + ", "
					+ "extrusionOk="
					+ extrusionOk + ", "
					+ "commandWrapperList="
					+ commandWrapperList
					+ "]";
		}
	}
	
	/**
	 * A named expression whose result onPositionSet stores in valueMap under that name, so later
	 * entries can read it through a VariableExpression.
	 */
	private static final class Formula{
		String name;
		AbstractExpression expression;
		
		private Formula(String name, AbstractExpression expression) {
			super();
			this.name = name;
			this.expression = expression;
		}

		protected final Formula copy() throws CloneNotSupportedException {
			// Requires non-null name and expression; the copy gets a new String and a duplicated
			// expression.
			return new Formula(new String(name), expression.duplicate());
		}

		@Override
		protected final Object clone() throws CloneNotSupportedException {
			return this.copy();
		}

		@Override
		public final String toString() {
			return "Fmla: " + "["
					+ "name="
					+ name + ", "
					+ "exp="
					+ expression
					+ "]";
		}
		
	}
	
	/**
	 * Assembles a FreeformGeometry: startPath opens a path, the setters and drawing methods change
	 * the open one, and build stores the last open path. Calling a path setter or drawing method
	 * before the first startPath throws NullPointerException, because no path is open yet.
	 */
	public static final class Builder {
		
		private FreeformGeometry geometry;
		private PathWrapper current;
		private double w;
		private double h;
		
		public Builder() {
			geometry = new FreeformGeometry();
		}
		
		public final Builder setSize(double w, double h){
			this.w = w;
			this.h = h;
			return this;
		}
		/**
		 * Stores the previously open path, if any, before opening a new empty one, so paths keep
		 * their call order; e.g. startPath, moveTo, startPath, lineTo, build yields two paths with
		 * one command each.
		 */
		public final Builder startPath() {
			if (current !=null) {
				geometry.pathList.add(current);
			}
			current = new PathWrapper();
			return this;
		}
		
		public final Builder setPathWidth(double v) {
			current.pathWidth = v;
			return this;
		}
		
		public final Builder setPathHeight(double v) {
			current.pathHeight = v;
			return this;
		}
		
		public final Builder setStroke(boolean v) {
			current.stroke = v;
			return this;
		}
		
		public final Builder setFill(ShapePath.FillMode v) {
			current.fill = v;
			return this;
		}
		
		public final Builder moveTo(Expression x, Expression y) {
			current.commandWrapperList.add(new MoveToCommandWrapper(x, y));
			return this;
		}
		
		public final Builder lineTo(Expression x, Expression y) {
			current.commandWrapperList.add(new LineToCommandWrapper(x, y));
			return this;
		}
		
		public final Builder quadBezTo(Expression x1, Expression y1, Expression x2, Expression y2) {
			current.commandWrapperList.add(new QuadBezToCommandWrapper(x1, y1, x2, y2));
			return this;
		}
		
		public final Builder arcTo(Expression xRadius, Expression yRadius,
				Expression width, Expression height,
				Expression startAngle, Expression swingAngle) {
			current.commandWrapperList.add(new RectArcToCommandWrapper(xRadius, yRadius, width, height,startAngle,swingAngle));
			return this;
		}
		
		public final Builder cubicBezTo(Expression x1, Expression y1,
				Expression x2, Expression y2,
				Expression x3, Expression y3) {
			current.commandWrapperList.add(new CubicBezToCommandWrapper(x1, y1, x2, y2, x3, y3));
			return this;
		}
		
		public final Builder close() {
			current.commandWrapperList.add(new CloseCommandWrapper());
			return this;
		}
		
		/**
		 * Installs the default frame only when none was set, adds the still-open path, and copies
		 * the setSize values into the coordinate size, which stay 0 if setSize was never called.
		 */
		public final FreeformGeometry build() {
			if(geometry.rectangle == null){
				RectangleWrapper rect = new RectangleWrapper();
				rect.left = new ConstantExpression(0);
				rect.top = new ConstantExpression(0);
				// These names must match the keys onPositionSet puts into valueMap.
				rect.right = new VariableExpression("w");
				rect.bottom = new VariableExpression("h");
				geometry.setRectangle(rect);
			}
			if(current != null){
				geometry.pathList.add(current);
			}
			
			
			
			
			geometry.coordSizeWidth = w;
			geometry.coordSizeHeight = h;
			
			
			return geometry;
		}
	}
	
	
	
	private double coordSizeWidth;
	private double coordSizeHeight;
	private RectangleWrapper rectangle;
	/**
	 * Evaluated after adjustList, so each formula may read w, h, any adjust value and any earlier
	 * formula.
	 */
	private List<Formula> formulaList;
	/**
	 * Evaluated first in onPositionSet; each entry may read w, h and earlier adjust entries.
	 */
	private List<Formula> adjustList;
	private List<PathWrapper> pathList;
	
	/**
	 * Name-to-value table read by every expression; empty after construction, then holding w, h
	 * and each adjust and formula result once onPositionSet has run.
	 */
	private Map<String, Double> valueMap;
	
	public FreeformGeometry() {
		super();
		valueMap = new HashMap<String, Double>();
		formulaList = new ArrayList<FreeformGeometry.Formula>();
		pathList = new ArrayList<FreeformGeometry.PathWrapper>();
		adjustList = new ArrayList<FreeformGeometry.Formula>();
	}

	/**
	 * Replaces the frame; build() then keeps it instead of installing the default.
	 */
	public final void setRectangle(RectangleWrapper rect) {
		this.rectangle = rect;
	}
	
	@Override
	public final List<ShapePath> toPathData() {
		List<ShapePath> result = new ArrayList<ShapePath>();
		
		for(PathWrapper pathCmds : pathList){
			ShapePath tempPathData = new ShapePath();
			tempPathData.width = pathCmds.pathWidth;
			tempPathData.height = pathCmds.pathHeight;
			tempPathData.fill = pathCmds.fill;
			tempPathData.stroke = pathCmds.stroke;
			tempPathData.extrusionOk = pathCmds.extrusionOk;
			for(CommandWrapper cmdw : pathCmds.commandWrapperList){
				tempPathData.addCommand(cmdw.toCommand(valueMap));
			}
			result.add(tempPathData);
		}
		return result;
	}
	
	@Override
	protected final void onPositionSet(){
		// Clearing first drops values left from an earlier position before w and h are set from
		// the inherited x and y.
		valueMap.clear();
		valueMap.put("w", x);
		valueMap.put("h", y);
		try{
			// Each put is visible to the entries after it, so order matters: adjusts run first,
			// then formulas, each in list order; e.g. an adjust a defined as VariableExpression w
			// with x=100 stores a=100 before any formula runs, and an entry naming a later one
			// fails.
			for(Formula adj : adjustList){
				valueMap.put(adj.name, adj.expression.evaluate(valueMap));
			}
			for(Formula fa : formulaList){
				valueMap.put(fa.name, fa.expression.evaluate(valueMap));
			}
		}catch(Exception e){
			// Any evaluation failure, such as a missing name, is rethrown unchecked with the
			// position and all definitions in the message.
			throw new RuntimeException(buildString(), e);
		}
	}
	
	/**
	 * Formats the position and definitions for error messages, e.g. [100.0,50.0][a=w][b=a;c=2.0];
	 * the flag puts a semicolon before every entry after the first.
	 */
	private String buildString() {
		StringBuilder builder = new StringBuilder();
		builder.append('[').append(x).append(',').append(y).append(']');

		builder.append('[');
		boolean first = false;
		for(Formula adj : adjustList){
			if(first){
				builder.append(';');
			}
			builder.append(adj.name).append('=').append(adj.expression);
			first = true;
		}
		builder.append(']');
		builder.append('[');
		
		first = false;
		for (Formula fa : formulaList) {
			if (first) {
				builder.append(';');
			}
			builder.append(fa.name).append('=').append(fa.expression);
			first = true;
		}
		builder.append(']');
		
		return builder.toString();
	}

	/**
	 * Copies the map, both formula lists, every path and the frame into a new instance through
	 * each element's own copy method, so editing the copy's lists leaves this instance's lists
	 * unchanged.
	 */
	public final FreeformGeometry copy() throws CloneNotSupportedException {
		FreeformGeometry result = new FreeformGeometry();
		// setPosition runs while the new instance's lists are still empty; the copied valueMap
		// assigned below replaces whatever map it holds then.
		result.setPosition(x, y);
		result.coordSizeHeight = coordSizeHeight;
		result.coordSizeWidth = coordSizeWidth;
		// A null source keeps the constructor's empty map in the copy; an empty one gets a new
		// empty map, and null values stay null.
		if(this.valueMap != null){
			if (this.valueMap.size() != 0) {
				Set<String> keys = this.valueMap.keySet();
				Map<String, Double> copiedValues = new HashMap<String, Double>();
				for (String k : keys) {
					Double tmpV = this.valueMap.get(k);
					copiedValues.put(k, tmpV == null ? null : tmpV.doubleValue());
				}
				result.valueMap = copiedValues;
			} else {
				result.valueMap = new HashMap<String, Double>();
			}
		}
		if(this.formulaList != null){
			if (this.formulaList.size() != 0) {
				List<Formula> copiedFormulas = new ArrayList<FreeformGeometry.Formula>();
				for (Formula entry : this.formulaList) {
					Formula formula = entry;
					copiedFormulas.add(formula == null ? null : formula.copy());
				}
				result.formulaList = copiedFormulas;
			} else {
				result.formulaList = new ArrayList<FreeformGeometry.Formula>();
			}
		}
		if(this.adjustList != null){
			if (this.adjustList.size() != 0) {
				List<Formula> copiedAdjusts = new ArrayList<FreeformGeometry.Formula>();
				for (Formula entry : this.adjustList) {
					Formula adjust = entry;
					copiedAdjusts.add(adjust == null ? null : adjust.copy());
				}
				result.adjustList = copiedAdjusts;
			} else {
				result.adjustList = new ArrayList<FreeformGeometry.Formula>();
			}
		}
		
		// As with the formula lists, null entries stay null and each path is copied with its
		// commands.
		if(this.pathList != null){
			if (this.pathList.size() != 0) {
				List<PathWrapper> copiedPaths = new ArrayList<FreeformGeometry.PathWrapper>();
				for (PathWrapper entry : this.pathList) {
					PathWrapper path = entry;
					copiedPaths.add(path == null ? null : path.copy());
				}
				result.pathList = copiedPaths;
			} else {
				result.pathList = new ArrayList<FreeformGeometry.PathWrapper>();
			}
		}
		
		if(this.rectangle != null)
			result.rectangle = this.rectangle.copy();
		return result;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	@Override
	public final String toString() {
		return "FreeformGeometry: " + "["
				+ "valueMap="
				+ valueMap + ", "
				+ "formulaList="
				+ formulaList + ", "
				+ "adjustList="
				+ adjustList + ", "
				+ "pathWrapper="
				+ pathList + ", "
				+ "retangleWrapper="
				+ rectangle + ", "
				+ "coorsizeWidth="
				+ coordSizeWidth + ", "
				+ "coordSizeHeight="
				+ coordSizeHeight
				+ "]";
	}
	
	
}
