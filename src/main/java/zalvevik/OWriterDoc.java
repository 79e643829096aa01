package zalvevik;

import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.text.XText;
import com.sun.star.text.XTextDocument;

import java.util.ArrayList;

import mlib.MAppMsg;

/**
 * A new, hidden Writer document.
 */
public class OWriterDoc {

  private XTextDocument iXDoc = null;

  /**
   * Opens a new hidden Writer document in the office.
   * 
   * @throws Exception
   */
  public OWriterDoc() throws com.sun.star.uno.Exception {
    XComponent comp = OEnv.obj().xGetCompLoader().loadComponentFromURL(
        "private:factory/swriter", "_blank", 0,
        new PropertyValue[] { property("Hidden", Boolean.TRUE) });
    iXDoc = (XTextDocument) OEnv.obj().obtain(XTextDocument.class, comp);
  }

  /**
   * Puts the table at the end of the document's text.
   */
  public void addTable(OTable table) throws com.sun.star.uno.Exception {
    XText text = iXDoc.getText();
    text.insertTextContent(text.getEnd(), table.xGetXTable(), false);
  }

  /**
   * Saves the document with the filter that the URL's extension picks.
   * 
   * @param url
   *          a file URL such as file:///tmp/doc.odt.
   * @throws DocException
   *           if no filter knows the extension.
   */
  public void store(String url) throws com.sun.star.uno.Exception {
    OFileFilter filter = OFileFilter.fromUrl(url);
    ArrayList<PropertyValue> props = new ArrayList<PropertyValue>();
    props.add(property("FilterName", filter.name()));
    if (!filter.option().isEmpty()) {
      props.add(property("FilterOptions", filter.option()));
    }
    XStorable storable = (XStorable) OEnv.obj().obtain(XStorable.class, iXDoc);
    storable.storeToURL(url, props.toArray(new PropertyValue[0]));
    MAppMsg msg = OUserMsgs.get("wrote-doc");
    OEnv.obj().log(msg.format(url), false);
  }

  /**
   * Gets the factory that creates the document's text contents.
   */
  public XMultiServiceFactory xGetMSFactory()
      throws com.sun.star.uno.Exception {
    return (XMultiServiceFactory) OEnv.obj().obtain(
        XMultiServiceFactory.class, iXDoc);
  }

  public XTextDocument xGetDoc() {
    return iXDoc;
  }

  private static PropertyValue property(String name, Object value) {
    PropertyValue prop = new PropertyValue();
    prop.Name = name;
    prop.Value = value;
    return prop;
  }
}
