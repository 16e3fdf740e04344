/*
 * Builds the home screen: it fills each tile of the tool, favourites and content sections with an
 * icon, a title and a subtitle. Taps on a tile go to a static MainActivity call, to a share call,
 * or to ListSMS with a message file name in the "file_name" extra. The title bar's right button
 * opens a drop-down menu whose three entries show the about text, the instructions text or a
 * feedback form. One Dialog and one LayoutInflater, created in onCreate, serve both dialog
 * methods, which swap the dialog's content on each call. onResume and onPause report to the
 * analytics agent.
 */
package com.zhy.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jrdaquan.news.R;
import com.umeng.analytics.MobclickAgent;
import com.zhy.sms.util.ShareUtils;
import com.zhy.sms.util.UMeng;
import com.zhy.sms.util.UserId;

/**
 * @describe: 首页activity入口
 * 
 */
public class HomeActivity extends Activity {
	/**
	 * Menu popup from the latest tap on the right title button; null until the first tap, and
	 * replaced on every later tap.
	 */
	private PopupWindow popupWindow;
	/**
	 * One dialog shared by showDialog and showAboutDialog; each call replaces its content view
	 * before showing it, so only one of them is visible at a time.
	 */
	private Dialog dialog;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);

		// The dialog and inflater must exist before any menu entry is tapped, since showDialog and
		// showAboutDialog use them without a null check.
		dialog = new Dialog(this, R.style.DialogStyle);
		inflater = LayoutInflater.from(this);

		initView();
		initTitle();
	}

	private void initTitle() {
		// 创建这个PopupWindow对象
		// 系统菜单弹出框
		Button right_Button = (Button) findViewById(R.id.right_button);
		right_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.menu_layout, null);
				// A new popup is built on every tap, 200 pixels wide and as tall as the menu; the
				// older popup object is dropped from the field, so dismiss() can reach only this
				// one.
				popupWindow = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
				// 窗口可获得焦点
				popupWindow.setFocusable(true);
				// 点击弹框外可关闭
				popupWindow.setOutsideTouchable(true);
				// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置好参数之后再show
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
				// Anchored below the button, shifted 1 pixel to the right.
				popupWindow.showAsDropDown(v, 1, 0);
				popupWindow.update();
				// Each menu entry closes the popup first, then opens its own content in the shared
				// dialog.
				view.findViewById(R.id.menu_1).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						showAboutDialog(
								"关于",
								"\t\t示例团队——《示例团队》主要开发便民手机应用客户端来方便广大手机用户者，所有产品均是绿色免费产品。\n\t\t目前产品包括：城市天气，火车查询，海迅浏览器，实时公交，卓越航班等，所有的产品均受到广大用户的喜爱和好评。\n\t\t如果您有好的建议和想法，请及时联系我们：\nQQ：10000001\n电话：13800000000");
					}
				});
				view.findViewById(R.id.menu_2).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						showAboutDialog(
								"说明",
								"\t\t示例团队——奉献短信祝福大全客户端。主要包含：节日祝信，短信收藏、分享短信、伪造短信、祝福短信等功能，目前此版本仍在完善中，如过您有好的建议请如下方式联系我们：\nQQ：10000001\n电话：13800000000");
					}
				});
				view.findViewById(R.id.menu_3).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						showDialog();
					}
				});

			}
		});

	}

	/**
	 * Shows a feedback form in the shared dialog. If the text is blank after trimming, submitting
	 * only shows a toast and the form stays open. Otherwise the text is sent with the user id and
	 * a '#' in front, so id 42 and the text "good" give "42#good", and then the popup and the
	 * dialog both close.
	 */
	private void showDialog() {

		View city_view = inflater.inflate(R.layout.city_dialog, null);
		final EditText textEditText = (EditText) city_view.findViewById(R.id.city_name);

		dialog.setContentView(city_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		city_view.findViewById(R.id.opt_full).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String com = textEditText.getEditableText().toString();
				if (com != null && !"".equals(com.trim())) {
					UMeng.feedBack(HomeActivity.this, UserId.getUserId(HomeActivity.this) + "#"
							+ com);
					dismiss();
					if (dialog != null) {
						dialog.dismiss();
					}
				} else {
					Toast.makeText(HomeActivity.this, "请输入意见", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Cancel closes only the dialog and sends nothing.
		city_view.findViewById(R.id.cancel_but).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		dialog.show();

	}

	/**
	 * Fills the shared dialog with a title and a message. Both buttons close it, and the confirm
	 * button also closes the menu popup if it is still open.
	 */
	private void showAboutDialog(String title, String message) {

		View city_view = inflater.inflate(R.layout.about_dialog, null);
		((TextView) city_view.findViewById(R.id.title_message)).setText("" + title);
		((TextView) city_view.findViewById(R.id.message_panel)).setText("" + message);

		city_view.findViewById(R.id.opt_full).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		city_view.findViewById(R.id.cancel_but).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		dialog.setContentView(city_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

	}

	/**
	 * Does nothing until the menu has been opened at least once, because popupWindow stays null
	 * until then.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void initView() {

		Button top_button = (Button) findViewById(R.id.top_button);
		top_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		View toolView = findViewById(R.id.tool_part);
		View too_button1 = toolView.findViewById(R.id.too_button1);
		// Each tile view must contain image_left, title and message children, or setItem fails on
		// the missing view.
		setItem(too_button1, R.drawable.chaorenchaoyu, "短信伪造专家", "模拟短信生成");
		too_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.onMessageClick();
			}
		});
		View too_button2 = toolView.findViewById(R.id.too_button2);
		setItem(too_button2, R.drawable.jingling, "分享软件", "把他分享给更多的朋友.");
		too_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first share argument joins the user id to a fixed label with '#', the same
				// id#text form that the feedback form sends.
				ShareUtils.share(HomeActivity.this, UserId.getUserId(HomeActivity.this) + "#短信祝福",
						"<短信祝福>下载地址：", null, null);
			}
		});
		View fallower_part = findViewById(R.id.fallower_part);
		View fallower_view = fallower_part.findViewById(R.id.fallower_button1);
		setItem(fallower_view, R.drawable.img_favorite, "收藏", "保存最美的祝福");
		fallower_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.onFallowClick();
			}
		});

		View content_part = findViewById(R.id.content_part);
		// The view with id current_message_2 opens d.xml, and current_message_1 opens c.xml.
		View current_message_2 = content_part.findViewById(R.id.current_message_2);
		setItem(current_message_2, R.drawable.jiehun, "结婚祝福", "喜结良缘,白首偕老！");
		current_message_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickItem("d.xml");
			}
		});
		View current_message_1 = content_part.findViewById(R.id.current_message_1);
		setItem(current_message_1, R.drawable.aiqing, "爱情宝典", "一曲梁祝,流传千古！");
		current_message_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickItem("c.xml");
			}
		});
		View current_message_3 = content_part.findViewById(R.id.current_message_3);
		setItem(current_message_3, R.drawable.zhoumo, "周末快乐", "终于可以好好休息几天！");
		current_message_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickItem("e.xml");
			}
		});
	}

	/**
	 * Opens the message list for one data file; ListSMS reads the name from the "file_name" extra
	 * and loads it from under "data/".
	 */
	private void clickItem(String filePath) {
		Intent intent = new Intent(this, ListSMS.class);
		intent.putExtra("file_name", "" + filePath);
		startActivity(intent);
	}

	/**
	 * Sets a tile's icon, title and subtitle. An imageIndex of 0 or less leaves the layout's own
	 * icon in place, so a tile keeps its default image when 0 is passed.
	 */
	private void setItem(View view, int imageIndex, String title, String subTitle) {
		if (imageIndex > 0) {
			ImageView image_left = (ImageView) view.findViewById(R.id.image_left);
			image_left.setImageResource(imageIndex);
		}
		TextView titleText = (TextView) view.findViewById(R.id.title);
		titleText.setText(title);
		TextView remark = (TextView) view.findViewById(R.id.message);
		remark.setText(subTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's resume to the analytics agent; the matching call in onPause closes
		// the visit.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
