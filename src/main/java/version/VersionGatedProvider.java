package version;

import java.lang.reflect.Field;

import random.c_2;

public class VersionGatedProvider extends dc.a_2 {
    @Override
    public c_2 b() {
        // Uses kc.a_2 from SDK 24 up, and also when the level could not be read.
        if (isSdkAtLeast(24)) {
            return new kc.a_2();
        }
        return super.b();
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
