package cn.jpush.android.popup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A push message as the receiver and the popup handle it.
 */
public class PopupListener implements Serializable {
	private static final long serialVersionUID = 1L;

	public String msgId;
	public int type;
	public int state;
	public int stage;
	public int mode;
	public int width;
	public int height;
	public long timeout;
	public ArrayList actions;

	/**
	 * True for a message that brings a downloaded file (DownloadMessage).
	 */
	public boolean isDownload() {
		return false;
	}
}
