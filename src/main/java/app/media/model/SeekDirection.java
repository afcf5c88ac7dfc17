/*
 * Two seek directions, forward and backward, with no attached behaviour.
 */
package app.media.model;

public enum SeekDirection {

    Forward,
    Backward,
}
