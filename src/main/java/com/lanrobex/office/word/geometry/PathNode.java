/*
 * Base for serializable, cloneable geometry nodes that hold an x/y position and produce a list of
 * ShapePath objects from it.
 */
package com.lanrobex.office.word.geometry;

import java.io.Serializable;
import java.util.List;

import proguard.annotation.KeepSubClassConstructors;

@KeepSubClassConstructors
public abstract class PathNode implements Serializable, Cloneable
{
	public double x;
	public double y;

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Final so that every position change runs the subclass hook, and only after both fields are
	 * set.
	 */
	public final void setPosition(double x, double y)
	{
		this.x = x;
		this.y = y;
		onPositionSet();
	}

	public final double getX()
	{
		return x;
	}

	public final double getY()
	{
		return y;
	}

	protected abstract void onPositionSet();

	public abstract List<ShapePath> toPathData();

}
