/*
 * Extends LinearSnapHelper and overrides three of its hooks: attaching to a RecyclerView, finding
 * the view to snap to, and computing the remaining snap distance. The RecyclerView calls this
 * class's versions of these steps instead of the inherited ones.
 */
package lanbeno.jinheapp.main.ui.allsetting.snaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravitySnapHelper extends LinearSnapHelper {

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        throw null;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        throw null;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        throw null;
    }
}
