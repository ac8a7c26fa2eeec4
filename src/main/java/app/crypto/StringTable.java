package app.crypto;

public final class StringTable {
  private String[][] table;

  public StringTable(String [][] rows) {
    table = rows;
  }
}
