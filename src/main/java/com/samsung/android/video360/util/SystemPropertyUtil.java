/*
 * Finds a declared method by reflection and calls it, turning reflection failures into a logged
 * null, then builds a property read with a fallback on top of those two steps.
 */
package com.samsung.android.video360.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import timber.log.Timber;

// Reads Android system properties through reflection on android.os.SystemProperties.
public class SystemPropertyUtil {
    private static final String TAG = "SystemPropertyUtil";

    /**
     * Returns null when the class or the method is missing; getDeclaredMethod finds only methods
     * declared on that class, not inherited ones.
     */
    public static Method getMethod(String className, String methodName, Class<?>[] paramTypes, boolean accessible) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(accessible);
            return method;
        } catch (NoSuchMethodException e) {
            Timber.e(TAG, "exception", e);
            return null;
        } catch (ClassNotFoundException e) {
            Timber.e(TAG, "exception", e);
            return null;
        }
    }

    /**
     * A null receiver suits static methods; bad arguments, access and target exceptions yield
     * null, which cannot be told apart from a method that returned null.
     */
    public static Object invoke(Object receiver, Method method, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            Timber.e(TAG, "exception", e);
            return null;
        }
    }

    /**
     * A failed lookup or call, a null value or an empty value all yield defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        Method method = SystemPropertyUtil.getMethod("android.os.SystemProperties", "get", new Class[]{String.class}, true);
        if (method == null)
            return value;
        value = (String) invoke(null, method, key);
        if (value == null || value.isEmpty())
            value = defaultValue;
        return value;
    }
}
