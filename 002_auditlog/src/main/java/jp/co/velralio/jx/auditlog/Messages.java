/*
 * Reads configuration strings from the jxauditlog resource bundle, which is loaded once when the
 * class initializes.
 */
package jp.co.velralio.jx.auditlog;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "jxauditlog";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key between exclamation marks, e.g. "!FOO!", instead of
			// throwing.
			return '!' + key + '!';
		}
	}
}
