/*
 * Chart panel that builds data series from y values and error amounts and shows them with a bar
 * renderer over a bottom x axis that starts at zero. Both add methods use point indices as x and y
 * minus error as the low value, and store the series in the next free slot until maxSeries is
 * reached. init fixes the order of setup: model, background, controller, series slots, axes, then
 * view and layout.
 */
package unnamed;

import java.util.Locale;

public class SeriesChart extends ChartPanel6 {
    /**
     * Printed with maxSeries appended whenever an add call finds no free series slot.
     */
    private static String overflowMessage;
    static {
        char[] array = "".toCharArray();
        int length = array.length;
        int offset = 0;
        int limit = length;
        // 0 means the next pass applies the XOR mask
        int maskSet = length == 1 ? 0 : 1;
        while (true) {
            if (maskSet == 0) {
                int counter = offset;
                while (true) {
                    char c = array[counter];
                    int mask;
                    switch (offset % 5) {
                        case 0: mask = 8; break;
                        case 1: mask = 75; break;
                        case 2: mask = 75; break;
                        case 3: mask = 121; break;
                        default: mask = 107;
                    }
                    array[counter] = (char) (c ^ mask);
                    offset++;
                    if (limit != 0) break;
                    counter = limit;
                }
                maskSet = 1;
                continue;
            }
            if (limit <= offset) {
                overflowMessage = new String(array).intern();
                break;
            }
            maskSet = 0;
        }
    }
    public SeriesChart() {
        super();
    }

    public SeriesChart(String title) {
        super(title);
    }

    /**
     * For y [5,7] and err [1,2], x becomes [0,1] and low becomes [4,5]; err must be at least as
     * long as y.
     */
    public void addScatter(String name, double y[], double err[]) {
        double x[] = new double[y.length];
        double low[] = new double[y.length];
        if (seriesCount < maxSeries) {
            for (int j = 0; j < y.length; j++) {
                x[j] = j;
                low[j] = y[j] - err[j];
            }

            // The series takes the slot at seriesCount, which then moves on; when the panel is
            // full, nothing is added and only the message is printed.
            series[seriesCount] = new DataSeries(name, x, y, low, seriesCount, model);
            seriesCount++;
        } else System.out.println(overflowMessage+ maxSeries);
    }

    /**
     * Works like addScatter but also passes category names to the series.
     */
    public void addLabeledBars(String name, double y[], double err[], String categories[]) {
        double x[] = new double[y.length];
        double low[] = new double[y.length];
        if (seriesCount < maxSeries) {
            for (int j = 0; j < y.length; j++) {
                x[j] = j;
                low[j] = y[j] - err[j];
            }

            series[seriesCount] = new DataSeries(name, x, y, low, categories, seriesCount, model);

            seriesCount++;
        } else System.out.println(overflowMessage+ maxSeries);
    }

    protected void setupDefaults() {
        setXRange(new GridLayer());
        xAxis.setSide(Axis3.BOTTOM);
        xAxis.setStartFromZero(true);
        setYRange(new Axis3());
    }

    protected void init() {
        // The model is created first, and series slots are allocated before setupDefaults builds
        // the axes.
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());
        allocateSeries();
        setupDefaults();
        // The view is created after the axes are set up and is then handed to setAxes.
        view = new BarRenderer();
        setAxes(view);
        setLayout(new ItemListLayout());
        setSize(640,480);
    }

    public SeriesChart(String title, Locale locale) {
        super(title, locale);
    }

    public SeriesChart(Locale locale) {
        super(locale);
    }
}
