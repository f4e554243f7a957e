/*
 * Application subclass that, when the process starts, installs repository and network factories
 * into their locators and creates an empty controller registry. It keeps controllers by name and
 * remembers the current and the one earlier activity. exitApplication finishes both activities,
 * then clears the registry and both activity references.
 */
package com.garvelin.rssmanager.n;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.garvelin.rssmanager.n.network.NetworkFactory;
import com.garvelin.rssmanager.n.network.NetworkFactoryLocator;
import com.garvelin.rssmanager.n.repository.RepositoryFactory;
import com.garvelin.rssmanager.n.repository.RepositoryFactoryLocator;

import java.util.HashMap;

public class RssManager extends Application implements IRssManager {

	public final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	public static ProgressDialog sProgressDialog;
	
	/**
	 * Created in onCreate, so registry calls before then throw NullPointerException; registering
	 * an existing name replaces its object, and unknown names give null.
	 */
	private HashMap<String, Object> mControllers;
	private Activity mCurrentActivity;
	private Activity mPreviousActivity;
	

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.mControllers = new HashMap<String, Object>();
		
		RepositoryFactoryLocator.SetRepositoryFactory(new RepositoryFactory(this));		
		NetworkFactoryLocator.SetNetworkFactory(new NetworkFactory(this));	
	}

	@Override
	public void registerController(String controllerName, Object controllerObject) {
		this.mControllers.put(controllerName, controllerObject);
	}

	@Override
	public Object getController(String controllerName) {
		return this.mControllers.get(controllerName);
	}

	@Override
	public void removeController(String controllerName) {
		this.mControllers.remove(controllerName);
	}
		
	@Override
	public void setCurrentActivity(Activity currentActivity) {
		// A null argument always shifts, but repeating the current one does nothing: setting A,
		// then B, then B leaves previous A and current B.
		if (this.mCurrentActivity == null || currentActivity == null || !currentActivity.equals(this.mCurrentActivity)) {
			// Сохраняем предыдущий активный Activity
			this.mPreviousActivity = this.mCurrentActivity;
			this.mCurrentActivity = currentActivity;
		}
	}

	@Override
	public Activity getCurrentActivity() {
		return this.mCurrentActivity;
	}

	@Override
	public Activity getPreviousActivity() {
		return this.mPreviousActivity;
	}


	@Override
	public void exitApplication() {

		// Activities already finishing are skipped so finish is not called twice.
		if (this.mPreviousActivity != null && !this.mPreviousActivity.isFinishing()) {
			this.mPreviousActivity.finish();	
		}

		if (this.mCurrentActivity != null && !this.mCurrentActivity.isFinishing()) {
			this.mCurrentActivity.finish();	
		}

		// Очистим регистр контроллеров приложения
		this.mControllers.clear();

		// Clearing both references lets the next setCurrentActivity start with no previous
		// activity.
		this.mPreviousActivity = null;
		this.mCurrentActivity = null;
	}

	
}
