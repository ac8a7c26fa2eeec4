/*
 * Shows the camera preview on a surface and feeds its frames to a detection pipeline on a worker
 * thread. surfaceCreated opens the camera with the chosen facing and focus mode and registers four
 * reusable NV21 callback buffers. Once startProcessing has supplied a FrameWorker,
 * startCameraPreview starts the preview and the worker thread. FrameForwarder hands each filled
 * buffer to the worker, which keeps only the newest frame, wraps it with its count, elapsed time
 * and rotation, passes it to the processor and returns the buffer to the camera. stopProcessing
 * stops and joins the worker but leaves the camera open, while surfaceDestroyed also stops and
 * releases the camera.
 */
package com.valvano.reader.Camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.valvano.reader.detector.face.FaceDetectorWrapper;

import g9.d_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class CameraMotionPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Null while no camera is open; set in openCamera and cleared in surfaceDestroyed, and the
     * worker checks it before returning a buffer.
     */
    public Camera camera;
    private SurfaceHolder holder;
    private int cameraId;
    /**
     * Rotation in quarter turns, 0 to 3, derived in openCamera from the picture rotation and
     * attached to every frame the worker builds.
     */
    private int frameRotation;
    private Thread workerThread;
    /**
     * Read by getIdForRequestedCamera, so a change made in startProcessing takes effect only on
     * the next openCamera.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private FrameWorker frameWorker;
    /**
     * Applied in openCamera only when the camera lists it among its supported focus modes.
     */
    private String focusMode;

    /**
     * The 1280 by 720 size used for preview, picture, callback buffers and frame metadata, so all
     * of these stay in step.
     */
    private b8.a_2 previewSize = new b8.a_2(1280, 720);
    /**
     * Maps each callback array to the ByteBuffer that wraps it; arrays hash by identity, so a
     * lookup matches only the exact array instance the camera hands back.
     */
    private Map<byte[], ByteBuffer> bufferMap = new HashMap<>();

    public CameraMotionPreview(Context context) {
        super(context);
        focusMode = StringDecoder.decode(16645);
        setupHolder();
    }

    public CameraMotionPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusMode = StringDecoder.decode(16646);
        setupHolder();
    }

    public CameraMotionPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusMode = StringDecoder.decode(16647);
        setupHolder();
    }

    /**
     * The preview display is bound to holder here, but the preview itself is started later by
     * startCameraPreview.
     */
    private void openCamera() {
        cameraId = getIdForRequestedCamera();
        // -1 means no camera with the requested facing was found.
        if (cameraId == -1) {
            throw new RuntimeException(StringDecoder.decode(16648));
        }

        // A camera left from an earlier surface is released before the new one is opened, so only
        // one handle is held.
        if (camera != null) {
            camera.release();
        }
        camera = Camera.open(cameraId);

        try {
            Pair<Integer, Integer> rst = computeDisplayRotation(false);
            // Picture rotation in degrees divided by 90, e.g. 270 becomes 3.
            frameRotation = rst.first / 90;

            Camera.Parameters params = camera.getParameters();
            params.setPreviewSize(previewSize.b(), previewSize.a());
            params.setPictureSize(previewSize.b(), previewSize.a());
            params.setVideoStabilization(false);
            params.setRotation(rst.first);
            // A focus mode the camera does not support is skipped rather than passed to
            // setFocusMode.
            if (params.getSupportedFocusModes().contains(focusMode)) {
                params.setFocusMode(focusMode);
            }
            camera.setParameters(params);
            camera.setDisplayOrientation(rst.second);

            // Preview frames are delivered into these four buffers, which are handed back
            // to the camera once a frame has been processed.
            camera.setPreviewCallbackWithBuffer(new FrameForwarder());
            camera.addCallbackBuffer(allocateBuffer(previewSize));
            camera.addCallbackBuffer(allocateBuffer(previewSize));
            camera.addCallbackBuffer(allocateBuffer(previewSize));
            camera.addCallbackBuffer(allocateBuffer(previewSize));

            // If binding the display throws IOException, the trace is printed and the camera stays
            // open with its parameters and buffers already set.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Size of one NV21 frame: NV21 uses 12 bits per pixel, so 1280 × 720 × 12 = 11,059,200 bits,
     * which is 1,382,400 bytes, plus one extra byte gives 1,382,401.
     */
    private byte[] allocateBuffer(b8.a_2 size) {
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        int sizeInBits = size.a() * size.b() * bitsPerPixel;
        byte[] buffer = new byte[(int) Math.ceil(sizeInBits / 8.0) + 1];
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

        // The worker returns buffers through ByteBuffer.array(), so the wrapper must be backed by
        // this exact array for the camera to get back the array it filled.
        if (!byteBuffer.hasArray() || (byteBuffer.array() != buffer)) {
            throw new IllegalStateException(StringDecoder.decode(16649));
        }

        // Registering the array lets onFrameAvailable accept frames delivered in it.
        bufferMap.put(buffer, byteBuffer);
        return buffer;
    }

    /**
     * Registers this view for surface lifecycle callbacks; each constructor calls it after
     * choosing the focus mode.
     */
    private void setupHolder() {
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Starts only when both a camera and a worker exist, so surfaceCreated and startProcessing may
     * come in either order and the later one starts things. A new Thread is made each time because
     * a finished thread cannot be restarted, and running is set true before start so an earlier
     * stop does not end it at once.
     */
    private void startCameraPreview() {
        if (camera != null && frameWorker != null) {
            camera.startPreview();
            workerThread = new Thread(frameWorker);
            frameWorker.setRunning(true);
            workerThread.start();
        }
    }

    /**
     * Returns the first camera index whose facing matches, or -1 when none does, including when
     * the device reports no cameras.
     */
    private int getIdForRequestedCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    // Returns the picture rotation and the preview display orientation, in degrees.
    public Pair<Integer, Integer> computeDisplayRotation(boolean applyMirror) {
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(16650));
        int rotation = 0;
        // Without a window manager the display rotation is taken as 0.
        if (wm != null) {
            rotation = wm.getDefaultDisplay().getRotation();
        }

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unexpected rotation value is logged and degrees stays 0.
            default:
                String msg = StringDecoder.decode(16651) + rotation;
                Log.e(StringDecoder.decode(16652), msg);
        }

        int result, preview;
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        // Uses the cameraId stored by openCamera; before any camera is chosen that field is 0.
        Camera.getCameraInfo(cameraId, info);
        // Example: sensor orientation 270 on an unrotated display gives result (270 + 0) % 360 =
        // 270 and, unmirrored, preview (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            if (!applyMirror) {
                preview = (360 - result) % 360;  // compensate the mirror
            } else {
                preview = result;
            }
        } else {  // back-facing
            // Example: orientation 90 with the display at 90 degrees gives (90 - 90 + 360) % 360 =
            // 0; adding 360 keeps the value non-negative before the modulo.
            result = (info.orientation - degrees + 360) % 360;
            preview = result;
        }

        return new Pair<>(result, preview);
    }


    /**
     * Forwards each filled buffer to whichever FrameWorker is current when the frame arrives; with
     * no worker the frame is dropped here.
     */
    private class FrameForwarder implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (frameWorker != null) {
                frameWorker.onFrameAvailable(data, camera);
            }
        }
    }


    // Passes the latest preview frame to the detector on a background thread.
    private class FrameWorker implements Runnable {
        /**
         * Guards running, pendingBuffer, frameCount and elapsedMillis, which the camera callback
         * writes and the worker thread reads.
         */
        private final Object lock = new Object();
        private boolean running = true;
        /**
         * Taken when the worker is constructed, so elapsedMillis counts from startProcessing
         * rather than from the first frame.
         */
        private long startTime = SystemClock.elapsedRealtime();
        private int frameCount = 0;
        /**
         * Holds at most one frame waiting for the worker; null means nothing is pending.
         */
        private ByteBuffer pendingBuffer;
        private long elapsedMillis;
        private g9.a_2<?> processor;

        FrameWorker(g9.a_2<?> processor) {
            this.processor = processor;
        }

        @SuppressLint("Assert")
        void release() {
            // Expects the worker thread to have been joined already; assert statements run only
            // when assertions are enabled.
            assert (workerThread.getState() == Thread.State.TERMINATED);
            // Nulling the processor makes a second release do nothing.
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }

        void setRunning(boolean running) {
            synchronized (lock) {
                this.running = running;
                // Wakes a run loop blocked in wait so it sees the new flag.
                lock.notifyAll();
            }
        }


        void onFrameAvailable(byte[] data, Camera camera) {
            synchronized (lock) {
                // A frame still waiting when a newer one arrives is dropped and its buffer
                // returned to the camera, so the worker gets the latest frame and no buffer is
                // lost.
                if (pendingBuffer != null) {
                    camera.addCallbackBuffer(pendingBuffer.array());
                    pendingBuffer = null;
                }

                // Arrays not registered by allocateBuffer are logged and not handed back to the
                // camera.
                if (!bufferMap.containsKey(data)) {
                    Log.w(StringDecoder.decode(14594), StringDecoder.decode(14595));
                    return;
                }

                // Updated only for accepted frames; frameCount also counts frames later replaced
                // before the worker took them.
                elapsedMillis = SystemClock.elapsedRealtime() - startTime;
                frameCount++;

                pendingBuffer = bufferMap.get(data);

                lock.notifyAll();
            }
        }


        @Override
        public void run() {
            g9.b_2 data;
            ByteBuffer frameData;

            while (true) {
                synchronized (lock) {
                    // Waits in a loop, which also absorbs spurious wakeups, until a frame is
                    // pending or the worker is stopped.
                    while (running && (pendingBuffer == null)) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            Log.e(StringDecoder.decode(14596), StringDecoder.decode(14597), e);
                            return;
                        }
                    }

                    // A stop wins over a pending frame; that buffer stays in pendingBuffer and is
                    // returned by the next onFrameAvailable.
                    if (!running) {
                        return;
                    }

                    // Built inside the lock so size, count, time and rotation match the buffer
                    // taken; clearing pendingBuffer then gives that buffer to this thread alone.
                    data = new g9.b_2.a_2()
                            .d(pendingBuffer,
                                    previewSize.b(), previewSize.a(), ImageFormat.NV21)
                            .c(frameCount)
                            .f(elapsedMillis)
                            .e(frameRotation)
                            .a();

                    frameData = pendingBuffer;
                    pendingBuffer = null;
                }

                try {
                    // Runs outside the lock so the camera callback can queue the next frame
                    // meanwhile.
                    processor.receiveFrame(data);
                } catch (Throwable t) {
                    Log.e(StringDecoder.decode(14598), StringDecoder.decode(14599), t);
                } finally {
                    // The buffer is returned even after a failure, otherwise the camera runs out
                    // of buffers. The null check covers a camera that is not open.
                    if (camera != null) {
                        camera.addCallbackBuffer(frameData.array());
                    }
                }
            }
        }
    }


    /**
     * If the camera is already open, the new facing and focus mode wait for the next openCamera,
     * while the preview and worker start at once. A detector that is not operational only logs a
     * warning and setup goes on.
     */
    public void startProcessing(int facing, String focusMode, d_2.b_2<i9.b_2> listener) {
        this.facing = facing;
        this.focusMode = focusMode;
        i9.c_2 faceDetector = new i9.c_2.a_2(getContext()).b(1).a();
        faceDetector.setProcessor(new d_2.a_2<>(listener).a());
        if (!faceDetector.isOperational()) {
            Log.w(StringDecoder.decode(16653), StringDecoder.decode(16654));
        }
        g9.a_2 processor = new FaceDetectorWrapper(faceDetector);
        // The same listener is attached through a separate builder result on the wrapper as well
        // as on the face detector.
        processor.setProcessor(new d_2.a_2<>(listener).a());
        // The worker receives the combined object built from the face detector and its wrapper.
        g9.c_2 mldetector = new g9.c_2.a_2().a(faceDetector).a(processor).b();

        frameWorker = new FrameWorker(mldetector);

        startCameraPreview();
    }


    /**
     * Stops and joins the worker but leaves the camera and preview running, then releases the
     * worker's processor.
     */
    public void stopProcessing() {
        if (frameWorker != null) {
            frameWorker.setRunning(false);
            if (workerThread != null) {
                try {
                    workerThread.join();
                } catch (InterruptedException e) {
                    Log.e(StringDecoder.decode(16655), StringDecoder.decode(16656), e);
                }
                workerThread = null;
            }

            // The buffer map is kept while a camera is open because buffers still queued there
            // come back through onFrameAvailable and must be recognised.
            if (camera == null) {
                bufferMap.clear();
            }

            frameWorker.release();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        float x = this.getWidth() / (float) 2;
        float y = this.getHeight() / (float) 2;
        // The text starts at the centre point with the default left alignment, so it begins at the
        // middle of the view rather than being centred on it.
        canvas.drawText(StringDecoder.decode(16657), x, y, paint);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i2, int i3) {
        // Restarts the preview on any surface change; the worker thread is left as it is.
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // Opens or reopens the camera for the new surface, then starts preview and worker if
        // startProcessing has already run.
        openCamera();
        startCameraPreview();
    }

    /**
     * The worker is stopped and joined before the camera is released; surfaceCreated starts it
     * again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (frameWorker != null && workerThread != null) {
            frameWorker.setRunning(false);
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                Log.e(StringDecoder.decode(16655), StringDecoder.decode(16656), e);
            }
            workerThread = null;
        }
        // Stopping the preview and nulling camera makes later startCameraPreview calls do nothing
        // until surfaceCreated opens a new camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
