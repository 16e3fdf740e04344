package cn.jpush.android.popup;

/**
 * A message with an icon and a big image, each a local file or a URL.
 */
public class PushMessage extends PopupListener {
	private static final long serialVersionUID = 1L;

	public String iconPath;
	public String iconUrl;
	public String bigImagePath;
	public String bigImageUrl;
}
