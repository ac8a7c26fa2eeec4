/* Stand-in for the store's in-app update service (not served by a registry): the update info, which reports no update available. */
package gb;

public class a_2 {
  /** Update availability: 1, no update available. */
  public int d() { return 1; }

  /** Available version code: none. */
  public int a() { return 0; }

  /** Whether an update of the given type is allowed: none is, as there is no update. */
  public boolean b(int updateType) { return false; }
}
