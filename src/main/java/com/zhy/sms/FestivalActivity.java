/*
 * Shows a grid of holiday categories read from an XML data file and opens a message list for the
 * tapped category. onCreate builds the grid and a Handler, then getData parses
 * "data/catelog_1.xml" through DataFactory on a worker thread, stores the list in datas and sends
 * message 2 so the Handler passes it to GridAdapter on the UI thread. The title's right button
 * opens a popup menu whose items show an about text, an instructions text or a feedback form, all
 * inside one shared Dialog. Each menu item first calls dismiss() to close the popup.
 */
package com.zhy.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jrdaquan.news.R;
import com.zhy.sms.data.DataFactory;
import com.zhy.sms.util.UMeng;
import com.zhy.sms.util.UserId;
import com.zhy.sms.xml.Holiday_Note;

import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;

public class FestivalActivity extends Activity {
	/**
	 * Gets its list only through setData, which the handler calls once loading succeeds.
	 */
	private GridAdapter gridAdapter;
	private LayoutInflater inflater;

	/**
	 * Created in onCreate on the UI thread, so handleMessage runs there even though the worker
	 * thread sends the message.
	 */
	private Handler handler;
	/**
	 * Written by the loader thread and read by the item click listener. Grid positions match this
	 * list because the adapter receives the same list.
	 */
	private List<Holiday_Note> datas;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_page);
		((TextView) findViewById(R.id.title)).setText("节日大全");
		// A single Dialog is reused by showDialog and showAboutDialog. Each call replaces its
		// content view, so only one of them is visible at a time.
		dialog = new Dialog(this, R.style.DialogStyle);
		inflater = LayoutInflater.from(this);
		GridView grid_panel = (GridView) findViewById(R.id.grid_panel);
		gridAdapter = new GridAdapter();
		grid_panel.setAdapter(gridAdapter);
		handler = new Handler() {
			// 更新handler，更新UI的工作都是在UI线程里进行的；
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 2 is the code getData sends after a successful parse. Any other code is ignored.
				case 2:
					gridAdapter.setData(datas);
					break;
				}
			}
		};
		grid_panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(FestivalActivity.this,
						ListSMS.class);
				// The "" + concatenation turns a null data file name into the string "null"
				// instead of passing null as the extra.
				intent.putExtra("file_name", ""
						+ datas.get(position).getDataFile());
				startActivity(intent);
			}
		});
		initTitle();
		getData();
	}

	private void initTitle() {
		Button right_Button = (Button) findViewById(R.id.right_button);
		right_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.menu_layout, null);
				// A new popup is built on every click, 200 pixels wide and as tall as the menu. It
				// replaces the previous reference held for dismiss().
				popupWindow = new PopupWindow(view, 200,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);

				// A background drawable is what lets the outside-touch setting close the popup on
				// older platform versions.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
				// Anchored below the title button and shifted 1 pixel to the right.
				popupWindow.showAsDropDown(v, 1, 0);
				// 刷新状态
				popupWindow.update();
				// 菜单项点击事件
				view.findViewById(R.id.menu_1).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Closes the popup first so it does not stay over the dialog.
								dismiss();
								showAboutDialog("关于",
										"\t\t示例团队——《示例团队》主要开发便民手机应用客户端来方便广大手机用户者，所有产品均是绿色免费产品。\n"
												+ "\t\t目前产品包括：城市天气，火车查询，海迅浏览器，实时公交，卓越航班等，所有的产品均受到广大用户的喜爱和好评。\n"
												+ "\t\t如果您有好的建议和想法，请及时联系我们：\nQQ："
												+ "10000000"
												+ "\n电话："
												+ "13800000000");
							}
						});
				view.findViewById(R.id.menu_2).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dismiss();
								showAboutDialog(
										"说明",
										"\t\t示例团队——奉献短信祝福大全客户端。主要包含：节日祝信，短信收藏、分享短信、伪造短信、祝福短信等功能，目前此版本仍在完善中，如过您有好的建议请如下方式联系我们：\nQQ："
												+ "10000000" + "\n电话："
												+ "13800000000");
							}
						});
				view.findViewById(R.id.menu_3).setOnClickListener(
						new View.OnClickListener() {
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
	 * The layout is inflated again on each call, so the feedback field starts empty every time.
	 */
	private void showDialog() {
		View city_view = inflater.inflate(R.layout.city_dialog, null);
		final EditText textEditText = (EditText) city_view
				.findViewById(R.id.city_name);
		dialog.setContentView(city_view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		city_view.findViewById(R.id.opt_full).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String message = textEditText.getEditableText()
								.toString();
						// Input that is only whitespace counts as empty. It shows a toast and
						// leaves the dialog open.
						if (message == null || "".equals(message.trim())) {
							Toast.makeText(FestivalActivity.this, "请输入意见",
									Toast.LENGTH_SHORT).show();
						} else {
							// Sends the user id, a '#' and the text, for example id "abc" and text
							// "hi" give "abc#hi".
							UMeng.feedBack(FestivalActivity.this,
									UserId.getUserId(FestivalActivity.this) + "#" + message);
							// Closes any popup and then the dialog. Only a non-empty submission
							// gets this far.
							dismiss();
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					}
				});
		city_view.findViewById(R.id.cancel_but).setOnClickListener(
				new View.OnClickListener() {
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
	 * The "" + concatenations show "null" rather than failing when a title or message is null.
	 */
	private void showAboutDialog(String title, String message) {
		View city_view = inflater.inflate(R.layout.about_dialog, null);
		((TextView) city_view.findViewById(R.id.title_message))
				.setText("" + title);
		((TextView) city_view.findViewById(R.id.message_panel))
				.setText("" + message);
		// Confirm and cancel both close the dialog. Confirm also calls dismiss() for the popup.
		city_view.findViewById(R.id.opt_full).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		city_view.findViewById(R.id.cancel_but).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		dialog.setContentView(city_view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private Dialog dialog;
	private PopupWindow popupWindow;

	// 隐藏菜单
	public void dismiss() {
		// popupWindow stays null until the menu is first opened, so an earlier call does nothing.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void getData() {
		// Loads the default catalogue, which fills the grid on start.
		getData("catelog_1.xml");
	}

	/**
	 * Parsing runs on a new thread to keep file reading and XML parsing off the UI thread. On any
	 * exception the stack trace is printed, no message is sent, and the grid stays empty.
	 */
	public void getData(final String fileName) {
		new Thread() {
			public void run() {
				try {
					// datas is assigned before the message is sent, so the handler reads the new
					// list.
					datas = DataFactory.getHoliday_Note(FestivalActivity.this,
							"data/" + fileName);
					handler.sendEmptyMessage(2);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Keeps its own reference to the list, so getCount reports 0 and the grid is empty until
	 * setData runs.
	 */
	private class GridAdapter extends BaseAdapter {
		private List<Holiday_Note> datas;

		public void setData(List<Holiday_Note> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Holiday_Note getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item id is 0. The click listener relies on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell only when the grid has no recycled view to reuse.
			if (convertView == null) {
				convertView = View.inflate(FestivalActivity.this,
						R.layout.grid_item, null);
			}
			// The name and image key pass through "" + and trim, so null becomes "null" and
			// surrounding spaces are removed before the lookup.
			final Holiday_Note temHoliday_Note = getItem(position);

			((TextView) convertView.findViewById(R.id.wap_item_name))
					.setText(("" + temHoliday_Note.getName()).trim());
			((ImageView) convertView.findViewById(R.id.wap_item_image))
					.setImageResource(getImageId(("" + temHoliday_Note
							.getImgName()).trim()));
			return convertView;
		}

	}

	/**
	 * Compares the key with each name in turn using exact, case-sensitive equals, and the first
	 * match wins. For example, "chun_jie" gives R.drawable.chun_jie, while an unknown key such as
	 * "xyz", or "null" from a missing key, falls through to R.drawable.ruren_jie. A null argument
	 * is never passed here, because getView always builds a string first.
	 */
	private int getImageId(String imgName) {
		return imgName.equals("shengri") ? R.drawable.shengri : imgName
				.equals("funv_jie") ? R.drawable.funv_jie : imgName
				.equals("aiqing") ? R.drawable.aiqing : imgName
				.equals("jiehun") ? R.drawable.jiehun : imgName
				.equals("muqin_jie") ? R.drawable.muqin_jie : imgName
				.equals("chaorenchaoyu") ? R.drawable.chaorenchaoyu : imgName
				.equals("chun_jie") ? R.drawable.chun_jie : imgName
				.equals("dongzhi_jie") ? R.drawable.dongzhi_jie : imgName
				.equals("duanwu_jie") ? R.drawable.duanwu_jie : imgName
				.equals("ertong_jie") ? R.drawable.ertong_jie : imgName
				.equals("funv_jie") ? R.drawable.funv_jie : imgName
				.equals("fuqin_jie") ? R.drawable.fuqin_jie : imgName
				.equals("ganen_jie") ? R.drawable.ganen_jie : imgName
				.equals("guanggun_jie") ? R.drawable.guanggun_jie : imgName
				.equals("guoqing_jie") ? R.drawable.guoqing_jie : imgName
				.equals("jiandang") ? R.drawable.jiandang : imgName
				.equals("jiaoshi_jie") ? R.drawable.jiaoshi_jie : imgName
				.equals("laodong_jie") ? R.drawable.laodong_jie : imgName
				.equals("jizhe") ? R.drawable.jizhe : imgName
				.equals("muqin_jie") ? R.drawable.muqin_jie : imgName
				.equals("qingming_jie") ? R.drawable.qingming_jie : imgName
				.equals("qingnian_jie") ? R.drawable.qingnian_jie : imgName
				.equals("qingren_jie") ? R.drawable.qingren_jie : imgName
				.equals("qixi_jie") ? R.drawable.qixi_jie : imgName
				.equals("ruren_jie") ? R.drawable.ruren_jie : imgName
				.equals("shengdan_jie") ? R.drawable.shengdan_jie : imgName
				.equals("shengri") ? R.drawable.shengri : imgName
				.equals("wansheng") ? R.drawable.wansheng : imgName
				.equals("sms_festival_photo") ? R.drawable.sms_festival_photo
				: imgName.equals("jingling") ? R.drawable.jingling : imgName
						.equals("youmo") ? R.drawable.youmo : imgName
						.equals("yuanxiao_jie") ? R.drawable.yuanxiao_jie :
								imgName.equals("zhongqiu_jie") ? R.drawable.zhongqiu_jie: imgName.equals("zhoumo") ?R.drawable.zhoumo:imgName.equals("yuandan_jie")?R.drawable.yuandan_jie:
								imgName.equals("funv_jie")?R.drawable.funv_jie:imgName.equals("jianjun_jie")?R.drawable.jianjun_jie:imgName.equals("hushi_jie")?R.drawable.hushi_jie:
									imgName.equals("longtaitou_jie")?R.drawable.longtaitou_jie:imgName.equals("laba_jie")?R.drawable.laba_jie:imgName.equals("zhushu_jie")?R.drawable.zhushu_jie
									:imgName.equals("chongyangjie")?R.drawable.chongyangjie:imgName.equals("huanwei_jie")?R.drawable.huanwei_jie:R.drawable.ruren_jie;
	}
}
