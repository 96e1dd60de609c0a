package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.clean.booster.junk.cleaner.R;

/**
 * The page behind an Activity$Intent: the activity forwards its callbacks here. A page is built in
 * the activity constructor, before the activity has a context, so it keeps only the component and
 * reaches activity, context and window when they are asked for.
 */
public abstract class ActivityListener {
    private final AppComponent component;
    private View contentView;
    private Toolbar toolbar;

    public ActivityListener(AppComponent component) {
        this.component = component;
    }

    public AppCompatActivity getActivity() {
        return component.asAppCompatActivity();
    }

    public Context getContext() {
        return component.asContext();
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public Window getWindow() {
        return getActivity().getWindow();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public FragmentManager getFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Inflates the layout into the activity and keeps its root. A view with id toolbar in it becomes
     * the support action bar, and onPrepareToolbar then sets it up.
     */
    public void setContentView(int layoutResId) {
        AppCompatActivity activity = getActivity();
        activity.setContentView(layoutResId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        contentView = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        toolbar = contentView == null ? null : contentView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
            onPrepareToolbar();
        }
    }

    /** Root of the layout given to setContentView; null before that. */
    public View getContentView() {
        return contentView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ActionBar getActionBar() {
        return getActivity().getSupportActionBar();
    }

    /** Called once the toolbar is the action bar. By default it shows the up arrow. */
    public void onPrepareToolbar() {
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void finish() {
        component.closeActivity();
    }

    /** Fades the closing page out; called right after finish(). */
    public void exitWithAnimation() {
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Detaches this page from its activity, so no later callback reaches it. */
    public void releaseResources() {
        component.clearListener();
    }

    /** Returns true when the page handled back itself; false lets the activity go back. */
    public boolean onBackPressed() {
        return false;
    }

    /** Toolbar up is handled as back. */
    public Boolean onSupportNavigateUp() {
        getActivity().onBackPressed();
        return true;
    }

    public void attachBase(Context base) {
    }

    public void dispatchTouch(MotionEvent event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPause() {
    }

    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    public void onPostResume() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTrimMemory(int level) {
    }

    public void onUserInteraction() {
    }

    public void onUserLeaveHint() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onFragmentAttached(Fragment fragment) {
    }
}
