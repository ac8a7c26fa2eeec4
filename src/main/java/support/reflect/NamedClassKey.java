/*
 * Pairs a class with a string and rejects null for either, with a message that names the calling
 * class and method. Equality and hashing use only the class, so two keys with different strings
 * but the same class are equal.
 */
package support.reflect;

import strings.StringTable;

/**
 * Wraps a class token coupled with a string key.
 */
public final class NamedClassKey implements TypeHolder {

    private final Class<?> type;
    private final String name;

    public NamedClassKey(Class<?> type, String name) {
        Preconditions.checkNotNullWithCaller(type, StringTable.get(21954));
        Preconditions.checkNotNullWithCaller(name, StringTable.get(21955));

        this.type = type;
        this.name = name;
    }

    @Override
    public Class<?> getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // The name is left out here, consistent with hashCode using only the type.
        return o instanceof NamedClassKey && Preconditions.equal(getType(), ((NamedClassKey) o).getType());
    }

    @Override
    public int hashCode() {
        return getType().hashCode();
    }

    @Override
    public String toString() {
        return getType().toString() + StringTable.get(21956);
    }
}
