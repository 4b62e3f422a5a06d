/*
 * Maps this module's four album layouts to their binding classes for the data binding framework.
 * getDataBinder turns a layout resource id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected layout tag, and
 * constructs the matching binding. getLayoutId does the reverse, from tag to resource id.
 * collectDependencies returns the mappers of the libraries this module builds on, so lookups for
 * their layouts can be served there.
 */
package lanbeno.jinheapp.phonealbum;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanbeno.jinheapp.phonealbum.databinding.AlbumActAlbumBindingImpl;
import lanbeno.jinheapp.phonealbum.databinding.AlbumActImgBindingImpl;
import lanbeno.jinheapp.phonealbum.databinding.AlbumActVideoBindingImpl;
import lanbeno.jinheapp.phonealbum.databinding.AlbumFragAlbumBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ALBUMACTALBUM = 1;

  private static final int LAYOUT_ALBUMACTIMG = 2;

  private static final int LAYOUT_ALBUMACTVIDEO = 3;

  private static final int LAYOUT_ALBUMFRAGALBUM = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_act_album, LAYOUT_ALBUMACTALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_act_img, LAYOUT_ALBUMACTIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_act_video, LAYOUT_ALBUMACTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_frag_album, LAYOUT_ALBUMFRAGALBUM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that was never put in the table yields 0, skips the switch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout and its variant. A null tag is a RuntimeException, while a tag
      // naming the wrong layout throws IllegalArgumentException in the matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALBUMACTALBUM: {
          if ("layout/album_act_album_0".equals(tag)) {
            return new AlbumActAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_act_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMACTIMG: {
          if ("layout/album_act_img_0".equals(tag)) {
            return new AlbumActImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_act_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMACTVIDEO: {
          if ("layout/album_act_video_0".equals(tag)) {
            return new AlbumActVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_act_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMFRAGALBUM: {
          if ("layout/album_frag_album_0".equals(tag)) {
            return new AlbumFragAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_frag_album is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0, the same no-layout value that getDataBinder relies on.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, "_all", is registered; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new dalralia.jinhe.com.DataBinderMapperImpl());
    result.add(new dalralia.jinhe.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes: each table is filled when its class is first used, not when
   * DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/album_act_album_0", R.layout.album_act_album);
      sKeys.put("layout/album_act_img_0", R.layout.album_act_img);
      sKeys.put("layout/album_act_video_0", R.layout.album_act_video);
      sKeys.put("layout/album_frag_album_0", R.layout.album_frag_album);
    }
  }
}
