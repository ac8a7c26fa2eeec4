/*
 * Holds the settings for an entry flagged as computed: size, encoding, parameters, a caller-given
 * transform and a primary and fallback camera handler. At construction it also derives a second
 * transform from the encoding and parameters and generates tile parameters with a TileGenerator.
 * Both are kept in private fields that no getter returns.
 */
package app.entries;

import imaging.Params;
import imaging.TileGenerator;

public class ComputedEntry extends OptionBase {
    private int width, height;
    private imaging.Encoding encoding;
    private Params params;
    private imaging.Transform transform, computedTransform;
    private imaging.BaseCamera handler, fallbackHandler;
    private Params[] tiles;

    /**
     * Takes height before width, the reverse of FullEntry's constructors, so callers must pass
     * them in that order. The options passed to OptionBase are null.
     */
    public ComputedEntry(int height, int width, imaging.Encoding encoding, Params params, imaging.BaseCamera handler, imaging.BaseCamera fallbackHandler, imaging.Transform transform) {
        super(true, null);
        this.width = width;
        this.height = height;
        this.encoding = encoding;
        this.params = params;
        this.transform = transform;
        this.handler = handler;
        this.fallbackHandler = fallbackHandler;
        // Derived from encoding and params independently of the transform argument, so the two can
        // differ; getTransform returns the argument.
        this.computedTransform = imaging.Transforms.compute(encoding, params);

        // Tiles are generated once, here, from the stored encoding and params.
        TileGenerator generator = new TileGenerator(this.encoding, this.params);
        tiles = generator.generate();
    }

    public imaging.Encoding getEncoding() {
        return encoding;
    }

    public Params getParams() {
        return params;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public imaging.BaseCamera getHandler() {
        return handler;
    }

    public imaging.BaseCamera getFallbackHandler() {
        return fallbackHandler;
    }

    public imaging.Transform getTransform() {
        return transform;
    }
}
