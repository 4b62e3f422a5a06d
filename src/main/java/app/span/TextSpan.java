/*
 * Immutable closed interval of text positions.
 */
package app.span;

/**
 * A stretch of text from start to end, both inclusive.
 */
public class TextSpan {

    private final int start;
    private final int end;

    public TextSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * Counts both ends: 3:5 has size 3.
     */
    public int size() {
        return end - start + 1;
    }

    public boolean overlaps(TextSpan other) {
        // Touching ends count as overlap, since both ends are inclusive: 2:4 and 4:6 overlap, 2:3
        // and 4:6 do not.
        return start <= other.end && end >= other.start;
    }

    @Override
    public String toString() {
        return start + ":" + end;
    }
}
