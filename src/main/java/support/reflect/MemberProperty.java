/*
 * Abstract member property whose value comes from get(). It resolves itself through
 * Reflection.asProperty, which hands it to the configured factory.
 */
package support.reflect;

public abstract class MemberProperty extends AbstractMember implements meta.ScanCallback {

    public MemberProperty(Object target, Class declaredClass, String name, String description, int flags) {
        super(target, declaredClass, name, description, flags);
    }

    /**
     * Returns the property value.
     */
    @Override
    public  Object value() {
        return get();
    }

    @Override
    protected meta.Callable computeResolved() {
        return Reflection.asProperty(this);
    }
}
