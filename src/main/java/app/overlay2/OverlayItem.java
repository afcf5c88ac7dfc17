/*
 * Adds no members to Disposable; it only gives a disposable type a name.
 */
package app.overlay2;

import player.api.Disposable;

public interface OverlayItem extends Disposable {
}
