/* Stand-in for CameraX's PreviewView (not served): a plain frame that takes the preview it is given. */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.q1_2;

public class PreviewView extends FrameLayout {
  private q1_2 preview;

  public PreviewView(Context context) { super(context); }

  public PreviewView(Context context, AttributeSet attrs) { super(context, attrs); }

  /** The preview currently shown, or null. */
  public q1_2 getPreview() { return preview; }

  public q1_2.SurfaceProvider getSurfaceProvider() {
    return new q1_2.SurfaceProvider() {
      @Override
      public void onSurfaceRequested(q1_2 request) {
        preview = request;
      }
    };
  }
}
