package ads;

import android.app.Activity;

/**
 * Stand-in for the ad manager behind App.getAppManager(): it shows no ad.
 */
public class AppManager {

    public void attachActivity(Activity activity) {
    }

    public void onEditorEvent() {
    }

    public void notifyScreenOpened() {
    }
}
