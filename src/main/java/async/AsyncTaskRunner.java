package async;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Observable;

/**
 * Runs a piece of work as an RxJava Observable: the callers choose its schedulers with
 * subscribeOn/observeOn and take its result in subscribe.
 */
public class AsyncTaskRunner {
    public static <T> Observable<T> fromCallable(Callable<? extends T> task) {
        return Observable.fromCallable(task);
    }

    public static <T> Observable<T> run(Callable<? extends T> task) {
        return Observable.fromCallable(task);
    }

    public static <T> Observable<T> supply(Callable<? extends T> task) {
        return Observable.fromCallable(task);
    }
}
