package com.google.android.gles_jni;

/**
 * Test-only replacement for android-all's EGLContextImpl (EGL10 builds one; the real one makes a
 * native GLImpl).
 */
public class EGLContextImpl extends javax.microedition.khronos.egl.EGLContext {
    long mEGLContext;
    public EGLContextImpl(long ctx) { mEGLContext = ctx; }
    @Override public javax.microedition.khronos.opengles.GL getGL() { return null; }
}
