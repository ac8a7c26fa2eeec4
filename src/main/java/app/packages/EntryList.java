package app.packages;

import java.util.ArrayList;
import java.util.List;

/**
 * List of entries.
 */
public class EntryList {

   /**
    * Raw list that must hold only Entry objects, because every getter casts back to Entry.
    */
   private final List entries = new ArrayList();

   /**
    * Add an entry to the list.
    *
    * @param e the entry to add
    */
   protected void addEntry(Entry e) {
      // Only subclasses and this package can fill the list. Duplicates are kept.
      entries.add(e);
   }

   /**
    * Get item value at index.
    *
    * @param index value index
    * @return the entry value.
    */
   public String getValue(int index) {
      // An index out of range throws IndexOutOfBoundsException, as for every getter here. Fields
      // never set read as null.
      return ((Entry) entries.get(index)).versionName;
   }

   /**
    * Gets the digest of a given entry.
    *
    * @param index entry index
    * @return the entry digest.
    */
   public String getDigest(int index) {
      return ((Entry) entries.get(index)).hash;
   }

   /**
    * Gets count of entries.
    *
    * @return the number of entries in this instance.
    */
   public int count() {
      return entries.size();
   }

   /**
    * Gets the entry name.
    *
    * @param index entry index
    * @return the entry name.
    */
   public String getName(int index) {
      return ((Entry) entries.get(index)).packageName;
   }

   /**
    * Determines if the list contains entries.
    *
    *  @return {@code true} if there are one or more entries in this list,
    *  {@code false} if the list is empty.
    */
   public boolean hasEntries(){
      return !entries.isEmpty();
   }

   /**
    * path and label are not read by any method of this class.
    */
   static class Entry {

      /**
       * Entry name
       */
      protected String packageName;

      /**
       * Entry value
       */
      protected String versionName;

      /**
       * Entry digest
       */
      protected String hash;

      /**
       * Entry path
       */
      protected String sourceDir;

      /**
       * Entry label
       */
      protected String label;

   }
}
