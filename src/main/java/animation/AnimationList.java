/*
 * An ArrayList of animations that can tell whether any of them is an instance of a given class,
 * subclasses included.
 */
package animation;

import java.util.ArrayList;

/**
 * The animations an animator is running.
 */
public final class AnimationList extends ArrayList<Animation> {
    public boolean containsType(Class<?> type) {
        for (Animation animation : this) {
            if (type.isInstance(animation)) {
                return true;
            }
        }
        return false;
    }
}
