/*
 * When run, starts the owner's previewView if the owner holds one at that moment.
 */
package camera;

final class ResetTask implements Runnable
{
  final CameraController3 owner;

  ResetTask(final CameraController3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    MotionDetector preview = owner.previewView;
    if (preview != null) preview.start();
  }
}
