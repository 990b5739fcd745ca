package app.log;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import core.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilTest {

    @After
    public void tearDown() {
        BaseApplication.Companion.setDebug(false);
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
            LogUtil.logLong(chars(c[1]), "chunk_test");
            assertEquals("length " + c[1], c[2], ShadowLog.getLogsForTag("chunk_test").size());
        }
    }
}
