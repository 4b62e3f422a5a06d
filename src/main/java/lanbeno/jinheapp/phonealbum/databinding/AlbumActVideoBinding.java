package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AlbumActVideoBinding extends ViewDataBinding {
  @NonNull
  public final View shareImage;

  @NonNull
  public final View videoCountText;

  @NonNull
  public final RecyclerView videoList;

  protected AlbumActVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, View shareImage, View videoCountText, RecyclerView videoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareImage = shareImage;
    this.videoCountText = videoCountText;
    this.videoList = videoList;
  }
}
