/*
 * Drives one android.hardware.Camera for a frame-processing pipeline. It picks and opens a front
 * or back camera, sets preview size, zoom, focus controller and a buffer pool, and streams preview
 * frames into a FrameSink; still captures go to the same sink. Almost all camera work is posted to
 * a LooperThread executor, so the Camera, focusController and frameBuffers are handled on that
 * thread, while public methods mostly post tasks or read cached flags. The lifecycle is start2
 * (open, size selector, orientation, then startCamera), then pause (release), then dispose (runs
 * once and drops references). Buffers come back through addPreviewBuffer, and a
 * StateListenerAdapter on the MotionDetector turns its ready and stopped events into focus
 * controller calls.
 */
package sf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import strings.StringTable;
import vf.Logger;
import xe.ResultCallback;
import ye.StateListener;
import ze.CameraFacing;
import ze.PreviewSizeException;
import ze.UnsupportedFocusException;

@SuppressLint("NewApi")
public final class Owner implements CameraScanner {

    /**
     * Receives onSizeChanged, onOpened, onFailed and onClosed. Only start2 sets it, so it is null
     * before the first start and again after dispose.
     */
    private CameraScanner.CameraListener     callback;
    /**
     * The open device. It is non-null only between a successful openCamera and either
     * releaseCamera or a failed start, and it is used on the executor thread.
     */
    private Camera                          camera = null;
    MotionDetector                          previewView = null;
    private FrameSink                frameSink = null;
    /**
     * Volatile because stop, setDisplayRotation and the camera callbacks read it across threads.
     * It is true from startPreview in startCamera until releaseCamera, and false while a still
     * capture restarts the preview.
     */
    volatile boolean                     previewRunning = false;

    private PreviewSizeSelector          displayConfig = null;
    private CameraPreview                cameraSetup;
    private FrameProvider frameBuffers = null;
    private CameraOptions                  options = null;
    private StateListener                userStateListener = null;
    /**
     * Holds controller.isRunning() for the current focus controller and is returned by isTorchOn.
     * It is null before the first controller exists and after releaseCamera.
     */
    private Boolean                      focusSupported = null;
    /**
     * pause raises it before posting its task and lowers it at the end of that task, so
     * addPreviewBuffer drops buffers while the camera is being released.
     */
    private boolean                      releasing = false;
    private CameraController                 focusController = null;
    private ControllerFactory controllerFactory = null;
    /**
     * chooseSize picks it once and it is kept across pause and restart. Only dispose clears it, so
     * later starts reuse the same size.
     */
    private Camera.Size                  previewSize = null;
    private CameraFacing                 facing = null;
    private int                          displayRotation = 0;
    /**
     * compareAndSet in dispose lets the cleanup run only once. The callbacks check it so that no
     * listener hears onFailed or onClosed after disposal.
     */
    private AtomicBoolean disposed = new AtomicBoolean(false);
    private DeviceProfiles                        settings;
    /**
     * Caches CameraSettings.hasFlash() for the open camera. isFocused reads it, and through
     * isFocused it gates setFlash; it is null when no camera is open.
     */
    private Boolean                       aeLockSupported = null;
    /**
     * Sensor orientation in degrees from CameraInfo, or -1 until openCamera runs. start2 replaces
     * a value of 0 with 90 for back cameras and 270 for front cameras.
     */
    private int                                           cameraOrientation = -1;
    private boolean                      started = false;
    /**
     * 1 means no still capture is pending and 2 means takePicture has been issued. stop captures
     * only while the state is not 2, and pictureCallback sets it back to 1 on null data, on
     * failure, or in its delayed task.
     */
    private volatile int                 captureState = 1;
    private final Camera.PictureCallback       pictureCallback = new Camera.PictureCallback() {
        // Picture timestamps start at 3,000,000 and rise by one each time. Preview timestamps
        // start at 0, so the two ranges stay apart until the preview counter reaches that value.
        private long                 nextTimestamp = 3 * 1000 * 1000;

        public final void onPictureTaken(final byte[] bytes, final Camera camera) {
            Logger.debug(this, StringTable.get(29740));
            // With no image data, only the pending-capture state is cleared so stop can try again;
            // the preview flag is left as it is.
            if (bytes == null) {
                Owner.this.captureState = 1;
                return;
            }
            // takePicture halts the preview. The flag and stopPreview record that before the
            // preview is restarted below.
            Owner.this.previewRunning = false;
            Owner.this.camera.stopPreview();
            final Camera.Size size = camera.getParameters()
                                            .getPictureSize();
            // The JPEG bytes from takePicture are wrapped together with the configured picture
            // size, not the preview size.
            final PhotoFrame frame = PhotoFrame.create(bytes, size.width, size.height);
            frame.setTimestamp(nextTimestamp++);

            try {
                Owner.this.camera.setPreviewCallbackWithBuffer(Owner.this.previewCallback);
                Owner.this.camera.startPreview();
                // The delay comes from displayConfig.getRotation(). Only when it has passed does
                // the task re-lock exposure, mark preview running, clear the capture state and
                // hand the photo to the sink through accept (not submit), and then reset the
                // frame.
                getExecutor(Owner.this).postDelayed(new Runnable() {

                    public final void run() {
                        final CameraController focus = getFocusController(Owner.this);
                        if (focus != null) {
                            focus.lockExposure();
                            focus.stopPreview();
                        }
                        Owner.this.previewRunning = true;
                        Owner.this.captureState = 1;
                        // frameSink is read when the task runs, so a sink cleared by dispose in
                        // the meantime is skipped.
                        if (frameSink != null) {
                            frameSink.accept(frame);
                        }
                        frame.reset();
                    }
                }, displayConfig.getRotation());
            } catch (RuntimeException e) {
                // If restarting fails, the capture state is cleared but previewRunning stays
                // false. stop therefore will not capture again until startCamera runs.
                Logger.error(this, e, StringTable.get(29741));
                Owner.this.captureState = 1;
            }

        }
    };
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        private long      nextTimestamp = 0;

        public void onPreviewFrame(byte[] array, final Camera camera) {
            // With no buffer pool (before startCamera or after dispose), the frame is logged and
            // dropped, and its byte array is not handed back to the camera here.
            if (frameBuffers == null) {
                Logger.warn(Owner.this, StringTable.get(29368));
            } else {
                // getFrame maps the camera's buffer to the NativeProcessor that owns it. An array
                // the pool does not know gets a fresh frame with the array attached.
                NativeProcessor frame = frameBuffers.getFrame(array);
                if (frame == null) {
                    Logger.verbose(Owner.this, StringTable.get(29369));
                    frame = frameBuffers.acquireFrame();
                    frame.setData(array);
                }

                // The counter is never reset, so preview timestamps keep rising across restarts of
                // this instance.
                frame.setTimestamp(this.nextTimestamp++);
                // The ready flag follows MotionDetector.isActive(), and the key-frame flag follows
                // isFocusLocked, i.e. whether the focus controller reports ready.
                frame.setReady(previewView.isActive());
                frame.setKeyFrame(isFocusLocked());
                Logger.info(Owner.this, StringTable.get(29370), frame.getLastTimestamp());
                // A sink that is not accepting gets nothing. start() is then called on the frame
                // directly, the same call startCamera uses to prime new buffers.
                if (frameSink != null && frameSink.isAccepting()) {
                    frameSink.submit(frame);
                } else {
                    frame.start();
                }
            }

        }
    };
    /**
     * Listener taken from the options at construction. It is notified after userStateListener on
     * each ready or stopped event.
     */
    private StateListener           stateListener = null;
    /**
     * All camera work is posted to this thread. addPreviewBuffer runs inline when the caller is
     * already on its looper.
     */
    LooperThread executor;

    /**
     * Checks run in order: DeviceProfiles must be loaded (IllegalArgumentException), then
     * previewView and frameSink must be non-null (NullPointerException). A null options becomes a
     * default CameraOptions, and no camera is opened until start2.
     */
    public Owner(final MotionDetector previewView, final DefaultSelectorFactory controllerFactory, final FrameSink frameSink,
                 final CameraOptions options) {
        this.previewView = previewView;
        this.settings = DeviceProfiles.getInstance();
        if (!this.settings.isLoaded()) {
            throw new IllegalArgumentException(StringTable.get(12469));
        } else {
            this.frameSink = frameSink;
            this.options = options;
            this.controllerFactory = controllerFactory;
            if (this.previewView == null) {
                throw new NullPointerException(StringTable.get(12468));
            } else if (frameSink == null) {
                throw new NullPointerException(StringTable.get(12467));
            } else {
                if (options == null) {
                    this.options = new CameraOptions();
                }

                // Hooks the MotionDetector's ready and stopped events to the focus controller
                // through the adapter below.
                this.previewView.setListener(new StateListenerAdapter());
                this.stateListener = this.options.getStateListener();
                this.executor = CameraThreadHolder.INSTANCE.getThread();
                this.cameraSetup = new CameraPreview(this.settings, this.executor, new ProxyListener(this));
            }
        }
    }

    /**
     * Scans every camera, keeps one candidate per facing, then opens the chosen one and records
     * its facing and orientation on detector. Each probe opens and releases a camera just to read
     * its focus modes, so a camera held elsewhere can make Camera.open throw here. Example: back
     * cameras 0 (no continuous focus) and 2 (continuous focus) yield id 2, and any later back
     * camera is only logged.
     */
    static Camera openCamera(final Owner detector, final CameraFacing requested) {
        int             backOrientation = -1;
        int             frontId = -1;
        boolean         frontFocused = false;
        int             backFaceCameraId = -1;
        int             frontOrientation = -1;
        boolean         backFocused = false;
        final Camera.CameraInfo info = new Camera.CameraInfo();

        // Per facing, take the first camera, but prefer a later one that has continuous focus.
        final int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                final String faceTag = StringTable.get(12479);
                if (frontId == -1) {
                    frontOrientation = info.orientation;
                    Logger.debug(detector, faceTag, frontOrientation);
                    final Camera camera = Camera.open(i);
                    frontFocused = new CameraSettings(camera).hasContinuousFocus();
                    camera.release();
                    frontId = i;
                } else if (!frontFocused) {
                    final Camera camera = Camera.open(i);
                    final boolean hasFocus = new CameraSettings(camera).hasContinuousFocus();
                    camera.release();
                    if (hasFocus) {
                        frontOrientation = info.orientation;
                        Logger.debug(detector, faceTag, frontOrientation);
                        frontId = i;
                        frontFocused = true;
                    }
                } else {
                    Logger.warn(detector, StringTable.get(12480), frontId);
                }
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                if (backFaceCameraId == -1) {
                    backOrientation = info.orientation;
                    Logger.debug(detector, StringTable.get(12481), backOrientation);
                    final Camera camera = Camera.open(i);
                    backFocused = new CameraSettings(camera).hasContinuousFocus();
                    camera.release();
                    backFaceCameraId = i;
                } else if (!backFocused) {
                    final Camera camera = Camera.open(i);
                    final boolean hasFocus = new CameraSettings(camera).hasContinuousFocus();
                    camera.release();
                    if (hasFocus) {
                        backOrientation = info.orientation;
                        backFaceCameraId = i;
                        backFocused = true;
                    }
                } else {
                    Logger.warn(detector, StringTable.get(12482), backFaceCameraId);
                }
            }
        }

        // An explicit facing must exist or a RuntimeException is thrown; there is no fallback to
        // the other side.
        if (requested == CameraFacing.CAMERA_BACKFACE) {
            if (backFaceCameraId > -1) {
                detector.facing = CameraFacing.CAMERA_BACKFACE;
                detector.cameraOrientation = backOrientation;
                return Camera.open(backFaceCameraId);
            } else {
                throw new RuntimeException(StringTable.get(12483));
            }
        } else if (requested == CameraFacing.CAMERA_FRONTFACE) {
            if (frontId > -1) {
                detector.facing = CameraFacing.CAMERA_FRONTFACE;
                detector.cameraOrientation = frontOrientation;
                return Camera.open(frontId);
            } else {
                throw new RuntimeException(StringTable.get(12484));
            }
        } else if (backFaceCameraId <= -1) {
            if (frontId <= -1) {
                throw new RuntimeException(StringTable.get(12485));
            }

            detector.facing = CameraFacing.CAMERA_FRONTFACE;
            detector.cameraOrientation = frontOrientation;
            return Camera.open(frontId);
        }

        detector.facing = CameraFacing.CAMERA_BACKFACE;
        detector.cameraOrientation = backOrientation;
        return Camera.open(backFaceCameraId);
    }

    /**
     * Runs on the executor after openCamera. A call while previewRunning only logs, and it returns
     * quietly when the preview surface is not ready or no camera is open. Otherwise it binds,
     * sizes, configures and starts the preview, then calls onSizeChanged and onOpened. Any
     * Throwable, including PreviewSizeException or UnsupportedFocusException, goes to onFailed and
     * releases the camera, unless dispose has already run.
     */
    static void startCamera(final Owner camera) {
        if (camera.previewRunning) {
            Logger.warn(camera, StringTable.get(12470));
        } else {
            try {
                final CameraPreview preview = camera.cameraSetup;
                if (!preview.isReady() || camera.previewRunning || camera.camera == null) {
                    Logger.verbose(camera, StringTable.get(12477));
                    Logger.verbose(camera, StringTable.get(12478), camera.cameraSetup.isReady(), camera.previewRunning, camera.camera);
                    return;
                }

                preview.bindPreview(camera.camera);
                final CameraSettings settings = new CameraSettings(camera.camera);
                if (camera.previewSize == null) {
                    // The size is chosen only on the first start, and a failure there lands in the
                    // catch below.
                    camera.chooseSize(preview);
                }

                camera.callback.onSizeChanged(camera.previewSize.width, camera.previewSize.height);
                Logger.verbose(camera, StringTable.get(12471), camera.previewSize.width, camera.previewSize.height);
                settings.setPreviewSize(camera.previewSize)
                        .setZoom(camera.settings.scaleValue(camera.options.getZoom()));
                // A controller from an earlier start is disposed before the new one is built, so
                // two controllers never drive the same camera.
                if (camera.focusController != null) {
                    camera.focusController.dispose();
                    camera.focusController = null;
                }
                camera.focusController = camera.createFocusController(settings);

                // A rejected parameter set is logged, and startup continues with whatever the
                // camera had before.
                try {
                    Logger.info(camera, StringTable.get(12472), settings.toString());
                    settings.apply(camera.camera);
                } catch (RuntimeException e) {
                    Logger.error(camera, e, StringTable.get(12473));
                    Logger.trace(camera, StringTable.get(12474), camera.previewSize.width, camera.previewSize.height);
                }

                // Three preview buffers are used, or one on a single-core device.
                int count = 3;
                Camera.Size size = camera.previewSize;
                // The variable first holds bits per pixel and then the buffer size: width × height
                // × bits ÷ 8, with 24 bits assumed for an unknown format. Example: 640×480 at 12
                // bits (NV21) gives 460,800 bytes; the 24-bit fallback gives 921,600.
                int bytesPerPixel = ImageFormat.getBitsPerPixel(settings.getParameters().getPreviewFormat());
                if (bytesPerPixel == -1) {
                    bytesPerPixel = 24;
                }

                bytesPerPixel = size.width * size.height * bytesPerPixel / 8;
                // The buffered callback is registered before any buffer is queued, so every filled
                // buffer comes back through previewCallback.
                camera.camera.setPreviewCallbackWithBuffer(camera.previewCallback);
                if (DeviceProfiles.getCpuCount() == 1) {
                    count = 1;
                }

                // A pool left from an earlier start is closed before a new one sized to the
                // current preview is built.
                if (camera.frameBuffers != null) {
                    camera.frameBuffers.close();
                    camera.frameBuffers = null;
                }
                camera.frameBuffers = new FrameProvider(camera.previewSize.width, camera.previewSize.height,
                        bytesPerPixel, count, camera, camera.options.getBufferCount());
                final NativeProcessor[] buffers = new NativeProcessor[count];

                // All frames are acquired first and then each is started, the same start() that
                // previewCallback calls on frames the sink does not take.
                for (int i = 0; i < count; ++i) {
                    buffers[i] = camera.frameBuffers.acquireFrame();
                }

                for (int i = 0; i < count; ++i) {
                    buffers[i].start();
                }

                final CameraController focus = camera.focusController;
                Logger.info(camera, StringTable.get(12475), focus);
                if (focus == null) {
                    throw new IllegalStateException(StringTable.get(12476));
                }

                // The controller gets the camera and locks exposure before startPreview, so the
                // first frames arrive under its control.
                focus.setCamera(camera.camera);
                focus.lockExposure();
                camera.camera.startPreview();
                camera.previewRunning = true;
                if (camera.camera != null) {
                    // The flash capability cached here is what isFocused and setFlash consult.
                    camera.aeLockSupported = new CameraSettings(camera.camera).hasFlash();
                }

                // The delay from displayConfig.getRotation() is reused here. A positive value
                // posts a ResetTask after that delay; otherwise the MotionDetector starts at once.
                bytesPerPixel = camera.displayConfig.getRotation();
                if (bytesPerPixel > 0) {
                    camera.executor.postDelayed(new ResetTask(camera), bytesPerPixel);
                } else if (camera.previewView != null) {
                    camera.previewView.start();
                }

                camera.callback.onOpened();
            } catch (Throwable error) {
                // Once dispose has run, the failure is neither reported nor followed by a release
                // here.
                if (!camera.disposed.get()) {
                    camera.callback.onFailed(error);
                    camera.previewRunning = false;
                    camera.camera.release();
                    camera.camera = null;
                }
            }

        }
    }

    /**
     * Picks a focus mode from settings, builds the matching controller, and then sets further
     * parameters on settings without applying them; startCamera applies them. With continuous
     * focus and zoom 0, the options zoom becomes 0.2, but the zoom already placed in settings is
     * the old one, so the new value takes effect at the next startCamera. An unrecognised mode
     * throws in strict mode and otherwise yields a NoOpCameraController.
     */
    @SuppressLint("NewApi")
    private CameraController createFocusController(final CameraSettings settings) {
        final boolean continuousFocus = options.isContinuousFocus();
        if (continuousFocus && options.getZoom() == 0.0F) {
            options.setZoom(0.2F);
        }

        String focusMode;
        if (continuousFocus) {
            Logger.debug(this, StringTable.get(12486));
            focusMode = settings.selectContinuousFocus();
        } else {
            focusMode = settings.selectAutoFocus();
        }

        final DeviceProfiles profiles = this.settings;
        final CameraOptions cameraOptions = this.options;
        final FrameSink sink = this.frameSink;
        int modeIndex = -1;

        // The string switch uses hashCode to pick a case and equals to confirm it, giving index 0,
        // 1 or 2, or -1 for any other mode.
        switch (focusMode.hashCode()) {
            case 3005871:
                if (focusMode.equals(StringTable.get(12489))) {
                    modeIndex = 0;
                }
                break;
            case 103652300:
                if (focusMode.equals(StringTable.get(12488))) {
                    modeIndex = 1;
                }
                break;
            case 910005312:
                if (focusMode.equals(StringTable.get(12487))) {
                    modeIndex = 2;
                }
                break;
            default:
                break;
        }

        final CameraController controller;
        switch (modeIndex) {
            // Indices 0 and 1 build the same controller type and differ only in their log lines.
            case 0: {
                Logger.info((Object) null, StringTable.get(12494));
                controller = new AutoFocusController(sink, profiles);
                break;
            }
            case 1: {
                Logger.info((Object) null, StringTable.get(12493));
                controller = new AutoFocusController(sink, profiles);
                break;
            }
            case 2: {
                Logger.verbose((Object) null, StringTable.get(12492));
                controller = new AutoFocusController2(sink, profiles, continuousFocus);
                break;
            }
            default: {
                Logger.trace((Object) null, StringTable.get(12490));
                if (cameraOptions.isStrictMode()) {
                    throw new UnsupportedFocusException(StringTable.get(12491));
                }

                controller = new NoOpCameraController();
                break;
            }
        }

        // Recorded here for isTorchOn; the lines that follow only set parameters on settings.
        focusSupported = controller.isRunning();
        settings.setFlash(false);
        settings.applyCustomParams();
        settings.enableAutoWhiteBalance();
        settings.enableStabilization();
        settings.setMaxPictureSize();
        final int baseIndex = DeviceProfiles.BASE_INDEX;
        final String model = Build.MODEL;
        // One of three frame-rate setups is chosen by Build.MODEL: an exact model match, a model
        // containing a given substring, or the default.
        if (StringTable.get(12495).equals(model)) {
            settings.configureHighRes();
        } else if (model.contains(StringTable.get(12496))) {
            settings.setFpsRange();
        } else {
            settings.setFrameRate();
        }

        Logger.info(this, StringTable.get(12497), settings.toString());
        return controller;
    }

    /**
     * Asks the size selector for a preview size that fits the surface dimensions and the current
     * facing. A null result throws PreviewSizeException, which startCamera reports through
     * onFailed.
     */
    private void chooseSize(final CameraPreview camera) {
        previewSize = this.displayConfig.chooseSize(camera.getWidth(), camera.getHeight(), this.facing);
        if (this.previewSize == null) {
            throw new PreviewSizeException(StringTable.get(12499));
        } else {
            Logger.debug(this, StringTable.get(12498), new Object[]{camera.getWidth(), camera.getHeight(), this.options
                    .getMode(), this.previewSize.width, this.previewSize.height});
        }
    }

    /**
     * Does nothing when no camera is open. The callback is removed before stopPreview so that no
     * frame arrives during teardown, and onClosed is sent unless disposed. The flash and focus
     * caches are cleared, so isFocused returns false and isTorchOn returns null until the next
     * start, while previewSize, frameBuffers and focusController are kept.
     */
    static void releaseCamera(final Owner camera) {
        if (camera.camera != null) {
            camera.camera.setPreviewCallbackWithBuffer(null);
            Logger.debug(camera, StringTable.get(12500));
            camera.previewRunning = false;
            camera.camera.stopPreview();
            if (!camera.disposed.get()) {
                camera.callback.onClosed();
            }

            Logger.debug(camera, StringTable.get(12501));
            camera.camera.release();
            Logger.debug(camera, StringTable.get(12502));
            camera.camera = null;
            camera.aeLockSupported = null;
            camera.focusSupported = null;
        }
    }

    /**
     * Static accessors used by the picture callback's delayed task.
     */
    static CameraController getFocusController(final Owner detector) {
        return detector.focusController;
    }

    static LooperThread getExecutor(final Owner detector) {
        return detector.executor;
    }

    /**
     * Stores the rotation at once, and start2 applies a nonzero stored value after opening. While
     * preview runs, the change is posted and applied to the live camera, and
     * focusController.startPreview() is called first when isFlashOn reports true.
     */
    public final void setDisplayRotation(final int rotation) {
        displayRotation = rotation;
        if (previewRunning) {
            executor.post2(new Runnable() {
                @Override
                public final void run() {
                    if (Owner.this.camera == null) {
                        return;
                    }
                    final CameraController focusController = Owner.this.focusController;
                    final boolean        flashOn         = focusController != null && focusController.isFlashOn();
                    if (flashOn) {
                        focusController.startPreview();
                    }

                    Logger.debug(Owner.this, StringTable.get(29240), rotation);
                    CameraOrientation.setDisplayOrientation(Owner.this.camera, rotation,
                                                                Owner.this.cameraOrientation,
                                                                Owner.this.facing == CameraFacing.CAMERA_FRONTFACE);
                    Owner.this.displayRotation = rotation;
                }
            });
        }
    }

    /**
     * Runs once until pause clears started; a repeat only logs. It replaces the constructor's
     * options with cameraOptions and stores the listener, then on the executor opens the camera,
     * builds the size selector and fixes the orientation before calling startCamera.
     */
    @Override
    public final void start2(final Context context, final CameraOptions cameraOptions, final CameraScanner.CameraListener callback) {
        if (started) {
            Logger.debug(this, StringTable.get(12503));
        } else {
            Logger.debug(this, StringTable.get(12504));
            started = true;
            this.callback = callback;
            this.options = cameraOptions;
            executor.post2(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Logger.debug(Owner.this, StringTable.get(28369));
                        camera = openCamera(Owner.this, cameraOptions.getFacing());
                        displayConfig = ((DefaultSelectorFactory) controllerFactory).createSizeSelector(context, camera, cameraOptions);
                        Logger.debug(Owner.this, StringTable.get(28370), displayConfig);
                        Logger.debug(Owner.this, StringTable.get(28371), cameraOrientation);
                        // An orientation of 0 is replaced by 90 for a back camera and 270 for a
                        // front one; other values are kept.
                        if (cameraOrientation == 0) {
                            if (facing == CameraFacing.CAMERA_BACKFACE) {
                                cameraOrientation = 90;
                            } else if (facing == CameraFacing.CAMERA_FRONTFACE) {
                                cameraOrientation = 270;
                            }
                        }

                        // With a stored rotation of 0, no display orientation is set here.
                        if (displayRotation != 0) {
                            Logger.debug(Owner.this, StringTable.get(28372), displayRotation);
                            CameraOrientation.setDisplayOrientation(Owner.this.camera, Owner.this.displayRotation,
                                                                        Owner.this.cameraOrientation,
                                                                        Owner.this.facing == CameraFacing.CAMERA_FRONTFACE);
                        }
                    } catch (Throwable error) {
                        // A failure up to this point releases any opened camera and reports
                        // onFailed unless disposed; startCamera is then skipped.
                        if (camera != null) {
                            Owner.this.camera.release();
                            camera = null;
                        }
                        if (!disposed.get()) {
                            Owner.this.callback.onFailed(error);
                        }
                        return;
                    }
                    Owner.startCamera(Owner.this);
                }
            });
        }

    }

    @Override
    public final int getRotation() {
        return this.cameraOrientation;
    }

    @Override
    public final Boolean isTorchOn() {
        return this.focusSupported;
    }

    /**
     * Returns a frame's byte array to the camera's callback queue so it can be filled again, then
     * calls focusController.stopPreview(). It runs inline on the executor's looper and is posted
     * otherwise. It is dropped while no camera is open or pause is releasing, and does nothing if
     * there is no executor.
     */
    public final void addPreviewBuffer(final AbstractFrame frame) {
        final Runnable task = new Runnable() {

            public final void run() {
                if (camera == null || Owner.this.releasing) {
                    Logger.warn(Owner.this, StringTable.get(28378));
                    return;
                }

                if (frame.getData() != null) {
                    Owner.this.camera.addCallbackBuffer(frame.getData());
                }

                final CameraController focusController = Owner.this.focusController;
                if (focusController != null) {
                    focusController.stopPreview();
                }
            }
        };
        if (this.executor != null) {
            final Looper loopThread = Looper.myLooper();
            if (loopThread == this.executor.getHandler().getLooper()) {
                task.run();
            } else {
                this.executor.post2(task);
            }
        }

    }

    @Override
    public final void stop() {
        this.executor.post2(new Runnable() {

            public final void run() {
                if (camera != null && captureState != 2 && previewRunning) {
                    captureState = 2;
                    camera.takePicture(null, null, Owner.this.pictureCallback);
                }

            }
        });
    }

    @Override
    public final void dispose() {
        if (this.disposed.compareAndSet(false, true)) {
            this.executor.post2(new Runnable() {

                public final void run() {
                    if (Owner.this.frameBuffers != null) {
                        Owner.this.frameBuffers.close();
                    }

                    Owner.this.frameBuffers = null;
                    if (Owner.this.focusController != null) {
                        Owner.this.focusController.dispose();
                    }

                    Owner.this.focusController = null;
                    Owner.this.previewView = null;
                    Owner.this.options = null;
                    Owner.this.frameSink = null;
                    Owner.this.controllerFactory = null;
                    Owner.this.userStateListener = null;
                    Owner.this.previewSize = null;
                    Owner.this.facing = null;
                    Owner.this.settings = null;
                    Owner.this.callback = null;
                    Owner.this.stateListener = null;
                }
            });
        }
    }

    @Override
    public final boolean isReady() {
        return this.cameraOrientation == 270;
    }

    /**
     * True when a focus controller exists and reports isReady; previewCallback uses it for the
     * key-frame flag.
     */
    public final boolean isFocusLocked() {
        final CameraController focusController = this.focusController;
        return focusController != null && focusController.isReady();
    }

    @Override
    public final void pause() {
        if (!this.started) {
            Logger.debug(this, StringTable.get(12505));
        } else {
            this.started = false;
            Logger.debug(this, StringTable.get(12506));
            this.releasing = true;
            this.executor.post2(new Runnable() {
                @Override
                public final void run() {
                    final CameraController focusController = Owner.this.focusController;
                    if (focusController != null) {
                        Logger.debug(Owner.this, StringTable.get(29308));
                        focusController.focus();
                    }

                    final MotionDetector motionDetector = Owner.this.previewView;
                    if (motionDetector != null) {
                        Logger.debug(Owner.this, StringTable.get(29309));
                        motionDetector.stop();
                    }

                    Owner.releaseCamera(Owner.this);
                    Owner.this.displayConfig = null;
                    Owner.this.releasing = false;
                }
            });
        }

    }

    @Override
    protected final void finalize() throws Throwable {
        this.dispose();
        super.finalize();
    }

    @Override
    public final void resume() {
        final CameraController focusController = this.focusController;
        if (focusController != null && !focusController.isFlashOn()) {
            this.executor.post2(new Runnable() {

                public final void run() {
                    Logger.verbose(Owner.this, StringTable.get(23421));
                    final CameraController focusController = Owner.this.focusController;
                    if (focusController != null && !focusController.isFlashOn()) {
                        focusController.setFlash(true);
                    }
                }
            });
        }

    }

    @Override
    public final CameraFacing getResolution() {
        return this.facing;
    }

    @Override
    public final PreviewSurfaceProvider getFrameSource() {
        return this.cameraSetup;
    }

    @Override
    public final void setRegions(final Rect[] regions) {
        if (settings.isProfileFlagN()) {
            Logger.trace(this, StringTable.get(12507));
        } else {
            if (executor == null || focusController == null) {
                return;
            }

            executor.post2(new Runnable() {

                public final void run() {
                    final CameraController focusController = Owner.this.focusController;
                    if (focusController != null) {
                        focusController.setMeteringAreas(regions);
                    }
                }
            });
        }

    }

    @Override
    public final boolean isFocused() {
        if (aeLockSupported != null) {
            return (boolean) aeLockSupported;
        } else {
            Logger.trace(this, StringTable.get(12508));
            return false;
        }
    }

    @Override
    public final void setFlash(final boolean flash, final ResultCallback callback) {
        if (!this.isFocused()) {
            Logger.trace(this, StringTable.get(12509));
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            this.executor.post2(new Runnable() {

                public final void run() {
                    if (camera == null) {
                        Logger.trace(Owner.this, StringTable.get(28359));
                        ResultCallback resultCallback = callback;
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        return;
                    }

                    CameraController focusController = Owner.this.focusController;
                    if (focusController != null && Owner.this.isFocusRunning()) {
                        focusController.startPreview();
                    }

                    try {
                        final CameraSettings settings = new CameraSettings(Owner.this.camera);
                        if (!settings.setFlash(flash)) {
                            throw new RuntimeException(StringTable.get(28360));
                        }

                        settings.apply(Owner.this.camera);
                        Owner.this.resume();
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    } catch (RuntimeException e) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }

                }
            });
        }

    }

    /**
     * Same test as resume uses: a controller exists and reports isFlashOn.
     */
    public final boolean isFocusRunning() {
        final CameraController focusController = this.focusController;
        return focusController != null && focusController.isFlashOn();
    }

    @Override
    public final void setZoom(final float v) {
        this.executor.post2(new Runnable() {

            public final void run() {
                if (camera != null) {
                    try {
                        (new CameraSettings(camera)).setZoom(settings.scaleValue(v)).apply(camera);
                    } catch (RuntimeException e) {
                        Logger.trace(Owner.this, StringTable.get(23481), v);
                    }

                }
            }
        });
    }

    @Override
    public final void setListener(final StateListener listener) {
        this.userStateListener = listener;
    }

    /**
     * Listens to the MotionDetector. It posts focus controller work to the executor only when a
     * controller existed at call time, and then forwards the event to both listeners on the
     * caller's thread.
     */
    private final class StateListenerAdapter implements StateListener {

        private StateListenerAdapter() {
        }

        @Override
        public final void onReady() {
            Logger.info(this, StringTable.get(29173), this, Owner.this.focusController, executor);
            if (Owner.this.focusController != null) {
                executor.post2(new Runnable() {

                    public final void run() {
                        final CameraController focusController = Owner.this.focusController;
                        if (focusController != null) {
                            focusController.lockExposure();
                            // Focus is cancelled unless the controller is paused and keepFocus is
                            // off.
                            if (!focusController.isPaused() || options.isKeepFocus()) {
                                focusController.cancelFocus();
                            }

                            // Runs after any cancel, whatever the pause state.
                            focusController.setFlash(false);
                        }
                    }
                });
            }

            if (userStateListener != null) {
                Owner.this.userStateListener.onReady();
            }

            if (Owner.this.stateListener != null) {
                Owner.this.stateListener.onReady();
            }
        }

        @Override
        public final void onStopped() {
            Logger.info(this, StringTable.get(29174), this, Owner.this.focusController, executor);
            if (Owner.this.focusController != null) {
                Owner.this.executor.post2(new Runnable() {
                    @Override
                    public final void run() {
                        final CameraController focusController = Owner.this.focusController;
                        if (focusController != null) {
                            // A stop from the MotionDetector triggers focus(), the same call pause
                            // makes before releasing.
                            focusController.focus();
                        }
                    }
                });
            }

            if (userStateListener != null) {
                Owner.this.userStateListener.onStopped();
            }

            if (Owner.this.stateListener != null) {
                Owner.this.stateListener.onStopped();
            }
        }
    }
}
