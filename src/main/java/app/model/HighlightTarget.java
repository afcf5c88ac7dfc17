package app.model;

/**
 * Represents possible highlight targets.
 */
public enum HighlightTarget {
	/**
	 * Nothing is highlighted.
	 */
	None,
	/**
	 * The whole recorder is highlighted.
	 */
	Recorder,
	/**
	 * The left reel is highlighted.
	 */
	LeftReel,
	/**
	 * The right reel is highlighted.
	 */
	RightReel,
	/**
	 * The nab adapter is highlighted.
	 */
	NabAdapter,
	/**
	 * The VU-Permission message is highlighted.
	 */
	VUPermission,
	/**
	 * The Illegal copy message is highlighted.
	 */
	IllegalCopy,
}
