package cn.jpush.android.popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Sets a loaded image on the popup, on the main thread: message 0 the icon, 1 the big image.
 */
final class ImageLoadHandler extends Handler {
	private final PushPopupView view;

	ImageLoadHandler(PushPopupView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			view.iconView.setImageBitmap(view.bitmapLeft);
		} else {
			view.bigImage.setImageBitmap(view.bitmapRight);
		}
	}
}
