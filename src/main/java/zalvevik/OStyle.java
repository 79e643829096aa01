package zalvevik;

import com.sun.star.container.XNameAccess;
import com.sun.star.style.XStyleFamiliesSupplier;
import com.sun.star.uno.XInterface;

import mlib.MAppMsg;

/**
 * A named style of a document, found in its style family.
 */
public class OStyle extends OEnumPropObj {

  private String iName = null;
  private XInterface iXStyle = null;

  /**
   * Finds the style.
   * 
   * @param doc
   *          the document that holds the style.
   * @param family
   *          the style family, such as "ParagraphStyles" or "NumberingStyles".
   * @param name
   *          the style name.
   * @throws DocException
   *           if the family has no style of that name.
   */
  public OStyle(OWriterDoc doc, String family, String name)
      throws com.sun.star.uno.Exception {
    XStyleFamiliesSupplier supplier = (XStyleFamiliesSupplier) OEnv.obj()
        .obtain(XStyleFamiliesSupplier.class, doc.xGetDoc());
    XNameAccess styles = (XNameAccess) OEnv.obj().obtain(XNameAccess.class,
        supplier.getStyleFamilies().getByName(family));
    if (!styles.hasByName(name)) {
      MAppMsg msg = OUserMsgs.get("no-style");
      OEnv.throwError(msg.format(name));
    }
    iName = name;
    iXStyle = OEnv.obj().obtain(XInterface.class, styles.getByName(name));
    initPropObj();
  }

  /**
   * The style name.
   */
  public String name() {
    return iName;
  }

  @Override
  protected void initPropObj() throws com.sun.star.uno.Exception {
    setXObj(iXStyle);
  }

  /**
   * A paragraph style.
   */
  public static class Para extends OStyle {
    public Para(OWriterDoc doc, String name) throws com.sun.star.uno.Exception {
      super(doc, "ParagraphStyles", name);
    }
  }
}
