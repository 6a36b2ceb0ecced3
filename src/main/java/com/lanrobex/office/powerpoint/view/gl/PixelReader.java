/*
 * Renders a frame off screen with EGL and OpenGL ES and returns its pixels as an int array. A
 * static check decides once whether the EGL and GLES classes can be loaded. setRenderer must run
 * once before readPixels; it initialises the EGL display, picks a pbuffer-capable RGBA config and
 * creates a context. Each readPixels rebuilds the pbuffer surface when the size has changed, runs
 * the Renderer's setup hooks only after a rebuild, draws with onDrawFrame and copies the frame
 * back with glReadPixels. The EglHolder and the cached GL10 are the state carried from one call to
 * the next.
 */
package com.lanrobex.office.powerpoint.view.gl;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import com.lanrobex.diagnostics.Logger;

/**
 * Create pixel map using OpenGL offscreen render
 * 使用OpenGL离屏渲染技术创建像素图
 */
public final class PixelReader {
    /**
     * Set once by the static block; it is true only when every one of the six classes below loads.
     */
    private static boolean supported;

    static {
        // Each Class.forName throws ClassNotFoundException if its class is absent, so one missing
        // class turns support off.
        try {
            Class.forName("javax.microedition.khronos.opengles.GL");
            Class.forName("javax.microedition.khronos.egl.EGL10");
            Class.forName("javax.microedition.khronos.egl.EGLConfig");
            Class.forName("javax.microedition.khronos.egl.EGLContext");
            Class.forName("javax.microedition.khronos.egl.EGLDisplay");
            Class.forName("javax.microedition.khronos.egl.EGLSurface");
            supported = true;
        } catch (final ClassNotFoundException e) {
            supported = false;
        }
    }

    public static boolean isSupported() {
        return supported;
    }

    private Renderer renderer;
    private int width;

    private int height;
    private GL10 gl;
    private EglHolder eglHolder;
    /**
     * True when the pbuffer surface is missing or no longer matches width and height; readPixels
     * then rebuilds it and reruns the renderer's setup hooks.
     */
    private boolean dirty;

    /**
     * Create a PixelReader instance.
     * 创建一个像素渲染器实例。
     * @param width Target pixel map width
     *              目标像素图宽度。
     * @param height Target pixel map height.
     *               目标像素图高度。
     */
    public PixelReader(int width, int height) {
        try {
            eglHolder = new EglHolder();
            // Starting dirty makes the first readPixels create the surface, because setRenderer
            // leaves it null.
            dirty = true;
            this.width = width;
            this.height = height;
        } catch (Exception ex) {
            Logger.warnThrowable(ex);
        }
    }

    /**
     * Set size of target pixel map.
     * 设置目标位图大小，在创建实例时已经设置了一个值，这个方法可以用于
     * 重新设定大小。
     * @param width Expect width
     *              期望大小。
     * @param height Expect height.
     *               期望高度。
     */
    public final void setSize(int width, int height) {
        // The surface is marked for rebuild only on a real change, so calling setSize(800, 600)
        // twice in a row keeps the existing surface and the renderer's setup.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            dirty = true;
        }
    }

    /**
     * Set a {@link Renderer} used to create pixel map. Must call once.
     * 设置渲染器，用于创建位图。必须调用一次。
     * @param r A {@link Renderer} to create pixel map
     *          渲染器接口，用于创建位图。
     * @throws GlException
     */
    public final void setRenderer(final Renderer r)
            throws GlException {
        if (!supported)
            throw new GlException();
        // The renderer is stored before EGL setup below, so if that setup throws, a later call
        // still stops here with IllegalStateException.
        if (renderer != null)
            throw new IllegalStateException("Renderer already set.");
        this.renderer = r;
        final EglHolder holder = this.eglHolder;
        holder.egl = (EGL10) EGLContext.getEGL();
        holder.display = holder.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Any failure is detected through eglGetError instead of through eglInitialize's return
        // value; version receives the major and minor numbers.
        holder.egl.eglInitialize(holder.display, version);
        if (holder.egl.eglGetError() != EGL10.EGL_SUCCESS)
            throw new GlException("Initialize fail. Error : "
                    + holder.egl.eglGetError());
        // Attributes are key/value pairs ending with EGL_NONE: pbuffer surfaces, a 16-bit depth
        // buffer, and 8 bits for each of red, green, blue and alpha.
        int[] configAttribs = { EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one match; when nothing matches, configs[0] stays null and the check
        // below throws.
        holder.egl.eglChooseConfig(holder.display, configAttribs, configs, 1,
                numConfigs);
        EGLConfig config = configs[0];
        if (config == null)
            throw new GlException("No validate config.");
        holder.config = config;
        holder.context = holder.egl.eglCreateContext(holder.display,
                holder.config, EGL10.EGL_NO_CONTEXT, null);
        // No surface yet: readPixels creates it lazily at the then-current size, since setSize may
        // still change it.
        holder.surface = null;
        if (holder.egl.eglGetError() != EGL10.EGL_SUCCESS)
            throw new GlException("Unknow Error. Error : "
                    + holder.egl.eglGetError());
    }

    /**
     * Create pixel map.
     * 创建位图。
     * @return Pixel data of target pixel map
     *         目标位图像素数据。
     * @throws GlException
     * @throws OutOfMemoryError
     */
    public final int[] readPixels() throws GlException, OutOfMemoryError {
        if (renderer == null)
            throw new IllegalStateException("Set renderer first.");
        // One int per pixel, so a 100 by 50 target needs 5000 ints; this array is allocated before
        // any EGL work.
        int[] pixels = new int[width * height];
        if (dirty) {
            final EglHolder holder = eglHolder;
            // The context is unbound from the old surface before that surface is destroyed, so no
            // current surface is destroyed.
            if (holder.surface != null) {
                holder.egl.eglMakeCurrent(holder.display, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                holder.egl.eglDestroySurface(holder.display, holder.surface);
            }
            int[] surfaceAttribs = { EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT,
                    height, EGL10.EGL_NONE };
            holder.surface = holder.egl.eglCreatePbufferSurface(holder.display,
                    holder.config, surfaceAttribs);
            // On failure the field goes back to null so the next attempt does not destroy a
            // nonexistent surface, and dirty stays true so that attempt rebuilds again.
            if (holder.surface == EGL10.EGL_NO_SURFACE) {
                holder.surface = null;
                int error = holder.egl.eglGetError();
                // Known EGL error codes become readable messages; any other code is reported by
                // number.
                switch (error) {
                case EGL10.EGL_BAD_DISPLAY:
                    throw new GlException("EGL_BAD_DISPLAY");
                case EGL10.EGL_NOT_INITIALIZED:
                    throw new GlException("EGL_NOT_INITIALIZED");
                case EGL10.EGL_BAD_CONFIG:
                    throw new GlException("EGL_BAD_CONFIG");
                case EGL10.EGL_BAD_ATTRIBUTE:
                    throw new GlException("EGL_BAD_ATTRIBUTE");
                case EGL10.EGL_BAD_ALLOC:
                    throw new GlException("EGL_BAD_ALLOC");
                case EGL10.EGL_BAD_MATCH:
                    throw new GlException("EGL_BAD_MATCH");
                default:
                    throw new GlException("Unknow EGL ERROR : " + error);
                }
            }
            holder.egl.eglMakeCurrent(holder.display, holder.surface,
                    holder.surface, holder.context);
            // The GL10 is fetched only after the context is current and is cached in the field for
            // later calls that skip the rebuild.
            gl = (GL10) holder.context.getGL();
            // onSurfaceCreated and onSurfaceChanged run only after a surface rebuild, while
            // onDrawFrame below runs on every call.
            renderer.onSurfaceCreated(gl);
            renderer.onSurfaceChanged(gl, width, height);
            dirty = false;
        }
        renderer.onDrawFrame(gl);

        // Read pixel from OpenGL
        // 从OpenGL读取像素数据
        IntBuffer buffer = IntBuffer.allocate(width * height);
        ((Buffer) buffer).position(0);
        // GL_RGBA with GL_UNSIGNED_BYTE writes four bytes per pixel, which fill one int each;
        // OpenGL's origin (0, 0) is the lower-left corner, so rows come bottom first.
        gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, buffer);
        ((Buffer) buffer).position(0);
        // Copies exactly width * height ints, which matches the buffer filled above after it was
        // rewound to position 0.
        buffer.get(pixels);
        System.gc();
        return pixels;
    }
}
