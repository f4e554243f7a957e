package com.garvelin.rssmanager.n.parser;

import com.garvelin.rssmanager.n.model.Categories;
import com.garvelin.rssmanager.n.network.IAppConstants;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pulls the "category_name" children of a "categories" document into Categories objects.
 */
public class CategoriesParser {

	/**
	 * A null or empty document, or one whose root is not "categories", throws
	 * XmlPullParserException. Other elements under the root are skipped whole.
	 */
	public ArrayList<Categories> parseCategories(String categoriesData)
			throws XmlPullParserException, IOException 
	{
		XmlPullParser parser = FeedParser.openDocument(categoriesData, IAppConstants.CATEGORIES);
		ArrayList<Categories> categList = new ArrayList<Categories>();
		while (FeedParser.nextInElement(parser) != XmlPullParser.END_TAG) 
		{
			if (parser.getEventType() != XmlPullParser.START_TAG) 
			{
				continue;
			}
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
		return categList;
	}
}
