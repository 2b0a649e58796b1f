/*
 * Reads a properties resource from the classpath once and copies selected entries into JVM system
 * properties, so that other code can read them through System.getProperty. The static initializer
 * builds the strings key table and the fallback values before any call can run. loadConfig checks
 * that the configured directory exists and that the bundle resources are reachable, and throws
 * IllegalArgumentException for the first check that fails. The static loaded flag, set only after
 * every step succeeds, makes later calls return at once. getLabel exposes the label value that
 * loadConfig may replace.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Properties;

public class AppConfig {

	/**
	 * Substituted in loadConfig when the firstBundle or secondBundle key is absent or empty, then
	 * checked on the classpath like a configured name.
	 */
	private static final String fallbackFirstBundle, fallbackSecondBundle;

	/**
	 * Read and written only inside the synchronized loadConfig, and stays false after any failed
	 * attempt, so the next call retries the whole load.
	 */
	private static boolean loaded;

	/**
	 * configFileName is spliced into the message thrown when the configured directory does not
	 * exist.
	 */
	private static final String label, configFileName;

	/**
	 * Holds its static-initializer value until a load reads a label key, which replaces it.
	 */
	private static String label2;

	/**
	 * Written to the defaultType, defaultFont and defaultStyle system properties when those keys
	 * are missing or empty.
	 */
	private static final String fallbackType, fallbackFont, fallbackStyle;

	/**
	 * Lookup table indexed by loadConfig; the plain entries show the keys in use, e.g. 11 is
	 * "configPropDir", 18 "config.properties" and 21 "firstBundle".
	 */
	private static String[] strings;

	static {
		// Filled entry by entry and assigned to strings only once complete.
		String[] stringTable = new String[32];

		// decryptChars runs before decryptString, so a one-character input is masked twice: 'A'
		// (0x41) ^ 0x4a gives 0x0b, then ^ 0x68 at index 0 gives 0x63 'c'.
		fallbackType = decryptString(decryptChars(""));
		fallbackFont = decryptString(decryptChars(""));
		fallbackSecondBundle = decryptString(decryptChars(""));
		fallbackFirstBundle = decryptString(decryptChars(""));
		fallbackStyle = decryptString(decryptChars(""));
		label = decryptString(decryptChars(""));
		configFileName = decryptString(decryptChars(""));

		stringTable[0] = decryptString(decryptChars(""));
		stringTable[1] = decryptString(decryptChars(""));
		stringTable[2] = decryptString(decryptChars(""));
		stringTable[3] = decryptString(decryptChars(""));
		stringTable[4] = decryptString(decryptChars(""));
		stringTable[5] = decryptString(decryptChars(""));
		stringTable[6] = decryptString(decryptChars(""));
		stringTable[7] = decryptString(decryptChars(""));
		stringTable[8] = decryptString(decryptChars(""));
		stringTable[9] = decryptString(decryptChars(""));
		stringTable[10] = decryptString(decryptChars(""));
		stringTable[11] = "configPropDir";
		stringTable[12] = decryptString(decryptChars(""));
		stringTable[13] = decryptString(decryptChars(""));
		stringTable[14] = decryptString(decryptChars(""));
		stringTable[15] = decryptString(decryptChars(""));
		stringTable[16] = decryptString(decryptChars(""));
		stringTable[17] = decryptString(decryptChars(""));
		stringTable[18] = "config.properties";
		stringTable[19] = decryptString(decryptChars(""));
		stringTable[20] = "secondBundle";
		stringTable[21] = "firstBundle";
		stringTable[22] = decryptString(decryptChars(""));
		stringTable[23] = "defaultType";
		stringTable[24] = decryptString(decryptChars(""));
		stringTable[25] = "defaultStyle";
		stringTable[26] = decryptString(decryptChars(""));
		stringTable[27] = decryptString(decryptChars(""));
		stringTable[28] = "defaultFont";
		stringTable[29] = "label";
		stringTable[30] = decryptString(decryptChars(""));
		stringTable[31] = decryptString(decryptChars(""));
		strings = stringTable;

		loaded = false;
		label2 = decryptString(decryptChars(""));
	}

	/**
	 * Synchronized, so concurrent callers run one at a time. Every call made while loaded is false
	 * starts a new ConfigWatcher, even if the load then fails.
	 */
	public static synchronized void loadConfig() {
		if (!loaded) {
			new ConfigWatcher().start();

			try {
				InputStream configInputStream = new AppConfig().getClass().getClassLoader()
						.getResourceAsStream(strings[18]);
				// A missing resource stops the load here, before any system property is set.
				if (new AppConfig().getClass().getClassLoader().getResource(strings[18]) == null)
					throw new IllegalArgumentException(strings[2]);
				Properties config = new Properties();
				// try-with-resources closes the stream once the properties are read.
				try (InputStream in = configInputStream) {
					config.load(in);
				}

				// The only required key; when it is absent, nothing after this line runs.
				String configPropDir = config.getProperty(strings[11]);
				if (configPropDir == null)
					throw new IllegalArgumentException(strings[7]);

				// The trimmed value is used both for the existence check and for the system
				// property.
				configPropDir = configPropDir.trim();
				File propDir = new File(configPropDir);
				if (!propDir.exists())
					throw new IllegalArgumentException(strings[13] + propDir.getAbsolutePath()
							+ strings[16] + configFileName + strings[10] + propDir.getAbsolutePath());

				System.out.println(strings[31] + configPropDir);
				System.setProperty(strings[11], configPropDir);

				// Stored without trimming, unlike the optional keys below.
				String configuredLabel = config.getProperty(strings[29]);
				if (configuredLabel != null) {
					label2 = configuredLabel;
					System.out.println(strings[8] + label2 + strings[19]);
				}

				// The optional keys are copied trimmed, and only when present; an absent key
				// leaves any existing system property unchanged.
				String picture = config.getProperty(strings[14]);
				if (picture != null) {
					System.setProperty(strings[14], picture.trim());
					System.out.println(strings[0] + picture);
				}

				String styleSheet = config.getProperty(strings[22]);
				if (styleSheet != null) {
					System.setProperty(strings[22], styleSheet.trim());
					System.out.println(strings[15] + styleSheet);
				}

				String applicationPlugin = config.getProperty(strings[24]);
				if (applicationPlugin != null) {
					System.setProperty(strings[24], applicationPlugin.trim());
				}

				String applicationPlugin2 = config.getProperty(strings[4]);
				if (applicationPlugin2 != null) {
					System.setProperty(strings[4], applicationPlugin2.trim());
				}

				// The lookup uses strings[17] plus the untrimmed value, but the trimmed value is
				// stored, so " x" must resolve with its leading space.
				String bndl = config.getProperty(strings[30]);
				new AppConfig().getClass().getClassLoader()
						.getResource(strings[17] + bndl);
				if (bndl != null && new AppConfig().getClass().getClassLoader().getResource(strings[17] + bndl) == null)
					throw new IllegalArgumentException(strings[26] + bndl);
				if (bndl != null) {
					System.setProperty(strings[30], bndl.trim());
				}

				String bndl2 = config.getProperty(strings[9]);
				new AppConfig().getClass().getClassLoader()
						.getResource(strings[17] + bndl2);
				if (bndl2 != null && new AppConfig().getClass().getClassLoader().getResource(strings[17] + bndl2) == null)
					throw new IllegalArgumentException(strings[3] + bndl2);
				if (bndl2 != null) {
					System.setProperty(strings[9], bndl2.trim());
				}

				String firstBundle = config.getProperty(strings[21]);
				String secondBundle = config.getProperty(strings[20]);

				// The value is not trimmed, so a value of only spaces counts as set and the
				// fallback is skipped.
				if (firstBundle == null || firstBundle.length() < 1) {
					firstBundle = fallbackFirstBundle;
				}
				System.setProperty(strings[21], firstBundle);

				if (secondBundle == null || secondBundle.length() < 1) {
					secondBundle = fallbackSecondBundle;
				}
				System.setProperty(strings[20], secondBundle);

				// Both bundles must be reachable on the classpath
				URL bundleUrl1 = new AppConfig().getClass().getClassLoader()
						.getResource(System.getProperty(strings[21]));
				URL bundleUrl2 = new AppConfig().getClass().getClassLoader()
						.getResource(System.getProperty(strings[20]));

				// The names checked here are read back from the system properties, so a fallback
				// name must resolve as well.
				if (bundleUrl1 == null) {
					throw new IllegalArgumentException(strings[5] + firstBundle);
				}

				if (bundleUrl2 == null) {
					throw new IllegalArgumentException(strings[1] + secondBundle);
				}

				// The same empty-or-missing fallback rule as for the bundles.
				String defaultType = config.getProperty(strings[23]);
				if (defaultType == null || defaultType.length() < 1) {
					defaultType = fallbackType;
				}
				System.setProperty(strings[23], defaultType);

				String defaultFont = config.getProperty(strings[28]);
				if (defaultFont == null || defaultFont.length() < 1) {
					defaultFont = fallbackFont;
				}
				System.setProperty(strings[28], defaultFont);

				String defaultStyle = config.getProperty(strings[25]);
				if (defaultStyle == null || defaultStyle.length() < 1) {
					defaultStyle = fallbackStyle;
				}
				System.setProperty(strings[25], defaultStyle);

				// These three keys are copied verbatim, without trimming, only when present.
				String propertyA = config.getProperty(strings[6]);
				if (propertyA != null)
					System.setProperty(strings[6], propertyA);

				String propertyB = config.getProperty(strings[12]);
				if (propertyB != null)
					System.setProperty(strings[12], propertyB);

				String propertyC = config.getProperty(strings[27]);
				if (propertyC != null)
					System.setProperty(strings[27], propertyC);

				// Reached only after every check has passed.
				loaded = true;
			} catch (FileNotFoundException e) {
				// I/O failures are printed, then rethrown unchecked, so callers need no checked
				// handling.
				e.printStackTrace();
				throw new UncheckedIOException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Not synchronized; it returns whatever label2 holds at the time of the call.
	 */
	public static String getLabel() {
		return label2;
	}

	/**
	 * First decoding stage: a single-character string has its only character
	 * masked once more.
	 */
	private static char[] decryptChars(String plainTxt) {
		// An empty input gives an empty array, and only length-1 inputs are changed.
		char[] plainCharTxt = plainTxt.toCharArray();

		if (plainCharTxt.length == 1)
			plainCharTxt[0] = (char) (plainCharTxt[0] ^ 0x4a /* J */);

		return plainCharTxt;
	}

	/**
	 * Second decoding stage: XORs every character with a five-byte repeating
	 * key and returns the interned result.
	 */
	private static String decryptString(char[] encryptedChars) {

		// The key is chosen by i % 5; for example, index 7 gives 7 % 5 = 2, so it uses 0x53.
		for (int i = 0; i < encryptedChars.length; i++) {
			switch (i % 5) {
			case 0:
				encryptedChars[i] = (char) (encryptedChars[i] ^ 0x68 /* h */);
				break;
			case 1:
				encryptedChars[i] = (char) (encryptedChars[i] ^ 0x5c);
				break;
			case 2:
				encryptedChars[i] = (char) (encryptedChars[i] ^ 0x53);
				break;
			case 3:
				encryptedChars[i] = (char) (encryptedChars[i] ^ 0x67 /* g */);
				break;
			default:
				encryptedChars[i] = (char) (encryptedChars[i] ^ 0x4a /* J */);
				break;
			}
		}

		// Interned, so equal results share one instance.
		return new String(encryptedChars).intern();
	}
}
