package unnamed;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * ParamTag receives a name/value pair and passes it to its parent.
 */

public class ParamTag extends TagSupport {


  private String name;

  private String value;

  private static String[] strings;

  static {
    String[] strs = new String[2];
    strs[0] = "unnamed.TagReceiver not found";
    strs[1] = "unnamed.TagReceiver";
    strings = strs;
  }


  /**
   * Reverses the XOR encoding of a stored string.
   */

  private static String decode(String text) {
    char[] chars = text.toCharArray();
    int i = 0;
    if (chars.length == 0) return "";
    // the first character is decoded before the length is checked
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 84;
          break;
        case 1:
          key = 92;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 127;
          break;
        default:
          key = 72;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /**
   * Assigns a parameter name to this tag.
   */

  public void setName(String name) {
    this.name = name;
  }


  /**
   * Assigns a value to the associated parameter.
   */

  public void setValue(String value) {
    this.value = value;
  }


  /**
   * Processes the parameter name/value pair.
   */

  public int doStartTag() throws JspException {
    try {
      // find enclosing tag object
      TagReceiver parent = (TagReceiver) findAncestorWithClass(
        this, Class.forName(strings[1]));
      if (parent == null) throw new JspException(strings[0]);
      // process the name/value pair
      parent.addParameter(this.name, this.value);
    } catch (ClassNotFoundException e) {
      throw new JspException(strings[0]);
    }
    return SKIP_BODY;
  }


}
