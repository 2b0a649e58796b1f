package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class AppConfig2 {
    public static final boolean DEBUG = false;
    public static final String blank = "";
    public static final String titleText;
    public static String logPrefix;
    public static boolean enabled = true;
    public static final String applicationTitle;
    public static int sessionCount = 0;
    public static int errorCount = 0;
    public static final int MIN_SIZE = 100;
    public static final int MAX_SIZE = 200;
    public static final String serverName;
    public static final String serverHost;
    public static final String userName;
    public static final String databaseName;
    public static final String logFileName;
    public static final String cacheDirectory;
    public static final String configPath;
    public static final String keyFile;
    public static String lastMessage;
    // trailer of JarSignatureVerifier.certificate: lost with the trusted certificate, so left empty
    public static String certificateSuffix = "";
    public static String statusText;
    public static final String defaultLocale;
    public static Color foregroundColor;
    public static Color backgroundColor;
    public static int timeoutSeconds;
    public static boolean autoSave;
    public static final String helpUrl;
    public static final String updateUrl;
    public static boolean showSplash;
    public static final String iconName;
    public static final String headerText;
    public static final String footerText;
    public static final String exportFormat;
    public static final String importFormat;
    public static final String localeTag;
    public static final String theme;
    public static final String fontName;
    public static final String startPage;
    public static final String tempDirectory;
    public static String lastError;
    public static final String loginUrl;
    public static final String logoutUrl;
    public static final String proxyHost;
    public static final String proxyPort;
    public static final String exportDirectory;
    public static final String importDirectory;
    public static final String reportName;
    public static final String reportTitle;
    public static final String reportFooter;
    public static boolean verbose = true;
    public static final int ROW_HEIGHT = 70;
    public static Color themeColor;
    public static String themeColorCode;
    public static Dimension splashSize;
    public static Dimension mainFrameSize;
    public static Dimension loginSize;
    public static Dimension dialogSize;
    public static Dimension toolbarSize;
    public static Dimension settingsSize;
    public static int padding = 40;
    public static Dimension exportDialogSize;
    public static Dimension importDialogSize;
    public static Dimension aboutSize;
    public static Dimension reportSize;
    public static Dimension helpSize;
    public static Dimension previewSize;
    public static Dimension printSize;
    public static boolean debugMenu = false;
    public static boolean offlineMode = false;
    public static boolean strictMode = false;
    public static boolean logEnabled = false;
    public static String dataDirectory;
    public static String backupDirectory;
    public static String emptyValue = "";
    public static String hostAddress;
    public static String serverAddress;
    public static int sessionTimeoutSeconds = 3600;
    public static String charsetName;
    public static String encodingName;
    public static String mailHost;
    public static String mailUser;
    public static String mailSender;
    public static String mailRecipient;
    public static String pluginDirectory;
    public static String pluginName;
    public static boolean autoConnect = true;
    public static String tempPrefix;
    public static String tempSuffix;
    public static String sampleData;
    public static boolean forceUpdate = false;
    public static String proxyAddress = "";
    private static String[] strings;
    
    static {
        footerText = textFromChars(charsFromText(""));
        logFileName = textFromChars(charsFromText(""));
        applicationTitle = textFromChars(charsFromText(""));
        titleText = textFromChars(charsFromText(""));
        exportDirectory = textFromChars(charsFromText(""));
        helpUrl = textFromChars(charsFromText(""));
        startPage = textFromChars(charsFromText(""));
        serverName = textFromChars(charsFromText(""));
        defaultLocale = textFromChars(charsFromText(""));
        databaseName = textFromChars(charsFromText(""));
        configPath = "config.properties";
        importDirectory = textFromChars(charsFromText(""));
        cacheDirectory = textFromChars(charsFromText(""));
        exportFormat = textFromChars(charsFromText(""));
        updateUrl = textFromChars(charsFromText(""));
        loginUrl = textFromChars(charsFromText(""));
        localeTag = textFromChars(charsFromText(""));
        proxyHost = textFromChars(charsFromText(""));
        importFormat = textFromChars(charsFromText(""));
        theme = textFromChars(charsFromText(""));
        fontName = textFromChars(charsFromText(""));
        reportFooter = textFromChars(charsFromText(""));
        proxyPort = textFromChars(charsFromText(""));
        userName = textFromChars(charsFromText(""));
        iconName = textFromChars(charsFromText(""));
        tempDirectory = textFromChars(charsFromText(""));
        reportTitle = textFromChars(charsFromText(""));
        keyFile = textFromChars(charsFromText(""));
        reportName = textFromChars(charsFromText(""));
        logoutUrl = textFromChars(charsFromText(""));
        serverHost = textFromChars(charsFromText(""));
        headerText = textFromChars(charsFromText(""));
        final String[] texts = new String[7];
        texts[0] = textFromChars(charsFromText(""));
        texts[1] = "logPrefix";
        texts[2] = "forceUpdate";
        texts[3] = "serverAddress";
        texts[4] = "true";
        texts[5] = "proxyAddress";
        texts[6] = "0";
        strings = texts;
        logPrefix = textFromChars(charsFromText(""));
        lastMessage = textFromChars(charsFromText(""));
        statusText = textFromChars(charsFromText(""));
        foregroundColor = Color.white;
        backgroundColor = Color.white;
        timeoutSeconds = 30;
        autoSave = true;
        showSplash = true;
        lastError = textFromChars(charsFromText(""));
        themeColor = new Color(Integer.decode(AppConfig2.strings[6]));
        themeColorCode = AppConfig2.strings[6];
        splashSize = new Dimension(300, 175);
        mainFrameSize = new Dimension(625, 400);
        loginSize = new Dimension(180, 160);
        dialogSize = new Dimension(635, 425);
        toolbarSize = new Dimension(540, 52);
        settingsSize = new Dimension(700, 560);
        exportDialogSize = new Dimension(700, 600);
        importDialogSize = new Dimension(680, 560);
        aboutSize = new Dimension(180, 50);
        reportSize = new Dimension(620, 370);
        helpSize = new Dimension(150, 220);
        previewSize = new Dimension(740, 510);
        printSize = new Dimension(700, 475);
        dataDirectory = textFromChars(charsFromText(""));
        backupDirectory = textFromChars(charsFromText(""));
        hostAddress = textFromChars(charsFromText(""));
        serverAddress = textFromChars(charsFromText(""));
        charsetName = textFromChars(charsFromText(""));
        encodingName = charsetName;
        mailHost = textFromChars(charsFromText(""));
        mailUser = textFromChars(charsFromText(""));
        mailSender = textFromChars(charsFromText(""));
        mailRecipient = textFromChars(charsFromText(""));
        pluginDirectory = textFromChars(charsFromText(""));
        pluginName = textFromChars(charsFromText(""));
        tempPrefix = textFromChars(charsFromText(""));
        tempSuffix = textFromChars(charsFromText(""));
        sampleData = textFromChars(charsFromText(""));
    }
    
    public static void reportError(final String s) {
        System.err.println(AppConfig2.strings[0] + s);
        AppConfig2.lastError = s;
    }
    
    public static void init() throws Exception {
        loadAndRun(true);
    }
    
    public static void loadAndRun(final boolean loadProperties) throws Exception {
        try {
            if (loadProperties) {
                final Properties properties = new Properties();
                try (FileInputStream in = new FileInputStream(new File(AppConfig2.configPath))) {
                    properties.load(in);
                }
                final String serverAddressValue = properties.getProperty(AppConfig2.strings[3]);
                if (serverAddressValue != null) {
                    AppConfig2.serverAddress = serverAddressValue;
                }
                final String forceUpdateValue = properties.getProperty(AppConfig2.strings[2]);
                if (forceUpdateValue != null && forceUpdateValue.equalsIgnoreCase(AppConfig2.strings[4])) {
                    AppConfig2.forceUpdate = true;
                }
                final String proxyAddressValue = properties.getProperty(AppConfig2.strings[5]);
                if (proxyAddressValue != null) {
                    AppConfig2.proxyAddress = proxyAddressValue.trim();
                }
                final String logPrefixValue = properties.getProperty(AppConfig2.strings[1]);
                if (logPrefixValue != null) {
                    AppConfig2.logPrefix = logPrefixValue.trim();
                    AppConfig2.logPrefix += " ";
                }
            }
            new AppLauncher().start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
    
    // First unmasking step: a one-character text is masked with 7, longer texts are passed on unchanged
    private static char[] charsFromText(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2 || length == 0) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '\u0007';
        return charArray;
    }
    
    // Second unmasking step: every character is XORed with a repeating five-value key
    private static String textFromChars(final char[] charArray) {
        int i = 0;
        if (charArray.length == 0) return "";
        do {
            switch (i % 5) {
                case 0:
                    charArray[i] ^= '\n';
                    break;
                case 1:
                    charArray[i] ^= '|';
                    break;
                case 2:
                    charArray[i] ^= 'f';
                    break;
                case 3:
                    charArray[i] ^= '~';
                    break;
                default:
                    charArray[i] ^= '\u0007';
                    break;
            }
            ++i;
        } while (i < charArray.length);
        return new String(charArray).intern();
    }
}
