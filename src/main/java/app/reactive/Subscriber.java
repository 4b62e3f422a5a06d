/*
 * Consumer side: onSubscribe hands over the subscription, onNext delivers items, and onError or
 * onComplete signal the end.
 */
package app.reactive;

public interface Subscriber<T> {

    void onSubscribe(Subscription s);
    void onNext(T t);
    void onError(Throwable t);
    void onComplete();
}
