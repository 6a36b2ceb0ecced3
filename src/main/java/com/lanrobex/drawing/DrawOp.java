/*
 * Record base tagged by an integer kind; its render does nothing unless overridden.
 */
package com.lanrobex.drawing;

public abstract class DrawOp implements RenderableRecord {

    public int kind;

    public DrawOp(int kind) {
        this.kind = kind;
    }

	@Override
	public void render(RenderTarget target) {
	}
    
}
