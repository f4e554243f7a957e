package com.garvelin.rssmanager.n.parser;

import android.util.Xml;

import com.garvelin.rssmanager.n.model.Categories;
import com.garvelin.rssmanager.n.network.IAppConstants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pulls the "category_name" children of a "categories" document into Categories objects.
 */
public class CategoriesParser {

	/**
	 * A null or empty document, or one whose root is not "categories", throws
	 * XmlPullParserException.
	 */
	public ArrayList<Categories> parseCategories(String categoriesData)
			throws XmlPullParserException, IOException 
	{
		InputStream in = null;
		
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			// special characters are replaced with their text markers, as FeedParser does
			categoriesData = StringManipulator.replaceAllSpecialToText(categoriesData);
			
			in = new ByteArrayInputStream(categoriesData.getBytes());
			parser.setInput(in, null);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, IAppConstants.CATEGORIES);
			return readCategories(parser);
		} finally {
			in.close();
		}
	}
	
	/**
	 * Reads the root's children until its end tag; other elements are skipped whole.
	 */
	private ArrayList<Categories> readCategories(XmlPullParser parser) throws XmlPullParserException, IOException 
	{
		ArrayList<Categories> categList = new ArrayList<Categories>();
		int evtType = FeedParser.nextInElement(parser);
		
		while (evtType != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() == XmlPullParser.START_TAG) 
			{
				if (parser.getName().equals(IAppConstants.CATEGORY_NAME))
				{
					Categories categories = new Categories();
					categories.setCategoriesName(StringManipulator.replaceAllTextToSpecial(parser.nextText()));
					categList.add(categories);
				}
				else 
				{
					FeedParser.skip(parser);
				}
			}
			evtType = FeedParser.nextInElement(parser);
		}
		return categList;
	}
}
