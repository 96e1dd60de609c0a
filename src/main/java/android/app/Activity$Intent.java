/*
 * Forwards this activity's lifecycle, input, menu, result and permission callbacks to one
 * replaceable ActivityListener, so the listener set through setPage drives an otherwise generic
 * screen. Each override reads the field once into a local, so the null check and the call use the
 * same instance, and a null listener makes every forward a no-op. Most callbacks run super first
 * and the listener second. attachBaseContext, dispatchTouchEvent, onSupportNavigateUp and
 * onBackPressed ask the listener before super. The listener side can finish the activity with
 * closeActivity, treat it as an AppCompatActivity or Context, and detach itself with
 * clearListener.
 */
package android.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityListener;
import unnamed.AppComponent;
import kotlin.jvm.internal.Intrinsics;

public class Activity$Intent extends BaseActivity implements AppComponent
{
    /**
     * Receives every forwarded callback. It is null by default, and clearListener sets it back to
     * null.
     */
    public ActivityListener listener;

    @Override
    public boolean onSupportNavigateUp() {
        ActivityListener l = this.listener;
        // Only a Boolean true from the listener's onSupportNavigateUp stops the default up navigation. A null result,
        // false, or a missing listener all fall through to super.
        return Intrinsics.areEqual(l != null ? l.onSupportNavigateUp() : null, true) || super.onSupportNavigateUp();
    }
    /**
     * Replaces any earlier listener without replaying past callbacks, so a listener set after
     * onCreate never sees this instance's onCreate or earlier hooks.
     */
    public final void setPage(final ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so it only reaches a listener installed before the activity
        // is attached. The listener gets newBase before super stores it, so it must use the
        // argument rather than this activity's context.
        ActivityListener l = this.listener;
        if (l != null) {
            l.attachBase(newBase);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // Throws on a null event before the listener or super sees it.
        Intrinsics.checkNotNullParameter(motionEvent, "ev");
        ActivityListener l = this.listener;
        if (l != null) {
            // The listener only observes the event: any result is ignored, and super still
            // dispatches every event afterwards.
            l.dispatchTouch(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityListener l = this.listener;
        // Default back handling runs unless the listener's onBackPressed returns Boolean true. A null result or
        // a missing listener counts as not handled.
        if (!Intrinsics.areEqual(l == null ? null : l.onBackPressed(), true)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onConfigChanged(configuration);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onCreate(bundle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Super runs but its result is discarded. The menu is shown only if the listener returns
        // true, so with no listener there is no options menu.
        super.onCreateOptionsMenu(menu);
        ActivityListener l = this.listener;
        return l == null ? false : l.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onDestroy();
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onNewIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Super runs for its side effects, but its result is discarded. With no listener this
        // returns false, and the selection counts as unhandled.
        super.onOptionsItemSelected(menuItem);
        ActivityListener l = this.listener;
        return l == null ? false : l.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onPause();
        }
    }

    @Override
    public void onPostCreate(final Bundle bundle, final PersistableBundle persistableBundle) {
        super.onPostCreate(bundle, persistableBundle);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onPostCreate(bundle, persistableBundle);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onPostResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Throws if the restored state is null, before super runs.
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        // Only outState reaches the listener, and outPersistentState is never forwarded. This
        // two-argument overload is the only save hook overridden here.
        super.onSaveInstanceState(outState, outPersistentState);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onStop();
        }
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onTrimMemory(level);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onUserInteraction();
        }
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        ActivityListener l = this.listener;
        if (l != null) {
            l.onUserLeaveHint();
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ActivityListener l = this.listener;
        if (l != null) {
            l.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void startActivity(final Intent intent, final Bundle bundle) {
        // Passes straight through: starting another activity involves no listener.
        super.startActivity(intent, bundle);
    }

    @Override
    public void onAttachFragment(final androidx.fragment.app.Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        super.onAttachFragment(fragment);
        ActivityListener l = this.listener;
        if (l != null) {
            // The listener hears about a fragment only after super has attached it.
            l.onFragmentAttached(fragment);
        }
    }

    @Override public AppCompatActivity asAppCompatActivity() {
        // Returns this same instance, not a wrapper, so the caller can use every AppCompatActivity
        // method on it.
        return this;
    }

    @Override public Context asContext() {
        return this;
    }

    @Override
    public void clearListener() {
        // From here on every forward above is a no-op until setPage is called again.
        listener = null;
    }
}
