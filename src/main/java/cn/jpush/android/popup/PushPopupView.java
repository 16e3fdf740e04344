/*
 * Builds a popup card entirely in code: a bordered vertical layout with a colored title bar
 * holding an icon and a title, a scrolling body, and a bottom bar with two buttons. The scrolling
 * body holds a section header, three formatted info lines, a star-rating block, a detail title and
 * text, and a large image. The constructor loads default bitmaps from assets and assembles every
 * view, and the public setters then fill parts in or hide them, with empty text hiding the
 * matching view. The showIcon and showBigImage methods prefer a local file path and otherwise
 * start a background image-load thread for a valid URL. The loadWebPage method swaps the body
 * contents for a JavaScript-enabled WebView wired to the popup listener, and destroy releases that
 * WebView. Asset names, labels, format patterns and the JavaScript interface name all come from
 * the static strings table.
 */
package cn.jpush.android.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.ui.PopupWebViewClient;
import cn.jpush.android.ui.WebJsBridge;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class PushPopupView extends LinearLayout {
	/**
	 * Shared lookup table filled once at class load. Indexes 8, 2, 7 and 3 are asset names, 4, 9,
	 * 6 and 5 are label texts, 11, 10 and 0 are format patterns, 1 is the rating suffix, 14 is the
	 * WebView text encoding and 13 is the JavaScript interface name.
	 */
	private static final String[] strings;

	// builds the string table by xor-decoding each entry
	static {
		// Fifteen slots, filled in index order by the state machine below.
		String[] ss = new String[15];
		int i = 0;
		String s = "";
		// The state starts at -1, so the first finished entry takes the default branch into slot
		// 0. Cases 0 through 12 then fill slots 1 through 13, and case 13 fills slot 14, publishes
		// the array and leaves the outer loop.
		int i1 = -1;
		l1:
		while (true) {
			char[] cs = s.toCharArray();
			int length = cs.length;
			int i2 = 0;
			int i3;
			// i3 switches between transforming one character (0) and checking whether the whole
			// entry is done (1). Entries longer than one character start with the check.
			if (length <= 1) {
				i3 = 0;
			}
			else {
				i3 = 1;
			}
			while (true) {
				if (i3 == 0) {
					char[] cs1 = cs;
					int i4 = i2;
					while (true) {
						char c1 = cs[i4];
						int i5;
						// The key depends on the character position modulo 5, so five values
						// repeat along the string; for example, position 7 uses the case for 7 % 5
						// = 2.
						switch (i2 % 5) {
							case 0:
								i5 = 34;
								break;
							case 1:
								i5 = 25;
								break;
							case 2:
								i5 = 8;
								break;
							case 3:
								i5 = 54;
								break;
							default:
								i5 = 37;
								break;
						}
						cs[i4] = (char) (c1 ^ i5);
						i2++;
						if (length != 0) {
							break;
						}
						cs = cs1;
						i4 = length;
					}
					cs = cs1;
					i3 = 1;
					continue;
				}
				if (length <= i2) {
					// Reached once every character has been processed; the decoded text is
					// interned before the state switch stores it.
					String s1 = (new String(cs)).intern();
					switch (i1) {
						case 0:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 1;
							i = 2;
							continue l1;
						case 1:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 2;
							i = 3;
							continue l1;
						case 2:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 3;
							i = 4;
							continue l1;
						case 3:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 4;
							i = 5;
							continue l1;
						case 4:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 5;
							i = 6;
							continue l1;
						case 5:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 6;
							i = 7;
							continue l1;
						case 6:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 7;
							i = 8;
							continue l1;
						case 7:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 8;
							i = 9;
							continue l1;
						case 8:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 9;
							i = 10;
							continue l1;
						case 9:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 10;
							i = 11;
							continue l1;
						case 10:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 11;
							i = 12;
							continue l1;
						case 11:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 12;
							i = 13;
							continue l1;
						case 12:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 13;
							i = 14;
							continue l1;
						case 13:
							ss[i] = s1;
							strings = ss;
							break l1;
						default:
							ss[i] = s1;
							s = "";
							ss = ss;
							i1 = 0;
							i = 1;
							continue l1;
					}
				}
				i3 = 0;
			}
		}
	}

	/**
	 * Star bitmaps read from assets in the constructor; either can stay null when its asset cannot
	 * be opened, and the star views are then built with a null image.
	 */
	private Bitmap bitmapOff = null;
	private Bitmap bitmapOn = null;
	private PopupListener listener;
	private Context context;
	Bitmap bitmapLeft;
	Bitmap bitmapRight;
	/**
	 * Package-visible so the image-loading helpers built with this view can reach the icon and big
	 * image views.
	 */
	ImageView iconView;
	ImageView bigImage;
	/**
	 * Created with a reference to this view, once per instance.
	 */
	Handler imageHandler = new ImageLoadHandler(this);
	// ContentLayout
	private LinearLayout contentLayout;
	// TitleBar
	private LinearLayout titleBar;
	private TextView titleView;
	// Scrollview
	private ScrollView scrollView;
	// BodyLayout
	private LinearLayout bodyLayout;
	private TextView sectionTitle;
	private TextView infoLine1;
	private TextView infoLine2;
	private TextView infoLine3;

	private LinearLayout imageContainer;

	private WebView webView;

	//details
	private TextView detailTitle;
	private TextView detailText;

	// Button Bar
	private LinearLayout buttonBar;
	private Button primaryButton;
	private Button secondaryButton;

	private int screenWidth;
	private float density;
	private LinearLayout ratingLayout;
	/**
	 * Row of imageLayouts used for the last two stars, picked at random once per instance in the
	 * constructor.
	 */
	private int layoutIndex = 0;

	// patterns for the last two rating stars: 0 = off bitmap, 1 = on bitmap
	int[][] imageLayouts = {{0, 0}, {1, 1}, {0, 1},};

	/**
	 * Field setup must come first: the bitmaps, screen metrics and layoutIndex are all read later
	 * in this constructor, including by addRatingStars.
	 */
	public PushPopupView(Context context, PopupListener listener) {
		super(context, null);

		this.context = context;
		this.listener = listener;
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		density = this.context.getResources().getDisplayMetrics().density;

		// The on-bitmap is opened inside the off-bitmap block, so a failure on the off asset skips
		// loading the on asset too; the IOException is swallowed and both bitmaps stay null.
		try (InputStream offStream = this.context.getAssets().open(strings[8])) {
			bitmapOff = BitmapFactory.decodeStream(offStream);
			try (InputStream onStream = this.context.getAssets().open(strings[2])) {
				bitmapOn = BitmapFactory.decodeStream(onStream);
			}
		} catch (IOException e) {
		}

		Random r = new Random();
		// imageLayouts has three rows, so the index is 0, 1 or 2.
		layoutIndex = r.nextInt(imageLayouts.length);

		LayoutParams lpViewContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lpViewContent);
		this.setOrientation(LinearLayout.VERTICAL);
		// Paddings and sizes here are raw pixels with no density scaling, unlike the big image
		// below.
		this.setPadding(5, 5, 5, 5);
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setPadding(1, 1, 1, 1);
		contentLayout.setBackgroundColor(Color.rgb(117, 117, 117));// border
		this.addView(contentLayout, lpViewContent);

		// top layout

		LayoutParams lpTopLayout = new LayoutParams(LayoutParams.MATCH_PARENT, 75);
		this.titleBar = new LinearLayout(this.context);
		this.titleBar.setBackgroundColor(Color.rgb(0, 160, 200));
		this.titleBar.setPadding(5, 5, 5, 5);
		this.titleBar.setOrientation(LinearLayout.HORIZONTAL);
		this.titleBar.setGravity(Gravity.CENTER);
		contentLayout.addView(titleBar, lpTopLayout);

		// A fixed 72 by 72 pixel icon, stretched to fit by FIT_XY.
		LayoutParams lpImageIcon = new LayoutParams(72, 72);
		this.iconView = new ImageView(this.context);
		this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Default icon from assets; showIcon may replace it later.
		try (InputStream iconStream = this.context.getAssets().open(strings[7])) {
			Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			}
		} catch (IOException e) {
		}

		this.titleBar.addView(this.iconView, lpImageIcon);

		LayoutParams lpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(this.context);
		titleView.setMaxEms(10);
		titleView.setMaxLines(1);
		titleView.setSingleLine(true);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(15, 0, 0, 0);
		titleView.setTextSize(20);
		titleBar.addView(titleView, lpParams);

		// scrollview
		LayoutParams lpScrollView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.scrollView = new ScrollView(this.context);
		// Weight 1 gives the scroll view whatever height the title and button bars leave over,
		// which keeps the button bar on screen when the body is long.
		lpScrollView.weight = 1;
		contentLayout.addView(this.scrollView, lpScrollView);

		// body layout
		LayoutParams lpBodyLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.bodyLayout = new LinearLayout(this.context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView takes a single child, so all body content goes into bodyLayout; loadWebPage
		// later clears its children.
		this.scrollView.addView(bodyLayout, lpBodyLayout);

		LayoutParams lpInfo = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 1-pixel top margin lets the gray contentLayout background show through as a
		// separator line between body rows.
		lpInfo.setMargins(0, 1, 0, 0);
		sectionTitle = new TextView(this.context);
		sectionTitle.setPadding(20, 5, 0, 5);
		sectionTitle.setBackgroundColor(Color.rgb(229, 229, 229));
		sectionTitle.setText(strings[4]);
		sectionTitle.setTextColor(Color.BLACK);
		sectionTitle.setTextSize(15);
		bodyLayout.addView(sectionTitle, lpInfo);


		LayoutParams lpInfoContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpInfoContainer.setMargins(0, 1, 0, 0);
		LinearLayout infoLayout = new LinearLayout(this.context);
		infoLayout.setBackgroundColor(Color.rgb(247, 248, 249));
		infoLayout.setGravity(Gravity.CENTER);

		bodyLayout.addView(infoLayout, lpInfoContainer);

		LayoutParams lpParamsInfoValue = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lpInfoLines = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the column of info lines take the width the rating column does not use.
		lpInfoLines.weight = 1;
		LinearLayout linesLayout = new LinearLayout(this.context);
		linesLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.addView(linesLayout, lpInfoLines);

		infoLine1 = new TextView(this.context);
		infoLine1.setPadding(20, 10, 5, 5);
		infoLine1.setTextColor(Color.BLACK);
		infoLine1.setTextSize(12);
		linesLayout.addView(infoLine1, lpParamsInfoValue);

		infoLine2 = new TextView(this.context);
		infoLine2.setPadding(20, 5, 5, 5);
		infoLine2.setTextColor(Color.BLACK);
		infoLine2.setTextSize(12);
		linesLayout.addView(infoLine2, lpParamsInfoValue);

		infoLine3 = new TextView(this.context);
		infoLine3.setPadding(20, 5, 5, 10);
		infoLine3.setTextColor(Color.BLACK);
		infoLine3.setTextSize(12);
		linesLayout.addView(infoLine3, lpParamsInfoValue);

		//rating stars
		LayoutParams lpRatingValue = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpInfoLines.weight = 1;
		ratingLayout = new LinearLayout(this.context);
		ratingLayout.setOrientation(LinearLayout.VERTICAL);
		ratingLayout.setGravity(Gravity.CENTER);
		// A 100-pixel right padding keeps the rating block away from the right edge.
		ratingLayout.setPadding(0, 0, 100, 0);
		infoLayout.addView(ratingLayout, lpRatingValue);
		// Must run after the bitmaps and layoutIndex are set, because the stars are drawn from
		// them.
		addRatingStars(ratingLayout);

		this.detailTitle = new TextView(this.context);
		this.detailTitle.setBackgroundColor(Color.rgb(229, 229, 229));
		detailTitle.setTextSize(15);
		detailTitle.setPadding(20, 5, 5, 5);
		detailTitle.setTextColor(Color.BLACK);
		detailTitle.setText(strings[9]);
		bodyLayout.addView(detailTitle, lpInfo);


		LayoutParams lpDetail = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpDetail.setMargins(0, 1, 0, 0);

		this.detailText = new TextView(this.context);
		detailText.setBackgroundColor(Color.rgb(247, 248, 249));
		detailText.setTextSize(12);
		detailText.setPadding(20, 20, 20, 20);
		detailText.setTextColor(Color.BLACK);
		bodyLayout.addView(detailText, lpDetail);


		LayoutParams lpDetailContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.imageContainer = new LinearLayout(this.context);
		imageContainer.setOrientation(LinearLayout.VERTICAL);
		imageContainer.setGravity(Gravity.CENTER);
		imageContainer.setPadding(0, 20, 0, 0);
		bodyLayout.addView(this.imageContainer, lpDetailContainer);

		// Converts 220 by 300 density-independent units to pixels; for example, density 2.0 gives
		// 440 by 600 pixels.
		LayoutParams lpParamsbigImage = new LayoutParams((int) (220 * density), (int) (300 * density));
		this.bigImage = new ImageView(this.context);
		bigImage.setScaleType(ImageView.ScaleType.FIT_XY);

		try (InputStream imageStream = this.context.getAssets().open(strings[3])) {
			Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
			if (bitmap != null) {
				bigImage.setImageBitmap(bitmap);
			}
		} catch (IOException e) {
		}
		this.imageContainer.addView(this.bigImage, lpParamsbigImage);

		// Button Bar
		LayoutParams lpBtnBar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonBar = new LinearLayout(this.context);
		buttonBar.setBackgroundColor(Color.rgb(0, 160, 200));
		buttonBar.setPadding(5, 5, 5, 5);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setGravity(Gravity.CENTER);
		contentLayout.addView(buttonBar, lpBtnBar);

		// primary Button
		int width = screenWidth / 2;
		LayoutParams lpBtnView = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		primaryButton = new Button(this.context);
		primaryButton.setText(strings[6]);
		buttonBar.addView(primaryButton, lpBtnView);

		// secondary Button
		secondaryButton = new Button(this.context);
		secondaryButton.setText(strings[5]);
		buttonBar.addView(secondaryButton, lpBtnView);
	}

	/**
	 * Adds a horizontal row of five stars followed by a count label. The first three stars use
	 * bitmapOff and are added only when it loaded. The last two follow the imageLayouts row for
	 * layoutIndex; for example, index 2 gives {0, 1}, which is one off star then one on star.
	 */
	private void addRatingStars(LinearLayout ratingLayout) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		ratingLayout.addView(layout, params);

		if (bitmapOff != null) {
			for (int i = 0; i < 3; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageBitmap(bitmapOff);
				layout.addView(imageView, params);
			}
		}

		int[] layoutParams = imageLayouts[layoutIndex];
		if (layoutParams.length == 2) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(layoutParams[0] == 0 ? bitmapOff : bitmapOn);
			layout.addView(imageView, params);

			ImageView imageView2 = new ImageView(context);
			imageView2.setImageBitmap(layoutParams[1] == 0 ? bitmapOff : bitmapOn);
			layout.addView(imageView2, params);
		} else {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageBitmap(bitmapOn);
				layout.addView(imageView, params);
			}
		}

		Random r = new Random();
		TextView ratingText = new TextView(context);
		ratingText.setPadding(10, 5, 5, 5);
		ratingText.setTextSize(15);
		// nextInt(2000) yields 0 to 1999, so the shown number runs from 200 to 2199, and it is
		// followed by the strings[1] suffix.
		ratingText.setText(String.valueOf(r.nextInt(2000) + 200) + strings[1]);
		ratingLayout.addView(ratingText, params);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * A null or empty title hides the view, but the text is still set, so a later non-empty call
	 * shows it again.
	 */
	public final void setTitle(String title) {
		if (titleView != null) {
			if (!TextUtils.isEmpty(title)) {
				titleView.setVisibility(VISIBLE);
			} else {
				titleView.setVisibility(GONE);
			}
			titleView.setText(title);
		}
	}

	public final void setPrimaryClickListener(View.OnClickListener listener) {
		if (primaryButton != null) {
			primaryButton.setOnClickListener(listener);
		}
	}

	public final void setSecondaryClickListener(View.OnClickListener listener) {
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(listener);
		}
	}

	/**
	 * The value passes through the strings[11] format pattern, and the line is hidden when the
	 * value is null or empty.
	 */
	public final void setInfoLine1(String value) {
		String key = strings[11];
		if (infoLine1 != null) {
			if (!TextUtils.isEmpty(value)) {
				infoLine1.setVisibility(VISIBLE);
			} else {
				infoLine1.setVisibility(GONE);
			}
			infoLine1.setText(String.format(key, value));
		}
	}

	public final void setRatingVisible(boolean rating) {
		if (ratingLayout != null) {
			ratingLayout.setVisibility(rating ? VISIBLE : GONE);
		}
	}

	/**
	 * Same behavior as setInfoLine1, using the strings[10] pattern.
	 */
	public final void setInfoLine2(String value) {
		String key = strings[10];
		if (infoLine2 != null) {
			if (!TextUtils.isEmpty(value)) {
				infoLine2.setVisibility(VISIBLE);
			} else {
				infoLine2.setVisibility(GONE);
			}
			infoLine2.setText(String.format(key, value));
		}
	}

	/**
	 * Same behavior as setInfoLine1, using the strings[0] pattern.
	 */
	public final void setInfoLine3(String value) {
		String key = strings[0];
		if (infoLine3 != null) {
			if (!TextUtils.isEmpty(value)) {
				infoLine3.setVisibility(VISIBLE);
			} else {
				infoLine3.setVisibility(GONE);
			}
			infoLine3.setText(String.format(key, value));
		}
	}

	/**
	 * The detail header is shown or hidden together with the text, so no header appears without a
	 * body.
	 */
	public final void setDetailText(String value) {
		if (detailText != null) {
			if (!TextUtils.isEmpty(value)) {
				detailText.setVisibility(VISIBLE);
				if (detailTitle != null) {
					detailTitle.setVisibility(VISIBLE);
				}
			} else {
				detailText.setVisibility(GONE);
				if (detailTitle != null) {
					detailTitle.setVisibility(GONE);
				}
			}
			detailText.setText(value);
		}
	}

	/**
	 * message must be non-null. A local path wins over a URL, and the method returns true whenever
	 * a path is present, even if decoding fails and the asset icon stays. It returns false when
	 * neither a path nor a valid URL is given, yet the icon view is still made visible.
	 */
	public final boolean showIcon(PushMessage message) {
		boolean isShow = false;
		if (iconView != null) {
			iconView.setVisibility(VISIBLE);

			if (!TextUtils.isEmpty(message.iconPath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(message.iconPath);
				if (bitmap != null) {
					iconView.setImageBitmap(bitmap);
				}
				isShow = true;
			} else if (UrlUtil.isValidUrl(message.iconUrl)) {
				// Type code 0 marks the icon as the target of the background load.
				loadImageAsync(message.iconUrl, 0);
				isShow = true;
			}
		}
		return isShow;
	}

	/**
	 * Uses the same rules as showIcon with the big-image fields; a URL load uses type code 1.
	 */
	public final boolean showBigImage(PushMessage message) {
		boolean isShow = false;
		if (this.bigImage != null) {
			this.bigImage.setVisibility(VISIBLE);

			if (!TextUtils.isEmpty(message.bigImagePath)) {
				Bitmap bitmap = BitmapFactory.decodeFile(message.bigImagePath);
				if (bitmap != null) {
					this.bigImage.setImageBitmap(bitmap);
				}
				isShow = true;
			} else if (UrlUtil.isValidUrl(message.bigImageUrl)) {
				loadImageAsync(message.bigImageUrl, 1);
				isShow = true;
			}
		}
		return isShow;
	}

	/**
	 * Puts the popup into web mode by hiding the title bar and removing every body child, so
	 * setters called afterwards update views that are no longer displayed. The webView field holds
	 * the latest WebView, which is the one destroy releases.
	 */
	public final void loadWebPage(String url, boolean canBack, boolean canForward) {
		if (bodyLayout != null) {
			titleBar.setVisibility(GONE);
			bodyLayout.removeAllViews();
			LayoutParams lpParamsWebView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lpParamsWebView.weight = 1;
			webView = new WebView(context);
			// The cache is cleared and LOAD_NO_CACHE is set, so every load fetches the page again.
			webView.clearCache(true);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDefaultTextEncodingName(strings[14]);
			settings.setSupportZoom(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Pages can call into WebJsBridge under the strings[13] name, and page navigation is
			// handed to PopupWebViewClient; both receive the same popup listener.
			webView.addJavascriptInterface(new WebJsBridge(context, listener), strings[13]);
			webView.setWebViewClient(new PopupWebViewClient(listener));

			webView.loadUrl(url);
			webView.requestFocus();
			bodyLayout.addView(webView, lpParamsWebView);

			// The primary button appears only when canBack is true, while the secondary button is
			// always shown in web mode.
			primaryButton.setVisibility(canBack ? VISIBLE : GONE);
			secondaryButton.setVisibility(VISIBLE);
		}
	}

	/**
	 * Does nothing unless loadWebPage has created a WebView.
	 */
	public final void destroy() {
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Each call starts a new thread with this view, the URL and the type code.
	 */
	private void loadImageAsync(String url, final int imageType) {
		new ImageLoadThread(this, url, imageType).start();
	}
}
