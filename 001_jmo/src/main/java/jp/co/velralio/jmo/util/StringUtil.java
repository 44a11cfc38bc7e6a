package jp.co.velralio.jmo.util;

/**
 * 文字列の属性を判定するクラス。
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * 全ての文字が半角数字(0-9)かどうかを返す。
	 * @param str 判定する文字列
	 * @return 全て半角数字の場合true
	 */
	public static boolean allHankakuDigits(String str) {
		// An empty string gives true, and null throws NullPointerException. Full-width digits such
		// as "１２" fail.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 全ての文字が半角英字(A-Z, a-z)かどうかを返す。
	 * @param str 判定する文字列
	 * @return 全て半角英字の場合true
	 */
	public static boolean isAlpha(String str) {
		// An empty string gives true here too.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
				return false;
			}
		}
		return true;
	}
}
