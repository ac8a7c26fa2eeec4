/*
 * Decides from accelerometer samples whether the device is moving, and tells a StateListener when
 * movement starts or stops. Samples come from sensor callbacks and from a Timer task that posts
 * zero readings to the constructing thread's Handler. Both go through processSample, which feeds
 * the SmoothingFilter, adapts its gain to the observed sample interval, and switches state with
 * hysteresis on the residual norm. setListener must be called before start, because start notifies
 * the listener at once.
 */
package camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;
import motion.StateListener;
import strings.StringTable;

public final class MotionDetector implements SensorEventListener {

    private StateListener listener = null;
    private SmoothingFilter smoothingFilter;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Starts true, and start sets it true again and notifies, so movement is assumed until samples
     * show otherwise.
     */
    private AtomicBoolean active = new AtomicBoolean(true);

    /**
     * Kept in microseconds for sensor registration; divided by 1000 it becomes the timer period in
     * milliseconds.
     */
    private int samplingPeriod;
    private Handler handler;
    private long lastSampleTime = -1;
    private Timer timer = null;

    public MotionDetector(Context context, SmoothingFilter aFilter) {
        sensorManager = (SensorManager) context.getSystemService(StringTable.get(19066));
        smoothingFilter = aFilter;

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // about 12 samples per second, in microseconds
        samplingPeriod = Math.round(1000.0f / 12) * 1000;

        // Binds to the constructing thread's Looper, so that thread needs one; timer samples are
        // processed there.
        handler = new Handler();
    }

    private void processSample(float[] values) {
        if (lastSampleTime >= 0) {
            long now = System.currentTimeMillis();
            long delta = now - lastSampleTime;
            if (delta > 0) {
                // weighted average of the measured interval and the previous period
                samplingPeriod = (int) (delta * 1000L * (1.0f - 0.66f) + samplingPeriod * 0.66f);
                // Example: from 83000 µs with a 50 ms gap, 17000 + 54780 gives 71780 µs, so the
                // gain becomes 0.07178 s.
                smoothingFilter.setGain(samplingPeriod / 1000.0f / 1000.0f);
            }
        }

        smoothingFilter.update(values[0], values[1], values[2]);

        boolean becomeActive;
        boolean becomeStatic = false;

        // Hysteresis: movement starts only above 0.47 and stops only below 0.20, so residual norms
        // in between keep the current state.
        if (!active.get()) {
            float x = smoothingFilter.getResidualX();
            float y = smoothingFilter.getResidualY();
            float z = smoothingFilter.getResidualZ();

            float norm = (float) Math.sqrt(x * x + y * y + z * z);
            becomeActive = norm > 0.47f;
        } else {
            becomeActive = false;
        }

        if (becomeActive) {
            active.set(true);
            listener.onMovementStarted();
        } else if (active.get()) {
            float x = smoothingFilter.getResidualX();
            float y = smoothingFilter.getResidualY();
            float z = smoothingFilter.getResidualZ();

            float norm = (float) Math.sqrt(x * x + y * y + z * z);
            becomeStatic = norm < 0.20f;
        } else {
            becomeStatic = false;
        }

        if (becomeStatic) {
            active.set(false);
            listener.onMovementStopped();
        }

        // Updated after every sample, so timer-posted samples also shorten the measured interval.
        lastSampleTime = System.currentTimeMillis();
    }

    public void start() {
        Logger.info(this, StringTable.get(19067), this);

        // If the requested period is refused, registration is retried at SENSOR_DELAY_NORMAL. If
        // that also fails, the listener is told movement stopped and no timer is started.
        boolean success = sensorManager.registerListener(this, sensor, samplingPeriod);

        active.set(true);
        listener.onMovementStarted();

        if (!success) {
            Logger.warn(this, StringTable.get(19068), samplingPeriod);

            success = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

            if (!success) {
                Logger.error(this, StringTable.get(19069));
                active.set(false);
                listener.onMovementStopped();
            }
        }

        if (success) {
            timer = new Timer(StringTable.get(19070));
            // The period is fixed here: 83000 µs gives an 83 ms timer, which does not follow later
            // adaptation.
            timer.schedule(new SampleTask(), 0, samplingPeriod / 1000);
        }
    }

    public void stop() {
        Logger.info(this, StringTable.get(19071), this);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        sensorManager.unregisterListener(this);
    }

    public void setListener(StateListener aListener) {
        listener = aListener;
    }

    public boolean isActive() {
        return active.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger.debug(this, StringTable.get(19072));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        processSample(event.values);
    }

    private final class SampleTask extends TimerTask {

        private float[] values;

        SampleTask() {
            super();
            // Never changed afterwards, so every tick posts the same zero reading.
            values = new float[3];
            values[0] = 0.0f;
            values[1] = 0.0f;
            values[2] = 0.0f;
        }

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    outer().processSample(SampleTask.this.values);
                }
            });
        }

        MotionDetector outer() {
            return MotionDetector.this;
        }
    }
}
