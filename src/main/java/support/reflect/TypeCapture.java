package support.reflect;

import java.io.Serializable;

import strings.StringTable;

/**
* Base class whose string form describes the generic interface it implements.
*/
public abstract class 	TypeCapture<R> implements TypeReference<R>, Serializable  {
    private final int index;

    public TypeCapture(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // The text comes from the reflection factory. The check guarantees toString never returns
        // null.
        String description = Reflection.describe(this);
        Preconditions.checkNotNullWithName(description, StringTable.get(22068));
        return description;
    }
}
