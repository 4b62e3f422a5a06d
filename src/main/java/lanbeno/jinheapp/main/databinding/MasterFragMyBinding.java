/*
 * Holds sixteen views of one layout as public final fields on a ViewDataBinding. Their types are
 * plain View, ImageView, TextView, RecyclerView and SwitchCompat. A subclass locates the views,
 * and the constructor only stores them after forwarding the binding arguments.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MasterFragMyBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final ImageView g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  @NonNull
  public final TextView j;

  @NonNull
  public final View k;

  @NonNull
  public final TextView l;

  @NonNull
  public final RecyclerView o;

  @NonNull
  public final SwitchCompat p;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView x;

  @NonNull
  public final View z;

  /**
   * Many parameters share a type, so argument order alone decides which field gets which view;
   * passing views in another order compiles and swaps fields without notice.
   */
  protected MasterFragMyBinding(Object _bindingComponent, View _root, int _localFieldCount, View a, ImageView g, View h, View i, TextView j, View k, TextView l, RecyclerView o, SwitchCompat p, TextView r, TextView s, TextView t, TextView u, TextView v, TextView x, View z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.o = o;
    this.p = p;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.x = x;
    this.z = z;
  }
}
