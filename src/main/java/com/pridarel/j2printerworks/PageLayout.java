/*
 * Holds page geometry and header/footer content for printing, and paints the header and footer
 * onto each printed page; one static defaults instance holds the program-wide settings and other
 * instances hold the settings of one J2Pageable. Instance fields use -1 or null to mean unset, and
 * the private getters then fall back to defaults, while paper size, minimum margins, mirroring,
 * start page and the cached date are static and shared by every layout. initFromJob and
 * setPageFormat bring printer and paper data in; createPageFormat and the getBody methods turn
 * margins, printer insets and measured header and footer heights into a PageFormat and a body
 * rectangle in points. printPage moves the origin to the printable area and paints the header and
 * footer with page and date tokens expanded, and each setter fires a property change on its
 * instance. A separate group of static methods turns a hex key string into a seed and tests the
 * seed and the key against a fixed constant.
 */
package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * This class specifies the layout of a page, including the header, footer, and
 * margins spaces. It is used to set default parameters as well as parameters
 * for an individual J2Pageable.
 */
class PageLayout {

    /**
     * The setters take inches and multiply by this value, and the Inches getters divide by it, so
     * 0.25 inch is stored as 18 points and 18 points reads back as 0.25.
     */
    private final static int POINTS_PER_INCH = 72;

    /**
     * FIRST and REST are the indexes into every two-element per-page array, so REST is slot 0 and
     * FIRST is slot 1; they share their int values with NONE and LINE, so a page type and a border
     * style can't be told apart by value.
     */
    public static final int FIRST = 1;
    public static final int REST = 0;
    /**
     * Border styles read by paintHeader and paintFooter: LINE draws a single rule and BOX draws
     * four sides, while NONE and any other value reach the default branch and draw nothing.
     */
    public static final int NONE = 0;
    public static final int LINE = 1;
    public static final int BOX = 2;
    /**
     * These alias the PageFormat constants, so values read from a PageFormat can be stored and
     * passed back to PageFormat.setOrientation without conversion.
     */
    public static final int LANDSCAPE = PageFormat.LANDSCAPE;
    public static final int PORTRAIT = PageFormat.PORTRAIT;
    public static final int REVERSE_LANDSCAPE = PageFormat.REVERSE_LANDSCAPE;
    /**
     * Passing GLOBAL to setHeaderBorder or setFooterBorder stores BOX, so -1 is never stored
     * through those setters and a stored border can't be unset again that way.
     */
    public static final int GLOBAL = -1;
    // Properties which are instance specific (-1 if unset):
    private double leftMargin;
    /**
     * All four margins are held in points, because the setters multiply inches by POINTS_PER_INCH;
     * the private getters treat any negative value as unset and return the defaults value instead.
     */
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;
    /**
     * The spacings are the gaps in points between the header and the body and between the body and
     * the footer; the body edges add them only when the header or footer has a nonzero measured
     * height.
     */
    private double headerSpacing;
    private double footerSpacing;
    /**
     * Holds -1 or a PageFormat orientation; the inset and oriented-size helpers treat PORTRAIT and
     * LANDSCAPE explicitly and any other value as reverse landscape.
     */
    private int orientation;
    /**
     * Returned through getScaleValue for the caller to apply; nothing in this class uses the scale
     * when laying out or painting.
     */
    private double scale;
    // Properties which can be set separately for the FIRST and REST pages.
    // Note: if any of these properties are unset, the default property will be used
    private Object[] headerLeft;
    /**
     * Each slot may hold a String with page and date tokens, a JLabel or a JTextComponent; paint
     * and measure ignore any other type and null.
     */
    private Object[] headerCenter;
    private Object[] headerRight;
    private Object[] footerLeft;
    private Object[] footerCenter;
    private Object[] footerRight;
    /**
     * Border slots hold NONE, LINE or BOX, with -1 meaning unset so that getHeaderBorder and
     * getFooterBorder use the defaults value for the same page type.
     */
    private int[] headerBorder;
    private int[] footerBorder;
    /**
     * A null font slot means unset; footer fonts fall back to defaults, while header fonts are
     * taken from the pageable when one is attached.
     */
    private Font[] headerFont;
    private Font[] footerFont;
    private long lastUpdate;
    // Reference to parent J2Pageable:
    private J2Pageable pageable;
    // Default parameters which are not page specific:
    static PageLayout defaults;
    static Object lock;
    // Minimum margins in points, applied to every page:
    private static double defaultLeftMargin, defaultRightMargin, defaultTopMargin, defaultBottomMargin;
    /**
     * Paper size in points, static and shared by all layouts; both stay 0 until setPaperSize,
     * setPageFormat or initFromJob assigns them, and createPageFormat and every area computation
     * read them.
     */
    private static double paperWidth, paperHeight;
    /**
     * When true, getAreaLeft and getAreaTop shift the printable area by a default margin; the
     * static block sets it from system properties, and setMirrored on any instance changes it for
     * every layout.
     */
    private static boolean mirrored;
    /**
     * The date shown by date tokens; expandTokens creates it on first use and keeps it, so every
     * header and footer in a job shows the same time until resetDate clears it.
     */
    static Date currentDate;
    /**
     * Together these map single-character strings to digit values 0 to 15 for parseHexDigits; the
     * map is filled only by initDigitTable, which uses each key's array index as its value.
     */
    static String[] digitKeys;
    static Hashtable digitValues;
    /**
     * Product computed by parseKey from the key string; isKeyValid requires it to be greater than
     * 1 and to divide the fixed constant.
     */
    static long seed;
    /**
     * Compared against getExpectedKey by isLicensed; checkKey resets it to the expected value for
     * most arguments passed to the two-argument constructor.
     */
    static long key;
    // When true, the printer is not asked for its imageable area:
    static boolean evaluationMode;
    /**
     * Added to each page number before tokens are expanded, so a start page of 5 makes the first
     * printed page show 5.
     */
    static int startPage;
    /**
     * Used only to obtain FontMetrics in measureHeader and measureFooter, where no Graphics object
     * is available.
     */
    private JLabel measureLabel = new JLabel();
    /**
     * Each setter reports through this support; listeners registered on one instance are not told
     * about changes made on another, even for static values.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Names passed to notifyChange and the messages printed by getBodyHeight; each entry passes
     * through xorWithKey and decodeChars here, and decode again where it is used.
     */
    private static String[] encodedText = {decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey("")),
            decodeChars(xorWithKey("")), decodeChars(xorWithKey(""))};

    // _______________________________________ Default values. __________________________

    static {
        // defaults is built with the no-argument constructor, so its pageable is null and its
        // header getters read its own arrays; its values are the final fallback for every unset
        // field in other instances.
        defaults = new PageLayout();
        lock = new Object();
        currentDate = null;
        defaults.leftMargin = defaults.rightMargin = defaults.topMargin = defaults.bottomMargin = 0;
        // 9 points is one eighth of an inch between the header or footer and the body.
        defaults.headerSpacing = defaults.footerSpacing = 9;
        defaults.scale = 1;
        defaults.orientation = PORTRAIT;
        // Both page-type slots get the same value, so FIRST and REST pages look the same unless a
        // layout sets one of them.
        defaults.headerLeft[0] = defaults.headerLeft[1] = decode(decodeChars(xorWithKey("")));
        defaults.headerCenter[0] = defaults.headerCenter[1] = decode(decodeChars(xorWithKey("")));
        defaults.headerRight[0] = defaults.headerRight[1] = decode(decodeChars(xorWithKey("")));
        defaults.footerLeft[0] = defaults.footerLeft[1] = decode(decodeChars(xorWithKey("")));

        // The default footer center is a localized prefix followed by the page token:
        String prefix;
        try {
            Locale locale = Locale.getDefault();
            String bundleName = decodeChars(xorWithKey(""));
            ResourceBundle bundle = ResourceBundle.getBundle(decode(bundleName), locale);
            String bundleKey = decodeChars(xorWithKey(""));
            String value = bundle.getString(decode(bundleKey));
            // Drops the first and last characters of the bundle value, so a five-character value
            // xabcx gives abc; a value shorter than two characters makes substring throw, and the
            // catch then uses the built-in prefix.
            prefix = value.substring(1, value.length() - 1);
        } catch (Exception e) {
            prefix = decode(decodeChars(xorWithKey("")));
        }
        // The trailing page token is replaced by the page number in expandTokens, so the default
        // centre footer reads the prefix followed by the number.
        defaults.footerCenter[0] = defaults.footerCenter[1] = prefix + "|#|";
        defaults.footerRight[0] = defaults.footerRight[1] = decode(decodeChars(xorWithKey("")));
        // Headers and footers are boxed on all pages unless a layout overrides the border.
        defaults.headerBorder[0] = defaults.headerBorder[1] = BOX;
        defaults.footerBorder[0] = defaults.footerBorder[1] = BOX;
        // The header and footer fonts here also decide the text height that measureHeader and
        // measureFooter report.
        defaults.headerFont[0] = defaults.headerFont[1] = new Font("SansSerif", Font.PLAIN, 10);
        defaults.footerFont[0] = defaults.footerFont[1] = new Font("SansSerif", Font.PLAIN, 10);

        // Mirroring is enabled only when the first property starts with its prefix and the second
        // property either starts with its prefix or equals its value; property and startsWith keep
        // both tests false when a name or prefix is empty.
        String firstProperty = property(decode(decodeChars(xorWithKey(""))));
        String secondProperty = property(decode(decodeChars(xorWithKey(""))));
        boolean secondMatches = startsWith(secondProperty, decode(decodeChars(xorWithKey(""))))
                || secondProperty.equals(decode(decodeChars(xorWithKey(""))));
        mirrored = startsWith(firstProperty, decode(decodeChars(xorWithKey("")))) && secondMatches;

        // Minimum margins in points, used until initFromJob replaces them with the printer's
        // values: 18 points is 0.25 inch and 15.12 points is 0.21 inch.
        defaultLeftMargin = 18;
        defaultRightMargin = 18;
        defaultTopMargin = 18;
        defaultBottomMargin = 15.12;
        // Sixteen entries, one per hex digit value; initDigitTable maps each entry to its index.
        digitKeys = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        digitValues = new Hashtable();
        // A seed of 1 makes isKeyValid false until setSeed stores a value greater than 1.
        seed = 1L;
        key = 4394407462734848467L;
        // Evaluation mode is on when either property starts with its prefix; in that mode
        // initFromJob keeps the hard-coded minimum margins instead of asking the printer.
        evaluationMode = startsWith(property(decode(decodeChars(xorWithKey("")))),
                decode(decodeChars(xorWithKey(""))))
                || startsWith(property(decode(decodeChars(xorWithKey("")))),
                decode(decodeChars(xorWithKey(""))));
        // A start page of 1 adds 0 to page numbers, so pages print as numbered by the caller.
        startPage = 1;
    }

    // The workarounds above are off while their property names and prefixes are empty:
    private static String property(String name) {
        // An empty name gives an empty string without asking System, and an absent property also
        // gives an empty string, so the callers never see null.
        return name.length() == 0 ? "" : System.getProperty(name, "");
    }

    private static boolean startsWith(String value, String prefix) {
        // Unlike String.startsWith, an empty prefix gives false here, so an empty prefix never
        // turns a flag on.
        return prefix.length() > 0 && value.startsWith(prefix);
    }

    /**
     * Constructs a PageLayout with unset values.
     */
    PageLayout() {
        // Local parameters (by page) -- flagged with -1 if they are unset:
        leftMargin = rightMargin = topMargin = bottomMargin = headerSpacing = footerSpacing = -1;
        // -1 is the unset marker because the getters test for a value of at least 0 before falling
        // back to defaults.
        orientation = -1;
        scale = -1;
        // Two slots per item, REST at index 0 and FIRST at index 1, all null so that the getters
        // use the defaults instance.
        headerLeft = new Object[]{null, null};
        headerCenter = new Object[]{null, null};
        headerRight = new Object[]{null, null};
        footerLeft = new Object[]{null, null};
        footerCenter = new Object[]{null, null};
        footerRight = new Object[]{null, null};
        // -1 marks both border slots as unset.
        headerBorder = new int[]{-1, -1};
        footerBorder = new int[]{-1, -1};
        headerFont = new Font[]{null, null};
        footerFont = new Font[]{null, null};
    }

    /**
     * Layouts built this way take their header items and header fonts from the given pageable; the
     * key passes through checkKey, which may reset the shared key.
     */
    PageLayout(J2Pageable pageable, long newKey) {
        this();
        this.pageable = pageable;
        checkKey(newKey);
    }

    /**
     * The table has to be filled before parseKey runs, because parseHexDigits gives 0 for any
     * character missing from it; the parsed product then becomes the shared seed.
     */
    static void initDigitTable(String newKey) {
        for (int x = 0; x < 16; ++x) {
            digitValues.put(digitKeys[x], new Integer(x));
        }
        setSeed(parseKey(newKey));
    }

    // Converts a key of hex digit groups to a long integer
    private static long parseKey(String key) {
        // A null key gives 1, a seed that isKeyValid rejects.
        if (key == null) return 1;

        // Dashes and commas become spaces and are then removed with the spaces, so ab-cd,ef
        // becomes ABCDEF.
        key = key.toUpperCase().replace('-', ' ').replace(',', ' ');
        int findex = 0;

        // Remove all spaces from the key:
        while (true) {
            // Each pass removes the first remaining space; the loop ends when indexOf finds none.
            findex = key.indexOf(" ");
            if (findex >= 0) key = key.substring(0, findex) + key.substring(++findex);
            else break;
        }

        // For each group of 12 digits, validate and then multiply them into the result
        long result = 1;
        // Groups start at offsets 0, 12, 24 and so on, and the loop stops when fewer than 12
        // characters remain; a 30-character key yields groups at 0 and 12, and its last 6
        // characters are ignored.
        for (int x = 0; ; x += 12) {
            if (key.length() < x + 12) break;

            // A product followed by its two factors:
            int primedKey = parseHexDigits(key, x + 0, x + 6);
            // The two factors are three hex digits each, so each is at most 4095, and their
            // product fits in the six-digit product field.
            int element1 = parseHexDigits(key, x + 6, x + 9);
            int element2 = parseHexDigits(key, x + 9, x + 12);

            // A group whose product doesn't match is skipped and leaves the result unchanged; a
            // group with 0 in the product field and 0 in either factor passes, since 0 times
            // anything is 0.
            if (element1 * element2 != primedKey) continue;
            // Keeps the top and low hex digits of the first factor and the middle digit of the
            // second: with 0x123 (291) and 0x456 (1110) this is 256 + 3*16 + 5 = 309, which is
            // 0x135.
            result *= element1 / 256 * 256 + element1 % 16 * 16 + element2 / 16 % 16;
        }

        // With no valid group the result stays 1.
        return result;
    }

    // Convert a list of hex digits to an integer
    private static int parseHexDigits(String s, int begin, int end) {
        // Builds the value digit by digit in base 16: digits with values 1 and 10 give 1*16 + 10 =
        // 26.
        int result = 0;

        for (int x = begin; x < end; ++x) {
            Object o = digitValues.get(s.substring(x, x + 1));
            // A single unknown character makes the whole range 0 instead of being skipped.
            if (o == null) return 0;
            result = result * 16 + ((Integer) o).intValue();
        }

        return result;
    }

    /**
     * Tests whether the program-wide seed divides the expected key.
     **/
    static boolean isKeyValid() {
        // A seed of 1, 0 or below always fails; otherwise the seed must divide the constant
        // exactly.
        long seed = getSeed();
        return seed > 1 && 4394407462734848467L % seed == 0;
    }

    private static void checkKey(long newKey) {
        // This one value leaves the shared key as it is; any other value that differs from the
        // expected key resets the key to the expected key, so the stored key then matches it.
        if (newKey == -2943723732452240L) return;

        // Reset key to expected value
        if (newKey != 4394407462734848467L) setKey(4394407462734848467L);
    }

    /**
     * Tests whether the seed is valid and the key is the expected key.
     */
    static boolean isLicensed() {
        // Both tests have to pass: a seed that divides the constant, and a shared key equal to the
        // expected key.
        return isKeyValid() && getKey() == getExpectedKey();
    }

    static long getExpectedKey() {
        return 4394407462734848467L;
    }

    static long computeKey(long value, long factor) {
        // value / base * (base / value) is 1 when a positive value equals base and 0 for any other
        // positive value, because one of the two integer divisions then rounds to 0; the second
        // term does the same with quotient.
        long base = 1087L;
        long quotient = 4394407462734848467L / factor;
        // The result is quotient * factor when value equals base or quotient, and 0 for other
        // positive values; quotient * factor equals the constant only when factor divides it, and
        // a value or factor of 0 throws ArithmeticException.
        return quotient * (value / base * (base / value) + value / quotient * (quotient / value)) * factor;
    }

    static long getSeed() {
        return seed;
    }

    static void setSeed(long seed) {
        // The seed is static, so setting it through any caller affects the checks for all layouts.
        PageLayout.seed = seed;
    }

    static long getKey() {
        return key;
    }

    /**
     * Override the program-wide license key with this value:
     **/
    static void setKey(long key) {
        PageLayout.key = key;
    }

    /**
     * Set page format properties based on the given PageFormat.
     */
    void setPageFormat(PageFormat format) {
        // Margins are derived in points from the imageable area: width 612, imageable x 36 and
        // imageable width 540 give a right margin of 612 - 540 - 36 = 36. PageFormat reports these
        // for its orientation, so they are margins of the rotated page.
        leftMargin = format.getImageableX();
        topMargin = format.getImageableY();
        rightMargin = format.getWidth() - format.getImageableWidth() - leftMargin;
        bottomMargin = format.getHeight() - format.getImageableHeight() - topMargin;
        // The orientation is stored per instance and fires a change event, while the paper size is
        // static and changes every layout.
        setOrientation(format.getOrientation());

        Paper paper = format.getPaper();
        // Paper reports unrotated dimensions, which is what getOrientedWidth and getOrientedHeight
        // expect.
        setPaperSize(paper.getWidth(), paper.getHeight());
    }

    // Set paper width/height in points.
    static synchronized void setPaperSize(double width, double height) {
        // Synchronized on the class, so the two dimensions are written together with respect to
        // other static synchronized callers.
        paperWidth = width;
        paperHeight = height;
    }

    static double getPaperWidth() {
        return paperWidth;
    }

    static double getPaperHeight() {
        return paperHeight;
    }

    /**
     * Creates a PageFormat from this layout's margins and orientation, keeping the
     * margins at least as large as the default margins.
     */
    PageFormat createPageFormat() {
        // Margins here belong to the rotated page, while Paper wants margins of the unrotated
        // sheet, so they are remapped before the printable area is set.
        PageFormat pageFormat = new PageFormat();
        Paper paper = new Paper();
        int orientation = getOrientation();
        double left = getLeftMargin(), right = getRightMargin(),
                top = getTopMargin(), bottom = getBottomMargin();
        double imageLeft = left, imageRight = right, imageTop = top, imageBottom = bottom;
        // In LANDSCAPE the page's top edge lies on the paper's left edge and the page's left edge
        // on the paper's bottom edge, so each margin moves to the edge it lands on.
        if (orientation == PageFormat.LANDSCAPE) {
            imageLeft = top;
            imageRight = bottom;
            imageTop = right;
            imageBottom = left;
        }
        // Reverse landscape turns the other way: the page's bottom edge lies on the paper's left
        // edge and the page's left edge on the paper's top edge.
        if (orientation == PageFormat.REVERSE_LANDSCAPE) {
            imageLeft = bottom;
            imageRight = top;
            imageTop = left;
            imageBottom = right;
        }
        // Each margin is raised to at least the printer minimum; a layout margin of 0 with a
        // default left margin of 18 becomes 18.
        imageLeft = Math.max(defaultLeftMargin, imageLeft);
        imageRight = Math.max(defaultRightMargin, imageRight);
        imageTop = Math.max(defaultTopMargin, imageTop);
        imageBottom = Math.max(defaultBottomMargin, imageBottom);
        // With 612 by 792 paper, margins 0 and the hard-coded minimums, the area starts at (18,
        // 18) and measures 612 - 36 = 576 by 792 - 18 - 15.12 = 758.88.
        paper.setImageableArea(imageLeft, imageTop,
                getPaperWidth() - imageLeft - imageRight,
                getPaperHeight() - imageTop - imageBottom);
        paper.setSize(getPaperWidth(), getPaperHeight());
        pageFormat.setPaper(paper);
        // The orientation is applied after the paper is set, so the returned PageFormat reports
        // width, height and imageable area rotated to match it.
        pageFormat.setOrientation(orientation);
        return pageFormat;
    }

    double getBodyLeft() {
        return getAreaLeft();
    }

    double getBodyTop(int pageType) {
        double top = getAreaTop();
        // When the header measures 0 the body starts right at the area top with no spacing; with
        // an area top of 20, a 13-point header and 9 points of spacing it starts at 20 + 13 + 9 +
        // 1 = 43.
        if (measureHeader(pageType) > 0) top = top + measureHeader(pageType) + getHeaderSpacing() + 1;
        return top;
    }

    double getBodyWidth() {
        return computeBodyWidth();
    }

    double getBodyHeight(int pageType) {
        // Continuing that example with a body bottom of 753.88, the body height is 753.88 - 43 =
        // 710.88.
        double height = getBodyBottom(pageType) - getBodyTop(pageType);
        // When headers, footers and margins leave no room, both edges and a message are printed to
        // standard error and the height is clamped to 0 instead of going negative.
        if (height < 0) {
            System.err.println(decode(encodedText[25]) + getBodyTop(pageType) + decode(encodedText[24]) + getBodyBottom(pageType));
            System.err.println(decode(encodedText[23]));
            return 0;
        }
        return height;
    }

    private double getBodyBottom(int pageType) {
        double bottom = getAreaBottom();
        // Without a footer the body reaches the area bottom; a 13-point footer with 9 points of
        // spacing raises it by 22.
        if (measureFooter(pageType) > 0) bottom = bottom - measureFooter(pageType) - getFooterSpacing();
        return bottom;
    }

    private double getAreaBottom() {
        int orientation = getOrientation();
        // On 792-point portrait paper with a 15.12 minimum and an unset bottom margin, the area
        // ends at 792 - 15.12 - 1 = 775.88.
        return getOrientedHeight(orientation) -
                Math.max(getBottomInset(orientation), getBottomMargin()) - 1;
    }

    private double getAreaLeft() {
        int orientation = getOrientation();
        double leftInset = getLeftInset(orientation);
        // The larger of the printer inset and the layout margin wins, so a margin smaller than the
        // printer allows has no effect.
        double areaLeft = Math.max(leftInset, getLeftMargin());
        // Mirroring shifts the area by a default margin whose direction depends on the
        // orientation; in portrait with a margin of 0 the left edge becomes 18 - 18 + 1 = 1.
        if (isMirrored()) {
            if (orientation == PORTRAIT) {
                areaLeft -= defaultLeftMargin;
            } else if (orientation == LANDSCAPE) {
                areaLeft += defaultTopMargin;
            } else {
                areaLeft -= defaultTopMargin;
            }
        }
        // The extra point keeps the left side of a BOX border from landing exactly on the area
        // edge.
        return areaLeft + 1;
    }

    private double getAreaTop() {
        int orientation = getOrientation();
        double topInset = getTopInset(orientation);
        // As with the left edge, the printer inset wins over a smaller layout margin before any
        // mirroring shift.
        double areaTop = Math.max(topInset, getTopMargin());
        if (isMirrored()) {
            if (orientation == PORTRAIT) {
                areaTop -= defaultTopMargin;
            } else if (orientation == LANDSCAPE) {
                areaTop -= defaultLeftMargin;
            } else {
                areaTop += defaultRightMargin;
            }
        }
        // The top is offset by 2 points; portrait with the 18-point minimum and an unset top
        // margin gives 20.
        return areaTop + 2;
    }

    private double computeBodyWidth() {
        int orientation = getOrientation();
        // Both side insets are taken from the rotated page: on 612-point portrait paper with
        // 18-point minimums and unset margins the width is 612 - 18 - 18 - 1 = 575.
        return getOrientedWidth(orientation) -
                Math.max(getLeftInset(orientation), getLeftMargin()) -
                Math.max(getRightInset(orientation), getRightMargin()) - 1;
    }

    private double getAreaHeight() {
        // The area height places the footer: paintFooter puts its bottom line this far below the
        // translated origin.
        return getAreaBottom() - getAreaTop();
    }

    int getPageOrientation() {
        return getOrientation();
    }

    double getScaleValue() {
        return getScale();
    }

    static synchronized void initFromJob(PrinterJob job) {
        // Default settings:
        defaultLeftMargin = 18;
        defaultRightMargin = 18;
        defaultTopMargin = 18;
        defaultBottomMargin = 15.12;

        if (job == null) return;

        if (evaluationMode) return;

        // Compute imageable margins via the PrinterJob's validate method:
        PageFormat tmpPage = new PageFormat();
        Paper paper = new Paper();
        double width = getPaperWidth();
        double height = getPaperHeight();
        // A page with no margins at all is offered so that validatePage shrinks it to what the
        // printer can actually reach; the paper size must already be set, or a 0 by 0 page is
        // validated.
        paper.setImageableArea(0, 0, width, height);
        paper.setSize(width, height);
        tmpPage.setPaper(paper);
        tmpPage.setOrientation(PageFormat.PORTRAIT);
        // validatePage returns an adjusted copy; the margins are read from that copy, not from
        // tmpPage.
        PageFormat pageFormat = job.validatePage(tmpPage);

        // Each minimum margin is the gap between the validated printable area and the page edge,
        // for example 612 - 576 - 18 = 18 on the right.
        defaultLeftMargin = pageFormat.getImageableX();
        defaultTopMargin = pageFormat.getImageableY();
        defaultRightMargin = pageFormat.getWidth() - pageFormat.getImageableWidth() - defaultLeftMargin;
        defaultBottomMargin = pageFormat.getHeight() - pageFormat.getImageableHeight() - defaultTopMargin;

        // The paper size is replaced by the validated one, which the printer may have changed, so
        // later area computations use it.
        paperHeight = pageFormat.getHeight();
        paperWidth = pageFormat.getWidth();
    }

    static void setStartPage(int startPage) {
        PageLayout.startPage = startPage;
    }

    static int getStartPage() {
        return startPage;
    }

    void printPage(int pageType, Graphics g, int page) {
        // Without a Graphics there is nothing to paint, and the method returns without changing
        // anything.
        if (g == null) return;

        // The int casts truncate, so an area left of 19.4 translates by 19; the same truncated
        // values are used to translate back.
        g.translate((int) getAreaLeft(), (int) getAreaTop());
        g.setColor(Color.black);
        // Page numbers are offset by the start page: with a start page of 5, page 1 is shown as 5.
        page += getStartPage() - 1;

        paintHeader(pageType, g, page);
        paintFooter(pageType, g, page);
        // Undoing the translation restores the caller's origin, so the body printed afterwards
        // isn't shifted.
        g.translate(-(int) getAreaLeft(), -(int) getAreaTop());
    }

    private void drawText(Graphics g, String text, int x, int y) {
        g.drawString(text, x, y);
    }

    private void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    private boolean isText(Object o) {
        return o instanceof String;
    }

    private boolean isLabel(Object o) {
        return o instanceof JLabel;
    }

    private boolean isTextComponent(Object o) {
        return o instanceof JTextComponent;
    }

    private String asString(Object o) {
        return (String) o;
    }

    private JLabel asLabel(Object o) {
        return (JLabel) o;
    }

    private JTextComponent asTextComponent(Object o) {
        return (JTextComponent) o;
    }

    private void paintHeader(int pageType, Graphics g, int page) {

        // Header items are laid out across the body width, truncated to whole points.
        int width = (int) computeBodyWidth();
        Font font = getHeaderFont(pageType);
        FontMetrics metrics = g.getFontMetrics(font);
        String display;
        g.setFont(font);
        int ascent = metrics.getAscent(), descent = metrics.getDescent();
        int spacing = ascent + descent;
        // The text baseline sits at ascent - 1 so glyph tops start about at the band's top edge,
        // and left text starts 2 points in from the border.
        int x = 2, y = ascent - 1;
        // Labels and text components are drawn 2 points below the band top and, when
        // right-aligned, 2 points in from the right edge.
        int labelOffset = 2;
        int bottom = 0;

        if (isText(getHeaderLeft(pageType))) {
            // The text is expanded before its length is tested, so an empty result draws nothing
            // and does not raise the band height.
            if ((display = expandTokens(asString(getHeaderLeft(pageType)), page)).length() > 0) {
                bottom = Math.max(bottom, spacing);
                g.setFont(font);
                drawText(g, display, x, y);
            }
        }

        if (isLabel(getHeaderLeft(pageType))) {
            JLabel label = asLabel(getHeaderLeft(pageType));
            // The component's text is replaced only for printing and restored afterwards, so the
            // caller's component keeps its token text.
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            // The preferred size is read after the text is expanded, so the printed size fits the
            // actual page number and date.
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            bottom = Math.max(bottom, size.height);
            g.translate(x, labelOffset);
            // The component is sized explicitly because print uses its bounds and a component that
            // was never laid out has zero size.
            label.print(g);
            g.translate(-x, -labelOffset);
            label.setText(oldText);
        }

        if (isTextComponent(getHeaderLeft(pageType))) {
            JTextComponent comp = asTextComponent(getHeaderLeft(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            bottom = Math.max(bottom, size.height);
            g.translate(x, labelOffset);
            comp.print(g);
            g.translate(-x, -labelOffset);
            comp.setText(oldText);
        }

        if (isText(getHeaderCenter(pageType))) {
            if ((display = expandTokens(asString(getHeaderCenter(pageType)), page)).length() > 0) {
                bottom = Math.max(bottom, spacing);
                g.setFont(font);
                // Centred across the body width: with a width of 575 and a 100-point string, the
                // text starts at (575 - 100) / 2 = 237.
                drawText(g, display,
                        (width - metrics.stringWidth(display)) / 2, y);
            }
        }

        if (isLabel(getHeaderCenter(pageType))) {
            JLabel label = asLabel(getHeaderCenter(pageType));
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            bottom = Math.max(bottom, size.height);
            // The same centring is used for components, with integer division dropping any half
            // point.
            g.translate((width - size.width) / 2, labelOffset);
            label.print(g);
            g.translate(-((width - size.width) / 2), -labelOffset);
            label.setText(oldText);
        }

        if (isTextComponent(getHeaderCenter(pageType))) {
            JTextComponent comp = asTextComponent(getHeaderCenter(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            bottom = Math.max(bottom, size.height);
            g.translate((width - size.width) / 2, labelOffset);
            comp.print(g);
            g.translate(-((width - size.width) / 2), -labelOffset);
            comp.setText(oldText);
        }

        if (isText(getHeaderRight(pageType))) {
            if ((display = expandTokens(asString(getHeaderRight(pageType)), page)).length() > 0) {
                bottom = Math.max(bottom, spacing);
                g.setFont(font);
                // Right text ends 2 points before the right border, matching the 2-point left
                // inset.
                drawText(g, display, width - metrics.stringWidth(display) - 2, y);
            }
        }

        if (isLabel(getHeaderRight(pageType))) {
            JLabel label = asLabel(getHeaderRight(pageType));
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            bottom = Math.max(bottom, size.height);
            // Right-aligned components end labelOffset points before the right edge.
            g.translate(width - size.width - labelOffset, labelOffset);
            label.print(g);
            g.translate(-(width - size.width - labelOffset), -labelOffset);
            label.setText(oldText);
        }

        if (isTextComponent(getHeaderRight(pageType))) {
            JTextComponent comp = asTextComponent(getHeaderRight(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            bottom = Math.max(bottom, size.height);
            g.translate(width - size.width - labelOffset, labelOffset);
            comp.print(g);
            g.translate(-(width - size.width - labelOffset), -labelOffset);
            comp.setText(oldText);
        }

        g.setColor(Color.black);

        // A border is drawn only when at least one item was drawn, and then spans the full width
        // from the top of the band down to the tallest item.
        if (bottom > 0) switch (getHeaderBorder(pageType)) {
            case LINE:
                drawLine(g, 0, bottom, width, bottom);
                break;
            case BOX:
                drawLine(g, 0, bottom, width, bottom);
                // BOX adds the top rule and both sides to the bottom rule that LINE draws.
                drawLine(g, 0, 0, width, 0);
                drawLine(g, 0, bottom, 0, 0);
                drawLine(g, width, bottom, width, 0);
                break;
            default:
                break;
        }

    }

    private void paintFooter(int pageType, Graphics g, int page) {
        int width = (int) computeBodyWidth();
        // The footer is placed up from the bottom of the area, so its bottom edge is at the area
        // height below the translated origin.
        int y = (int) getAreaHeight();
        Font font = getFooterFont(pageType);
        FontMetrics metrics = g.getFontMetrics(font);
        String display;
        g.setFont(font);
        int ascent = metrics.getAscent(), descent = metrics.getDescent();
        int spacing = ascent + descent;
        // The text baseline leaves the descent plus 1 point above the bottom line, so descenders
        // stay inside the box.
        int x = 2, yoffset = y - descent - 1;
        int labelOffset = 2;
        // Height of the tallest footer item:
        int height = 0;

        if (isText(getFooterLeft(pageType))) {
            if ((display = expandTokens(asString(getFooterLeft(pageType)), page)).length() > 0) {
                height = Math.max(height, spacing);
                g.setFont(font);
                drawText(g, display, x, yoffset);
            }
        }
        if (isLabel(getFooterLeft(pageType))) {
            JLabel label = asLabel(getFooterLeft(pageType));
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            height = Math.max(height, size.height);
            // A component's top is its own height plus 1 point above the bottom line, so
            // components of different heights share the same bottom edge.
            g.translate(x, y - size.height - 1);
            label.print(g);
            g.translate(-x, -(y - size.height - 1));
            label.setText(oldText);
        }
        if (isTextComponent(getFooterLeft(pageType))) {
            JTextComponent comp = asTextComponent(getFooterLeft(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            height = Math.max(height, size.height);
            g.translate(x, y - size.height - 1);
            comp.print(g);
            g.translate(-x, -(y - size.height - 1));
            comp.setText(oldText);
        }
        if (isText(getFooterCenter(pageType))) {
            if ((display = expandTokens(asString(getFooterCenter(pageType)), page)).length() > 0) {
                height = Math.max(height, spacing);
                g.setFont(font);
                drawText(g, display,
                        (width - metrics.stringWidth(display)) / 2, yoffset);
            }
        }
        if (isLabel(getFooterCenter(pageType))) {
            JLabel label = asLabel(getFooterCenter(pageType));
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            height = Math.max(height, size.height);
            g.translate((width - size.width) / 2, y - size.height - 1);
            label.print(g);
            g.translate(-((width - size.width) / 2), -(y - size.height - 1));
            label.setText(oldText);
        }
        if (isTextComponent(getFooterCenter(pageType))) {
            JTextComponent comp = asTextComponent(getFooterCenter(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            height = Math.max(height, size.height);
            g.translate((width - size.width) / 2, y - size.height - 1);
            comp.print(g);
            g.translate(-((width - size.width) / 2), -(y - size.height - 1));
            comp.setText(oldText);
        }
        if (isText(getFooterRight(pageType))) {
            if ((display = expandTokens(asString(getFooterRight(pageType)), page)).length() > 0) {
                height = Math.max(height, spacing);
                g.setFont(font);
                drawText(g, display, width - metrics.stringWidth(display) - 2, yoffset);
            }
        }
        if (isLabel(getFooterRight(pageType))) {
            JLabel label = asLabel(getFooterRight(pageType));
            String oldText = label.getText();
            label.setText(expandTokens(oldText, page));
            Dimension size = label.getPreferredSize();
            label.setSize(size);
            height = Math.max(height, size.height);
            g.translate(width - size.width - labelOffset, y - size.height - 1);
            label.print(g);
            g.translate(-(width - size.width - labelOffset), -(y - size.height - 1));
            label.setText(oldText);
        }

        if (isTextComponent(getFooterRight(pageType))) {
            JTextComponent comp = asTextComponent(getFooterRight(pageType));
            String oldText = comp.getText();
            comp.setText(expandTokens(oldText, page));
            Dimension size = comp.getPreferredSize();
            comp.setSize(size);
            height = Math.max(height, size.height);
            g.translate(width - size.width - labelOffset, y - size.height - 1);
            comp.print(g);
            g.translate(-(width - size.width - labelOffset), -(y - size.height - 1));
            comp.setText(oldText);
        }
        g.setColor(Color.black);
        // The border rises only as high as the tallest item, so a footer with no content draws no
        // border.
        if (height > 0) {
            // With an area height of 700 and a 13-point footer, the box runs from 687 down to 700.
            int top = y - height;
            switch (getFooterBorder(pageType)) {
                case LINE:
                    drawLine(g, 0, top, width, top);
                    break;
                case BOX:
                    drawLine(g, 0, top, width, top);
                    // BOX adds the bottom rule at the area height and both sides to the top rule
                    // that LINE draws.
                    drawLine(g, 0, y, width, y);
                    drawLine(g, 0, y, 0, top);
                    drawLine(g, width, y, width, top);
                    break;
                default:
                    break;
            }
        }
    }

    // Replace tokens in text with their values
    private String expandTokens(String text, int page) {
        // Page tokens are replaced first, then each date pattern between a pair of date markers;
        // Page |#| on page 3 becomes Page 3, and null text is returned as null.
        if (text == null) return text;
        int x;

        // Replace page number tokens:
        while ((x = text.indexOf("|#|", 0)) != -1)
            text = text.substring(0, x) + page +
                    text.substring(x + 3, text.length());

        // Replace each delimited date-time pattern by the formatted date:
        while (true) {
            int x2;
            String pattern = null;
            // The loop stops when no marker remains or when a marker has no closing partner, so an
            // unpaired marker is left in the text as it stands.
            if ((x = text.indexOf("|D|", 0)) == -1) break;
            if ((x2 = text.indexOf("|D|", x + 3)) == -1)
                break;
            // The pattern is the text between the two markers, passed to SimpleDateFormat, which
            // throws IllegalArgumentException for an invalid pattern.
            pattern = text.substring(x + 3, x2);

            DateFormat df = new SimpleDateFormat(pattern);
            // The same date is used until resetDate() is called
            if (currentDate == null) currentDate = new Date();
            // Formatting uses the shared date, so all tokens in a job show the same moment.
            String displayDate = df.format(currentDate);
            String prefix = (x > 0 ? text.substring(0, x) : "");
            String suffix = (x2 + 3 < text.length() ? text.substring(x2 + 3, text.length()) : "");
            // Both markers and the pattern between them are replaced, so the search starts again
            // on the new text.
            text = prefix + displayDate + suffix;
        }

        return text;

    }

    /**
     * Returns the height of the tallest header component for a given page.
     */
    private int measureHeader(int pageType) {

        // measureLabel provides FontMetrics without a Graphics, so the body layout can be computed
        // before painting.
        FontMetrics metrics = measureLabel.getFontMetrics(getHeaderFont(pageType));
        int ascent = metrics.getAscent(), descent = metrics.getDescent();
        int textSpacing = ascent + descent;

        int bottom = 0;
        // Strings are measured as stored, before token expansion; an empty string adds no height,
        // while a label or text component always adds its preferred height.
        if (isText(getHeaderLeft(pageType)) && asString(getHeaderLeft(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getHeaderLeft(pageType)))
            bottom = Math.max(bottom, asLabel(getHeaderLeft(pageType)).getPreferredSize().height);
        if (isTextComponent(getHeaderLeft(pageType)))
            bottom = Math.max(bottom, asTextComponent(getHeaderLeft(pageType)).getPreferredSize().height);

        if (isText(getHeaderCenter(pageType)) && asString(getHeaderCenter(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getHeaderCenter(pageType)))
            bottom = Math.max(bottom, asLabel(getHeaderCenter(pageType)).getPreferredSize().height);
        if (isTextComponent(getHeaderCenter(pageType)))
            bottom = Math.max(bottom, asTextComponent(getHeaderCenter(pageType)).getPreferredSize().height);

        if (isText(getHeaderRight(pageType)) && asString(getHeaderRight(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getHeaderRight(pageType)))
            bottom = Math.max(bottom, asLabel(getHeaderRight(pageType)).getPreferredSize().height);
        if (isTextComponent(getHeaderRight(pageType)))
            bottom = Math.max(bottom, asTextComponent(getHeaderRight(pageType)).getPreferredSize().height);

        return bottom;
    }

    /**
     * Returns the height of the tallest footer component for a given page.
     */
    private int measureFooter(int pageType) {

        // The footer is measured the same way as the header, using the footer font for plain text.
        FontMetrics metrics = measureLabel.getFontMetrics(getFooterFont(pageType));
        int ascent = metrics.getAscent(), descent = metrics.getDescent();
        int textSpacing = ascent + descent;
        int bottom = 0;

        if (isText(getFooterLeft(pageType)) && asString(getFooterLeft(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getFooterLeft(pageType)))
            bottom = Math.max(bottom, asLabel(getFooterLeft(pageType)).getPreferredSize().height);
        if (isTextComponent(getFooterLeft(pageType)))
            bottom = Math.max(bottom, asTextComponent(getFooterLeft(pageType)).getPreferredSize().height);

        if (isText(getFooterCenter(pageType)) && asString(getFooterCenter(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getFooterCenter(pageType)))
            bottom = Math.max(bottom, asLabel(getFooterCenter(pageType)).getPreferredSize().height);
        if (isTextComponent(getFooterCenter(pageType)))
            bottom = Math.max(bottom, asTextComponent(getFooterCenter(pageType)).getPreferredSize().height);

        if (isText(getFooterRight(pageType)) && asString(getFooterRight(pageType)).length() > 0)
            bottom = Math.max(bottom, textSpacing);
        if (isLabel(getFooterRight(pageType)))
            bottom = Math.max(bottom, asLabel(getFooterRight(pageType)).getPreferredSize().height);
        if (isTextComponent(getFooterRight(pageType)))
            bottom = Math.max(bottom, asTextComponent(getFooterRight(pageType)).getPreferredSize().height);

        return bottom;
    }

    // Forces the date embedded in the header and footer to be recalculated:
    static void resetDate() {
        currentDate = null;
    }

    private double getLeftMargin() {
        // Any negative stored value means unset, so a negative setter argument also makes the
        // defaults value apply.
        return (leftMargin >= 0 ? leftMargin :
                defaults.leftMargin);
    }

    private double getRightMargin() {
        return (rightMargin >= 0 ? rightMargin :
                defaults.rightMargin);
    }

    private double getTopMargin() {
        return (topMargin >= 0 ? topMargin :
                defaults.topMargin);
    }

    private double getBottomMargin() {
        return (bottomMargin >= 0 ? bottomMargin :
                defaults.bottomMargin);
    }

    private double getHeaderSpacing() {
        return (headerSpacing >= 0 ? headerSpacing :
                defaults.headerSpacing);
    }

    private double getFooterSpacing() {
        return (footerSpacing >= 0 ? footerSpacing :
                defaults.footerSpacing);
    }

    private int getOrientation() {
        // An unset orientation gives the default PORTRAIT.
        return (orientation >= 0 ? orientation :
                defaults.orientation);
    }

    private double getScale() {
        return (scale >= 0 ? scale :
                defaults.scale);
    }

    private Object getHeaderLeft(int pageType) {
        // When a pageable is attached, header items come only from it and this layout's header
        // arrays are not read; layouts without a pageable read their own slots.
        return (pageable != null ? pageable.resolveHeaderLeft(pageType) : headerLeft[pageType]);
    }

    private Object getHeaderCenter(int pageType) {
        return (pageable != null ? pageable.resolveHeaderCenter(pageType) : headerCenter[pageType]);
    }

    private Object getHeaderRight(int pageType) {
        return (pageable != null ? pageable.resolveHeaderRight(pageType) : headerRight[pageType]);
    }

    private Font getHeaderFont(int pageType) {
        return (pageable != null ? pageable.resolveHeaderFont(pageType) : headerFont[pageType]);
    }

    private int getHeaderBorder(int pageType) {
        // Borders fall back per page type, so an unset FIRST border uses the FIRST default.
        return (headerBorder[pageType] >= 0 ? headerBorder[pageType] :
                defaults.headerBorder[pageType]);
    }

    private Object getFooterLeft(int pageType) {
        // Footer items never consult the pageable; an unset slot uses the defaults slot for the
        // same page type.
        return (footerLeft[pageType] != null ? footerLeft[pageType] :
                defaults.footerLeft[pageType]);
    }

    private Object getFooterCenter(int pageType) {
        return (footerCenter[pageType] != null ? footerCenter[pageType] :
                defaults.footerCenter[pageType]);
    }

    private Object getFooterRight(int pageType) {
        return (footerRight[pageType] != null ? footerRight[pageType] :
                defaults.footerRight[pageType]);
    }

    private int getFooterBorder(int pageType) {
        return (footerBorder[pageType] >= 0 ? footerBorder[pageType] :
                defaults.footerBorder[pageType]);
    }

    private Font getFooterFont(int pageType) {
        return (footerFont[pageType] != null ? footerFont[pageType] :
                defaults.footerFont[pageType]);
    }

    private double getLeftInset(int orientation) {
        // These give the printer minimum for each edge of the rotated page: in LANDSCAPE the left
        // edge of the page is the paper's bottom edge, so the bottom minimum applies.
        return (orientation == PORTRAIT ? defaultLeftMargin : (
                orientation == LANDSCAPE ? defaultBottomMargin : defaultTopMargin));
    }

    private double getRightInset(int orientation) {
        return (orientation == PORTRAIT ? defaultRightMargin : (
                orientation == LANDSCAPE ? defaultTopMargin : defaultBottomMargin));
    }

    private double getTopInset(int orientation) {
        return (orientation == PORTRAIT ? defaultTopMargin : (
                orientation == LANDSCAPE ? defaultLeftMargin : defaultRightMargin));
    }

    private double getBottomInset(int orientation) {
        return (orientation == PORTRAIT ? defaultBottomMargin : (
                orientation == LANDSCAPE ? defaultRightMargin : defaultLeftMargin));
    }

    private double getOrientedWidth(int orientation) {
        // Any orientation other than PORTRAIT swaps paper width and height.
        return (orientation == PORTRAIT ? paperWidth : paperHeight);
    }

    private double getOrientedHeight(int orientation) {
        return (orientation == PORTRAIT ? paperHeight : paperWidth);
    }

    void setMirrored(boolean mirrored) {
        // The flag is static, so this changes mirroring for every layout, but only this instance's
        // listeners are notified.
        PageLayout.mirrored = mirrored;
        notifyChange(decode(encodedText[8]));
    }

    synchronized boolean isMirrored() {
        return mirrored;
    }

    void setDefaultBottomMargin(double value) {
        // Default margins are stored in points and are static, so the new minimum applies to every
        // layout and to createPageFormat.
        defaultBottomMargin = value * POINTS_PER_INCH;
        notifyChange(decode(encodedText[4]));
    }

    synchronized double getDefaultBottomMarginInches() {
        // Returns the shared minimum in inches, for example 15.12 / 72 = 0.21.
        return defaultBottomMargin / POINTS_PER_INCH;
    }

    void setDefaultRightMargin(double value) {
        defaultRightMargin = value * POINTS_PER_INCH;
        notifyChange(decode(encodedText[9]));
    }

    synchronized double getDefaultRightMarginInches() {
        return defaultRightMargin / POINTS_PER_INCH;
    }

    void setDefaultTopMargin(double value) {
        defaultTopMargin = value * POINTS_PER_INCH;
        notifyChange(decode(encodedText[19]));
    }

    synchronized double getDefaultTopMarginInches() {
        return defaultTopMargin / POINTS_PER_INCH;
    }

    void setDefaultLeftMargin(double value) {
        defaultLeftMargin = value * POINTS_PER_INCH;
        notifyChange(decode(encodedText[14]));
    }

    synchronized double getDefaultLeftMarginInches() {
        return defaultLeftMargin / POINTS_PER_INCH;
    }

    /** Page/text attributes: **/

    void setHeaderFonts(Font font) {
        // Both page types get the font, and each assignment fires its own change event.
        setHeaderFont(FIRST, font);
        setHeaderFont(REST, font);
    }

    /**
     * Returns the assigned header font of the first page
     */
    synchronized Font getHeaderFont() {
        return getRawHeaderFont(FIRST);
    }

    /**
     * Sets the header font to be used for this sort of page
     *
     * @param page Either FIRST or REST
     */
    void setHeaderFont(int page, Font headerFont) {
        // The page argument indexes the array directly, so any value other than REST or FIRST
        // throws ArrayIndexOutOfBoundsException.
        this.headerFont[page] = headerFont;
        notifyChange(decode(encodedText[5]));
    }

    /**
     * Returns the assigned header font (may be null)
     */
    synchronized Font getRawHeaderFont(int page) {
        // This reads the slot without falling back, so null means the default or pageable font
        // will be used.
        return headerFont[page];
    }

    void setFooterFonts(Font font) {
        setFooterFont(FIRST, font);
        setFooterFont(REST, font);
    }

    /**
     * Returns the assigned footer font of the first page
     */
    synchronized Font getFooterFont() {
        return getRawFooterFont(FIRST);
    }

    /**
     * Sets the footer font to be used for this sort of page.
     *
     * @param page Either FIRST or REST
     */
    void setFooterFont(int page, Font footerFont) {
        this.footerFont[page] = footerFont;
        notifyChange(decode(encodedText[26]));
    }

    /**
     * Returns the assigned footer font (may be null)
     */
    synchronized Font getRawFooterFont(int page) {
        return footerFont[page];
    }

    /**
     * Sets both page types, firing one change event for each.
     */
    void setFooterLeft(Object text) {
        setFooterLeft(FIRST, text);
        setFooterLeft(REST, text);
    }

    /**
     * Returns the assigned left footer text of the first page
     */
    synchronized Object getFooterLeft() {
        return getRawFooterLeft(FIRST);
    }

    /**
     * Sets the left footer text to display for this sort of page
     *
     * @param page Either FIRST or REST
     */
    void setFooterLeft(int page, Object text) {
        // The value may be a String with tokens, a JLabel or a JTextComponent; null reverts the
        // slot to the default.
        this.footerLeft[page] = text;
        notifyChange(decode(encodedText[16]));
    }

    /**
     * Returns the assigned left footer text (may be null)
     */
    synchronized Object getRawFooterLeft(int page) {
        return footerLeft[page];
    }

    void setFooterCenter(Object text) {
        setFooterCenter(FIRST, text);
        setFooterCenter(REST, text);
    }

    /**
     * Returns the assigned center footer text of the first page
     */
    synchronized Object getFooterCenter() {
        return getRawFooterCenter(FIRST);
    }

    /**
     * Sets the center footer text to be used for this sort of page
     *
     * @param page Either FIRST or REST
     */
    void setFooterCenter(int page, Object text) {
        this.footerCenter[page] = text;
        notifyChange(decode(encodedText[15]));
    }

    /**
     * Returns the assigned center footer text (may be null)
     */
    synchronized Object getRawFooterCenter(int page) {
        return footerCenter[page];
    }

    void setFooterRight(Object text) {
        setFooterRight(FIRST, text);
        setFooterRight(REST, text);
    }

    /**
     * Returns the assigned right footer text of the first page
     */
    synchronized Object getFooterRight() {
        return getRawFooterRight(FIRST);
    }

    /**
     * Sets the right footer text to be used for this sort of page
     *
     * @param page Either FIRST or REST
     */
    void setFooterRight(int page, Object text) {
        this.footerRight[page] = text;
        notifyChange(decode(encodedText[2]));
    }

    /**
     * Returns the assigned right footer text (may be null)
     */
    synchronized Object getRawFooterRight(int page) {
        return footerRight[page];
    }

    void setHeaderLeft(Object text) {
        setHeaderLeft(FIRST, text);
        setHeaderLeft(REST, text);
    }

    /**
     * Returns the assigned left header text of the first page.
     */
    synchronized Object getHeaderLeft() {
        return getRawHeaderLeft(FIRST);
    }

    /**
     * Sets the left header text to be used for this sort of page.
     *
     * @param page Either FIRST or REST
     */
    void setHeaderLeft(int page, Object text) {
        this.headerLeft[page] = text;
        notifyChange(decode(encodedText[7]));
    }

    /**
     * Returns the assigned left header text (may be null).
     */
    synchronized Object getRawHeaderLeft(int page) {
        return headerLeft[page];
    }

    void setHeaderCenter(Object text) {
        setHeaderCenter(FIRST, text);
        setHeaderCenter(REST, text);
    }

    /**
     * Returns the assigned center header text of the first page.
     */
    synchronized Object getHeaderCenter() {
        return getRawHeaderCenter(FIRST);
    }

    /**
     * Sets the center header text to be used for this sort of page.
     *
     * @param page Either FIRST or REST
     */
    void setHeaderCenter(int page, Object text) {
        this.headerCenter[page] = text;
        notifyChange(decode(encodedText[20]));
    }

    /**
     * Returns the assigned center header text (may be null).
     */
    synchronized Object getRawHeaderCenter(int page) {
        return headerCenter[page];
    }

    void setHeaderRight(Object text) {
        setHeaderRight(FIRST, text);
        setHeaderRight(REST, text);
    }

    /**
     * Returns the assigned right header text of the first page
     */
    synchronized Object getHeaderRight() {
        return getRawHeaderRight(FIRST);
    }

    /**
     * Sets the right header text to be used for this sort of page
     *
     * @param page Either FIRST or REST
     */
    void setHeaderRight(int page, Object text) {
        this.headerRight[page] = text;
        notifyChange(decode(encodedText[10]));
    }

    /**
     * Returns the assigned right header text (may be null)
     */
    synchronized Object getRawHeaderRight(int page) {
        return headerRight[page];
    }

    void setHeaderBorder(int border) {
        setHeaderBorder(FIRST, border);
        setHeaderBorder(REST, border);
    }

    /**
     * Returns the assigned header border of the first page.
     */
    synchronized int getHeaderBorder() {
        return getRawHeaderBorder(FIRST);
    }

    /**
     * Sets the header border to be used for this sort of page; GLOBAL selects BOX.
     *
     * @param page Either FIRST or REST
     */
    void setHeaderBorder(int page, int border) {
        // An explicit NONE is stored as 0 and draws no border, whereas -1 would fall back to the
        // default.
        this.headerBorder[page] = (border == GLOBAL ? BOX : border);
        notifyChange(decode(encodedText[6]));
    }

    /**
     * Returns the assigned header border (-1 if unset)
     */
    synchronized int getRawHeaderBorder(int page) {
        return headerBorder[page];
    }

    void setFooterBorder(int border) {
        setFooterBorder(FIRST, border);
        setFooterBorder(REST, border);
    }

    /**
     * Returns the assigned footer border of the first page.
     */
    synchronized int getFooterBorder() {
        return getRawFooterBorder(FIRST);
    }

    /**
     * Sets the footer border to be used for this sort of page; GLOBAL selects BOX.
     *
     * @param page Either FIRST or REST
     */
    void setFooterBorder(int page, int border) {
        this.footerBorder[page] = (border == GLOBAL ? BOX : border);
        notifyChange(decode(encodedText[0]));
    }

    /**
     * Returns the assigned footer border (-1 if unset)
     */
    synchronized int getRawFooterBorder(int page) {
        return footerBorder[page];
    }

    /** Margins. **/

    void setLeftMargin(double leftMargin) {
        // The argument is in inches; a negative argument stores a negative number of points, which
        // the getters treat as unset.
        this.leftMargin = leftMargin * POINTS_PER_INCH;
        notifyChange(decode(encodedText[3]));
    }

    /**
     * Returns the left margin of this page in inches
     */
    synchronized double getLeftMarginInches() {
        // Reads the stored field, so an unset margin reports -1 / 72 rather than the default.
        return leftMargin / POINTS_PER_INCH;
    }

    void setRightMargin(double rightMargin) {
        this.rightMargin = rightMargin * POINTS_PER_INCH;
        notifyChange(decode(encodedText[11]));
    }

    /**
     * Returns the right margin of this page in inches
     */
    synchronized double getRightMarginInches() {
        return rightMargin / POINTS_PER_INCH;
    }

    void setTopMargin(double topMargin) {
        this.topMargin = topMargin * POINTS_PER_INCH;
        notifyChange(decode(encodedText[27]));
    }

    /**
     * Returns the top margin of this page in inches
     */
    synchronized double getTopMarginInches() {
        return topMargin / POINTS_PER_INCH;
    }

    /**
     * Sets the bottom margin of this page (in inches)
     */
    void setBottomMargin(double bottomMargin) {
        this.bottomMargin = bottomMargin * POINTS_PER_INCH;
        notifyChange(decode(encodedText[1]));
    }

    /**
     * Returns the bottom margin for this page in inches
     */
    synchronized double getBottomMarginInches() {
        return bottomMargin / POINTS_PER_INCH;
    }

    /**
     * Sets the header spacing of this page in inches
     */
    void setHeaderSpacing(double headerSpacing) {
        this.headerSpacing = headerSpacing * POINTS_PER_INCH;
        notifyChange(decode(encodedText[13]));
    }

    /**
     * Returns the header spacing for this page in inches
     */
    synchronized double getHeaderSpacingInches() {
        return headerSpacing / POINTS_PER_INCH;
    }

    /**
     * Sets the footer spacing of this page in inches
     */
    void setFooterSpacing(double footerSpacing) {
        this.footerSpacing = footerSpacing * POINTS_PER_INCH;
        notifyChange(decode(encodedText[12]));
    }

    /**
     * Returns the footer spacing for this page in inches
     */
    synchronized double getFooterSpacingInches() {
        return footerSpacing / POINTS_PER_INCH;
    }

    /**
     * Sets the scale to use when printing this page.
     */
    void setScale(double scale) {
        // The scale is stored as given, with no unit conversion; -1 marks it unset.
        this.scale = scale;
        notifyChange(decode(encodedText[17]));
    }

    /**
     * Returns the assigned scale of this page (-1 if unset).
     */
    synchronized double getRawScale() {
        return scale;
    }

    /**
     * Sets the orientation to use when printing this page.
     */
    void setOrientation(int orientation) {
        // The value is stored without checking it; anything other than PORTRAIT or LANDSCAPE is
        // laid out as reverse landscape.
        this.orientation = orientation;
        notifyChange(decode(encodedText[18]));
    }

    /**
     * Returns the assigned orientation of this page (-1 if unset).
     */
    synchronized int getRawOrientation() {
        return orientation;
    }

    void addChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    void removeChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    private void notifyChange(String attr) {
        // Old and new values are both null, and PropertyChangeSupport suppresses only equal
        // non-null values, so every call reaches the listeners.
        changeSupport.firePropertyChange(attr, null, null);
    }

    private static String decode(String s) {
        // Each character is XORed with one of five values chosen by its index modulo 5; XOR is its
        // own inverse, so applying this twice returns the input.
        char[] cs = s.toCharArray();
        for (int x = 0; x < cs.length; ++x) {
            int y;
            switch (x % 5) {
                case 0:
                    y = 65;
                    break;
                case 1:
                    y = 119;
                    break;
                case 2:
                    y = 8;
                    break;
                case 3:
                    y = 114;
                    break;
                default:
                    y = 16;
                    break;
            }
            cs[x] = (char) (cs[x] ^ y);
        }
        return new String(cs);
    }

    private static char[] xorWithKey(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character array is changed; an empty or longer array is returned unchanged.
        if (chars.length >= 2 || chars.length == 0) return chars;

        // An empty string never leaves this loop
        while (chars.length == 0) {
        }
        // toCharArray made a new array, so changing it leaves the input string as it was.
        chars[0] ^= 0x35;
        return chars;
    }

    private static String decodeChars(char[] cs) {
        // The given array is changed in place, cycling through five XOR values by index modulo 5.
        int length = cs.length;
        int x = 0;
        if (length == 0) return "";
        do {
            char y;
            switch (x % 5) {
                case 0:
                    y = 0x2c;
                    break;
                case 1:
                    y = 0x66;
                    break;
                case 2:
                    y = 0x54;
                    break;
                case 3:
                    y = 0x4f;
                    break;
                default:
                    y = 0x35;
                    break;
            }
            cs[x] ^= y;
            ++x;
        } while (x < length);
        // The result is interned, so equal results share one String instance.
        return new String(cs).intern();
    }
}
