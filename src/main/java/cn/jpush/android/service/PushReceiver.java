/*
 * Routes each incoming broadcast by its action to one job: starting PushService, reporting package
 * installs and removals, tracking network state, opening a downloaded file, showing popup dialogs,
 * or dispatching a message's actions. onReceive returns early when push is disabled or the action
 * is null. It then compares the action against entries of the static strings table, which the
 * static initializer builds once by XORing every character with a five-character key cycled by
 * position. openMessage is a static helper that sends a message to PushActivity, out as a
 * broadcast, or to an activity. pendingMessage is static state that is resent when the network
 * becomes connected.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.PushEnabler;
import cn.jpush.android.api.PushActions;
import cn.jpush.android.http.AppUtils;
import cn.jpush.android.http.PermissionChecker;
import cn.jpush.android.http.PushLogger;
import cn.jpush.android.http.PushWindowManager;
import cn.jpush.android.http.ServiceManager;
import cn.jpush.android.http.StringUtils;
import cn.jpush.android.popup.DownloadMessage;
import cn.jpush.android.popup.MessageDispatcher;
import cn.jpush.android.popup.PopupListener;
import cn.jpush.android.popup.PushConfig;
import cn.jpush.android.popup.RichMessage;
import cn.jpush.android.ui.PushActivity;
import cn.jpush.android.ui.PushDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * 接收各种通知消息
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Read only in the network branch: a non-null value is passed to PushActions.resend each time
	 * a CONNECTED state arrives. The static initializer starts it as null.
	 */
	public static PopupListener pendingMessage;

	/**
	 * 打开消息：type 为 2 时交给 PushActivity，带动作且非富文本的消息以广播分发，其余启动 Activity
	 */
	static void openMessage(PushReceiver receiver, Context context,
			PopupListener message) {
		Intent intent;
		// Type 2 wins over every other rule and returns at once. FLAG_ACTIVITY_NEW_TASK is
		// required because startActivity may be called from a non-activity context such as this
		// receiver.
		if (message.type == 2) {
			intent = new Intent();
			intent.putExtra(strings[0], message);
			intent.putExtra(strings[1], true);
			intent.setClass(context, PushActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}

		boolean broadcast;
		if (message.actions != null && message.actions.size() > 0) {
			intent = new Intent();
			intent.putExtra(strings[0], message);
			intent.setAction(strings[2]);
			intent.addCategory(strings[3]);
			broadcast = true;
		} else {
			// Without actions, PermissionChecker builds the intent and it is started as an
			// activity, unless the rule below applies.
			intent = PermissionChecker.buildIntent(context, message, false);
			broadcast = false;
		}

		// A RichMessage with non-empty content forces startActivity even when it has actions. In
		// that case the action/category intent built above is started as an activity rather than
		// broadcast.
		if (message instanceof RichMessage
				&& ((RichMessage) message).content.length() > 0) {
			broadcast = false;
		}

		if (broadcast) {
			context.sendBroadcast(intent);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// The enablement check uses the application context. Disabled push ignores every action.
		if (!PushEnabler.isEnabled(context.getApplicationContext())||action == null) {
			return;
		}

		if (action.equals(strings[16])) {
			AppUtils.initialize(context);

			ServiceManager.ensureService(context);

			// PushService is only started when it reports ready; its bundle carries strings[12] as
			// both key and value.
			if (PushService.isReady()) {
				Intent pushService = new Intent(context, PushService.class);
				Bundle bundle = new Bundle();

				bundle.putString(strings[12], strings[12]);
				pushService.putExtras(bundle);
				context.startService(pushService);
			}
		} else {
			if (action.equals(strings[30])) {
				// The package name is the intent's data string with the strings[9] prefix removed.
				String packageName = intent.getDataString()
						.replace(strings[9], "");
				String uid = PushConfig.getPackageRecord(context, packageName);

				// The added-package event is sent whether or not a stored record exists.
				ServiceInterface
						.sendPackageEvent(context, MessageParser.parseAdded(packageName));

				if (!TextUtils.isEmpty(uid)) {
					String[] parts = uid.split("");
					// The first part is used as the message id. The second part, if there is one,
					// is the process id; otherwise it is empty.
					String msgId = parts[0];
					ServiceInterface.reportAction(msgId, 1002, context);
					String processId = parts.length >= 2 ? parts[1] : "";
					// If processId equals strings[22], no app start is tried and no 1100 is
					// reported. Otherwise startApp runs, and a false result reports 1100 for the
					// same msgId.
					if (!(processId.equals(strings[22]) || PermissionChecker
							.startApp(context, packageName, processId))) {
						ServiceInterface.reportAction(msgId, 1100, context);
					}
					PushActions.onAppInstalled(context, msgId);
				}
			} else if (action.equals(strings[19])) {
				ServiceInterface.sendPackageEvent(context,
						MessageParser.parseRemoved(intent.getDataString().replace(strings[9], "")));
			} else {
				if (action.equals(strings[8])) {
					// A reconnect needs both autoReconnect and isReady to be true.
					if (PushService.autoReconnect) {
						if (PushService.isReady()) {
							ServiceInterface.reconnect(context);
						}
					}
				} else if (action.equals(strings[18])) {
					PopupListener notification = (PopupListener) intent
							.getSerializableExtra(strings[0]);

					if (notification != null && notification.isDownload()) {
						ServiceInterface.reportAction(notification.msgId, 1015, context);

						// The cast relies on isDownload() being true only for DownloadMessage
						// instances.
						DownloadMessage downloadMsg = (DownloadMessage) notification;

						Intent startIntent = new Intent();
						startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startIntent.setAction(strings[6]);
						startIntent
								.setDataAndType(
										Uri.fromFile(new File(downloadMsg.filePath)),
										strings[4]);

						context.startActivity(startIntent);
					}
				} else if (action.startsWith(strings[24])) {
					String msgId = intent.getStringExtra(strings[28]);
					if (!StringUtils.isEmpty(msgId)) {
						ServiceInterface.reportAction(msgId, 1000, context);
					}

					// Without the strings[29] permission, it only logs and requests the
					// permission. With it, the extras are rebroadcast under action strings[29].
					// The category is the appKey, falling back to the package name. Delivery is
					// limited to receivers holding the permission appKey + strings[20].
					if(!PermissionChecker
							.hasPermission(context, strings[29], true)){
						PushLogger.debug(strings[23], strings[5]);
						PermissionChecker.requestPermission(context);
					}else{
						Intent startIntent = new Intent(strings[29]);
						startIntent.putExtras(intent.getExtras());
						String appKey = intent.getStringExtra(strings[17]);
						if (StringUtils.isEmpty(appKey)) {
							appKey = context.getPackageName();
						}

						startIntent.addCategory(appKey);
						context.sendBroadcast(startIntent,
								appKey + strings[20]);
					}


				} else if (action.equalsIgnoreCase(strings[2])) {
					Set categories = intent.getCategories();

					if (categories == null || categories.size() == 0) {
						return;
					}

					Iterator iter = categories.iterator();

					while (iter.hasNext()) {
						String key = (String) iter.next();
						// Only the strings[3] category is handled; other categories are skipped,
						// and the same message is reprocessed if that category appears again.
						if (key.equals(strings[3])) {
							PopupListener message = (PopupListener) intent
									.getSerializableExtra(strings[0]);

							if (message == null) {
								continue;
							}

							// The report of state 2 happens before the actions check, so a message
							// with no actions is still reported once.
							if (message.state == 2) {

								message.state = 1;
								message.stage = 3;
								PushActions.report(context, message);
							}

							ArrayList actions = message.actions;

							if (actions == null || actions.size() == 0) {
								continue;
							}

							boolean hasAlert = (message.mode == 1 || message.mode == 2);

							// A failure while creating or dispatching is swallowed, and the loop
							// moves on to the next category.
							try {
								MessageDispatcher dispatcher = new MessageDispatcher(
										context, actions, message.timeout,
										hasAlert);
								dispatcher
										.setDispatchListener(new DispatchListener(
												this, context, message));
								dispatcher.dispatch();
							} catch (Exception ex) {
							}
						}
					}
				} else if (action.equalsIgnoreCase(strings[15])) {
					NetworkInfo info = intent.getParcelableExtra(strings[26]);

					if (info != null) {
						// A true strings[27] flag means disconnected whatever the NetworkInfo
						// state says.
						if (intent.getBooleanExtra(strings[27], false)) {
							ConnectionState.connected = false;
							ServiceInterface.onNetworkDisconnected(context);
						} else if (NetworkInfo.State.CONNECTED == info
								.getState()) {
							ServiceInterface.onNetworkConnected(context);
							ConnectionState.connected = true;

							// On connect, the order is: connection callback, flag set, pending
							// downloads resumed, optional reconnect, then resend of
							// pendingMessage.
							if (DownloadService.hasPendingTasks()) {
								DownloadService.resumeTasks(context);
							}
							if (PushService.reconnectOnNetwork) {
								ServiceInterface.reconnect(context);
							}

							if (pendingMessage != null) {
								PushActions.resend(context, pendingMessage);
							}
						} else if (NetworkInfo.State.DISCONNECTED == info
								.getState()) {
							ConnectionState.connected = false;
							ServiceInterface.onNetworkDisconnected(context);
						}
					}
				} else if (action.equalsIgnoreCase(strings[14])) {
					PopupListener message = (PopupListener) intent
							.getSerializableExtra(strings[0]);

					if (message == null) {
						return;
					}

					// Type 2 messages are never shown as dialogs here.
					if (message.type == 2) {
						return;
					}

					// Type 4 replaces the shared dialog with a 200x180 dialog of type 0. Each time
					// this runs, the window offsets move up-left by 50 and 45; for example,
					// offsetX goes from 300 to 250, then to 200.
					if (message.type == 4) {
						if (PushWindowManager.dialog == null) {
							PushWindowManager.init(context);
						}
						PushWindowManager.dialog.reset();

						if (PushWindowManager.dialog != null) {
							PushWindowManager.dialog.hide();
						}
						message.type = 0;
						message.width = 200;
						message.height = 180;
						PushWindowManager.offsetX -= 50;
						PushWindowManager.offsetY -= 45;

						PushWindowManager.dialog = new PushDialog(context,
								message, false);
						PushWindowManager.dialog
								.setDismissListener(new DialogDismissListener(
										this, context, message));
						PushWindowManager.dialog.show();
					} else if (message.type == 5) {
						// Type 5 closes and resets the shared dialog and swaps in a close
						// listener. Any exception, including a dialog that is still null after
						// init, is ignored.
						if (PushWindowManager.dialog == null) {
							PushWindowManager.init(context);
						}

						try {
							PushWindowManager.dialog.close();
							PushWindowManager.dialog.reset();
							PushWindowManager.dialog
									.setCloseListener(new DialogCloseListener(this));
						} catch (Exception ex) {
						}
					} else {
						// Every other type gets its own standalone dialog. The 1018 report is sent
						// after show() returns.
						PushDialog dialog = new PushDialog(context, message,
								true);
						dialog.setActionListener(new DialogActionListener(
								this, context, message));
						dialog.show();

						ServiceInterface.reportAction(message.msgId, 1018,
								context);
					}
				}
			}
		}
	}

	/**
	 * Action names, extra keys and other constants, looked up by index across the class. They are
	 * filled once by the static block below.
	 */
	static final String[] strings;

	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"" };
		String[] strs = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] ac = encoded[i].toCharArray();
			int k = 0;
			// 每个字符与按位置循环的五字节密钥异或
			do {
				char c2;
				// The key character depends on k % 5, so index 7 uses the case-2 key and index 10
				// goes back to case 0.
				switch (k % 5) {
					case 0:
						c2 = '\b';
						break;

					case 1:
						c2 = '\r';
						break;

					case 2:
						c2 = '\017';
						break;

					case 3:
						c2 = '~';
						break;

					default:
						c2 = '\037';
						break;
				}
				ac[k] = (char) (ac[k] ^ c2);
				k++;
			} while (k < ac.length);
			// Each result is interned and stored at the same index as its source entry, so indexes
			// used elsewhere map one-to-one.
			strs[i] = (new String(ac)).intern();
		}
		strings = strs;
		pendingMessage = null;
	}
}
