/*
 * Drives a TextSwitcher and limits how often its text changes. setText shows the first text at
 * once and folds later changes into one update 1500 ms after the first of them, while
 * setTextImmediately queues an update right away. Both only store pendingText and post the shared
 * updateRunnable on the main looper. There applyUpdate hands the text to the switcher and hides
 * the switcher while the text is empty.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import java.util.concurrent.atomic.AtomicBoolean;

import res.SwitcherAnimations;

public class TextSwitchController
{

  private CharSequence currentText     = null;
  private CharSequence pendingText     = null;
  /**
   * Set while a delayed update is queued, so further changes inside the window only replace
   * pendingText instead of scheduling more runs.
   */
  private AtomicBoolean updatePending  = new AtomicBoolean(false);
  private boolean       enabled        = true;
  private Handler       handler        = new Handler(Looper.getMainLooper());
  private boolean       animated       = false;
  private boolean       unused         = false;
  private Animation     inAnimation;
  private Animation     outAnimation;
  private TextSwitcher  switcher;

  public TextSwitchController(final TextSwitcher switcher, final TextViewInitializer initializer)
  {
    this(switcher, initializer, SwitcherAnimations.textOut, SwitcherAnimations.textIn);
  }

  public TextSwitchController(final TextSwitcher switcher, final TextViewInitializer initializer,
                              final int outResourceId, final int inResourceId)
  {
    this.switcher = switcher;

    Context context = switcher.getContext();
    ViewSwitcher.ViewFactory factory = new TextViewFactory(context, initializer);
    switcher.setFactory(factory);

    outAnimation = AnimationUtils.loadAnimation(context, outResourceId);
    inAnimation = AnimationUtils.loadAnimation(context, inResourceId);

    // The in animation starts after the out animation plus 150 ms, so for a 300 ms out animation
    // the new text starts entering at 450 ms.
    if (!unused) inAnimation.setStartOffset(outAnimation.getDuration() + 150L);
  }

  public void setAnimated(final boolean animated)
  {
    this.animated = animated;

    if (animated)
    {
      switcher.setInAnimation(inAnimation);
      switcher.setOutAnimation(outAnimation);
    } else
    {
      switcher.setInAnimation(null);
      switcher.setOutAnimation(null);
    }
  }

  public void setTextImmediately(final CharSequence text)
  {
    if (!enabled) return;

    pendingText = text;
    handler.removeCallbacks(updateRunnable);
    handler.post(updateRunnable);
  }

  public void setText(final String text)
  {
    if (!enabled) return;

    CharSequence oldText = currentText;
    boolean firstEntry = (oldText == null);
    pendingText = text;
    // Example: setText("A") posts at once, and setText("B") schedules a run in 1500 ms. A
    // setText("C") before then fails the compareAndSet, so that single run shows C.
    if (firstEntry)
    {
      handler.removeCallbacks(updateRunnable);
      handler.post(updateRunnable);
    } else if (!text.equals(oldText) &&
               updatePending.compareAndSet(false, true))
    {
      handler.postDelayed(updateRunnable, 1500L);
    }
  }

  private Runnable updateRunnable = new Runnable() {

    @Override
    public void run()
    {

      applyUpdate(TextSwitchController.this);
    }
  };

  static void applyUpdate(final TextSwitchController controller)
  {

    if (!controller.pendingText.equals(controller.currentText))
    {
      // The first text goes in through setCurrentText, without animation. Later texts go through
      // setText, which animates only when setAnimated(true) has installed the animations.
      if (controller.currentText == null)
        controller.switcher.setCurrentText(controller.pendingText);
      else controller.switcher.setText(controller.pendingText);
      controller.currentText = controller.pendingText;
    }
    controller.updatePending.set(false);

    if (TextUtils.isEmpty(controller.currentText))
      controller.switcher.setVisibility(View.INVISIBLE);
    else controller.switcher.setVisibility(View.VISIBLE);
  }

}
