package unnamed;

import java.util.Locale;

public class ChartApplet3 extends ChartPanel6 {


    public ChartApplet3() {
        super();
    }

    public ChartApplet3(String s) {
        super(s);
    }

    /**
     * sets & defaults chart properties, can be overridden by
     * subclasses
     */
    protected void setupDefaults() {
        // The category axis sits on the left and the value axis at the bottom, matching the
        // horizontal bars of BarChartRenderer.
        setXRange(new GridLayer());

        /* the category (X) axis on the left side of the chart */
        xAxis.setSide(Axis3.LEFT);
        xAxis.setStartFromZero(true);

        setYRange(new BoundedModel());

        /* the value (Y) axis for the data, at the bottom */
        yAxis.setStartFromZero(true);
        yAxis.setSide(Axis3.BOTTOM);
    }

    /**
     * Create and initialize a chart, which can then be modified further.
     */
    protected void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());

        // Series are allocated before setupDefaults, and both run before the renderer is given its
        // axes.
        allocateSeries();
        /* sets the X and Y axis ranges */
        setupDefaults();

        /* determine type of chart to display: */
        view = new BarChartRenderer();
        setAxes(view);
        setLayout(new ItemListLayout());

        setSize(640, 480);

    }

    public ChartApplet3(String s, Locale locale) {
        super(s, locale);
    }

    public ChartApplet3(Locale locale) {
        super(locale);
    }

}
