/*
 * Holds an integer code with its text, both set in the constructor and only read through getters.
 */
package camera;

public final class CodedMessage {
    private int mCode;
    private String mText;

    public CodedMessage(int code, String text) {
        this.mCode = code;
        this.mText = text;
    }

    public final String getText() {
        return this.mText;
    }

    public final int getCode() {
        return this.mCode;
    }
}
