/*
 * Concrete MemberProperty that passes every constructor argument straight through and adds nothing
 * else.
 */
package support.reflect;

public class DefaultMemberProperty extends MemberProperty {

    public DefaultMemberProperty(Object target, Class declaredClass, String name, String description, int flags) {
        super(target, declaredClass, name, description, flags);
    }
}
