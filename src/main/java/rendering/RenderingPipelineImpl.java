package rendering;

/**
 * The drawing side of a recorder view (app.overlay2.TapeRecorderRenderer): resume makes it take
 * part in drawing again after it was disposed, e.g. when playback starts after the page stopped.
 */
public interface RenderingPipelineImpl {
    void resume();
}
