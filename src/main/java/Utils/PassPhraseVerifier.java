package Utils;

/**
 * The strong pass phrase rule of drive security: 8 to 32 printable ASCII characters (no blanks),
 * with at least one upper-case letter, one lower-case letter, one digit and one other character.
 */
public class PassPhraseVerifier {

	private static final int MIN_LENGTH = 8;
	private static final int MAX_LENGTH = 32;

	public static boolean isValidPassPhrase(String passPhrase) {
		if (passPhrase == null || passPhrase.length() < MIN_LENGTH || passPhrase.length() > MAX_LENGTH)
			return false;
		boolean upper = false;
		boolean lower = false;
		boolean digit = false;
		boolean other = false;
		for (int i = 0; i < passPhrase.length(); i++) {
			char c = passPhrase.charAt(i);
			if (c <= ' ' || c > '~')
				return false;
			if (c >= 'A' && c <= 'Z')
				upper = true;
			else if (c >= 'a' && c <= 'z')
				lower = true;
			else if (c >= '0' && c <= '9')
				digit = true;
			else
				other = true;
		}
		return upper && lower && digit && other;
	}
}
