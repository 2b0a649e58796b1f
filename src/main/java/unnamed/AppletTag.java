package unnamed;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * AppletTag writes an applet element into the page, with a param element
 * for each name/value pair its nested ParamTag tags give it.
 */

public class AppletTag extends BodyTagSupport implements TagReceiver {


  private String code;

  private String width;

  private String height;

  private Properties parameters;


  /**
   * Assigns the applet class, e.g. unnamed.ChartApplet.
   */

  public void setCode(String code) {
    this.code = code;
  }


  /**
   * Assigns the applet width.
   */

  public void setWidth(String width) {
    this.width = width;
  }


  /**
   * Assigns the applet height.
   */

  public void setHeight(String height) {
    this.height = height;
  }


  /**
   * Collects a parameter of a nested ParamTag.
   */

  public void addParameter(String name, String value) {
    // Valid only between doStartTag and doEndTag; a repeated name keeps its last value.
    parameters.setProperty(name, value);
  }


  /**
   * Starts collecting the parameters of the nested tags.
   */

  public int doStartTag() throws JspException {
    parameters = new Properties();
    // A buffered body lets the nested ParamTags run and call addParameter before doEndTag.
    return EVAL_BODY_BUFFERED;
  }


  /**
   * Writes the applet element with its parameters.
   */

  public int doEndTag() throws JspException {
    StringBuilder html = new StringBuilder();
    html.append("<applet code=\"").append(escape(code)).append("\" width=\"").append(escape(width))
      .append("\" height=\"").append(escape(height)).append("\">\n");
    // Properties set no order, so the param elements may come out in any order.
    for (String name : parameters.stringPropertyNames()) {
      html.append("<param name=\"").append(escape(name)).append("\" value=\"")
        .append(escape(parameters.getProperty(name))).append("\">\n");
    }
    html.append("</applet>");
    try {
      pageContext.getOut().write(html.toString());
    } catch (IOException e) {
      throw new JspException(e);
    }
    return EVAL_PAGE;
  }


  /**
   * Escapes a value for an attribute of the written markup.
   */

  private static String escape(String value) {
    // String.valueOf writes a null attribute as "null". '&' is replaced first so the entities
    // added afterwards are not escaped twice.
    return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
      .replace("\"", "&quot;").replace("'", "&#39;");
  }


}
