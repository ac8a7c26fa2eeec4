/*
 * Callback that customises each TextView after the factory centres it.
 */
package app.ui2;

import android.widget.TextView;

public interface TextViewInitializer
{
  void initialize(TextView textView);
}
