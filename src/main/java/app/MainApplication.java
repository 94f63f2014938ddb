/*
 * Application subclass that runs the base onCreate at process start.
 */
package app;

import android.app.Application;

public class MainApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		getApplicationContext();
	}
}
