package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingInfoBinding extends ViewDataBinding {
  @NonNull
  public final View a;

  @NonNull
  public final View c;

  @NonNull
  public final View f;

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
  public final View n;

  @NonNull
  public final View o;

  @NonNull
  public final View p;

  @NonNull
  public final TextView q;

  @NonNull
  public final View r;

  @NonNull
  public final TextView s;

  @NonNull
  public final View t;

  @NonNull
  public final TextView u;

  @NonNull
  public final View v;

  @NonNull
  public final View w;

  @NonNull
  public final View y;

  @NonNull
  public final TextView z;

  protected MainFragAllSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View a, View c, View f, View g, View h, View i, View j, View k, View l, View n, View o, View p, TextView q, View r, TextView s, View t, TextView u, View v, View w, View y, TextView z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.y = y;
    this.z = z;
  }
}
