/*
 * Prints the tab labels, then the title of six home tiles, throwing if a tile or its title is
 * missing.
 */
package com.zhy.sms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jrdaquan.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as Android does, and prints what the first screen
 * shows. Not part of the default test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// setup runs create, start and resume, so onCreate has built the tabs and the first tab's
		// activity is current.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = main.getTabWidget();
		StringBuilder labels = new StringBuilder("tabs:");
		for (int i = 0; i < tabs.getTabCount(); i++) {
			// A tab indicator can be a layout holding several views, so its text is gathered
			// recursively.
			labels.append(' ').append(texts(tabs.getChildTabViewAt(i)));
		}
		System.out.println(labels);
		// The current activity is the home tab's, the first added.
		View home = main.getCurrentActivity().findViewById(android.R.id.content);
		System.out.println("home tiles:");
		for (int id : new int[] { R.id.current_message_1, R.id.current_message_2,
				R.id.current_message_3, R.id.fallower_button1, R.id.too_button1, R.id.too_button2 }) {
			// A missing id gives NullPointerException; a title that is not a TextView fails the
			// cast.
			System.out.println("  " + ((TextView) home.findViewById(id).findViewById(R.id.title)).getText());
		}
	}

	/**
	 * Depth-first: a TextView gives its text, a group joins its children's texts in order, any
	 * other view gives "".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
