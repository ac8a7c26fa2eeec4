/*
 * Runnable that restarts the owner's quadrilateral animation. It builds a ValueAnimator that
 * interpolates from owner.startQuad to owner.endQuad with QuadrilateralEvaluator over
 * owner.animationDuration, and passes frame updates and lifecycle events back to the owner.
 */
package camera;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import geometry2.QuadrilateralEvaluator;
import logging.Logger;
import strings.StringTable;

final class AnimationStarter implements Runnable {
    final QuadrilateralView owner;

    AnimationStarter(QuadrilateralView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Logger.verbose(this.owner, StringTable.get(18945));
        // Cancelling first stops two animators from driving the same view at once.
        if (this.owner.animator != null) {
            this.owner.animator.cancel();
        }
        this.owner.animator = ValueAnimator.ofObject(new QuadrilateralEvaluator(), this.owner.startQuad, this.owner.endQuad);
        this.owner.animator.setDuration(this.owner.animationDuration);
        this.owner.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.owner.animator.addUpdateListener(this.owner);
        this.owner.animator.addListener(this.owner.animatorListener);
        this.owner.animator.start();
    }
}
