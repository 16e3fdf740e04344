package cn.jpush.android.service;

/**
 * Whether the network was up at the last change PushReceiver saw.
 */
public final class ConnectionState {
	public static boolean connected;
}
