package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MasterFragMyBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View i;

  @NonNull
  public final View j;

  @NonNull
  public final View k;

  @NonNull
  public final View l;

  @NonNull
  public final RecyclerView o;

  @NonNull
  public final CheckBox p;

  @NonNull
  public final View r;

  @NonNull
  public final TextView s;

  @NonNull
  public final View t;

  @NonNull
  public final View u;

  @NonNull
  public final TextView v;

  @NonNull
  public final View x;

  @NonNull
  public final View z;

  protected MasterFragMyBinding(Object _bindingComponent, View _root, int _localFieldCount, View a, View g, View h, View i, View j, View k, View l, RecyclerView o, CheckBox p, View r, TextView s, View t, View u, TextView v, View x, View z) {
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
