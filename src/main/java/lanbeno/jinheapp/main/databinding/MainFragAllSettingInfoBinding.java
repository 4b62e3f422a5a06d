/*
 * Holds final references to forty-one views of one layout, in three runs: twenty-one TextViews,
 * then eleven LinearLayouts, then nine TextViews. The constructor assigns them once from arguments
 * its subclass reads out of bindings slots 1 to 41, so the field order here is the slot order.
 */
package lanbeno.jinheapp.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MainFragAllSettingInfoBinding extends ViewDataBinding {
  /**
   * First run: slots 1 to 21 of the bindings array, all TextViews.
   */
  @NonNull
  public final TextView A;

  @NonNull
  public final TextView B;

  @NonNull
  public final TextView C;

  @NonNull
  public final TextView D;

  @NonNull
  public final TextView E;

  @NonNull
  public final TextView F;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView H;

  @NonNull
  public final TextView I;

  @NonNull
  public final TextView J;

  @NonNull
  public final TextView K;

  @NonNull
  public final TextView L;

  @NonNull
  public final TextView O;

  @NonNull
  public final TextView P;

  @NonNull
  public final TextView Q;

  @NonNull
  public final TextView S;

  @NonNull
  public final TextView U;

  @NonNull
  public final TextView X;

  @NonNull
  public final TextView Y;

  @NonNull
  public final TextView Z;

  /**
   * Slot 21, the last TextView of the first run; slot 22 starts the LinearLayouts.
   */
  @NonNull
  public final TextView a;

  /**
   * Second run: slots 22 to 32, all LinearLayouts.
   */
  @NonNull
  public final LinearLayout c;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final LinearLayout i;

  @NonNull
  public final LinearLayout j;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final LinearLayout p;

  /**
   * Third run: slots 33 to 41, all TextViews.
   */
  @NonNull
  public final TextView q;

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
  public final TextView w;

  @NonNull
  public final TextView y;

  /**
   * Slot 41, the last one; the subclass sizes its array at 42 so that it also holds the root in
   * slot 0.
   */
  @NonNull
  public final TextView z;

  /**
   * Position n among the view parameters receives bindings[n], the view that the subclass's
   * sViewsWithIds assigns to slot n. Swapping two parameters of the same type still compiles and
   * silently swaps their views.
   */
  protected MainFragAllSettingInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView A, TextView B, TextView C, TextView D, TextView E, TextView F, TextView G, TextView H, TextView I, TextView J, TextView K, TextView L, TextView O, TextView P, TextView Q, TextView S, TextView U, TextView X, TextView Y, TextView Z, TextView a, LinearLayout c, LinearLayout f, LinearLayout g, LinearLayout h, LinearLayout i, LinearLayout j, LinearLayout k, LinearLayout l, LinearLayout n, LinearLayout o, LinearLayout p, TextView q, TextView r, TextView s, TextView t, TextView u, TextView v, TextView w, TextView y, TextView z) {
    super(_bindingComponent, _root, _localFieldCount);
    this.A = A;
    this.B = B;
    this.C = C;
    this.D = D;
    this.E = E;
    this.F = F;
    this.G = G;
    this.H = H;
    this.I = I;
    this.J = J;
    this.K = K;
    this.L = L;
    this.O = O;
    this.P = P;
    this.Q = Q;
    this.S = S;
    this.U = U;
    this.X = X;
    this.Y = Y;
    this.Z = Z;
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
