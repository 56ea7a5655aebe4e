/*
 * Two-argument function type; callers here return Empty when nothing results.
 */
package callback;

public interface BiCallback<T1, T2, R> {
    R invoke(T1 first, T2 second);
}
