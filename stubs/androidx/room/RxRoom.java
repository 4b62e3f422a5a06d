// Stand-in for room-rxjava2's RxRoom (androidx.room:room-rxjava2 2.6.1 is not served; 2.0.0 lacks
// createSingle): the Single that the generated DAO queries return.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /**
     * A null result (no row) fails the Single with EmptyResultSetException, as Room's does.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
