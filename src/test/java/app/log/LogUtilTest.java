/*
 * Checks the two logging paths: Logger writes a logged exception into crash/crash.log in the cache
 * directory, and LogUtil.logLong splits a message into 1000-character pieces, writing them only
 * while the debug flag is on.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import core.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilTest {

    @After
    public void tearDown() {
        // Turns the shared debug flag off so later tests log nothing.
        BaseApplication.Companion.setDebug(false);
    }

    @Test
    public void loggedExceptionsAreWrittenToTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.Companion.setApplication(app);
        Logger.instance.log(new IllegalStateException("written to the crash log"));
        java.io.File log = new java.io.File(app.getCacheDir(), "crash/crash.log");
        // the file is written on a background thread
        for (int i = 0; i < 50 && !(log.exists() && java.nio.file.Files.readString(log.toPath()).contains("written to the crash log")); i++) {
            Thread.sleep(100);
        }
        assertTrue(java.nio.file.Files.readString(log.toPath()).contains("IllegalStateException: written to the crash log"));
    }

    private static String chars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('x');
        }
        return sb.toString();
    }

    @Test
    public void longMessagesGoOutInChunksOf1000OnlyWhileLoggingIsOn() {
        // 500 gives one entry and 2500 gives three, while exactly 2000 is expected to give three
        // rather than two, so the count is not simply the length divided by 1000 rounded up.
        int[][] cases = {
                // debug (1/0), message length, entries logged
                {1, 500, 1},
                {1, 2500, 3},
                {1, 2000, 3},
                {0, 2500, 0},
        };
        for (int[] c : cases) {
            ShadowLog.clear();
            BaseApplication.Companion.setDebug(c[0] == 1);
            // ShadowLog is cleared per row, so the count covers only this call's entries under the
            // test tag.
            LogUtil.logLong(chars(c[1]), "chunk_test");
            assertEquals("length " + c[1], c[2], ShadowLog.getLogsForTag("chunk_test").size());
        }
    }
}
