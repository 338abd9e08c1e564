/*
 * Creates one AppManager with the application and returns it from getAppManager.
 */
package utilitesitems;

import android.app.Application;

import ads.AppManager;

public class App extends Application {
    private final AppManager appManager = new AppManager();

    public AppManager getAppManager() {
        return appManager;
    }
}
