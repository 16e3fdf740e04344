package cn.jpush.android.popup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.android.http.HttpUtils;

/**
 * Loads an image for the popup: type 0 is the icon, 1 the big image. The view's handler then sets
 * it on the view.
 */
final class ImageLoadThread extends Thread {
	private final PushPopupView view;
	private final String url;
	private final int imageType;

	ImageLoadThread(PushPopupView view, String url, int imageType) {
		this.view = view;
		this.url = url;
		this.imageType = imageType;
	}

	@Override
	public void run() {
		byte[] bytes = HttpUtils.fetchBytes(url, 5, 5000L, 0);
		if (bytes == null) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) {
			return;
		}
		if (imageType == 0) {
			view.bitmapLeft = bitmap;
		} else {
			view.bitmapRight = bitmap;
		}
		view.imageHandler.sendEmptyMessage(imageType);
	}
}
