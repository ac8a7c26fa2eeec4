/*
 * Controls a camera2 device on its own looper thread and feeds preview frames to a FrameSink.
 * start2 resets per-run state and posts startCamera, which opens the device, configures the focus,
 * exposure, metering, flash and size helpers from its characteristics, and sizes the preview
 * surface. setUpCaptureSession then creates a session over the preview and image reader surfaces,
 * and startPreview sets the repeating request. The repeating request targets only the preview
 * surface, so reader frames arrive through one-shot requests that updateRepeatingRequest rebuilds
 * after each settings change. Public setters check session state on the caller's thread, then
 * recheck it inside work posted to the camera thread, because pause clears captureSession there in
 * between.
 */
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.FlashCallback;
import camera.CameraFacing;
import camera.UnsupportedFocusException;
import listeners.StateListener;
import logging.Logger;
import strings.StringTable;

public final class CameraController2 implements CameraScanner {
    /**
     * Set by start2; receives preview start, size, close and failure events.
     */
    CameraScanner.CameraListener cameraListener;
    /**
     * Null until a session is in place; pause closes it and sets it back to null, which makes the
     * setters return early.
     */
    CameraCaptureSession captureSession;
    /**
     * Holds the current capture settings and targets only the preview surface; reader surfaces are
     * attached just while one-shot requests are built.
     */
    private CaptureRequest.Builder requestBuilder;
    /**
     * One-shot requests built by updateRepeatingRequest: frameRequest targets the preview plus the
     * frame reader, and highResRequest targets the preview plus the high-res reader.
     */
    private CaptureRequest frameRequest;
    private CaptureRequest highResRequest;
    protected MotionDetector motionDetector = null;
    protected CameraOptions options = null;
    protected FrameSink frameSink = null;
    private StateListener stateListener = StateListener.NONE;
    /**
     * Cleared before each session is created; resume runs its autofocus trigger only while this is
     * true.
     */
    boolean sessionReady = false;
    /**
     * True between start2 and pause; guards against a second start or a second pause.
     */
    private boolean started = false;
    boolean mIsDisposed = false;
    /**
     * Replaced in start2 so onPreviewStarted fires once per start.
     */
    AtomicBoolean firstFrameStarted = new AtomicBoolean(false);
    /**
     * Blocks a second setUpCaptureSession while one is pending; cleared on failure and by start2.
     */
    boolean sessionCreating = false;
    /**
     * Attached to the repeating request and to the autofocus trigger capture. captureSingle passes
     * no callback, so one-shot captures never reach the flash and focus trackers.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
            super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
            Logger.VERBOSE(CameraController2.this, StringTable.get(22280), new Object[0]);
            CameraController2.this.flashTracker.onCaptureCompleted(totalCaptureResult);
            // When processResult returns true, the builder switches to continuous-picture
            // autofocus.
            if (CameraController2.this.focusController.processResult(totalCaptureResult, CameraController2.this.frameSink, CameraController2.this.meteringController)) {
                enableContinuousFocus(CameraController2.this);
            }
            // The auto-exposure values are read and logged only when verbose logging is enabled.
            if (Logger.getMinLevel().ordinal() >= Logger.LogLevel.LOG_VERBOSE.ordinal()) {
                Integer num = totalCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
                if (num != null) {
                    // Values 0 to 5 are the camera2 CONTROL_AE_STATE constants, from inactive
                    // through precapture; each gets its own message, and other values get none.
                    switch (num) {
                        case 0:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22286), new Object[0]);
                            break;
                        case 1:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22285), new Object[0]);
                            break;
                        case 2:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22284), new Object[0]);
                            break;
                        case 3:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22283), new Object[0]);
                            break;
                        case 4:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22282), new Object[0]);
                            break;
                        case 5:
                            Logger.VERBOSE(CameraController2.class, StringTable.get(22281), new Object[0]);
                            break;
                    }
                } else {
                    Logger.VERBOSE(CameraController2.class, StringTable.get(22287), new Object[0]);
                }
                Logger.VERBOSE(CameraController2.class, StringTable.get(22288), totalCaptureResult.get(CaptureResult.SENSOR_SENSITIVITY));
                Logger.VERBOSE(CameraController2.class, StringTable.get(22289), totalCaptureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME));
                Logger.VERBOSE(CameraController2.class, StringTable.get(22290), totalCaptureResult.get(CaptureResult.SENSOR_FRAME_DURATION));
            }
        }

        @Override
        public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
            super.onCaptureStarted(cameraCaptureSession, captureRequest, timestamp, frameNumber);
            Logger.VERBOSE(CameraController2.this, StringTable.get(22291), new Object[0]);
            // Only the first started capture after start2 flips the flag and notifies the
            // listener.
            if (CameraController2.this.firstFrameStarted.compareAndSet(false, true)) {
                CameraController2.this.cameraListener.onPreviewStarted();
            }
        }
    };
    private DeviceProfiles deviceProfiles = DeviceProfiles.getInstance();
    private StateListener optionsStateListener;
    private LooperThread cameraThread;
    private Poster poster;
    CameraSession cameraSession;
    private FlashStateTracker flashTracker;
    private FocusMeteringController meteringController;
    private FocusController focusController;
    private ExposureController exposureController;
    private FrameSize frameSize;
    private ImageReaderHolder frameReader;
    private ImageReaderHolder highResReader;
    private SurfacePreview surfacePreview;

    /**
     * motionDetector and frameSink are required, and a null for either throws
     * NullPointerException; a null options falls back to defaults.
     */
    public CameraController2(Context context, MotionDetector motionDetector, FrameSink frameSink, CameraOptions cameraOptions) {
        this.motionDetector = motionDetector;
        this.frameSink = frameSink;
        this.options = cameraOptions;
        if (this.motionDetector == null) {
            throw new NullPointerException(StringTable.get(4318));
        }
        if (this.frameSink == null) {
            throw new NullPointerException(StringTable.get(4317));
        }
        if (this.options == null) {
            this.options = new CameraOptions();
        }
        // Read once here; start2 replaces options but not this listener.
        this.optionsStateListener = this.options.getStateListener();
        this.motionDetector.setListener(new MotionListener());
        // The thread name ends with this instance's hash code. The thread is started before
        // CameraSession and SurfacePreview receive it.
        this.cameraThread = new LooperThread(StringTable.get(4316) + hashCode());
        this.cameraThread.start();
        this.poster = new MainThreadPoster();
        this.cameraSession = new CameraSession(context, this.cameraThread);
        this.flashTracker = new FlashStateTracker();
        this.meteringController = new FocusMeteringController(this.deviceProfiles);
        this.focusController = new FocusController();
        this.exposureController = new ExposureController();
        this.frameSize = new FrameSize(this.deviceProfiles);
        this.frameReader = createFrameReader();
        this.highResReader = createHighResReader();
        this.surfacePreview = new SurfacePreview(this.cameraThread, new SurfacePreview.Callback() {
        });
    }

    private ImageReaderHolder createFrameReader() {
        // Frames from this reader go to FrameSink.onFrame. A dropped frame queues another
        // frameRequest capture unless the session is transitioning.
        return new ImageReaderHolder(FrameThreads.INSTANCE.getBaseThread(), new ImageReaderHolder.ImageCallbacks() {
            @Override
            public final boolean isBusy() {
                return CameraController2.this.focusController.isBusy();
            }

            @Override
            public final void onFrameDropped() {
                // Request another single frame unless the session is switching state
                if (!CameraController2.this.cameraSession.isTransitioning()) {
                    CameraController2.this.captureSingle(CameraController2.this.frameRequest);
                }
            }

            @Override
            public final boolean isRunning() {
                // With no detector this reader counts as running, while the high-res reader counts
                // as stopped in that case.
                MotionDetector detector = CameraController2.this.motionDetector;
                return detector == null || detector.isActive();
            }

            @Override
            public final boolean isProcessing() {
                FrameSink sink = CameraController2.this.frameSink;
                return sink != null && sink.acceptsFrames();
            }

            @Override
            public final void processFrame(CameraFrame frame) {
                FrameSink sink = CameraController2.this.frameSink;
                if (sink != null) {
                    sink.onFrame(frame);
                }
            }
        });
    }

    /**
     * Called from the capture callback. If updating the request fails, the error is only logged
     * and focusController's continuous mode is left unchanged.
     */
    static void enableContinuousFocus(CameraController2 controller) {
        try {
            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            controller.updateRepeatingRequest();
            controller.focusController.setContinuousMode(true);
        } catch (Exception e) {
            Logger.ERROR(controller, e, StringTable.get(4319), new Object[0]);
        }
    }

    final void setUpCaptureSession() {
        // Re-entry while a session is being created is logged and ignored.
        if (this.sessionCreating) {
            Logger.INFO(this, StringTable.get(4320), new Object[0]);
            return;
        }
        // Both the open device and the preview surface are needed; if either is missing, the state
        // is logged and the method returns without setting sessionCreating.
        if (!this.cameraSession.isOpen() || !this.surfacePreview.hasSurface()) {
            Logger.WARN(this, StringTable.get(4321), Boolean.valueOf(this.cameraSession.isOpen()), Boolean.valueOf(this.surfacePreview.hasSurface()), this.frameSize.getPreviewSize());
            return;
        }
        try {
            this.sessionCreating = true;
            Surface surfaceObtainSurface = this.surfacePreview.obtainSurface();
            // The frame reader is opened on every setup, the high-res reader only when options
            // enable it.
            this.frameReader.openForCapture(this.frameSize, this.options.getReaderMode());
            if (this.options.isHighResEnabled()) {
                this.highResReader.openForPreview(this.frameSize, this.options.getHighResMode(), this.options.getReaderMode());
            }
            // Session outputs are the preview surface always, plus each reader surface only when
            // it is non-null.
            ArrayList<Surface> arrayList = new ArrayList<>();
            arrayList.add(surfaceObtainSurface);
            Surface surface = this.frameReader.getSurface();
            if (surface != null) {
                arrayList.add(surface);
            }
            Surface surface2 = this.highResReader.getSurface();
            if (surface2 != null) {
                arrayList.add(surface2);
            }
            this.requestBuilder = this.cameraSession.createRequestBuilder();
            // Only the preview surface is a permanent target; reader surfaces are attached per
            // request in updateRepeatingRequest.
            this.requestBuilder.addTarget(surfaceObtainSurface);
            // resume stays a no-op until sessionReady is set true again.
            this.sessionReady = false;
            this.cameraSession.createCaptureSession(arrayList, new SessionStateCallback(this));
        } catch (CameraAccessException | IllegalStateException e) {
            // Clearing the flag lets a later call retry.
            this.sessionCreating = false;
            this.cameraListener.onFailed(e);
        }
    }

    /**
     * Builds frameRequest and highResRequest by attaching each reader surface for one build only,
     * then removes it so the repeating request keeps just the preview target. Because build
     * snapshots the settings, this must run after each builder change for single captures to carry
     * the change.
     */
    private void updateRepeatingRequest() throws CameraAccessException {
        Surface surface = this.frameReader.getSurface();
        if (surface != null) {
            this.requestBuilder.addTarget(surface);
            this.frameRequest = this.requestBuilder.build();
            this.requestBuilder.removeTarget(surface);
        }
        Surface surface2 = this.highResReader.getSurface();
        if (surface2 != null) {
            this.requestBuilder.addTarget(surface2);
            this.highResRequest = this.requestBuilder.build();
            this.requestBuilder.removeTarget(surface2);
        }
        // The handler from cameraThread makes capture callbacks run on the camera thread.
        this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.cameraThread.getHandler());
    }

    /**
     * Sends one capture without a callback; a missing session or any exception is only logged,
     * never thrown.
     */
    private void captureSingle(CaptureRequest captureRequest) {
        try {
            CameraCaptureSession session = this.captureSession;
            if (session != null) {
                session.capture(captureRequest, null, this.cameraThread.getHandler());
            } else {
                Logger.VERBOSE(this, StringTable.get(4322), new Object[0]);
            }
        } catch (Exception e) {
            Logger.CAUSEDERROR(this, e, StringTable.get(4323), new Object[0]);
        }
    }

    private ImageReaderHolder createHighResReader() {
        // Frames from this reader go to onHighResFrame and are released right after, so the sink
        // must not keep the frame beyond that call. isProcessing always accepts, and dropped
        // frames are not re-requested.
        return new ImageReaderHolder(FrameThreads.INSTANCE.getFullResThread(), new ImageReaderHolder.ImageCallbacks() {
            @Override
            public final boolean isBusy() {
                return CameraController2.this.focusController.isBusy();
            }

            @Override
            public final void onFrameDropped() {
            }

            @Override
            public final boolean isRunning() {
                MotionDetector detector = CameraController2.this.motionDetector;
                return detector != null && detector.isActive();
            }

            @Override
            public final boolean isProcessing() {
                return true;
            }

            @Override
            public final void processFrame(CameraFrame frame) {
                FrameSink sink = CameraController2.this.frameSink;
                if (sink != null) {
                    sink.onHighResFrame(frame);
                }
                frame.release();
            }
        });
    }

    final void startPreview() {
        // Does nothing unless the device session is running and a capture session exists.
        if (!this.cameraSession.isRunning() || this.captureSession == null) {
            return;
        }
        try {
            // Here 1 is CONTROL_MODE_AUTO; below, 1 is CONTROL_AE_MODE_ON and
            // CONTROL_AWB_MODE_AUTO.
            this.requestBuilder.set(CaptureRequest.CONTROL_MODE, 1);
            this.focusController.applyFocusMode(this.requestBuilder);
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 1);
            this.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, 1);
            this.exposureController.apply(this.requestBuilder);
            // With macro enabled and zoom exactly 0, zoom is set to 0.2 in options, so the value
            // stays there for later previews.
            if (this.options.isMacroEnabled() && this.options.getZoom() == 0.0f) {
                this.options.setZoom(0.2f);
            }
            this.meteringController.applyZoom(this.requestBuilder, this.options.getZoom());
            // Every setting must be in the builder before this call, since it snapshots them into
            // the repeating and one-shot requests.
            updateRepeatingRequest();
            MotionDetector detector = this.motionDetector;
            if (detector != null) {
                detector.start();
            }
            // Queues three one-shot captures to the frame reader; the reader's onFrameDropped
            // callback queues further ones.
            for (int i = 0; i < 3; i++) {
                captureSingle(this.frameRequest);
            }
        } catch (CameraAccessException e) {
            Logger.CAUSEDERROR(this, e, StringTable.get(4325), new Object[0]);
            this.cameraListener.onFailed(e);
        } catch (IllegalStateException e2) {
            Logger.EXCEPTION(this, e2, StringTable.get(4324), new Object[0]);
            this.cameraListener.onFailed(e2);
        }
    }

    private void startCamera() {
        // A refused start is logged and skipped.
        if (!this.cameraSession.requestStart()) {
            Logger.INFO(this, StringTable.get(4326), new Object[0]);
            return;
        }
        try {
            CameraCharacteristics characteristics = this.cameraSession.openCamera(this.options.getCameraType(), this.cameraListener, new CameraSession.SessionListener() {
            });
            // A null result returns without configuring the helpers and without a failure
            // callback.
            if (characteristics == null) {
                return;
            }
            this.focusController.configure(characteristics, this.deviceProfiles);
            // When autofocus is required but unsupported, this exception, unless caught below,
            // reaches the Throwable handler in start2's runnable, which resets the session and
            // reports it.
            if (!this.focusController.isAutofocusSupported() && this.options.isAutofocusRequired()) {
                throw new UnsupportedFocusException(StringTable.get(4327));
            }
            this.exposureController.readCharacteristics(characteristics);
            this.meteringController.readCharacteristics(characteristics);
            this.flashTracker.readCharacteristics(characteristics);
            // Sizes are computed after the helpers have read the characteristics. The preview size
            // is reported before the surface size is applied through the poster.
            this.frameSize.configure(characteristics, this.options);
            Size size = this.frameSize.getPreviewSize();
            this.cameraListener.onSizeChanged(size.getWidth(), size.getHeight());
            this.surfacePreview.setPreviewSize(this.frameSize.getSurfaceSize(), this.poster);
        } catch (CameraAccessException e) {
            this.cameraListener.onFailed(e);
        } catch (NullPointerException e2) {
            Logger.CAUSEDERROR(this, e2, StringTable.get(4329), new CameraProfile(Build.DEVICE, Build.MODEL));
            this.cameraListener.onFailed(e2);
        } catch (SecurityException e3) {
            Logger.CAUSEDERROR(this, e3, StringTable.get(4328), new Object[0]);
            this.cameraListener.onFailed(e3);
        }
    }

    @Override
    public final void start2(Context context, CameraOptions cameraOptions, CameraScanner.CameraListener cameraListener) {
        // A second start before pause is logged and ignored.
        if (this.started) {
            Logger.INFO(this, StringTable.get(4330), new Object[0]);
            return;
        }
        // Readers are closed and reset before the new run's state is installed.
        this.frameReader.closeReader();
        this.highResReader.closeReader();
        Logger.INFO(this, StringTable.get(4331), new Object[0]);
        this.started = true;
        this.cameraListener = cameraListener;
        // options is replaced by the caller's value, while optionsStateListener keeps the
        // constructor's listener.
        this.options = cameraOptions;
        this.firstFrameStarted = new AtomicBoolean(false);
        this.frameReader.reset();
        this.highResReader.reset();
        this.sessionCreating = false;
        this.flashTracker.resetCounters();
        this.focusController.reset();
        // Opening runs on the camera thread, so start2 returns before the device opens. Any
        // Throwable there resets cameraSession and goes to onFailed.
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                try {
                    CameraController2.this.startCamera();
                } catch (Throwable th) {
                    CameraController2.this.cameraSession.reset();
                    CameraController2.this.cameraListener.onFailed(th);
                }
            }
        });
    }

    @Override
    public final int getRotation() {
        return this.cameraSession.getSensorOrientation();
    }

    @Override
    public final Boolean isTorchOn() {
        // Null until the first capture has started, then the autofocus support reported by
        // focusController.
        return this.firstFrameStarted.get() ? this.focusController.isAutofocusSupported() : null;
    }

    @Override
    public final void stop() {
        // Sends one highResRequest capture through captureSingle, the only place here that targets
        // the high-res reader.
        captureSingle(this.highResRequest);
    }

    @Override
    public final void dispose() {
        // The flag makes repeated calls no-ops. The teardown is posted, so it runs after work
        // already queued on the camera thread.
        if (this.mIsDisposed) {
            return;
        }
        this.mIsDisposed = true;
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                CameraController2.this.motionDetector = null;
                CameraController2.this.options = null;
                CameraController2.this.poster = null;
                CameraController2.this.deviceProfiles = null;
                CameraController2.this.frameReader.closeReader();
                CameraController2.this.highResReader.closeReader();
                // Quitting ends the camera thread, and the field is nulled so resume sees it as
                // missing.
                CameraController2.this.cameraThread.quit();
                CameraController2.this.cameraThread = null;
            }
        });
    }

    @Override
    public final boolean isReady() {
        return this.cameraSession.isSelectorReady();
    }

    @Override
    public final void pause() {
        if (!this.started) {
            Logger.INFO(this, StringTable.get(4332), new Object[0]);
            return;
        }
        // Cleared synchronously so start2 can run again before the posted close finishes.
        this.started = false;
        this.cameraSession.finishConfigure();
        Logger.INFO(this, StringTable.get(4333), new Object[0]);
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                if (CameraController2.this.motionDetector != null) {
                    Logger.INFO(CameraController2.this, StringTable.get(22347), new Object[0]);
                    CameraController2.this.motionDetector.stop();
                }
                // Closing the session, notifying the listener, closing the readers and closing the
                // device happen only when the device is open; the detector is stopped either way.
                if (CameraController2.this.cameraSession.isOpen()) {
                    if (CameraController2.this.captureSession != null) {
                        Logger.INFO(CameraController2.this, StringTable.get(22348), new Object[0]);
                        CameraController2.this.captureSession.close();
                        CameraController2.this.captureSession = null;
                    }
                    CameraController2.this.cameraListener.onClosed();
                    CameraController2.this.frameReader.requestClose();
                    CameraController2.this.highResReader.requestClose();
                    Logger.INFO(CameraController2.this, StringTable.get(22349), new Object[0]);
                    CameraController2.this.cameraSession.closeDevice();
                    Logger.INFO(CameraController2.this, StringTable.get(22350), new Object[0]);
                }
            }
        });
    }

    @Override
    public final void resume() {
        // resume triggers a single autofocus; without autofocus support it only logs.
        if (!this.focusController.isAutofocusSupported()) {
            Logger.WARN(this, StringTable.get(4334), new Object[0]);
            return;
        }
        if (this.requestBuilder == null || this.captureSession == null || this.cameraThread == null) {
            Logger.WARN(this, StringTable.get(4335), new Object[0]);
        } else {
            this.cameraThread.post2(new Runnable() {
                @Override
                public final void run() {
                    // Rechecked on the camera thread, where sessionReady is also required, because
                    // pause or dispose may have run after the post.
                    if (CameraController2.this.requestBuilder != null && CameraController2.this.captureSession != null && CameraController2.this.cameraThread != null && CameraController2.this.sessionReady) {
                        Logger.DEBUG(CameraController2.this, StringTable.get(22296), new Object[0]);
                        // 2 = macro, 1 = auto focus mode
                        Integer numValueOf = 1;
                        CameraOptions cameraOptions = CameraController2.this.options;
                        if (cameraOptions != null && cameraOptions.isMacroEnabled()) {
                            numValueOf = 2;
                        }
                        CameraController2.this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, numValueOf);
                        try {
                            // Order matters. The idle trigger goes first so the rebuilt repeating
                            // request carries the new mode without a trigger. The start trigger is
                            // then sent on one capture, and the trigger is set back to idle so
                            // later builds don't trigger again.
                            CameraController2.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
                            CameraController2.this.updateRepeatingRequest();
                            CameraController2.this.focusController.setContinuousMode(false);
                            CameraController2.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
                            CameraController2.this.captureSession.capture(CameraController2.this.requestBuilder.build(), CameraController2.this.captureCallback, CameraController2.this.cameraThread.getHandler());
                            CameraController2.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
                        } catch (Exception unused) {
                            // Any failure in the sequence is reported to the sink rather than to
                            // the camera listener.
                            CameraController2.this.frameSink.onAutofocusFailed();
                        }
                        return;
                    }
                    Logger.WARN(CameraController2.this, StringTable.get(22297), new Object[0]);
                }
            });
        }
    }

    @Override
    public final CameraFacing getResolution() {
        return this.cameraSession.getCameraConfig();
    }

    @Override
    public final PreviewSurfaceProvider getFrameSource() {
        return this.surfacePreview;
    }

    @Override
    public final void setRegions(final Rect[] rectArr) {
        // Skipped when no session exists or the device profile disables metering regions. The
        // builder changes and the repeating request is rebuilt on the camera thread.
        if (this.requestBuilder == null || this.captureSession == null || this.deviceProfiles.disablesMeteringRegions()) {
            return;
        }
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                // Rechecked because pause may have cleared the session after the post; errors are
                // only logged.
                if (CameraController2.this.captureSession == null || CameraController2.this.requestBuilder == null) {
                    return;
                }
                CameraController2.this.meteringController.applyRegions(CameraController2.this.requestBuilder, rectArr);
                try {
                    CameraController2.this.updateRepeatingRequest();
                } catch (CameraAccessException e) {
                    Logger.ERROR(this, e, StringTable.get(22491), new Object[0]);
                } catch (IllegalStateException e2) {
                    Logger.ERROR(this, e2, StringTable.get(22490), new Object[0]);
                }
            }
        });
    }

    @Override
    public final boolean isFocused() {
        return this.flashTracker.isFlashAvailable();
    }

    @Override
    public final void setFlash(final boolean enabled, final FlashCallback resultCallback) {
        // Without a builder and a session the call returns, and resultCallback is never invoked.
        if (this.requestBuilder == null || this.captureSession == null) {
            return;
        }
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                if (CameraController2.this.requestBuilder == null || CameraController2.this.captureSession == null) {
                    return;
                }
                CameraController2.this.requestBuilder.set(CaptureRequest.FLASH_MODE, enabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
                try {
                    CameraController2.this.updateRepeatingRequest();
                    // The tracker is armed only after the request is in place; a failure reports
                    // false right away.
                    CameraController2.this.flashTracker.arm(enabled, resultCallback);
                } catch (CameraAccessException | IllegalStateException e) {
                    resultCallback.onResult(false);
                }
            }
        });
    }

    @Override
    public final void setZoom(final float zoom) {
        CaptureRequest.Builder builder = this.requestBuilder;
        if (builder == null || this.captureSession == null) {
            return;
        }
        // The zoom is only applied to the builder here, on the camera thread. setRegions pushes it
        // to the session, unless metering regions are disabled, in which case it waits for the
        // next update.
        this.cameraThread.post2(new Runnable() {
            @Override
            public final void run() {
                CaptureRequest.Builder current = CameraController2.this.requestBuilder;
                if (current == null || CameraController2.this.captureSession == null) {
                    return;
                }
                CameraController2.this.meteringController.applyZoom(current, zoom);
                // Because setRegions is called from the camera thread and posts again, the updated
                // request is pushed one queue turn later.
                CameraController2.this.setRegions(CameraController2.this.meteringController.getRegions());
            }
        });
    }

    @Override
    public final void setListener(StateListener stateListener) {
        // A null listener becomes NONE, so the callbacks need no null check.
        if (stateListener == null) {
            stateListener = StateListener.NONE;
        }
        this.stateListener = stateListener;
    }

    /**
     * Receives motionDetector events and forwards each to both the options listener and the one
     * from setListener.
     */
    private final class MotionListener implements StateListener {
        private MotionListener() {
        }

        @Override
        public final void onDeviceStill() {
            Logger.VERBOSE(this, StringTable.get(22467), new Object[0]);
            CameraController2.this.optionsStateListener.onDeviceStill();
            CameraController2.this.stateListener.onDeviceStill();
            CameraOptions cameraOptions = CameraController2.this.options;
            // When focus-on-still is enabled, a still device triggers an autofocus through resume.
            if (cameraOptions != null && cameraOptions.isFocusOnStillEnabled()) {
                CameraController2.this.resume();
            }
        }

        @Override
        public final void onDeviceMoving() {
            Logger.VERBOSE(this, StringTable.get(22468), new Object[0]);
            CameraController2.this.optionsStateListener.onDeviceMoving();
            CameraController2.this.stateListener.onDeviceMoving();
        }
    }
}
