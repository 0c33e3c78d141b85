/*
 * Kotlin function type that takes four arguments and returns one result.
 */
package unnamed;

import kotlin.Function;

public interface QuadFunction<T1, T2, T3, T4, R> extends Function<R> {
    R invoke(T1 t1, T2 t2, T3 t3, T4 t4);
}
