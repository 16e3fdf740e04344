package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.http.DownloadCallback;
import cn.jpush.android.http.HttpUtils;

import java.util.ArrayList;

/**
 * Downloads the file at the URL of the intent it is started with into the app's files folder. A
 * request that comes while the network is down waits until PushReceiver resumes it.
 */
public class DownloadService extends Service {
	private static final String TAG = "DownloadService";
	private static final ArrayList<Intent> pendingTasks = new ArrayList<Intent>();

	public static synchronized boolean hasPendingTasks() {
		return !pendingTasks.isEmpty();
	}

	public static synchronized void resumeTasks(Context context) {
		for (Intent task : pendingTasks) {
			context.startService(task);
		}
		pendingTasks.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null || intent.getDataString() == null) {
			stopSelf(startId);
		} else if (!ConnectionState.connected) {
			synchronized (DownloadService.class) {
				pendingTasks.add(intent);
			}
			stopSelf(startId);
		} else {
			HttpUtils.downloadFile(intent.getDataString(), getFilesDir().getPath(),
					new DownloadCallback() {
						public void onResult(boolean success, String path) {
							Log.i(TAG, success ? "downloaded " + path : "download failed");
							stopSelf(startId);
						}
					});
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
