package com.lanrobex.drawing;

/**
 * Describes an object/record that can be rendered.
 * 
 * @see RenderTarget
 */
public interface RenderableRecord {

    /**
     * Renders this object/record on the target.
     * @param target Render target.
     */
    void render(RenderTarget target);

}
