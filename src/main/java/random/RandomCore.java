/*
 * Provides a shared random source. Default forwards each nextInt call to the platform Random
 * chosen once in the static block.
 */
package random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public abstract class RandomCore {
	public static final RandomCore.DefaultImpl Default;
	private static final kotlin.random.Random implementation;

	public abstract int nextInt();

	public static final kotlin.random.Random getImplementation() {
		return RandomCore.implementation;
	}

	public static final class DefaultImpl extends RandomCore implements Serializable {
		private DefaultImpl() {}

		public DefaultImpl(DefaultConstructorMarker marker) {
			this();
		}

		@Override
		public int nextInt() {
			return getImplementation().nextInt();
		}
	}

	static {
		// Default is built before implementation is set. This works because DefaultImpl reads
		// implementation only when nextInt runs.
		Default = new RandomCore.DefaultImpl(null);

		implementation = kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();
	}
}
