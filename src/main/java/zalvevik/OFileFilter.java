package zalvevik;

import java.util.TreeMap;

import mlib.MAppMsg;

/**
 * Encapsulates the vagaries of file filters in an otherwise consistent way.
 */
public class OFileFilter implements Comparable<OFileFilter> {

  // ---------- Members ---------

  private String iName = null;
  private String iOption = null;
  private String iExt = null;
  private boolean iTemplate = false;

  // ------------ Initializer ----------------
  /**
   * Every filter registers itself in TheFilters under its extension when constructed, and fromUrl
   * looks filters up there.
   */
  private static TreeMap<String, OFileFilter> TheFilters = new TreeMap<String, OFileFilter>();

  /** OpenOffice.org flavor */
  public final static OFileFilter ODT = new OFileFilter("writer8", "",
      ".odt", false);
  /** OpenOffice.org template */
  public final static OFileFilter OTT = new OFileFilter("writer8_template", "",
      ".ott", true);
  /** OpenOffice.org flavor */
  public final static OFileFilter ODS = new OFileFilter("calc8", "", ".ods",
      false);
  /** OpenOffice.org template */
  public final static OFileFilter OTS = new OFileFilter("calc8_template", "",
      ".ots", true);
  /** OpenOffice.org flavor */
  public final static OFileFilter ODP = new OFileFilter("impress8", "", ".odp",
      false);
  /** OpenOffice.org template */
  public final static OFileFilter OTP = new OFileFilter("impress8_template",
      "", ".otp", true);
  /** OpenOffice.org flavor */
  public final static OFileFilter ODG = new OFileFilter("draw8", "", ".odg",
      false);
  /** OpenOffice.org template */
  public final static OFileFilter OTG = new OFileFilter("draw8_template", "",
      ".otg", true);
  /** OpenOffice.org flavor */
  public final static OFileFilter ODB = new OFileFilter(
      "StarOffice XML (Base)", "", ".odb", false);
  /** MS Word format */
  public final static OFileFilter DOCX = new OFileFilter("MS Word 2007 XML",
      "", ".docx", false);
  /** MS Excel format */
  public final static OFileFilter XLSX = new OFileFilter(
      "Calc MS Excel 2007 XML", "", ".xlsx", false);
  /** plain text file */
  public final static OFileFilter TXT = new OFileFilter("Text", "Text", ".txt",
      false);
  /** comma-separated values text file */
  public final static OFileFilter CSV = new OFileFilter(
      "Text - txt - csv (StarCalc)", "Text CSV", ".csv", false);

  /**
   * Acquire a file filter corresponding to the extension in the file's URL.
   * 
   * @param url
   *          that the file is known by.
   * @return a filter that will support that extension.
   * @throws DocException
   *           if the extension is not recognized.
   */
  public static OFileFilter fromUrl(String url) throws OEnv.DocException {
    int index = url.lastIndexOf('.');
    // a URL without any '.' has no extension
    String ext = (index < 0) ? "" : url.substring(index);
    OFileFilter filter = TheFilters.get(ext);
    if (filter == null) {
      MAppMsg msg = OUserMsgs.get("no-filter");
      OEnv.throwError(msg.format(url));
    }
    return filter;
  }

  // ---------- Implementation ---------------

  /**
   * Initializes the instance.
   * 
   * @param name
   *          as defined by OpenOffice.org.
   * @param option
   *          the filter option as defined by OpenOffice.org.
   * @param extension
   *          name extension of the file.
   * @param template
   *          <code>true</code> if the extension represents a template.
   */
  public OFileFilter(String name, String option, String extension,
      boolean template) {
    iName = name;
    iOption = option;
    iExt = extension;
    iTemplate = template;
    // TheFilters is declared above the constants, so the map exists when their constructors run. A
    // later filter with the same extension replaces the earlier entry. Public construction
    // registers user filters too.
    TheFilters.put(extension, this);
  }

  /**
   * The Uno filter name.
   * 
   * @return OpenOffice.org's name for this filter.
   */
  public String name() {
    return iName;
  }

  /**
   * The Uno filter option.
   * 
   * @return OpenOffice.org's option for this filter. The option is "Text CSV"
   *         for CSV files.
   */
  public String option() {
    return iOption;
  }

  /**
   * Name extension of the filter.
   * 
   * @return the extension.
   */
  public String extension() {
    return iExt;
  }

  /**
   * Is the filter for a template?
   * 
   * @return <code>true</code> if the filter is for a template.
   */
  public boolean isTemplate() {
    return iTemplate;
  }

  /**
   * Prints the name only to make the class user-friendly.
   */
  @Override
  public String toString() {
    return iName;
  }

  /**
   * Needed to satisfy the Comparable interface.
   * 
   * @param filter
   *          another filter.
   * @return 0 for the same instance, -1 for <code>null</code>, otherwise the
   *         comparison of the filter names.
   */
  @Override
  public int compareTo(OFileFilter filter) {
    // Two distinct filters with the same name compare as 0. A null argument yields -1.
    int result = 0;
    if (filter != this) {
      result = -1; // for null
      if (filter != null) {
        result = iName.compareTo(filter.iName);
      }
    }
    return result;
  }

  /**
   * Compares two filters by name.
   * 
   * @param filter
   *          another filter.
   * @return true if the filters have the same name.
   */
  public boolean equals(OFileFilter filter) {
    // A null argument gives false, since compareTo returns -1 for it.
    if (compareTo(filter) == 0) {
      return true;
    } else {
      return false;
    }
  }
}
