/*
 * Base for entries built with an options argument; it forwards only the computed flag to
 * base.Entry.
 */
package app.entries;

public class OptionBase extends base.Entry {
    public OptionBase(boolean computed, EntryOptions options) {
        super(computed);
    }
}
