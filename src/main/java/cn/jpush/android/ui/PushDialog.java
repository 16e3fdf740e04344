package cn.jpush.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.http.PushWindowManager;
import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.popup.PushPopupView;
import cn.jpush.android.popup.RichMessage;

/**
 * A window over other apps that shows a push message in a PushPopupView. Centred, it has its
 * default size; otherwise it takes the message's size at PushWindowManager's offsets.
 */
public class PushDialog extends Dialog {
	private final PushPopupView view;
	private View.OnClickListener closeListener;

	public PushDialog(Context context, PopupListener message, boolean centered) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = createView(context, message);
		view.setSecondaryClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		setContentView(view);
		Window window = getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		if (!centered) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = PushWindowManager.offsetX;
			params.y = PushWindowManager.offsetY;
			params.width = message.width;
			params.height = message.height;
			window.setAttributes(params);
		}
	}

	static PushPopupView createView(Context context, PopupListener message) {
		PushPopupView view = new PushPopupView(context, message);
		if (message instanceof RichMessage) {
			view.setDetailText(((RichMessage) message).content);
		}
		if (message instanceof PushMessage) {
			view.showIcon((PushMessage) message);
			view.showBigImage((PushMessage) message);
		}
		return view;
	}

	/**
	 * Drops the listeners, so that the window can be handed to another message.
	 */
	public void reset() {
		setOnDismissListener(null);
		view.setPrimaryClickListener(null);
		closeListener = null;
	}

	public void close() {
		dismiss();
		view.destroy();
		if (closeListener != null) {
			closeListener.onClick(view);
		}
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener) {
		closeListener = listener;
	}

	/**
	 * The primary button closes the window and then runs the action.
	 */
	public void setActionListener(final View.OnClickListener listener) {
		view.setPrimaryClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.onClick(v);
			}
		});
	}
}
