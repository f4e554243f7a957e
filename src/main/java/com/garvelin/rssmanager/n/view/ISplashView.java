/*
 * Declares the callbacks of the splash screen: show it for a duration in milliseconds, then move
 * to the home view.
 */
package com.garvelin.rssmanager.n.view;

public interface ISplashView
{
	public void ShowSplashScreenViewForDuration(int duration);

	public void ShowHomeView();

}
