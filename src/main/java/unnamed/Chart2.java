package unnamed;

import java.awt.Graphics;
import java.util.Locale;

/**
 * A line chart: each series is drawn as a line through its points (SeriesChart2)
 * on a numeric X axis at the bottom and a numeric Y axis, with an item list legend.
 */
public class Chart2 extends ChartComponentView {

    /*
     * Each point drawn in its own style, with one legend entry per point, if true.
     */
    boolean compact = false;

    public Chart2() {
        super();
    }

    public Chart2(String title) {
        super(title);
    }

    public Chart2(String title, Locale locale) {
        super(title, locale);
    }

    public Chart2(Locale locale) {
        super(locale);
    }

    /**
     * Parts paint in this order, so later ones draw over earlier ones: titles, background, axes,
     * lines, layers, then the legend on top.
     */
    public void paint(Graphics g) {
        if (g == null)
            return;
        super.reset();
        titles.paint(g);
        background.paint(g);

        if (showXAxis) {
            xAxis.paint(g);
        } else {
            // A hidden axis is still refreshed, so its range keeps following the data though it is
            // not drawn.
            xAxis.refresh();
        }
        if (showYAxis) {
            yAxis.paint(g);
        } else {
            yAxis.refresh();
        }
        renderer.paint(g);
        super.paintLayers(g);
        if (showLegend) {
            legend.paint(g);
        }
    }

    public boolean isCompact() {
        return compact;
    }

    /*
     *  Helper method that sets up the default ranges: numeric X at the bottom, numeric Y.
     */
    protected void setupDefaults() {
        setXRange(new Axis3());
        xAxis.setSide(Axis3.BOTTOM);
        setYRange(new Axis3());
    }

    /*
     *  Initializes the model, the axes, the line renderer and the layout.
     */
    protected void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());

        allocateSeries();
        setupDefaults();

        setAxes(new SeriesChart2());
        setLayout(new ItemListLayout());
        setSize(640, 480);
    }

    /*
     * Compact: the line renderer draws each point in its own style and the legend
     * lists the points of the first series (LabelGrid), as ChartPanel6 does for bars.
     */
    public void setCompact(boolean value) {
        compact = value;
        // Only the line renderer has a point mode; any other renderer keeps its own style.
        if (renderer instanceof SeriesChart2)
            ((SeriesChart2) renderer).setPointMode(compact);
        // LabelGrid is itself an ItemListLayout, so both kinds pass the second test. Nothing is
        // swapped when the legend already matches the mode, or when there are no layout settings
        // to copy.
        if (compact == (legend instanceof LabelGrid) || !(legend instanceof ItemListLayout))
            return;
        ItemListLayout grid = compact ? new LabelGrid() : new ItemListLayout();
        ItemListLayout ilayout = (ItemListLayout) legend;
        // Every layout setting carries over, so switching the mode changes only the kind of
        // legend.
        grid.verticalFlow = ilayout.verticalFlow;
        grid.font = ilayout.font;
        grid.style = ilayout.style;
        grid.color = ilayout.color;
        grid.horizontalPadding = ilayout.horizontalPadding;
        grid.verticalPadding = ilayout.verticalPadding;
        grid.margin = ilayout.margin;
        grid.originX = ilayout.originX;
        grid.originY = ilayout.originY;
        grid.markersEnabled = ilayout.markersEnabled;
        setLayout(grid);
    }
}
