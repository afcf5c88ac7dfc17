package app.impression;

/**
 * The object the share dialog gets its cards from; it renders them as an
 * app.render.ImpressionRenderer.
 */
public interface ImpressionSource {
}
