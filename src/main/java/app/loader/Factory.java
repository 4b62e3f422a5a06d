/*
 * Produces new instances of T and can fail with reflection exceptions when an instance cannot be
 * built.
 */
package app.loader;

public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
