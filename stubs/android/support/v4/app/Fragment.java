// Stand-in for the support library's Fragment (com.android.support:support-v4, not served).
// ARouter's annotation processor looks this type up while it writes the route tables.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment with its lifecycle and views.
 */
public class Fragment {
}
