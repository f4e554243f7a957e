package com.garvelin.rssmanager.n.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.CategoriesController;
import com.garvelin.rssmanager.n.model.Categories;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CategoriesActvity
 * It shows main categories screen.
 */

public class CategoriesActvity extends Activity implements ICategoriesView, AdapterView.OnItemClickListener
{
    private RssManager mGarveLinApplication;
    private CategoriesController mCategoriesController;

    private ViewGroup mCategoriesHeaderViewGroup;
    private ViewGroup mCategoriesAnnouncementViewGroup;
    private GridView mCategGridView;
    private ViewGroup mCategoriesBottomViewGroup;
    private AdView mAdvertisementView;

	/**
	 * These statics are shared by every instance and are written only in GetScreenSize; until then
	 * they keep their default of 0.
	 */
	public static int _screenWidth ;
	public static int _screenHeight ;
	public static double screenInches=0.0;

	/**
     * The activity is being created.
     * It's called first when the activity is created. Do all the required initializations here.
     * @param i_SavedInstanceState - instance of bundle if any.
     */
    @Override
    protected void onCreate( Bundle i_SavedInstanceState )
    {
        // loadEnvironment must run before showCategoriesScreen, because requestWindowFeature only
        // works before setContentView.
        super.onCreate( i_SavedInstanceState );

        // Init application, layout and other required objects here
       
        loadEnvironment();

        // Init controller here
        loadController();

        // First step. This step should be last as all the ui events are registered here.
        showCategoriesScreen();
    }


    /**
     * loadEnvironment
     * It initializes the required objects of variables here. Do not put any ui code here other that gettign applicatiokn context.
     */
    private void loadEnvironment()
    {
        // get application context
        mGarveLinApplication = ( RssManager )getApplication();

        // Remove the title bar.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        // set current activity to the application context so that it can be accessed from the controller
        mGarveLinApplication.setCurrentActivity( this );

    }


    /**
     * loadController
     */
    private void loadController()      
    {
        // The controller is stored under the key "CategoriesController"; the lookup in the else
        // branch must use the same key.
        if( mCategoriesController == null  )
        {
            mCategoriesController = new CategoriesController( this );

            // register controller
            mGarveLinApplication.registerController("CategoriesController", mCategoriesController);
        }
        else
        {
    		// present context to the controller if this method is calles second time onwards.
            mCategoriesController = ( CategoriesController ) mGarveLinApplication.getController("CategoriesController");
        }
    }



    /**
     * Show screen. It is the first fction called to show the screen.
     * It builds the layout and notifies the controller when it is ready.
     */
    private void showCategoriesScreen()
    {
        setContentView(R.layout.categories);

        // prepare global header
        mCategoriesHeaderViewGroup = ( ViewGroup )findViewById( R.id.ll_global_header );
        mCategoriesHeaderViewGroup.addView( new GlobalHeader( this, getString( R.string.categories_header ) ) );

        // add advertisement layout
        mAdvertisementView=(AdView)findViewById(R.id.ll_global_advertisement);
        
        //add announcement
        mCategoriesAnnouncementViewGroup = ( ViewGroup )findViewById( R.id.ll_global_announcement );
        
        // show categories list
        mCategGridView = ( GridView )findViewById( R.id.gv_categories );
        
        // add globa bottom
        mCategoriesBottomViewGroup = ( ViewGroup )findViewById( R.id.ll_global_bottom );
        mCategoriesBottomViewGroup.addView( new GlobalBottom( this ) );
        
        // Important
        // Notify the controller that the layout has been initialized. Let the controller do the rest of the tasks.
        mCategoriesController.OnViewLoaded();
        
        // Dismiss progress dialog
        RssManager.sProgressDialog.cancel();
    }


    /* (non-Javadoc)
	 * @see com.garvelin.rssmanager.n.view.ICategoriesView#ShowAdvertisement()
	 */
	@Override
    public void ShowAdvertisement()
    {
    	// Initiate a generic request to load it with an ad
		mAdvertisementView.loadAd( new AdRequest());
    }


	/* (non-Javadoc)
	 * @see com.garvelin.rssmanager.n.view.ICategoriesView#SetAnnouncement(java.lang.String)
	 */
	@Override
    public void SetAnnouncement( String i_AnnouncementString )
    {
        mCategoriesAnnouncementViewGroup.addView( new GlobalAnnouncement( this, i_AnnouncementString ) );
    }


    /* (non-Javadoc)
	 * @see com.garvelin.rssmanager.n.view.ICategoriesView#ShowCategoriesList(java.util.ArrayList)
	 */
	@Override
    public void ShowCategoriesList( ArrayList<Categories> i_CategArrayList )
    {
		// With a null or empty list the grid gets no adapter and no click listener.
		if(i_CategArrayList==null || i_CategArrayList.size() <= 0)
			return;
			
				
		// Images are matched by position, e.g. with 11 categories the 10th and 11th both get
		// category_9.
		int categoriesImages[]={R.drawable.category_1,R.drawable.category_2,R.drawable.category_3,R.drawable.category_4,R.drawable.category_5,R.drawable.category_6,R.drawable.category_7,R.drawable.category_8,R.drawable.category_9};
		// SimpleAdapter only binds strings, so each image id is stored as its decimal text and
		// parsed back when the ImageView is bound.
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		for(int i = 0; i < i_CategArrayList.size(); i++)
		{
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("categText", i_CategArrayList.get(i).getCategoriesName());
			if(categoriesImages.length>i)
				hm.put("categImage", Integer.toString(categoriesImages[i]));
			else
				// reuse the last image for any extra categories
				hm.put("categImage", Integer.toString(categoriesImages[categoriesImages.length - 1]));
			
			aList.add(hm);
		}

		// Keys used in Hashmap

		String[] from = {"categImage", "categText"};

		// Ids of views in categ_feed_list.xml
		int[] to = {R.id.iv_categ, R.id.tv_categ_feed_list};
// The threshold is in pixels of the screen height, measured here.
GetScreenSize();
if(_screenHeight < 480)	
	{
	System.out.println("IN lesser");
	SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.categ_feed_list_small, from,to);
	mCategGridView.setAdapter(adapter);
	mCategGridView.setOnItemClickListener(this);
	}
else
	{
	System.out.println("IN larger");
	SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.categ_feed_list, from,to);
	mCategGridView.setAdapter(adapter);
	mCategGridView.setOnItemClickListener(this);
	}
    }


	/**
	 * Here we are handling events when user selects the category.
	 * @param adapterView - adapter view variable associated with the GridView
	 * @param view - the view that was clicked
	 * @param itemNum - position in the griview grid
	 * @param position - long value for position
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int itemNum, long position)
	{
		//get the text associated with selected item.
		HashMap<String, String> map= (HashMap<String, String>) adapterView.getItemAtPosition(itemNum);
		// The key must match the "categText" key written in ShowCategoriesList.
		String categName= map.get("categText");
		
		//show feed header screen
		mCategoriesController.ShowFeedHeaderScreen(categName);
	}


	/**
	 * It shows next activity i.e Feeds header screen. It is called from controller so that it can navivate to other screens.
	 * @param i_CategoriesName - Name of the category selected by the user.
	 */
	@Override
	public void ShowFeedHeaderScreen( String i_CategoriesName )
	{
		// create and intent to go new activity
		Intent feedHeaderIntent = new Intent(CategoriesActvity.this, FeedHeaderActivity.class);
		// The receiving activity must read the category under this same "GhCategoriesName" key.
		feedHeaderIntent.putExtra( "GhCategoriesName", i_CategoriesName);
		startActivity(feedHeaderIntent);
	}


	/**
	 * Activity is being destroyed.
	 * Free up up the memory here.
	 * 
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Only instance references are cleared; the static screen fields keep their values.
		mGarveLinApplication = null;
		mCategoriesController = null;
		mCategoriesHeaderViewGroup = null;
		mCategoriesBottomViewGroup = null;
		mCategoriesAnnouncementViewGroup = null;
		mAdvertisementView = null;
		mCategGridView = null;

	}
	
	private float GetScreenSize()
	{
		 DisplayMetrics dm = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(dm);
		     
		Display display = getWindowManager().getDefaultDisplay();
		
		 // Width and height are raw pixels of the default display and swap when the orientation
		 // changes.
		 _screenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		System.out.println("screen height "+_screenHeight);
		System.out.println("screen width "+_screenWidth);
		
		    // Diagonal in inches is sqrt((w/xdpi)^2 + (h/ydpi)^2). For example, 480x800 px at 240
		    // dpi gives sqrt(2^2 + 3.33^2) ≈ 3.89. Dividing by the float dpi keeps the fraction.
		    double x = Math.pow(_screenWidth/dm.xdpi,2);
		    double y = Math.pow(_screenHeight/dm.ydpi,2);
		    screenInches = Math.sqrt(x+y);

		    System.out.println("screen size is "+screenInches);
		return (float)screenInches;
	}

}
