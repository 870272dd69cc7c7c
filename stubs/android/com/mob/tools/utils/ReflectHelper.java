// Stand-in for MobTools (MobTech) written for this project: small reflection helpers.
package com.mob.tools.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {

    public static Class<?> importClass(String className) throws Throwable {
        return Class.forName(className);
    }

    /** Calls the static method of that name whose parameter count matches args. */
    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object... args) throws Throwable {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }

    public static void setInstanceField(Object receiver, String fieldName, Object value) throws Throwable {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                f.set(receiver, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(receiver.getClass().getName() + "." + fieldName);
    }
}
