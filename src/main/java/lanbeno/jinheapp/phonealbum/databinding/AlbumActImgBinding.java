package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AlbumActImgBinding extends ViewDataBinding {
  @NonNull
  public final View imageCountText;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final View shareImage;

  protected AlbumActImgBinding(Object _bindingComponent, View _root, int _localFieldCount, View imageCountText, RecyclerView imageList, View shareImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCountText = imageCountText;
    this.imageList = imageList;
    this.shareImage = shareImage;
  }
}
