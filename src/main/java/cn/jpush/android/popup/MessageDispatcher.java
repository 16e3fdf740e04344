package cn.jpush.android.popup;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Hands a message with actions on once its timeout has passed, with the notification sound when
 * the message asks for an alert. The receiver opens the message, actions and all.
 */
public final class MessageDispatcher {
	private final Context context;
	private final long timeout;
	private final boolean alert;
	private Runnable listener;

	public MessageDispatcher(Context context, ArrayList actions, long timeout, boolean alert) {
		this.context = context;
		this.timeout = timeout;
		this.alert = alert;
	}

	public void setDispatchListener(Runnable listener) {
		this.listener = listener;
	}

	public void dispatch() {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (alert) {
					Ringtone ringtone = RingtoneManager.getRingtone(context,
							RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
					if (ringtone != null) {
						ringtone.play();
					}
				}
				listener.run();
			}
		}, Math.max(0, timeout));
	}
}
