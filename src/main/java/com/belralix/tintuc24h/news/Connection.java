package com.belralix.tintuc24h.news;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds one XML document fetched from link; open sets the link and fetches it immediately.
 */
public class Connection {
	private String link;
	private Document doc;

	public void open(String link) {
		this.link = link;
		this.init();

	}

	/**
	 * Any network or parse failure is printed and leaves no document, so nothing of an earlier
	 * feed is read after it.
	 */
	public void init() {
		doc = null;
		try {
			URL url = new URL(link);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
			con.connect();
			InputStream in = con.getInputStream();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder db = dbFactory.newDocumentBuilder();
			doc = db.parse(in);
			in.close();
			con.disconnect();
		
		} catch (Exception e) {
			System.out.println("init " + e);
		}
	}

	/**
	 * Returns the text of every element with the given tag name, in document order, or an empty
	 * list when none match or the last init read no document.
	 */
	public ArrayList<String> readAllCategory(String newtags) {
		ArrayList<String> al = new ArrayList<String>();
		if (doc == null) {
			return al;
		}
		System.out.println("---"+doc.toString().length());
		NodeList node = doc.getElementsByTagName(newtags);
		for (int i = 0; i < node.getLength(); i++) {
			Element tag = (Element) node.item(i);
			al.add(tag.getTextContent());
		}
		return al;
	}
}
