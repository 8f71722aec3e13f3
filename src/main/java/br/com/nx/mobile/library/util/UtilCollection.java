package br.com.nx.mobile.library.util;

public final class UtilCollection {

    private UtilCollection() {

    }

    /**
     * True when any element passes the predicate; a null or empty array gives false.
     */
    public static <T> boolean has(T[] valores, Predicate<T> predicate) {
        if (valores == null) {
            return false;
        }
        for (T valor : valores) {
            if (predicate.test(valor)) {
                return true;
            }
        }
        return false;
    }

    public interface Predicate<T> {
        boolean test(T t);
    }
}
