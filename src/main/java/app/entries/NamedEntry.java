/*
 * Adds a name, set once at construction, to base.Entry and forwards the computed flag unchanged.
 */
package app.entries;

public class NamedEntry extends base.Entry {
    private String name;

    public NamedEntry(boolean computed, String name) {
        super(computed);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
