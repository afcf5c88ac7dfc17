package animation;

import java.util.ArrayList;
import java.util.List;

import app.media.model.SeekDirection;
import app.media.model.TransportCommand;
import logging.ErrorLogger;
import overlays.OverlayChange;
import recorder.BaseRecorderView;
import states.PlayState;
import states.StopState;
import transitions.PreviousTrackTransition;
import transitions.TrackTransition;
import winding.ForwardWindState;
import winding.RewindState;

/**
 * The recorder view's pipeline. Each frame it applies the posted overlay changes, steps the running
 * animations and sets the deck state from the view's transport command; a running track
 * transition winds the reels for its duration.
 */
public final class AnimationPipelineImpl extends DefaultAnimationPipeline {
    public final BaseRecorderView view;
    public final ChangeQueue queue = new ChangeQueue();
    public final Animator animator = new Animator();

    public AnimationPipelineImpl(BaseRecorderView view) {
        this.view = view;
        states.set(new StopState());
    }

    /** Overlay changes posted from any thread, applied on the next frame. */
    public final class ChangeQueue {
        public final List<OverlayChange> pending = new ArrayList<OverlayChange>();

        public void post(OverlayChange change) {
            synchronized (pending) {
                pending.add(change);
            }
            view.postInvalidate();
        }
    }

    public final class Animator {
        public final List<Animation> animations = new AnimationList();

        public void enqueue(Animation animation) {
            animations.add(animation);
            view.setAnimating(true);
        }
    }

    @Override
    public void onFrame() {
        try {
            List<OverlayChange> changes;
            synchronized (queue.pending) {
                changes = new ArrayList<OverlayChange>(queue.pending);
                queue.pending.clear();
            }
            for (OverlayChange change : changes) {
                change.apply();
            }
            TrackTransition transition = null;
            for (int i = animator.animations.size() - 1; i >= 0; i--) {
                Animation animation = animator.animations.get(i);
                if (!animation.step()) {
                    animator.animations.remove(i);
                } else if (animation instanceof TrackTransition) {
                    transition = (TrackTransition) animation;
                }
            }
            if (transition != null) {
                states.set(transition instanceof PreviousTrackTransition ? new RewindState() : new ForwardWindState());
            } else if (view.command == TransportCommand.Play) {
                states.set(new PlayState());
            } else if (view.command == TransportCommand.Rewind) {
                states.set(view.direction == SeekDirection.Backward ? new RewindState() : new ForwardWindState());
            } else {
                states.set(new StopState());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** The running track transition's wind, else the view's own command. */
    public TransportCommand getCommand() {
        return isTransitionRunning() ? TransportCommand.Rewind : view.command;
    }

    public SeekDirection getDirection() {
        for (Animation animation : animator.animations) {
            if (animation instanceof TrackTransition) {
                return animation instanceof PreviousTrackTransition ? SeekDirection.Backward : SeekDirection.Forward;
            }
        }
        return view.direction;
    }

    public boolean isTransitionRunning() {
        return ((AnimationList) animator.animations).containsType(TrackTransition.class);
    }
}
