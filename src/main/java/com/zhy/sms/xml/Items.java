/*
 * Parses an itemlist XML document with SAX into a list of Item objects, one per item element, each
 * holding the text of its content child. The inner handler moves from START to DATA at itemlist
 * and from DATA to CONTENT at each item. It writes into the outer list that getDatas returns after
 * parsing.
 */
package com.zhy.sms.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Items {
	private final static String itemlist = "itemlist";
	private final static String item = "item";
	private final static String content = "content";

	private List<Item> Datas;

	public List<Item> getDatas() {
		return Datas;
	}

	public void setDatas(List<Item> categoryDatas) {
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
		private static final int ERROR = -1, DATA = 1, CONTENT = 2;
		protected int state = START;
		private StringBuffer buf = new StringBuffer();

		private Item item;

		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			switch (state) {
			case START:
				if (itemlist.equals(localName)) {
					Datas = new ArrayList<Item>();
					state = DATA;
				}
				break;
			case DATA:
				// Qualified because the handler's own item field hides the outer tag-name
				// constant.
				if (Items.item.equals(localName)) {
					item = new Item();
					state = CONTENT;
				}
				break;
			case CONTENT:
				// The text before a start tag inside an item is the whitespace between elements
				buf.delete(0, buf.length());
			case ERROR:
				break;
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			switch (state) {
			case CONTENT:
				// The buffered text, cleared at the content start tag, becomes the item's content
				// and is then cleared again.
				if(content.equals(localName)){
					if(item==null)
						item = new Item();
					item.setContent(buf.toString());
					buf.delete(0, buf.length());
				}
				else if(Items.item.equals(localName)){
					// Adds the item and returns to DATA, so the next item element starts a fresh
					// Item.
					Datas.add(item);
					state = DATA;
				}
			case ERROR:
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			switch (state) {
			// Text is gathered only inside an item, and SAX may deliver it in several pieces.
			case CONTENT:
			case ERROR:
				buf.append(ch, start, length);
			}
		}
	}
}
