/*
 * One-argument function type; listeners here return Empty.INSTANCE instead of void.
 */
package callback;

public interface Callback<T, R> {
    R invoke(T value);
}
