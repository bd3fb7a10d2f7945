// Stands in for Room's RxJava 2 support (androidx.room:room-rxjava2, not served here): what Room's
// generated DAO code calls for a query that returns an RxJava 2 Single.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
