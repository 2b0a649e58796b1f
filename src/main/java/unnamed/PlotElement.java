package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 *  Represents one graphical element to be plotted on the chart context.<p>
 *  It is used to plot various shapes. One can set
 *  and reset the colors or symbol for the element and this object's drawing methods
 *  take care of the rest.
 */
public class PlotElement implements Serializable {
    /** The current fill color of this element.*/
    protected Color fillColor;

    /** The image drawn by drawImage, can be null.*/
    protected transient Image image;

    /** The parent ChartContext of this element.*/
    protected ChartContext area;

    /** The current "outterline" color, used when drawing lines, curves or filled shapes.*/
    protected Color lineColor;

    /** The current style to be used for all "outterline" elements.*/
    protected int dashStyle = -1;

    /** The current width to be used for all "outterline" elements.*/
    protected int lineWidth = 1;
    protected boolean outlined = false;
    protected static Color[] PALETTE =
            new Color[]{
                    Color.blue, Color.red, Color.green, Color.cyan,
                    Color.orange, Color.pink, Color.yellow, Color.magenta, Color.lightGray,
                    Color.darkGray, Color.blue.darker(), Color.red.darker(), Color.green.darker(), Color.cyan.darker(),
                    Color.orange.darker(), Color.pink.darker(), Color.yellow.darker(), Color.magenta.darker(),
                    Color.lightGray.darker(), Color.black
            };

    /** Constant used to specify "no fill" or "no outterline".*/
    public static Color NO_COLOR = null;

    /** Constant used to specify line styles.*/
    public static final int LINE_SOLID = 0;

    /** Constant used to specify line styles.*/
    public static final int LINE_DASHED = 1;

    /** Constant used to specify line styles.*/
    public static final int LINE_DOTTED = 2;


    static int colorCounter = 0;

    /** Constant used to specify text alignment.*/
    public static final int ANCHOR_START = 0;

    /** Constant used to specify text alignment.*/
    public static final int ANCHOR_MIDDLE = 1;

    /** Constant used to specify text alignment.*/
    public static final int ANCHOR_END = 2;

    /** Constant used to specify text alignment.*/
    public static final int ANCHOR_JUSTIFY = 3;

    /** The standard font for all text elements. */
    public static Font font = null;
    private static boolean initialized = false;

    /** Constant for symbol type.*/
    public static final int SYMBOL_NONE = -1;

    /** Constant for symbol type.*/
    public static final int SYMBOL_SQUARE = 0;

    /** Constant for symbol type.*/
    public static final int SYMBOL_DIAMOND = 1;

    /** Constant for symbol type.*/
    public static final int SYMBOL_CIRCLE = 2;

    /** Constant for symbol type.*/
    public static final int SYMBOL_TRIANGLE = 3;

    /** The size of symbols drawn on graph points.*/
    protected int symbolSize = 6;

    /** Type of symbol to be drawn on graph points.*/
    protected int symbolType = -1;

    public static final int TEXT_ROTATION_NONE = -1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    protected int mode = -1;
    public static final int NONE = -1;
    public static final int DEFAULT = 0;
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    /**
     * Creates a PlotElement using specified color from the default PALETTE.
     * @param index The index of the color to get from the PALETTE
     * @param area The parent ChartContext
     */
    public PlotElement(int index, ChartContext area) {
        super();
        this.area = area;
        if (index < PALETTE.length) {
            applyFillColor(PALETTE[index]);
        } else {
            applyFillColor(randomColor());
        }
    }

    /**
     * Creates a PlotElement using the specified fill color.
     * @param color The fill color
     * @param area The parent ChartContext
     */
    public PlotElement(Color color, ChartContext area) {
        super();
        this.area = area;
        applyFillColor(color);
    }

    /**
     * Creates a PlotElement using the default fill color (black).
     * @param area The parent ChartContext
     */
    public PlotElement(ChartContext area) {
        super();
        this.area = area;
        fillColor = Color.black;
        lineColor = Color.black;
    }

    /**
     * Creates a PlotElement cycling through the default palette.
     * @param cycle When false, no color is assigned.
     * @param area The parent context
     * @param extended When true, all PALETTE colors are used, if false just 10 visible ones.*/
    public PlotElement(boolean cycle, ChartContext area, boolean extended) {
        super();
        this.area = area;
        if (!cycle) {
            return;
        }
        int limit = 10;
        if (extended) {
            limit = PALETTE.length;
        }
        if (colorCounter % limit >= PALETTE.length) {
            applyFillColor(randomColor());
        } else {
            applyFillColor(PALETTE[colorCounter % limit]);
        }
        colorCounter++;
    }

    private void applyFillColor(Color color) {
        fillColor = color;
        lineColor = color;
    }

    /**
     * Draws an arc.
     * Does nothing if line color is NO_COLOR.
     * @param g The graphics context
     * @param center The center of the arc
     * @param diameter A point that holds the X and Y diameter.
     * @param startAngle The angle in degrees of the starting point.
     * @param arcAngle The angle in degrees the arc spans.
     */
    public void drawArc(Graphics g, Point center, Point diameter, int startAngle, int arcAngle) {
        if (lineColor == NO_COLOR) {
            return;
        }

        float[] x, y;
        double step = Math.PI / 180;
        if (arcAngle < 0) {
            step = -step;
        }
        double begin = startAngle / 180.0 * Math.PI;
        double arc = arcAngle / 180.0 * Math.PI;
        int segments = (int) Math.abs(arc / step); // one segment per degree

        if (segments < 2) {
            return;
        }

        x = new float[segments];
        y = new float[x.length];
        double alpha = begin;
        for (int i = 0; i < segments; i++) {
            if (i == segments - 1) {
                alpha = begin + arc;
            }
            double x1 = center.x + Math.cos(alpha) * (diameter.x / 2);
            double y1 = center.y + Math.sin(alpha) * (diameter.y / 2);
            x[i] = (float) x1;
            y[i] = (float) y1;
            alpha += step;
        }

        Point[] p = new Point[x.length];
        for (int i = 0; i < x.length; i++) {
            p[i] = new Point((int) x[i], (int) y[i]);
        }
        drawPolyline(g, p);
    }

    /**
     * Draws the image, centered on the provided point.
     * Does nothing if image is null.
     * @param g The graphics context
     * @param point Where the image gets anchored
     */
    public void drawImage(Graphics g, Point point) {
        if (image != null) {
            g.drawImage(image, point.x -image.getWidth(null) / 2, area.height - point.y - image.getHeight(null) / 2, null);
        }
    }

    /**
     * Draws a line between two points.
     * Does nothing if line color is NO_COLOR.
     * @param g The graphics context
     * @param x1 The x (horizontal) coordinate of the first point
     * @param y1 The y (vertical) coordinate of the first point
     * @param x2 The x (horizontal) coordinate of the second point
     * @param y2 The y (vertical) coordinate of the second point
     */
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2) {

        if (lineColor == NO_COLOR) {
            return;
        }

        g.setColor(lineColor);
        if (area.advancedRendering) {
            if (renderer == null) {
                renderer = new SeriesPainter(this);
            }
            renderer.drawSegment(g, new Point(x1, y1), new Point(x2, y2));
        } else {
            if (lineWidth > 1) {
                Point[] points = new Point[2];
                points[0] = new Point(x1, y1);
                points[1] = new Point(x2, y2);
                drawThickPolyline(g, points, lineWidth, area);
            } else {
                g.drawLine(x1, area.height - y1, x2, area.height - y2);
            }
        }
    }

    /**
     * Draws a line between two points.
     * Does nothing if line color is NO_COLOR.
     * @param g The graphics context
     * @param A The first point
     * @param B The second point
     */
    public void drawLineBetween(final Graphics g, final Point A, final Point B) {
        if (lineColor == NO_COLOR) {
            return;
        }
        g.setColor(lineColor);
        if (area.advancedRendering) {
            if (renderer == null) {
                renderer = new SeriesPainter(this);
            }
            renderer.drawSegment(g, A, B);
        } else {
            if (lineWidth < 2) {
                g.drawLine(A.x, area.height - A.y, B.x, area.height - B.y);
            } else {
                Point[] points = new Point[2];
                points[0] = A;
                points[1] = B;
                drawThickPolyline(g, points, lineWidth, area);
            }
        }
    }

    protected static void drawSymbol(Graphics g, int x, int y, int type, int size) {
        int offset = size / 2;
        switch (type) {
            case SYMBOL_SQUARE:
                g.fillRect(x - offset, y - offset, size, size);
                break;
            case SYMBOL_CIRCLE:
                g.fillOval(x - offset, y - offset, size, size);
                break;
            case SYMBOL_DIAMOND: {
                int[] dx = new int[4];
                int[] dy = new int[4];
                dx[0] = x - offset;
                dy[0] = y;
                dx[1] = x;
                dy[1] = y + offset;
                dx[2] = x + offset;
                dy[2] = y;
                dx[3] = x;
                dy[3] = y - offset;
                g.fillPolygon(dx, dy, 4);
            }
            break;
            case SYMBOL_TRIANGLE: {
                int[] dx = new int[3];
                int[] dy = new int[3];
                dx[0] = x - offset;
                dy[0] = y + offset;
                dx[1] = x;
                dy[1] = y - offset;
                dx[2] = x + offset;
                dy[2] = y + offset;
                g.fillPolygon(dx, dy, 3);
            }
            break;
        }
    }

    /**
     * Draws and fills the specified polygon on the context.
     * @param g The graphics context
     * @param points The polygon's points in the form of an array.
     */
    public void fillPolygon(Graphics g, Point[] points) {

        if (fillColor == NO_COLOR) {
            return;
        }
        if (area.advancedRendering &&
                (mode == MODE_DEFAULT || mode == MODE_ALTERNATE)) {
            if (renderer == null) {
                renderer = new SeriesPainter(this);
            }
            renderer.drawSeries(g, points);
        } else {
            g.setColor(fillColor);
            int[] x = new int[points.length];
            int[] y = new int[points.length];
            for (int i = 0; i < points.length; i++) {
                x[i] = points[i].x;
                y[i] = area.height - points[i].y;
            }
            g.fillPolygon(x, y, points.length);
            if (outlined) {
                drawPolyline(g, points);
                drawLineBetween(g, points[0], points[points.length - 1]);
            }
        }
    }

    /**
     * Draws a polyline on the context.
     * Does nothing if line color is NO_COLOR.
     * @param g The graphics context
     * @param points The points of the polyline
     */
    public void drawPolyline(Graphics g, Point[] points) {
        if (lineColor == NO_COLOR) {
            return;
        }
        g.setColor(lineColor);
        if (points.length == 1) return;
        if (area.advancedRendering) {
            if (renderer == null) {
                renderer = new SeriesPainter(this);
            }
            renderer.strokePoints(g, points);
        } else {
            if (lineWidth > 1) {
                drawThickPolyline(g, points, lineWidth, area);
            } else {
                for (int i = 1; i < points.length; i++) {
                    g.drawLine(points[i - 1].x, area.height - points[i - 1].y, points[i].x, area.height - points[i].y);
                }
            }
        }
    }

    public void drawSymbols(Graphics g, Point[] points) {
        if (symbolType == SYMBOL_NONE) {
            return;
        }
        if (fillColor == NO_COLOR) {
            return;
        }
        g.setColor(fillColor);

        for (int i = 0; i < points.length; i++) {
            drawSymbol(g, points[i].x, area.height - points[i].y, symbolType, symbolSize);
        }
    }

    /**
     * Draws some text at the specified location.
     * Rotations outside -90..90 are drawn at 90 degrees.
     * @param g The graphics context
     * @param x The x (horizontal) coordinate where to draw the text
     * @param y The y (vertical) coordinate where to draw the text
     * @param hAlignment One of the ANCHOR_ constants
     * @param rotation The rotation angle of the text
     * @param fm The metrics of the font used
     * @param text The text, split into lines by the tokenizer
     */
    public void drawText(final Graphics g, final int x, final int y,
                         int hAlignment, int rotation, FontMetrics fm, String text) {
        if (area.advancedRendering) {
            try {
                SeriesPainter.drawRotatedText(g, x, y, hAlignment,
                        rotation, fm, text, area);
                return;
            } catch (Exception dd) {
            }
        }
        if (text == null || text.length() == 0) {
            return;
        }
        int xx = 0, yy = 0;
        int lineCnt = 0, ascent = 0;
        StringTokenizer st = new StringTokenizer(text, "|");
        lineCnt = st.countTokens();
        ascent = fm.getMaxAscent();
        if (g.getColor() == NO_COLOR) return;

        int angle;
        if (area.palette != null) {
            area.palette.setFont(g.getFont());
            area.palette.setColor(g.getColor());
        } else {
            rotation = 0;
        }
        switch (hAlignment) {
            case ANCHOR_START:
                if (rotation == 0) {
                    xx = 0;
                    yy = 0;
                    while (st.hasMoreElements()) {
                        String line = st.nextToken();
                        xx = fm.stringWidth(line);
                        drawTextLine(g, x - xx / 2, y - ascent + yy, line);
                        yy -= ascent + ascent / 5 + 1;
                    }
                    return;
                }
                int shift;
                if (rotation >= -90 && rotation <= 90) {
                    angle = rotation;
                } else {
                    angle = 90;
                }
                Rectangle b = area.palette.getTextBoundsWithMetrics(text, x, area.height - y, angle, fm);
                if (angle == 90) {
                    shift = fm.getMaxAscent() / 2;
                    yy = b.height;
                    xx = x + shift;
                    yy = y - yy;
                } else if (angle > 0) {
                    shift = fm.getMaxAscent();
                    xx = x - b.width + shift;
                    yy = y - b.height;
                } else {
                    shift = fm.getMaxAscent() / 2;
                    xx = x - shift;
                    yy = y - fm.getMaxAscent() / 2;
                }
                break;
            case ANCHOR_MIDDLE: {
                if (rotation == 0) {
                    xx = 0;
                    yy = (ascent + ascent / 5 + 1) * (lineCnt - 1) - ascent;
                    yy /= 2;
                    while (st.hasMoreElements()) {
                        String line = st.nextToken();
                        xx = fm.stringWidth(line);
                        drawTextLine(g, x - xx, y + yy, line);
                        yy -= ascent + ascent / 5 + 1;
                    }
                    return;
                }
                if (rotation >= -90 && rotation <= 90) {
                    angle = rotation;
                } else {
                    angle = 90;
                }
                b = area.palette.getTextBoundsWithMetrics(text, x, area.height - y, angle, fm);
                xx = x - b.width + fm.getMaxAscent();
                if (rotation == 90) {
                    yy = y - fm.stringWidth(text) / 2;
                    xx = x;
                } else if (rotation == -90) {
                    yy = y + fm.stringWidth(text) / 2;
                    xx -= fm.getMaxAscent();
                } else if (rotation > 0) {
                    yy = y - b.height + fm.getMaxAscent() / 2;
                } else {
                    yy = y + b.height - fm.getMaxAscent();
                    xx -= fm.getMaxAscent() / 2;
                }
            }
            break;
            case ANCHOR_END:
                if (rotation == 0) {
                    yy = (ascent + ascent / 5 + 1) * (lineCnt - 1);
                    while (st.hasMoreElements()) {
                        String line = st.nextToken();
                        drawTextLine(g, x - fm.stringWidth(line) / 2, y + yy, line);
                        yy -= ascent + ascent / 5 + 1;
                    }
                    return;
                }
                if (rotation >= -90 && rotation <= 90) {
                    angle = rotation;
                } else {
                    angle = 90;
                }
                b = area.palette.getTextBoundsWithMetrics(text, x, area.height - y, angle, fm);
                if (angle == 90) { // overridden by the branches below
                    xx = x + fm.getMaxAscent() / 2;
                    yy = y;
                }
                if (angle == -90) {
                    xx = x - fm.getMaxAscent() / 2;
                    yy = y + b.height;
                } else if (rotation > 0) {
                    xx = x;
                    yy = y;
                } else {
                    xx = x - b.width + fm.getMaxAscent() / 2;
                    yy = y + b.height - fm.getMaxAscent();
                }
                break;
            case ANCHOR_JUSTIFY:
                if (rotation == 0) {
                    xx = 0;
                    int space = (ascent + ascent / 5 + 1) * (lineCnt - 1);
                    space -= ascent;
                    space /= 2;
                    yy = space;
                    while (st.hasMoreElements()) {
                        String line = st.nextToken();
                        drawTextLine(g, x, y + yy, line);
                        yy -= ascent + ascent / 5 + 1;
                    }
                    return;
                }
                if (rotation >= -90 && rotation <= 90) {
                    angle = rotation;
                } else {
                    angle = 90;
                }
                b = area.palette.getTextBoundsWithMetrics(text, x, area.height - y, angle, fm);
                if (rotation > 0) {
                    xx = x + fm.getMaxAscent();
                } else {
                    xx = x;
                }
                if (rotation == 90) {
                    yy = y - fm.stringWidth(text) / 2;
                } else if (rotation == -90) {
                    yy = y + fm.stringWidth(text) / 2;
                } else {
                    yy = y;
                }
                break;
            default:
                return;
        }
        area.palette.drawText(text, xx, area.height - yy, angle, area.buffer);
    }

    public void drawTextLine(Graphics g, int x, int y, String text) {
        if (g.getColor() == NO_COLOR) {
            return;
        }
        try {
            g.drawString(text, x, area.height - y);
        } catch (NullPointerException npe) {
        }
    }

    private static void drawThickPolyline(Graphics graphics, Point[] points, int width, ChartContext area) {
        int length = points.length;
        if (length == 0) return;
        double[] x = new double[length];
        double[] y = new double[length];
        double r = width;
        for (int i = 0; i < length; i++) {
            x[i] = points[i].x;
            y[i] = area.height - points[i].y;
        }
        double[] dx = new double[x.length - 1];
        double[] dy = new double[x.length - 1];
        double f;
        for (int i = 1; i < x.length; i++) {
            f = Math.atan2(x[i] - x[i - 1], y[i] - y[i - 1]);
            dx[i - 1] = Math.cos(f);
            dy[i - 1] = Math.sin(f);
        }
        int x4[] = new int[4];
        int y4[] = new int[4];
        for (int i = 1; i < x.length; i++) {
            x4[0] = (int) (x[i - 1] + r * dx[i - 1]);
            y4[0] = (int) (y[i - 1] - r * dy[i - 1]);
            x4[1] = (int) (x[i] + r * dx[i - 1]);
            y4[1] = (int) (y[i] - r * dy[i - 1]);
            x4[2] = (int) (x[i] - r * dx[i - 1]);
            y4[2] = (int) (y[i] + r * dy[i - 1]);
            x4[3] = (int) (x[i - 1] - r * dx[i - 1]);
            y4[3] = (int) (y[i - 1] + r * dy[i - 1]);
            graphics.fillPolygon(x4, y4, 4);
        }
        for (int i = 1; i < x.length - 1; i++) {
            graphics.fillOval((int) (x[i] - r), (int) (y[i] - r), (int) r * 2, (int) r * 2);
        }
    }

    /** Draws a pie slice at the specified location.
     * Specify the starting point and the size of the pie slice and let
     * the rest be drawn.
     * @param g The graphics object on which to draw the pie slice
     * @param center The (x,y) position of the center of the pie
     * @param diameter The (x,y) diameter of the pie
     * @param startAngle The degrees by which to start the pie slice
     * @param arcAngle The angle in degrees the pie slice shall span
     */
    public void drawPie(Graphics g, Point center, Point diameter, int startAngle, int arcAngle) {
        if (fillColor == NO_COLOR) {
            return;
        }
        Point[] poly = null;
        double alpha;

        float[] x, y;
        double step = Math.PI / 180;
        if (arcAngle == 0) return;
        if (arcAngle < 0) {
            step = -step;
        }
        double begin = startAngle / 180.0 * Math.PI;
        double arc = arcAngle / 180.0 * Math.PI;
        int segments = (int) (arc / step); // one segment per degree
        if (segments >= 2) {
            x = new float[segments + 1];
            y = new float[x.length];
            x[segments] = center.x;
            y[segments] = center.y;
            alpha = begin;
            for (int i = 0; i < segments; i++) {
                if (i == segments - 1) {
                    alpha = begin + arc;
                }
                double x1 = center.x + Math.cos(alpha) * (diameter.x / 2);
                double y1 = center.y + Math.sin(alpha) * (diameter.y / 2);
                x[i] = (float) x1;
                y[i] = (float) y1;
                alpha += step;
            }
        } else {
            x = new float[3];
            y = new float[3];
            x[2] = center.x;
            y[2] = center.y;
            x[0] = (float) (center.x + Math.cos(begin) * (diameter.x / 2));
            y[0] = (float) (center.y + Math.sin(begin) * (diameter.y / 2));
            x[1] = (float) (center.x + Math.cos(begin + arc) * (diameter.x / 2));
            y[1] = (float) (center.y + Math.sin(begin + arc) * (diameter.y / 2));
        }
        if (!area.advancedRendering) {
            poly = new Point[x.length];
            for (int i = 0; i < x.length; i++) {
                poly[i] = new Point(Math.round(x[i]), Math.round(y[i]));
            }
            fillPolygon(g, poly);
        } else {
            this.getRenderer().fillArea(g, x, y);
        }
    }

    public void fillBox(Graphics graphics, Point a, Point b) {
        if (fillColor == NO_COLOR) {
            return;
        }
        int leftX, rightX;
        if (a.x > b.x) {
            leftX = b.x;
            rightX = a.x;
        } else {
            leftX = a.x;
            rightX = b.x;
        }

        if (area.advancedRendering && (mode == MODE_DEFAULT || mode == MODE_ALTERNATE)) {
            if (renderer == null) {
                renderer = new SeriesPainter(this);
            }
            renderer.fillBar(graphics, a, b);
        } else {
            graphics.setColor(fillColor);
            if (b.y > a.y) {
                graphics.fillRect(leftX, area.height - b.y, rightX - leftX, b.y - a.y);
            } else {
                graphics.fillRect(leftX, area.height - a.y, rightX - leftX, a.y - b.y);
            }
            if (outlined) {
                if (lineColor == NO_COLOR) {
                    return;
                }
                graphics.setColor(lineColor);
                if (b.y > a.y) {
                    graphics.drawRect(leftX, area.getHeight() - b.y, rightX - leftX, b.y - a.y);
                } else {
                    graphics.drawRect(leftX, area.getHeight() - a.y, rightX - leftX, a.y - b.y);
                }
            }
        }
    }

    /**
     * Formats the string s to use thousand separators and to show in a more pleasing way.
     * The formatting takes into account that the number has a fixed decimal point.
     * The decimal point is assumed to be '.'.
     * @param digits The string to be formated.
     * @param grouping 0 for no grouping, 1 for ',' separators, else '.' separators
     * @param precision The number of decimals to keep
     * @return The formated string
     */
    public static String formatWithGrouping(String digits, int grouping, int precision) {

        int decimalPos = digits.lastIndexOf('.');
        char separator, decimal;
        if (decimalPos != -1) { // we have a decimal point
            int length = digits.length();
            if (precision == 0 || (decimalPos == length - 2 && digits.charAt(length - 1) == '0')) {
                digits = digits.substring(0, decimalPos);
            } else if (length > decimalPos + 1 + precision) {
                digits = digits.substring(0, decimalPos + 1 + precision);
            }
        }
        if (grouping == 0) {
            return digits;
        }

        if (grouping == 1) { // 123,456,789
            separator = ',';
            decimal = '.';
        } else { // 123.456.789
            separator = '.';
            decimal = ',';
        }
        int fixed = digits.indexOf('.');
        if (fixed == -1) {
            fixed = digits.length();
        } else if (grouping == 2) {
            digits = digits.replace('.', decimal);
        }

        char[] dig;
        int integers = digits.charAt(0) == '-' ? fixed - 1 : fixed; // the minus sign takes no separator
        if (integers % 3 != 0) // align every three digits with_ decimal pt.
        {
            dig = new char[digits.length() + integers / 3];
        } else {
            dig = new char[digits.length() + integers / 3 - 1];
        }
        char[] src = digits.toCharArray();
        for (int i = src.length - 1, j = dig.length - 1; i >= fixed; i--) {
            dig[j--] = src[i]; //copy digits
        }
        int count;
        if (src[0] == '-') { // leave minus alone
            count = 1;
        } else {
            count = 0;
        }
        for (int i = 0, j = 0; i < fixed; i++) {
            if ((fixed - i) % 3 == 0 && j > count && i < fixed) {
                dig[j++] = separator;
            }
            dig[j++] = src[i];
        }
        return new String(dig);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public Image getImage() {
        return image;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getSymbolSize() {
        return symbolSize;
    }

    public int getSymbolType() {
        return symbolType;
    }

    public boolean isOutlined() {
        return outlined;
    }

    protected static int maxTokenWidth(FontMetrics fm, String text) {
        int wdx, width = 0;
        StringTokenizer st = new StringTokenizer(text, "|");
        while (st.hasMoreTokens()) {
            wdx = fm.stringWidth(st.nextToken());
            if (wdx > width) {
                width = wdx;
            }
        }
        return width;
    }


    protected static int textBlockHeight(FontMetrics fm, String text) {
        int maxAscent = fm.getMaxAscent();
        int spacing = 0;
        int height = 0;
        int lineCnt = (new StringTokenizer(text, "|")).countTokens();
        height = maxAscent * lineCnt;
        spacing = 1 + maxAscent / 5;
        height += spacing * (lineCnt - 1);
        return height;
    }

    private static synchronized void initFonts() {
        font = new Font(strings[1], Font.PLAIN, 12);
        NO_COLOR = new Color(1, 1, 1);
    }

    public static String formatWithPadding(String scientific, int exponentIndex) {
        int scale;
        int plusIndex = scientific.indexOf('+');
        if (plusIndex == -1) {
            scale = Integer.parseInt(scientific.substring(exponentIndex + 1));
        } else {
            scale = Integer.parseInt(scientific.substring(plusIndex + 1));
        }
        int padlen;
        String raw = scientific.substring(0, exponentIndex).trim();
        int idx = raw.indexOf('.');
        if (idx == -1) {
            padlen = scale > 0 ? scale : -scale;
        } else {
            if (scale > 0) {
                padlen = scale - (raw.length() - idx) + 1;
            } else {
                padlen = -scale - idx;
            }
        }
        char[] pad = new char[0];
        if (padlen > 0) {
            pad = new char[padlen];
            for (int i = 0; i < pad.length; i++) {
                pad[i] = '0';
            }
        }
        if (idx == -1) {
            if (scale < 0) {
                return strings[0] + new String(pad) + raw;
            }
            return raw + new String(pad);
        }
        if (scale < 0) {
            return strings[0] + new String(pad) + raw.substring(0, idx) + raw.substring(idx + 1);
        }
        if (pad.length > 0) {
            return raw.substring(0, idx) + raw.substring(idx + 1) + new String(pad);
        }
        int strlen = raw.length() + padlen;
        return raw.substring(0, idx) + raw.substring(idx + 1, strlen) + '.' + raw.substring(strlen);
    }

    private Color randomColor() {
        float r = (float) Math.random();
        float g = (float) Math.random();
        float b = (float) Math.random();
        return new Color(r, g, b);
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
        if (this.renderer != null) {
            this.renderer.gradientPaint = null;
            this.renderer.texturePaint = null;
        }
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setDashStyle(int dashStyle) {
        this.dashStyle = dashStyle;
        if (renderer != null) {
            renderer.basicStroke = null;
        }
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        if (renderer != null) {
            renderer.basicStroke = null;
        }
    }

    public void setSymbolSize(int symbolSize) {
        this.symbolSize = symbolSize;
    }

    public void setSymbolType(int symbolType) {
        this.symbolType = symbolType;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setTextSpacing(int gradientMode) {
        if (!area.advancedRendering) return;
        try {
            this.mode = MODE_DEFAULT;
            this.getRenderer().gradientMode = gradientMode;
            this.renderer.gradientPaint = null;
        } catch (Exception ie) {
        }
    }

    public int getTextSpacing() {
        if (!area.advancedRendering) return -1;
        try {
            return this.getRenderer().gradientMode;
        } catch (Exception ex) {
            return -1;
        }
    }

    transient SeriesPainter renderer = null;

    public SeriesPainter getRenderer() {
        try {
            if (renderer == null) {
                if (!area.advancedRendering) {
                    return null;
                }
                renderer = new SeriesPainter(this);
            }
        } catch (Exception ex) {
        }
        return renderer;
    }

    public void setTextColor(Color textColor) {
        if (area.advancedRendering) {
            this.getRenderer().fillColor = textColor;
            this.renderer.gradientPaint = null;
            this.renderer.texturePaint = null;
        }
    }

    public Color getTextColor() {
        if (!area.advancedRendering) return fillColor;
        return this.getRenderer().fillColor;
    }

    public void setTextRotation(int hatchType) {
        if (!area.advancedRendering) return;
        try {
            this.getRenderer().hatchType = hatchType;
            this.renderer.texturePaint = null;
            this.mode = MODE_ALTERNATE;
        } catch (Exception ex) {
        }
    }

    public int getTextRotation() {
        if (!area.advancedRendering) return 1;
        return this.getRenderer().hatchType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setArea(ChartContext area) {
        this.area = area;
    }

    /**
     * @return The parent ChartContext
     */
    public ChartContext getArea() {
        return area;
    }

    public static final String EMPTY = "";

    private static String[] strings = new String[]{decodeChars(xorChars("")), decodeChars(xorChars(""))};

    /** First step of decoding the obfuscated constant strings. */
    private static char[] xorChars(String source) {
        char[] b = source.toCharArray();
        if (b.length < 2) {
            if (b.length == 0) {
                return b;
            }
            b[0] ^= 0x26;
        }
        return b;
    }

    /** Second step of decoding the obfuscated constant strings. */
    private static String decodeChars(char[] chars) {
        char[] b;
        int i, c;
        b = chars;
        i = 0;
        c = (b.length == 1) ? 0 : 1;
        do {
            if (c != 0) {
                if ((b = b).length <= i) return new String(b).intern();
                c = 0;
            } else {
                b[i] = (char) (b[i] ^ decodeMask(3, i));
                i++;
                c = 1;
            }
        } while (true);
    }

    private static int decodeMask(int pre, int i) {
        switch (i % 5) {
            case 0: pre = 0x77; break;
            case 1: pre = 0x75; break;
            case 2: pre = 0x2C; break;
            case 3: pre = 0x16; break;
            default: pre = 0x26;
        }
        return pre;
    }

    static {
        try {
            initFonts();
        } catch (Throwable tt) {
            System.out.println(decodeChars(xorChars("")));
        }
    }

}
