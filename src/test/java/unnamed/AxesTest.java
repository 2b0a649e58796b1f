/*
 * Builds a chart that has only a background and axes and feeds it series through the add methods
 * the charts use. It draws onto an offscreen image so the axes work out their range, divisions and
 * unit, then checks tick labels, bounds and pixel positions. Date axes are tested for the unit
 * chosen from the span, category axes for centring points in slots, a stacked axis for the total
 * of each category, and ScaledDecimalFormat for its K, M and B suffixes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** The axes as the charts set them up: date, category and stacked axes, and the large-number format. */
public class AxesTest {
    /**
     * Size of the chart and of the image it is drawn on, in pixels.
     */
    static final int W = 600, H = 400;

    /** Wired as ChartPanel6, MainWindow and LocalizedChartPanel wire theirs, without a data renderer. */
    static class AxesChart extends PlotBase {
        /**
         * xFromZero sets startFromZero on the X axis, while the Y axis always starts from zero.
         */
        AxesChart(Axis2 x, boolean xFromZero, Axis2 y) {
            super("axes", Locale.US);
            setXRange(x);
            xAxis.setStartFromZero(xFromZero);
            xAxis.setSide(0);
            setYRange(y);
            yAxis.setStartFromZero(true);
            setSize(W, H);
        }

        protected void init() {
            createModel();
            setAxis(new Background());
            setController(new ChartTitles());
            allocateSeries();
        }

        /**
         * Paints the background, both axes, then the layers; the tests draw before reading an
         * axis's range or divisions.
         */
        void draw() {
            Graphics g = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB).getGraphics();
            background.paint(g);
            xAxis.paint(g);
            yAxis.paint(g);
            paintLayers(g);
        }
    }

    /**
     * Milliseconds in local time. month is 1-based here and turned into Calendar's 0-based month;
     * clear() leaves seconds and milliseconds at zero.
     */
    static long time(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    /** The tick labels, as drawn, of a date X axis over one series at these times. */
    static String[] dateLabels(DateAxis2 x, long... times) {
        Date[] dates = new Date[times.length];
        for (int i = 0; i < times.length; i++) dates[i] = new Date(times[i]);
        AxesChart chart = new AxesChart(x, false, new Axis3());
        chart.addSeries("dates", dates, new double[times.length]);
        chart.draw();
        // One label per tick, divisions + 1 in all, at equal steps from min to max, formatted as
        // the axis draws them.
        String[] labels = new String[x.getDivisions() + 1];
        double step = (x.getMax() - x.getMin()) / x.getDivisions();
        for (int i = 0; i < labels.length; i++) labels[i] = x.formatLabel(x.getMin() + i * step, i);
        return labels;
    }

    @Test
    public void dateAxisLabelsItsTicksInTheUnitOfTheSpan() {
        DateAxis2 x = new DateAxis2();
        // 07:20 to 16:40 gives ticks every two hours from 06:00 to 18:00, six divisions and unit
        // type 3. Only the first label carries the day.
        assertArrayEquals(new String[] {"5 Mar 06:00", "08:00", "10:00", "12:00", "14:00", "16:00", "18:00"},
                dateLabels(x, time(2024, 3, 5, 7, 20), time(2024, 3, 5, 12, 0), time(2024, 3, 5, 16, 40)));
        assertEquals(3, x.getUnitType());
        // Just under six days gives daily ticks and unit type 4; 2024 is a leap year, hence 29
        // Feb.
        assertArrayEquals(new String[] {"27 Feb 2024", "28 Feb", "29 Feb", "1 Mar", "2 Mar", "3 Mar", "4 Mar"},
                dateLabels(x, time(2024, 2, 27, 10, 0), time(2024, 3, 3, 9, 0)));
        assertEquals(4, x.getUnitType());
        // About five months gives monthly ticks, unit type 6, with the year shown again where it
        // changes, as in Jan 2024 after Dec.
        assertArrayEquals(new String[] {"Nov 2023", "Dec", "Jan 2024", "Feb", "Mar", "Apr", "May"},
                dateLabels(x, time(2023, 11, 15, 0, 0), time(2024, 1, 20, 0, 0), time(2024, 4, 10, 0, 0)));
        assertEquals(6, x.getUnitType());
        // seven weeks: a tick each week
        dateLabels(x, time(2024, 5, 1, 0, 0), time(2024, 6, 20, 0, 0));
        // Seven weeks give unit type 5, with each division seven days long within one hour.
        assertEquals(5, x.getUnitType());
        assertEquals(7 * DateAxis2.DAY_MILLIS, (x.getMax() - x.getMin()) / x.getDivisions(), 3600000);
    }

    @Test
    public void dateAxisOverOneDateKeepsItsTicksApart() {
        DateAxis x = new DateAxis();
        dateLabels(x, time(2024, 3, 5, 12, 0));
        // A single date leaves no span, yet the axis starts at midnight of that day and tick 1
        // lies right of tick 0, so divisions keep a width.
        assertEquals(time(2024, 3, 5, 0, 0), x.min, 0);
        assertTrue(x.toPixel(1, Axis3.TICK_MODE) > x.toPixel(0, Axis3.TICK_MODE));
    }

    @Test
    public void categoryAxisPutsEachPointCentredInItsOwnSlot() {
        GridLayer x = new GridLayer();
        AxesChart chart = new AxesChart(x, true, new Axis3());
        String[] names = {"north", "east", "south", "west"};
        chart.addLabeledBars("sales", new double[] {0, 1, 2, 3}, new double[] {5, 3, 4, 2}, names);
        chart.draw();
        // With startFromZero on, points 0 to 3 get half a unit of room on each side, -0.5 to 3.5,
        // one division per category.
        assertEquals(-0.5, x.getMin(), 0);
        assertEquals(3.5, x.getMax(), 0);
        assertEquals(4, x.getDivisions());
        // a bar renderer maps point j through the axis range, as BarChartPlot does
        Background plot = chart.getLayout();
        // Maps through the axis range onto the plot's pixel corners, as a bar renderer does; its x
        // for point j is the reference centre.
        CoordinateMapper bars = new CoordinateMapper(x.getMin(), 0, x.getMax(), 1,
                plot.transform.toPoint(plot.xMin, plot.yMin), plot.transform.toPoint(plot.xMax, plot.yMax));
        for (int j = 0; j < 4; j++) {
            int centre = bars.toPoint(j, 0).x;
            // The centre lies midway between ticks j and j+1, and at label position j, within one
            // pixel.
            assertEquals(centre, (x.toPixel(j, Axis3.TICK_MODE) + x.toPixel(j + 1, Axis3.TICK_MODE)) / 2.0, 1);
            assertEquals(centre, x.toPixel(j, Axis3.LABEL_MODE), 1);
            assertEquals(names[j], x.formatLabel(j, j));
        }
        // points without labels are numbered; without startFromZero they sit on the ticks
        GridLayer plain = new GridLayer();
        new AxesChart(plain, false, new Axis3()).addLine("a", new double[] {1, 2, 3});
        plain.refresh();
        // Without startFromZero, x runs over the indices 0 to 2 with no extra room, and a label is
        // the index itself.
        assertEquals(0.0, plain.getMin(), 0);
        assertEquals(2.0, plain.getMax(), 0);
        assertEquals("1", plain.formatLabel(1, 1));
    }

    @Test
    public void stackedAxisCoversTheTotalOfEachCategory() {
        BoundedModel y = new BoundedModel();
        AxesChart chart = new AxesChart(new GridLayer(), true, y);
        chart.addLine("a", new double[] {1, 4, 2});
        chart.addLine("b", new double[] {3, 2.5, 1});
        chart.addLine("c", new double[] {2, 1, 4});
        chart.draw();
        assertEquals(0.0, y.getMin(), 0);
        // Category totals are 1+3+2 = 6, 4+2.5+1 = 7.5 and 2+1+4 = 7; the axis over the largest,
        // 7.5, runs from 0 to 8.
        assertEquals(8.0, y.getMax(), 1e-9);
        y.setCustomBounds(false);
        chart.draw();
        // With custom bounds off, the maximum is 4, the largest single value.
        assertEquals(4.0, y.getMax(), 1e-9);
    }

    @Test
    public void axisBuiltWithoutAPlotCanBeGivenToARenderer() {
        Chart2 chart = new Chart2("Lines");
        chart.addLine("a", new double[] {1, 4, 2});
        Axis3 y = new Axis3();
        chart.getAxes().setRightSection(y);
        y.refresh();
        // Attached after the chart was built, the axis still finds the chart's plot on refresh and
        // ends within 1 of the largest value, 4.
        assertEquals(chart.getLayout(), y.getPlot());
        assertEquals(4.0, y.getMax(), 1.0);
    }

    @Test
    public void largeNumberFormatShortensWithItsSuffix() {
        ScaledDecimalFormat format = new ScaledDecimalFormat("0.#");
        // Pattern 0.# with a suffix: 2500000 gives 2.5M, -3e9 keeps its sign as -3B, 1200 gives
        // 1.2K and 42 has no suffix.
        assertEquals("2.5M", format.format(2500000.0));
        assertEquals("-3B", format.format(-3e9));
        assertEquals("1.2K", format.format(1200.0));
        assertEquals("42", format.format(42.0));
        Axis3 y = new Axis3();
        y.setTickFormat(format);
        new AxesChart(new GridLayer(), true, y).addLine("big", new double[] {0, 2000000});
        // Set as the tick format, it shortens axis labels the same way.
        assertEquals("2M", y.formatLabel(2000000, 5));
    }

    @Test
    public void dateTimeAxisLabelsHoursAndTheDayInitialAtANewDay() {
        DateTimeAxis x = new DateTimeAxis(null, null);
        x.setLocale(Locale.US);
        AxesChart chart = new AxesChart(x, false, new Axis3());
        double[] times = new double[8];
        // Six-hour steps: i = 4 sets hour 24, which the lenient Calendar rolls to 00:00 on 6
        // March.
        for (int i = 0; i < times.length; i++) times[i] = time(2024, 3, 5, 6 * i, 0);
        chart.addScatter("samples", times, new double[times.length]);
        chart.draw();
        String[] labels = new String[times.length];
        for (int i = 0; i < labels.length; i++) labels[i] = x.formatLabel(i);
        // Ticks show two-digit hours. The tick at the next midnight shows the day initial instead,
        // W for Wednesday 6 March in the US locale, while the first tick at 00 on 5 March does
        // not.
        assertArrayEquals(new String[] {"00", "06", "12", "18", "W", "06", "12", "18"}, labels);
    }
}
