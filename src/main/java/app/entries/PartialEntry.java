/*
 * Records a named entry that is not computed: its width, height and a transform.
 */
package app.entries;

public class PartialEntry extends NamedEntry {
    private int width, height;
    private imaging.Transform transform;

    public PartialEntry(int width, int height, imaging.Transform transform, String name) {
        super(false, name);   // not compute
        this.width = width;
        this.height = height;
        // Keeps its own Transform instance built from the argument rather than holding the
        // caller's reference.
        this.transform = new imaging.Transform(transform);
    }

    public imaging.Transform getTransform() {
        return transform;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
