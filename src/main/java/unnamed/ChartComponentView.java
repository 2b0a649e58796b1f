package unnamed;

import java.util.Locale;

/**
 * A chart whose series each have a state, telling the data loader (TokenizedSeries)
 * how many columns of a row the series takes: 0 or 1, one value (y); 2, three values
 * (high, low and the value itself, in that order); any other state ends the series.
 */
public abstract class ChartComponentView extends PlotBase {

    /** The state of each series; all 0 (one value) unless set. */
    int[] seriesStates = new int[maxSeries];

    /**
     * All series states start at 0, so each series loads one value per row until its state is set.
     */
    public ChartComponentView() {
        super();
    }

    public ChartComponentView(String title) {
        super(title);
    }

    public ChartComponentView(String title, Locale locale) {
        super(title, locale);
    }

    public ChartComponentView(Locale locale) {
        super(locale);
    }
}
