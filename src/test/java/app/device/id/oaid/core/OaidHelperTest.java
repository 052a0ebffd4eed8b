/*
 * Checks that OaidHelper.getOaid returns a non-empty id that repeats when called twice on a worker
 * thread. It also checks that the method refuses a call from the main thread and refuses a null
 * context.
 */
package app.device.id.oaid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void workerThreadGetsTheSameIdEachTime() throws Exception {
        // Array slots carry the results out of the anonymous Runnable, which can only capture
        // final locals; join then makes those writes visible to this thread.
        final String[] ids = new String[2];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ids[0] = OaidHelper.getOaid(context);
                ids[1] = OaidHelper.getOaid(context);
            }
        });
        worker.start();
        worker.join();

        assertFalse(ids[0].isEmpty());
        assertEquals(ids[0], ids[1]);
    }

    @Test
    public void mainThreadAndNullContextAreRefused() {
        // Robolectric runs the test body on its main thread, so this call must throw
        // IllegalStateException.
        try {
            OaidHelper.getOaid(context);
            fail("main thread accepted");
        } catch (IllegalStateException expected) {
        }
        try {
            OaidHelper.getOaid(null);
            fail("null context accepted");
        } catch (RuntimeException expected) {
        }
    }
}
