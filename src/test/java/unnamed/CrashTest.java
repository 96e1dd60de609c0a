/*
 * Runs the app's default uncaught-exception handler and its crash screen under Robolectric. Before
 * each test, blockExit installs a SecurityManager so that the handler's closing System.exit throws
 * NoExit instead of stopping the JVM; allowExit removes that manager afterwards. crash feeds an
 * error straight to the handler and then checks through ShadowProcess that the pid was killed. The
 * restart checks read the started intent back from the application shadow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import com.calberio.nocrashlib.CrashActivity;
import com.calberio.nocrashlib.R;
import com.melvolor.MainActivity;
import com.melvolor.SettingsActivity;
import com.melvolor.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/** Crash handling: the handler BaseApp installs, and the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    /**
     * The application shadow of this instance records every activity start, and the tests pull
     * starts from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The crash path ends in System.exit; this turns the exit into an exception the test can see. */
    static final class NoExit extends SecurityException { }

    @Before
    @SuppressWarnings("removal")
    public void blockExit() {
        // Overriding checkPermission with an empty body lets every other permission check pass, so
        // only exiting is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new NoExit(); }
        });
        // Kill records are kept by ShadowProcess, and clearing them means wasKilled in crash can
        // only see a kill from this test.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    @SuppressWarnings("removal")
    public void allowExit() {
        // Setting null restores normal exit for the rest of the run.
        System.setSecurityManager(null);
    }

    /**
     * Calls the handler directly on the current thread. A normal return fails the test because the
     * handler must end in exit, and NoExit is the only exception swallowed, so any other failure
     * still surfaces.
     */
    private void crash(Throwable error) {
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            fail("the process ends");
        } catch (NoExit expected) {
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void crashRestartsTheLauncherActivityAndFinishesTheLastOne() {
        // The activity is set up before the crash so the handler has a last activity to finish.
        Activity last = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        crash(new IllegalStateException("boom"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // This is an exact match, so any extra flag on the restart intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(last.isFinishing());
    }

    @Test
    public void crashInTheCrashScreenItselfDoesNotRestart() {
        Throwable inCrashScreen = new RuntimeException("inner");
        // The cause's only frame names CrashActivity.onCreate, while the outer error is generic.
        // The handler therefore has to look down the cause chain to see that the crash came from
        // the crash screen and to skip the restart.
        inCrashScreen.setStackTrace(new StackTraceElement[]{
                new StackTraceElement(CrashActivity.class.getName(), "onCreate", "CrashActivity.java", 1)});
        crash(new RuntimeException("outer", inCrashScreen));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void crashScreenShowsErrorAndRestartsOrOnlyCloses() {
        // These are the keys CrashActivity reads: the message shown in tv_error, and the class the
        // button starts.
        Intent intent = new Intent(app, CrashActivity.class)
                .putExtra("com.ommne.EXTRA_ERROR_MESSAGE", "java.lang.IllegalStateException: boom")
                .putExtra("com.ommne.EXTRA_RESTART_ACTIVITY_CLASS", MainActivity.class.getName());
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        assertEquals("java.lang.IllegalStateException: boom", ((TextView) screen.findViewById(R.id.tv_error)).getText().toString());
        // A click starts the named class, here MainActivity rather than the launcher, and finishes
        // the screen.
        screen.findViewById(R.id.restart_btn).performClick();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // new Intent(intent) keeps both extras. With EXTRA_HRB set, the button reads OK and only
        // closes the screen, even though a restart class is still present.
        CrashActivity closeOnly = Robolectric.buildActivity(CrashActivity.class,
                new Intent(intent).putExtra("com.ommne.EXTRA_HRB", true)).setup().get();
        Button button = closeOnly.findViewById(R.id.restart_btn);
        assertEquals(app.getString(android.R.string.ok), button.getText().toString());
        button.performClick();
        assertTrue(closeOnly.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
