package unnamed;

import org.xml.sax.Locator;

/**
 * Root event handler.  XML is organized as a tree, so we need a
 * recursive event set.
 */

public interface ContentHandler {


  /**
   * Processes consecutive character data.
   */

  public void characters(char[] ch, int start, int length)
    throws DataException;


  /**
   * Ends the parsing process for a document.
   */

  public void endDocument() throws DataException;


  /**
   * Ends the processing of an element.
   */

  public void endElement(String namespaceURI, String localName, String rawName)
    throws DataException;


  /**
   * Ends the associated prefix mapping.
   */

  public void endPrefixMapping(String prefix) throws DataException;

 
  /**
   * Handles consecutive whitespace characters in element content.
   */

  public void ignorableWhitespace(char[] ch, int start, int length)
    throws DataException;


  /**
   * Handles a processing instruction.
   */

  public void processingInstruction(String target, String data)
    throws DataException;


 
  /**
   * Associates a document location object with the content handler.
   */

  public void setDocumentLocator(Locator locator);


  /**
   * Maps namespace prefix.
   */

  public void startPrefixMapping(String prefix) throws DataException;


  /**
   * Initializes the processing for document.
   */

  public void startDocument() throws DataException;


  /**
   * Starts element processing.
   */

  public void startElement(String nspaceURI, String lname, String name,
                           RecordSource attrs) throws DataException;


  /**
   * Handles the situation of an entity which was not resolved.
   */
  
  public void skippedEntity(String name, String publicID)
    throws DataException;

}
