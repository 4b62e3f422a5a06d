/*
 * Lets a subscriber ask for n more items with request or stop delivery with cancel.
 */
package app.reactive;

public interface Subscription {

    void cancel();
    void request(long n);
}
