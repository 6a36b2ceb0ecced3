package com.lanrobex.office.powerpoint;

/**
 * The interface to control the zoom level.
 */
public interface ZoomController {

    /**
     * Sets the zoom level.
     *
     * @param factor   the desired zoom level.
     */
    void setZoom(float factor);

    /**
     * Lets callers test a factor before calling setZoom.
     */
    boolean canZoomTo(float factor);
}
