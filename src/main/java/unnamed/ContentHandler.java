package unnamed;

/**
 * Root event handler.  XML is organized as a tree, so we need a
 * recursive event set.
 */

public interface ContentHandler {


  /**
   * Processes consecutive character data.
   */

  public void characters(char[] ch, int start, int length)
    throws WrappedException;


  /**
   * Ends the parsing process for a document.
   */

  public void endDocument() throws WrappedException;


  /**
   * Ends the processing of an element.
   */

  public void endElement(String namespaceURI, String localName, String rawName)
    throws WrappedException;


  /**
   * Ends the associated prefix mapping.
   */

  public void endPrefixMapping(String prefix) throws WrappedException;

 
  /**
   * Handles consecutive whitespace characters in element content.
   */

  public void ignorableWhitespace(char[] ch, int start, int length)
    throws WrappedException;


  /**
   * Handles a processing instruction.
   */

  public void processingInstruction(String target, String data)
    throws WrappedException;


 
  /**
   * Associates a document location object with the content handler.
   */

  public void setDocumentLocator(DocumentLocator locator);


  /**
   * Maps namespace prefix.
   */

  public void startPrefixMapping(String prefix) throws WrappedException;


  /**
   * Initializes the processing for document.
   */

  public void startDocument() throws WrappedException;


  /**
   * Starts element processing.
   */

  public void startElement(String nspaceURI, String lname, String name,
                           RecordSource attrs) throws WrappedException;


  /**
   * Handles the situation of an entity which was not resolved.
   */
  
  public void skippedEntity(String name, String publicID)
    throws WrappedException;

}
