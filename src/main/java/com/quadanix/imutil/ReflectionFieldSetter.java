/*
 * Writes a value into a named field through reflection, turning lookup and access failures into
 * IllegalArgumentException so callers handle a single unchecked type.
 */
package com.quadanix.imutil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class ReflectionFieldSetter {

    static void setField(Class<?> clazz, String fieldName, Object instance, Object fieldNewValue) {
        try {
            // getDeclaredField searches only the given class, not its superclasses, so an
            // inherited field raises NoSuchFieldException.
            final Field field = clazz.getDeclaredField(fieldName);
            if (!Modifier.isPublic(field.getModifiers())) {
                field.setAccessible(true);
            }
            // For a static field the instance argument is ignored and may be null.
            field.set(instance, fieldNewValue);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void setFieldByClassName(String className, String fieldName, Object instance, Object fieldNewValue) {
        try {
            Class<?> clazz = Class.forName(className);
            setField(clazz, fieldName, instance, fieldNewValue);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
