/*
 * Parses a holiday list from XML with SAX into Holiday_Note objects. The inner handler runs a
 * small state machine: START moves to DATA on the root element, and DATA moves to NODE on each
 * node element. It gathers child text in a buffer and copies it into the current note when each
 * known child closes. The handler writes straight into the outer object's list, so callers pass
 * getDefaultHandler to a SAX parser and read getHoliday_Notes after parsing. Names are matched on
 * localName, which a parser may leave empty unless it is namespace-aware.
 */
package com.zhy.sms.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Holidays {
	private final static String itemlist = "root";
	private final static String item = "node";

	/**
	 * Stays null until a root element starts, so getHoliday_Notes returns null before that.
	 */
	private List<Holiday_Note> Datas;

	public List<Holiday_Note> getHoliday_Notes() {
		return Datas;
	}

	public void setHoliday_Notes(List<Holiday_Note> categoryDatas) {
		this.Datas = categoryDatas;
	}

	private MyDefaultHandler myDefaultHandler = new MyDefaultHandler();

	public MyDefaultHandler getMyDefaultHandler() {
		return myDefaultHandler;
	}

	public void setMyDefaultHandler(MyDefaultHandler myDefaultHandler) {
		this.myDefaultHandler = myDefaultHandler;
	}

	public DefaultHandler getDefaultHandler() {
		return myDefaultHandler;
	}

	protected class MyDefaultHandler extends DefaultHandler {
		protected static final int START = 0;
		private static final int ERROR = -1, DATA = 1, NODE = 2;
		protected int state = START;
		private StringBuffer buf = new StringBuffer();

		private Holiday_Note holiday_NoteItem;

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			switch (state) {
			case START:
				// Elements met before the root are ignored. The list is created once, because the
				// state then leaves START.
				if (itemlist.equals(localName)) {
					Datas = new ArrayList<Holiday_Note>();
					state = DATA;
				}
				break;
			case DATA:
				if (item.equals(localName)) {
					holiday_NoteItem = new Holiday_Note();
					state = NODE;
				}
				break;
			// A start tag inside a node drops the whitespace before it, and a nested <node> does not
			// begin a new item.
			case NODE:
				buf.delete(0, buf.length());
			case ERROR:
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			// For <node><id>3</id><name>X</name></node>, the id start tag clears the buffer and
			// "3" is appended. The id end tag sets id "3" and clears the buffer, and name is
			// handled the same way. The node end tag adds the note and returns to DATA.
			switch (state) {
			case NODE:
				if ("id".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setId(buf.toString());
					buf.delete(0, buf.length());
				}
				else if ("name".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setName(buf.toString());
					buf.delete(0, buf.length());
				}
				else if ("date".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setDate(buf.toString());
					buf.delete(0, buf.length());
				}
				else if ("imgName".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setImgName(buf.toString());
					buf.delete(0, buf.length());
				}
				else if ("dataFile".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setDataFile(buf.toString());
					buf.delete(0, buf.length());
				}
				else if ("type".equals(localName)) {
					if (holiday_NoteItem == null)
						holiday_NoteItem = new Holiday_Note();
					holiday_NoteItem.setType(buf.toString());
					buf.delete(0, buf.length());
				}
				else if (item.equals(localName)) {
					state = DATA;
					Datas.add(holiday_NoteItem);
				}
			case ERROR:
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			switch (state) {
			// SAX may split one text run across several calls, so text is appended here and read
			// only when an element ends. Text outside a node is dropped.
			case NODE:
			case ERROR:
				buf.append(ch, start, length);
			}
		}
	}
}
