/*
 * Gauge chart panel on PlotBase. init builds the model, background, titles and series, then one
 * ArcScale that serves as both x and y range, a GaugePlot renderer and a layout, and sizes the
 * panel to 640 by 480. paint draws base, titles, background, scale, renderer and then, when
 * showLegend is set, the legend, so each layer overlays the ones before it.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Locale;

public class ChartPanel3 extends PlotBase {

    GaugePlot gaugePlot;

    public ChartPanel3() {
    }

    ArcScale gaugeScale;

    boolean legendVisible = true;

    public ChartPanel3(String title) {
        super(title);
    }

    /**
     * Repaints onto the stored graphics; before one is stored this does nothing.
     */
    public synchronized void reset() {
        if (graphics == null)
            return;
        paint(graphics);
    }

    public synchronized void paint(Graphics g) {
        if (g == null)
            return;
        super.paint(g);
        titles.paint(g);
        background.paint(g);
        gaugeScale.paint(g);
        renderer.paint(g);
        if (showLegend) {
            legend.paint(g);
        }
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    public GaugePlot getLinesRenderer() {
        return gaugePlot;
    }

    /**
     * Both range getters return the same ArcScale, so x and y share one scale.
     */
    public Axis2 getXRange() {
        return gaugeScale;
    }

    public Axis2 getYRange() {
        return gaugeScale;
    }

    protected void initBarRenderer() {
        gaugeScale = new ArcScale(series, false, background);
        yAxis = gaugeScale;
    }

    /**
     * initBarRenderer reads series and background, so it has to run after setAxis and
     * allocateSeries.
     */
    protected void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());
        allocateSeries();
        initBarRenderer();
        gaugePlot = new GaugePlot();
        setAxes(gaugePlot);
        setLayout(new MultiLineLabelRenderer());
        setSize(640, 480);
    }

    public void setSize(int w, int h) {
        super.setSize(w, h);
    }

    public void setLegendVisible(boolean visible) {
        this.legendVisible = visible;
        setVisible(visible);
    }

    public ChartPanel3(String title, Locale locale) {
        super(title, locale);

    }

    public ChartPanel3(Locale locale) {
		super(locale);

	}

}
