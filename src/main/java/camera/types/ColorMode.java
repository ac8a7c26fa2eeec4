/*
 * Three colour states: not available, black and white, colour.
 */
package camera.types;

public enum  ColorMode {
    NotAvailable,
    BlackAndWhite,
    Color
}
