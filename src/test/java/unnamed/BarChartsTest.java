/*
 * Checks how several chart classes draw two series as bars by painting each chart into an
 * off-screen image and sampling pixels at points computed from that chart's own axis ranges. The
 * helper at places a data coordinate with a fixed plot-area layout, so every pixel assertion holds
 * only while the charts use that layout. Each test calls at after draw, so the ranges it reads are
 * the ones the paint scaled. The tests cover clustered, stacked, sideways, date, floating, mixed
 * bar-and-line and 3-D bars, as well as legend colours, recorded bar regions and how removing a
 * series shifts the others.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The bar charts drawn headless from two series: bars where the data puts them, legends, regions. */
public class BarChartsTest {
    /**
     * Image size in pixels; draw sizes the chart to the same W and H, so the fractions used in at
     * and legendColours land on the pixels the chart painted.
     */
    static final int W = 400, H = 300;
    /**
     * Milliseconds in a day; DATES fall on days 100, 101 and 102 after the epoch, and an offset
     * such as 0.2 * DAY moves a sample a fifth of a slot away from a date.
     */
    static final long DAY = 86400000L;
    /**
     * The values of the two series; stacked, their tops are 4, 3 and 5.
     */
    static final double[] A = {1, 2, 3}, B = {3, 1, 2};
    static final Date[] DATES = {new Date(100 * DAY), new Date(101 * DAY), new Date(102 * DAY)};

    /**
     * setVisible and setSize come before paint so the chart lays out at W by H, the size the pixel
     * helpers assume.
     */
    static BufferedImage draw(PlotBase chart) {
        chart.setVisible(true);
        chart.setSize(W, H);
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        chart.paint(image.getGraphics());
        return image;
    }

    /** The image pixel of x on the X axis and v on the value axis; horizontal charts run x upwards. */
    static Point at(PlotBase c, double x, double v, boolean horizontal) {
        // The fraction along the X range: the range minimum gives 0 and the maximum gives 1.
        double fx = (x - c.getXRange().getMin()) / (c.getXRange().getMax() - c.getXRange().getMin());
        double fv = scaled(c.getYRange(), v);
        // Horizontal charts run the X axis up the image and the values across it, so the two
        // fractions trade places before the layout is applied.
        if (horizontal) {
            double t = fx;
            fx = fv;
            fv = t;
        }
        // The plot area starts at 0.12 W and is 0.78 W wide, with its bottom at 0.8 H and a height
        // of 0.6 H; y is subtracted because image rows grow downward. Example: fx = fv = 0.5 gives
        // (204, 150).
        return new Point((int) Math.round(W * (0.12 + 0.78 * fx)), (int) Math.round(H * (0.8 - 0.6 * fv)));
    }

    /**
     * On a log axis this is the fraction of decades: with a range of 1 to 1000, v = 10 gives 1/3.
     * On a linear axis with a range of 0 to 4, v = 1 gives 0.25.
     */
    static double scaled(Axis2 a, double v) {
        if (a.isLogarithmic())
            return Math.log10(v / a.getMin()) / Math.log10(a.getMax() / a.getMin());
        return (v - a.getMin()) / (a.getMax() - a.getMin());
    }

    static Color pixel(BufferedImage image, Point p) {
        return new Color(image.getRGB(p.x, p.y));
    }

    /**
     * The colour set for the whole series, as opposed to the per-point colours that compact mode
     * and the bar panel give.
     */
    static Color colour(PlotBase c, int series) {
        return c.getItems()[series].style.fillColor;
    }

    /** The colours in the legend strip under the plot area. */
    static Set<Color> legendColours(BufferedImage image) {
        Set<Color> colours = new HashSet<Color>();
        // Only the bottom tenth of the image, below the plot area (which ends at 0.8 H), is
        // scanned. A contains check then shows just that some pixel of that colour appears there.
        for (int y = (int) (H * 0.9); y < H; y++)
            for (int x = 0; x < W; x++)
                colours.add(new Color(image.getRGB(x, y)));
        return colours;
    }

    /** Series 0 and 1 side by side in each slot, each as high as its value, and in the legend. */
    @Test
    public void clusteredBarsStandSideBySideAndRecordTheirRegions() {
        ChartPanel6 c = new ChartPanel6();
        c.addLine("a", A);
        c.addLine("b", B);
        // A locked chart records each bar's region while it paints, and the test reads those
        // regions back through getScale.
        c.setLocked(true);
        BufferedImage image = draw(c);
        for (int j = 0; j < 3; j++) {
            // The slots are one unit apart at 0, 1 and 2. Series 0 sits left of each slot, sampled
            // at j - 0.2, and series 1 sits right of it, at j + 0.2. A sample 0.1 below a value
            // falls inside the bar, and one 0.2 above it falls on the white background.
            assertEquals(colour(c, 0), pixel(image, at(c, j - 0.2, A[j] - 0.1, false)));
            assertEquals(colour(c, 1), pixel(image, at(c, j + 0.2, B[j] - 0.1, false)));
            assertEquals(Color.white, pixel(image, at(c, j - 0.2, A[j] + 0.2, false)));
        }
        assertTrue(legendColours(image).contains(colour(c, 0)));
        assertTrue(legendColours(image).contains(colour(c, 1)));
        Scale regions = c.getScale();
        // owners and points are parallel lists; the index of series 1's first point selects its
        // region, stored as two corner Points.
        Point[] bar = (Point[]) regions.points.get(regions.owners.indexOf(c.getItems()[1].getPoint(0)));
        // The expected corners of series 1's bar in slot 0: x runs from 0 to 0.4 and the value
        // from 0 to B[0] = 3.
        Point low = at(c, 0, 0, false), high = at(c, 0.4, 3, false);
        assertEquals(low.x, bar[0].x, 1);
        // Recorded regions measure y upward from the image bottom, so H minus the image row is
        // compared, with one pixel of tolerance for rounding.
        assertEquals(H - low.y, bar[0].y, 1);
        assertEquals(high.x, bar[1].x, 1);
        assertEquals(H - high.y, bar[1].y, 1);
    }

    @Test
    public void compactModeColoursEachBarAndListsBarsInTheLegend() {
        ChartPanel6 c = new ChartPanel6();
        c.addLine("a", A);
        c.addLine("b", B);
        // In compact mode each bar of series 0 takes its own point's fill colour instead of the
        // series colour.
        c.setCompact(true);
        BufferedImage image = draw(c);
        Set<Color> bars = new HashSet<Color>();
        for (int j = 0; j < 3; j++) {
            Color style = c.getItems()[0].getPoint(j).style.fillColor;
            // Sampling at half the bar's height stays inside the bar wherever its top edge rounds.
            assertEquals(style, pixel(image, at(c, j - 0.2, A[j] / 2, false)));
            assertTrue(legendColours(image).contains(style));
            bars.add(style);
        }
        // The three bars of series 0 have three different colours.
        assertEquals(3, bars.size());
        // The legend follows the mode: a LabelGrid while compact, and an ItemListLayout again once
        // compact is switched off.
        assertTrue(c.getLegend() instanceof LabelGrid);
        c.setCompact(false);
        assertEquals(ItemListLayout.class, c.getLegend().getClass());
    }

    @Test
    public void barChartPanelColoursEachBarAndListsBarsInTheLegend() {
        BarChartPanel c = new BarChartPanel();
        // Series 0 is added with one label per point, and its bars are checked against each
        // point's own fill colour.
        c.addPie("a", A, new String[] {"x", "y", "z"});
        c.addLine("b", B);
        BufferedImage image = draw(c);
        Set<Color> bars = new HashSet<Color>();
        for (int j = 0; j < 3; j++) {
            Color style = c.getItems()[0].getPoint(j).style.fillColor;
            assertEquals(style, pixel(image, at(c, j - 0.2, A[j] / 2, false)));
            assertEquals(c.getItems()[1].getPoint(j).style.fillColor, pixel(image, at(c, j + 0.2, B[j] / 2, false)));
            assertTrue(legendColours(image).contains(style));
            bars.add(style);
        }
        assertEquals(3, bars.size());
    }

    /** Series 1 stacked on series 0, over categories or dates. */
    static void assertStacked(PlotBase c, double[] xs, boolean horizontal) {
        BufferedImage image = draw(c);
        // The sample offset is 0.3 of the X spacing (0.3 for categories, 0.3 * DAY for dates), so
        // xs[j] plus or minus half tests both sides of one stacked bar.
        double half = 0.3 * (xs[1] - xs[0]);
        for (int j = 0; j < 3; j++) {
            // Series 0 fills from 0 to A[j], and series 1 is stacked from A[j] to A[j] + B[j]. For
            // slot 2 the bar runs from 3 to 5, so 4.9 is series 1 and 5.2 is background.
            assertEquals(colour(c, 0), pixel(image, at(c, xs[j] - half, A[j] - 0.1, horizontal)));
            assertEquals(colour(c, 1), pixel(image, at(c, xs[j] + half, A[j] + 0.1, horizontal)));
            assertEquals(colour(c, 1), pixel(image, at(c, xs[j], A[j] + B[j] - 0.1, horizontal)));
            assertEquals(Color.white, pixel(image, at(c, xs[j], A[j] + B[j] + 0.2, horizontal)));
        }
    }

    /**
     * The dates as epoch milliseconds, which are the X coordinates of a date axis.
     */
    static double[] days() {
        double[] xs = new double[3];
        for (int j = 0; j < 3; j++)
            xs[j] = DATES[j].getTime();
        return xs;
    }

    @Test
    public void defaultChartStacksBars() {
        DefaultChart c = new DefaultChart();
        c.addLine("a", A);
        c.addLine("b", B);
        assertStacked(c, new double[] {0, 1, 2}, false);
    }

    @Test
    public void mainWindowStacksBarsOverDates() {
        MainWindow c = new MainWindow();
        c.addSeries("a", DATES, A);
        c.addSeries("b", DATES, B);
        assertStacked(c, days(), false);
    }

    @Test
    public void chartApplet3StacksBarsSideways() {
        ChartApplet3 c = new ChartApplet3();
        c.addLine("a", A);
        c.addLine("b", B);
        assertStacked(c, new double[] {0, 1, 2}, true);
    }

    /** Labels centred in their bars: the text changes pixels inside every bar. */
    @Test
    public void defaultPlotStacksBarsSidewaysOverDatesWithLabelsInTheBars() {
        DefaultPlot c = new DefaultPlot();
        c.addSeries("a", DATES, A);
        c.addSeries("b", DATES, B);
        assertStacked(c, days(), true);
        // After the plain stacked check, grouping is switched on and the chart is redrawn, and the
        // test then looks for label pixels inside each bar.
        c.getAxes().setGrouping(true);
        BufferedImage image = draw(c);
        for (int j = 0; j < 3; j++) {
            // The centre of series 0's segment, at half its value, is where a centred label sits.
            Point p = at(c, DATES[j].getTime(), A[j] / 2, true);
            int text = 0;
            // In a 17 by 17 pixel window around that centre, any pixel not in the bar colour
            // counts as label ink.
            for (int x = p.x - 8; x <= p.x + 8; x++)
                for (int y = p.y - 8; y <= p.y + 8; y++)
                    if (!pixel(image, new Point(x, y)).equals(colour(c, 0))) text++;
            assertTrue("label in bar " + j, text > 0);
        }
    }

    @Test
    public void chartViewDrawsClusteredBarsSidewaysOverDates() {
        ChartView c = new ChartView();
        c.addSeries("a", DATES, A);
        c.addSeries("b", DATES, B);
        BufferedImage image = draw(c);
        for (int j = 0; j < 3; j++) {
            long t = DATES[j].getTime();
            // Sideways clustered bars over dates: series 0 sits 0.2 day before each date and
            // series 1 sits 0.2 day after it.
            assertEquals(colour(c, 0), pixel(image, at(c, t - 0.2 * DAY, A[j] - 0.1, true)));
            assertEquals(Color.white, pixel(image, at(c, t - 0.2 * DAY, A[j] + 0.1, true)));
            assertEquals(colour(c, 1), pixel(image, at(c, t + 0.2 * DAY, B[j] - 0.1, true)));
        }
        assertTrue(legendColours(image).contains(colour(c, 1)));
    }

    @Test
    public void seriesChartFloatsBarsFromLowToHighAndKeepsTheCallersArrays() {
        SeriesChart c = new SeriesChart();
        // Series a floats each bar from A[j] - depth[j] up to A[j]; for slot 0 that is 0.5 to 1.
        double[] depth = {0.5, 1, 1};
        c.addScatter("a", A, depth);
        c.addLabeledBars("b", B, new double[] {1, 0.5, 1}, new String[] {"p", "q", "r"});
        // depth still holds its values after it is added, so the chart did not write into the
        // caller's array.
        assertArrayEquals(new double[] {0.5, 1, 1}, depth, 0);
        // Starting the value axis at zero brings the low ends of the bars, down to 0.5, inside the
        // plotted range.
        c.getYRange().setStartFromZero(true);
        BufferedImage image = draw(c);
        for (int j = 0; j < 3; j++) {
            // The midpoint of each floating bar is filled, and 0.1 below its low end is
            // background, so the bar does not reach the axis.
            assertEquals(colour(c, 0), pixel(image, at(c, j - 0.2, A[j] - depth[j] / 2, false)));
            assertEquals(Color.white, pixel(image, at(c, j - 0.2, A[j] - depth[j] - 0.1, false)));
        }
        // Series b in slot 1 has value 1 and a low end of 0.5, so 0.75 is inside the bar and 0.4
        // is below it.
        assertEquals(colour(c, 1), pixel(image, at(c, 1.2, 0.75, false)));
        assertEquals(Color.white, pixel(image, at(c, 1.2, 0.4, false)));
    }

    /** Series 0 set to bars, series 1 left as a line through its points. */
    @Test
    public void splitChartDrawsBarsAndLinesOnSharedAxes() {
        SplitChart c = new SplitChart();
        c.addLine("a", A);
        c.addLine("b", B);
        // Only series 0 is switched to bars; series 1 keeps being drawn as a line.
        c.setSeriesMode(0, SplitChart.MODE_SINGLE);
        BufferedImage image = draw(c);
        for (int j = 0; j < 3; j++) {
            // A single-mode bar is centred on its slot, so it is sampled at x = j.
            assertEquals(colour(c, 0), pixel(image, at(c, j, A[j] - 0.1, false)));
            Point p = at(c, j, B[j], false);
            boolean line = false;
            // Searching two pixels either side of the point allows for line width and rounding.
            for (int d = -2; d <= 2; d++)
                line |= pixel(image, new Point(p.x + d, p.y)).equals(colour(c, 1));
            assertTrue("line at " + j, line);
        }
        // At x = 0.5 the line from (0, 3) to (1, 1) is at 2, and both bars near it are lower, so
        // 2.5 is background.
        assertEquals(Color.white, pixel(image, at(c, 0.5, 2.5, false)));
    }

    /** In 3-D the side and top faces are drawn a shade darker, offset by the depth. */
    @Test
    public void threeDimensionalBarsGetDarkerSideAndTopFaces() {
        ChartPanel6 c = new ChartPanel6();
        c.addLine("a", A);
        c.addLine("b", B);
        BufferedImage flat = draw(c);
        // edge is the right edge of series 1's bar in slot 2 at height 1, and top is that bar's
        // middle at its value 2. A point 5 pixels right of and up from each lies outside the flat
        // bar.
        Point edge = at(c, 2.4, 1, false), top = at(c, 2.2, 2, false);
        Point side = new Point(edge.x + 5, edge.y - 5), lid = new Point(top.x + 5, top.y - 5);
        assertEquals(Color.white, pixel(flat, side));
        // The same two samples, redrawn with 3-D enabled, land on the side face and the top face.
        c.setEnabled(true);
        BufferedImage deep = draw(c);
        assertEquals(colour(c, 1).darker(), pixel(deep, side));
        assertEquals(colour(c, 1).darker(), pixel(deep, lid));
        // The front face keeps the series colour itself.
        assertEquals(colour(c, 1), pixel(deep, at(c, 2.2, 1, false)));
    }

    /** A logarithmic value axis scales the bar lengths of horizontal bars, not their slots. */
    @Test
    public void logValueAxisScalesTheLengthOfHorizontalBars() {
        double[] big = {10, 100, 1000};
        PlotBase[] charts = {new ChartApplet3(), new ChartView()};
        // The X coordinate of slot 1 for the category chart and of DATES[1] for the date chart;
        // both slots hold the value 100.
        double[] xs = {1, 101 * DAY};
        for (int k = 0; k < 2; k++) {
            PlotBase c = charts[k];
            if (k == 0) c.addLine("a", big);
            else c.addSeries("a", DATES, big);
            ((Axis3) c.getYRange()).setLogarithmic(true);
            BufferedImage image = draw(c);
            assertTrue(c.getYRange().isLogarithmic());
            // With the value 100, 60 lies inside the bar and 150 lies beyond its end.
            assertEquals(colour(c, 0), pixel(image, at(c, xs[k], 60, true)));
            assertEquals(Color.white, pixel(image, at(c, xs[k], 150, true)));
        }
    }

    @Test
    public void removeItemCountsOnlyWhatItRemoves() {
        ChartPanel6 c = new ChartPanel6();
        c.addLine("a", A);
        c.addLine("b", B);
        // Removing a series that is not on the chart leaves both series where they were, and the
        // next addition goes into slot 2.
        c.removeItem(new DataSeries());
        c.addLine("c", A);
        assertEquals("b", c.getItems()[1].name);
        assertEquals("c", c.getItems()[2].name);
        // Removing the first series moves the later ones down a slot and empties the last used
        // slot, which the next addition fills.
        c.removeItem(c.getItems()[0]);
        assertEquals("b", c.getItems()[0].name);
        assertNull(c.getItems()[2]);
        c.addLine("d", B);
        assertEquals("d", c.getItems()[2].name);
    }
}
