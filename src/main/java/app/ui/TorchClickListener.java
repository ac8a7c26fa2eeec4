/*
 * Click handler that asks the owning TorchToggle to switch the torch to the opposite of its
 * current state.
 */
package app.ui;

import android.view.View;

class TorchClickListener implements View.OnClickListener {

   final TorchToggle owner;

   TorchClickListener(TorchToggle owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      owner.setTorch(!owner.torchOn);
   }
}
