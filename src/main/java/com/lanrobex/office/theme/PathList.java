/*
 * Holds parsed path commands in groups, along with the path width and height.
 */
package com.lanrobex.office.theme;

import java.util.Vector;

public final class PathList
{
	public static final class Command
	{
		public int type;
		public String[] args;
	}

	public static final class Group
	{
		Vector<Command> commands = new Vector<Command>();
	}

	public int width;
	public int height;
	public Vector<Group> groups = new Vector<Group>();
	public Group currentGroup;

	public final void addCommand(int command, String[] args)
	{
		Command unit = new Command();
		unit.type = command;
		unit.args = args;
		// currentGroup must be set first; commands go only to that group, and addCommand does not
		// add it to groups.
		currentGroup.commands.add(unit);
	}
}
