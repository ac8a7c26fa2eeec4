package camera;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import log.Logger;
import strings.StringTable;

/**
 * Only logs capture-session state changes under the CameraController2 tag. Each override of a
 * non-abstract callback calls super first. It requires API 21, where camera2 exists.
 */
@TargetApi(21)
class CameraSessionStateLogger extends CameraCaptureSession.StateCallback
{
  @Override
  public void onConfigured(final CameraCaptureSession session)
  {
  }

  @Override
  public void onConfigureFailed(final CameraCaptureSession session)
  {
  }

  @Override
  public final void onActive(final CameraCaptureSession session)
  {
    super.onActive(session);
    Logger.verbose(CameraController2.class, StringTable.get(22209));
  }

  @Override
  public final void onClosed(final CameraCaptureSession session)
  {
    super.onClosed(session);
    Logger.verbose(CameraController2.class, StringTable.get(22210));
  }

  @Override
  public final void onReady(final CameraCaptureSession session)
  {
    super.onReady(session);
    Logger.verbose(CameraController2.class, StringTable.get(22211));
  }
}
