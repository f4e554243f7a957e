/*
 * Runs the startup screen. onCreate registers with RssManager, reuses or creates the
 * SplashController under "SplashController", and calls OnSplashScreenLoaded.
 * ShowSplashScreenViewForDuration sets the layout and starts a timer thread that counts off the
 * duration, then posts STOP_DISPLAYING_SPLASH to mHandler. The handler calls
 * OnSplashDisplayDurationCompleted on its own thread, and ShowHomeView finishes this activity and
 * opens HomeActivity.
 */
package com.garvelin.rssmanager.n.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.garvelin.rssmanager.n.R;
import com.garvelin.rssmanager.n.RssManager;
import com.garvelin.rssmanager.n.controller.SplashController;

public class SplashActivity extends Activity implements ISplashView
{
	private SplashController mSplashScreenController;
	private RssManager mGarveLinApplication;

	private static final int STOP_DISPLAYING_SPLASH = 0;

	/**
	 * Created during activity construction on the main thread, so the handler is bound to the main
	 * looper and the controller callback runs there, not on the timer thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case STOP_DISPLAYING_SPLASH:
				mSplashScreenController.OnSplashDisplayDurationCompleted();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceBundle)
	{
		super.onCreate(savedInstanceBundle);
		loadEnvironment();
		loadController();
		showSplashScreen();
	}

	private void loadEnvironment()
	{
		mGarveLinApplication = (RssManager) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mGarveLinApplication.setCurrentActivity(this);
	}

	/**
	 * Unlike the other activities, this checks the registry first, so a SplashController left
	 * registered is reused. HomeActivity removes it on back.
	 */
	private void loadController()
	{
		mSplashScreenController = (SplashController) mGarveLinApplication
				.getController("SplashController");
		if (mSplashScreenController == null)
		{
			mSplashScreenController = new SplashController(this);
			mGarveLinApplication.registerController("SplashController",
					mSplashScreenController);
		}
	}

	private void showSplashScreen()
	{
		mSplashScreenController.OnSplashScreenLoaded();
	}

	@Override
	public void ShowSplashScreenViewForDuration(final int duration)
	{

		// The announcement call and setContentView are posted to the UI thread, so this method can
		// be called from any thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mSplashScreenController.OnAnnouncementCollect();
				setContentView(R.layout.splash_screen);
			}
		});

		// Polls in 100 ms steps, so the wait rounds up to a multiple of 100. For example, a
		// duration of 250 sleeps three times, 300 ms in all, and zero or less posts at once. If
		// the thread is interrupted, no message is sent.
		Thread splashThread = new Thread()
		{
			int wait = 0;
			final boolean active = true;

			public void run()
			{
				try
				{
					while (active && (wait < duration))
					{
						sleep(100);
						wait += 100;
					}
					Message msg = mHandler.obtainMessage();
					msg.what = STOP_DISPLAYING_SPLASH;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e)
				{
					// do nothing
				}
			}
		};
		splashThread.start();
	}

	@Override
	public void ShowHomeView()
	{
		// Finishing first keeps the splash out of the back stack, so Back from the home screen
		// does not return here.
		finish();
		Intent homeIntent = new Intent(this, HomeActivity.class);
		startActivity(homeIntent);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed()
	{
		// After the default back handling finishes this activity, RssManager's exitApplication is
		// called.
		super.onBackPressed();
		mGarveLinApplication.exitApplication();
	}

}
