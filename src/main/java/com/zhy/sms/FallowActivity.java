/*
 * Lists the user's saved SMS messages and reloads them from MainActivity's stored string each time
 * the screen resumes. A background thread splits that string on "%#%" and hands the list to the
 * adapter through the Handler, so the adapter only changes on the UI thread. Tapping a row toggles
 * a tool bar with compose, share and delete buttons. Delete rebuilds and saves the string without
 * that entry on another thread, then refreshes the list. The title button opens a popup menu whose
 * items fill the one shared Dialog with help text or a feedback form.
 */
package com.zhy.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jrdaquan.news.R;
import com.zhy.sms.util.ShareUtils;
import com.zhy.sms.util.UMeng;
import com.zhy.sms.util.UserId;

import java.util.ArrayList;
import java.util.List;

public class FallowActivity extends Activity {

	/**
	 * Rebuilt on every press of the title button; dismiss() closes only the most recent one.
	 */
	private PopupWindow popupWindow;

	private ListView listView;
	private ListAdapter listAdapter;
	// Position whose tool bar is shown, -1 when none
	private int index=-1;
	/**
	 * Created in onCreate on the main thread, so every Runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler handler;
	/**
	 * Shared by the feedback and about dialogs; each show replaces its content view before calling
	 * show().
	 */
	private Dialog dialog;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		dialog=new Dialog(FallowActivity.this, R.style.DialogStyle);
		inflater = LayoutInflater.from(FallowActivity.this);
		((TextView) findViewById(R.id.title)).setText("我的收藏");
		listView = (ListView) findViewById(R.id.list);
		listAdapter = new ListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the open row closes it, and tapping another row moves the bar. With
				// index 2, tapping 2 gives -1 and tapping 5 gives 5.
				if(index!=position){
					index = position;
				}else{
					index =-1;
				}
				listAdapter.notifyDataSetChanged();
			}
		});
		handler=new Handler();
		initTitle();
	}

	private void initTitle() {
		Button right_Button = (Button) findViewById(R.id.right_button);
		right_Button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				View popupView = LayoutInflater.from(
						getApplicationContext()).inflate(
						R.layout.menu_layout, null);
				// Width is a fixed 200 pixels, and the height follows the menu layout.
				popupWindow = new PopupWindow(popupView,
						200, LayoutParams.WRAP_CONTENT);
				// Focusable, outside-touchable and given a background so that a touch outside the
				// popup closes it.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
				popupWindow
						.showAsDropDown(v, 1, 0);
				popupWindow.update();
				popupView.findViewById(R.id.menu_1)
						.setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								// Closes the menu popup first so it does not stay over the dialog.
								dismiss();
								showAboutDialog("关于",
										"\t\t示例开发组——《示例开发组》主要开发便民手机应用客户端来方便广大手机用户者，所有产品均是绿色免费产品。\n"
												+ "\t\t目前产品包括：城市天气，火车查询，海迅浏览器，实时公交，卓越航班等，所有的产品均受到广大用户的喜爱和好评。\n"
												+ "\t\t如果您有好的建议和想法，请及时联系我们：\nQQ：10000\n电话：10000000000");
							}
						});
				popupView.findViewById(R.id.menu_2)
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dismiss();
								showAboutDialog("说明",
										"\t\t示例开发组——奉献短信祝福大全客户端。主要包含：节日祝信，短信收藏、分享短信、伪造短信、祝福短信等功能，目前此版本仍在完善中，如过您有好的建议请如下方式联系我们：\nQQ：10000\n电话：10000000000");
							}
						});
				popupView.findViewById(R.id.menu_3)
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dismiss();
								showDialog();
							}
						});
			}
		});
	}

	/**
	 * Builds the feedback form in the shared dialog. Only non-blank text is sent, and blank input
	 * keeps the dialog open and shows a toast.
	 */
	private void showDialog(){
		View city_view = inflater.inflate(R.layout.city_dialog,null);
		final EditText textEditText=(EditText) city_view.findViewById(R.id.city_name);
		dialog.setContentView(city_view,
				new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		city_view.findViewById(R.id.opt_full).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String message= textEditText.getEditableText().toString();
				// Whitespace-only input such as "  " trims to "" and takes the toast branch.
				if(message!=null&&!"".equals(message.trim())){
					// Sends the user id and the text joined by "#" as one feedback string.
					UMeng.feedBack(FallowActivity.this, UserId.getUserId(FallowActivity.this)+"#"+message);
					dismiss();
					if (dialog != null) {
						dialog.dismiss();
						}
				}else{
					Toast.makeText(FallowActivity.this, "请输入意见", Toast.LENGTH_SHORT).show();
				}
			}
		});
		city_view.findViewById(R.id.cancel_but).setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					}
			}
		});
		dialog.show();
	}
	
	/**
	 * Both buttons close the dialog, and opt_full also closes the menu popup.
	 */
	private void showAboutDialog(String title, String message) {
		View city_view = inflater.inflate(R.layout.about_dialog, null);
		((TextView) city_view.findViewById(R.id.title_message)).setText(""
				+ title);
		((TextView) city_view.findViewById(R.id.message_panel)).setText(""
				+ message);
		city_view.findViewById(R.id.opt_full).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dismiss();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		city_view.findViewById(R.id.cancel_but).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
		dialog.setContentView(city_view, new ViewGroup.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Reloading here means the list also reflects changes made while another screen was in front.
	 */
	public void onResume(){
		super.onResume();
		getData();
	}
	
	private void getData(){
		new Thread(){
			public void run(){
				// Runs off the UI thread. A null result means nothing is saved, which leads to the
				// "暂无收藏" toast and leaves the adapter as it was.
				final String message = MainActivity.getSaveMessage();
				if(message!=null){
					// Saved messages are stored joined by "%#%"
					String[] datas1=message.split("%#%");
					// For example, "a%#%b" becomes ["a", "b"].
					final List<String> datas=new ArrayList<String>();
					for(int i=0;i<datas1.length;i++){
						datas.add(datas1[i]);
					}
					handler.post(new Runnable() {
						public void run() {
							listAdapter.setData(datas);
						}
					});
					return ;
				}
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(FallowActivity.this, "暂无收藏", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
	
	private class ListAdapter extends BaseAdapter {

		/**
		 * Null until the first load finishes, which getCount treats as an empty list.
		 */
		private List<String> current_datas;

		public void setData(List<String> current_datas) {
			this.current_datas = current_datas;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return current_datas != null ? current_datas.size() : 0;
		}

		public String getItem(int position) {
			return current_datas.get(position);
		}

		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Listeners are attached only when a row view is first inflated. They read the row's
			// text or position from tags reset on every bind below, so a recycled view acts on the
			// row it currently shows.
			if (convertView == null) {
				convertView = View.inflate(FallowActivity.this,
						R.layout.sms_list_item, null);
				convertView.findViewById(R.id.tool_bar)
						.findViewById(R.id.edit_button)
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Object object = v.getTag();
								if (object != null) {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.putExtra("sms_body", "" + object);
									intent.setType("vnd.android-dir/mms-sms");
									startActivity(intent);
									}
							}
						});
				convertView.findViewById(R.id.tool_bar)
				.findViewById(R.id.share_button)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Object object = v.getTag();
						if (object != null) {
							ShareUtils.share(FallowActivity.this, "短信祝福",
									(String)object, null,
									null);
						}
					}
				});
				convertView.findViewById(R.id.tool_bar)
						.findViewById(R.id.other_button)
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Object object = v.getTag();
								if(object!=null){
									// This local shadows the index field and is parsed from the
									// position tag set during binding.
									final int index=Integer.parseInt(object.toString().trim());
									// The thread works on a copy taken here on the UI thread, so a
									// second press or a reload cannot change the list under it.
									final List<String> datas=new ArrayList<String>(current_datas);
									new Thread(){
										public void run(){
											// Rebuild the saved string without the deleted entry
											String messageStr=null;
											// For example, with ["a", "b", "c"] and index 1 the
											// saved string becomes "a%#%c". Deleting the only
											// entry leaves messageStr null, and null is what gets
											// saved.
											for(int i=0;i<datas.size();i++){
												if(i!=index){
													if(messageStr!=null){
														messageStr=messageStr+"%#%"+datas.get(i);
													}else{
														messageStr=datas.get(i);
													}
												}
											}
											MainActivity.saveNewMessage(messageStr);
											// Closes the tool bar so no row is shown open after
											// the entry is removed.
											FallowActivity.this.index=-1;
											handler.post(new Runnable() {
												public void run() {
													Toast.makeText(FallowActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
													// Shows the copy without the deleted entry on the UI
													// thread only after the saved string has been
													// rewritten.
													datas.remove(index);
													FallowActivity.this.listAdapter.setData(datas);
													if(datas.size()==0){
														Toast.makeText(FallowActivity.this, "暂无收藏", Toast.LENGTH_SHORT).show();
													}
												}
											});
										}
									}.start();
								}
								}
							});
			}
			// Visibility is set on every bind because recycled views keep the state of the row
			// they last showed.
			if(index==-1){
				convertView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
			}else{
				if(index==position){
					convertView.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
					((Button)convertView.findViewById(R.id.tool_bar).findViewById(R.id.other_button))
					.setText("删除");
				}else{
					convertView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
				}
			}
			String content = getItem(position);
			((TextView) convertView.findViewById(R.id.message)).setText(""
					+ content);
			// The edit and share tags hold the text, and the delete tag holds the position as a
			// string.
			convertView.findViewById(R.id.tool_bar).findViewById(R.id.edit_button)
					.setTag("" + content);
			convertView.findViewById(R.id.tool_bar).findViewById(R.id.other_button)
			.setTag(""+position);
			convertView.findViewById(R.id.tool_bar).findViewById(R.id.share_button)
			.setTag("" + content);
			// One SMS holds 70 characters
			int fontCount=content.length();
			// Rounds up. 150 characters give 150/70 = 2 with remainder 10, so 3 messages. Exactly
			// 70 gives 1, and an empty entry gives 0.
			int smsCount=fontCount/70;
			if(fontCount%70>0){
				smsCount++;
			}
			((TextView) convertView.findViewById(R.id.message_hihe)).setText("字:"
					+fontCount+"/"+smsCount+"条");
			return convertView;
		}
	}
}
