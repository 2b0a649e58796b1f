import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

/**
 * Hosts a chart applet as an applet container would, outside a browser: creates it with
 * its parameters (name=value arguments) in a Properties, puts it in a window, and calls
 * init() and start(). Closing the window stops the applet.
 * Usage: AppletHost unnamed.ChartApplet2 data=examples/lines.csv compactOn=yes
 */
public class AppletHost {
    /**
     * Parameters are collected before the applet is created, because its constructor receives them
     * instead of asking a browser.
     */
    @SuppressWarnings("removal")
    public static void main(String[] args) throws Exception {
        Properties parameters = new Properties();
        for (int i = 1; i < args.length; i++) {
            // Every argument after the class name must contain '='. The name is the text before
            // the first '=' and the value is the rest, so "a=b=c" sets a to "b=c".
            int eq = args[i].indexOf('=');
            parameters.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        // The named class must have a public constructor that takes Properties.
        Applet applet = (Applet) Class.forName(args[0]).getConstructor(Properties.class).newInstance(parameters);

        Frame window = new Frame(args[0]);
        window.add(applet);
        window.setSize(640, 480);
        applet.init();
        applet.start();
        window.setVisible(true);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                window.dispose();
            }
        });
    }
}
