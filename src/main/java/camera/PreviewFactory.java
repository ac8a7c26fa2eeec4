/*
 * Picks the view that shows the camera preview: a device profile flag takes precedence, then the
 * requested surface type, then the controller type.
 */
package camera;

import logging.Logger;
import preview.PreviewView;
import preview.SurfaceViewPreview;
import preview.TextureViewPreview;
import strings.StringTable;

public final class PreviewFactory {

    /**
     * A set profile flag forces a texture view, and an explicit surface type comes next. Any other
     * surface value falls through the switch: a CameraController3 source then gets a texture view,
     * and any other source a surface view.
     */
    public static PreviewView create(DeviceProfiles platform, CameraOptions options, CameraScanner source) {

        if (platform.isProfileFlagB()) {
            Logger.info(PreviewFactory.class, StringTable.get(11947), new Object[0]);
            return new TextureViewPreview(platform.getContext());
        }

        switch (options.getSurfaceType()) {
            case SURFACE_TEXTURE_VIEW:
                Logger.info(PreviewFactory.class, StringTable.get(11950), new Object[0]);
                return new TextureViewPreview(platform.getContext());
            case SURFACE_SURFACE_VIEW:
                Logger.info(PreviewFactory.class, StringTable.get(11951), new Object[0]);
                return new SurfaceViewPreview(platform.getContext());
        }

        if (source instanceof CameraController3) {
            Logger.info(PreviewFactory.class, StringTable.get(11948), new Object[0]);
            return new TextureViewPreview(platform.getContext());
        }
        Logger.info(PreviewFactory.class, StringTable.get(11949), new Object[0]);
        return new SurfaceViewPreview(platform.getContext());
    }
}
