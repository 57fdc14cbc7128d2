package com.zensavo.cookeat.utils;

/**
 * A predicate class used in method {@link CollectionUtil#find(java.util.Collection, Predicate)}.
 *
 * @param <T> the type of the predicate's element.
 */
public interface Predicate<T> {

    /**
     * Predicate's core.
     *
     * @param t element declared in class' generics.
     * @return the result of predicate.
     */
    boolean contains(T t);

}
