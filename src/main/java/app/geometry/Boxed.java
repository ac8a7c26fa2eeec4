package app.geometry;

import model.BaseObject;

/**
 * An object that can be represented as a {@link BaseObject}.
 */
public interface Boxed {
   /**
    * PageSize returns its own corner array here, not a copy.
    */
   public BaseObject getBox();
}
