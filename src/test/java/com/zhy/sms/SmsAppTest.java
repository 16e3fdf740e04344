/*
 * Drives the whole app under Robolectric from MainActivity. Each test starts from the tab host
 * built in startApp, clicks views as a user would, and checks the intents, dialogs, toasts and
 * logged analytics events that result. Started activities are only recorded here, not launched, so
 * a test pops each intent with nextStarted and builds a message list itself with openList. waitFor
 * then idles the main looper until the loaded data reaches the adapter. Favourites are read and
 * written through the static MainActivity.getSaveMessage and saveNewMessage, with entries joined
 * by "%#%".
 */
package com.zhy.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.shell.entry.MainApplication;
import cn.jpush.android.service.PushService;
import com.jrdaquan.news.R;
import com.zhy.sms.util.UserId;

import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each started from MainActivity as the app joins itself. */
@RunWith(RobolectricTestRunner.class)
public class SmsAppTest {
	/**
	 * The application Robolectric built; activities and services started from it are queued on its
	 * shadow.
	 */
	private Application app;
	private MainActivity main;

	@Before
	public void startApp() {
		app = RuntimeEnvironment.getApplication();
		// setup runs create, start, resume and makes the activity visible, so the tab host and its
		// first embedded activity exist before each test.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep, about five seconds, and idles the main looper each
	 * round so posted work is delivered. It fails with "timed out" if the condition never holds.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static View row(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a fresh row, so calling this again after a
		// click shows the adapter's current state rather than an old view.
		return list.getAdapter().getView(position, null, list);
	}

	private Intent nextStarted() {
		// Removes and returns the oldest started intent, so each call consumes one, and the calls
		// must follow the order of the clicks.
		return shadowOf(app).getNextStartedActivity();
	}

	private Activity tab(int index) {
		// Switching tab starts or resumes that tab's embedded activity, which getCurrentActivity
		// then answers.
		main.getTabHost().setCurrentTab(index);
		return main.getCurrentActivity();
	}

	/** Opens the ListSMS that the app asked for and waits for its messages. */
	static AdapterView<?> openList(Intent intent) throws InterruptedException {
		assertEquals(ListSMS.class.getName(), intent.getComponent().getClassName());
		final AdapterView<?> list = Robolectric.buildActivity(ListSMS.class, intent).setup().get()
				.findViewById(R.id.list);
		// The count is polled because it can still be zero right after setup.
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	static String message(AdapterView<?> list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void startShowsTabsAndStartsPushService() {
		assertTrue(app instanceof MainApplication);
		// There are three tabs, in the order home, festival, favourites, and the first is shown at
		// start.
		assertEquals(3, main.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof HomeActivity);
		assertTrue(tab(1) instanceof FestivalActivity);
		assertTrue(tab(2) instanceof FallowActivity);
		// PushService is the next service on the shadow queue after the app starts.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void homeTileOpensItsMessages() throws Exception {
		main.getCurrentActivity().findViewById(R.id.current_message_2).performClick();
		Intent intent = nextStarted();
		// The tile names its message file in the file_name extra; d.xml holds three messages.
		assertEquals("d.xml", intent.getStringExtra("file_name"));
		AdapterView<?> list = openList(intent);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(message(list, 0).startsWith("恭喜你们喜结良缘"));
	}

	@Test
	public void festivalTabShowsCatalogueAndOpensFestival() throws Exception {
		final AdapterView<?> grid = tab(1).findViewById(R.id.grid_panel);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// The catalogue has six festivals; position 4 is the Mid-Autumn Festival, and a click
		// there opens its list.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("中秋节",
				((TextView) row(grid, 4).findViewById(R.id.wap_item_name)).getText().toString());
		grid.performItemClick(null, 4, 0);
		AdapterView<?> list = openList(nextStarted());
		assertTrue(message(list, 0).startsWith("月到中秋分外明"));
	}

	@Test
	public void listRowToolBarSendsSharesAndSaves() throws Exception {
		main.getCurrentActivity().findViewById(R.id.current_message_1).performClick();
		AdapterView<?> list = openList(nextStarted());
		// Tool bars start hidden; a row click opens that row's bar and leaves the others closed.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tool_bar).getVisibility());
		list.performItemClick(null, 1, 0);
		View row = row(list, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tool_bar).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tool_bar).getVisibility());
		String text = message(list, 1);

		row.findViewById(R.id.edit_button).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The edit button opens the SMS composer with a view intent of type
		// vnd.android-dir/mms-sms, carrying the row text as sms_body.
		assertEquals(text, sms.getStringExtra("sms_body"));

		row.findViewById(R.id.share_button).performClick();
		Intent chooser = nextStarted();
		// Share wraps an ACTION_SEND intent, with the text as EXTRA_TEXT, in a chooser.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

		// Saving the same message twice keeps both copies joined by "%#%", so duplicates are not
		// dropped.
		row.findViewById(R.id.other_button).performClick();
		row.findViewById(R.id.other_button).performClick();
		assertEquals(text + "%#%" + text, MainActivity.getSaveMessage());
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// A second click on the open row closes its bar again.
		list.performItemClick(null, 1, 0);
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tool_bar).getVisibility());
	}

	@Test
	public void favouritesTabListsAndDeletes() throws Exception {
		// Three favourites are stored as one string joined by "%#%".
		MainActivity.saveNewMessage("第一条%#%第二条%#%第三条");
		final AdapterView<?> list = tab(2).findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("第二条", message(list, 1));

		list.performItemClick(null, 1, 0);
		TextView delete = row(list, 1).findViewById(R.id.other_button);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		// Deleting the middle entry rejoins the rest, reloads the list and leaves the bar of the
		// row now at that position closed.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("第一条%#%第三条", MainActivity.getSaveMessage());
		assertEquals("第三条", message(list, 1));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tool_bar).getVisibility());
	}

	@Test
	public void favouritesEmptiedToNone() throws Exception {
		MainActivity.saveNewMessage("唯一一条");
		final AdapterView<?> list = tab(2).findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		row(list, 0).findViewById(R.id.other_button).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		// Removing the last favourite leaves no saved string at all, not an empty one, and the
		// toast says there are no favourites.
		assertNull(MainActivity.getSaveMessage());
		assertEquals("暂无收藏", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the title menu popup, clicks one of its items and returns the content view of the
	 * dialog that item shows, relying on that popup and dialog being the latest ones.
	 */
	private View menu(Activity activity, int item) {
		activity.findViewById(R.id.right_button).performClick();
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		menu.findViewById(item).performClick();
		return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
	}

	@Test
	public void titleMenuOpensAboutAndHelp() {
		Activity home = main.getCurrentActivity();
		View about = menu(home, R.id.menu_1);
		assertEquals("关于", ((TextView) about.findViewById(R.id.title_message)).getText().toString());
		about.findViewById(R.id.opt_full).performClick();
		// The confirm button of the about dialog dismisses it.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		View help = menu(home, R.id.menu_2);
		assertEquals("说明", ((TextView) help.findViewById(R.id.title_message)).getText().toString());
	}

	@Test
	public void feedbackSendsIdAndTextAndRefusesBlank() {
		Activity festival = tab(1);
		View dialog = menu(festival, R.id.menu_3);
		((EditText) dialog.findViewById(R.id.city_name)).setText("   ");
		dialog.findViewById(R.id.opt_full).performClick();
		assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(feedbackEvents().isEmpty());

		((EditText) dialog.findViewById(R.id.city_name)).setText("很好用");
		dialog.findViewById(R.id.opt_full).performClick();
		// Accepted feedback is logged as one event whose label is the user id, "#", then the text,
		// and the dialog then closes.
		assertEquals("[event feedback " + UserId.getUserId(app) + "#很好用]",
				feedbackEvents().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Collects the logged feedback events in order, skipping the other events and session lines
	 * under the same tag.
	 */
	private static java.util.List<String> feedbackEvents() {
		java.util.List<String> events = new java.util.ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (item.msg.startsWith("event feedback")) {
				events.add(item.msg);
			}
		}
		return events;
	}

	@Test
	public void toolTilesOpenComposerAndShareChooser() {
		Activity home = main.getCurrentActivity();
		home.findViewById(R.id.too_button1).performClick();
		Intent sms = nextStarted();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The first tool tile opens the composer with an empty body.
		assertEquals("", sms.getStringExtra("sms_body"));

		home.findViewById(R.id.too_button2).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The second tile shares a fixed download text through a chooser and logs a share_app
		// event.
		assertEquals("<短信祝福>下载地址：", share.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(ShadowLog.getLogsForTag("MobclickAgent").stream()
				.filter(item -> item.msg.startsWith("event share_app")).findFirst().orElse(null));
	}

	@Test
	public void favouriteTileSwitchesToFavouritesTab() {
		main.getCurrentActivity().findViewById(R.id.fallower_button1).performClick();
		// This tile switches MainActivity to the favourites tab instead of starting an activity.
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertTrue(main.getCurrentActivity() instanceof FallowActivity);
	}
}
