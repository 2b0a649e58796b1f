/*
 * Starts ChartApplet and ChartApplet2 inside a Frame, with a Properties object as their
 * parameters, then paints them and checks the drawn lines with the LineChartsTest helpers. Data
 * comes from comma-separated files in a temporary folder whose URL is passed as the "data"
 * parameter. The loader, TokenizedSeries, is also run directly to check how it reads rows: the
 * first column is X, each further column makes a series, a non-number is stored as missing, and
 * series state 2 takes three columns for series 0.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.LineChartsTest.H;
import static unnamed.LineChartsTest.W;
import static unnamed.LineChartsTest.assertLine;
import static unnamed.LineChartsTest.at;
import static unnamed.LineChartsTest.near;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The chart applets started as the example host starts them, and their comma-separated data loader. */
public class ChartAppletsTest {
    /**
     * T0 is the first X value in epoch milliseconds; later rows are whole days after it.
     */
    static final long DAY = 86400000L, T0 = 1600000000000L;
    /**
     * The value the loader stores for a cell that is not a number.
     */
    static final double MISSING = Double.NEGATIVE_INFINITY;

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Each test gets its own frame, and closeWindow disposes of it after the test.
     */
    Frame frame = new Frame();

    @After
    public void closeWindow() {
        frame.dispose();
    }

    /** A source of these lines; its URL. */
    String source(String... lines) throws IOException {
        File file = dir.newFile();
        Files.write(file.toPath(), Arrays.asList(lines));
        // The file URI string is the form the "data" parameter takes.
        return file.toURI().toString();
    }

    static Properties parameters(String... namesAndValues) {
        Properties p = new Properties();
        // Arguments are read as name, value pairs; an odd count runs past the array's end.
        for (int i = 0; i < namesAndValues.length; i += 2)
            p.setProperty(namesAndValues[i], namesAndValues[i + 1]);
        return p;
    }

    /** Starts the applet as the example host does: in a window, init() and start(). */
    <A extends AppletBase> A start(A applet) {
        // addNotify gives the frame its native peer before init runs.
        frame.add(applet);
        frame.addNotify();
        applet.setSize(W, H);
        applet.init();
        applet.start();
        return applet;
    }

    static BufferedImage draw(AppletBase applet) {
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        applet.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void chartAppletDrawsADateChartWithTheGivenYStepAndTickCount() throws IOException {
        // The third row is two days after the second, so the date axis has uneven spacing.
        String data = source(T0 + ",10,40", (T0 + DAY) + ",20,35", (T0 + 3 * DAY) + ",15,50");
        ChartApplet applet = start(new ChartApplet(parameters("data", data, "yAxisStep", "5", "yAxisTickCount", "4")));
        LocalizedChartPanel chart = (LocalizedChartPanel) applet.chart;
        Axis3 y = (Axis3) chart.getYRange();
        assertEquals(4, y.getTickCount()); // given; scaling at paint recomputes it from the step

        BufferedImage image = draw(applet);
        assertTrue(chart.getXRange() instanceof DateAxis2);
        double[] days = {T0, T0 + DAY, T0 + 3 * DAY};
        assertLine(image, chart, y, days, new double[] {10, 20, 15}, Color.blue);
        assertLine(image, chart, y, days, new double[] {40, 35, 50}, Color.red);
        // The data runs from 10 to 50, so a step of 5 gives the 8 ticks checked below.
        assertEquals(10, y.getMin(), 1e-9);
        assertEquals(50, y.getMax(), 1e-9);
        assertEquals(8, y.getTickCount()); // steps of 5
    }

    @Test
    public void chartApplet2DrawsLinesWithGapsAndTheCompactLegendWhenAsked() throws IOException {
        // The "-" in row 3 is not a number, which leaves a gap in the blue series; the red series
        // stays at 2.
        String data = source("0,1,2", "1,3,2", "2,-,2", "3,2,2", "4,4,2");
        ChartApplet2 applet = start(new ChartApplet2(parameters("data", data, "compactOn", "")));
        Chart2 chart = (Chart2) applet.chart;
        BufferedImage image = draw(applet);
        assertLine(image, chart, chart.getYRange(), new double[] {0, 1}, new double[] {1, 3}, Color.blue);
        assertLine(image, chart, chart.getYRange(), new double[] {3, 4}, new double[] {2, 4}, Color.blue);
        // Halfway through the gap, at x = 2, no blue is drawn.
        assertFalse(near(image, at(chart, chart.getXRange(), chart.getYRange(), 2, 2.5), Color.blue));
        assertLine(image, chart, chart.getYRange(), new double[] {0, 4}, new double[] {2, 2}, Color.red);
        assertEquals("", chart.getItems()[0].getPoint(2).getLabel());
        assertTrue(chart.isCompact() && chart.getLegend() instanceof LabelGrid);

        // "compactOff" wins; a data source that is not there leaves the chart empty
        frame.remove(applet);
        applet = start(new ChartApplet2(parameters("data", data + ".missing", "compactOn", "", "compactOff", "")));
        assertFalse(((Chart2) applet.chart).isCompact());
        assertNull(applet.chart.getItems()[0]);
        // Painting the empty chart must complete without throwing.
        draw(applet);
    }

    /** The series the loader reads from these lines into a line chart whose series 0 has this state. */
    DataSeries[] load(int state, String... lines) throws IOException {
        Chart2 chart = new Chart2();
        // The state is set before loading; state 2 makes series 0 take three columns, as the test
        // below shows.
        chart.seriesStates[0] = state;
        // The loader is given a freshly started ChartApplet2 with no parameters.
        new TokenizedSeries(chart, start(new ChartApplet2(new Properties()))).load(source(lines));
        return chart.getItems();
    }

    @Test
    public void tokenizedSeriesAddsOneSeriesPerColumnOfEachRow() throws IOException {
        // The blank row is skipped, giving three X values. Two value columns make two series, so
        // slot 2 stays empty.
        DataSeries[] series = load(0, "1,10,20", "2,11,21", "", "3,x,22");
        assertArrayEquals(new double[] {1, 2, 3}, series[0].getX(), 0);
        assertEquals(11, series[0].getPoint(1).endValue, 0);
        assertEquals(MISSING, series[0].getPoint(2).endValue, 0); // not a number: missing
        assertEquals(22, series[1].getPoint(2).endValue, 0);
        assertNull(series[2]);
    }

    @Test
    public void aThreeColumnSeriesTakesHighLowAndValue() throws IOException {
        // With state 2, series 0 takes high, low and value (16, 10 and 14 in row 2), startValue
        // holds X, and the last column becomes series 1.
        DataSeries[] series = load(2, "1,15,9,12,100", "2,16,10,14,110");
        DataPoint p = series[0].getPoint(1);
        assertEquals(2, p.startValue, 0);
        assertEquals(14, p.endValue, 0);
        assertEquals(10, p.minValue, 0);
        assertEquals(16, p.maxValue, 0);
        assertEquals(110, series[1].getPoint(1).endValue, 0);
        assertNull(series[2]);
    }

    @Test
    public void theShortestRowLimitsTheSeriesAndAnEmptySourceAddsNone() throws IOException {
        // The second row has a single value column, so only one series is made, and it holds two
        // points.
        DataSeries[] series = load(0, "1,10,20", "2,11");
        assertEquals(2, series[0].getPoints().size());
        assertNull(series[1]);
        assertNull(load(0)[0]);
    }
}
