/*
 * A chart window that sets itself up in init: it creates the model, background, titles and series
 * first, then installs a date x axis and a bounded y axis that both start from zero, then a
 * BarRenderer3 with uniform turned off, an item-list layout and a 640 by 480 size.
 */
package unnamed;

import java.util.Locale;

public class MainWindow extends ChartPanel6 {

    /**
     * Constructs a new MainWindow with the default locale.
     */
    public MainWindow() {
        super();
    }

    public MainWindow(String s) {
        super(s);
    }

    /**
     * Constructs a new MainWindow.
     */
    public MainWindow(String s, Locale locale) {
        super(s, locale);
    }

    public MainWindow(Locale locale) {
        super(locale);
    }

    protected void setupDefaults() {
        setXRange(new DateAxis2());
        xAxis.setStartFromZero(true);
        xAxis.setSide(Axis3.BOTTOM);
        setYRange(new BoundedModel());
        yAxis.setStartFromZero(true);
    }

    /**
     * The order of calls matters: setupDefaults runs after the model, background and series exist,
     * and the view is created after the axes are set.
     */
    protected void init() {
        createModel();

        setAxis(new Background());

        setController(new ChartTitles());

        allocateSeries();

        setupDefaults();

        this.view = new BarRenderer3();

        this.view.uniform = false;
        setAxes(view);

        setLayout(new ItemListLayout());

        // Initial size
        setSize(640, 480);
    }
}
