/*
 * A single-method string mapping; IDENTITY returns its input unchanged, including null.
 */
package camera;

interface StringTransform {
    StringTransform IDENTITY = input -> input;

    String transform(String input);
}
