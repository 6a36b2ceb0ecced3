/*
 * Base for overlays drawn over a shape: subclasses place themselves with setBounds and may use the
 * stored rotation and owner. updateMatrix does nothing unless a subclass overrides it to rebuild a
 * transform.
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Rect;

import com.lanrobex.office.word.fill.Renderable;

public abstract class ShapeOverlay extends Renderable {

	public abstract void setBounds(Rect bounds);
	protected float rotation = 0;
	
	public void setRotation(float degree) {
		this.rotation = degree;
	}

	public boolean active = false;
	
	protected Flip owner = null;
	
	public final void setOwner(Flip flip)
	{
		owner = flip;
	}
	
	public void updateMatrix()
	{}
}
