package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AlbumActAlbumBinding extends ViewDataBinding {
  @NonNull
  public final View btnEdit;

  @NonNull
  public final View btnRefresh;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final View ivBack;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final View layoutEdit;

  @NonNull
  public final View viewIndicator;

  @NonNull
  public final RecyclerView viewPager;

  protected AlbumActAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnEdit, View btnRefresh, CheckBox cbSelectAll, View ivBack, ImageView ivCloud, ImageView ivPicture, ImageView ivSd, ImageView ivVideo, View layoutEdit, View viewIndicator, RecyclerView viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    this.btnRefresh = btnRefresh;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.ivCloud = ivCloud;
    this.ivPicture = ivPicture;
    this.ivSd = ivSd;
    this.ivVideo = ivVideo;
    this.layoutEdit = layoutEdit;
    this.viewIndicator = viewIndicator;
    this.viewPager = viewPager;
  }
}
