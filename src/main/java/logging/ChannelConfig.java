/*
 * Holds the process-wide release channel name and debug flag in static fields, set together by
 * setChannel and read by the channel checks.
 */
package logging;

public class ChannelConfig {

	private static String channel = "";

	public static boolean debugEnabled = true;

	public static void setChannel(String ch, boolean dbg) {
		channel = ch;
		debugEnabled = dbg;
	}

	public static boolean isBeta() {
		return channel.equals("beta");
	}

	/**
	 * The beta channel counts as debug even when debugEnabled is false.
	 */
	public static boolean isDebugOrBeta() {
		return isBeta() || debugEnabled;
	}

	public static boolean isGoogleChannel() {
		return channel.equals("google");
	}

	public static String getChannel() {
		if (channel == null) {
			return "";
		}
		return channel;
	}
}
