package config;

/**
 * Whether payments go to the test terminal or the live one.
 */
public final class SdkEnvironment {
	private static boolean test;

	private SdkEnvironment() {
	}

	public static boolean isTest() {
		return test;
	}

	public static void setTest(boolean isTest) {
		test = isTest;
	}
}
