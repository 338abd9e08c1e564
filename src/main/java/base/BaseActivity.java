package base;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import utilitesitems.App;

/**
 * Base of the editor screen; hands its ad events on to the application's ad manager.
 */
public class BaseActivity extends AppCompatActivity {

    protected void attachActivity(Activity activity) {
        ((App) getApplication()).getAppManager().attachActivity(activity);
    }

    protected void onEditorEvent() {
        ((App) getApplication()).getAppManager().onEditorEvent();
    }
}
