package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.XInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Helpers for OEnv.
 */
class OUtil {

  static Collection<String> arrayToColl(String[] strs) {
    return new ArrayList<String>(Arrays.asList(strs));
  }

  /**
   * Obtains the property set of a UNO object.
   */
  static XPropertySet propSet(XInterface obj)
      throws com.sun.star.uno.Exception {
    return (XPropertySet) OEnv.obj().obtain(XPropertySet.class, obj);
  }

  private OUtil() {
  }
}
