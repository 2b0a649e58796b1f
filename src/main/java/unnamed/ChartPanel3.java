package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Locale;

public class ChartPanel3 extends PlotBase {

    LinesRenderer linesRenderer;

    public ChartPanel3() {
    }

    LineRenderer barRenderer;

    boolean legendVisible = true;

    public ChartPanel3(String title) {
        super(title);
    }

    public synchronized void reset() {
        if (graphics == null)
            return;
        paint(graphics);
    }

    public synchronized void paint(Graphics g) {
        if (g == null)
            return;
        super.paint(g);
        controller.paint(g);
        axis.paint(g);
        barRenderer.paint(g);
        linesRenderer.paint(g);
        if (translated) {
            layout.paint(g);
        }
    }

    public boolean isLegendVisible() {
        return legendVisible;
    }

    public LinesRenderer getLinesRenderer() {
        return linesRenderer;
    }

    public Axis2 getXRange() {
        return barRenderer;
    }

    public Axis2 getYRange() {
        return barRenderer;
    }

    protected void initBarRenderer() {
        barRenderer = new LineRenderer(series, false, axis);
        rightSection = barRenderer;
    }

    protected void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());
        allocateSeries();
        initBarRenderer();
        linesRenderer = new LinesRenderer();
        setAxes(linesRenderer);
        setLayout(new MultiLineLabelRenderer());
        setSize(640, 480);
    }

    public void setSize(int w, int h) {
        super.setSize(w, h);
        barRenderer.center = new Point(w / 2, h / 2);
    }

    public void setLegendVisible(boolean visible) {
        this.legendVisible = visible;
        linesRenderer.setVisible(!visible);
    }

    public ChartPanel3(String title, Locale locale) {
        super(title, locale);

    }

    public ChartPanel3(Locale locale) {
		super(locale);

	}

}
