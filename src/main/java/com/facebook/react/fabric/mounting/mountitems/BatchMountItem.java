/*
 * Wraps the first size entries of an e_2 array as one e_2. Its a method runs each entry in array
 * order on the same mounting context, between two systrace calls.
 */
package com.facebook.react.fabric.mounting.mountitems;

import strings.StringPool;

@e.d.l.a.a_2
public class BatchMountItem implements e_2 {

  private final e_2[] mountItems;
  private final int size;

  public BatchMountItem(e_2[] mountItems, int size) {
    if(mountItems == null) throw new NullPointerException();
    // With a 5-element array, a size of 3 runs entries 0 to 2 only, and 0 runs none.
    if(size < 0 || size > mountItems.length) throw new IllegalArgumentException(StringPool.get(3462) + size + StringPool.get(3463) + mountItems.length);
    this.mountItems = mountItems;
    this.size = size;
  }

  @Override
  public void a(com.facebook.react.fabric.a.b_2 mountingContext) {
    com.facebook.systrace.a_2.a(0L, StringPool.get(3464) + size + StringPool.get(3465));
    for(int i = 0; i < size; i++) {
      mountItems[i].a(mountingContext);
    }
    com.facebook.systrace.a_2.a(0L);
  }

}
