package animation;

/**
 * The animation side of a recorder view: the view calls onFrame before it draws a frame.
 */
public interface AnimationPipeline {
    void onFrame();
}
