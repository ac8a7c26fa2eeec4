/*
 * Holds a date and time as six int fields and converts it to and from text. parse reads a fixed
 * 19-character layout by position, and describe builds a phrase from the non-zero fields. equals
 * and hashCode both use all six fields, so equal values hash alike.
 */
package time;

import strings.StringTable;

public class Timestamp {

  private final int year;
  private final int month;
  private final int day;
  private final int hour;
  private final int minute;
  private final int second;

  public Timestamp(int year, int month, int day, int hour, int minute, int second) {
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minute = minute;
    this.second = second;
  }

  /**
   * Skips zero values and puts a space before every part except the first. It adds 's' unless val
   * is exactly 1, so -1 gets one too.
   */
  private static void appendPart(StringBuilder sb, int val, String name) {
    if (val == 0) {
      return;
    }
    if (sb.length() != 0) {
      sb.append(' ');
    }
    sb.append(val);
    sb.append(' ');
    sb.append(name);
    if (val != 1) {
      sb.append('s');
    }
  }

  public static Timestamp parse(String timestamp) {
    Timestamp t = null;
    // Returns null when the length is not 19 or the text begins with table text 6493. A null
    // argument throws NullPointerException at length().
    if(timestamp.length() != 19 || timestamp.startsWith(StringTable.get(6493))) {
      return t;
    }
    try {
      // The fields sit at offsets 0-3, 5-6, 8-9, 11-12, 14-15 and 17-18. The characters at 4, 7,
      // 10, 13 and 16 are never examined, and each parsed value is stored as is.
      int y = Integer.parseInt(timestamp.substring(0, 4));
      int m = Integer.parseInt(timestamp.substring(5, 7));
      int d = Integer.parseInt(timestamp.substring(8, 10));
      int hh = Integer.parseInt(timestamp.substring(11, 13));
      int mm = Integer.parseInt(timestamp.substring(14, 16));
      int ss = Integer.parseInt(timestamp.substring(17, 19));
      t = new Timestamp(y, m, d, hh, mm, ss);
    } catch (NumberFormatException e) {
      t = null;
    }
    return t;
  }

  public String describe() {
    // Example: month 2, day 1 and every other field 0 give "2 " + month name + "s 1 " + day name;
    // all fields zero give an empty string.
    StringBuilder sb = new StringBuilder();
    appendPart(sb, year, StringTable.get(6494));
    appendPart(sb, month, StringTable.get(6495));
    appendPart(sb, day, StringTable.get(6496));
    appendPart(sb, hour, StringTable.get(6497));
    appendPart(sb, minute, StringTable.get(6498));
    appendPart(sb, second, StringTable.get(6499));
    return sb.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Timestamp timestamp = (Timestamp) o;
    return day == timestamp.day && minute == timestamp.minute && second == timestamp.second && month == timestamp.month && hour == timestamp.hour && year == timestamp.year;
  }

  @Override
  public int hashCode() {
    int result = year;
    result = 31 * result + month;
    result = 31 * result + day;
    result = 31 * result + hour;
    result = 31 * result + minute;
    result = 31 * result + second;
    return result;
  }

  @Override
  public String toString() {
    return String.format(StringTable.get(6500), year, month, day, hour, minute, second);
  }
}
