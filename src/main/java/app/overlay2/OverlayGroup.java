/*
 * Adds no members to Disposable; PageOverlay implements it.
 */
package app.overlay2;

import player.api.Disposable;

public interface OverlayGroup extends Disposable {
}
