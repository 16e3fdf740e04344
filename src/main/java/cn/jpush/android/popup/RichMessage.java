package cn.jpush.android.popup;

/**
 * A message whose content is shown inside the app.
 */
public class RichMessage extends PopupListener {
	private static final long serialVersionUID = 1L;

	public String content;
}
