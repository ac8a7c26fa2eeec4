/*
 * Captures a fully specified generic type at runtime, usually from the type argument of an
 * anonymous subclass. Equality and hashing rest only on that Type. Both constructors reject types
 * that still contain type variables or raw generic classes, found recursively by isIncomplete.
 * toString renders the type through appendType, which recurses through classes, parameterized
 * types and generic arrays.
 */
package camera;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import strings.StringTable;

abstract class TypeToken<T> {
    private final Type type;

    /**
     * Cached from type.hashCode() at construction; consistent with equals, which compares the same
     * Type.
     */
    private final int hash;

    /**
     * The subclass must name a concrete type argument directly, as in new
     * TypeToken<List<String>>(){}. A raw subclass has a Class as its superclass type, so the cast
     * throws ClassCastException.
     */
    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (isIncomplete(type)) {
            throw new IllegalArgumentException(StringTable.get(16134));
        }
        hash = type.hashCode();
    }

    private TypeToken(final Type type) {
        this.type = type;
        if (isIncomplete(type)) {
            throw new IllegalArgumentException(StringTable.get(16135));
        }
        hash = type.hashCode();
    }

    private static void appendType(Type type, final StringBuilder stringBuilder) {
        if (type == null) {
            return;
        }
        // Type variables are written by name only, without bounds.
        if (type instanceof TypeVariable) {
            stringBuilder.append(((TypeVariable<?>) type).getName());
            return;
        }
        // A bare generic class is written with its declared parameter names between the opening
        // and closing strings, separated by the separator string.
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            stringBuilder.append(clazz.getName());
            final TypeVariable<?>[] parameters = clazz.getTypeParameters();
            if (parameters == null || parameters.length == 0) {
                return;
            }
            stringBuilder.append(StringTable.get(16138));
            for (int i = 0; i < parameters.length; i++) {
                appendType(parameters[i], stringBuilder);
                if (i != parameters.length - 1) {
                    stringBuilder.append(StringTable.get(16136));
                }
            }
            stringBuilder.append(StringTable.get(16137));
            return;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            stringBuilder.append(((Class) parameterizedType.getRawType()).getName());
            final Type[] types = parameterizedType.getActualTypeArguments();
            if (types == null || types.length == 0) {
                return;
            }
            stringBuilder.append(StringTable.get(16138));
            for (int i = 0; i < types.length; i++) {
                appendType(types[i], stringBuilder);
                if (i != types.length - 1) {
                    stringBuilder.append(StringTable.get(16136));
                }
            }
            stringBuilder.append(StringTable.get(16137));
            return;
        }
        // Writes the component type and then the array suffix; nested arrays recurse once per
        // dimension.
        if (type instanceof GenericArrayType) {
            appendType(((GenericArrayType) type).getGenericComponentType(), stringBuilder);
            stringBuilder.append(StringTable.get(16139));
            return;
        }
        // Wildcards and any other Type kinds use their own toString.
        stringBuilder.append(type.toString());
    }

    /**
     * A type is incomplete when any part of it is a type variable or a generic class used raw. For
     * a class, the enclosing class is checked too, so a class nested in a generic outer class is
     * incomplete. Example: List<String> passes, while List<T> and raw List fail.
     */
    public static boolean isIncomplete(Type type) {
        if (type == null) {
            return false;
        }
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.getTypeParameters().length != 0) {
                return true;
            }
            return isIncomplete(clazz.getDeclaringClass());
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            for (Type t : p.getActualTypeArguments()) {
                if (isIncomplete(t)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof TypeVariable) {
            return true;
        }
        // A wildcard is incomplete if any lower or upper bound is; for example, ? extends Number
        // passes.
        if (type instanceof WildcardType) {
            WildcardType wildcardType = (WildcardType) type;
            Type[] low = wildcardType.getLowerBounds();
            boolean lowerBounds = false;
            if (low != null) {
                for (Type b : low) {
                    if (isIncomplete(b)) {
                        lowerBounds = true;
                        break;
                    }
                }
            }
            if (lowerBounds) {
                return true;
            }
            Type[] upper = wildcardType.getUpperBounds();
            boolean upperBounds = false;
            if (upper != null) {
                for (Type b : upper) {
                    if (isIncomplete(b)) {
                        upperBounds = true;
                        break;
                    }
                }
            }
            if (upperBounds) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps a plain Class through the private constructor; a generic class is still rejected
     * there.
     */
    private static final class SimpleTypeToken<T> extends TypeToken<T> {
        SimpleTypeToken(final Class<T> type) {
            super(type);
        }

    }

    public final Type getType() {
        return type;
    }

    /**
     * Compares only the captured Type, so distinct anonymous subclasses for the same type are
     * equal.
     */
    @Override
    public final boolean equals(final Object o) {
        return o instanceof TypeToken
                && type.equals(((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    /**
     * Places the rendered type between two fixed strings from the string table.
     */
    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringTable.get(16140));
        appendType(type, stringBuilder);
        stringBuilder.append(StringTable.get(16141));
        return stringBuilder.toString();
    }

}
