package support.reflect;

import strings.StringTable;

public class Reflection {

    private static final DefaultReflectionFactory factory;
    private static final meta.Binding[] EMPTY_BINDINGS;

    static {
        // Try to load another implementation of the reflection factory
        // by class name before falling back to the default implementation
        DefaultReflectionFactory xFactory = null;
        // The class is looked up by name at class initialization. A missing class, a failed
        // instantiation or a wrong type all fall back to the default factory.
        try {
            xFactory = (DefaultReflectionFactory) Class.forName(StringTable.get(22124)).newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {
            // ignored; the default factory is used instead
        }
        factory = (xFactory != null) ? xFactory : new DefaultReflectionFactory();

        EMPTY_BINDINGS =  new meta.Binding[0];
    }

    public static meta.Binding createBinding(Class type) {
        return factory.createBinding(type);

    }

    public static meta.Key createKey(Class type) {
        // Every key created here carries the same fixed name.
        return factory.createKey(type, StringTable.get(22125));
    }

    public static meta.ScanCallback asProperty(MemberProperty p) {
        return factory.asProperty(p);
    }

    public static String describe(TypeCapture capture) {
        return factory.describeTypeToken(capture);
    }
}
