/*
 * Chart panel whose setupDefaults puts a DateAxis2 on the bottom as the x range and an Axis3 as
 * the y range; each constructor passes its arguments unchanged to the superclass.
 */
package unnamed;

import java.util.Locale;

public class LocalizedChartPanel extends Chart2 {

    public LocalizedChartPanel() {
        super();
    }

    public LocalizedChartPanel(String title) {
        super(title);
    }

    /**
     * Helper method that allocates all ranges to the default values.
     */
    protected void setupDefaults() {
        setXRange(new DateAxis2());
        xAxis.setSide(Axis3.BOTTOM);
        setYRange(new Axis3());
    }

    public LocalizedChartPanel(String title, Locale locale) {
        super(title, locale);
    }

    public LocalizedChartPanel(Locale locale) {
        super(locale);
    }
}
