/*
 * Abstract source of one int value. The static initializer creates EMPTY and takes the shared
 * instance from PlatformSupport. Default answers getValue by asking that shared instance on each
 * call, so EMPTY can exist before shared is set.
 */
package random;

import platform.PlatformSupport;
import support.reflect.ConstructorMarker;

import java.io.Serializable;

public abstract class Priority {

    public static final Priority.Default EMPTY;

    private static final Priority shared;

    static {
        EMPTY = new Priority.Default((ConstructorMarker) null);
        shared = PlatformSupport.INSTANCE.defaultPriority();
    }

    public static final Priority getShared() {
        return shared;
    }

    public abstract int getValue();

    public static final class Default extends Priority implements Serializable {
        private Default() {
        }

        public Default(ConstructorMarker $constructor_marker) {
            this();
        }

        @Override
        public int getValue() {
            return Priority.getShared().getValue();
        }
    }
}
