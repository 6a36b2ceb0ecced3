/*
 * Collects one drawable path: its own coordinate size, fill mode, stroke and extrusion flags, and
 * an ordered list of commands appended by addCommand.
 */
package com.lanrobex.office.word.geometry;

import java.util.ArrayList;
import java.util.List;

public final class ShapePath{

	/**
	 * Own coordinate size of the path; 0 means no size was set.
	 */
	public double width;
	public double height;
	/**
	 * Defaults to a normal fill with a stroke; ColorFilterFactory gives Norm no filter.
	 */
	public FillMode fill = FillMode.Norm;
	public boolean stroke = true;
	public boolean extrusionOk = false;
	public List<PathCommand> commands = new ArrayList<PathCommand>();
	
	public void addCommand(PathCommand command){
		commands.add(command);
	}
	
	public static enum FillMode{
		None,
		Norm,
		Lighten,
		LightenLess,
		Darken,
		DarkenLess;
	}

	@Override
	public String toString() {
		return "Path [width=" + width + ", height=" + height + ", fill="
				+ fill + ", stroke=" + stroke + ", extrusionOk=" + extrusionOk
				+ ", cmds=" + commands + "]";
	}
	
	
	
}
