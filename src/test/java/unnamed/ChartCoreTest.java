/*
 * Tests the parts of PlotBase that draw titles, background, axes and legend, using CoreChart, a
 * subclass wired without a data renderer. It also tests stand-alone helpers: CoordinateMapper, the
 * number formatting in PlotElement and OutlinedText. Pixel checks scan the image for a colour's
 * bounds with find or count dark pixels with dark. Recorded regions, whose y counts upward from
 * the bottom, are converted to image rows with toImage before comparison.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import org.junit.Test;

/** The chart core as a chart wires it: titles, plot area, axes and legend drawn headless. */
public class ChartCoreTest {
    static final int W = 400, H = 300;

    /** Wired as ChartPanel6 wires a chart, without a data renderer. */
    static class CoreChart extends PlotBase {
        /**
         * The model and the series slots are created before the axes and the legend are attached,
         * and setSize comes last so layout happens at W by H.
         */
        protected void init() {
            createModel();
            setAxis(new Background());
            setController(new ChartTitles());
            allocateSeries();
            setXRange(new Axis3());
            xAxis.setSide(Axis3.BOTTOM);
            setYRange(new Axis3());
            setLayout(new ItemListLayout());
            setSize(W, H);
        }

        public void paint(Graphics g) {
            // reset clears the regions recorded by the previous paint; after a reset, lookups
            // return null.
            super.reset();
            titles.paint(g);
            background.paint(g);
            xAxis.paint(g);
            yAxis.paint(g);
            paintLayers(g);
            legend.paint(g);
        }

        BufferedImage draw() {
            BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
            paint(image.getGraphics());
            return image;
        }

        Axis3 yAxis() {
            return (Axis3) yAxis;
        }
    }

    @Test
    public void mapsValuesToPixelsLinearlyOrByLog10() {
        // Data X runs from 0 to 10 and Y from 1 to 1000, mapped onto pixels (50, 20) to (150,
        // 320). Value 500.5 is halfway along Y, giving 170. On a log Y axis, 10 is one third of
        // three decades, giving 120.
        CoordinateMapper m = new CoordinateMapper(0, 1, 10, 1000, new Point(50, 20), new Point(150, 320));
        assertEquals(new Point(100, 170), m.toPoint(5, 500.5));
        m.logY = true;
        assertEquals(new Point(50, 120), m.toPoint(0, 10));
        // A zero-width X range, from 2 to 2, maps x = 7 onto the first corner's x.
        assertEquals(new Point(3, 4), new CoordinateMapper(2, 0, 2, 1, 3, 4, 9, 9).toPoint(7, 0));
        // the plot area's transform follows the chart size
        CoreChart chart = new CoreChart();
        chart.setSize(200, 100);
        // The plot transform works in fractions of the chart size: (0.5, 0.25) on a 200 by 100
        // chart is (100, 25).
        assertEquals(new Point(100, 25), chart.getLayout().transform.toPoint(0.5, 0.25));
    }

    /** The Y axis of a chart drawn with one series of these values. */
    static Axis3 scaled(boolean log, double... ys) {
        CoreChart chart = new CoreChart();
        chart.yAxis().setLogarithmic(log);
        chart.addLine("y", ys);
        // Painting is what scales the Y axis to the series, so the axis is read after draw.
        chart.draw();
        return chart.yAxis();
    }

    @Test
    public void axisScalesSeriesRangeIntoWholeTicks() {
        // Values from 0.01 to 0.51 widen to 0 through 0.6, in six divisions of 0.1.
        Axis3 axis = scaled(false, 0.01, 0.3, 0.51);
        assertEquals(0.0, axis.getMin(), 1e-9);
        assertEquals(0.6, axis.getMax(), 1e-9);
        assertEquals(6, axis.getDivisions());
    }

    @Test
    public void logAxisStartsOnTheDecadeOfTheSmallestValue() {
        // From 10 to 100000 is four decades, one division each.
        Axis3 decades = scaled(true, 10, 500, 100000);
        assertEquals(10.0, decades.getMin(), 1e-9);
        assertEquals(100000.0, decades.getMax(), 1e-6);
        assertEquals(4, decades.getDivisions());
        // 1000 to 9000 lies within one decade, so the top end rises to 10000.
        Axis3 oneDecade = scaled(true, 1000, 9000);
        assertEquals(1000.0, oneDecade.getMin(), 1e-9);
        assertEquals(10000.0, oneDecade.getMax(), 1e-6);
    }

    @Test
    public void legendPaintsEachSeriesSwatchAndName() {
        CoreChart chart = new CoreChart();
        chart.addLine("alpha", new double[] {1, 2});
        chart.addLine("beta", new double[] {2, 1});
        BufferedImage image = chart.draw();
        // The legend swatches are blue and red. Each series name, drawn right of its swatch, shows
        // up as dark pixels.
        Rectangle blue = find(image, Color.blue);
        Rectangle red = find(image, Color.red);
        assertTrue(blue.height > 5 && red.x > blue.x);
        assertTrue(dark(image, blue.x + blue.width, red.x, blue.y, blue.y + blue.height) > 10);
        assertTrue(dark(image, red.x + red.width, W, red.y, red.y + red.height) > 10);
    }

    @Test
    public void titlesAndLegendRecordRegionsThatPointLookupFinds() {
        CoreChart chart = new CoreChart();
        chart.addLine("alpha", new double[] {1, 2});
        chart.getTitles().setTitle("Sales");
        chart.setLocked(true);
        // The chart is drawn twice, and the image and regions checked are those of the second
        // paint.
        chart.draw();
        BufferedImage image = chart.draw();
        PointLookup lookup = new PointLookup(chart.getPlotArea());
        DataSeries alpha = chart.getItems()[0];

        assertEquals(1, lookup.getAllPoints(alpha).length);
        Rectangle swatch = toImage(lookup.getPoints(alpha));
        assertEquals(find(image, Color.blue), swatch);

        // The titles record two regions, and index 1 is the title text. All dark pixels in the top
        // 36 rows must fall inside that recorded box.
        Point[][] titles = lookup.getAllPoints(chart.getTitles());
        assertEquals(2, titles.length);
        Rectangle title = toImage(titles[1]);
        int inked = dark(image, 0, W, 0, 36);
        assertTrue(inked > 20);
        assertEquals(inked, dark(image, title.x, title.x + title.width + 1, title.y, title.y + title.height + 1));

        chart.reset();
        assertNull(lookup.getPoints(alpha));
        assertNull(lookup.getPoints(chart.getTitles()));
    }

    @Test
    public void chartGettersReturnWhatItsSettersSet() {
        CoreChart chart = new CoreChart();
        chart.setSize(320, 200);
        assertEquals(320, chart.getWidth());
        assertEquals(200, chart.getHeight());
        chart.setAnimated(false);
        chart.setVisible(true);
        chart.setLocked(true);
        assertFalse(chart.isAnimated());
        assertTrue(chart.isLocked());
    }

    @Test
    public void formatsNumbersWithPrecisionGroupingAndExponent() {
        // Fraction digits are cut rather than rounded: 3.7 with 0 digits gives 3, and -123456.789
        // with 2 gives .78. The middle argument turns on grouping.
        assertEquals("3.14", PlotElement.formatWithGrouping("3.14159", 0, 2));
        assertEquals("3", PlotElement.formatWithGrouping("3.7", 0, 0));
        assertEquals("-123,456.78", PlotElement.formatWithGrouping("-123456.789", 1, 2));
        assertEquals("-123", PlotElement.formatWithGrouping("-123", 1, 2));
        // The exponent is expanded: 1.5E3 becomes 1500.
        assertEquals("5", PlotElement.formatWithPadding("5E0", 1));
        assertEquals("1500", PlotElement.formatWithPadding("1.5E3", 3));
        // a renderer not yet on a chart formats in the default locale
        GappedLineRenderer renderer = new GappedLineRenderer();
        renderer.setPrecision(1);
        NumberFormat expected = NumberFormat.getInstance();
        expected.setMinimumFractionDigits(1);
        expected.setMaximumFractionDigits(1);
        // The expected text comes from NumberFormat in the default locale, limited to one fraction
        // digit.
        assertEquals(expected.format(2.46), renderer.formatValue(2.46));
    }

    @Test
    public void rotatedTextHelperDrawsTheWholeGlyphs() {
        // createImage is overridden so the helper gets an ARGB buffer without the canvas being on
        // screen.
        Canvas component = new Canvas() {
            public Image createImage(int w, int h) {
                return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            }
        };
        BufferedImage helper = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        BufferedImage direct = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = direct.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, W, H);
        // The white background is copied to the helper image before any text, so both images start
        // white.
        helper.getGraphics().drawImage(direct, 0, 0, null);
        g.setColor(Color.black);
        g.drawString("\u00c9gj", 20, 40);
        OutlinedText text = new OutlinedText(component);
        text.setColor(Color.black);
        text.drawText("\u00c9gj", 20, 40, 0, helper);
        // Equal bounds for the black pixels show the helper drew whole glyphs, including the
        // accent above É and the tails of g and j.
        assertEquals(find(direct, Color.black), find(helper, Color.black));
    }

    /** The rectangle, in image pixels, spanned by points in chart coordinates. */
    static Rectangle toImage(Point[] p) {
        // Chart points measure y upward from the bottom, so each is flipped to H - y.
        Rectangle r = new Rectangle(p[0].x, H - p[0].y, 0, 0);
        for (Point q : p) r.add(q.x, H - q.y);
        return r;
    }

    /** The bounds of the pixels of colour c, as drawn by fillRect (width and height exclusive). */
    static Rectangle find(BufferedImage image, Color c) {
        Rectangle r = null;
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                if ((image.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) {
                    if (r == null) r = new Rectangle(x, y, 0, 0);
                    else r.add(x, y);
                }
        // Width and height grow by one so that the rectangle covers the last matching pixel, as
        // fillRect's bounds do.
        return r == null ? null : new Rectangle(r.x, r.y, r.width + 1, r.height + 1);
    }

    static int dark(BufferedImage image, int x0, int x1, int y0, int y1) {
        int n = 0;
        for (int y = Math.max(0, y0); y < Math.min(H, y1); y++)
            for (int x = Math.max(0, x0); x < Math.min(W, x1); x++) {
                Color c = new Color(image.getRGB(x, y));
                // A pixel is dark when its channel sum is below 200. Pure blue and pure red each
                // sum to 255, so swatches are not counted as text.
                if (c.getRed() + c.getGreen() + c.getBlue() < 200) n++;
            }
        return n;
    }
}
