/*
 * Routes the recording of suppressed exceptions through a one-time reflective lookup of the
 * Android SDK level, held in a nested class.
 */
package compat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.internal.PlatformImplementations;

/**
 * Uses Throwable.addSuppressed when the SDK level is 19 or higher, or unknown; otherwise it falls
 * back to PlatformImplementations.
 */
public class SuppressionCompat extends PlatformImplementations {

	/**
	 * A null level means unknown, and unknown counts as new enough.
	 */
	private final boolean isSdkAtLeast(int version) {
		Integer sdkInt = SdkInfo.sdkInt;
		if (sdkInt != null) {
			return sdkInt.intValue() >= version;
		}
		return true;
	}

	@Override
	public void addSuppressed(Throwable cause, Throwable exception) {
		Intrinsics.checkNotNullParameter(cause, "cause");
		Intrinsics.checkNotNullParameter(exception, "exception");
		if (isSdkAtLeast(19)) {
			cause.addSuppressed(exception);
		} else {
			super.addSuppressed(cause, exception);
		}
	}

	private static final class SdkInfo {
		public static final SdkInfo instance = new SdkInfo();
		public static final Integer sdkInt;

		static {
			Integer sdkIntValue = null;
			try {
				// Reflection lets this run where Android classes are absent; any failure,
				// including a missing class or field, leaves the value null.
				Object obj = Class.forName("android.os.Build$VERSION")
												 .getField("SDK_INT")
												 .get(null);
				if (obj instanceof Integer) {
					sdkIntValue = (Integer) obj;
				}
			} catch (Throwable th) {
				sdkIntValue = null;
			}

			boolean valid = true;
			// Zero or negative levels are treated as unknown, the same as a failed lookup.
			if (sdkIntValue == null || sdkIntValue.intValue() <= 0) {
				valid = false;
			}

			if(valid) {
				sdkInt = sdkIntValue;
			} else {
				sdkInt = null;
			}
		}

	}
}
