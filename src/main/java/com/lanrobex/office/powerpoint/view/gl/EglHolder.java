/*
 * Plain holder for the EGL interface, display, chosen config, context and current pbuffer surface
 * that PixelReader fills in and then reuses between frames.
 */
package com.lanrobex.office.powerpoint.view.gl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class EglHolder {
    EGL10 egl;
    EGLDisplay display;
    EGLConfig config;
    EGLContext context;
    EGLSurface surface;
}
