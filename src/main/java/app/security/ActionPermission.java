/*
 * A named permission that carries a bit mask of actions, parsed from a delimited action string
 * lowercased first. equals and hashCode combine the name and the mask. implies grants another
 * ActionPermission only when the names match and its actions are a subset of these.
 */
package app.security;

import java.security.BasicPermission;
import java.security.Permission;
import java.util.StringTokenizer;

import strings.StringTable;
import org.bouncycastle.util.Strings;

public class ActionPermission extends BasicPermission {
    private final String actions;
    private final int mask;

    public ActionPermission(String name, String actions) {
        super(name, actions);
        this.actions = actions;
        this.mask = parseActions(actions);
    }

    /**
     * Each recognised token sets one of four bits, and a fifth keyword sets all four (15). Unknown
     * tokens are ignored, and a string with no recognised token, even an empty one, throws.
     */
    private int parseActions(String actions) {
        String normalized = Strings.toLowerCase(actions);
        int parsed = 0;
        StringTokenizer tokenizer = new StringTokenizer(normalized, StringTable.get(21060));
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equals(StringTable.get(21061))) {
                parsed |= 1;
            } else if (token.equals(StringTable.get(21062))) {
                parsed |= 2;
            } else if (token.equals(StringTable.get(21063))) {
                parsed |= 4;
            } else if (token.equals(StringTable.get(21064))) {
                parsed |= 8;
            } else if (token.equals(StringTable.get(21065))) {
                parsed = 15;
            }
        }
        if (parsed != 0) {
            return parsed;
        }
        throw new IllegalArgumentException(StringTable.get(21066));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ActionPermission) {
            ActionPermission actionPermission = (ActionPermission) obj;
            // Compares the parsed mask, not the action string, so strings with the same actions in
            // another order or case are equal.
            return this.mask == actionPermission.mask && getName().equals(actionPermission.getName());
        }
        return false;
    }

    public String getActions() {
        return this.actions;
    }

    public int hashCode() {
        return getName().hashCode() + this.mask;
    }

    public boolean implies(Permission permission) {
        if (!(permission instanceof ActionPermission)) {
            return false;
        }
        if (!getName().equals(permission.getName())) {
            return false;
        }
        ActionPermission actionPermission = (ActionPermission) permission;
        int ownMask = this.mask;
        int otherMask = actionPermission.mask;
        // A subset test: a mask of 3 implies 1 because 3 & 1 is 1, but does not imply 4 because 3
        // & 4 is 0.
        return (ownMask & otherMask) == otherMask;
    }
}
