/*
 * Typed view handles for the web screen layout: a progress bar, a toolbar title, a right-hand text
 * view and a WebView, each assigned once by the constructor.
 */
package dalralia.jinhe.com.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ComActWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected ComActWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, TextView toolbarTitle, TextView tvRight, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.toolbarTitle = toolbarTitle;
    this.tvRight = tvRight;
    this.webView = webView;
  }
}
