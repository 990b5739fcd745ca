/*
 * Checks that ServerConfig.getInt answers from the stored extends-data JSON, and falls back to the
 * given default when that JSON is empty, malformed, missing the key, or holds a non-integer value
 * for it.
 */
package config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerConfigTest {

    @Test
    public void storedExtendsDataAnswersWhenRemoteConfigHasNoValue() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] cases = {
                // extends_data, expected closePaidEvent (default 0)
                {"", "0"},
                {"{\"closePaidEvent\":1}", "1"},
                {"{\"closePaidEvent\":\"x\"}", "0"},
                {"{\"other\":1}", "0"},
                {"not json", "0"},
        };
        for (String[] c : cases) {
            // Each case overwrites the stored extends data, so no case depends on the one before
            // it.
            ServerConfig.saveExtendsData(context, c[0]);
            // The stored text is the failure message. For example, {"closePaidEvent":"x"} still
            // gives the default 0.
            assertEquals(c[0], Integer.parseInt(c[1]), ServerConfig.getInt(context, "closePaidEvent", 0));
        }
    }
}
