package cn.jpush.android.service;

/**
 * Turns a package change into the event that ServiceInterface.sendPackageEvent hands on.
 */
public final class MessageParser {

	public static String parseAdded(String pkg) {
		return "package added " + pkg;
	}

	public static String parseRemoved(String pkg) {
		return "package removed " + pkg;
	}
}
