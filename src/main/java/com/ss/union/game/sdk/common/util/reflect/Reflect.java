package com.ss.union.game.sdk.common.util.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Small reflection helper: Reflect.onClass(name).call(method).get() calls a no-argument method
 * and returns its result. A missing class or method, or a method that throws, raises a
 * ReflectException.
 */
public class Reflect {

    /**
     * Thrown when a reflective step fails.
     */
    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

    // The wrapped value: a Class (after onClass) or a call's result.
    private final Object object;
    private final boolean isClass;

    private Reflect(Object object, boolean isClass) {
        this.object = object;
        this.isClass = isClass;
    }

    public static Reflect onClass(String className) {
        try {
            return new Reflect(Class.forName(className), true);
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the no-argument method: a static one on a wrapped class, otherwise on the wrapped
     * object. The result is wrapped.
     */
    public Reflect call(String name) {
        try {
            if (object == null) {
                throw new NullPointerException("cannot call " + name + " on null");
            }
            Class<?> type = isClass ? (Class<?>) object : object.getClass();
            Method method = findMethod(type, name);
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isClass && !isStatic) {
                throw new NoSuchMethodException("no static method " + name + " in " + type.getName());
            }
            method.setAccessible(true);
            return new Reflect(method.invoke(isStatic ? null : object), false);
        } catch (Throwable e) {
            throw new ReflectException(e);
        }
    }

    /**
     * The wrapped value (the class itself after onClass).
     */
    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        Class<?> t = type;
        while (t != null) {
            try {
                return t.getDeclaredMethod(name);
            } catch (NoSuchMethodException e) {
                t = t.getSuperclass();
            }
        }
        throw new NoSuchMethodException(name + " in " + type.getName());
    }
}
