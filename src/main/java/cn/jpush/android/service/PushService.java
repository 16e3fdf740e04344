package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The push part's background service. It is handed the push part's events (ServiceInterface);
 * there is no push server here to pass them to, so it writes each to the log.
 */
public class PushService extends Service {
	static final String EXTRA_EVENT = "event";
	private static final String TAG = "PushService";

	public static boolean isDebug = false;
	public static boolean autoReconnect = true;
	public static boolean reconnectOnNetwork = true;
	public static int logLevel = Log.VERBOSE;

	private static boolean ready;

	/**
	 * True while the service runs.
	 */
	public static boolean isReady() {
		return ready;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ready = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(EXTRA_EVENT)) {
			Log.i(TAG, intent.getStringExtra(EXTRA_EVENT));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		ready = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
