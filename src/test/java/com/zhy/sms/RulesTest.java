/*
 * Checks smaller rules under Robolectric without going through MainActivity. The SAX handlers of
 * Holidays and Items fill their lists from XML text, and ListSMS rows show a character count and a
 * message count. UMeng.avdClickEvent replaces a blank category with "click", and FestivalActivity
 * maps an unknown image name to the ruren_jie drawable. Each test builds its own objects. The
 * UMeng test reads events back from the log under the tag "MobclickAgent", where
 * MobclickAgent.onEvent writes "event <id> <label>".
 */
package com.zhy.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.AdapterView;
import android.widget.TextView;

import com.jrdaquan.news.R;
import com.zhy.sms.util.UMeng;
import com.zhy.sms.xml.Holiday_Note;
import com.zhy.sms.xml.Holidays;
import com.zhy.sms.xml.Item;
import com.zhy.sms.xml.Items;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xml.sax.helpers.DefaultHandler;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Encodes the XML as UTF-8 bytes, which a parser reads as UTF-8 when no declaration says
	 * otherwise, so the Chinese text arrives intact.
	 */
	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser pass a local name as well as the qualified name to
		// each element callback.
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
	}

	@Test
	public void handlersReadEveryNodeAndField() throws Exception {
		Holidays holidays = new Holidays();
		// The second node has no id, date or type, so its name and dataFile must come from its own
		// tags and not carry over from the first node.
		parse("<root><node><id>1</id><name>春节</name><date>正月初一</date><imgName>chun_jie</imgName>"
				+ "<dataFile>chun_jie.xml</dataFile><type>1</type></node>"
				+ "<node><name>七夕</name><imgName>qixi_jie</imgName><dataFile>qixi.xml</dataFile></node></root>",
				holidays.getDefaultHandler());
		List<Holiday_Note> notes = holidays.getHoliday_Notes();
		assertEquals(2, notes.size());
		assertEquals("春节", notes.get(0).getName());
		assertEquals("chun_jie", notes.get(0).getImgName());
		assertEquals("chun_jie.xml", notes.get(0).getDataFile());
		assertEquals("七夕", notes.get(1).getName());
		assertEquals("qixi.xml", notes.get(1).getDataFile());

		Items items = new Items();
		parse("<itemlist><item><content>一</content></item><item><content>二</content></item></itemlist>",
				items.getDefaultHandler());
		assertEquals(2, items.getDatas().size());
		assertEquals("一", items.getDatas().get(0).getContent());
		assertEquals("二", items.getDatas().get(1).getContent());

		// Newlines and indentation between tags arrive as character data, yet each value must
		// still be exactly its tag's text.
		Holidays indented = new Holidays();
		parse("<root>\n  <node>\n    <name>春节</name>\n    <dataFile>chun_jie.xml</dataFile>\n  </node>\n"
				+ "  <node>\n    <name>七夕</name>\n  </node>\n</root>", indented.getDefaultHandler());
		assertEquals("春节", indented.getHoliday_Notes().get(0).getName());
		assertEquals("chun_jie.xml", indented.getHoliday_Notes().get(0).getDataFile());
		assertEquals("七夕", indented.getHoliday_Notes().get(1).getName());
		Items indentedItems = new Items();
		parse("<itemlist>\n  <item>\n    <content>一</content>\n  </item>\n"
				+ "  <item>\n    <content>二</content>\n  </item>\n</itemlist>", indentedItems.getDefaultHandler());
		assertEquals("一", indentedItems.getDatas().get(0).getContent());
		assertEquals("二", indentedItems.getDatas().get(1).getContent());

		// With a root element other than <root>, the list stays null rather than empty, even
		// though a <node> is present.
		Holidays noRoot = new Holidays();
		parse("<other><node><name>x</name></node></other>", noRoot.getDefaultHandler());
		assertNull(noRoot.getHoliday_Notes());
	}

	/**
	 * Repeats one CJK character, so the count shown is in characters, not in UTF-8 bytes (three
	 * per such character).
	 */
	private static Item item(int length) {
		char[] text = new char[length];
		Arrays.fill(text, '福');
		Item item = new Item();
		item.setContent(new String(text));
		return item;
	}

	@Test
	public void listCountsCharactersAndMessagesOfSeventy() {
		ListSMS activity = Robolectric.buildActivity(ListSMS.class).setup().get();
		AdapterView<?> list = activity.findViewById(R.id.list);
		// Lengths 0, 70 and 71 sit on either side of the 70-character size of one message.
		List<Item> items = new ArrayList<Item>(Arrays.asList(item(0), item(70), item(71)));
		((ListSMS.ListAdapter) list.getAdapter()).setData(items);
		// The message count is the character count divided by 70, rounded up: 0 gives 0, 70 gives
		// 1, 71 gives 2.
		String[] expected = { "字:0/0条", "字:70/1条", "字:71/2条" };
		for (int i = 0; i < expected.length; i++) {
			TextView count = SmsAppTest.row(list, i).findViewById(R.id.message_hihe);
			assertEquals(expected[i], count.getText().toString());
		}
	}

	@Test
	public void blankEventCategoryFallsBackToClick() {
		// A category of only spaces and a null category are both expected to log as "click"; a
		// non-blank category is kept as given.
		UMeng.avdClickEvent(RuntimeEnvironment.getApplication(), "  ", "tile");
		UMeng.avdClickEvent(RuntimeEnvironment.getApplication(), null, "menu");
		UMeng.avdClickEvent(RuntimeEnvironment.getApplication(), "share_app", "chooser");
		List<String> events = new ArrayList<String>();
		// Only entries starting with "event " are kept, because the same tag also carries session
		// and other lines.
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MobclickAgent")) {
			if (log.msg.startsWith("event ")) {
				events.add(log.msg);
			}
		}
		assertEquals(Arrays.asList("event click tile", "event click menu", "event share_app chooser"), events);
	}

	@Test
	public void unknownImageNameFallsBackToRurenJie() throws Exception {
		FestivalActivity activity = Robolectric.buildActivity(FestivalActivity.class).setup().get();
		// getImageId is looked up among the declared methods and made accessible, then called on a
		// fully set-up activity.
		Method imageId = FestivalActivity.class.getDeclaredMethod("getImageId", String.class);
		imageId.setAccessible(true);
		assertEquals(R.drawable.zhongqiu_jie, imageId.invoke(activity, "zhongqiu_jie"));
		assertEquals(R.drawable.ruren_jie, imageId.invoke(activity, "no_such_image"));
		// An unknown name and the literal text "null" both map to ruren_jie, while a known name
		// maps to its own drawable.
		assertEquals(R.drawable.ruren_jie, imageId.invoke(activity, "null"));
	}
}
