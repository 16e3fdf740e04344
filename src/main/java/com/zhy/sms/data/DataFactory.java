/*
 * Both lookups open an assets file, run a SAX parse with a handler taken from a fresh holder
 * object, and then return that holder's list, so each call reads the file again.
 */
package com.zhy.sms.data;

import android.content.Context;

import com.zhy.sms.xml.Holiday_Note;
import com.zhy.sms.xml.Holidays;
import com.zhy.sms.xml.Item;
import com.zhy.sms.xml.Items;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @describe: 从assets中的xml文件读取节日目录和短信列表
 * 
 */
public class DataFactory {

	public static List<Holiday_Note> getHoliday_Note(Context context, String path)
			throws IOException, SAXException {
		Holidays holidays = new Holidays();
		parse(context, path, holidays.getDefaultHandler());
		return holidays.getHoliday_Notes();
	}

	public static List<Item> getHoliday_List(Context context, String path)
			throws IOException, SAXException {
		Items items = new Items();
		parse(context, path, items.getDefaultHandler());
		return items.getDatas();
	}

	private static void parse(Context context, String path, DefaultHandler handler)
			throws IOException, SAXException {
		// Opened outside the try: when open fails there is nothing to close, and its IOException
		// reaches the caller.
		InputStream in = context.getAssets().open(path);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// 解析器按 localName 匹配元素，需要开启命名空间
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
		} catch (ParserConfigurationException e) {
			// Parser setup failures are wrapped, so callers handle only IOException and
			// SAXException.
			throw new SAXException(e);
		} finally {
			// Closes the stream after a successful parse and after any exception.
			in.close();
		}
	}
}
