package geometry;

/**
 * Receives a path built by AppUtils.buildPath.
 */
public interface PathTarget {
}
