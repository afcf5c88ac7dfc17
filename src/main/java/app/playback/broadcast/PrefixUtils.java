/*
 * Adds and removes the prefix that PlaybackBroadcastReceiver strips from incoming actions before
 * matching them.
 */
package app.playback.broadcast;

import androidx.activity.f_2;

public final class PrefixUtils {
	public static final StringBuilder sb = new StringBuilder();
	public static String prefix;

	public static String withPrefix(String suffix) {
		// Clears the shared builder so text from an earlier call isn't kept.
		sb.setLength(0);
		return f_2.b(sb, prefix, suffix);
	}

	public static String stripPrefix(String string) {
		return string.startsWith(prefix) ?
			string.substring(prefix.length()) :
			string;
	}
}
