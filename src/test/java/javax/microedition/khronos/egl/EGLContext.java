package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import java.lang.reflect.Proxy;

/**
 * Test-only replacement for android-all's EGLContext, whose EGL is native: Robolectric never
 * instruments javax.*, so an AndroidApplication could not start without it.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
        new Class<?>[]{EGL10.class}, (p, m, a) -> {
            if (m.getName().equals("eglChooseConfig") && a[4] instanceof int[]) ((int[]) a[4])[0] = 1; // checkGL20()
            Class<?> r = m.getReturnType();
            return r == boolean.class ? (Object) true : r == int.class ? (Object) 0 : null;
        });
    public static EGL getEGL() { return EGL_INSTANCE; }
    public abstract GL getGL();
}
