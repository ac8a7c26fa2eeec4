/*
 * Holds a named entry flagged as computed, with its size, encoding, parameters, transform and
 * camera handler, and generates tile parameters from the encoding and parameters at construction.
 * The shorter constructor derives the transform with Transforms.compute and delegates to the full
 * one, so both paths store a transform and generate tiles in the same way.
 */
package app.entries;

import imaging.BaseCamera;
import imaging.Params;
import imaging.TileGenerator;

public class FullEntry extends NamedEntry {
    private int width;
    private int height;
    private imaging.Encoding encoding;
    private Params params;
    private imaging.Transform transform;
    private imaging.BaseCamera handler;
    private Params[] tiles;

    /**
     * Takes width before height, unlike ComputedEntry; the transform is stored as given.
     */
    public FullEntry(int width, int height, imaging.Encoding encoding, Params params, imaging.Transform transform, BaseCamera handler, String name) {
        super(true,  // computing
                name);
        this.width = width;
        this.height = height;
        this.encoding = encoding;
        this.params = params;
        this.transform = transform;
        this.handler = handler;
        // Runs after every field is assigned because the generator reads the stored encoding and
        // params.
        TileGenerator generator = new TileGenerator(this.encoding, this.params);
        tiles = generator.generate();
    }

    public FullEntry(int width, int height, imaging.Encoding encoding, Params params, BaseCamera handler, String name) {
        // The transform is computed from the same encoding and params that the main constructor
        // then uses for tile generation.
        this(width, height, encoding, params, imaging.Transforms.compute(encoding, params), handler, name);
    }

    public imaging.Encoding getEncoding() {
        return encoding;
    }

    public Params getParams() {
        return params;
    }

    public imaging.Transform getTransform() {
        return transform;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public imaging.BaseCamera getHandler() {
        return handler;
    }
}
