package app.geometry;

import model.BaseObject;
import model.FloatValue;
import model.NumberValue;
import model.ObjectArray;

/**
 * Rectangle stored as an array of its corner coordinates.
 */
public class PageSize implements Boxed {

   // standard sizes
   public static final PageSize LETTER = new PageSize(612, 792);
   /**
    * Sizes are in 1/72 inch. LETTER 612 x 792 is 8.5 x 11 inches, and A4 595.28 x 841.89 is 210 x
    * 297 mm.
    */
   public static final PageSize LEGAL = new PageSize(612, 1008);
   public static final PageSize A0 = new PageSize(2383.937f, 3370.3938f);
   public static final PageSize A1 = new PageSize(1683.7795f, 2383.937f);
   public static final PageSize A2 = new PageSize(1190.5513f, 1683.7795f);
   public static final PageSize A3 = new PageSize(841.8898f, 1190.5513f);
   public static final PageSize A4 = new PageSize(595.27563f, 841.8898f);
   public static final PageSize A5 = new PageSize(419.52756f, 595.27563f);
   public static final PageSize A6 = new PageSize(297.63782f, 419.52756f);

   /**
    * the box coordinates
    */
   private final ObjectArray corners = new ObjectArray();

   /**
    * Creates a new PageSize with the given width and height at the origin
    *
    * @param width  the width
    * @param height the height
    */
   public PageSize(float width, float height) {
      this(0, 0, width, height);
   }

   /**
    * Creates a new PageSize with the given left, top, width, and height
    *
    * @param left   the left position
    * @param top    the top position
    * @param width  the width
    * @param height the height
    */
   public PageSize(float left, float top, float width, float height) {
      // Stored as left, top, right, bottom rather than width and height. For example, (10, 20,
      // 100, 50) gives 10, 20, 110, 70. The getters read these indices, so the order must stay.
      corners.add(new FloatValue(left));
      corners.add(new FloatValue(top));
      corners.add(new FloatValue(left + width));
      corners.add(new FloatValue(top + height));
   }

   /**
    * Gets the left side of the box (x position)
    *
    * @return The leftside position
    */
   public float getLeft() {
      return ((NumberValue) corners.get(0)).floatValue();
   }

   /**
    * Gets the top side of the box (y position)
    *
    * @return The top position
    */
   public float getTop() {
      return ((NumberValue) corners.get(1)).floatValue();
   }

   /**
    * Gets the right side of the box (x position)
    *
    * @return The right side position
    */
   public float getRight() {
      return ((NumberValue) corners.get(2)).floatValue();
   }

   /**
    * Gets the bottom side of the box (y position)
    *
    * @return The bottom side position
    */
   public float getBottom() {
      return ((NumberValue) corners.get(3)).floatValue();
   }

   @Override
   public String toString() {
      String prefix = rqonrssu.a_2.a(14179);
      float left = getLeft();
      String separator = rqonrssu.a_2.a(14180);
      // The four edges are joined with the same separator, in the order left, top, right, bottom.
      return prefix + left + separator + getTop() + separator + getRight() + separator + getBottom() + rqonrssu.a_2.a(14181);
   }

   @Override
   public BaseObject getBox() {
      // Returns the backing array itself, so changing it changes this box, including the shared
      // constants above.
      return corners;
   }
}
