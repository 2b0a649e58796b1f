package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class SplitChart extends PlotBase {

    SeriesChart2 pointsRenderer;
    BarChartPlot barsRenderer;
    DataSeries[] pointSeries;
    DataSeries[] barSeries;

    public int[] seriesMode;
    boolean stacked = false;
    public static final int MODE_SINGLE = 0;
    public static final int MODE_DUAL = 1;

    public SplitChart() {
    }

    public SplitChart(String title) {
        super(title);
    }

    private void syncSeries() {
        for (int i = 0; i < barSeries.length; i++) {
            barSeries[i] = null; // only the valid ones get stuffed
            pointSeries[i] = null;
        }
        int count = 0;
        for (int i = 0; i < PlotBase.maxSeries; i++) {
            if (seriesMode[i] == MODE_SINGLE)
                barSeries[count++] = series[i];
        }
        barsRenderer.series = barSeries;

        count = 0;
        for (int i = 0; i < PlotBase.maxSeries; i++) {
            if (seriesMode[i] == MODE_DUAL)
                pointSeries[count++] = series[i];
        }
        pointsRenderer.series = pointSeries;

        if (!yAxis.isVisible())
            return;

        BoundedModel yBounds = ((BoundedModel) yAxis);
        yBounds.setCustomBounds(false);
        yBounds.dataSets = pointSeries;
        yBounds.refresh();
        double pointMax = yBounds.max;
        if (barsRenderer instanceof BarRenderer3)
            yBounds.setCustomBounds(true);
        yBounds.dataSets = barSeries;
        yBounds.refresh();
        if (pointMax > yBounds.max) {
            yBounds.setCustomBounds(false);
            yBounds.dataSets = pointSeries;
        }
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
        syncSeries();
        titles.paint(g);
        background.paint(g);
        if (showXAxis)
            xAxis.paint(g);
        else
            xAxis.refresh();
        if (showYAxis)
            yAxis.paint(g);
        else
            yAxis.refresh();

        if (!stacked)
            barsRenderer.paint(g);
        else
            barsRenderer.paintHighlighted(g);
        pointsRenderer.paint(g);
        super.paintLayers(g);
        if (showLegend)
            legend.paint(g);
    }

    public BarChartPlot getBarsRenderer() {
        return barsRenderer;
    }

    public boolean isStacked() {
        return stacked;
    }

    public SeriesChart2 getPointsRenderer() {
        return pointsRenderer;
    }

    protected void initRenderers() {
        setXRange(new GridLayer());
        xAxis.setSide(Axis3.BOTTOM);
        xAxis.setStartFromZero(true);
        setYRange(new BoundedModel());
        ((BoundedModel) yAxis).useCustomBounds = false;
        yAxis.setStartFromZero(true);
    }

    protected synchronized void init() {
        createModel();
        setAxis(new Background());
        setController(new ChartTitles());
        allocateSeries();
        initRenderers();
        seriesMode = new int[PlotBase.maxSeries];
        for (int i = 0; i < PlotBase.maxSeries; i++)
            seriesMode[i] = MODE_DUAL;

        barsRenderer = new BarChartPlot();
        setAxes(barsRenderer);

        pointsRenderer = new SeriesChart2();
        setAxes(pointsRenderer);
        setLayout(new ItemListLayout());
        setSize(640, 480);
    }

    protected void allocateSeries() {
        series = new DataSeries[PlotBase.maxSeries];
        barSeries = new DataSeries[PlotBase.maxSeries];
        pointSeries = new DataSeries[PlotBase.maxSeries];
    }

    public void setBarsRenderer(BarChartPlot renderer) {
        this.barsRenderer = renderer;
        setAxes(renderer);
    }

    public synchronized void setSeriesMode(int index, int mode) {
        if (mode < MODE_SINGLE || mode > MODE_DUAL) {
            System.out.println(messages[0]);
            return;
        }
        if (index >= PlotBase.maxSeries) {
            System.out.println(messages[1]);
            return;
        }
        seriesMode[index] = mode;
    }

    public int getSeriesMode(int index) {
        if (index > seriesMode.length - 1)
            return -1;
        return seriesMode[index];
    }

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public void setPointsRenderer(SeriesChart2 renderer) {
        this.pointsRenderer = renderer;
        setAxes(pointsRenderer);
    }

    public synchronized void switchRenderer(boolean stacked) {
        if (stacked) {
            ((BoundedModel) yAxis).useCustomBounds = true;
            barsRenderer = new BarRenderer3(series, xAxis, yAxis, background);
        } else {
            barsRenderer = new BarChartPlot(series, xAxis, yAxis, background);
            ((BoundedModel) yAxis).useCustomBounds = false;
        }
    }

	private static String[] messages;

	// the messages are stored XOR-masked with a repeating five-value key
	static {
		String[] texts = new String[2];
		String[] masked = { "", "" };
		for (int n = 0; n < masked.length; n++) {
			char[] chars = masked[n].toCharArray();
			int i = 0;
			if (chars.length == 0) { texts[n] = ""; continue; }
			do {
				switch (i % 5) {
				case 0:
					chars[i] ^= 'l';
					break;
				case 1:
					chars[i] ^= 'A';
					break;
				case 2:
					chars[i] ^= 'n';
					break;
				case 3:
					chars[i] ^= '\u000b';
					break;
				default:
					chars[i] ^= '\u000f';
					break;
				}
				i++;
			} while (i < chars.length);
			texts[n] = new String(chars).intern();
		}
		messages = texts;
	}

    public SplitChart(String title, Locale locale) {
        super(title, locale);
    }

    public SplitChart(Locale locale) {
        super(locale);
    }

}
