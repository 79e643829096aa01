// Stand-in for mlib, the maker's utility library that no registry serves.
// Written from its callers in zalvevik: only the members they call.
package mlib;

/**
 * A string that can be changed in place.
 */
public class MString {

  private final StringBuilder iText;

  public MString(String text) {
    iText = new StringBuilder(text);
  }

  /**
   * Makes the first character upper case.
   */
  public void capFirstChar() {
    if (iText.length() > 0) {
      iText.setCharAt(0, Character.toUpperCase(iText.charAt(0)));
    }
  }

  @Override
  public String toString() {
    return iText.toString();
  }
}
