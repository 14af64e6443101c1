/*
 * Gives access to hidden Android framework classes through reflection: view roots, their attach
 * info, compatibility-info holders and EGL surfaces. FieldHelper and MethodHelper look a declared
 * member up once, make it accessible, and turn later failures into a logged null or false, with
 * isValid reporting whether the lookup worked. All holders except View resolve their class and
 * constructor in a static initializer, picking signatures by API level 17. They throw
 * RuntimeException there when a required one is absent, so the first use of that holder fails.
 * AttachInfo.newInst reads the window field from the view root it is given, so that view root,
 * such as one from ViewRootImpl.newInst, must exist first.
 */
package com.samsung.dallas.unityutil;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Reflection helpers for hidden Android framework classes.
 */
class ReflectionUtil {
    private static final String TAG = "ReflectionUtil";

    /**
     * Wraps one declared field. A failed lookup leaves the helper inert rather than throwing, so
     * holders built from it still load.
     */
    public static final class FieldHelper {
        private final Field mField;

        public FieldHelper(final Class<?> cls, final String fieldName) {
            Field field = null;
            try {
                // getDeclaredField sees only fields declared on cls itself, not inherited ones,
                // and setAccessible lets private fields be read and written.
                field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
            } catch (final NoSuchFieldException e) {
                Log.e(TAG, "unable to find field", e);
                field = null;
            }
            mField = field;
        }

        /**
         * Returns null both when the field is missing or access fails and when its value really is
         * null, and isValid separates the first case. inst may be null for static fields.
         */
        public Object get(final Object inst) {
            if (mField == null) {
                return null;
            }
            try {
                return mField.get(inst);
            } catch (final Exception e) {
                Log.e(TAG, "failed to get field", e);
            }
            return null;
        }

        public boolean isValid() {
            return (mField != null);
        }

        /**
         * Returns true only when the write went through; a missing field, a wrong instance or a
         * type mismatch gives false.
         */
        public boolean set(final Object inst, final Object value) {
            if (mField == null) {
                return false;
            }
            try {
                mField.set(inst, value);
                return true;
            } catch (final Exception e) {
                Log.e(TAG, "failed to set field", e);
                return false;
            }
        }
    }

    /**
     * Method counterpart of FieldHelper, with the same inert-on-failure behavior.
     */
    public static final class MethodHelper {
        private final Method mMethod;

        public MethodHelper(final Class<?> cls, final String methodName, final Class<?>... parameterTypes) {
            Method method = null;
            try {
                // The parameter types must match the declaration exactly, because no overload
                // resolution or widening happens here.
                method = cls.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                Log.e(TAG, "unable to find method", e);
                method = null;
            }
            mMethod = method;
        }

        /**
         * Null is returned for a missing method, a failed call, or an exception thrown by the
         * target (wrapped in InvocationTargetException and caught). A void method that succeeded
         * also returns null, so null alone does not mean failure.
         */
        public Object invoke(final Object inst, final Object... args) {
            if (mMethod == null) {
                return null;
            }
            try {
                return mMethod.invoke(inst, args);
            } catch (final Exception e) {
                Log.e(TAG, "failed to invoke method", e);
            }
            return null;
        }

        public boolean isValid() {
            return (mMethod != null);
        }
    }

    /**
     * Builds instances of the framework's CompatibilityInfoHolder through its no-argument
     * constructor.
     */
    public static final class CompatibilityInfoHolder {
        private static final Constructor<?> CONSTRUCTOR;

        static {
            Constructor<?> constructor;
            try {
                final Class<?> cls = Class.forName("android.view.CompatibilityInfoHolder");
                constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                Log.e(TAG, "unable to find required constructor", e);
                // An exception here aborts class initialization, so the first use of this holder
                // throws an error, and later uses fail as well.
                throw new RuntimeException(e);
            } catch (final ClassNotFoundException e) {
                Log.e(TAG, "unable to find required class", e);
                throw new RuntimeException(e);
            }
            CONSTRUCTOR = constructor;
        }

        private CompatibilityInfoHolder() {
            // Hide constructor for util only class
        }

        /**
         * Returns null after logging when construction fails.
         */
        public static Object newInst() {
            try {
                return CONSTRUCTOR.newInstance();
            } catch (final IllegalArgumentException e) {
                Log.e(TAG, "failed to construct a new CompatibilityInfoHolder", e);
            } catch (final InstantiationException e) {
                Log.e(TAG, "failed to construct a new CompatibilityInfoHolder", e);
            } catch (final IllegalAccessException e) {
                Log.e(TAG, "failed to construct a new CompatibilityInfoHolder", e);
            } catch (final InvocationTargetException e) {
                Log.e(TAG, "failed to construct a new CompatibilityInfoHolder", e);
            }
            return null;
        }
    }

    /**
     * Exposes the private window-surface creation method of the framework's EGL implementation.
     */
    public static final class EGL {
        public static final MethodHelper CREATE_WINDOW_SURFACE;

        static {
            MethodHelper createWindowSurface;
            try {
                final Class<?> cls = Class.forName("com.google.android.gles_jni.EGLImpl");
                // Only the class lookup is fatal. If the method itself is absent the helper is
                // still stored, so callers should check CREATE_WINDOW_SURFACE.isValid() before
                // invoking.
                createWindowSurface = new MethodHelper(cls, "_eglCreateWindowSurface", EGLDisplay.class, EGLConfig.class, Object.class, int[].class);
            } catch (final ClassNotFoundException e) {
                Log.e(TAG, "unable to find required class", e);
                throw new RuntimeException(e);
            }
            CREATE_WINDOW_SURFACE = createWindowSurface;
        }

        private EGL() {
            // Hide constructor for util only class
        }
    }

    public static final class View {
        /**
         * These helpers are built when View is first touched, and a missing member yields an
         * invalid helper, not an initialization error.
         */
        public static final FieldHelper M_ATTACH_INFO = new FieldHelper(android.view.View.class, "mAttachInfo");
        public static final MethodHelper DISPATCH_DETACHED_FROM_WIN = new MethodHelper(android.view.View.class, "dispatchDetachedFromWindow");

        private View() {
            // Hide constructor for util only class
        }

        /**
         * Handles the framework's View.AttachInfo: three field accessors plus its constructor,
         * whose parameter list depends on the API level.
         */
        public static final class AttachInfo {
            public static final FieldHelper M_HANDLER;
            public static final FieldHelper M_VIEW_ROOT_IMPL;
            public static final FieldHelper M_ROOT_VIEW;

            private static Constructor<?> CONSTRUCTOR;

            static {
                try {
                    final Class<?> cls = Class.forName("android.view.View$AttachInfo");
                    M_HANDLER = new FieldHelper(cls, "mHandler");
                    M_VIEW_ROOT_IMPL = new FieldHelper(cls, "mViewRootImpl");
                    M_ROOT_VIEW = new FieldHelper(cls, "mRootView");
                    // From API 17 on, the constructor takes a Display between the window and the
                    // view root; earlier levels lack that parameter.
                    if (Build.VERSION.SDK_INT >= 17) {
                        CONSTRUCTOR = cls.getDeclaredConstructor(Class.forName("android.view.IWindowSession"),
                                Class.forName("android.view.IWindow"),
                                Display.class,
                                Class.forName("android.view.ViewRootImpl"),
                                Handler.class,
                                Class.forName("android.view.View$AttachInfo$Callbacks"));
                    } else
                        CONSTRUCTOR = cls.getDeclaredConstructor(Class.forName("android.view.IWindowSession"), Class.forName("android.view.IWindow"), Class.forName("android.view.ViewRootImpl"), Handler.class, Class.forName("android.view.View$AttachInfo$Callbacks"));
                    CONSTRUCTOR.setAccessible(true);
                } catch (final ClassNotFoundException e) {
                    Log.e(TAG, "unable to find required class", e);
                    throw new RuntimeException(e);
                } catch (final NoSuchMethodException e) {
                    Log.e(TAG, "unable to find required constructor", e);
                    throw new RuntimeException(e);
                }
            }

            private AttachInfo() {
                // Hide constructor for util only class
            }

            /**
             * On API 17 and up the arguments are session, window, display, view root, handler and
             * callbacks, in that order. Passing null for the session relies on the framework
             * accepting it.
             */
            public static Object newInst(final Object viewRootImpl, final Display display) {
                // Reading M_WINDOW initializes the ViewRootImpl holder if it has not been touched
                // yet.
                try {
                    // The view root is passed twice, as the root and as the callbacks argument, so
                    // it must be an AttachInfo.Callbacks or newInstance throws and null is
                    // returned. The handler is bound to the main looper, so work posted through it
                    // runs on the main thread whichever thread calls this. Below API 17 the
                    // display argument is not used.
                    if (Build.VERSION.SDK_INT >= 17)
                        return CONSTRUCTOR.newInstance(
                                null,
                                ViewRootImpl.M_WINDOW.get(viewRootImpl),
                                display,
                                viewRootImpl,
                                new Handler(Looper.getMainLooper()),
                                viewRootImpl);
                    else
                        return CONSTRUCTOR.newInstance(
                                null,
                                ViewRootImpl.M_WINDOW.get(viewRootImpl),
                                viewRootImpl,
                                new Handler(Looper.getMainLooper()),
                                viewRootImpl);

                } catch (final Exception e) {
                    Log.e(TAG, "failed to construct a new AttachInfo", e);
                }
                return null;
            }
        }
    }

    /**
     * Wraps the framework's EGL surface object around an existing native surface handle.
     */
    public static final class EGLSurface {
        private static final Constructor<?> CONSTRUCTOR;

        static {
            Constructor<?> constructor;
            try {
                final Class<?> cls = Class.forName("com.google.android.gles_jni.EGLSurfaceImpl");
                // Integer.TYPE selects the constructor taking a primitive int.
                constructor = cls.getDeclaredConstructor(Integer.TYPE);
                constructor.setAccessible(true);
            } catch (final NoSuchMethodException e) {
                Log.e(TAG, "unable to find required constructor", e);
                throw new RuntimeException(e);
            } catch (final ClassNotFoundException e) {
                Log.e(TAG, "unable to find required class", e);
                throw new RuntimeException(e);
            }
            CONSTRUCTOR = constructor;
        }

        private EGLSurface() {
            // Hide constructor for util only class
        }

        public static Object newInst(final Integer surfaceId) {
            try {
                // Reflection unboxes the Integer argument. A null surfaceId makes newInstance
                // throw, which is logged and becomes a null result.
                return CONSTRUCTOR.newInstance(surfaceId);
            } catch (final Exception e) {
                Log.e(TAG, "failed to construct a new EGLSurface", e);
            }
            return null;
        }
    }

    /**
     * Accessors and a constructor for the framework's ViewRootImpl, chosen by API level in the
     * static block.
     */
    public static final class ViewRootImpl {
        public static final FieldHelper M_VIEW;
        public static final FieldHelper M_COMPAT_INFO;
        public static final FieldHelper M_WINDOW;
        /**
         * Null from API 17 on, so callers must test it for null before calling isValid or invoke.
         */
        public static MethodHelper GET_WINDOW_SESSION;
        public static final MethodHelper DISPATCH_DETACHED_FROM_WIN;
        public static final MethodHelper DESTROY_HARDWARE_RENDERER;

        private static Constructor<?> CONSTRUCTOR;

        static {
            try {
                final Class<?> cls = Class.forName("android.view.ViewRootImpl");
                M_VIEW = new FieldHelper(cls, "mView");
                M_COMPAT_INFO = new FieldHelper(cls, "mCompatibilityInfo");
                M_WINDOW = new FieldHelper(cls, "mWindow");
                // getWindowSession(Looper) is looked up only below API 17.
                if (Build.VERSION.SDK_INT < 17) {
                    GET_WINDOW_SESSION = new MethodHelper(cls, "getWindowSession", Looper.class);
                } else {
                    GET_WINDOW_SESSION = null;
                }
                DISPATCH_DETACHED_FROM_WIN = new MethodHelper(cls, "dispatchDetachedFromWindow");
                // Missing methods leave these helpers invalid without failing class
                // initialization; only the class and constructor lookups are fatal.
                DESTROY_HARDWARE_RENDERER = new MethodHelper(cls, "destroyHardwareRenderer");

                if (Build.VERSION.SDK_INT >= 17) {
                    // API 17 and up take a Display along with the Context.
                    CONSTRUCTOR = cls.getDeclaredConstructor(Context.class, Display.class);
                } else {
                    CONSTRUCTOR = cls.getDeclaredConstructor(Context.class);
                }
                CONSTRUCTOR.setAccessible(true);
            } catch (final ClassNotFoundException e) {
                Log.e(TAG, "unable to find required class", e);
                throw new RuntimeException(e);
            } catch (final NoSuchMethodException e) {
                Log.e(TAG, "unable to find required constructor", e);
                throw new RuntimeException(e);
            }
        }

        private ViewRootImpl() {
            // Hide constructor for util only class
        }

        public static Object newInst(final Context context, final Display display) {
            try {
                // Below API 17 the display argument is dropped, since that constructor takes only
                // a Context. Any construction error is logged and yields null.
                if (Build.VERSION.SDK_INT >= 17) {
                    return CONSTRUCTOR.newInstance(context, display);
                } else
                    return CONSTRUCTOR.newInstance(context);
            } catch (final Exception e) {
                Log.e(TAG, "failed to construct a new ViewRootImpl", e);
            }
            return null;
        }
    }
}
