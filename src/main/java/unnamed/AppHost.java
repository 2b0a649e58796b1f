/*
 * Declares what a host provides to charts: a named-values listener, parameters, images, resources,
 * a title and indexed series.
 */
package unnamed;

import java.awt.Image;
import java.io.InputStream;

public interface AppHost {
	
	void setListener(NamedValues listener);
	NamedValues getListener();
	String getParameter(String name);
	Image loadImage(String name);
	InputStream openResource(final String filename);
	void setTitle(String title);
	
	DataSeries getSlot(ChartApi context, int index);

}
