/*
 * Draws charts headless into a 400x300 RGB image and checks pixels where the chart's own layout
 * says each data value should land. at rebuilds the value-to-pixel mapping from an axis pair and
 * the plot area, near and count look for a colour, and assertLine samples every point and every
 * segment midpoint. The tests cover numeric and date X axes, per-point styles in compact mode, a
 * second right-hand axis, bars, repainting one series in depth, and gaps at missing values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Date;

import org.junit.Test;

/** The line charts drawn headless from a caller's data: Chart2 and the charts built on it. */
public class LineChartsTest {
    /**
     * The same size goes to setSize and to the image, so chart coordinates and image pixels cover
     * the same area.
     */
    static final int W = 400, H = 300;
    /**
     * Written into the data wherever a value is missing, for the gapped-line test.
     */
    static final double MISSING = Double.NEGATIVE_INFINITY;
    /**
     * Milliseconds per day and a base instant. DATES skips a day before its third date, so the x
     * spacing is uneven.
     */
    static final long DAY = 86400000L, T0 = 1600000000000L;
    static final Date[] DATES = {new Date(T0), new Date(T0 + DAY), new Date(T0 + 3 * DAY)};

    /**
     * The size is set before painting so the chart lays out for the image. A new TYPE_INT_RGB
     * image is all black, so untouched pixels read 0.
     */
    static BufferedImage draw(PlotBase chart) {
        chart.setSize(W, H);
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        chart.paint(g);
        g.dispose();
        return image;
    }

    /** The image pixel of the value (x, y) on these axes of the chart's plot area. */
    static Point at(PlotBase chart, Axis2 xAxis, Axis2 yAxis, double x, double y) {
        // The plot area's two corners, turned into points by its transform, anchor the mapper:
        // (xMin, yMin) pairs with the axis minima and (xMax, yMax) with the maxima.
        Background plot = chart.getLayout();
        Point p = new CoordinateMapper(xAxis.getMin(), yAxis.getMin(), xAxis.getMax(), yAxis.getMax(),
                plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMax, plot.yMax))
                .toPoint(x, y);
        // The mapper counts y upwards, and subtracting from H turns that into an image row. For
        // example, a mapped y of 50 becomes row 250.
        return new Point(p.x, H - p.y);
    }

    /** Whether a pixel of colour c lies within 1 px of p. */
    static boolean near(BufferedImage image, Point p, Color c) {
        // Scans the 3x3 block around p and skips pixels outside the image. Alpha is masked off on
        // both sides, so only RGB is compared.
        for (int y = p.y - 1; y <= p.y + 1; y++)
            for (int x = p.x - 1; x <= p.x + 1; x++)
                if (x >= 0 && y >= 0 && x < W && y < H && (image.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
                    return true;
        return false;
    }

    /** Asserts a line of colour c through each point (x[i], y[i]) and the middle of each segment. */
    static void assertLine(BufferedImage image, PlotBase chart, Axis2 yAxis, double[] x, double[] y, Color c) {
        // The X axis always comes from the chart, while the Y axis is passed in, so the same check
        // serves left and right axes.
        Axis2 xAxis = chart.getXRange();
        for (int i = 0; i < x.length; i++) {
            assertTrue("point " + i, near(image, at(chart, xAxis, yAxis, x[i], y[i]), c));
            if (i > 0) {
                // Midpoints use integer division. For example, points at x 100 and 141 give 120,
                // and a straight segment between them passes within a pixel of it.
                Point a = at(chart, xAxis, yAxis, x[i - 1], y[i - 1]), b = at(chart, xAxis, yAxis, x[i], y[i]);
                assertTrue("segment " + i, near(image, new Point((a.x + b.x) / 2, (a.y + b.y) / 2), c));
            }
        }
    }

    /**
     * Counts pixels of colour c in the half-open box from x0 to x1 and y0 to y1, in image rows,
     * clipped to the image.
     */
    static int count(BufferedImage image, Color c, int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int y = Math.max(0, y0); y < Math.min(H, y1); y++)
            for (int x = Math.max(0, x0); x < Math.min(W, x1); x++)
                if ((image.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) n++;
        return n;
    }

    /**
     * Turns dates into millisecond doubles, the x values the date charts plot.
     */
    static double[] days(Date[] dates) {
        double[] xs = new double[dates.length];
        for (int i = 0; i < xs.length; i++) xs[i] = dates[i].getTime();
        return xs;
    }

    @Test
    public void chart2DrawsEachSeriesAsALineThroughItsPointsOnNumericAxes() {
        // The test expects addLine's values at x 0, 1, 2, 3, the first series in blue and the
        // second in red.
        Chart2 chart = new Chart2("Lines");
        chart.addLine("a", new double[] {1, 3, 2, 4});
        chart.addScatter("b", new double[] {0, 1.5, 3}, new double[] {2, 1.5, 0.5});
        BufferedImage image = draw(chart);
        assertLine(image, chart, chart.getYRange(), new double[] {0, 1, 2, 3}, new double[] {1, 3, 2, 4}, Color.blue);
        assertLine(image, chart, chart.getYRange(), new double[] {0, 1.5, 3}, new double[] {2, 1.5, 0.5}, Color.red);
    }

    @Test
    public void compactChart2DrawsEachPointInItsOwnStyleAndListsThePoints() {
        Chart2 chart = new Chart2("Compact");
        chart.addLine("a", new double[] {1, 3, 2});
        // Gives point 1 of series 0 its own style, a green filled square. The probe two pixels
        // right and below the point should be reached only by that square's fill.
        PlotElement own = chart.getItems()[0].getPoint(1).style;
        own.setSymbolType(PlotElement.SYMBOL_SQUARE);
        own.setFillColor(Color.green);
        BufferedImage plain = draw(chart);
        Point p = at(chart, chart.getXRange(), chart.getYRange(), 1, 3);
        // p comes from the plain layout and is reused after compact is switched on, so both checks
        // sample the same pixel.
        assertFalse(near(plain, new Point(p.x + 2, p.y + 2), Color.green));

        chart.setCompact(true);
        chart.setVisible(true);
        BufferedImage image = draw(chart);
        assertTrue(near(image, new Point(p.x + 2, p.y + 2), Color.green));
        // In compact mode the legend is a LabelGrid, and turning compact off replaces it.
        assertTrue(chart.getLegend() instanceof LabelGrid);
        chart.setCompact(false);
        assertFalse(chart.getLegend() instanceof LabelGrid);
    }

    @Test
    public void chartDemoDrawsLinesWithALineSampleInItsLegend() {
        ChartDemo chart = new ChartDemo("Demo");
        chart.addLine("a", new double[] {1, 3, 2, 4});
        chart.setVisible(true);
        BufferedImage image = draw(chart);
        assertLine(image, chart, chart.getYRange(), new double[] {0, 1, 2, 3}, new double[] {1, 3, 2, 4}, Color.blue);
        // below the X axis labels, the legend's sample is a blue line, not a box
        int bottom = at(chart, chart.getXRange(), chart.getYRange(), 0, 1).y + 20;
        assertTrue(count(image, Color.blue, 0, W, bottom, H) > 10);
        // Counts the rows holding any blue pixel. More than 10 blue pixels spread over at most two
        // rows means a thin horizontal stroke, where a filled box would span more rows.
        int rows = 0;
        for (int y = bottom; y < H; y++) if (count(image, Color.blue, 0, W, y, y + 1) > 0) rows++;
        assertTrue(rows <= 2);
    }

    @Test
    public void localizedChartPanelDrawsALineOverDates() {
        LocalizedChartPanel chart = new LocalizedChartPanel("Dates");
        chart.addSeries("a", DATES, new double[] {1, 3, 2});
        BufferedImage image = draw(chart);
        // Giving dates makes the X axis a DateAxis2 whose range covers the first to the last date.
        assertTrue(chart.getXRange() instanceof DateAxis2);
        assertTrue(chart.getXRange().getMin() <= T0 && chart.getXRange().getMax() >= T0 + 3 * DAY);
        assertLine(image, chart, chart.getYRange(), days(DATES), new double[] {1, 3, 2}, Color.blue);
    }

    /** Series 1 is on the right axis, series 0 on the left one; each axis scales only its series. */
    static void assertTwoAxes(PlotBase chart, Axis2 right, double[] xs) {
        // Each axis is expected to span exactly its series' minimum and maximum: 1 to 4 on the
        // left, 100 to 400 on the right.
        BufferedImage image = draw(chart);
        assertEquals(1, chart.getYRange().getMin(), 1e-9);
        assertEquals(4, chart.getYRange().getMax(), 1e-9);
        assertEquals(100, right.getMin(), 1e-9);
        assertEquals(400, right.getMax(), 1e-9);
        // a must be drawn blue against the left axis, and b red against the right one.
        assertLine(image, chart, chart.getYRange(), xs, new double[] {1, 4, 2}, Color.blue);
        assertLine(image, chart, right, xs, new double[] {400, 100, 300}, Color.red);
    }

    @Test
    public void chartPanelMovesChosenSeriesToTheRightAxisEvenWithTheLeftAxisHidden() {
        ChartPanel chart = new ChartPanel("Two axes");
        chart.addLine("a", new double[] {1, 4, 2});
        chart.addLine("b", new double[] {400, 100, 300});
        // Flagging series 1 is the step that puts it on getRenderer's axis, as assertTwoAxes then
        // checks.
        chart.setItemVisible(1, true);
        chart.setRendering(false); // the left axis is not drawn, but still scaled
        // addLine was used, so the x values are the indexes 0 to 2.
        assertTwoAxes(chart, chart.getRenderer(), new double[] {0, 1, 2});
    }

    @Test
    public void seriesVisibilityChartMovesVisibleSeriesToTheRightAxis() {
        SeriesVisibilityChart chart = new SeriesVisibilityChart("Two axes");
        chart.addSeries("a", DATES, new double[] {1, 4, 2});
        chart.addSeries("b", DATES, new double[] {400, 100, 300});
        chart.setVisible(1, true);
        // Series were added with dates, so the expected x values come from days(DATES).
        assertTwoAxes(chart, chart.getVisibleData(), days(DATES));
    }

    /**
     * Shared setup: a stays on the left, while b is selected and put in MODE_MULTI, which the
     * tests expect to draw as bars on getPrimaryAxis.
     */
    static PanelView panelView() {
        PanelView chart = new PanelView("Panel");
        chart.addSeries("a", DATES, new double[] {1, 3, 2});
        chart.addSeries("b", DATES, new double[] {100, 300, 200});
        chart.setSelected(1, true);
        chart.setMode(1, PanelView.MODE_MULTI);
        return chart;
    }

    /** The image pixel halfway up the bar of b's point i, on the right axis from 0. */
    static Point barMiddle(PanelView chart, int i) {
        double[] b = {100, 300, 200};
        // Half of b's value is the middle of a bar that rises from 0. For example, point 1, valued
        // 300, is sampled at 150 on the right axis.
        return at(chart, chart.getXRange(), chart.getPrimaryAxis(), days(DATES)[i], b[i] / 2);
    }

    @Test
    public void panelViewDrawsLinesOnTheLeftAxisAndOffsetBarsOnTheRightAxis() {
        PanelView chart = panelView();
        BufferedImage image = draw(chart);
        // The right axis is expected to run from 0 to b's maximum, 300, so the bars stand on the
        // axis floor.
        assertEquals(0, chart.getPrimaryAxis().getMin(), 1e-9);
        assertEquals(300, chart.getPrimaryAxis().getMax(), 1e-9);
        assertLine(image, chart, chart.getYRange(), days(DATES), new double[] {1, 3, 2}, Color.blue);
        for (int i = 0; i < 3; i++)
            assertTrue("bar " + i, near(image, barMiddle(chart, i), Color.red));
    }

    @Test
    public void panelViewDrawsARegroupedSeriesOnlyInItsNewGroup() {
        PanelView chart = panelView();
        // Drawing once first puts b into its bar group, so the next draw checks that the change of
        // mode takes it out of there.
        draw(chart);
        chart.setMode(1, PanelView.MODE_SINGLE); // from bars to a line on the right axis
        BufferedImage image = draw(chart);
        assertLine(image, chart, chart.getPrimaryAxis(), days(DATES), new double[] {100, 300, 200}, Color.red);
        // At point 1 b's line is at 300, so red at 150 there could only be a leftover bar.
        assertFalse(near(image, barMiddle(chart, 1), Color.red));

        chart.setSelected(1, false); // to a line on the left axis
        image = draw(chart);
        // With b back on the left axis, its maximum of 300 now sets the top of the left range.
        assertEquals(300, chart.getYRange().getMax(), 1e-9);
        assertLine(image, chart, chart.getYRange(), days(DATES), new double[] {100, 300, 200}, Color.red);
    }

    @Test
    public void oneSeriesRepaintedIn3DStaysInItsSlot() {
        Chart2 chart = new Chart2("Depth");
        chart.addLine("a", new double[] {1, 1, 1});
        chart.addLine("b", new double[] {3, 3, 3});
        // Switches on the depth drawing this test exercises.
        chart.setEnabled(true);
        // one starts all black, so every non-black pixel in it comes from the repaint that
        // follows.
        BufferedImage all = draw(chart), one = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        ((SeriesChart2) chart.getAxes()).paintOne(one.getGraphics(), 1, false);
        // paintOne draws only series 1 into the black image. Each pixel it drew must equal the
        // full drawing at the same place, and more than 100 such pixels show that something was
        // drawn.
        int drawn = 0, astray = 0;
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                if (one.getRGB(x, y) != Color.black.getRGB()) {
                    drawn++;
                    if (all.getRGB(x, y) != one.getRGB(x, y)) astray++;
                }
        assertTrue(drawn > 100);
        assertEquals(0, astray);
    }

    @Test
    public void gappedLineLeavesAGapAtEachMissingValue() {
        Chart2 chart = new Chart2("Gaps");
        // GappedLineRenderer is installed through setAxes before any data is added.
        chart.setAxes(new GappedLineRenderer());
        // MISSING at index 2 splits a into segments from x 0 to 1 and x 3 to 4. In b the missing
        // value is an x, which leaves points at 0, 2 and 4 with a gap after 0.
        chart.addLine("a", new double[] {1, 3, MISSING, 2, 4});
        chart.addScatter("b", new double[] {0, MISSING, 2, 4}, new double[] {3.5, 3.5, 3.5, 3.5});
        BufferedImage image = draw(chart);
        Axis2 x = chart.getXRange(), y = chart.getYRange();
        assertLine(image, chart, y, new double[] {0, 1}, new double[] {1, 3}, Color.blue);
        assertLine(image, chart, y, new double[] {3, 4}, new double[] {2, 4}, Color.blue);
        assertLine(image, chart, y, new double[] {2, 4}, new double[] {3.5, 3.5}, Color.red);
        // nothing between the points beside a gap, and nothing drawn towards the edge
        Point top = at(chart, x, y, 0, y.getMax());
        // Leaves 2 pixels after the left point and 1 before the right point out of the count, so
        // the lines ending at those points are not counted as crossing the gap.
        assertEquals(0, count(image, Color.blue, at(chart, x, y, 1, 0).x + 2, at(chart, x, y, 3, 0).x - 1, 0, H));
        assertEquals(0, count(image, Color.red, at(chart, x, y, 0, 0).x + 2, at(chart, x, y, 2, 0).x - 1, 0, H));
        // No blue or red may appear above the row of the Y axis maximum, where a line drawn
        // towards an infinite value would go.
        assertEquals(0, count(image, Color.blue, 0, W, 0, top.y - 1) + count(image, Color.red, 0, W, 0, top.y - 1));
    }
}
