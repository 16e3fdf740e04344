package cn.jpush.android.http;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.ui.PushDialog;

/**
 * The floating push window and where it stands on the screen.
 */
public final class PushWindowManager {
	public static PushDialog dialog;
	public static int offsetX;
	public static int offsetY;

	/**
	 * Places the window a quarter of the screen in from the top left and makes it, still empty.
	 */
	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		offsetX = metrics.widthPixels / 4;
		offsetY = metrics.heightPixels / 4;
		dialog = new PushDialog(context, new PopupListener(), false);
	}
}
