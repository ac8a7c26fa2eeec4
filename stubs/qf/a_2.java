// Stand-in for Microblink BlinkID's Date (obfuscated qf.a_2): a date read from a document, kept as its text.
package qf;

public class a_2 {
    private final String text;

    public a_2(String text) {
        this.text = text;
    }

    /** The date's text. */
    public String b() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
