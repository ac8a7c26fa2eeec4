/*
 * Mutable token shared by the parser steps: text and kind come from the constructor, while flags
 * stay 0 and flagged stays false until the parser copies an entry's options.
 */
package parser;

public class ParseToken {
  private String text;
  private int kind;
  private int flags;
  private boolean flagged;

  public ParseToken(String text, int kind) {
    this.text = text;
    this.kind = kind;
  }

  public int getFlags() {
    return flags;
  }

  public int getKind() {
    return kind;
  }

  public String getText() {
    return text;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public void setFlagged(boolean flagged) {
    this.flagged = flagged;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public void setKind(int kind) {
    this.kind = kind;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * Returns the raw text, which is null until setText has been called on a token created without
   * text.
   */
  @Override
  public String toString() {
    return text;
  }
}
