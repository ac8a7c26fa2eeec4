package com.reactlibrary.LivenessMotion2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.megvii.kas.livenessdetection.Detector;

import java.util.Arrays;

import face.HeadPose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import strings.StringTable;

/** The liveness screen runs its head-pose steps on camera frames and returns its result. */
@RunWith(RobolectricTestRunner.class)
public class LivenessMotion2ActivityTest {
    private static final Detector.c_2[] ACTIONS = {
            Detector.c_2.BLINK, Detector.c_2.MOUTH, Detector.c_2.POS_PITCH, Detector.c_2.POS_YAW};

    private void feedFrames(LivenessMotion2Activity activity, Rect face, int rounds) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Camera camera = ((com.reactlibrary.LivenessMotion2.Camera.CameraLivenessPreview)
                activity.findViewById(com.reactlibrary.IdRes.livenessPreview)).camera;
        assertNotNull(camera);
        for (int i = 0; i < rounds && !activity.isFinishing(); i++) {
            Detector.observe(face, new HeadPose(0f, 0f, 0f), 0.1f, ACTIONS[i % ACTIONS.length]);
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LivenessMotion2Activity start() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ActivityController<LivenessMotion2Activity> controller =
                Robolectric.buildActivity(LivenessMotion2Activity.class).setup();
        LivenessMotion2Activity activity = controller.get();
        activity.onSurfaceTextureAvailable(null, 640, 480);
        return activity;
    }

    @Test
    public void stepsPerformedInFrontOfCameraFinishWithSuccess() {
        LivenessMotion2Activity activity = start();
        feedFrames(activity, new Rect(200, 120, 440, 360), 40);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent().getStringExtra(StringTable.get(4534)));
    }

    @Test
    public void theCountdownShowsWhileTheStepsRun() {
        LivenessMotion2Activity activity = start();
        // The first clear frame starts the steps; the next one is seen inside the first step.
        feedFrames(activity, new Rect(200, 120, 440, 360), 2);
        String shown = ((TextView) activity.findViewById(com.reactlibrary.IdRes.timerText)).getText().toString();
        assertTrue(shown, shown.matches("(9|10) s"));
    }

    @Test
    public void noFaceKeepsTheScreenWaiting() {
        LivenessMotion2Activity activity = start();
        feedFrames(activity, null, 12);
        assertTrue(!activity.isFinishing());
    }
}
