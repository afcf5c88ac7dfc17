/*
 * Drives a recorder view frame by frame. Other threads post OverlayChange objects to queue, and
 * onFrame drains them, steps the animations and drops finished ones. It then picks the deck state
 * and the held key: a running track transition comes first, then Play, then Rewind by the view's
 * direction, and anything else stops the deck. Key phases live in ButtonState objects in
 * options.h, and KeyMoment animations override them for a moment. getCommand, getDirection and
 * isTransitionRunning report the effective motion.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import app.media.model.SeekDirection;
import app.media.model.TransportCommand;
import button.ButtonState;
import button.FastForwardButton;
import button.ForwardLoopButton;
import button.PlayButton;
import button.RewindButton;
import button.RewindLoopButton;
import button.StopButton;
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
 * transition winds the reels for its duration. The deck's keys follow: the held key goes down
 * half-pressed for a moment and then holds, and Stop is pressed for a moment when the deck stops.
 */
public final class AnimationPipelineImpl extends DefaultAnimationPipeline {
    public final BaseRecorderView view;
    public final ChangeQueue queue = new ChangeQueue();
    public final Animator animator = new Animator();
    private static final Class<?>[] KEYS = { StopButton.class, PlayButton.class, RewindButton.class,
            FastForwardButton.class, RewindLoopButton.class, ForwardLoopButton.class };
    /**
     * The key held after the last frame, null when stopped; starting at null means a deck that
     * begins stopped shows no Stop moment.
     */
    private Class<?> heldKey;

    public AnimationPipelineImpl(BaseRecorderView view) {
        this.view = view;
        // Starts in the stopped state so a state is set before the first frame.
        states.set(new StopState());
        for (Class<?> key : KEYS) {
            // Every key gets its ButtonState here because onFrame casts and writes each one
            // without a null check.
            options.h.put(key, new ButtonState());
        }
    }

    /** Overlay changes posted from any thread, applied on the next frame. */
    public final class ChangeQueue {
        public final List<OverlayChange> pending = new ArrayList<OverlayChange>();

        public void post(OverlayChange change) {
            synchronized (pending) {
                pending.add(change);
            }
            // postInvalidate may be called off the UI thread; the redraw it asks for runs onFrame,
            // which applies the change.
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
                // The list is copied and cleared under its lock and applied outside it, so posting
                // threads wait only for the copy; a change posted during apply waits for the next
                // frame.
                changes = new ArrayList<OverlayChange>(queue.pending);
                queue.pending.clear();
            }
            for (OverlayChange change : changes) {
                change.apply();
            }
            TrackTransition transition = null;
            // Walking backwards lets remove(i) drop finished animations without skipping one. If
            // several transitions run, the earliest in the list wins because it is seen last.
            for (int i = animator.animations.size() - 1; i >= 0; i--) {
                Animation animation = animator.animations.get(i);
                // step starts an animation's clock on its first call, so a KeyMoment added below
                // counts its duration from the next frame.
                if (!animation.step()) {
                    animator.animations.remove(i);
                } else if (animation instanceof TrackTransition) {
                    transition = (TrackTransition) animation;
                }
            }
            Class<?> key = null;
            if (transition != null) {
                boolean back = transition instanceof PreviousTrackTransition;
                states.set(back ? new RewindState() : new ForwardWindState());
                key = back ? RewindLoopButton.class : ForwardLoopButton.class;
            } else if (view.command == TransportCommand.Play) {
                states.set(new PlayState());
                key = PlayButton.class;
            } else if (view.command == TransportCommand.Rewind) {
                boolean back = view.direction == SeekDirection.Backward;
                states.set(back ? new RewindState() : new ForwardWindState());
                key = back ? RewindButton.class : FastForwardButton.class;
            } else {
                states.set(new StopState());
            }
            // Only a change of key starts a moment. A new key shows half-pressed for 150 ms, and
            // going to no key shows Stop pressed for 300 ms. For example, going from Play to
            // stopped adds a 300 ms Stop moment and sets heldKey to null.
            if (key != heldKey) {
                animator.animations.add(key != null ? new KeyMoment(key, ButtonState.Phase.SemiPressed, 150)
                        : new KeyMoment(StopButton.class, ButtonState.Phase.Pressed, 300));
                heldKey = key;
            }
            // Each key first takes Triggered if it is held, else Released; any KeyMoment for that
            // key then overrides this, and the last one in the list wins.
            for (Class<?> button : KEYS) {
                ButtonState state = (ButtonState) options.h.get(button);
                state.phase = button == key ? ButtonState.Phase.Triggered : ButtonState.Phase.Released;
                for (Animation animation : animator.animations) {
                    if (animation instanceof KeyMoment && ((KeyMoment) animation).key == button) {
                        state.phase = ((KeyMoment) animation).phase;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** A key's phase for a moment: half-pressed on its way down, or Stop pressed as the deck stops. */
    public static final class KeyMoment extends Animation {
        public final Class<?> key;
        public final ButtonState.Phase phase;

        public KeyMoment(Class<?> key, ButtonState.Phase phase, long durationMs) {
            super(durationMs);
            this.key = key;
            this.phase = phase;
        }
    }

    /** The running track transition's wind, else the view's own command. */
    public TransportCommand getCommand() {
        // A running transition reports Rewind, the wind command, and getDirection gives which way
        // it winds.
        return isTransitionRunning() ? TransportCommand.Rewind : view.command;
    }

    public SeekDirection getDirection() {
        // The first transition in list order decides the direction: Backward for a previous-track
        // transition, Forward otherwise.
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
