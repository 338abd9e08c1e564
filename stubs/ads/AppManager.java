package ads;

import android.app.Activity;

/**
 * Stand-in for the ad manager behind App.getAppManager(): it shows no ad and only counts the
 * events at which one would be shown.
 */
public class AppManager {
    private int adOpportunities;

    public void attachActivity(Activity activity) {
    }

    public void onEditorEvent() {
        adOpportunities++;
    }

    public void notifyScreenOpened() {
        adOpportunities++;
    }

    public int getAdOpportunities() {
        return adOpportunities;
    }
}
