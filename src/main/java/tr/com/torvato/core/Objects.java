package tr.com.torvato.core;

/**
 * Null checks used by the tree classes.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean isNull(Object object) {
        return java.util.Objects.isNull(object);
    }

    public static boolean nonNull(Object object) {
        return java.util.Objects.nonNull(object);
    }

}
