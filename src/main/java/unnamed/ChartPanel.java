package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class ChartPanel extends Chart2 {

    Axis2 visibleAxis;

    SeriesChart2 painter;

    /**
     * these are the items that are displayed on the chart depending on
     * user settings
     */
    /* visible series shown on main portion of chart */
    DataSeries[] visibleItems;

    /* hidden series */
    DataSeries[] hiddenItems = new DataSeries[20];

    /* determines which data series are visible & hidden */
    boolean[] itemFlags;

    /**
     * returns data series that should be shown & hidden the
     * partitioning is determined by user settings
     * 
     */
    public DataSeries[] getVisibleItems() {
        // The getters repartition on every call, so flag changes show up immediately.
        partitionItems();
        return visibleItems;
    }
    public DataSeries[] getHiddenItems(){
        partitionItems() ;
        return hiddenItems;
    }

    /**
     * Refills the same arrays in place. Visible series go to visibleAxis; hidden ones go to yAxis
     * and the main axes. Requires series to have at least itemFlags.length entries.
     */
    private void partitionItems() {
        int hiddenIndex = 0;
        int visibleIndex = 0;
        /* clear previous data series */
        for (int i = 0; i < hiddenItems.length; i++) {
            hiddenItems[i] = null;
            visibleItems[i] = null;
        }

        for (int i = 0; i < itemFlags.length; i++) {
            if (itemFlags[i]) {
                visibleItems[visibleIndex] = series[i];
                visibleIndex++;
            } else {
                hiddenItems[hiddenIndex] = series[i];
                hiddenIndex++;
            }
        }
        yAxis.setDataSets(hiddenItems);

        /* allow the visible axis to know which items are visible */
        visibleAxis.setDataSets(visibleItems);
        getAxes().setSeries(hiddenItems);

    }

    /**
     * Takes effect on the next partition. An index of 20 or more throws.
     */
    public synchronized void setItemVisible(int index, boolean visible) {
        this.itemFlags[index] = visible;
    }

    public void paint(Graphics g) {
        if (painter == null) {
            // The painter keeps the visibleItems array, which partitionItems refills in place, so
            // it sees later changes.
            painter = new SeriesChart2(visibleItems, xAxis,
                    visibleAxis, background);
        }
        partitionItems() ;
        

        if (isVisible()) {
            getScale().reset();
        }

        titles.paint(g);
        background.paint(g);

        // Axes that are not shown are still refreshed so their ranges stay current.
        if (showXAxis) {
            xAxis.paint(g);
        }
        else xAxis.refresh();
        if (showYAxis) {
            yAxis.paint(g);
        }
        else yAxis.refresh();
        if (showLegend) {
            legend.paint(g);
        }

        /*
         * these draw foreground elements over all the axis lines & background
         */
        visibleAxis.paint(g);
        getAxes().paint(g);

        painter.paint(g);

        /* now draw any overlay annotations */
        super.paintLayers(g);

        /* hack to enable axisRenderer to paint overlays above the data */
        try {
            // If setRenderer installed something other than an Axis3, the cast fails silently and
            // this last overlay pass is skipped.
            Axis3 ar = (Axis3) visibleAxis;
            if (ar.drawAxisLine) {
                ar.drawAxisLine(g);
            }
            ar.paintOverlays(g);
        } catch (Exception e) {
        }
    }

    public Axis2 getRenderer() {
        return visibleAxis;
    }

    public SeriesChart2 getPainter() {
        return painter;
    }

    /**
     * Sets up the item arrays and the default renderer.
     */
    protected void setupDefaults() {
        super.setupDefaults() ;
        
        visibleItems = new DataSeries[20] ;
        // Every item starts hidden.
        itemFlags = new boolean[20] ;

        /* make sure all items are hidden */
        for (int i = 0; i < itemFlags.length; i++) {
            this.itemFlags[i] = false;
        }


        // The right-side axis shares the visibleItems array.
        visibleAxis = new Axis3(visibleItems, false, background);
        visibleAxis.setSide(Axis3.RIGHT);

    }

    public void setRenderer(Axis2 renderer) {
        this.visibleAxis = renderer;
    }

    public void setPainter(SeriesChart2 painter) {
        this.painter = painter;
    }



    /**
     * Creates a new Chart totally empty.
     */
    public ChartPanel() {
        super();
    }

    /**
     * Creates a new Chart with the title arg.
     */
    public ChartPanel(String title) {
        super(title);
    }

    /**
     * Creates a new Chart with the title arg.
     */
    public ChartPanel(String title, Locale locale) {
        super(title, locale);
    }

    /**
     * Creates a new Chart with the locale and empty title.
     */
    public ChartPanel(Locale locale) {
        super(locale);
    }

}
