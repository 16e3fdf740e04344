package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.popup.PushPopupView;

/**
 * Shows the push message that it is handed, full screen.
 */
public class PushActivity extends Activity {
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_MESSAGE_ID = "message_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PopupListener message = findMessage(getIntent().getExtras());
		if (message == null) {
			finish();
			return;
		}
		PushPopupView view = PushDialog.createView(this, message);
		view.setSecondaryClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
	}

	/**
	 * The message is the one extra that is a PopupListener, whatever key the sender gave it.
	 */
	private static PopupListener findMessage(Bundle extras) {
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof PopupListener) {
					return (PopupListener) value;
				}
			}
		}
		return null;
	}
}
