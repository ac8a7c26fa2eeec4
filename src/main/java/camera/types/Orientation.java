/*
 * Two orientations, horizontal and vertical, carrying no data.
 */
package camera.types;

public enum  Orientation {
    Horizontal,
    Vertical
}
