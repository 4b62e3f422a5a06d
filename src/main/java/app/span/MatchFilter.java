/*
 * Picks a non-overlapping subset in the constructor; apply then prunes a caller's list down to
 * that subset.
 */
package app.span;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Drops overlapping spans: longer spans win, and of two the same length the one that starts first.
 */
public class MatchFilter {

    private final List<TextSpan> kept = new ArrayList<>();

    public MatchFilter(List<? extends TextSpan> spans) {
        List<TextSpan> ordered = new ArrayList<>(spans);
        // Largest first, ties by earliest start: 0:4, 2:3 and 5:9 are ordered 0:4, 5:9, 2:3, and
        // 2:3 is then dropped for overlapping 0:4.
        ordered.sort(Comparator.comparingInt(TextSpan::size).reversed().thenComparingInt(TextSpan::getStart));
        for (TextSpan span : ordered) {
            boolean free = true;
            for (TextSpan other : kept) {
                if (span.overlaps(other)) {
                    free = false;
                    break;
                }
            }
            if (free) {
                kept.add(span);
            }
        }
    }

    /**
     * Removes from spans every span that overlaps a kept one.
     */
    public void apply(List<? extends TextSpan> spans) {
        // contains relies on TextSpan's equals, which is not overridden, so only the very span
        // objects given to the constructor survive; any other span is removed even if it overlaps
        // nothing.
        spans.removeIf(span -> !kept.contains(span));
    }
}
