/*
 * Base for reflective members. Two members are equal when their owner, name, signature and target
 * match, and any other Property is compared against this member's resolved form. hashCode uses
 * owner, name and signature only, so members that differ just in target hash alike, which equals
 * permits. toString prints the resolved form when it differs from this member; otherwise it prints
 * the name between two table strings.
 */
package support.reflect;

import strings.StringTable;

public abstract class AbstractMember extends MemberBase implements meta.Property {

    public AbstractMember() {
    }

    public AbstractMember(Object target, Class declarationSite, String description, String object, int type) {
        // Only the lowest bit of type is passed on, as a boolean: type 5 gives true and type 6
        // gives false.
        super(target, declarationSite, description, object, (type & 1) == 1);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        if (o instanceof AbstractMember) {
            MemberBase that = (AbstractMember) o;
            return
                    this.getOwner().equals(that.getOwner()) &&
                    this.getName().equals(that.getName()) &&
                    this.getSignature().equals(that.getSignature()) &&
                    Preconditions.equal(this.getTarget(), that.getTarget());
        } else if (o instanceof meta.Property) {
            // Delegates to the other object's equals with this member's resolved form, so the
            // result depends on that class's equality.
            return o.equals(getResolved());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        result = getOwner().hashCode();
        result = 31 * result + getName().hashCode();
        result = 31 * result + getSignature().hashCode();
        return result;
    }

    @Override
    public String toString() {
        meta.Callable resolved = getResolved();
        // Reference comparison: when resolution returns this same object, the plain text is built
        // instead of recursing into toString.
        if (resolved != this)
            return resolved.toString();
        return StringTable.get(22294) + getName() + StringTable.get(22295);
    }
}
