package version;

import java.lang.reflect.Field;

import kotlin.random.Random;

public class VersionGatedProvider extends kotlin.internal.jdk7.JDK7PlatformImplementations {
    @Override
    public Random defaultPlatformRandom() {
        // Uses PlatformThreadLocalRandom from SDK 24 up, and also when the level could not be read.
        if (isSdkAtLeast(24)) {
            return new kotlin.random.jdk8.PlatformThreadLocalRandom();
        }
        return super.defaultPlatformRandom();
    }

    // An unknown SDK level counts as new enough.
    private final boolean isSdkAtLeast(int min) {
        Integer sdkInt = SdkVersion.sdkInt;
        return sdkInt == null || sdkInt.intValue() >= min;
    }

    /**
     * Holder class: sdkInt is resolved once, when it is first read.
     */
    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive.
        static {
            Integer value = null;
            try {
                Class<?> cls = Class.forName("android.os.Build$VERSION");
                Field field = cls.getField("SDK_INT");
                Object obj = field.get(null);
                if (obj instanceof Integer) {
                    value = (Integer) obj;
                }
            } catch (Throwable th) {
            }
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }

        private SdkVersion() {
        }
    }
}
