/*
 * Computes printable page geometry in points and paints per-page header and footer cells, with two
 * page types held at index 0 and 1. Instance values that are negative or null fall back to the
 * static defaults instance, and class-wide printer margins and paper size are static, set by
 * applyPrinterJob, applyPageFormat or setPaperSize. Those should run before createPageFormat,
 * rowTop, rowHeight or paintPage, which read them. Cells may be Strings, JLabels or
 * JTextComponents, with page-number and date placeholders expanded at paint time. Setters take
 * inches, store points and fire property changes, and a separate static group parses and compares
 * key values.
 */
package unnamed;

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

public class PrintLayout
{
  /**
   * Conversion factor between the inch values taken and returned by the public margin and gap
   * accessors and the points stored in the fields; for example 0.25 inch is stored as 18.
   */
  private static final int POINTS_PER_INCH = 72;

  /**
   * Rule styles read by paintHeader and paintFooter: 1 draws one line between the cells and the
   * body, 2 draws a full box, and any other value draws nothing.
   */
  public static final int RULE_TOP = 1;

  public static final int RULE_NONE = 0;

  public static final int ALIGN_LEFT = 0;

  public static final int ALIGN_CENTER = 1;

  public static final int ALIGN_RIGHT = 2;

  /**
   * These values are passed unchanged to PageFormat.setOrientation, so they must stay equal to the
   * PageFormat orientation constants of the same names.
   */
  public static final int LANDSCAPE = 0;

  public static final int PORTRAIT = 1;

  public static final int REVERSE_LANDSCAPE = 2;

  /**
   * Marks an int setting as not set, so the resolving getters fall back to the defaults instance;
   * setHeaderRuleAt and setFooterRuleAt store it as 2 instead.
   */
  public static final int UNSET = -1;

  /**
   * Margins are in points in the page's own orientation; a negative value means unset and resolves
   * through defaults, whose margins are 0.
   */
  private double marginLeft;

  private double marginRight;

  private double marginTop;

  private double marginBottom;

  /**
   * Space in points added between the header and the body in rowTop; the default is 9 points, one
   * eighth of an inch.
   */
  private double headerGap;

  private double footerGap;

  /**
   * One of LANDSCAPE, PORTRAIT, REVERSE_LANDSCAPE, or UNSET to take the default, which is
   * PORTRAIT.
   */
  private int orientation;

  /**
   * Negative means unset and resolves to the default 1.0 through getScaleFactor; the raw value is
   * returned by getScale.
   */
  private double scale;

  /**
   * Header and footer cells are two-element arrays indexed by page type; each entry is a String,
   * JLabel, JTextComponent or null, and any other type is drawn as nothing.
   */
  private Object[] rightText;

  private Object[] centerText;

  private Object[] leftText;

  private Object[] footerLeftText;

  private Object[] footerCenterText;

  private Object[] footerRightText;

  /**
   * Per-page-type rule style for the header and footer; a negative entry resolves to the defaults
   * entry, which is 2.
   */
  private int[] headerRule;

  private int[] footerRule;

  /**
   * Per-page-type fonts; a null entry resolves to the defaults entry, 10-point SansSerif.
   */
  private Font[] headerFonts;

  private Font[] footerFonts;

  private long timestamp;

  /**
   * When set, header cells and the header font come from this holder instead of this instance's
   * arrays; footer values never consult it.
   */
  private PageFormatHolder pageSource;

  /**
   * Shared fallback instance; its fields start unset from the constructor and are filled in by the
   * static initializer.
   */
  public static PrintLayout defaults;

  public static Object lock;

  /**
   * Printer-imposed minimum margins in points, expressed for portrait paper; the remapping helpers
   * rotate them into the page orientation in use.
   */
  private static double defaultLeftMargin;

  private static double defaultRightMargin;

  private static double defaultTopMargin;

  private static double defaultBottomMargin;

  /**
   * Paper size in points for portrait paper, shared by every instance and 0 until setPaperSize,
   * applyPageFormat or applyPrinterJob assigns it.
   */
  private static double paperWidth;

  private static double paperHeight;

  /**
   * When true, computeBodyX and computeBodyTop adjust the body offset by the printer margins; it
   * is static, so the instance setter changes it for every instance.
   */
  private static boolean alternateMargins;

  /**
   * Date used for every date placeholder; created on first use and kept until resetDateStamp
   * clears it.
   */
  public static Date currentDate;

  /**
   * Sixteen digit symbols; checkLicense maps each to its index so parseHexRange can read key
   * characters as base-16 digits.
   */
  public static String[] keywords;

  public static Hashtable keywordIndex;

  /**
   * Product built by parseKeyValue; the value 1 means no key was given, and isKeyMatch rejects it.
   */
  public static long expectedCheck;

  /**
   * Compared with getSeedConstant by isLicensed; validateCheck may assign it.
   */
  public static long checkSeed;

  /**
   * When true, applyPrinterJob keeps the fixed fallback margins and the current paper size without
   * asking the printer.
   */
  public static boolean skipPageValidation;

  /**
   * Offset applied to page numbers in paintPage: the shown number is the passed number plus this
   * value minus 1, so 1 leaves numbers unchanged.
   */
  public static int pagesPerSheet;

  /**
   * Used only to obtain FontMetrics for measuring header and footer heights when no Graphics is at
   * hand.
   */
  private JLabel measureLabel;

  private PropertyChangeSupport changeSupport;

  /**
   * Property names and messages stored in encoded form; each use site passes one entry, chosen by
   * index, through decodeString.
   */
  private static String[] encodedStrings = {
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))
  };

  static
  {
    // Built with the no-argument constructor, so every field below must be assigned or the
    // fallbacks would resolve to unset markers.
    defaults = new PrintLayout();
    lock = new Object();
    currentDate = null;

    // Zero default margins let the Math.max calls in the geometry methods pick the printer margins
    // whenever an instance sets none.
    defaults.marginLeft = defaults.marginRight = defaults.marginTop = defaults.marginBottom = 0.0D;
    defaults.headerGap = defaults.footerGap = 9.0D;
    defaults.scale = 1.0D;
    defaults.orientation = PORTRAIT;

    // Both page types receive the same default text, so index 0 and 1 behave alike unless changed.
    defaults.rightText[0] = defaults.rightText[1] = decodeString(fromXorChars(toXorChars("")));
    defaults.centerText[0] = defaults.centerText[1] = decodeString(fromXorChars(toXorChars("")));
    defaults.leftText[0] = defaults.leftText[1] = decodeString(fromXorChars(toXorChars("")));
    defaults.footerLeftText[0] = defaults.footerLeftText[1] = decodeString(fromXorChars(toXorChars("")));

    String footerPrefix;

    // The footer prefix comes from a resource bundle for the default locale, with its first and
    // last characters stripped; a five-character value keeps its middle three.
    try {
      Locale currentLocale = Locale.getDefault();
      String bundleBaseName = fromXorChars(toXorChars(""));
      ResourceBundle resourceBundle = ResourceBundle.getBundle(decodeString(bundleBaseName),
          currentLocale);
      String textKey = fromXorChars(toXorChars(""));
      footerPrefix = resourceBundle.getString(decodeString(textKey));
      footerPrefix = footerPrefix.substring(1, footerPrefix.length() - 1);
    } catch (Exception e) {
      // A missing bundle or key, or a value shorter than two characters (substring then throws),
      // lands here and the built-in prefix is used.
      footerPrefix = decodeString(fromXorChars(toXorChars("")));
    }

    // The default center footer is the prefix followed by the page-number placeholder that
    // expandPlaceholders replaces.
    defaults.footerCenterText[0] = defaults.footerCenterText[1] = (new StringBuffer())
        .append(footerPrefix).append("|#|").toString();

    defaults.footerRightText[0] = defaults.footerRightText[1] = decodeString(fromXorChars(toXorChars("")));

    // Rule style 2 makes the default header and footer boxed.
    defaults.headerRule[0] = defaults.headerRule[1] = 2;
    defaults.footerRule[0] = defaults.footerRule[1] = 2;

    defaults.headerFonts[0] = defaults.headerFonts[1] = new Font("SansSerif",
        Font.PLAIN, 10);
    defaults.footerFonts[0] = defaults.footerFonts[1] = new Font("SansSerif",
        Font.PLAIN, 10);

    // Two system properties decide alternateMargins: the first must start with a prefix and the
    // second must start with or equal another value, and a nonzero debug mode turns it off again.
    String firstProperty = property(decodeString(fromXorChars(toXorChars(""))));
    String secondProperty = property(decodeString(fromXorChars(toXorChars(""))));

    boolean secondMatches = startsWith(secondProperty, decodeString(fromXorChars(toXorChars("")))) ||
        secondProperty.equals(decodeString(fromXorChars(toXorChars(""))));
    if (startsWith(firstProperty, decodeString(fromXorChars(toXorChars("")))) && secondMatches) {
      alternateMargins = true;
      if (PrintComponent.debugMode != 0) {
        alternateMargins = false;
      }
    } else {
      alternateMargins = false;
    }

    // Initial printer margins in points, the same values applyPrinterJob restores before
    // consulting a printer; 15.12 points is 0.21 inch.
    defaultLeftMargin = 18.0D;
    defaultRightMargin = 18.0D;
    defaultTopMargin = 18.0D;
    defaultBottomMargin = 15.12D;

    keywords = (new String[] {
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
    });

    // Stays empty until checkLicense fills it, so before that parseHexRange reads every range as
    // 0.
    keywordIndex = new Hashtable();

    // The check value starts at 1, which isKeyMatch rejects, and the seed starts equal to
    // getSeedConstant's value.
    expectedCheck = 1L;
    checkSeed = 4394407462734848467L;

    // Page validation is skipped when either of two system properties starts with its configured
    // prefix.
    skipPageValidation = startsWith(property(decodeString(fromXorChars(toXorChars("")))), decodeString(
                  fromXorChars(toXorChars("")))) ||
        startsWith(property(decodeString(fromXorChars(toXorChars("")))),
            decodeString(fromXorChars(toXorChars(""))));

    pagesPerSheet = 1;
  }

  // The workarounds above are off while their property names and prefixes are empty:
  private static String property(String name)
  {
    // System.getProperty throws on an empty key, so an empty name yields an empty value without
    // calling it.
    return name.length() == 0 ? "" : System.getProperty(name, "");
  }

  private static boolean startsWith(String value, String prefix)
  {
    // Unlike String.startsWith, an empty prefix matches nothing here, so an empty prefix can never
    // enable a setting.
    return prefix.length() > 0 && value.startsWith(prefix);
  }

  /**
   * Every setting starts at its unset marker so that the resolving getters use the defaults
   * instance until a setter runs.
   */
  public PrintLayout()
  {
    marginLeft = -1.0D;
    marginRight = -1.0D;
    marginTop = -1.0D;
    marginBottom = -1.0D;
    headerGap = -1.0D;
    footerGap = -1.0D;
    orientation = UNSET;
    scale = -1.0D;
    rightText = new Object[] { null, null };
    centerText = new Object[] { null, null };
    leftText = new Object[] { null, null };
    footerLeftText = new Object[] { null, null };
    footerCenterText = new Object[] { null, null };
    footerRightText = new Object[] { null, null };
    headerRule = new int[] { UNSET, UNSET };
    footerRule = new int[] { UNSET, UNSET };
    headerFonts = new Font[] { null, null };
    footerFonts = new Font[] { null, null };

    measureLabel = new JLabel();
    changeSupport = new PropertyChangeSupport(this);
    // While debug mode is nonzero, each construction flips a static flag on PageFormatHolder,
    // including the construction of defaults in the static initializer.
    if (PrintComponent.debugMode != 0) {
      PageFormatHolder.mirrored = !PageFormatHolder.mirrored;
    }
  }

  /**
   * Attaches a header source and then hands the flags to validateCheck, which may assign the
   * static check seed.
   */
  public PrintLayout(PageFormatHolder pageFormatHolder, long flags)
  {
    this();
    pageSource = pageFormatHolder;
    validateCheck(flags);
  }

  /**
   * Rebuilds the symbol-to-digit map on each call, where a repeated symbol keeps its later index,
   * then stores the parsed key product as the expected check.
   */
  public static void checkLicense(String licenseKey)
  {
    for (int keywordIdx = 0; keywordIdx < 16; ++keywordIdx) {
      keywordIndex.put(keywords[keywordIdx], new Integer(keywordIdx));
    }
    setExpectedCheck(parseKeyValue(licenseKey));
  }

  /**
   * Null yields 1, the no-key value; otherwise the key is uppercased, dashes and commas become
   * spaces, and all spaces are removed before parsing.
   */
  private static long parseKeyValue(String licenseKey)
  {
    if (licenseKey == null) {
      return 1L;
    }

    String trimmedKey = licenseKey.toUpperCase();
    trimmedKey = trimmedKey.replace('-', ' ');
    trimmedKey = trimmedKey.replace(',', ' ');

    int spaceIndex;
    // Removes one space per pass and rescans from the start until none remain.
    while ((spaceIndex = trimmedKey.indexOf(" ")) >= 0) {
      trimmedKey = (new StringBuffer())
          .append(trimmedKey.substring(0, spaceIndex)).append(trimmedKey.substring(spaceIndex + 1))
          .toString();
    }

    int rangeStart = 0;
    long result = 1L;

    // Each group of 12 hex symbols holds a product and its two factors.
    while (trimmedKey.length() >= rangeStart + 12) {
      int seedValue = parseHexRange(trimmedKey, 0 + rangeStart, 6 + rangeStart);
      int sizeValue = parseHexRange(trimmedKey, 6 + rangeStart, 9 + rangeStart);
      int checkValue = parseHexRange(trimmedKey, 9 + rangeStart, 12 + rangeStart);
      // Six digits fit in an int, and the product of two three-digit values is at most 4095 times
      // 4095, which also fits.
      if (sizeValue * checkValue == seedValue) {
        // Takes the top and bottom digits of the size value and the middle digit of the check
        // value: size 0x1A3 and check 0x2B5 give 256 + 48 + 11 = 315, which is 0x13B; the long
        // product wraps on overflow.
        result *= (long) (256 * (sizeValue / 256) + 16 * (sizeValue % 16) + checkValue / 16 % 16);
      }

      rangeStart += 12;
    }

    return result;
  }

  /**
   * Reads the symbols in [start, end) as base-16 digits through keywordIndex; symbols with digits
   * 1, 10 and 3 give (1*16 + 10)*16 + 3 = 419.
   */
  private static int parseHexRange(String str, int start, int end)
  {
    int result = 0;

    for (int i = start; i < end; ++i) {
      Object indexEntry = keywordIndex.get(str.substring(i, i + 1));
      if (indexEntry == null) {
        // One unknown symbol makes the whole range 0, not only that digit.
        return 0;
      }
      result = 16 * result + ((Integer) indexEntry).intValue();
    }

    return result;
  }

  /**
   * Accepts only a stored product greater than 1 that divides the constant exactly; 1 is excluded
   * because it divides everything.
   */
  public static boolean isKeyMatch()
  {
    long key = getExpectedCheck();
    return (key > 1L) && (4394407462734848467L % key == 0L);
  }

  /**
   * Flags equal to the first constant leave the seed alone, and any other value assigns the seed
   * the constant that getSeedConstant returns.
   */
  private static void validateCheck(long checkFlags)
  {
    if (checkFlags == -2943723732452240L) {
      return;
    }
    if (checkFlags != 4394407462734848467L) {
      setCheckSeed(4394407462734848467L);
    }
  }

  /**
   * True only when isKeyMatch passes and the current check seed equals getSeedConstant.
   */
  public static boolean isLicensed()
  {
    boolean flag = isKeyMatch();
    if (flag) {
      long l1 = getSeedConstant();
      long l2 = getCheckSeed();
      return l2 == l1;
    }
    return false;
  }

  public static long getSeedConstant()
  {
    return 4394407462734848467L;
  }

  /**
   * With positive values, each integer-division product is 1 only when value equals 1087 or equals
   * the quotient and 0 otherwise, so the result is a sum of quotient*factor terms or 0; factor 1
   * and value equal to the constant returns the constant, and a zero value, zero factor or factor
   * above the constant throws ArithmeticException.
   */
  public static long mixKeys(long value, long factor)
  {
    long marker = 1087L;
    long quotient = 4394407462734848467L / factor;
    return quotient * (value / marker * (marker / value) + value / quotient * (quotient / value)) * factor;
  }

  public static long getExpectedCheck()
  {
    return expectedCheck;
  }

  public static void setExpectedCheck(long ec)
  {
    expectedCheck = ec;
  }

  public static long getCheckSeed()
  {
    return checkSeed;
  }

  public static void setCheckSeed(long cs)
  {
    checkSeed = cs;
  }

  /**
   * PageFormat reports its imageable area in the page's orientation, so the stored margins are
   * oriented too; with width 612, imageable x 72 and imageable width 468 the right margin is 72.
   */
  public void applyPageFormat(PageFormat pageFormat)
  {
    marginLeft = pageFormat.getImageableX();
    marginTop = pageFormat.getImageableY();
    marginRight = pageFormat.getWidth() - pageFormat.getImageableWidth() - marginLeft;
    marginBottom = pageFormat.getHeight() - pageFormat.getImageableHeight() - marginTop;
    setOrientation(pageFormat.getOrientation());
    Paper paper = pageFormat.getPaper();
    // The paper size is static, so this also changes the geometry of every other instance.
    setPaperSize(paper.getWidth(), paper.getHeight());
  }

  public static synchronized void setPaperSize(double width, double height)
  {
    paperWidth = width;
    paperHeight = height;
  }

  public static double getPaperWidth()
  {
    return paperWidth;
  }

  public static double getPaperHeight()
  {
    return paperHeight;
  }

  /**
   * Builds a PageFormat whose Paper carries the margins rotated back to portrait paper
   * coordinates, each raised to at least the printer minimum.
   */
  public PageFormat createPageFormat()
  {
    PageFormat pageFormat = new PageFormat();
    Paper paper = new Paper();
    int orientationValue = getOrientationValue();
    double leftMargin = leftMarginPt();
    double rightMargin = rightMarginPt();
    double topMargin = topMarginPt();
    double bottomMargin = bottomMarginPt();
    double portraitLeft = leftMargin;
    double portraitRight = rightMargin;
    double portraitTop = topMargin;
    double portraitBottom = bottomMargin;

    // In landscape the page's top, bottom, right and left edges lie on the paper's left, right,
    // top and bottom edges; a landscape top margin of 36 becomes a paper left margin of 36.
    if (orientationValue == LANDSCAPE) {
      portraitLeft = topMargin;
      portraitRight = bottomMargin;
      portraitTop = rightMargin;
      portraitBottom = leftMargin;
    }

    if (orientationValue == REVERSE_LANDSCAPE) {
      portraitLeft = bottomMargin;
      portraitRight = topMargin;
      portraitTop = leftMargin;
      portraitBottom = rightMargin;
    }

    // Clamping keeps the imageable area inside the printer's printable region; with 612 by 792
    // paper and no margins set the area becomes 576 by 758.88 points.
    portraitLeft = Math.max(defaultLeftMargin, portraitLeft);
    portraitRight = Math.max(defaultRightMargin, portraitRight);
    portraitTop = Math.max(defaultTopMargin, portraitTop);
    portraitBottom = Math.max(defaultBottomMargin, portraitBottom);

    double width = getPaperWidth() - portraitLeft - portraitRight;
    double height = getPaperHeight() - portraitTop - portraitBottom;

    paper.setImageableArea(portraitLeft, portraitTop, width, height);
    paper.setSize(getPaperWidth(), getPaperHeight());
    pageFormat.setPaper(paper);
    pageFormat.setOrientation(orientationValue);
    return pageFormat;
  }

  public double getBodyX()
  {
    return computeBodyX();
  }

  /**
   * The body starts below the header only when some header cell has height: a body top of 20,
   * header height 13 and gap 9 give 20 + 13 + 9 + 1 = 43.
   */
  public double rowTop(int pageType)
  {
    double bodyTop = computeBodyTop();
    int headerHeight = headerHeight(pageType);
    if (headerHeight > 0)
      bodyTop = bodyTop + headerHeight + headerGapPt() + 1.0D;
    return bodyTop;
  }

  public double getBodyWidth()
  {
    return computeBodyWidth();
  }

  /**
   * A negative height, when the header and footer overlap, is reported on standard error and
   * clamped to 0.
   */
  public double rowHeight(int pageType)
  {
    double rowBottom = computeRowBottom(pageType);
    double rowTop = rowTop(pageType);
    double height = rowBottom - rowTop;

    if (height < 0.0D) {
      System.err.println(
          (new StringBuffer()).append(decodeString(encodedStrings[4])).append(rowTop).append(
              decodeString(encodedStrings[2]))
              .append(rowBottom).toString());
      System.err.println(decodeString(encodedStrings[3]));
      return 0.0D;
    }
    return height;
  }

  /**
   * The footer height and gap are subtracted only when some footer cell has height.
   */
  private double computeRowBottom(int pageType)
  {
    double bottomEdge = computeBottom();
    int footerHeight = footerHeight(pageType);
    if (footerHeight > 0) {
      bottomEdge = bottomEdge - footerHeight - footerGapPt();
    }
    return bottomEdge;
  }

  /**
   * Bottom edge in page coordinates: on 792-point portrait paper with no bottom margin set this is
   * 792 - 15.12 - 1 = 775.88.
   */
  private double computeBottom()
  {
    int orientationValue = getOrientationValue();
    return pageHeightFor(orientationValue) -
        Math.max(defaultBottomMarginFor(orientationValue), bottomMarginPt()) - 1.0D;
  }

  /**
   * Left edge of the body is the larger of the rotated printer margin and the set margin, plus one
   * point.
   */
  private double computeBodyX()
  {
    int orientationValue = getOrientationValue();
    double bodyX = Math.max(defaultLeftMarginFor(orientationValue), leftMarginPt());

    // With alternate margins the printer's own margin is taken back out of the offset.
    if (isAlternateMargins()) {
      if (orientationValue == PORTRAIT) {
        bodyX = bodyX - defaultLeftMargin;
        if (PrintComponent.debugMode == 0) {
          return bodyX + 1.0D;
        }
      }

      if (orientationValue == LANDSCAPE) {
        bodyX = bodyX + defaultTopMargin;
        if (PrintComponent.debugMode != 0) {
          bodyX = bodyX - defaultTopMargin;
        }
      } else {
        bodyX = bodyX - defaultTopMargin;
      }
    }

    return bodyX + 1.0D;
  }

  /**
   * Same scheme as computeBodyX for the top edge, with two points added instead of one.
   */
  private double computeBodyTop()
  {
    int orientationValue = getOrientationValue();
    double bodyTopBase = Math.max(defaultTopMarginFor(orientationValue), topMarginPt());

    // Portrait with debug mode 0 subtracts the top printer margin and returns early; landscape
    // subtracts the left printer margin and adds the right one back in debug mode, and the
    // remaining cases add the right printer margin.
    if (isAlternateMargins()) {
      if (orientationValue == PORTRAIT) {
        bodyTopBase = bodyTopBase - defaultTopMargin;
        if (PrintComponent.debugMode == 0) {
          return bodyTopBase + 2.0D;
        }
      }

      if (orientationValue == LANDSCAPE) {
        bodyTopBase = bodyTopBase - defaultLeftMargin;
        if (PrintComponent.debugMode != 0) {
          bodyTopBase = bodyTopBase + defaultRightMargin;
        }
      } else {
        bodyTopBase = bodyTopBase + defaultRightMargin;
      }
    }

    return bodyTopBase + 2.0D;
  }

  /**
   * Width between the rotated effective margins minus one point: 612-point portrait paper with
   * 18-point printer margins and none set gives 612 - 18 - 18 - 1 = 575.
   */
  private double computeBodyWidth()
  {
    int orientationValue = getOrientationValue();
    double pageWidth = pageWidthFor(orientationValue);
    double leftEdge = Math.max(defaultLeftMarginFor(orientationValue), leftMarginPt());
    double rightEdge = Math.max(defaultRightMarginFor(orientationValue), rightMarginPt());
    return pageWidth - leftEdge - rightEdge - 1.0D;
  }

  /**
   * Distance from the body top to the bottom edge; paintFooter uses it as the y of the footer's
   * lower edge in the translated frame.
   */
  private double computeRowSpan()
  {
    double bottom = computeBottom();
    double bodyTop = computeBodyTop();
    return bottom - bodyTop;
  }

  /**
   * Returns the resolved orientation, never UNSET, unlike getOrientation, which returns the raw
   * field.
   */
  public int getPageOrientation()
  {
    return getOrientationValue();
  }

  /**
   * Returns the resolved scale, 1.0 when unset, unlike getScale, which returns the raw field.
   */
  public double getScaleFactor()
  {
    return getScaleValue();
  }

  /**
   * Restores the fixed fallback margins first, so a null job or skipped validation still leaves
   * known values.
   */
  public static synchronized void applyPrinterJob(PrinterJob printJob)
  {
    defaultLeftMargin = 18.0D;
    defaultRightMargin = 18.0D;
    defaultTopMargin = 18.0D;
    defaultBottomMargin = 15.12D;

    if (printJob == null) {
      return;
    }
    if (skipPageValidation) {
      return;
    }

    // Offers the whole portrait paper as imageable; the printer job returns a format shrunk to
    // what it can print, and the difference becomes the printer minimum margins.
    PageFormat pageFormat = new PageFormat();
    Paper paper = new Paper();
    double width = getPaperWidth();
    double height = getPaperHeight();
    paper.setImageableArea(0.0D, 0.0D, width, height);
    paper.setSize(width, height);
    pageFormat.setPaper(paper);
    pageFormat.setOrientation(PORTRAIT);

    PageFormat validPageFormat = printJob.validatePage(pageFormat);
    defaultLeftMargin = validPageFormat.getImageableX();
    defaultTopMargin = validPageFormat.getImageableY();
    // A validated width of 612 with imageable x 18 and imageable width 576 gives a right printer
    // margin of 18.
    defaultRightMargin = (validPageFormat.getWidth() - validPageFormat.getImageableWidth() -
        defaultLeftMargin);
    defaultBottomMargin = (validPageFormat.getHeight() - validPageFormat.getImageableHeight() -
        defaultTopMargin);
    // The paper size is also replaced by the validated one, which every instance then uses.
    paperHeight = validPageFormat.getHeight();
    paperWidth = validPageFormat.getWidth();
  }

  public static void setPagesPerSheet(int startPage)
  {
    pagesPerSheet = startPage;
  }

  public static int getPagesPerSheet()
  {
    return pagesPerSheet;
  }

  /**
   * Moves the origin to the body's top-left corner so the header and footer code can draw in body
   * coordinates, then moves it back so the caller's Graphics is left unchanged.
   */
  public void paintPage(int pageType, Graphics g, int pageNumber)
  {
    if (g == null) {
      return;
    }
    // Offsets are truncated to whole points, so 19.5 becomes 19; both translations use the same
    // truncation, so they cancel.
    g.translate((int) computeBodyX(), (int) computeBodyTop());
    g.setColor(Color.black);

    // With pagesPerSheet 3, page 2 is shown as 4.
    int shownPageNumber = pageNumber + getPagesPerSheet() - 1;

    paintHeader(pageType, g, shownPageNumber);
    paintFooter(pageType, g, shownPageNumber);

    g.translate(-(int) computeBodyX(), -(int) computeBodyTop());
  }

  private void drawText(Graphics g, String str, int x, int y)
  {
    g.drawString(str, x, y);
  }

  private void drawRule(Graphics g, int x1, int y1, int x2, int y2)
  {
    g.drawLine(x1, y1, x2, y2);
  }

  private boolean isText(Object obj)
  {
    return obj instanceof String;
  }

  private boolean isLabel(Object obj)
  {
    return obj instanceof JLabel;
  }

  private boolean isTextComponent(Object obj)
  {
    return obj instanceof JTextComponent;
  }

  private String asText(Object obj)
  {
    return (String) obj;
  }

  private JLabel asLabel(Object obj)
  {
    return (JLabel) obj;
  }

  private JTextComponent asTextComponent(Object obj)
  {
    return (JTextComponent) obj;
  }

  /**
   * Draws the left, center and right header cells in the translated frame, tracking the tallest
   * one drawn, then draws the rule under or around them.
   */
  private void paintHeader(int pageType, Graphics g, int pageNumber)
  {
    int bodyWidth = (int) computeBodyWidth();
    Font font = headerFontFor(pageType);
    FontMetrics fontMetrics = g.getFontMetrics(font);
    g.setFont(font);
    int ascent = fontMetrics.getAscent();
    int height = ascent + fontMetrics.getDescent();
    int xPaddingPx = 2;
    int yPaddingPx = 2;
    // Puts the text top near y = -1: with ascent 10 and descent 3 the line height is 13 and the
    // baseline is 9.
    int baseline = ascent - 1;
    int maxHeight = 0;

    // An empty string after expansion is not drawn and does not count toward the height, so it
    // cannot produce a rule.
    if (isText(headerLeftCell(pageType))) {
      String text = expandPlaceholders((String) headerLeftCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        g.drawString(text, xPaddingPx, baseline);
      }
    }

    if (isLabel(headerLeftCell(pageType))) {
      JLabel label = (JLabel) headerLeftCell(pageType);
      String labelText = label.getText();
      // The label gets the expanded text only while printing, and its original text is restored
      // afterwards so placeholders survive for the next page.
      label.setText(expandPlaceholders(labelText, pageNumber));
      // The preferred size is read after the text changes, so the component is sized to the
      // expanded page number or date.
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      g.translate(xPaddingPx, yPaddingPx);
      label.print(g);
      g.translate(-xPaddingPx, -yPaddingPx);
      label.setText(labelText);
    }

    if (isTextComponent(headerLeftCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) headerLeftCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      g.translate(xPaddingPx, yPaddingPx);
      textComponent.print(g);
      g.translate(-xPaddingPx, -yPaddingPx);
      textComponent.setText(componentText);
    }

    if (isText(headerCenterCell(pageType))) {
      String text = expandPlaceholders((String) headerCenterCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        // Centered across the body width; a 100-point string in a 575-point body starts at x =
        // 237.
        g.drawString(text, (bodyWidth - fontMetrics.stringWidth(text)) / 2, baseline);
      }
    }

    if (isLabel(headerCenterCell(pageType))) {
      JLabel label = (JLabel) headerCenterCell(pageType);
      String labelText = label.getText();
      label.setText(expandPlaceholders(labelText, pageNumber));
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      int centerX = (bodyWidth - labelSize.width) / 2;
      int centerY = yPaddingPx;
      g.translate(centerX, centerY);
      label.print(g);
      g.translate(-centerX, -centerY);
      label.setText(labelText);
    }

    if (isTextComponent(headerCenterCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) headerCenterCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      int centerX = (bodyWidth - componentSize.width) / 2;
      int centerY = yPaddingPx;
      g.translate(centerX, centerY);
      textComponent.print(g);
      g.translate(-centerX, -centerY);
      textComponent.setText(componentText);
    }

    if (isText(headerRightCell(pageType))) {
      String text = expandPlaceholders((String) headerRightCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        // Right-aligned with two points of padding from the body's right edge.
        g.drawString(text, (bodyWidth - fontMetrics.stringWidth(text) - xPaddingPx), baseline);
      }
    }

    if (isLabel(headerRightCell(pageType))) {
      JLabel label = (JLabel) headerRightCell(pageType);
      String labelText = label.getText();
      label.setText(expandPlaceholders(labelText, pageNumber));
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      int rightX = (bodyWidth - labelSize.width - xPaddingPx);
      int rightY = yPaddingPx;
      g.translate(rightX, rightY);
      label.print(g);
      g.translate(-rightX, -rightY);
      label.setText(labelText);
    }

    if (isTextComponent(headerRightCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) headerRightCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      int rightX = (bodyWidth - componentSize.width - xPaddingPx);
      int rightY = yPaddingPx;
      g.translate(rightX, rightY);
      textComponent.print(g);
      g.translate(-rightX, -rightY);
      textComponent.setText(componentText);
    }

    g.setColor(Color.black);
    // Rule 1 draws one line at the bottom of the tallest cell; rule 2 also draws the top and both
    // sides, forming a box across the full body width.
    if (maxHeight > 0) {
      int graphicsX1 = 0;
      int graphicsX2 = bodyWidth;
      int graphicsY1 = 0;
      int graphicsY2 = maxHeight;
      int headerRule = headerRuleFor(pageType);
      if ((headerRule == 1) || (headerRule == 2)) {
        g.drawLine(graphicsX1, graphicsY2, graphicsX2, graphicsY2);
      }
      if (headerRule == 2) {
        g.drawLine(graphicsX1, graphicsY1, graphicsX2, graphicsY1);
        g.drawLine(graphicsX1, graphicsY2, graphicsX1, graphicsY1);
        g.drawLine(graphicsX2, graphicsY2, graphicsX2, graphicsY1);
      }
    }
  }

  /**
   * Mirrors paintHeader at the bottom of the body, placing each cell so its lower edge sits one
   * point above the row span.
   */
  private void paintFooter(int pageType, Graphics g, int pageNumber)
  {
    int bodyWidth = (int) computeBodyWidth();
    int rowSpan = (int) computeRowSpan();
    Font font = footerFontFor(pageType);
    FontMetrics fontMetrics = g.getFontMetrics(font);
    g.setFont(font);
    int ascent = fontMetrics.getAscent();
    int descent = fontMetrics.getDescent();
    int height = ascent + descent;
    int xPaddingPx = 2;
    // With a row span of 755 and descent 3 the baseline is 751, so descenders end one point above
    // the bottom edge.
    int baseline = rowSpan - descent - 1;
    int maxHeight = 0;

    if (isText(footerLeftCell(pageType))) {
      String text = expandPlaceholders((String) footerLeftCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        g.drawString(text, xPaddingPx, baseline);
      }
    }

    if (isLabel(footerLeftCell(pageType))) {
      JLabel label = (JLabel) footerLeftCell(pageType);
      String labelText = label.getText();
      label.setText(expandPlaceholders(labelText, pageNumber));
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      // Components are placed by their own height so their bottom edges line up with the text
      // baseline area.
      int labelY = rowSpan - labelSize.height - 1;
      int labelX = xPaddingPx;
      g.translate(labelX, labelY);
      label.print(g);
      g.translate(-labelX, -labelY);
      label.setText(labelText);
    }

    if (isTextComponent(footerLeftCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) footerLeftCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      int componentY = rowSpan - componentSize.height - 1;
      int componentX = xPaddingPx;
      g.translate(componentX, componentY);
      textComponent.print(g);
      g.translate(-componentX, -componentY);
      textComponent.setText(componentText);
    }

    if (isText(footerCenterCell(pageType))) {
      String text = expandPlaceholders((String) footerCenterCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        g.drawString(text, (bodyWidth - fontMetrics.stringWidth(text)) / 2, baseline);
      }
    }

    if (isLabel(footerCenterCell(pageType))) {
      JLabel label = (JLabel) footerCenterCell(pageType);
      String labelText = label.getText();
      label.setText(expandPlaceholders(labelText, pageNumber));
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      int centerY = rowSpan - labelSize.height - 1;
      int centerX = (bodyWidth - labelSize.width) / 2;
      g.translate(centerX, centerY);
      label.print(g);
      g.translate(-centerX, -centerY);
      label.setText(labelText);
    }

    if (isTextComponent(footerCenterCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) footerCenterCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      int centerY = rowSpan - componentSize.height - 1;
      int centerX = (bodyWidth - componentSize.width) / 2;
      g.translate(centerX, centerY);
      textComponent.print(g);
      g.translate(-centerX, -centerY);
      textComponent.setText(componentText);
    }

    if (isText(footerRightCell(pageType))) {
      String text = expandPlaceholders((String) footerRightCell(pageType), pageNumber);
      if (text.length() > 0) {
        maxHeight = Math.max(maxHeight, height);
        g.setFont(font);
        g.drawString(text, (bodyWidth - fontMetrics.stringWidth(text) - xPaddingPx), baseline);
      }
    }

    if (isLabel(footerRightCell(pageType))) {
      JLabel label = (JLabel) footerRightCell(pageType);
      String labelText = label.getText();
      label.setText(expandPlaceholders(labelText, pageNumber));
      Dimension labelSize = label.getPreferredSize();
      label.setSize(labelSize);
      maxHeight = Math.max(maxHeight, labelSize.height);
      int rightY = rowSpan - labelSize.height - 1;
      int rightX = (bodyWidth - labelSize.width - xPaddingPx);
      g.translate(rightX, rightY);
      label.print(g);
      g.translate(-rightX, -rightY);
      label.setText(labelText);
    }

    if (isTextComponent(footerRightCell(pageType))) {
      JTextComponent textComponent = (JTextComponent) footerRightCell(pageType);
      String componentText = textComponent.getText();
      textComponent.setText(expandPlaceholders(componentText, pageNumber));
      Dimension componentSize = textComponent.getPreferredSize();
      textComponent.setSize(componentSize);
      maxHeight = Math.max(maxHeight, componentSize.height);
      int rightY = rowSpan - componentSize.height - 1;
      int rightX = (bodyWidth - componentSize.width - xPaddingPx);
      g.translate(rightX, rightY);
      textComponent.print(g);
      g.translate(-rightX, -rightY);
      textComponent.setText(componentText);
    }

    g.setColor(Color.black);
    // Rule 1 draws one line along the top of the footer, at the row span minus the tallest cell;
    // rule 2 boxes the footer.
    if (maxHeight > 0) {
      int graphicsX1 = 0;
      int graphicsX2 = bodyWidth;
      int graphicsY1 = rowSpan - maxHeight;
      int graphicsY2 = rowSpan;
      int footerRule = footerRuleFor(pageType);
      if ((footerRule == 1) || (footerRule == 2)) {
        g.drawLine(graphicsX1, graphicsY1, graphicsX2, graphicsY1);
      }
      if (footerRule == 2) {
        g.drawLine(graphicsX1, graphicsY2, graphicsX2, graphicsY2);
        g.drawLine(graphicsX1, graphicsY2, graphicsX1, graphicsY1);
        g.drawLine(graphicsX2, graphicsY2, graphicsX2, graphicsY1);
      }
    }
  }

  /**
   * Null passes through unchanged; page-number markers are replaced first, then each pair of date
   * markers.
   */
  private String expandPlaceholders(String str, int pageNumber)
  {
    if (str == null) {
      return str;
    }
    String prefix = "|#|";
    int delimiterIndex;
    String text = str;

    // Rescans from the start after each replacement, so every page-number marker is replaced:
    // "Page |#|" with 4 becomes "Page 4".
    while ((delimiterIndex = text.indexOf(prefix, 0)) != -1) {
      text = (new StringBuffer()).append(text.substring(0, delimiterIndex)).append(pageNumber).append(
          text.substring(delimiterIndex + 3, text.length())).toString();
    }

    // The text between a pair of date markers is a SimpleDateFormat pattern, and the pair and
    // pattern are replaced by the formatted shared date; an invalid pattern throws
    // IllegalArgumentException.
    String dateDelimiter = "|D|";

    while (true) {
      int startDelimiterIndex = text.indexOf(dateDelimiter, 0);
      if (startDelimiterIndex == -1) {
        return text;
      }

      int endDelimiterIndex = text.indexOf(dateDelimiter, startDelimiterIndex + 3);
      // A marker without a partner is left in place and ends expansion, as does running out of
      // markers.
      if (endDelimiterIndex == -1) {
        return text;
      }

      String dateFormatStr = text.substring(startDelimiterIndex + 3, endDelimiterIndex);
      DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);

      // One date is shared by all pages until resetDateStamp() clears it.
      if (currentDate == null) {
        currentDate = new Date();
      }
      String formattedDate = dateFormat.format(currentDate);

      String textBefore;
      if (startDelimiterIndex > 0) {
        textBefore = text.substring(0, startDelimiterIndex);
      } else {
        textBefore = "";
      }

      String textAfter;
      if (endDelimiterIndex + 3 < text.length()) {
        textAfter = text.substring(endDelimiterIndex + 3, text.length());
      } else {
        textAfter = "";
      }

      text = (new StringBuffer()).append(textBefore).append(formattedDate).append(textAfter)
          .toString();
    }
  }

  /**
   * Tallest header cell in points, measured through measureLabel's font metrics; a non-empty
   * string counts one line, while labels and text components count their preferred height even
   * when their text is empty.
   */
  private int headerHeight(int pageType)
  {
    Font font = headerFontFor(pageType);
    FontMetrics fontMetrics = measureLabel.getFontMetrics(font);
    int labelHeight = fontMetrics.getAscent() + fontMetrics.getDescent();
    int height = 0;

    // The cell's current text is measured before placeholders are expanded, so paintHeader may
    // measure expanded labels at a different size.
    Object cell = headerLeftCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    cell = headerCenterCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    cell = headerRightCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    return height;
  }

  /**
   * Same measurement as headerHeight, applied to the footer cells and footer font.
   */
  private int footerHeight(int pageType)
  {
    Font font = footerFontFor(pageType);
    FontMetrics fontMetrics = measureLabel.getFontMetrics(font);
    int labelHeight = fontMetrics.getAscent() + fontMetrics.getDescent();
    int height = 0;

    Object cell = footerLeftCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    cell = footerCenterCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    cell = footerRightCell(pageType);
    if ((isText(cell)) && (asText(cell).length() > 0)) {
      height = Math.max(height, labelHeight);
    }

    if (isLabel(cell)) {
      height = Math.max(height, asLabel(cell).getPreferredSize().height);
    }

    if (isTextComponent(cell)) {
      height = Math.max(height, asTextComponent(cell).getPreferredSize().height);
    }

    return height;
  }

  /**
   * The next date expansion creates a new date, so pages painted before and after this call may
   * show different times.
   */
  public static void resetDateStamp()
  {
    currentDate = null;
  }

  /**
   * A negative margin, including one set from negative inches, counts as unset and resolves to the
   * default.
   */
  private double leftMarginPt()
  {
    return marginLeft >= 0.0D ? marginLeft : defaults.marginLeft;
  }

  private double rightMarginPt()
  {
    return marginRight >= 0.0D ? marginRight : defaults.marginRight;
  }

  private double topMarginPt()
  {
    return marginTop >= 0.0D ? marginTop : defaults.marginTop;
  }

  private double bottomMarginPt()
  {
    return marginBottom >= 0.0D ? marginBottom : defaults.marginBottom;
  }

  private double headerGapPt()
  {
    return headerGap >= 0.0D ? headerGap : defaults.headerGap;
  }

  private double footerGapPt()
  {
    return footerGap >= 0.0D ? footerGap : defaults.footerGap;
  }

  private int getOrientationValue()
  {
    return orientation >= 0 ? orientation : defaults.orientation;
  }

  private double getScaleValue()
  {
    return scale >= 0.0D ? scale : defaults.scale;
  }

  private Object headerLeftCell(int pageType)
  {
    // With no source, a null entry draws nothing; header cells do not fall back to the defaults
    // instance, and a page type other than 0 or 1 throws ArrayIndexOutOfBoundsException.
    return pageSource != null ? pageSource.getHeaderLeftCell(pageType) : leftText[pageType];
  }

  private Object headerCenterCell(int pageType)
  {
    return pageSource != null ? pageSource.getHeaderCenterCell(pageType) : centerText[pageType];
  }

  private Object headerRightCell(int pageType)
  {
    return pageSource != null ? pageSource.getHeaderRightCell(pageType) : rightText[pageType];
  }

  private Font headerFontFor(int pageType)
  {
    // The source's font wins when a source is set; otherwise this instance's font is used, then
    // the default.
    return pageSource != null ? pageSource.getHeaderFont(pageType)
        : headerFonts[pageType] != null ? headerFonts[pageType] : defaults.headerFonts[pageType];
  }

  private int headerRuleFor(int pageType)
  {
    return headerRule[pageType] >= 0 ? headerRule[pageType] : defaults.headerRule[pageType];
  }

  private Object footerLeftCell(int pageType)
  {
    // Footer cells fall back to the defaults instance, so an instance that sets nothing shows the
    // localized page-number footer.
    return footerLeftText[pageType] != null ? footerLeftText[pageType]
        : defaults.footerLeftText[pageType];
  }

  private Object footerCenterCell(int pageType)
  {
    return footerCenterText[pageType] != null ? footerCenterText[pageType]
        : defaults.footerCenterText[pageType];
  }

  private Object footerRightCell(int pageType)
  {
    return footerRightText[pageType] != null ? footerRightText[pageType]
        : defaults.footerRightText[pageType];
  }

  private int footerRuleFor(int pageType)
  {
    return footerRule[pageType] >= 0 ? footerRule[pageType] : defaults.footerRule[pageType];
  }

  private Font footerFontFor(int pageType)
  {
    return footerFonts[pageType] != null ? footerFonts[pageType] : defaults.footerFonts[pageType];
  }

  /**
   * Rotates the portrait printer margins onto the page's edges: in landscape the page's left edge
   * lies on the paper's bottom edge, matching createPageFormat.
   */
  private double defaultLeftMarginFor(int orientation)
  {
    return orientation == PORTRAIT ? defaultLeftMargin : orientation == LANDSCAPE ? defaultBottomMargin : defaultTopMargin;
  }

  private double defaultRightMarginFor(int orientation)
  {
    return orientation == PORTRAIT ? defaultRightMargin : orientation == LANDSCAPE ? defaultTopMargin : defaultBottomMargin;
  }

  private double defaultTopMarginFor(int orientation)
  {
    return orientation == PORTRAIT ? defaultTopMargin : orientation == LANDSCAPE ? defaultLeftMargin : defaultRightMargin;
  }

  private double defaultBottomMarginFor(int orientation)
  {
    return orientation == PORTRAIT ? defaultBottomMargin : orientation == LANDSCAPE ? defaultRightMargin : defaultLeftMargin;
  }

  /**
   * Every orientation other than PORTRAIT swaps paper width and height.
   */
  private double pageWidthFor(int orientation)
  {
    return orientation == PORTRAIT ? paperWidth : paperHeight;
  }

  private double pageHeightFor(int orientation)
  {
    return orientation == PORTRAIT ? paperHeight : paperWidth;
  }

  /**
   * Writes the static flag, so every instance is affected, but only this instance's listeners are
   * notified.
   */
  public void setAlternateMargins(boolean flag)
  {
    alternateMargins = flag;
    fireChange(decodeString(encodedStrings[15]));
  }

  public synchronized boolean isAlternateMargins()
  {
    return alternateMargins;
  }

  /**
   * Stores 72 times the inches in the static printer margin, so 0.25 becomes 18 points for every
   * instance, until applyPrinterJob overwrites it.
   */
  public void setDefaultBottomMargin(double inches)
  {
    defaultBottomMargin = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[9]));
  }

  public synchronized double getDefaultBottomMargin()
  {
    return defaultBottomMargin / POINTS_PER_INCH;
  }

  public void setDefaultRightMargin(double inches)
  {
    defaultRightMargin = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[14]));
  }

  public synchronized double getDefaultRightMargin()
  {
    return defaultRightMargin / POINTS_PER_INCH;
  }

  public void setDefaultTopMargin(double inches)
  {
    defaultTopMargin = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[5]));
  }

  public synchronized double getDefaultTopMargin()
  {
    return defaultTopMargin / POINTS_PER_INCH;
  }

  public void setDefaultLeftMargin(double inches)
  {
    defaultLeftMargin = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[20]));
  }

  public synchronized double getDefaultLeftMargin()
  {
    return defaultLeftMargin / POINTS_PER_INCH;
  }

  /**
   * Sets page type 1, then 0, firing one change event for each, and the getter reports page type
   * 1.
   */
  public void setHeaderFont(Font font)
  {
    setHeaderFontAt(1, font);
    setHeaderFontAt(0, font);
  }

  public synchronized Font getHeaderFont()
  {
    return getHeaderFontAt(1);
  }

  public void setHeaderFontAt(int pageType, Font font)
  {
    headerFonts[pageType] = font;
    fireChange(decodeString(encodedStrings[7]));
  }

  public synchronized Font getHeaderFontAt(int pageType)
  {
    // Returns the raw entry, which may be null even though painting would use the default font.
    return headerFonts[pageType];
  }

  public void setFooterFont(Font font)
  {
    setFooterFontAt(1, font);
    setFooterFontAt(0, font);
  }

  public synchronized Font getFooterFont()
  {
    return getFooterFontAt(1);
  }

  public void setFooterFontAt(int pageType, Font font)
  {
    footerFonts[pageType] = font;
    fireChange(decodeString(encodedStrings[19]));
  }

  public synchronized Font getFooterFontAt(int pageType)
  {
    return footerFonts[pageType];
  }

  public void setFooterLeftText(Object obj)
  {
    setFooterLeftTextAt(1, obj);
    setFooterLeftTextAt(0, obj);
  }

  public synchronized Object getFooterLeftText()
  {
    return getFooterLeftTextAt(1);
  }

  public void setFooterLeftTextAt(int pageType, Object obj)
  {
    footerLeftText[pageType] = obj;
    fireChange(decodeString(encodedStrings[27]));
  }

  public synchronized Object getFooterLeftTextAt(int pageType)
  {
    return footerLeftText[pageType];
  }

  public void setFooterCenterText(Object obj)
  {
    setFooterCenterTextAt(1, obj);
    setFooterCenterTextAt(0, obj);
  }

  public synchronized Object getFooterCenterText()
  {
    return getFooterCenterTextAt(1);
  }

  public void setFooterCenterTextAt(int pageType, Object obj)
  {
    footerCenterText[pageType] = obj;
    fireChange(decodeString(encodedStrings[13]));
  }

  public synchronized Object getFooterCenterTextAt(int pageType)
  {
    return footerCenterText[pageType];
  }

  public void setFooterRightText(Object obj)
  {
    setFooterRightTextAt(1, obj);
    setFooterRightTextAt(0, obj);
  }

  public synchronized Object getFooterRightText()
  {
    return getFooterRightTextAt(1);
  }

  public void setFooterRightTextAt(int pageType, Object obj)
  {
    footerRightText[pageType] = obj;
    fireChange(decodeString(encodedStrings[12]));
  }

  public synchronized Object getFooterRightTextAt(int pageType)
  {
    return footerRightText[pageType];
  }

  public void setRightText(Object obj)
  {
    setRightTextAt(1, obj);
    setRightTextAt(0, obj);
  }

  public synchronized Object getRightText()
  {
    return getRightTextAt(1);
  }

  public void setRightTextAt(int pageType, Object obj)
  {
    rightText[pageType] = obj;
    fireChange(decodeString(encodedStrings[18]));
  }

  public synchronized Object getRightTextAt(int pageType)
  {
    return rightText[pageType];
  }

  public void setCenterText(Object obj)
  {
    setCenterTextAt(1, obj);
    setCenterTextAt(0, obj);
  }

  public synchronized Object getCenterText()
  {
    return getCenterTextAt(1);
  }

  public void setCenterTextAt(int pageType, Object obj)
  {
    centerText[pageType] = obj;
    fireChange(decodeString(encodedStrings[1]));
  }

  public synchronized Object getCenterTextAt(int pageType)
  {
    return centerText[pageType];
  }

  public void setLeftText(Object obj)
  {
    setLeftTextAt(1, obj);
    setLeftTextAt(0, obj);
  }

  public synchronized Object getLeftText()
  {
    return getLeftTextAt(1);
  }

  public void setLeftTextAt(int pageType, Object obj)
  {
    leftText[pageType] = obj;
    fireChange(decodeString(encodedStrings[10]));
  }

  public synchronized Object getLeftTextAt(int pageType)
  {
    return leftText[pageType];
  }

  public void setHeaderRule(int rule)
  {
    setHeaderRuleAt(1, rule);
    setHeaderRuleAt(0, rule);
  }

  public synchronized int getHeaderRule()
  {
    return getHeaderRuleAt(1);
  }

  public void setHeaderRuleAt(int pageType, int rule)
  {
    // UNSET is stored as 2, a box, so this setter cannot restore the fallback with UNSET; other
    // negative values still resolve to the defaults.
    headerRule[pageType] = rule == UNSET ? 2 : rule;
    fireChange(decodeString(encodedStrings[24]));
  }

  public synchronized int getHeaderRuleAt(int pageType)
  {
    return headerRule[pageType];
  }

  public void setFooterRule(int rule)
  {
    setFooterRuleAt(1, rule);
    setFooterRuleAt(0, rule);
  }

  public synchronized int getFooterRule()
  {
    return getFooterRuleAt(1);
  }

  public void setFooterRuleAt(int pageType, int rule)
  {
    footerRule[pageType] = rule == UNSET ? 2 : rule;
    fireChange(decodeString(encodedStrings[11]));
  }

  public synchronized int getFooterRuleAt(int pageType)
  {
    return footerRule[pageType];
  }

  public void setMarginLeft(double inches)
  {
    // Negative inches give negative points, which the resolving getters treat as unset.
    marginLeft = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[25]));
  }

  public synchronized double getMarginLeft()
  {
    // An unset margin reads back as -1/72 inch, because the raw field is divided.
    return marginLeft / POINTS_PER_INCH;
  }

  public void setMarginRight(double inches)
  {
    marginRight = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[6]));
  }

  public synchronized double getMarginRight()
  {
    return marginRight / POINTS_PER_INCH;
  }

  public void setMarginTop(double inches)
  {
    marginTop = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[23]));
  }

  public synchronized double getMarginTop()
  {
    return marginTop / POINTS_PER_INCH;
  }

  public void setMarginBottom(double inches)
  {
    marginBottom = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[26]));
  }

  public synchronized double getMarginBottom()
  {
    return marginBottom / POINTS_PER_INCH;
  }

  public void setHeaderGap(double inches)
  {
    headerGap = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[22]));
  }

  public synchronized double getHeaderGap()
  {
    return headerGap / POINTS_PER_INCH;
  }

  public void setFooterGap(double inches)
  {
    footerGap = POINTS_PER_INCH * inches;
    fireChange(decodeString(encodedStrings[8]));
  }

  public synchronized double getFooterGap()
  {
    return footerGap / POINTS_PER_INCH;
  }

  public void setScale(double factor)
  {
    scale = factor;
    fireChange(decodeString(encodedStrings[0]));
  }

  public synchronized double getScale()
  {
    return scale;
  }

  public void setOrientation(int orient)
  {
    orientation = orient;
    fireChange(decodeString(encodedStrings[21]));
  }

  public synchronized int getOrientation()
  {
    return orientation;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    changeSupport.removePropertyChangeListener(listener);
  }

  /**
   * With old and new values both null, PropertyChangeSupport skips its equality test and notifies
   * listeners on every call.
   */
  private void fireChange(String propertyName)
  {
    changeSupport.firePropertyChange(propertyName, null, null);
  }

  /**
   * Each character is XORed with one of five keys chosen by its index mod 5, so applying the
   * method twice returns the input.
   */
  private static String decodeString(String str)
  {
    char[] chars = str.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 65;
          break;
        case 1:
          key = 119;
          break;
        case 2:
          key = 8;
          break;
        case 3:
          key = 114;
          break;
        default:
          key = 16;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }

  /**
   * Arrays of length 0 or of at least 2 are returned unchanged; a single character is XORed with a
   * fixed value.
   */
  private static char[] toXorChars(String s)
  {
    char[] x = s.toCharArray();
    int length;
    do {
      length = x.length;
      if (length >= 2 || length == 0) {
        return x;
      }
    } while (length == 0);
    x[0] ^= 0x33;
    return x;
  }

  /**
   * XORs the array in place with a five-position repeating key and interns the result, so equal
   * decoded values share one String instance; an empty array yields the empty string.
   */
  private static String fromXorChars(char[] xvals)
  {
    int tmpIndex = 0;
    if (xvals.length == 0) return "";
    do {
      int key;
      switch (tmpIndex % 5) {
        case 0:
          key = 84;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 75;
          break;
        case 3:
          key = 91;
          break;
        default:
          key = 51;
          break;
      }
      xvals[tmpIndex] = (char) (xvals[tmpIndex] ^ key);
      tmpIndex++;
    } while (tmpIndex < xvals.length);
    return new String(xvals).intern();
  }
}
