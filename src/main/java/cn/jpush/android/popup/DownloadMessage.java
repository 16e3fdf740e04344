package cn.jpush.android.popup;

/**
 * A message that brings a file, kept at filePath once downloaded.
 */
public class DownloadMessage extends PopupListener {
	private static final long serialVersionUID = 1L;

	public String filePath;

	@Override
	public boolean isDownload() {
		return true;
	}
}
