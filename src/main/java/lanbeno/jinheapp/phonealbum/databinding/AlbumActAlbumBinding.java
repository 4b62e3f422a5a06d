/*
 * Base binding of the album screen: eleven views of the layout, each a public final field set once
 * by the constructor from the views the subclass finds.
 */
package lanbeno.jinheapp.phonealbum.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class AlbumActAlbumBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewIndicator;

  /**
   * The androidx ViewPager, not ViewPager2.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The parameters after the first three run in the same order as the subclass's bindings slots 1
   * to 11, so adding or moving a view means changing both lists together.
   */
  protected AlbumActAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnEdit, TextView btnRefresh, CheckBox cbSelectAll, ImageView ivBack, ImageView ivCloud, ImageView ivPicture, ImageView ivSd, ImageView ivVideo, LinearLayout layoutEdit, View viewIndicator, ViewPager viewPager) {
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
