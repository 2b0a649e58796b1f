/*
 * Lays out and paints one axis of a Cartesian chart: it derives a range and tick divisions from
 * the attached data series, then draws the axis line, ticks, grid, tick labels and title onto a
 * Graphics. paint drives the sequence, first recomputing the range linearly through computeTicks
 * or logarithmically through computeLogTicks and computeDecadeTicks. Each draw method then stores
 * startPoint, endPoint and pixelsPerUnit, which toPixel reads, so a draw method must set these
 * before it maps any tick index. A temporary CoordinateMapper held in scale serves logarithmic
 * positioning and overlay labels and is cleared after each paint. Most setters only store flags
 * that the next paint reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * An implementation of the Axis2 interface. It implements an axis for Cartesian plots.
 */
public class Axis3 implements Axis2, Serializable {

    /**
     * If true, the range and the divisions of this axis are
     * recomputed from the data sets each time the axis is painted.
     */
    boolean autoRange = true;
    /**
     * Minimum value of this axis. Used also for logarithmic axis.
     */
    protected double min = 0.0;
    /**
     * Maximum amount of this axis. Used also for logarithmic axis.
     */
    protected double max = 10.0;
    /**
     * Switches the drawing of major ticks on or off.
     */
    boolean drawMajorTicks = true;
    /**
     * Switches the drawing of minor ticks on or off.
     */
    boolean drawMinorTicks = false;
    /**
     * Switches the display of grid lines on or off.
     * Grid lines are lines which continue horizontally
     * a tick on a vertical axis or vertically a tick on a horizontal axis.
     */
    boolean drawGrid = false;
    /**
     * Switches the drawing of tick labels on or off.
     */
    boolean drawTickLabels = true;
    /**
     * Switches the drawing of the axis line on or off.
     */
    boolean drawAxisLine = true;
    /**
     * Switches the position of the label (title) inside or outside the plot.
     * Now valid only for vertical axis on the LEFT and RIGHT sides.
     */
    boolean labelInside = false;
    /**
     * The title or label of this axis, typically a short String.
     */
    String title = null;
    /**
     * Color of the title string.
     */
    Color titleColor;
    /**
     * This font is used for the axis title string.
     */
    Font titleFont = PlotElement.font;
    /**
     * If set to true a hint area is registered along the axis.
     */
    boolean drawHint = true;
    /**
     * Color to use when drawing tick labels.
     */
    Color tickLabelColor;
    /**
     * This is the font used to draw text labels on this axis.
     */
    Font tickLabelFont = PlotElement.font;
    /**
     * This specifies the number of fraction digits to be shown,
     * if default formatting is used.
     */
    int fractionDigits = 2;
    /**
     * Rotation angle of the tick labels in degrees.
     */
    int labelAngle = 0;
    int spareIndex = 0;
    /**
     * This PlotElement renders the tick labels, the axis line and the title.
     */
    PlotElement labelRenderer;
    /**
     * This renderer is used to draw the grid lines if activated.
     */
    PlotElement gridRenderer;
    /**
     * This renderer draws the major and minor ticks on the axis.
     */
    PlotElement tickRenderer;
    /** Number of major tick divisions. */
    protected int majorTicks = 5;
    /** Number of grid line divisions. */
    protected int tickCount = 5;
    /** Number of minor tick divisions. */
    protected int minorTicks = 10;
    /** Number of label divisions. */
    protected int divisions = 5;
    /** Length or major ticks in pixels. */
    int tickLength = 5;
    /** Length of minor ticks in pixels. */
    int minorTickLength = 2;
    /** Whether drawn on the top, bottom, left or right side of the plot. */
    int side = LEFT;
    /** Whether this axis is logarithmic or linear. */
    boolean logarithmic = false;
    /** If true, scientific notation is forced */
    boolean logarithmicForced = false;
    /**
     * If axis labels are shown using 10^N notation.
     */
    boolean scientificNotation = false;
    /** Used to format displayed values. */
    Format tickFormat = null;
    /** Format used for axis values. */
    NumberFormat numberFormat;
    /** Reference to the main plotting area (to get actual scale factors). */
    protected ChartContext context;
    /**
     * Specifies whereas this is a X or Y axis:
     * true for an X axis, false for a Y axis.
     */
    boolean isXAxis = false;
    /** If this is true, the axis range always includes zero. */
    boolean startFromZero = false;
    protected int reservedCount = 0;
    /** These data sets use this axis. */
    protected DataSeries[] dataSets;
    /** Tick divisions (in data units). */
    protected double tickStep = 2.0;
    /**
     * The plotting area of the plotter.
     * This is needed for example for the access to the transform
     * which converts between data- and context coordinates.
     */
    protected Background plot;
    /**
     * Passed to setMin() or setMax() to remove the limit.
     */
    public static final double NO_LIMIT = Double.NEGATIVE_INFINITY;
    /**
     * An axis orientation to be used with setSide()
     * for a vertical axis on the right side.
     */
    public static final int RIGHT = 3;
    /**
     * An axis orientation to be used with setSide()
     * for a horizontal axis on the top side.
     */
    public static final int TOP = 2;
    /**
     * An axis orientation to be used with setSide()
     * for a horizontal axis on the bottom.
     */
    public static final int BOTTOM = 0;
    /**
     * An axis orientation to be used with setSide()
     * for a vertical axis on the left side. This is the default value.
     */
    public static final int LEFT = 1;
    /** Starting point in pixels of the axis.*/
    protected Point startPoint;
    /** End point in pixels of the axis.*/
    protected Point endPoint;
    /** Distance in pixels between two divisions. */
    protected float pixelsPerUnit;
    /**
     * Used by toPixel(int, int) to compute the positions of tick labels.
     */
    protected static final int LABEL_MODE = 1;
    /**
     * Used by toPixel(int ,int)
     * to compute grid line positions.
     */
    protected static final int GRID_MODE = 2;
    /**
     * Used by toPixel(int,int)
     * to compute positions of minor ticks.
     */
    protected static final int MINOR_TICK_MODE = 3;
    /**
     * Used by toPixel(int,int) to compute positions of major ticks on the axis.
     * Major ticks are those which link to axis values.
     */
    protected static final int TICK_MODE = 4;
    /**
     * Explicit bounds from setMin and setMax; when set they replace the data-derived minimum or
     * maximum in computeMin and computeMax, and null means the bound comes from the data.
     */
    protected Double minLimit = null;
    protected Double maxLimit = null;
    /**
     * A vector of additional labels to be displayed
     * together with the axis scale.
     */
    protected Vector overlays = null;
    /** Used here in computing ticks on veeeery small values. */
    protected static final double EPSILON = Math.pow(2.0, -25.0);

    /** The distance in units between two major tick marks. */
    protected Double tickSpacing = null;
    /**
     * Mapper from axis values to pixels, built by createScale from the current min and max during
     * log range setup, toPixelLinear or paintOverlays, and set back to null at the end of paint
     * and paintOverlays so the next use rebuilds it from fresh bounds.
     */
    CoordinateMapper scale = null;
    /**
     * One reusable point that toPixelLinear fills with the value to map, so no new object is made
     * per tick; it is created lazily on first use.
     */
    private DataPoint cachedPoint = null;
    /** Approximation of 1/ln(10) used in computing log10. */
    static final double INV_LN10 = 0.4342942;
    /** Distance between two major ticks in units (not pixels). */
    double stepSize = 0.0;
    /** Distance between two minor ticks in units (not pixels). */
    double minorStepSize = 0.0;
    /** Indicates that the axis scale start from zero,
     * i.e. that the origin value does not match min or max.
     * This flag only matters for the linear scale.
     */
    boolean zeroStart = false;

    /**
     * Exponents of the axis ends on logarithmic scales; computeLogTicks and computeDecadeTicks set
     * them, and formatLogLabel counts from logMin. Being transient, they come back as 0 after
     * deserialization rather than these initial values, until a range is recomputed.
     */
    protected transient double logMin = 1.0, logMax = 2.0;
    /**
     * Divisor in computeTicks: the data span divided by five times its power of ten gives the raw
     * step passed to niceStep, aiming at roughly five divisions.
     */
    final double ROUNDING_FACTOR = 5.0;
    /** Number of decades of the logarithmic axis. */
    private int decades;
    /** Length of the area in pixels (perpendicular to axis line) where labels
     * are printed. This is used in layouting the axis.
     */
    protected int labelExtent = 10;
    /**
     * Upper bound on label divisions for decade ticks; computeDecadeTicks divides larger decade
     * counts by 2, 3, 5, 7 or 11 while it can.
     */
    protected int maxDivisions = 22;
    /**
     * Whether enableAltGrid swaps in a light grid at every minor position while scientific log
     * labels are drawn.
     */
    protected boolean altGridEnabled = true;
    /**
     * Whether restoreGrid draws the normal grid again over the light grid at the end of a
     * scientific paint.
     */
    protected boolean altLabelsEnabled = true;
    /**
     * Renderer for the light grid, created in light gray by enableAltGrid on first need unless one
     * was set through setAltGridRenderer.
     */
    protected PlotElement altGridRenderer = null;
    /**
     * While true, toPixelScientific places GRID_MODE lines at minor positions rather than at
     * evenly spaced major divisions.
     */
    private boolean altGridActive = true;
    /** This describes the increment between major ticks.
     * A factor of 2 means that only every second major tick
     * is used to place labels. This happens in the case of
     * the logarithmic axis when there is a large number of decades.
     */
    int logFactor = 1;
    static double[] LOG_MINOR_POSITIONS = {0.0, 0.903, 2.097};

    /**
     * Offsets, in pixelsPerUnit steps, of positions within one group of ten minor ticks;
     * toPixelScientific indexes it with i % 10 and adds it to the start of the group.
     */
    static double[] LOG_DIGIT_POSITIONS =
            {0.0, 3.01, 4.771, 6.02, 6.989, 7.781000000000001,
                    8.451, 9.031, 9.542, 10.0};

    /**
     * Grid renderer and tickCount stashed by enableAltGrid so that restoreGrid can put them back
     * before the paint ends.
     */
    private PlotElement savedGridRenderer = null;
    private int savedTickCount;

    /**
     * Creates an unattached axis with no data, no plot and so a null context; setPlot, setContext
     * and setDataSets must supply these before paint, which dereferences context and plot.
     */
    public Axis3() {
        this(null, false, null);
    }

    /**
     * An X axis starts on the BOTTOM side, any other on LEFT. The three renderers are bound to the
     * plot's context, or to null when there is no plot.
     */
    public Axis3(DataSeries[] sets, boolean isXAxis, Background plot) {
        this.isXAxis = isXAxis;
        if (isXAxis) this.side = BOTTOM;
        this.plot = plot;
        this.dataSets = sets;
        if (plot != null)
            context = plot.context;
        else
            context = null;
        titleColor = Color.black;
        tickLabelColor = Color.black;
        labelRenderer = new PlotElement(context);
        gridRenderer = new PlotElement(context);
        tickRenderer = new PlotElement(context);
    }

    public synchronized void applyArguments(String args[]) {

    }

    /**
     * Registers a thin region just outside the plot edge on the axis side, 0.1 plot units deep, as
     * this axis's hover area; the corners come from plot.transform, so the region follows the
     * current plot bounds. paint calls this only when drawHint and context.refreshEnabled are both
     * set.
     */
    protected void drawHoverHint() {
        switch (side) {
            case TOP:
                context.refresher.addRegion(this, plot.transform.toPoint(plot.xMin, plot.yMax),
                        plot.transform.toPoint(plot.xMax, plot.yMax + 0.1));
                break;
            case BOTTOM:
                context.refresher.addRegion(this, plot.transform.toPoint(plot.xMin, plot.yMin),
                        plot.transform.toPoint(plot.xMax, plot.yMin - 0.1));
                break;
            case LEFT:
                context.refresher.addRegion(this, plot.transform.toPoint(plot.xMin, plot.yMin),
                        plot.transform.toPoint(plot.xMin - 0.1, plot.yMax));
                break;
            case RIGHT:
                context.refresher.addRegion(this, plot.transform.toPoint(plot.xMax, plot.yMax),
                        plot.transform.toPoint(plot.xMax + 0.1, plot.yMin));
                break;
        }

    }

    /**
     * Used when autoRange is off and a fixed tickSpacing is set: keeps min and moves max up to the
     * first multiple of the spacing at or above the data maximum. For min 0, spacing 2.5 and a
     * data maximum of 11, nstep is ceil(4.4) = 5, so max becomes 12.5 with 5 divisions. Returns at
     * once when no spacing is set.
     */
    protected void updateTicksFromSpacing() {
        if (tickSpacing == null) return;
        double tickFreq = tickSpacing.doubleValue();
        int count = countDataSets();
        double datasetMax = computeMax(count);

        // When the data maximum lies at or below min, nstep is zero or negative and max ends at or
        // below min.
        double nstep = Math.ceil((datasetMax - min) / tickFreq);
        max = min + nstep * tickFreq;

        divisions = (int) nstep;
        tickCount = divisions;
        majorTicks = divisions;
    }

    /**
     * Sets up a logarithmic scale for the fixed range already in min and max. A non-positive bound
     * has no logarithm, so it prints messages[0] and falls back to refresh, which recomputes the
     * range from the data. Otherwise it spreads the divisions and minor ticks evenly over
     * min..max, records both ends' logs and builds a scale flagged logarithmic in this axis's
     * direction; an exception on the way leaves whatever state had been reached.
     */
    protected void computeScale() {
        if (min <= 0.0 || max <= 0.0) {
            System.out.println(Axis3.messages[0]);
            refresh();
            return;
        }
        try {
            // Labels here run from min itself, not from zero.
            zeroStart = false;
            stepSize = (max - min) / divisions;
            minorStepSize = (max - min) / minorTicks;
            tickCount = divisions;
            majorTicks = divisions;
            logMin = CoordinateMapper.log10(min);
            logMax = CoordinateMapper.log10(max);
            createScale();
            if (side == BOTTOM || side == TOP)
                scale.logX = true;
            else
                scale.logY = true;
        } catch (Exception exc) {

        }
    }

    // Determines the number of sets owned by this axis,
    // i.e. the index of the first empty slot.
    protected synchronized int countDataSets() {
        // Stops at the first null slot, so sets after a gap are ignored: {a, b, null, c} gives 2.
        // dataSets itself must not be null.
        int i = 0;
        while (i < dataSets.length)
            if (dataSets[i] == null)
                break;
            else
                ++i;
        return i;
    }

    // Draw the beast.
    public synchronized void paint(Graphics g) {
        // scientificNotation is reset from logarithmicForced on every paint before the range is
        // computed, because computeLogTicks may switch it on for wide ranges and restoreGrid
        // switches it off at the end.
        if (logarithmic)
            applyScientificForce();
        // Range selection: autoRange recomputes everything from the data; otherwise a log axis
        // rebuilds its scale from the fixed min and max, and a linear axis only adjusts max when a
        // tick spacing is set.
        if (autoRange)
            refresh();
        else if (logarithmic) {
            computeScale();
        } else if (tickSpacing != null)
            updateTicksFromSpacing();

        Graphics g2 = g;
        // In 3D mode the RIGHT and TOP axes are drawn on a copy shifted by the depth offset so
        // they sit on the back plane; the copy is disposed at the end of paint.
        boolean threeD = context.depthEnabled;
        if (threeD && (side == RIGHT || side == TOP)) {
            g2 = g.create();
            g2.translate(context.depthX, -context.depthY);
        }

        // For scientific log labels the grid is swapped for a light grid at every minor tick;
        // restoreGrid below undoes this and must run before paint returns.
        if (logarithmic && scientificNotation)
            enableAltGrid(g2);

        // Order matters: each draw method rewrites startPoint, endPoint and pixelsPerUnit for its
        // own division count before calling toPixel, and drawTickLabels leaves labelExtent, which
        // drawTitle then uses for spacing.
        drawAxisLine(g2);
        drawTicks(g2);
        // With the grid on, a flat plot gets straight grid lines and a 3D plot gets lines on its
        // side and back walls.
        if (!drawGrid) {
        } else if (!context.depthEnabled)
            drawGridLines(g2);
        else
            drawBackground(g2);
        if (drawTickLabels)
            drawTickLabels(g2);
        if (title != null)
            drawTitle(g2, labelExtent);
        if (drawHint && context.refreshEnabled)
            drawHoverHint();

        if (logarithmic && scientificNotation)
            restoreGrid(g2);
        if (g2 != g)
            g2.dispose();
        // Dropped so the next paint or overlay pass builds a scale from the new range.
        scale = null; // delete temporary
    }

    protected void drawBackground(Graphics g) {
        // Draws the 3D grid: for each division a depth line runs from the front edge to the back
        // plane, offset by (depthX, depthY), then a line runs across the back plane. For RIGHT and
        // TOP it first undoes the shift paint applied, on a copy disposed at the end.
        if (side == RIGHT || side == TOP) {
            g = g.create();
            g.translate(-context.depthX, context.depthY);
        }
        startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
        endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
        int dx = context.depthX, dy = context.depthY;
        boolean borderVisible = plot.fill.outlined;
        int startIndex = 0;
        // When the plot outline is drawn, index 0 and the closing line are skipped because the
        // border already covers them.
        if (borderVisible) startIndex = 1;
        switch (side) {
            case LEFT:
            case RIGHT:
                // Pixels per grid division along the vertical span; for example a start y of 320,
                // an end y of 20 and 5 divisions give -60, so toPixel moves up the screen.
                pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, tickCount);
                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, startPoint.x,
                            toPixel(i, GRID_MODE), startPoint.x + dx, toPixel(i, GRID_MODE) + dy);

                // Draw last line?
                if (!borderVisible)
                    gridRenderer.drawLine(g, startPoint.x, endPoint.y, startPoint.x + dx, endPoint.y + dy);

                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, startPoint.x + dx, toPixel(i, GRID_MODE) + dy,
                            endPoint.x + dx, toPixel(i, GRID_MODE) + dy);

                // Draw last line?
                if (!borderVisible)
                    gridRenderer.drawLine(g, startPoint.x + dx, endPoint.y + dy, endPoint.x + dx, endPoint.y + dy);
                break;
            case TOP:
            case BOTTOM:
                pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, tickCount);
                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, toPixel(i, GRID_MODE), startPoint.y, toPixel(i, GRID_MODE) + dx, startPoint.y + dy);

                // Draw last line?
                if (!borderVisible)
                    gridRenderer.drawLine(g, endPoint.x, startPoint.y, endPoint.x + dx, startPoint.y + dy);

                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, toPixel(i, GRID_MODE) + dx, startPoint.y + dy, toPixel(i, GRID_MODE) + dx, endPoint.y + dy);

                // Draw last line?
                if (!borderVisible)
                    gridRenderer.drawLine(g, endPoint.x + dx, startPoint.y + dy, endPoint.x + dx, endPoint.y + dy);
                break;
        }
        if (side == RIGHT || side == TOP)
            g.dispose();
    }

    /** This function does the actual drawing of the grid. */
    protected void drawGridLines(Graphics g) {
        // The first grid line lies on the plot border when the fill is outlined, so drawing starts
        // at index 1 in that case, and the closing line is drawn only without an outline.
        int startIndex = 0;
        if (plot.fill.outlined) startIndex = 1;
        startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
        endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);

        switch (side) {
            case TOP:
            case BOTTOM:
                pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, tickCount);
                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, toPixel(i, GRID_MODE), startPoint.y,
                            toPixel(i, GRID_MODE), endPoint.y);
                // Draw last line?
                // This problem arises from pixel overlap of tics with axes.
                if (!plot.fill.outlined)
                    gridRenderer.drawLine(g, endPoint.x,
                            startPoint.y, endPoint.x, endPoint.y);
                break;
            case LEFT:
            case RIGHT:
                pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, tickCount);
                for (int i = startIndex; i < tickCount; i++)
                    gridRenderer.drawLine(g, startPoint.x,
                            toPixel(i, GRID_MODE), endPoint.x, toPixel(i, GRID_MODE));

                // Draw last line?
                // This problem arises from pixel overlap of tics with axes.
                if (!plot.fill.outlined)
                    gridRenderer.drawLine(g, startPoint.x, endPoint.y, endPoint.x, endPoint.y);
                break;
        }
    }

    // Draws the tick labels and records the extent they use.
    protected void drawTickLabels(Graphics g) {

        // Writes labels min, min + size, and so on for indices 0 to divisions - 1, then max at
        // index divisions. While drawing it tracks how far the widest label reaches across the
        // axis, by width or height according to labelAngle, and stores that in the labelExtent
        // field for drawTitle.
        g.setFont(tickLabelFont);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(tickLabelColor);
        int labelWidth;
        // Shadows the field; copied into it only after all labels are drawn.
        int labelExtent = 0;
        switch (side) {
            // LEFT and RIGHT side vertical axis
            case LEFT: {    // set the points where it begins and where it ends
                startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                // Labels sit two pixels beyond the tick ends.
                int labelOffset = tickLength + 2;
                int labelPos = startPoint.x - labelOffset;
                endPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, divisions);
                // Example: min 0, max 50 and 5 divisions give a size of 10, so the loop draws 0,
                // 10, 20, 30, 40 and the step after it draws 50 from max.
                double divisionSize = (max - min) / divisions;
                String str;
                int i;
                for (i = 0; i < divisions; i++) {
                    str = formatLabel(min + i * divisionSize, i);
                    // At 90 degrees on a vertical axis the text block's height, not its widest
                    // token, is what is measured across the axis.
                    if (labelAngle != 90)
                        labelWidth = PlotElement.maxTokenWidth(fm, str);
                    else
                        labelWidth = PlotElement.textBlockHeight(fm, str);
                    if (labelWidth > labelExtent)
                        labelExtent = labelWidth;
                    labelPos = startPoint.x - labelOffset;
                    labelRenderer.drawText(g, labelPos, toPixel(i, LABEL_MODE), side, labelAngle, fm, str);
                }
                // Here i equals divisions, so the closing label lands at the axis end; it is left
                // out only for an X axis with startFromZero.
                if (!startFromZero || !isXAxis) {
                    str = formatLabel(max, i);
                    labelPos = startPoint.x - labelOffset;
                    labelRenderer.drawText(g, labelPos, toPixel(i, LABEL_MODE), side, labelAngle, fm, str);
                }
                break;
            }
            // RIGHT
            case RIGHT: {
                startPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                int labelOffset = tickLength + 2; // Offset of labels
                int labelPos = startPoint.x + labelOffset;  // position of labels
                endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, divisions);
                double divisionSize = (max - min) / divisions;
                String str;
                int i;
                for (i = 0; i < divisions; i++) {
                    str = formatLabel(min + i * divisionSize, i);
                    if (labelAngle != 90)
                        labelWidth = PlotElement.maxTokenWidth(fm, str);
                    else
                        labelWidth = PlotElement.textBlockHeight(fm, str);
                    if (labelWidth > labelExtent)
                        labelExtent = labelWidth;
                    labelPos = startPoint.x + labelOffset;
                    labelRenderer.drawText(g, labelPos, toPixel(i, LABEL_MODE), side, labelAngle, fm, str);
                }
                if (!startFromZero || !isXAxis) {
                    str = formatLabel(max, i);
                    labelRenderer.drawText(g, labelPos, toPixel(i, LABEL_MODE), side, labelAngle, fm, str);
                }
                break;
            }
            case TOP: {    // set the points where it begins and where it ends
                startPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                int labelOffset = tickLength + 2;
                // On TOP the baseline is pushed further out by the font's maximum descent.
                int labelPos = startPoint.y + labelOffset + fm.getMaxDescent();
                endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, divisions);
                double divisionSize = (max - min) / divisions;
                String str;
                int i;

                for (i = 0; i < divisions; i++) {
                    str = formatLabel(min + i * divisionSize, i);
                    labelRenderer.drawText(g, toPixel(i, LABEL_MODE), labelPos, side, labelAngle, fm, str);
                }

                if (!startFromZero || !isXAxis) {
                    str = formatLabel(max, i);
                    labelRenderer.drawText(g, toPixel(i, LABEL_MODE), labelPos, side, labelAngle, fm, str);
                    // On TOP only the closing label is measured, and only when it is rotated.
                    if (labelAngle != 0) {
                        labelWidth = PlotElement.maxTokenWidth(fm, str);
                        if (labelWidth > labelExtent)
                            labelExtent = labelWidth;
                    }
                }

                break;
            }
            // BOTTOM
            case BOTTOM: {
                startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                int labelOffset = tickLength + 2;
                int labelPos = startPoint.y - labelOffset;
                endPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, divisions);
                double divisionSize = (max - min) / divisions;
                String str;
                int i;
                for (i = 0; i < divisions; i++) {
                    str = formatLabel(min + i * divisionSize, i);
                    // On BOTTOM an unrotated label is measured by its height and a rotated one by
                    // its widest token.
                    if (labelAngle != 0)
                        labelWidth = PlotElement.maxTokenWidth(fm, str);
                    else
                        labelWidth = PlotElement.textBlockHeight(fm, str);
                    if (labelWidth > labelExtent)
                        labelExtent = labelWidth;
                    labelRenderer.drawText(g, toPixel(i, LABEL_MODE), labelPos, side, labelAngle, fm, str);
                }
                if (!startFromZero || !isXAxis) {
                    str = formatLabel(max, i);
                    labelRenderer.drawText(g, toPixel(i, LABEL_MODE), labelPos, side, labelAngle, fm, str);
                }
                break;
            }
        }
        // With nothing measured, for example on an unrotated TOP axis, the font's maximum ascent
        // is used as the extent.
        if (labelExtent == 0)
            labelExtent = fm.getMaxAscent();
        this.labelExtent = labelExtent;
    }

    // Draw the axis line only.
    protected void drawAxisLine(Graphics g) {
        // Uses the label renderer's line style; each side draws the plot edge it lies on, with
        // corners taken from plot.transform.
        if (!drawAxisLine)
            return;

        switch (side) {
            case TOP:
                labelRenderer.drawLineBetween(g, plot.transform.toPoint(plot.xMin, plot.yMax), plot.transform.toPoint(plot.xMax, plot.yMax));
                break;
            case BOTTOM:
                labelRenderer.drawLineBetween(g, plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMax, plot.yMin));
                break;
            case LEFT:
                labelRenderer.drawLineBetween(g, plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMin, plot.yMax));
                break;
            case RIGHT:
                labelRenderer.drawLineBetween(g, plot.transform.toPoint(plot.xMax, plot.yMax), plot.transform.toPoint(plot.xMax, plot.yMin));
                break;
        }
    }

    // Draw the major and minor ticks.
    protected void drawTicks(Graphics g) {
        // Tick i sits at toPixel(i, TICK_MODE) with pixelsPerUnit taken from majorTicks, and one
        // more tick is always drawn at endPoint. TOP and RIGHT loop through majorTicks inclusive,
        // BOTTOM and LEFT stop one index before it.
        if (drawMajorTicks) {
            switch (side) {
                case TOP: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, majorTicks);
                    // Ticks on TOP and RIGHT extend in the positive coordinate direction from the
                    // axis line, on BOTTOM and LEFT in the negative one.
                    int point = startPoint.y;
                    for (int i = 0; i <= majorTicks; i++)
                        tickRenderer.drawLine(g, toPixel(i, TICK_MODE), point, toPixel(i, TICK_MODE), point + tickLength);
                    tickRenderer.drawLine(g, endPoint.x, point, endPoint.x, point + tickLength);
                    break;
                }
                case BOTTOM: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                    pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, majorTicks);
                    int point = startPoint.y;
                    for (int i = 0; i < majorTicks; i++)
                        tickRenderer.drawLine(g, toPixel(i, TICK_MODE), point, toPixel(i, TICK_MODE), point - tickLength);
                    tickRenderer.drawLine(g, endPoint.x, point, endPoint.x, point - tickLength);
                    break;
                }
                case LEFT: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, majorTicks);
                    int point = startPoint.x;
                    for (int i = 0; i < majorTicks; i++)
                        tickRenderer.drawLine(g, point, toPixel(i, TICK_MODE), point - tickLength, toPixel(i, TICK_MODE));
                    tickRenderer.drawLine(g, point, endPoint.y, point - tickLength, endPoint.y);
                    break;
                }
                case RIGHT: {
                    startPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, majorTicks);
                    int point = startPoint.x;
                    for (int i = 0; i <= majorTicks; i++)
                        tickRenderer.drawLine(g, point, toPixel(i, TICK_MODE), point + tickLength, toPixel(i, TICK_MODE));
                    tickRenderer.drawLine(g, point, endPoint.y, point + tickLength, endPoint.y);
                    break;
                }
            }
        }
        // Minor ticks use minorTicks divisions and MINOR_TICK_MODE, which on scientific log axes
        // places them unevenly within each group of ten.
        if (drawMinorTicks) {
            switch (side) {
                case TOP: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, minorTicks);
                    int point = startPoint.y;
                    for (int i = 0; i < minorTicks; i++)
                        tickRenderer.drawLine(g, toPixel(i, MINOR_TICK_MODE), point,
                                toPixel(i, MINOR_TICK_MODE), point + minorTickLength);
                    tickRenderer.drawLine(g, endPoint.x, point, endPoint.x, point + minorTickLength);
                    break;
                }
                case BOTTOM: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                    pixelsPerUnit = computeScaleFactor(endPoint.x, startPoint.x, minorTicks);
                    int point = startPoint.y;
                    for (int i = 0; i < minorTicks; i++)
                        tickRenderer.drawLine(g, toPixel(i, MINOR_TICK_MODE), point,
                                toPixel(i, MINOR_TICK_MODE), point - minorTickLength);
                    tickRenderer.drawLine(g, endPoint.x, point, endPoint.x, point - minorTickLength);
                    break;
                }
                case LEFT: {
                    startPoint = plot.transform.toPoint(plot.xMin, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMin, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, minorTicks);
                    int point = startPoint.x;
                    for (int i = 0; i < minorTicks; i++)
                        tickRenderer.drawLine(g, point, toPixel(i, MINOR_TICK_MODE),
                                point - minorTickLength, toPixel(i, MINOR_TICK_MODE));
                    tickRenderer.drawLine(g, point, endPoint.y, point - minorTickLength, endPoint.y);
                    break;
                }
                case RIGHT: {
                    startPoint = plot.transform.toPoint(plot.xMax, plot.yMin);
                    endPoint = plot.transform.toPoint(plot.xMax, plot.yMax);
                    pixelsPerUnit = computeScaleFactor(endPoint.y, startPoint.y, minorTicks);
                    int point = startPoint.x;
                    for (int i = 0; i < minorTicks; i++)
                        tickRenderer.drawLine(g, point, toPixel(i, MINOR_TICK_MODE),
                                point + minorTickLength, toPixel(i, MINOR_TICK_MODE));
                    tickRenderer.drawLine(g, point, endPoint.y, point + minorTickLength, endPoint.y);
                    break;
                }
            }
        }
    }


    // This function draws the axis title.
    protected void drawTitle(Graphics g, int labelExtent) {
        // Turns labelExtent into the title's distance from the axis: rotated labels count by
        // extent times the sine of the angle on horizontal axes, by the cosine on vertical ones,
        // plus 4 for angles other than 90; then tickLength and 8 more pixels are added. BOTTOM
        // with angle 30, extent 40 and tick length 5: 40 * 0.5 = 20, plus 4 is 24, then 24 + 5 + 8
        // = 37.
        g.setFont(titleFont);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(titleColor);

        switch (side) {
            case TOP:
            case BOTTOM:
                if (labelAngle != 0) {
                    labelExtent = (int) (labelExtent * Math.sin(labelAngle / 180.0 * Math.PI));
                    if (labelAngle != 90)
                        labelExtent += 4;
                }
                break;
            case LEFT:
            case RIGHT:
                if (labelAngle != 0)
                    if (labelAngle != 90) {
                        labelExtent = (int) (labelExtent * Math.cos(labelAngle / 180.0 * Math.PI));
                        labelExtent += 4;
                    }
                break;
        }
        labelExtent = Math.abs(labelExtent) + tickLength + 4 + 4;
        int xPos, x1, x2, yPos, y1, y2;
        Point from, to;
        switch (side) {
            case TOP: {
                from = plot.transform.toPoint(plot.xMin, plot.yMax);
                yPos = from.y;
                to = plot.transform.toPoint(plot.xMax, plot.yMax);
                x1 = from.x;
                x2 = to.x;
                // Centered on the axis: its midpoint less half the title width.
                xPos = x1 + ((x2 - x1) / 2) - (fm.stringWidth(title) / 2);
                yPos += labelExtent + 3;
                labelRenderer.drawTextLine(g, xPos, yPos, title);
                break;
            }
            case BOTTOM: {
                from = plot.transform.toPoint(plot.xMin, plot.yMin);
                yPos = from.y;
                to = plot.transform.toPoint(plot.xMax, plot.yMin);
                x1 = from.x;
                x2 = to.x;
                xPos = x1 + ((x2 - x1) / 2) - (fm.stringWidth(title) / 2);
                yPos -= labelExtent + fm.getHeight();
                labelRenderer.drawTextLine(g, xPos, yPos, title);
                break;
            }
            case LEFT: {
                from = plot.transform.toPoint(plot.xMin, plot.yMin);
                x1 = from.x;
                to = plot.transform.toPoint(plot.xMin, plot.yMax);
                y1 = from.y;
                y2 = to.y;
                // Outside mode writes the title horizontally, centered on the axis x and 4 pixels
                // past the yMax end; inside mode rotates it 90 degrees at the middle of the axis,
                // labelExtent away from the line.
                if (!labelInside) {
                    xPos = x1 - fm.stringWidth(title) / 2;
                    labelRenderer.drawTextLine(g, xPos, y2 + 4, title);
                } else {
                    yPos = y1 + (y2 - y1) / 2;
                    xPos = x1 - labelExtent;
                    labelRenderer.drawText(g, xPos, yPos, side, 90, fm, title);
                }
                break;
            }
            case RIGHT: {
                from = plot.transform.toPoint(plot.xMax, plot.yMin);
                x1 = from.x;
                to = plot.transform.toPoint(plot.xMax, plot.yMax);
                y1 = from.y;
                y2 = to.y;
                if (!labelInside) {
                    xPos = x1 - (fm.stringWidth(title) / 2);
                    labelRenderer.drawTextLine(g, xPos, y2 + 4, title);
                } else {
                    yPos = y1 + (y2 - y1) / 2;
                    xPos = x1 + labelExtent;
                    labelRenderer.drawText(g, xPos, yPos, side, 90, fm, title);
                }
                break;
            }
        }
    }

    // Default number formatting.
    protected String formatValue(double value) {
        // A custom tickFormat wins; otherwise the locale number format is used, created on first
        // use from the context's locale.
        if (tickFormat != null)
            return tickFormat.format(new Double(value));

        if (numberFormat == null)
            initNumberFormat();
        return numberFormat.format(value);
    }

    public boolean isVisible() {
        // Reports autoRange, the flag setVisible writes.
        return autoRange;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getTickSpacing() {
        // -1 signals that no fixed spacing is set.
        if (tickSpacing == null)
            return -1.0;
        else
            return tickSpacing.doubleValue();
    }

    public boolean isStartFromZero() {
        return startFromZero;
    }

    public DataSeries[] getDataSets() {
        return dataSets;
    }

    public ChartContext getContext() {
        return context;
    }

    public PlotElement getGridRenderer() {
        return gridRenderer;
    }

    public boolean isDrawLabels() {
        // Reports drawGrid, the flag setDrawLabels writes.
        return drawGrid;
    }

    /**
     * This function determines how many pixels are used up draw one axis unit
     * (major division or tick). This depends on the length in pixels
     * between the start and the end coordinate and the number of divisions
     * the axis shall be split into.
     */
    protected float computeScaleFactor(int length, int start, int div) {
        // Float division, so div 0 yields an infinite or NaN factor rather than an exception; (350
        // - 50) / 5 gives 60.0 pixels per division.
        return ((float) length - start) / div;
    }

    protected String formatLabel(double dataValue, int i) {
        // Log axes take the decade format when scientificNotation is on and the linear step format
        // otherwise, both keyed on index i rather than on dataValue.
        if (logarithmic) {
            if (scientificNotation)
                return formatLogLabel(dataValue, i);
            else
                return formatLinearLabel(dataValue, i);
        }
        // Snaps floating-point residue to zero unless the steps themselves are tiny: with min -0.3
        // and a size of 0.1, index 3 gives about 5.6e-17, which is below 2^-25 and prints as zero.
        if (Math.abs(dataValue) < Axis3.EPSILON &&
                tickStep > Math.pow(2.0, -24.0))
            return formatValue(0.0);
        else
            return formatValue(dataValue);
    }

    public int getLabelAngle() {
        return labelAngle;
    }

    public Color getTickLabelColor() {
        return tickLabelColor;
    }

    public Font getTickLabelFont() {
        return tickLabelFont;
    }

    public Format getTickFormat() {
        return tickFormat;
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    public boolean isDrawTickLabels() {
        return drawTickLabels;
    }

    public PlotElement getLabelRenderer() {
        return labelRenderer;
    }

    public boolean isDrawAxisLine() {
        return drawAxisLine;
    }

    protected String formatLinearLabel(double dataValue, int i) {
        double doubleVal;
        // Recomputes the value from the index: normally min + i * stepSize. After computeLogTicks
        // moved min up to a power of ten and set zeroStart, index 0 shows that min and the others
        // count from zero, so min 1 with step 10 gives 1, 10, 20.
        if (zeroStart)
            if (i == 0)
                doubleVal = min;
            else
                doubleVal = 0.0 + i * stepSize;
        else
            doubleVal = min + i * stepSize;

        Format format = getTickFormat();
        if (format != null)
            return format.format(new Double(doubleVal));

        if (numberFormat == null)
            initNumberFormat();
        return numberFormat.format(doubleVal);
    }

    public boolean isLogarithmic() {
        return logarithmic;
    }

    public int getTickLength() {
        return tickLength;
    }

    public boolean isDrawMajorTicks() {
        return drawMajorTicks;
    }

    protected double computeMax(int count) {
        // A maxLimit replaces the data entirely; otherwise this is the largest maxY, or maxX for
        // an X axis, over the first count sets. With count 0 and no limit the result is negative
        // infinity.
        double datasetMax = Double.NEGATIVE_INFINITY;
        if (maxLimit != null)
            datasetMax = maxLimit.doubleValue();
        else if (!isXAxis) {
            for (int i = 0; i < count; ++i)
                datasetMax = Math.max(datasetMax, dataSets[i].maxY());
        } else
            for (int i = 0; i < count; ++i)
                datasetMax = Math.max(datasetMax, dataSets[i].maxX());
        return datasetMax;
    }

    public int getMinorTickLength() {
        return minorTickLength;
    }

    public boolean isDrawMinorTicks() {
        return drawMinorTicks;
    }

    protected double computeMin(int count) {
        // Mirror of computeMax using minY or minX and starting at positive infinity; a minLimit
        // replaces the data.
        double datasetMin = Double.POSITIVE_INFINITY;
        if (minLimit != null)
            datasetMin = minLimit.doubleValue();
        else if (!isXAxis) {
            for (int i = 0; i < count; ++i) {
                double prevValue = datasetMin;
                datasetMin = Math.min(datasetMin, dataSets[i].minY());
                // A set whose minimum is negative infinity is ignored and the running minimum
                // kept.
                if (datasetMin == Double.NEGATIVE_INFINITY) datasetMin = prevValue;
            }
        } else
            for (int i = 0; i < count; ++i) {
                double prevValue = datasetMin;
                datasetMin = Math.min(datasetMin, dataSets[i].minX());
                if (datasetMin == Double.NEGATIVE_INFINITY) datasetMin = prevValue;
            }

        return datasetMin;
    }

    private synchronized double niceStep(double tmpStep, double power) {
        // Rounds a raw step, relative to power, up to 0.1, 0.25, 0.5, 1 or 2 times power. Bounds
        // are inclusive and tested in order, so 0.25 maps to 0.25 * power. With power 10 a raw
        // 0.88 becomes 10 and 1.5 becomes 20; anything above 9 or below 0 falls to power itself.
        if (inRange(tmpStep, 0.0, 0.1))
            tmpStep = 1.0 * (0.1 * power);
        else if (inRange(tmpStep, 0.1, 0.25))
            tmpStep = 1.0 * (0.25 * power);
        else if (inRange(tmpStep, 0.25, 0.5))
            tmpStep = 1.0 * (0.5 * power);
        else if (inRange(tmpStep, 0.5, 1.0))
            tmpStep = 1.0 * (power);
        else if (inRange(tmpStep, 1.0, 9.0))
            tmpStep = 2.0 * (power);
        else
            tmpStep = 1.0 * (power);
        return tmpStep;
    }

    public int getTickCount() {
        return tickCount;
    }

    public int getDivisions() {
        return divisions;
    }

    public int getMajorTicks() {
        return majorTicks;
    }

    public int getMinorTicks() {
        return minorTicks;
    }

    public Background getPlot() {
        return plot;
    }

    public int getSide() {
        return side;
    }

    public PlotElement getTickRenderer() {
        return tickRenderer;
    }

    public Color getTitleColor() {
        return titleColor;
    }

    public Font getTitleFont() {
        return titleFont;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDrawHint() {
        return drawHint;
    }

    protected void initNumberFormat() {
        try {
            // context must be non-null here. When its locale has no number format resource,
            // messages[1] is printed and the default-locale instance is used.
            numberFormat = NumberFormat.getInstance(context.locale);
        } catch (MissingResourceException exc) {
            System.out.println(Axis3.messages[1]);
            numberFormat = NumberFormat.getInstance();
        }
    }

    private synchronized boolean inRange(double x, double min, double max) {
        // Both ends are inclusive.
        return x <= max && x >= min;
    }

    public boolean isLabelInside() {
        return labelInside;
    }

    public boolean isReversed() {
        return isXAxis;
    }

    /**
     * This method computes the min and max values of the axis
     * as well as suitable divisions and their spacing from the data sets.
     */
    protected synchronized boolean computeTicks() {

        // Sentinels, overwritten by computeMax and computeMin below.
        double ymax = -9E35;
        double ymin = 9E35;

        boolean onePoint;
        int n;
        // the following arrays will be used in computing min and max
        double maxY, minY;
        n = countDataSets();
        // No data: min, max and divisions are left unchanged and false is reported.
        if (n == 0) return false;
        ymax = computeMax(n);
        ymin = computeMin(n);
        // onePoint is true only for a single set holding at most one point.
        onePoint = !(n > 1 || dataSets[0].points.size() > 1);
        // startFromZero widens the range to include 0, on linear axes only.
        if (startFromZero && !logarithmic) {
            if (ymin > 0.0) ymin = 0.0;
            if (ymax < 0.0) ymax = 0.0;
        }

        maxY = ymax;
        minY = ymin;

        double diff;
        // A degenerate range with no user limits gets an artificial span: twice |min| when min is
        // non-zero (min 4 gives 8), 2 when everything is zero, or maxY when only min is zero.
        if ((onePoint || maxY == minY)
                && minLimit == null && maxLimit == null) {
            if (minY != 0.0)
                diff = Math.abs(minY * 2.0);
            else if (maxY == 0.0)  // all zero
                diff = 2.0;
            else
                diff = maxY;  // one point x,0
        } else {
            diff = maxY - minY;
        }
        // compute power of ten
        double value = CoordinateMapper.log10(diff);
        double magnitude;
        // Power of ten of the span, taking the floor of its log at one or more and the ceiling
        // below one: a log of about 1.64 for span 44 gives magnitude 10, about -1.36 for span
        // 0.044 gives 0.1.
        if (value < 0.0)
            magnitude = Math.pow(10.0, Math.ceil(value));
        else
            magnitude = Math.pow(10.0, Math.floor(value));

        double tmpStep, nStep;
        // Raw step aiming at about five divisions: 44 / (5 * 10) = 0.88, which niceStep turns into
        // 10. A set tickSpacing replaces the rounded step.
        nStep = diff / (ROUNDING_FACTOR * magnitude);       // ROUNDING_FACTOR = 5.0
        if (tickSpacing == null) {
            nStep = niceStep(nStep, magnitude);
        } else
            nStep = tickSpacing.doubleValue();
        tickStep = nStep;
        // round min value
        tmpStep = Math.floor(minY / nStep) * nStep;
        while ((tmpStep += nStep) <= minY) ;
        tmpStep -= nStep;  // when we get here we go too far (one step) so correct it.
        // min is the largest multiple of the step not above the data minimum: for minimum 3 and
        // step 10 the loop reaches 10, overshoots, and steps back to 0.
        double minYGrid = tmpStep;

        while ((tmpStep += nStep) < maxY) ;
        // max is the first multiple at or above the data maximum: from 0 with step 10 and maximum
        // 47 it passes 10 to 40 and stops at 50.
        double maxYGrid = tmpStep;

        min = minYGrid;
        max = maxYGrid;
        // Rounding absorbs floating error in the quotient; 50 / 10 gives 5 divisions, shared by
        // major ticks and grid lines, with twice as many minor ticks.
        divisions = (int) Math.round((max - min) / tickStep);
        majorTicks = divisions;
        tickCount = divisions;
        minorTicks = 2 * majorTicks;

        return true;
    }

    private void applyScientificForce() {
        scientificNotation = logarithmicForced;
    }

    protected synchronized boolean computeLogTicks() {
        // Forced or previously chosen scientific mode goes straight to decade ticks.
        if (scientificNotation)
            return computeDecadeTicks();
        double maxY, minY;
        int n = countDataSets();
        maxY = computeMax(n);
        minY = computeMin(n);
        // Logarithms need positive data; false here makes refresh fall back to a linear axis.
        if (maxY <= 0.0 || minY <= 0.0) return false;
        // Reuses the linear layout for min, max and divisions; the step sizes below are taken
        // before min is changed.
        computeTicks(); // to get the number of divisions
        try {
            stepSize = (max - min) / divisions;
            minorStepSize = (max - min) / minorTicks;
            // A linear min rounded to 0 or below has no logarithm, so min becomes the power of ten
            // at or below the data minimum: data minimum 3 gives logMin 0 and min 1, with
            // zeroStart set so labels count from zero.
            if (min <= 0.0) {
                logMin = Math.floor(log10(minY));
                min = Math.pow(10.0, logMin);
                zeroStart = true;
            } else {
                logMin = CoordinateMapper.log10(min);
                zeroStart = false;
            }
            logMax = CoordinateMapper.log10(max);
            // Spans of more than two decades switch to decade ticks; min 1 with max 500 gives a
            // log span near 2.7.
            if (logMax - logMin > 2.0) {
                scientificNotation = true;
                return computeDecadeTicks();
            } else {
                createScale();
                if (side == BOTTOM || side == TOP)
                    scale.logX = true;
                else
                    scale.logY = true;
                return true;
            }
        } catch (Exception exc) {
            return false;
        }
    }

    public void refresh() {
        // Linear axes recompute directly. A log axis whose data cannot be logged becomes linear
        // for good, since the flag is cleared before computeTicks runs again.
        if (!logarithmic)
            computeTicks();
        else if (!computeLogTicks()) {
            logarithmic = false; // computeTicks checks this flag
            computeTicks();
        }
    }

//--- Setter Methods ------------------------------------------------------//

    public void setVisible(boolean autoRange) {
        // Ignored while logarithmic mode is forced, which keeps autoRange on.
        if (!logarithmicForced)
            this.autoRange = autoRange;
    }

    public void setMax(double max) {
        // NO_LIMIT only clears the limit and leaves the current max; any other value sets both the
        // limit and max.
        if (max == Double.NEGATIVE_INFINITY)
            maxLimit = null;
        else {
            maxLimit = new Double(max);
            this.max = max;
        }
    }

    public void setMin(double min) {
        // Same contract as setMax for the lower bound.
        if (min == Double.NEGATIVE_INFINITY)
            minLimit = null;
        else {
            this.min = min;
            minLimit = new Double(min);
        }
    }

    public void setTickSpacing(double tickSpacing) {
        // Zero or negative values clear the spacing, so computeTicks goes back to niceStep.
        if (tickSpacing <= 0.0)
            this.tickSpacing = null;
        else
            this.tickSpacing = new Double(tickSpacing);
    }

    public void setStartFromZero(boolean startFromZero) {
        this.startFromZero = startFromZero;
    }

    public void setDataSets(DataSeries[] dataSets) {
        this.dataSets = dataSets;
        // Without a context only the array is stored; otherwise every non-null set on a different
        // context is rebound to this axis's context. A null array with a context throws on its
        // length.
        if (context == null) return;
        int i = 0;
        while (i < dataSets.length) {
            if (dataSets[i] != null && dataSets[i].context != context)
                dataSets[i].setScale(context);
            ++i;
        }
    }

    public void setContext(ChartContext newContext) {
        // null is ignored. The new context goes to the three renderers, the plot and every
        // non-null data set not already on it.
        if (newContext == null) return;
        context = newContext;
        labelRenderer.area = newContext;
        tickRenderer.area = newContext;
        gridRenderer.area = newContext;
        if (plot != null)
            plot.context = newContext;

        if (dataSets == null)
            return;
        int i = 0;
        while (i < dataSets.length) {
            if (dataSets[i] != null && dataSets[i].context != newContext)
                dataSets[i].setScale(newContext);
            ++i;
        }
    }

    public void setGridRenderer(PlotElement gridRenderer) {
        this.gridRenderer = gridRenderer;
        // The renderer is bound to this axis's context, so a null renderer throws here.
        gridRenderer.area = context;
    }

    public void setDrawLabels(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    public void setReversed(boolean isXAxis) {
        this.isXAxis = isXAxis;
    }

    public void setLabelAngle(int labelAngle) {
        this.labelAngle = labelAngle;
    }

    public void setTickLabelColor(Color tickLabelColor) {
        this.tickLabelColor = tickLabelColor;
    }

    public void setTickLabelFont(Font tickLabelFont) {
        this.tickLabelFont = tickLabelFont;
    }

    // 2: French, 1: US, 0: default locale
    public void setLocale(int localeIndex) {
        // Index 2 picks the French, 1 the US and 0 the default number instance; any other index
        // keeps the current format. When the format is replaced, the old fraction-digit bounds
        // carry over, so an earlier setFractionDigits survives a locale change.
        NumberFormat old = numberFormat;
        if (localeIndex == 2)
            numberFormat = NumberFormat.getNumberInstance(Locale.FRANCE);
        if (localeIndex == 1)
            numberFormat = NumberFormat.getNumberInstance(Locale.US);
        if (localeIndex == 0)
            numberFormat = NumberFormat.getNumberInstance();
        if (old != null && numberFormat != old) {
            numberFormat.setMinimumFractionDigits(old.getMinimumFractionDigits());
            numberFormat.setMaximumFractionDigits(old.getMaximumFractionDigits());
        }
    }

    public void setTickFormat(Format format) {
        this.tickFormat = format;
    }

    public void setFractionDigits(int n) {
        this.fractionDigits = n;
        // -1 resets the number format to 0 to 3 digits; any other n fixes both bounds to n, also
        // on tickFormat when that is a NumberFormat. Another kind of tickFormat is left as it is,
        // since the failed cast is caught.
        if (numberFormat == null)
            initNumberFormat();
        if (n != -1) {
            numberFormat.setMinimumFractionDigits(n);
            numberFormat.setMaximumFractionDigits(n);
            if (tickFormat != null) {
                try {
                    ((NumberFormat) tickFormat).setMinimumFractionDigits(n);
                    ((NumberFormat) tickFormat).setMaximumFractionDigits(n);
                } catch (Exception exc) {
                }
            }
        } else {
            numberFormat.setMinimumFractionDigits(0); // the digits of NumberFormat.getInstance(), in this format's locale
            numberFormat.setMaximumFractionDigits(3);
        }
    }

    public void setDrawTickLabels(boolean drawTickLabels) {
        this.drawTickLabels = drawTickLabels;
    }

    public void setLabelRenderer(PlotElement labelRenderer) {
        this.labelRenderer = labelRenderer;
        labelRenderer.area = context;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setLogarithmicWith(boolean logarithmic, PlotBase plot) {
        this.logarithmic = logarithmic;
    }

    public void setLogarithmic(boolean logarithmic) {
        this.logarithmic = logarithmic;
    }

    public void setLogarithmicForced(boolean forced) {
        // Forcing turns on logarithmic and autoRange; unforcing leaves both as they are. paint
        // copies this flag into scientificNotation each time.
        if (forced) {
            logarithmic = true;
            autoRange = true;
        }
        logarithmicForced = forced;
    }

    public boolean isLogarithmicForced() {
        return logarithmicForced;
    }

    public void setTickLength(int tickLength) {
        this.tickLength = tickLength;
    }

    public void setDrawMajorTicks(boolean drawMajorTicks) {
        this.drawMajorTicks = drawMajorTicks;
    }

    public void setMinorTickLength(int minorTickLength) {
        this.minorTickLength = minorTickLength;
    }

    public void setDrawMinorTicks(boolean drawMinorTicks) {
        this.drawMinorTicks = drawMinorTicks;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public void setDivisions(int d) {
        this.divisions = d;
    }

    public void setMajorTicks(int majorTicks) {
        this.majorTicks = majorTicks;
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
    }

    public void setPlot(Background p) {
        this.plot = p;
        // Takes the plot's context only when the axis has none yet.
        if (context == null && p != null)
            context = p.context;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setTickRenderer(PlotElement tickRenderer) {
        this.tickRenderer = tickRenderer;
        // Binds the renderer to this axis's current context.
        tickRenderer.area = context;
    }

    public void setTitleColor(Color titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    public void setLabelInside(boolean labelInside) {
        this.labelInside = labelInside;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDrawHint(boolean drawHint) {
        this.drawHint = drawHint;
    }

    public String toString() {
        // Joins entries of messages with the X-axis flag, tick step, range and the division
        // counts.
        return getClass().getName() + messages[6] + isXAxis + messages[4] +
                tickStep + messages[8] + min +
                messages[3] + max +
                messages[7] + majorTicks +
                messages[9] + minorTicks +
                messages[2] + divisions + messages[5];
    }

    // Converts a tick division (e.g. 4 for 0, 1, 2, 3, 4 [5 tick divisions])
    // into a coordinate in pixels
    protected int toPixel(int tickDivision, int mode) {
        // Scientific log axes use decade positions, other log axes map values through scale, and
        // linear axes offset from startPoint by pixelsPerUnit times the index, truncated: with
        // startPoint.x 50 and 60 pixels per unit, division 3 lands at 230. The calling draw method
        // must have set startPoint and pixelsPerUnit.
        if (scientificNotation)
            return toPixelScientific(tickDivision, mode);
        if (logarithmic)
            return toPixelLinear(tickDivision, mode);
        if (side == BOTTOM || side == TOP)
            return startPoint.x + ((int) (pixelsPerUnit * tickDivision));
        else
            return startPoint.y + ((int) (pixelsPerUnit * tickDivision));
    }

    protected int toPixelLinear(int tickDivision, int mode) {
        // The value is written as both start and end of the cached point before mapping. Minor
        // ticks step by minorStepSize, others by stepSize; with zeroStart index 0 is min and other
        // indices count from zero, matching formatLinearLabel.
        if (cachedPoint == null)
            cachedPoint = new DataPoint(0.0, 0.0, context);
        if (mode == MINOR_TICK_MODE) {
            if (!zeroStart) {
                cachedPoint.setEndValue(min + tickDivision * minorStepSize);
                cachedPoint.setStartValue(min + tickDivision * minorStepSize);
            } else if (tickDivision == 0) {
                cachedPoint.setEndValue(min);
                cachedPoint.setStartValue(min);
            } else {
                cachedPoint.setEndValue(0.0 + tickDivision * minorStepSize);
                cachedPoint.setStartValue(0.0 + tickDivision * minorStepSize);
            }
        } else {
            if (!zeroStart) {
                cachedPoint.setEndValue(min + tickDivision * stepSize);
                cachedPoint.setStartValue(min + tickDivision * stepSize);
            } else if (tickDivision == 0) {
                cachedPoint.setEndValue(min);
                cachedPoint.setStartValue(min);
            } else {
                cachedPoint.setEndValue(0.0 + tickDivision * stepSize);
                cachedPoint.setStartValue(0.0 + tickDivision * stepSize);
            }
        }

        // Built on demand when computeLogTicks or computeScale left no scale in this paint.
        if (scale == null)
            createScale();
        Point p = scale.toPoint(cachedPoint.startValue, cachedPoint.endValue);
        // Only the coordinate along the axis is returned.
        if (side == BOTTOM || side == TOP)
            return p.x;
        else
            return p.y;
    }


    /**
     * Adds an additional axis label to this axis.
     */
    public void addOverlay(ValueLabel overlay) {
        // The list is created on first add; labels keep insertion order and are drawn by
        // paintOverlays.
        if (overlays == null)
            overlays = new Vector();
        overlays.addElement(overlay);
    }

    public Vector getOverlays() {
        return overlays;
    }

    /**
     * Paints all additional labels to this axis.
     * This also computes a scale to map values to points
     * on the axis in order to position the labels correctly.
     */
    public void paintOverlays(Graphics g) {
        if (overlays == null)
            return;

        // A scale left from this paint is reused; otherwise a new one is made, flagged logarithmic
        // in this axis's direction for log axes.
        if (scale == null) {
            createScale();
            if (logarithmic)
                if (side == BOTTOM || side == TOP)
                    scale.logX = true;
                else
                    scale.logY = true;
        }

        for (int i = 0; i < overlays.size(); ++i)
            ((ValueLabel) overlays.elementAt(i)).draw(this, g);

        // Cleared so later calls map against a fresh range.
        scale = null;
    }

    private void createScale() {
        // Maps min..max along this axis's direction, and a fixed 0..1 on the other, onto the pixel
        // corners at (xMin, yMin) and (xMax, yMax). plot and its transform must be set.
        Point origin = plot.transform.toPoint(plot.xMin, plot.yMin);
        Point corner = plot.transform.toPoint(plot.xMax, plot.yMax);
        if (side == BOTTOM || side == TOP)
            scale = new CoordinateMapper(min, 0.0, max, 1.0, origin, corner);
        else
            scale = new CoordinateMapper(0.0, min, 1.0, max, origin, corner);
    }

    private void enableAltGrid(Graphics g) {
        // The renderer and count are saved even when the light grid is off, so restoreGrid can
        // always put them back.
        savedGridRenderer = gridRenderer;
        savedTickCount = tickCount;
        if (altGridEnabled) {
            altGridActive = true;
            if (altGridRenderer == null) {
                altGridRenderer = new PlotElement(context);
                altGridRenderer.setLineColor(Color.lightGray);
            }
            setGridRenderer(altGridRenderer);
            // Grid lines at every minor position: with altGridActive, toPixelScientific maps
            // GRID_MODE indices to minor positions.
            tickCount = minorTicks;
        } else
            altGridActive = false;
    }

    private void restoreGrid(Graphics g) {
        // Restores the saved renderer and count, then, when alt grid, alt labels and grid drawing
        // are all on, draws the normal grid over the light one at major positions.
        setGridRenderer(savedGridRenderer);
        tickCount = savedTickCount;
        if (altGridEnabled && altLabelsEnabled && drawGrid) {
            altGridActive = false;
            setGridRenderer(savedGridRenderer);
            tickCount = savedTickCount;
            if (!context.depthEnabled)
                drawGridLines(g);
            else
                drawBackground(g);
        }
        // Cleared so the next paint starts again from logarithmicForced.
        scientificNotation = false;
    }

    // Rounds min and max to whole decade exponents.
    protected void roundRange() {
        // Treats min and max as exponents: 1.3 and 3.2 become 1 and 4, giving 3 decades.
        min = Math.floor(min);
        max = Math.ceil(max);

        decades = (int) (max - min);
    }

    protected String formatLogLabel(double dataValue, int i) {
        // Label i is ten to the power logMin + i * logFactor, so with logMin -1 and logFactor 2
        // index 2 shows 10^3, formatted by formatValue.
        return formatValue(Math.pow(10.0, logMin + (double) i * logFactor));
    }

    static double log10(double value) {
        return Math.log10(value);
    }

    protected synchronized boolean computeDecadeTicks() {
        // logFactor restarts at 1 for each layout and grows only when decades are merged below.
        logFactor = 1;
        double maxY, minY;
        int n = countDataSets();
        if (n == 0) return false;
        maxY = computeMax(n);
        minY = computeMin(n);
        if (maxY <= 0.0 || minY <= 0.0) return false;

        try {
            // Widens the data range outward to whole decades: data 0.5 to 2000 gives exponents -1
            // and 4, so min 0.1, max 10000, 5 decades and 50 minor ticks.
            logMin = Math.floor(log10(minY));
            logMax = Math.ceil(log10(maxY));
            // Asignar valores a xmin and xmax
            min = Math.pow(10.0, logMin);
            max = Math.pow(10.0, logMax);

            decades = (int) (logMax - logMin);
            minorTicks = 10 * decades;
            divisions = decades;
            tickCount = decades;
            majorTicks = decades;

            // Too many decades: reduce the divisions by a small prime factor.
            if (divisions > maxDivisions) {
                boolean cond = true;
                // Divides by the first of 2, 3, 5, 7 or 11 that fits, repeating while still over
                // the limit, and multiplies logFactor by the same factor; only the label divisions
                // shrink. With the default 22, 30 decades become 15 labels two decades apart,
                // while 23 has no such factor and stays.
                while (cond && divisions > maxDivisions) {
                    if (divisions % 2 == 0) {
                        divisions /= 2;
                        logFactor *= 2;
                        continue;
                    }
                    if (divisions % 3 == 0) {
                        divisions /= 3;
                        logFactor *= 3;
                        continue;
                    }
                    if (divisions % 5 == 0) {
                        divisions /= 5;
                        logFactor *= 5;
                        continue;
                    }
                    if (divisions % 7 == 0) {
                        divisions /= 7;
                        logFactor *= 7;
                        continue;
                    }
                    if (divisions % 11 == 0) {
                        divisions /= 11;
                        logFactor *= 11;
                        continue;
                    }
                    cond = false;
                }
            }
            return true;

        } catch (Exception exc) {
        }
        // Reached only when the layout above threw an exception.
        return false;
    }


    protected int toPixelScientific(int i, int mode) {
        int side = getSide();

        // return scientific positions
        int sPix;
        // Minor ticks, and grid lines while the light grid is active, go to uneven positions: the
        // start of the group of ten containing i plus the table offset for i % 10, both scaled by
        // pixelsPerUnit. With pixelsPerUnit 8, index 13 gives 10 * 8 + 8 * 6.02 = 128 after
        // truncation.
        if (mode == MINOR_TICK_MODE || (altGridActive && mode == GRID_MODE)) {
            sPix = (int) ((i - i % 10) * pixelsPerUnit +
                    pixelsPerUnit * LOG_DIGIT_POSITIONS[i % 10]);
            // For the last minor index the fixed value -10 is returned instead of a position when
            // the plot outline is drawn.
            if (i == minorTicks - 1 && plot.fill.outlined)
                return -10;
        } else {
            // Major ticks and labels are spaced evenly.
            sPix = (int) (pixelsPerUnit * i);
        }
        if (side == BOTTOM || side == TOP)
            return startPoint.x + sPix;
        else
            return startPoint.y + sPix;
    }

    public void setMaxDivisions(int max) {
        // Read by computeDecadeTicks on the next layout.
        maxDivisions = max;
    }

    public int getMaxDivisions() {
        return maxDivisions;
    }

    public void setAltLabelsEnabled(boolean enabled) {
        altLabelsEnabled = enabled;
    }

    public boolean isAltLabelsEnabled() {
        return altLabelsEnabled;
    }

    public void setAltGridEnabled(boolean enabled) {
        altGridEnabled = enabled;
    }

    public boolean isAltGridEnabled() {
        return altGridEnabled;
    }

    public void setAltGridRenderer(PlotElement alternateRenderer) {
        // Binds the renderer to the current context; once set, enableAltGrid uses it instead of
        // creating a light-gray one.
        alternateRenderer.area = context;
        altGridRenderer = alternateRenderer;
    }

    public PlotElement getAltGridRenderer() {
        return altGridRenderer;
    }

    /**
     * Texts printed by computeScale and initNumberFormat and joined into toString; filled once by
     * the static block below.
     */
    private static String[] messages;

    static {
        // Ten slots; each is built from its source characters combined by XOR with xorKey of the
        // character's position, then interned.
        messages = new String[10];

        // Decodes the obfuscated message strings.
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[0] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[1] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[2] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[3] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[4] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[5] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[6] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[7] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[8] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, n = chars.length; i < n; ++i) // XOR
                chars[i] = (char) (chars[i] ^ xorKey(i));
            messages[9] = new String(chars).intern();
        }
    }

    // Key value for the character at the given position of an encoded message.
    private static int xorKey(int i) {
        // The key repeats with period five over character positions, so positions 0, 5 and 10
        // share one value.
        switch (i % 5) {
            case 0:
                return 35;
            case 1:
                return 83;
            case 2:
                return 21;
            case 3:
                return 80;
            default:
                return 39;
        }
    }
}
