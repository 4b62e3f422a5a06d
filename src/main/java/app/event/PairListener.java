/*
 * Single-method callback receiving two ints, a type and a result.
 */
package app.event;

public interface PairListener {
    void onPair(int type, int result);
}
