package com.garvelin.rssmanager.n.controller;

import com.garvelin.rssmanager.n.model.Announcement;
import com.garvelin.rssmanager.n.model.Categories;
import com.garvelin.rssmanager.n.network.INetworkConnectionHandler;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.parser.CategoriesParser;
import com.garvelin.rssmanager.n.repository.ICategoriesRepository;
import com.garvelin.rssmanager.n.repository.RepositoryFactoryLocator;
import com.garvelin.rssmanager.n.view.ICategoriesView;

import java.util.ArrayList;

/**
 * This class act as a middle layer between model and view/presentation layer
 * of categories view screen. It gets all the categories name from server
 * or from the local cache. 
 * 
 * Following are the significant function. 
 * 
 * @see OnViewLoaded
 * @see CollectCategoriesName
 * @see ShowFeedHeaderScreen
 *
 */
public class CategoriesController {

	public static final String TAG = "CategoriesController";
	private ICategoriesView mCategoriesView;
	private ICategoriesRepository mCategoriesRepository;

	public CategoriesController(ICategoriesView categView) {
		mCategoriesView = categView;
		mCategoriesRepository = RepositoryFactoryLocator.GetRepositoryFactory()
				.GetCategoriesRepository();
	}

	public void OnViewLoaded() {
		// 1. Show Advertisement
		// 2. Set Announcement
		// 3. Collect Categories Name
		mCategoriesView.ShowAdvertisement();
		mCategoriesView.SetAnnouncement(Announcement.getInstance().getAnnouncement());
		// The announcement is whatever SplashController stored in the shared Announcement
		// instance. The categories list may be null when parsing fails, and it is passed to the
		// view unchanged.
		mCategoriesView.ShowCategoriesList(CollectCategoriesName());
		
	}

	/**
	 * The method that returns the Categories Objects from a network or from the local cache 
	 * depending on network connectivity
	 *  
	 * @return categList:ArrayList
	 * 					 Array of Categories objects, or null if parsing fails	
	 */
	private ArrayList<Categories> CollectCategoriesName() {
		String categoriesData;

		INetworkConnectionHandler netConnectionHandler = NetworkFactoryLocator.GetNetworkFactory()
				.GetNetworkConnectionHandler();
		// When online, the server response is fetched and written over the cache file, so the
		// cache holds the last server response. When offline, that cache is the only source.
		if (netConnectionHandler.IsNetworkAvailable()) {

			categoriesData = netConnectionHandler
					.DoCategoriesService("http://news-feeds.example/admin/index.php/mesh_service/GetCategories");

			// saving for local use
			mCategoriesRepository.CreateCategories(categoriesData, "categories.dat");
		} else {
			// Reading cache file only when network connectivity is not
			// available
			categoriesData = mCategoriesRepository.ReadCategories("categories.dat");
		}

		ArrayList<Categories> categList = null;

		CategoriesParser categParser = new CategoriesParser();
		// A parse exception is only printed, and the method then returns null rather than an empty
		// list.
		try {
			categList = categParser.parseCategories(categoriesData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return categList;
	}

	/**
	 * The method that asks the view to show the feed header screen of a category
	 * @param categName:String
	 * 	                   Name of category
	 */
	public void ShowFeedHeaderScreen(String categName) {
		mCategoriesView.ShowFeedHeaderScreen(categName);
	}
}
