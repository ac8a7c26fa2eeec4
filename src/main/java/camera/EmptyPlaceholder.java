/*
 * Declares an empty public class with no fields or methods.
 */
package camera;

public class EmptyPlaceholder {
}
