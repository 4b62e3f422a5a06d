/*
 * Base binding of the video album screen, exposing its share icon, count text and video list as
 * public final fields assigned once in the constructor.
 */
package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AlbumActVideoBinding extends ViewDataBinding {
  /**
   * Comes from the view with id iv_video_share.
   */
  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView videoCountText;

  @NonNull
  public final RecyclerView videoList;

  protected AlbumActVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView shareImage, TextView videoCountText, RecyclerView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareImage = shareImage;
    this.videoCountText = videoCountText;
    this.videoList = videoList;
  }
}
