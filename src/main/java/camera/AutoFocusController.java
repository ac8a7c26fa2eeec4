/*
 * Runs repeated autofocus cycles on an android.hardware.Camera and reports them to a listener.
 * setFlash starts a cycle unless one is running, the controller is locked, or focus already holds,
 * and autoFocusCallback ends it. On success the callback schedules a RefreshTask after 3000 ms; on
 * failure, unless locked, it schedules one as well and toggles between two focus modes every
 * second failure. setMeteringAreas writes focus and metering areas, then calls setFlash(false).
 * focus() sets locked, which blocks new cycles and rescheduling until lockExposure() clears it.
 */
package camera;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import focus.AutofocusListener;
import log.Logger;
import strings.StringTable;

public final class AutoFocusController implements CameraController
{

  protected Camera                          camera         = null;
  protected volatile boolean                focusing;
  protected volatile boolean                focused        = false;
  protected Timer                           resetTimer     = null;
  private AutofocusListener                 listener;
  private volatile boolean                  locked         = false;
  /**
   * Failed cycles since the last success, reset to 0 on success; drives the mode toggle and the
   * single failure report.
   */
  private int                               focusAttempts  = 0;
  private Rect[]                            focusAreas     = null;
  /**
   * Cycles started minus cycles finished: raised in setFlash, lowered in the callback and in
   * startPreview, and only logged.
   */
  private volatile int                      focusCount     = 0;
  private DeviceProfiles                    settings;

  /**
   * The FrameSink is kept as the autofocus listener; an unloaded DeviceProfiles is rejected with
   * IllegalArgumentException.
   */
  public AutoFocusController(final FrameSink listener, final DeviceProfiles settings)
  {
    this.listener = listener;
    this.settings = settings;

    if (!settings.isLoaded())
    {
      throw new IllegalArgumentException(StringTable.get(22101));
    }
    
  }

  @Override
  public final boolean isRunning()
  {
    return true;
  }

  @Override
  public final void startPreview() {
	    // Cancels an autofocus cycle in progress and books it as finished here, clearing focusing
	    // so setFlash can start another.
	    if (camera != null && focusing)
	    {
	      try
	      {
	        camera.cancelAutoFocus();
	      } catch (RuntimeException e)
	      {
	        Logger.warnException(this, e, StringTable.get(22102));
	      }

	      focusing = false;
	      focusCount--;
	      
	    }
  }
  
  @Override
  public final boolean isPaused() {
	    return false;
	  }

  @Override
  public final boolean isReady()
  {
    return focused;
  }

  @Override
  public final void dispose()
  {
    camera = null;
    if (resetTimer != null) resetTimer.cancel();
    resetTimer = null;
    listener = null;
    focusAreas = null;
    settings = null;
  }

  @Override
  public final void stopPreview()
  {
    setFlash(false);
  }

  @Override
  public final void focus()
  {
    // While locked, setFlash returns at once and a failed cycle schedules no RefreshTask.
    locked = true;
    focused = false;
  }

  @Override
  public final void cancelFocus()
  {
    Logger.info(this, StringTable.get(22103));
    focused = false;
    if (resetTimer != null) resetTimer.cancel();
    resetTimer = null;
  }

  @Override
  public final void lockExposure()
  {
    locked = false;
  }

  @Override
  public final boolean isFlashOn()
  {
    return focusing;
  }

  @Override
  public final void setMeteringAreas(final Rect[] areas)
  {
    if (camera != null)
    {
      ArrayList<Camera.Area> meteringAreaList = null;
      Camera.Parameters params;
      try
      {
        params = camera.getParameters();
      } catch (RuntimeException e)
      {
        Logger.warnException(this, e, StringTable.get(22107));
        return;
      }

      // Null clears the metering areas; the focus list then stays null, so focus areas are cleared
      // too.
      if (areas == null) params.setMeteringAreas(null);
      else
      {
        meteringAreaList = new ArrayList<Camera.Area>();

        // Each list is capped by the camera's own limit: with 3 areas, 1 focus area and 2 metering
        // areas allowed, the lists hold 1 and 2 entries. Weight 1000 is the largest Camera.Area
        // accepts.
        for (int i = 0; i < params.getMaxNumFocusAreas()
                          && i < areas.length; i++)
        {
          Logger.verbose(this, StringTable.get(22104), areas[i]);
          meteringAreaList.add(new Camera.Area(areas[i], 1000));
        }

        ArrayList<Camera.Area> meteringList = new ArrayList<Camera.Area>();
        for (int i = 0; i < params.getMaxNumMeteringAreas()
                          && i < areas.length; i++)
        {
          Logger.verbose(this, StringTable.get(22105), areas[i]);
          meteringList.add(new Camera.Area(areas[i], 1000));
        }
        params.setMeteringAreas(meteringList);
      }

      params.setFocusAreas(meteringAreaList);

      try
      {
        camera.setParameters(params);
        // focusAreas changes only after the camera accepts the parameters. Focus state is then
        // dropped, so setFlash(false) can start a new cycle.
        focusAreas = areas;
        cancelFocus();

        setFlash(false);
      } catch (RuntimeException e)
      {
        Logger.error(this, StringTable.get(22106));
      }
    } else Logger.warn(this, StringTable.get(22108));
  }

  @Override
  public final void setCamera(final Camera camera)
  {
    this.camera = camera;
    focusing = false;
    if (resetTimer != null)
    {
      resetTimer.cancel();
      resetTimer = null;
    }
  }

  private final Camera.AutoFocusCallback autoFocusCallback =
      new Camera.AutoFocusCallback() {

        @Override
        public final void onAutoFocus(final boolean success, final Camera camera)
        {
          if (listener != null) listener.onAutofocusStopped(focusAreas);
          focusing = false;
          focusCount--;
          Logger.debug(AutoFocusController.this, StringTable.get(21085), success, focusCount);

          boolean setFocusStatus = success;
          final DeviceProfiles profiles = settings;
          // Profiles that ignore the result turn every completed cycle into a success.
          if (profiles != null && profiles.isAutofocusResultIgnored())
          {
            Logger.debug(AutoFocusController.this, StringTable.get(21086));
            setFocusStatus = true;
          }

          focused = setFocusStatus;
          boolean resetRequired = setFocusStatus;
          boolean rescheduleRequired = true;

          // On success the attempt count restarts and a RefreshTask runs after 3000 ms on a fresh
          // Timer, cancelling any earlier one.
          if (resetRequired)
          {
            if (resetTimer != null) resetTimer.cancel();
            resetTimer = new Timer();
            resetTimer.schedule(new RefreshTask(AutoFocusController.this), 3000L);
            Logger.info(AutoFocusController.this, StringTable.get(21087));
            focusAttempts = 0;
            rescheduleRequired = false;
          } else if (!locked)
          {
            focusAttempts++;

            // Even attempts swap the focus mode between the two table-read modes, so attempts 2
            // and 4 switch and 1 and 3 keep it. A failure to read parameters breaks out of this
            // block only, so the failure report and rescheduling still happen.
            modeSwitch:
            if (focusAttempts % 2 == 0)
            {
              final Camera camera2 = AutoFocusController.this.camera;
              if (camera2 != null)
              {
                Camera.Parameters parameters;
                try
                {
                  parameters = camera2.getParameters();

                } catch (RuntimeException e)
                {
                  Logger.warnException(this, e, StringTable.get(21090));
                  break modeSwitch;
                }
                String mode = parameters.getFocusMode();

                final String modeA = StringTable.get(21088);
                final String modeB = StringTable.get(21089);

                if (modeA.equals(mode)) applyFocusMode(modeB);
                else if (modeB.equals(mode)) applyFocusMode(modeA);
              }
            }

            // The listener hears of failure once, when the count reaches exactly 4. Later failures
            // keep rescheduling until a success resets the count.
            if (focusAttempts == 4 && listener != null) listener
                .onAutofocusFailed();
          } else rescheduleRequired = false;

          if (rescheduleRequired)
          {
            if (resetTimer != null) resetTimer.cancel();
            resetTimer = new Timer();
            resetTimer.schedule(new RefreshTask(AutoFocusController.this), 3000L);
            Logger.info(AutoFocusController.this, StringTable.get(21087));
          }
        }

        private void applyFocusMode(final String mode)
        {
          final Camera camera = AutoFocusController.this.camera;
          if (camera == null) return;
          Camera.Parameters params;
          try
          {
            params = camera.getParameters();
          } catch (RuntimeException e)
          {
            Logger.warnException(this, e, StringTable.get(21084));
            return;
          }
          List<String> modes = params.getSupportedFocusModes();
          String existing = params.getFocusMode();
          // Only a mode the camera lists as supported, and different from the current one, is
          // written.
          if (modes != null && modes.contains(mode) &&
              !mode.equals(existing))
          {
            params.setFocusMode(mode);
            Logger.verbose(AutoFocusController.this, StringTable.get(21082), mode);

            try
            {
              AutoFocusController.this.camera.setParameters(params);
            } catch (RuntimeException e)
            {
              Logger.errorException(AutoFocusController.this, e, StringTable.get(21083));
            }
          }
        }
      };

  @Override
  public final void setFlash(final boolean auto)
  {
    if (camera == null || autoFocusCallback == null || locked) return;
    // With auto false a cycle starts only when focus is not yet held; true forces a refocus.
    if (focused && !auto) return;

    // One cycle at a time: a request while focusing is dropped, not queued.
    if (focusing)
    {
      Logger.info(this, StringTable.get(22109));
      return;
    }

    try
    {
      focusing = true;
      if (resetTimer != null)
      {
        resetTimer.cancel();
        resetTimer = null;
      }
      Logger.verbose(this, StringTable.get(22110));
      focusCount++;
      Logger.debug(this, StringTable.get(22111), focusCount);
      if (listener != null) listener.onAutofocusStarted(focusAreas);
      camera.autoFocus(autoFocusCallback);
      Logger.verbose(this, StringTable.get(22112));
    } catch (RuntimeException e)
    {
      Logger.warnException(this, e, StringTable.get(22113));
      // If autoFocus throws, the callback is run by hand as a failure, so focusing, focusCount and
      // the retry logic behave as for a failed cycle.
      autoFocusCallback.onAutoFocus(false, camera);
    }

  }
}
