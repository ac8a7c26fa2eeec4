package support.reflect;

import strings.StringTable;

/**
 * Implements default logic for reflection primitives such as bindings, keys or properties.
 */
public class DefaultReflectionFactory {

    public meta.Binding createBinding(Class type) {
        return new ClassBinding(type);
    }

    public meta.Key createKey(Class component, String text) {
        return new NamedClassKey(component, text);
    }

    public meta.ScanCallback asProperty(MemberProperty p) {
        // A property serves as its own scan callback and is returned unchanged.
        return p;
    }

    // Names the first generic interface, without a fixed 21-character prefix when present.
    public String describeGenericInterface(TypeReference<?> ref) {
        // Only the first generic interface of the runtime class is described.
        String fqn = ref.getClass().getGenericInterfaces()[0].toString();
        // The substring length must stay in step with the prefix string being tested.
        return fqn.startsWith(StringTable.get(22213)) ? fqn.substring(21) : fqn;
    }

    public String describeTypeToken(TypeCapture token) {
        // Type tokens are described through their generic interface.
        return describeGenericInterface(token);
    }
}
