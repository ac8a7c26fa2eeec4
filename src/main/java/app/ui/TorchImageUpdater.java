/*
 * Posted to the image view's queue; shows the on or off drawable matching the owner's torchOn
 * flag, then requests a new layout.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class TorchImageUpdater implements Runnable {

	final TorchToggle owner;

	TorchImageUpdater(TorchToggle owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.torchOn) {
			owner.imageView.setImageDrawable(owner.onDrawable);
		} else {
			owner.imageView.setImageDrawable(owner.offDrawable);
		}
		owner.imageView.requestLayout();
	}
}
