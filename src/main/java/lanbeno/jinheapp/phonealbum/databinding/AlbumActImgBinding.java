/*
 * Base binding of the image album screen, holding its count text, image list and share icon as
 * public final fields set once in the constructor.
 */
package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AlbumActImgBinding extends ViewDataBinding {
  @NonNull
  public final TextView imageCountText;

  @NonNull
  public final RecyclerView imageList;

  /**
   * Filled from the view with id iv_image_share.
   */
  @NonNull
  public final ImageView shareImage;

  protected AlbumActImgBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView imageCountText, RecyclerView imageList, ImageView shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCountText = imageCountText;
    this.imageList = imageList;
    this.shareImage = shareImage;
  }
}
