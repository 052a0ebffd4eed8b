/*
 * Checks MiLoginManager's sign-in and exit paths against the stub game-centre SDK. A successful
 * login hands true, and codes -102 (while signed out) and -1 open a retry dialog. Codes -18006 and
 * -102 (while signed in) do nothing, and -12 ends the game. The exit dialog ends the game only on
 * its exit button. A security manager turns System.exit into a SecurityException, and each ending
 * must also leave the activity finishing.
 */
package app.mi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiLoginManagerTest {
    private final List<Object> results = new ArrayList<Object>();
    private final ValueCallback<Boolean> callback = new ValueCallback<Boolean>() {
        @Override
        public void onReceiveValue(Boolean value) {
            results.add(value);
        }
    };
    private Activity activity;
    private MiLoginManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = MiLoginManager.getInstance(activity);
        // System.exit would end the test JVM: trap it instead.
        System.setSecurityManager(new SecurityManager() {
            // An empty check lets every other permission through, including the
            // setSecurityManager(null) call in tearDown.
            @Override
            public void checkPermission(Permission permission) {}

            // Turning exit into an exception keeps the JVM running and puts the status into the
            // message that assertExits checks.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        // The manager comes from getInstance, so loggedIn is put back to false; otherwise one
        // test's sign-in would change how a later test's codes are handled.
        manager.loggedIn = false;
    }

    @Test
    public void loginHandsCallbackTrue() {
        // The stub SDK answers login at once with code 0, so the callback has fired by the time
        // login returns, and no dialog is opened.
        manager.login(callback);

        assertEquals(Arrays.<Object>asList(true), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoginRetriesWithSameCallback() {
        // Both codes must take the retry path. loggedIn and results are reset each round so the
        // second code starts from the same state as the first.
        for (int code : new int[] {-102, -1}) {
            manager.loggedIn = false;
            results.clear();
            // Feeding the code straight to a LoginProcessListener exercises failure handling,
            // which the SDK here never triggers since it only answers 0.
            new LoginProcessListener(manager, callback).finishLoginProcess(code, null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("提示", shadowOf(dialog).getTitle());
            assertEquals("登陆失败，\n是否重新登入？", shadowOf(dialog).getMessage());

            // The retry signs in again and succeeds. Idling the main looper runs whatever the
            // click posted, after which the same callback holds exactly one true and the dialog is
            // closed.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(Arrays.<Object>asList(true), results);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void exitButtonOfFailureDialogEndsGame() {
        new LoginProcessListener(manager, callback).finishLoginProcess(-1, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click itself must not exit; the exit has to happen while the main looper is idled
        // inside assertExits.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        assertExits(new Runnable() {
            @Override
            public void run() {
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
    }

    @Test
    public void codesWithoutRetryShowNoDialog() {
        // -18006 shows no dialog even while signed out, whereas -102 does nothing once loggedIn is
        // true, unlike in the retry test, where it is false.
        new LoginProcessListener(manager, callback).finishLoginProcess(-18006, null);
        manager.loggedIn = true;
        new LoginProcessListener(manager, callback).finishLoginProcess(-102, null);

        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
        // Neither code finishes the activity, while -12 below ends the game at once, without the
        // looper being idled.
        assertFalse(activity.isFinishing());
        assertExits(new Runnable() {
            @Override
            public void run() {
                new LoginProcessListener(manager, callback).finishLoginProcess(-12, null);
            }
        });
    }

    @Test
    public void exitDialogEndsGameOnlyOnExit() {
        // The stub's exit dialog sends 0 from its continue (negative) button, which must leave the
        // activity running, and 10001 from its exit (positive) button.
        manager.tryExitGame();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        manager.tryExitGame();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertExits(new Runnable() {
            @Override
            public void run() {
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
    }

    @Test
    public void notifyCallbackHandsNull() {
        // notifyCallback hands the callback null rather than a sign-in result.
        manager.notifyCallback(callback);

        assertEquals(Arrays.<Object>asList((Object) null), results);
    }

    /**
     * Passes only if the action calls System.exit(0), seen as the SecurityException raised in
     * setUp, and the activity is finishing by then; any other exit status fails the message check.
     */
    private void assertExits(Runnable action) {
        try {
            action.run();
            // fail raises AssertionError, which the catch below does not take, so an action that
            // returns normally fails the test.
            fail("the process did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        }
        assertTrue(activity.isFinishing());
    }
}
