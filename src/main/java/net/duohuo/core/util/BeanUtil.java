/*
 * Copies the non-empty fields of one object into another by reflection, matching by field name and
 * exact type.
 */
package net.duohuo.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtil {

    /**
     * Copies into target each field of source (walking superclasses) that is not null, or, for a
     * primitive, not 0/false. Static and final fields, and fields the target lacks, are skipped.
     */
    public static void copyBeanWithOutNull(Object target, Object source) {
        try {
            // The walk stops at the first class whose name starts with java. or android., so
            // Object's fields and framework superclass fields are never copied.
            for (Class<?> c = source.getClass(); own(c); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) != 0) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(source);
                    // f.get boxes primitives, so isDefault can test them. Example: an int field
                    // holding 0 is skipped and the target keeps its value, which means a zero can
                    // never be copied over.
                    if (value == null || f.getType().isPrimitive() && isDefault(value)) {
                        continue;
                    }
                    Field t = field(target.getClass(), f.getName());
                    // The types must be identical, so an int source field does not fill an Integer
                    // target field of the same name.
                    if (t != null && t.getType() == f.getType()) {
                        t.setAccessible(true);
                        t.set(target, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isDefault(Object value) {
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        // Comparing as double covers every numeric wrapper. Example: a byte 0 or a float -0.0f
        // both count as default.
        return ((Number) value).doubleValue() == 0;
    }

    private static Field field(Class<?> c, String name) {
        for (; own(c); c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // A static or final field with this name is passed over, and the search continues
                // in the superclass.
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static boolean own(Class<?> c) {
        // This is the same boundary used for the source walk, so target fields declared in java.
        // or android. classes are not found either.
        return c != null && !c.getName().startsWith("java.") && !c.getName().startsWith("android.");
    }
}
