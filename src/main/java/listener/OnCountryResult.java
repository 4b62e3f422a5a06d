/*
 * Single callback taking an Object vararg, so callers and implementers must agree on each position
 * and type.
 */
package listener;

/**
 * Receives the chosen country: name, English name and dialling code.
 */
public interface OnCountryResult {
    void onResult(Object... result);
}
