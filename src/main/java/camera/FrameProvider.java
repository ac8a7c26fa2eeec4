/*
 * Pools preview frames for the legacy camera path and maps each handed-out frame's data array back
 * to its frame. acquireFrame takes a frame from the pool and records it under its array.
 * getFrame(data) later finds that frame from the raw bytes alone, and returnFrame gives it back to
 * the pool. close destroys every recorded frame and drops the cache.
 */
package camera;

import com.microblink.blinkid.hardware.camera.Camera1Frame;

import java.util.HashMap;

import logging.Logger;
import strings.StringTable;

public final class FrameProvider {

    private FrameCache cache = null;

    public FrameProvider(final int width, final int height, final int format, int bufferCount, final CameraController3 source, final CameraEventMarker cb) {
        // Each new pooled frame is built with the size, format and controller captured from the
        // constructor.
        cache = new FrameCache(new FrameFactory() {
            @Override
            public final PreviewSurface create() {
                int frameWidth = width;
                int frameHeight = height;
                int frameFormat = format;
                FrameProvider provider = FrameProvider.this;
                CameraController3 controller = source;
                return new Camera1Frame(frameWidth, frameHeight, frameFormat, provider, controller);
            }
        }, bufferCount);
    }

    public final NativeProcessor acquireFrame() {
        return (NativeProcessor) cache.acquire();
    }

    public final NativeProcessor getFrame(byte[] data) {
        if (cache != null) {
            return cache.get(data);
        }
        return null;
    }

    public final void returnFrame(NativeProcessor obtainedBuffer) {
        cache.release(obtainedBuffer);
    }

    public final void close() {
        cache.clear();
        cache = null;
    }

    private final class FrameCache extends ObjectPool<PreviewSurface> {

        /**
         * Keyed by array identity, since Java arrays use identity equals and hashCode, so only the
         * exact array handed out finds its frame. Entries are added on acquire and removed only by
         * clear.
         */
        private HashMap<byte[], NativeProcessor> frames = null;

        public FrameCache(FrameFactory factory, int size) {
            super(factory, size);
            frames = new HashMap<byte[], NativeProcessor>(size);
        }

        @Override
        public final synchronized PreviewSurface acquire() {
            NativeProcessor frame = (NativeProcessor) super.acquire();
            frames.put(frame.data, frame);
            Logger.debug(FrameProvider.this, StringTable.get(13988), new Object[0]);
            return frame;
        }

        /**
         * Returns null once cleared or for an unknown array; otherwise it calls stop on the frame
         * before returning it.
         */
        public final synchronized NativeProcessor get(byte[] data) {
            if (frames == null) {
                return null;
            }
            NativeProcessor buf = frames.get(data);
            if (buf == null) {
                return null;
            }
            buf.stop();
            return buf;
        }

        /**
         * Destroys each tracked frame and nulls the map, so later get calls return null.
         */
        public final void clear() {
            if (frames != null) {
                for (byte[] key : frames.keySet()) {
                    frames.get(key).destroy();
                }
                frames.clear();
            }
            frames = null;
        }

        @Override
        protected final void finalize() throws Throwable {
            clear();
            super.finalize();
        }
    }
}
