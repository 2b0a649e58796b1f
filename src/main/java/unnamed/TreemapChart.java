/*
 * Lays out each data series as a rectangular group and each of its points as a cell inside that
 * group, with areas proportional to endValue sums, then paints the cells, group outlines and
 * labels. render runs the steps in order: countGroups, computeWeights to build the groups vector
 * and normalized weights, sortGroup for each group, layoutTreemap to assign rectangles, then
 * paintGroups. groups holds one Vector per series whose element 0 is the group header box and
 * whose later elements are cell boxes, and the layout and paint methods all read it. Cells can
 * also be colored by value, blending lowColor, highColor and the series fill around a threshold.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class TreemapChart extends SeriesRenderer {

    int groupCount;
    /**
     * Rebuilt on every render. Element 0 of each inner Vector is the header, and later elements
     * are cells in sorted order.
     */
    Vector groups;
    /**
     * Holds one endValue sum per group in PlotBase.maxSeries slots, so the count of leading
     * non-null series must not exceed it.
     */
    double[] groupWeights = new double[PlotBase.maxSeries];
    double totalWeight;
    Color highColor = Color.black;
    /**
     * NEGATIVE_INFINITY marks an unset threshold; paintGroups then fills it in from a group's
     * minX.
     */
    double threshold = Double.NEGATIVE_INFINITY;
    Color lowColor = null;
    boolean colorByValue = false;
    protected static final double UNIT_WEIGHT = 1.0;
    protected static final double HALF_RATIO = 0.5;
    public static final int LABEL_END_VALUE = 0;
    public static final int LABEL_START_VALUE = 1;
    public static final int LABEL_AUTO = 2;
    int labelMode = LABEL_AUTO;

    public TreemapChart() {
    }

    public TreemapChart(DataSeries[] dataSeries, Background background, ChartContext context) {
        super.series = dataSeries;
        super.background = background;
        super.model = context;
    }

    /**
     * Counts leading non-null series; slots after the first null are ignored.
     */
    protected int countGroups() {
        int n;

        for (n = 0; n < series.length; n++) {
            if (series[n] == null) {
                break;
            }
        }
        return n;
    }

    // Splits the rectangle between the group headers a..b in proportion to their weights.
    protected void layoutRange(int x, int y, int w, int h, double W, boolean horizontal, int a, int b) {
        // W is the summed value of headers a..b, which is 1 at the top level because header values
        // are fractions of the whole. Each call either fills one header's rectangle or splits the
        // range in two and recurses, flipping direction at each level. When horizontal is true,
        // the cut falls along x.
        boolean hor = horizontal;
        int split = a;
        int next = a;
        double w1 = 0;

        if (split == b) {
            HitBox hb = getGroupHeader(split);
            hb.left = x;
            hb.top = y;
            hb.width = w;
            hb.height = h;
            return;
        }

        // With exactly two items, the cut follows the rectangle's longer side; a square keeps the
        // direction it was passed.
        if (b - a == 1) {
            if ((double) w / h > 1) {
                hor = true;
            }
            if ((double) h / w > 1) {
                hor = false;
            }
        }

        // Takes items from a until the first part exceeds half of W or only b is left, so both
        // parts get at least one item. For weights 0.5, 0.3 and 0.2, the sum after 0.5 is not
        // above one half, so 0.3 joins; at 0.8 the loop stops, giving parts {0,1} and {2}.
        do {
            ++split;
            w1 += getGroupHeader(next++).value;
        } while (((split != b) && (w1 / W) <= HALF_RATIO));

        // The cut lies in proportion to the first part's share, so w 100 and a share of 0.8 give
        // x1 = x + 80. The second part gets the remainder, so truncation loses no pixels.
        int x1 = x + (int) (w * (w1 / W));
        int y1 = y + (int) (h * (w1 / W));

        if (hor) {
            layoutRange(x, y, x1 - x, h, w1, false, a, split - 1);
            layoutRange(x1, y, w - (x1 - x), h, W - w1, false, split, b);
        } else {
            layoutRange(x, y, w, y1 - y, w1, true, a, split - 1);
            layoutRange(x, y1, w, h - (y1 - y), W - w1, true, split, b);
        }
    }

    // Splits the rectangle between the cells a..b of one group in proportion to their weights.
    protected void layoutRangeInGroup(int x, int y, int w, int h, double W, boolean horizontal, int a, int b, int group) {
        // Uses the same splitting as layoutRange on the cell boxes of one group. a and b index
        // that group's Vector, where 0 is the header, so callers start at 1. The group needs at
        // least one cell, or the loop reads past the end.
        boolean hor = horizontal;
        int split = a;
        int next = a;
        double w1 = 0;

        if (split == b) {
            HitBox hb = (HitBox) ((Vector) groups.elementAt(group)).elementAt(split);
            hb.left = x;
            hb.top = y;
            hb.width = w;
            hb.height = h;
            return;
        }

        if (b - a == 1) {
            if ((double) w / h > 1) {
                hor = true;
            }
            if ((double) h / w > 1) {
                hor = false;
            }
        }

        do {
            ++split;
            w1 += ((HitBox) ((Vector) groups.elementAt(group)).elementAt(next++)).value;
        } while (((split != b) && (w1 / W) <= HALF_RATIO));

        int x1 = x + (int) (w * (w1 / W));
        int y1 = y + (int) (h * (w1 / W));

        if (hor) {
            layoutRangeInGroup(x, y, x1 - x, h, w1, false, a, split - 1, group);
            layoutRangeInGroup(x1, y, w - (x1 - x), h, W - w1, false, split, b, group);
        } else {
            layoutRangeInGroup(x, y, w, y1 - y, w1, true, a, split - 1, group);
            layoutRangeInGroup(x, y1, w, h - (y1 - y), W - w1, true, split, b, group);
        }
    }

    // Sorts the boxes by descending value.
    private void quickSort(HitBox a[], int lo, int hi) {
        // Order comes from HitBox.isValueGreater: boxes it ranks greater move toward the front. A
        // two-element range is settled by one comparison, and empty or single-element ranges
        // return unchanged.
        int i = lo;
        int j = hi;

        if ((i) == j - 1) {
            if (HitBox.isValueGreater(a[j], a[i])) {
                swap(a, i, j);
            }
            return;
        }
        if (hi > lo) {
            // The middle element is the pivot, and both scans stop at the range ends.
            HitBox x = a[(lo + hi) / 2];

            while (i <= j) {
                while ((i < hi) && HitBox.isValueGreater(a[i], x)) {
                    i++;
                }
                while ((j > lo) && HitBox.isValueGreater(x, a[j])) {
                    j--;
                }
                if (i <= j) {
                    swap(a, i, j);
                    i++;
                    j--;
                }
            }
            if (lo < j) {
                quickSort(a, lo, i - 1);
            }
            quickSort(a, j + 1, hi);
        }
    }

    private void sortGroup(Vector group) {
        // Elements from index 1 onward are copied out, sorted and written back, leaving the header
        // at index 0.
        HitBox a[] = new HitBox[group.size() - 1];
        for (int i = 0; i < a.length; i++) {
            a[i] = (HitBox) group.elementAt(i + 1);
        }
        quickSort(a, 0, a.length - 1);
        for (int i = 0; i < a.length; i++) {
            group.setElementAt(a[i], i + 1);
        }

    }

    private void swap(HitBox a[], int i, int j) {
        if (i == j) {
            return;
        }
        HitBox tmp = a[i];
        a[i] = a[j];
        a[j] = tmp;
    }

    /**
     * Blends linearly from rgb1 at minV to rgb2 at maxV: from black to white over 0..10, a value
     * of 5 gives p 0.5 and mid grey. An empty range gives p 1, so the result is rgb2. Values
     * outside the range push p outside 0..1, and the float Color constructor rejects components
     * outside 0..1.
     */
    protected Color blendColor(Color rgb1, Color rgb2, double minV, double maxV, double value) {
        float r1 = (float) rgb1.getRed() / 255;
        float g1 = (float) rgb1.getGreen() / 255;
        float b1 = (float) rgb1.getBlue() / 255;
        float r2 = (float) rgb2.getRed() / 255;
        float g2 = (float) rgb2.getGreen() / 255;
        float b2 = (float) rgb2.getBlue() / 255;
        float p = maxV == minV ? 1 : (float) ((value - minV) / (maxV - minV));
        return new Color((r2 - r1) * p + r1, (g2 - g1) * p + g1, (b2 - b1) * p + b1);
    }

    protected void paintGroupBorder(Graphics g, int n, boolean alternate) {
        // The outline uses the style returned by the series' getAxis and is skipped unless that
        // style is outlined.
        PlotElement style = series[n].getAxis();

        if (!style.outlined) {
            return;
        }
        HitBox hb = getGroupHeader(n);
        // The fifth point repeats the first so the polyline closes the group rectangle.
        Point[] outline = new Point[5];
        outline[0] = new Point(hb.left, hb.top);
        outline[1] = new Point(hb.left, hb.top + hb.height);
        outline[2] = new Point(hb.left + hb.width, hb.top + hb.height);
        outline[3] = new Point(hb.left + hb.width, hb.top);
        outline[4] = outline[0];
        style.drawPolyline(g, outline);
    }

    protected void paintCell(Graphics g, int n, int k, boolean alternate, double minC, double maxC) {
        PlotElement style;
        // In alternate mode the fill uses the point's own style instead of the series style.
        if (alternate) {
            style = series[n].getPoint(k).style;
        } else {
            style = series[n].style;
        }
        // Cells are looked up by point index because sorting moved them; layoutGroup gives every
        // point a cell.
        HitBox hb = findCell(n, k);
        Point pt1 = new Point(hb.left, hb.top);
        Point pt2 = new Point(hb.left + hb.width, hb.top + hb.height);
        // Values at or above threshold blend from highColor at threshold to the style's fill at
        // maxC. Values below blend from lowColor at minC to highColor at threshold. The fill is
        // swapped only for this box and then restored.
        if (colorByValue) {
            double v = series[n].getPoint(k).startValue;
            Color fill = style.fillColor;
            if (v >= threshold) {
                style.fillColor = blendColor(highColor, fill, threshold, maxC, v);
            } else {
                style.fillColor = blendColor(lowColor, highColor, minC, threshold, v);
            }
            style.fillBox(g, pt1, pt2);
            style.fillColor = fill;
        } else {
            style.fillBox(g, pt1, pt2);
        }
        // Each cell registers its point and its series over the same rectangle, the point first in
        // alternate mode and the series first otherwise, and then the chart itself.
        if (visible && model.refreshEnabled) {
            if (alternate) {
                model.refresher.addRegion(series[n].getPoint(k), pt1, pt2);
                model.refresher.addRegion(series[n], pt1, pt2);
            } else {
                model.refresher.addRegion(series[n], pt1, pt2);
                model.refresher.addRegion(series[n].getPoint(k), pt1, pt2);
            }
            model.refresher.addRegion(this, pt1, pt2);
        }
    }

    protected void paintGroups(Graphics g, boolean alternate) {

        double maxC = Double.NEGATIVE_INFINITY;
        double minC = Double.NEGATIVE_INFINITY;

        // Normal mode turns on a black outline for any series that is not outlined, and this
        // change stays on the series style after the paint.
        if (!alternate) {
            for (int n = 0; n < groupCount; n++) {
                if (!series[n].style.outlined) {
                    series[n].style.outlined = true;
                    series[n].style.lineColor = Color.black;
                }
            }
        }
        for (int n = 0; n < groupCount; n++) {

            // The color range is the series' minX..maxX, taken for each group.
            if (colorByValue) {
                maxC = series[n].maxX();
                minC = series[n].minX();

                // An unset lowColor falls back to the series text color. lowColor and threshold
                // are written to the fields, so values set here carry over to later groups and
                // later paints.
                if (lowColor == null) {
                    lowColor = series[n].style.getTextColor();
                    if (lowColor == null) {
                        threshold = minC;
                    }
                }
            }
            // With no threshold, every value from minC up blends from lowColor to the fill,
            // because highColor is set equal to lowColor.
            if (colorByValue && threshold == Double.NEGATIVE_INFINITY) {
                threshold = minC;
                highColor = lowColor;
            }
            for (int k = 0; k < series[n].points.size(); k++) {
                paintCell(g, n, k, alternate, minC, maxC);
            }
            paintGroupBorder(g, n, alternate);
        }
        // Labels come after all cells and borders so no later fill covers them.
        if (grouping) {
            for (int n = 0; n < groupCount; n++) {
                for (int k = 0; k < series[n].points.size(); k++) {
                    paintLabel(g, n, k);
                }
            }
        }
    }

    protected void paintLabel(Graphics g, int n, int k) {
        DataPoint pt = series[n].getPoint(k);
        String s = pt.getLabel();
        HitBox hb = findCell(n, k);

        if (grouping) // The label text depends on the label mode.
        {
            // LABEL_AUTO keeps the point's own label and falls back to the formatted endValue,
            // while the other two modes always format a value. Text that is still null means no
            // label.
            if (labelMode == LABEL_AUTO) {
                if (s == null) {
                    s = formatValue(pt.endValue);
                }
            } else if (labelMode == LABEL_END_VALUE) {
                s = formatValue(pt.endValue);
            } else if (labelMode == LABEL_START_VALUE) {
                s = formatValue(pt.startValue);
            }
            if (s == null) {
                return;
            }
        }
        g.setFont(series[n].font);
        g.setColor(series[n].color);
        FontMetrics fm = g.getFontMetrics();
        // Text starts half its width left of the cell center, and its y is the center less half
        // the max ascent.
        Point pt1 = new Point(hb.left + hb.width / 2, hb.top + hb.height / 2);
        series[n].getAxis().drawTextLine(g, pt1.x - fm.stringWidth(s) / 2, pt1.y - fm.getMaxAscent() / 2, s);
    }

    protected void render(Graphics g, boolean alternate) {

        // computeWeights fills the fresh groups Vector, sorting comes before layout so cells are
        // placed in sorted order, and painting reads the rectangles that layout wrote.
        groupCount = countGroups();
        groups = new Vector(groupCount);
        computeWeights();
        for (int n = 0; n < groupCount; n++) {
            sortGroup((Vector) groups.elementAt(n));
        }
        layoutTreemap();
        paintGroups(g, alternate);
    }

    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        render(g, false);
    }

    /**
     * Works like paint, except that cells use each point's own style.
     */
    public void paintAlternate(Graphics g) {
        if (g == null) {
            return;
        }
        render(g, true);
    }

    public Color getHighColor() {
        return highColor;
    }

    public double getThreshold() {
        return threshold;
    }

    protected HitBox getGroupHeader(int group) {
        return (HitBox) (((Vector) groups.elementAt(group)).elementAt(0));
    }

    /**
     * Searches the cells linearly for the one whose yValue equals k and returns null when none
     * matches.
     */
    protected HitBox findCell(int n, int k) {
        HitBox container = null;
        boolean found = false;
        Vector group = (Vector) groups.elementAt(n);
        int i = 1;
        while ((i < group.size()) && !found) {
            container = (HitBox) group.elementAt(i);
            if (container.yValue == k) {
                found = true;
            }
            i++;
        }
        if (!found) {
            container = null;
        }
        return container;
    }

    public Color getLowColor() {
        return lowColor;
    }

    public boolean isColorByValue() {
        return colorByValue;
    }

    public int getLabelMode() {
        return labelMode;
    }

    /**
     * Headers can be normalized only after every group's sum is in totalWeight, hence the separate
     * passes. Group sums of 30 and 10 give header values 0.75 and 0.25.
     */
    protected void computeWeights() {
        int n;

        totalWeight = 0;
        for (n = 0; n < groupCount; n++) {
            groups.addElement(new Vector(series[n].getPoints().size() + 1));
        }
        for (n = 0; n < groupCount; n++) {
            layoutGroup(n);
        }
        for (n = 0; n < groupCount; n++) {
            getGroupHeader(n).value = groupWeights[n] / totalWeight;
        }
    }

    /**
     * Adds the header with a placeholder weight that computeWeights replaces, then one cell per
     * point holding its share of the group sum: endValues 2, 3 and 5 give 0.2, 0.3 and 0.5.
     */
    protected void layoutGroup(int n) {
        int length = series[n].getPoints().size();
        double total = 0.0;
        Vector group = (Vector) groups.elementAt(n);

        for (int k = 0; k < length; k++) {
            total += series[n].getPoint(k).endValue;
        }
        groupWeights[n] = total;
        totalWeight += total;

        group.addElement(new HitBox(n, -1, UNIT_WEIGHT, true));

        for (int k = 0; k < length; k++) {
            double value = series[n].getPoint(k).endValue / total;
            HitBox hb = new HitBox(n, k, value, false);
            group.addElement(hb);
        }
    }

    protected void layoutTreemap() {
        // Background bounds are fractions of the model size. Headers 0..n-1 split that rectangle
        // with total weight 1, starting with horizontal false so the first cut divides the height
        // unless there are exactly two groups.
        layoutRange((int) (background.xMin * model.width), (int) (background.yMin * model.height), (int) ((background.xMax - background.xMin) * model.width), (int) ((background.yMax - background.yMin) * model.height), UNIT_WEIGHT, false, 0, groups.size() - 1);
        // Each group's rectangle is then split among its cells, indices 1 through the last, whose
        // values sum to 1 within the group.
        for (int i = 0; i < groupCount; i++) {
            HitBox hb = getGroupHeader(i);
            layoutRangeInGroup(hb.left, hb.top, hb.width, hb.height, UNIT_WEIGHT, false, 1, ((Vector) groups.elementAt(i)).size() - 1, i);
        }
    }

    public void setHighColor(Color highColor) {
        this.highColor = highColor;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setLowColor(Color lowColor) {
        this.lowColor = lowColor;
    }

    public void setColorByValue(boolean colorByValue) {
        this.colorByValue = colorByValue;
    }

    public void setLabelMode(int labelMode) {
        this.labelMode = labelMode;
    }
}
