/*
 * Builds each TextView the switcher asks for: it centres the text, then hands the view to the
 * supplied initializer for further setup before returning it.
 */
package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextViewFactory implements ViewSwitcher.ViewFactory
{
  final Context context;
  final TextViewInitializer initializer;

  TextViewFactory(final Context context, final TextViewInitializer initializer)
  {
    this.context = context;
    this.initializer = initializer;
  }

  @Override
  public View makeView()
  {
    TextView view = new TextView(context);
    view.setGravity(Gravity.CENTER);
    initializer.initialize(view);
    return view;
  }

}
