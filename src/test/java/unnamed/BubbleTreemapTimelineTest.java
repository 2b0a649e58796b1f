/*
 * Tests the bubble, treemap and timeline renderers installed on a ChartPanel6 by painting into a
 * 640 by 480 image and counting the pixels of each series' fill colour. Bubble areas, treemap cell
 * areas and timeline bar extents are compared with what the data gives, using a plot area of 0.78
 * W by 0.6 H. A locked chart also records cell regions, which are checked against the values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The bubble, treemap and timeline renderers installed on a chart and drawn from a caller's data. */
public class BubbleTreemapTimelineTest {
    static final int W = 640, H = 480;

    static BufferedImage draw(SeriesRenderer r, ChartPanel6 chart) {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        // With no renderer the whole chart paints; with one, only that renderer draws into the
        // image.
        if (r == null) chart.paint(image.getGraphics()); else r.paint(image.getGraphics());
        return image;
    }

    /** The pixels of colour c, and their bounding box. */
    static int count(BufferedImage image, Color c, Rectangle box) {
        // Pixels are matched on the exact RGB value, so blended edge pixels are not counted. When
        // box is given, it grows to cover each matching pixel.
        int n = 0;
        for (int x = 0; x < W; x++)
            for (int y = 0; y < H; y++)
                if (image.getRGB(x, y) == c.getRGB()) {
                    n++;
                    if (box != null) box.add(new Rectangle(x, y, 1, 1));
                }
        return n;
    }

    static Color fill(ChartPanel6 chart, int series) {
        // The colour that identifies each series' pixels in the counts below.
        return chart.getItems()[series].getAxis().getFillColor();
    }

    @Test
    public void bubbleAreasGrowWithTheSquareOfTheThirdValue() {
        ChartPanel6 chart = new ChartPanel6("bubbles");
        chart.setXRange(new Axis3());
        chart.setView(new ScatterRenderer());
        for (int z = 1; z <= 3; z++)
            chart.addBubbles("z" + z, new double[] {z}, new double[] {z}, new double[] {z}, new String[1]);
        BufferedImage image = draw(null, chart);
        int unit = count(image, fill(chart, 0), null);
        // The smallest bubble must cover more than 100 pixels for the ratios to be meaningful.
        assertTrue(unit > 100);
        // The tolerance is a tenth of each expected ratio.
        assertEquals(4.0, count(image, fill(chart, 1), null) / (double) unit, 0.4);
        assertEquals(9.0, count(image, fill(chart, 2), null) / (double) unit, 0.9);

        // built on the chart's parts with the 4-argument constructor, it draws the same bubbles
        BufferedImage again = draw(new ScatterRenderer(chart.getItems(), chart.getXRange(), chart.getYRange(),
                chart.getLayout()), chart);
        // A renderer built from the chart's series, axes and layout paints the largest bubble with
        // the same pixel count.
        assertEquals(count(image, fill(chart, 2), null), count(again, fill(chart, 2), null));
    }

    static ChartPanel6 treemap(double[]... groups) {
        ChartPanel6 chart = new ChartPanel6("treemap");
        chart.setAxes(new TreemapChart());
        for (int i = 0; i < groups.length; i++) chart.addLine("g" + i, groups[i]);
        return chart;
    }

    @Test
    public void treemapCellAreasAreProportionalToTheValues() {
        ChartPanel6 chart = treemap(new double[] {6, 2}, new double[] {4}, new double[] {3, 3, 2});
        chart.setLocked(true); // records each cell's box
        BufferedImage image = draw(null, chart);
        // The plot area is 0.78 * 640 by 0.6 * 480, about 143770 pixels. The six values sum to 20,
        // and the groups sum to 8, 4 and 8.
        double plot = 0.78 * W * 0.6 * H, total = 20;
        assertEquals(8 / total, count(image, fill(chart, 0), null) / plot, 0.02);
        assertEquals(4 / total, count(image, fill(chart, 1), null) / plot, 0.02);
        assertEquals(8 / total, count(image, fill(chart, 2), null) / plot, 0.02);
        Scale regions = chart.getScale();
        int cells = 0;
        // Only regions owned by a DataPoint are cells. The area of each, taken from its two
        // recorded corners, must be its value's share of 20.
        for (int i = 0; i < regions.owners.size(); i++)
            if (regions.owners.get(i) instanceof DataPoint) {
                Point[] p = (Point[]) regions.points.get(i);
                double area = Math.abs((p[1].x - p[0].x) * (p[1].y - p[0].y));
                assertEquals(((DataPoint) regions.owners.get(i)).endValue / total, area / plot, 0.01);
                cells++;
            }
        assertEquals(6, cells);

        // a group too small for a pixel beside a large one: no division by zero
        image = draw(null, treemap(new double[] {1, 1}, new double[] {1000, 1000}));
        assertTrue(count(image, fill(chart, 1), null) > 0.99 * plot);
    }

    @Test
    public void colourByValueKeepsTheUsersHighColourAndColoursEqualValues() {
        ChartPanel6 chart = new ChartPanel6("coloured");
        chart.setAxes(new TreemapChart());
        // Two series with two equal weights each give four cells of a quarter of the plot.
        chart.addScatter("range", new double[] {5, 9}, new double[] {1, 1});
        chart.addScatter("equal", new double[] {5, 5}, new double[] {1, 1});
        TreemapChart map = (TreemapChart) chart.getAxes();
        map.setHighColor(Color.orange);
        // The first draw is made without colours by value; the second must still use the orange
        // set before it.
        draw(null, chart); // drawn once without colours by value
        map.setThreshold(5);
        map.setColorByValue(true);
        BufferedImage image = draw(null, chart);
        // A quarter of the plot area, the size of one cell.
        double cell = 0.78 * W * 0.6 * H / 4;
        assertEquals(1, count(image, Color.orange, null) / cell, 0.05); // the cell at the threshold
        assertEquals(1, count(image, fill(chart, 0), null) / cell, 0.05); // the cell at the maximum
        assertEquals(2, count(image, fill(chart, 1), null) / cell, 0.05); // no black cells
    }

    @Test
    public void timelineBarsSpanFromTheirStartToTheirEndOneRowPerSeries() {
        ChartPanel6 chart = new ChartPanel6("timeline");
        // The row axis runs from -0.5 to 2.5, giving one row for each of series 0 to 2. The value
        // axis runs from 0 to 100 across the plot.
        Axis3 rows = new Axis3(), values = new Axis3();
        chart.setXRange(rows);
        rows.setMin(-0.5);
        rows.setMax(2.5);
        rows.setSide(1);
        chart.setYRange(values);
        values.setMin(0);
        values.setMax(100);
        values.setSide(0);
        ArrowLabelPlot timeline = new ArrowLabelPlot();
        timeline.setGrouping(true);
        chart.setView(timeline);
        // a bar per row: from the third array's value (start) to the second's (end); end -1 is open
        chart.addBars("a", new double[] {0}, new double[] {60}, new double[] {20});
        chart.addBars("b", new double[] {0}, new double[] {90}, new double[] {40});
        chart.addBars("open", new double[] {0}, new double[] {-1}, new double[] {50});
        BufferedImage image = draw(null, chart);
        double[][] spans = {{20, 60}, {40, 90}, {50, -1}};
        Rectangle last = null;
        for (int i = 0; i < 3; i++) {
            Rectangle box = new Rectangle(-1, -1);
            count(image, fill(chart, i), box);
            // The expected left edge is 0.12 W plus the start's share of 0.78 W; a start of 20
            // gives 76.8 + 99.84, truncated to 176.
            int start = (int) (0.12 * W + spans[i][0] * 0.78 * W / 100);
            assertEquals(start, box.x, 2);
            // A bar with the open end -1 is expected to reach 20 pixels past its start.
            int end = spans[i][1] < 0 ? start + 20 : (int) (0.12 * W + spans[i][1] * 0.78 * W / 100);
            assertEquals(end, box.x + box.width, 3);
            // Each later series lies above the previous one in the image, at smaller y.
            if (last != null) assertTrue(box.y + box.height < last.y);
            last = box;
        }
        // the open bar's label stands on the bar
        Rectangle label = new Rectangle(-1, -1);
        // Black pixels in the open bar's rows, right of the plot's left edge, are taken as its
        // label, which must lie within 10 pixels of the bar horizontally.
        for (int x = (int) (0.12 * W) + 2; x < W; x++)
            for (int y = last.y; y < last.y + last.height; y++)
                if (image.getRGB(x, y) == Color.black.getRGB()) label.add(new Rectangle(x, y, 1, 1));
        assertTrue(label.x >= last.x - 10 && label.x + label.width <= last.x + last.width + 10);
    }
}
