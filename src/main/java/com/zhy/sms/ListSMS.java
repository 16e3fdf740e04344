/*
 * Shows the text messages from one data file, named by the "file_name" extra, as a list. Each row
 * can open a toolbar to compose, share or save that message. The file is parsed on a background
 * thread, and the Handler carries the result back to the main thread as message 2, which hands it
 * to the adapter. The index field links the item-click listener and getView: it holds the one row
 * whose toolbar is open, or -1 for none. The title-bar menu, feedback form and about dialog work
 * as on the home screen and share one Dialog and one popup field.
 */
package com.zhy.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jrdaquan.news.R;
import com.zhy.sms.data.DataFactory;
import com.zhy.sms.util.ShareUtils;
import com.zhy.sms.util.UMeng;
import com.zhy.sms.util.UserId;
import com.zhy.sms.xml.Item;

import java.io.IOException;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * @describe: 短信列表activity
 * 
 */
public class ListSMS extends Activity {
	/**
	 * Written by the loader thread, then read on the main thread when message 2 arrives; after
	 * that the adapter holds its own reference.
	 */
	private List<Item> datas;
	private Handler handler;
	private ListView listView;
	private ListAdapter listAdapter;
	private String fileName;
	private PopupWindow popupWindow;
	private Dialog dialog;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);

		dialog = new Dialog(this, R.style.DialogStyle);
		inflater = LayoutInflater.from(this);
		// Name of the file under "data/" to load; getData trims it before use.
		fileName = getIntent().getStringExtra("file_name");
		listView = (ListView) findViewById(R.id.list);
		listAdapter = new ListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 再次点击同一项时收起工具栏
				if (index != position) {
					index = position;
				} else {
					index = -1;
				}
				// Tapping row 3 with nothing open sets index to 3; tapping row 3 again sets it to
				// -1; tapping row 5 then moves it to 5. All rows are redrawn so that getView can
				// hide the toolbar on the old row and show it on the new one.
				listAdapter.notifyDataSetChanged();
			}

		});

		// Created on the main thread in onCreate, so handleMessage runs there and may touch the
		// adapter; it ignores other message codes.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 2:
						listAdapter.setData(datas);
						break;
				}
			}
		};
		// getData runs last so that handler and listAdapter are set before the loader thread can
		// post its result.
		initTitle();
		getData();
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
				popupWindow = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
				// 窗口可获得焦点
				popupWindow.setFocusable(true);
				// 点击弹框外可关闭
				popupWindow.setOutsideTouchable(true);
				// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置好参数之后再show
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
				popupWindow.showAsDropDown(v, 1, 0);
				popupWindow.update();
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
					UMeng.feedBack(ListSMS.this, UserId.getUserId(ListSMS.this) + "#" + com);
					dismiss();
					if (dialog != null) {
						dialog.dismiss();
					}
				} else {
					Toast.makeText(ListSMS.this, "请输入意见", Toast.LENGTH_SHORT).show();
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

		dialog.show();

	}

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

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Loads the list off the main thread. Any failure, including a null file name, is only printed
	 * and no message is sent, so the adapter keeps a null list and shows zero rows.
	 */
	private void getData() {
		new Thread() {
			@Override
			public void run() {
				try {
					datas = DataFactory.getHoliday_List(ListSMS.this, "data/" + fileName.trim());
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
	 * Position of the row whose toolbar is open, or -1 when none is; it starts at -1, so the list
	 * opens with every toolbar hidden.
	 */
	private int index = -1;

	/**
	 * Shows current_datas. Until setData is called, getCount returns 0, so getItem and getView are
	 * not reached.
	 */
	public class ListAdapter extends BaseAdapter {
		private List<Item> current_datas;

		/**
		 * Replaces the list and redraws it; called only from the handler, on the main thread.
		 */
		public void setData(List<Item> datas) {
			current_datas = datas;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			int result = 0;
			if (current_datas != null) {
				Log.e("size11", current_datas.size() + "");
				result = current_datas.size();
			}
			return result;
		}

		@Override
		public Item getItem(int position) {
			// Expects a position from 0 to getCount()-1, so current_datas is set whenever this
			// runs.
			return current_datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup parent) {
			View itemView = contentView;
			// Button listeners are attached only when a row is first inflated. Recycled rows keep
			// them, and this works because each listener reads the message from its button's tag,
			// which is reset below on every call.
			if (itemView == null) {
				itemView = View.inflate(ListSMS.this, R.layout.sms_list_item, null);
				itemView.findViewById(R.id.tool_bar).findViewById(R.id.edit_button)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Object sms_text = v.getTag();
								if (sms_text != null) {
									// An ACTION_VIEW with the SMS MIME type and an sms_body extra
									// asks the messaging app to open a new message filled in with
									// this text.
									Intent iMessage = new Intent(Intent.ACTION_VIEW);
									iMessage.putExtra("sms_body", "" + sms_text);
									iMessage.setType("vnd.android-dir/mms-sms");
									startActivity(iMessage);
								}
							}
						});
				itemView.findViewById(R.id.tool_bar).findViewById(R.id.share_button)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Object sms_text = v.getTag();
								if (sms_text != null) {
									ShareUtils.share(ListSMS.this, "短信祝福", (String) sms_text, null,
											null);
								}
							}
						});
				itemView.findViewById(R.id.tool_bar).findViewById(R.id.other_button)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Object sms_text = v.getTag();
								if (sms_text != null) {
									// Saves through a static MainActivity method, so no Activity
									// reference is passed.
									MainActivity.saveMessage((String) sms_text);
								}
							}
						});
			}
			// Visibility is set on every call, not just at inflation, because a recycled row may
			// still show the toolbar from the position it held before.
			if (index == -1) {
				itemView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
			} else if (index == position) {
				itemView.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
			} else {
				itemView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
			}

			Item tempItem = getItem(position);
			String text = tempItem.getContent();
			((TextView) itemView.findViewById(R.id.message)).setText("" + text);
			// Tags are refreshed here so that the shared listeners act on this position's text.
			itemView.findViewById(R.id.tool_bar).findViewById(R.id.edit_button).setTag("" + text);
			itemView.findViewById(R.id.tool_bar).findViewById(R.id.other_button).setTag("" + text);
			itemView.findViewById(R.id.tool_bar).findViewById(R.id.share_button).setTag("" + text);

			// 每70个字计为一条短信
			int zi = text.length();
			// Ceiling division: 150 characters give 150/70 = 2 with remainder 10, so 3 messages;
			// 140 give exactly 2; an empty text gives 0.
			int tiao = zi / 70;
			if (zi % 70 > 0) {
				tiao += 1;
			}
			((TextView) itemView.findViewById(R.id.message_hihe)).setText("字:" + zi + "/" + tiao + "条");
			return itemView;
		}
	}
}
