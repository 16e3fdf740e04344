package cn.jpush.android.http;

/**
 * Told how a download ended: whether it succeeded, and the file's path when it did.
 */
public interface DownloadCallback {
	void onResult(boolean success, String path);
}
