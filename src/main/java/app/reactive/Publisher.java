/*
 * Source of T values that delivers them to subscribers registered through subscribe, in the
 * Reactive Streams style.
 */
package app.reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> subscriber);
}
