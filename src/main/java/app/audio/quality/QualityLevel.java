/*
 * Four quality levels, declared in the order ExtraLow, Low, Mid, High, which ordinal() follows.
 */
package app.audio.quality;

public enum QualityLevel {
	ExtraLow,
	Low,
	Mid,
	High,
}
