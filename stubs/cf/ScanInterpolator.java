// Stand-in for Microblink's scan-line interpolator: eases the line in and out along its sweep.
package cf;

import android.view.animation.Interpolator;

public class ScanInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
    }
}
