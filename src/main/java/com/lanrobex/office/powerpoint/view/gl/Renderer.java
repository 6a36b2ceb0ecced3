package com.lanrobex.office.powerpoint.view.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render interface used by {@link PixelReader} to generate pixel data.
 * 用于 {@link PixelReader} 生成位图数据的渲染器接口。
 */
public interface Renderer {
    /**
     * Initialize custom runtime parameters here.
     * 在这里初始化自定层义运行时参数。
     * @param gl GL context.
     */
    void onSurfaceCreated(GL10 gl);
    /**
     * Set base mapping parameters here.
     * 在这里设置基本映射参数。
     * @param gl GL context.
     * @param width Image width
     * @param height Image height.
     */
    void onSurfaceChanged(GL10 gl, int width, int height);
    /**
     * Implement pixel map render all logic in to this method.
     * 在这里实现像素图渲染入口和所有逻辑
     * @param gl GL context.
     */
    void onDrawFrame(GL10 gl);
}
