/*
 * Starts an embedded Jetty server with Jasper compiling JSPs from the /tags test resource folder,
 * then requests chart.jsp through an in-memory connector. It checks the HTML the applet and param
 * tags wrote: every parameter, an empty value, escaped quotes and markup, and no parameter carried
 * from the first applet tag into the second.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.jasper.servlet.JasperInitializer;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class ParamTagTest {

    /** A page's param tags reach the applet tag, which writes them all into the page. */
    @Test
    public void pageWritesAppletWithEveryParameter() throws Exception {
        Server server = new Server();
        // LocalConnector answers requests in memory, with no network port.
        LocalConnector connector = new LocalConnector(server);
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler();
        // The resource URL is converted to a file path, so the /tags folder must exist as a
        // directory on disk.
        context.setResourceBase(new File(getClass().getResource("/tags").toURI()).getPath());
        // Jasper writes the servlets it generates into this scratch directory, created under
        // target relative to the working directory.
        context.setAttribute("javax.servlet.context.tempdir",
            Files.createTempDirectory(Paths.get("target"), "jsp").toFile());
        context.setClassLoader(getClass().getClassLoader());
        // Jasper looks up an InstanceManager under its class name to create servlet and tag
        // handler instances.
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        // Runs JasperInitializer as the context starts, which sets up JSP support before the
        // servlet handles *.jsp.
        context.addBean(new ServletContextHandler.Initializer(context, new JasperInitializer()));
        context.addServlet(JettyJspServlet.class, "*.jsp");
        server.setHandler(context);
        server.start();
        try {
            // A minimal HTTP/1.0 request, ended by the blank line. The returned string holds the
            // status line, the headers and the body.
            String response = connector.getResponse("GET /chart.jsp HTTP/1.0\r\n\r\n");
            // Jetty answers with HTTP/1.1 even to a 1.0 request.
            assertTrue(response, response.startsWith("HTTP/1.1 200"));
            assertTrue(response, response.contains("<applet code=\"unnamed.ChartApplet\" width=\"400\" height=\"300\">"));
            assertTrue(response, response.contains("<param name=\"title\" value=\"Sales\">"));
            assertTrue(response, response.contains("<param name=\"step\" value=\"5\">"));
            // An empty value is still written out, as value="".
            assertTrue(response, response.contains("<param name=\"label\" value=\"\">"));
            // quotes and markup in a value stay inside its attribute
            assertTrue(response, response.contains(
                "<param name=\"note\" value=\"a &quot;quoted&quot; &lt;b&gt;word&lt;/b&gt; &amp; more\">"));
            // the second applet tag (the same pooled handler) carries only its own parameter
            String second = response.substring(response.indexOf("unnamed.ChartApplet2"));
            // Takes the text from the second applet's class name onwards: its only parameter,
            // compact, must come right before the closing tag, with no title after it.
            assertTrue(response, second.contains("<param name=\"compact\" value=\"true\">\n</applet>"));
            assertFalse(response, second.contains("title"));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            server.stop();
        }
    }
}
