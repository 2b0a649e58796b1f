package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class ChartPanel6 extends PlotBase {

    /*
     * The bar plot view drawn by this panel.
     */
    BarChartPlot view;

    /*
     * The compact data display if true.
     */
    boolean compact = false;

    /**
     * Constructs a default chartPanel.
     */
    public ChartPanel6() {
        super();

    }

    public ChartPanel6(String title) {
        super(title);
    }

    public ChartPanel6(String title, Locale locale) {
        super(title, locale);
    }

    public ChartPanel6(Locale locale) {
        super(locale);
    }

    public void reset() {
        if (graphics == null)
            return;
        paint(graphics);
    }

    public void paint(Graphics g) {
        if (g == null)
            return;
        super.reset();
        titles.paint(g);
        background.paint(g);

        if (showXAxis) {
            xAxis.paint(g);
        } else {
            xAxis.refresh();
        }
        if (showYAxis) {
            yAxis.paint(g);
        } else {
            yAxis.refresh();
        }
        if (compact) {
            ((BarChartPlot) renderer).paintHighlighted(g);
        } else {
            renderer.paint(g);
        }
        super.paintLayers(g);
        if (showLegend) {
            legend.paint(g);
        }
    }
    /*
     * Returns the bar plot view used to draw the chart.
     */
    public BarChartPlot getView() {
        return view;
    }
    /*
     * Returns a boolean value of true or false depending on whether the chart
     * is in compact mode.
     */
    public boolean isCompact() {
        return compact;
    }
    /*
     *  Helper method that sets up the default ranges.
     */
    protected void setupDefaults() {
        setXRange(new GridLayer());
        xAxis.setStartFromZero(true);
        xAxis.setSide(Axis3.BOTTOM);
        setYRange(new Axis3());
        yAxis.setStartFromZero(true);
    }
    /*
     *  Initializes the model, the axes, the view and the layout.
     */
    protected void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());

        allocateSeries();
        setupDefaults();

        view = new BarChartPlot();
        setAxes(view);
        setLayout(new ItemListLayout());
        setSize(640, 480);
    }
    /**
     * Assigns the renderer used to draw the plot.
     * 
     * @param value
     *            the plot drawing object to use.
     */
    public void setView(BarChartPlot value) {
        view = value;
        setAxes(view);
    }
    public void setCompact(boolean value) {
        compact = value;
        if ((!compact) && legend instanceof LabelGrid) {
            ItemListLayout grid = new ItemListLayout();
            ItemListLayout ilayout = (LabelGrid) legend;
            grid.verticalFlow = ilayout.verticalFlow;
            grid.font = ilayout.font;
            grid.style = ilayout.style;
            grid.color = (ilayout.color);
            grid.horizontalPadding = ilayout.horizontalPadding;
            grid.verticalPadding = ilayout.verticalPadding;
            grid.margin = ilayout.margin;
            grid.originX = ilayout.originX;
            grid.originY = ilayout.originY;
            grid.markersEnabled = ilayout.markersEnabled;
            setLayout(grid);
        } else if (compact && !(legend instanceof LabelGrid)) {
            ItemListLayout grid = new LabelGrid();
            ItemListLayout ilayout = (ItemListLayout) legend;
            grid.verticalFlow = ilayout.verticalFlow;
            grid.font = ilayout.font;
            grid.style = ilayout.style;
            grid.color = (ilayout.color);
            grid.horizontalPadding = ilayout.horizontalPadding;
            grid.verticalPadding = ilayout.verticalPadding;
            grid.margin = ilayout.margin;
            grid.originX = ilayout.originX;
            grid.originY = ilayout.originY;
            grid.markersEnabled = ilayout.markersEnabled;
            setLayout(grid);
        }
    }
}
