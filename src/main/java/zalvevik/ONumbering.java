package zalvevik;

import com.sun.star.beans.PropertyValue;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XIndexReplace;

import mlib.MAppMsg;

/**
 * Consolidates all access to an OpenOffice's numbering rules. This is an object
 * that helps set and get individual properties of a style's numbering and
 * outline level rules.
 * 
 * The levels range from 0 to NumberingRules.Count - 1.
 */
public class ONumbering {

  private OStyle iStyle = null;

  private Object iRules = null;

  private XIndexAccess iAccess = null;

  private XIndexReplace iReplace = null;

  /**
   * Initializes the instance for a style.
   * 
   * @param style
   *          an <code>OStyle</code> instance for a paragraph or character
   *          style.
   * @throws Exception
   *           if the style has no numbering rules.
   */
  public ONumbering(OStyle style) throws com.sun.star.uno.Exception {
    iStyle = style;
    iRules = style.prop(OProps.Para.NumberingRules.toString());
    // Both interfaces are queried from the same rules object, so reads and writes go through one
    // container.
    iAccess = (XIndexAccess) (OEnv.obj().obtain(XIndexAccess.class, iRules));
    iReplace = (XIndexReplace) (OEnv.obj().obtain(XIndexReplace.class, iRules));
  }

  /**
   * Get open access to the style if you need something not provided by this
   * class.
   * 
   * @return the style.
   */
  public OStyle style() {
    return iStyle;
  }

  /**
   * A get method that works for any numbering property of the style.
   * 
   * @param prop
   *          the key for the property.
   * @param level
   *          the numbering rule: 0 to NumberingRules.Count - 1.
   * @return the raw value. You will need to cast it to the expected type.
   * @throws DocException
   *           if the property is unknown or the level parameter is out of
   *           range.
   */
  public Object prop(OProps.Numbering prop, int level)
      throws com.sun.star.uno.Exception {
    checkLevel(level);
    Object theProp = null;
    String name = prop.toString();

    // Each level is an array of name/value pairs. The search below stops at the first matching
    // name.
    PropertyValue[] values = (PropertyValue[]) iAccess.getByIndex(level);

    for (int i = 0; (theProp == null) && (i < values.length); i++) {
      PropertyValue pValue = values[i];
      if (pValue.Name.equals(name)) {
        theProp = pValue.Value;
      }
    }
    // A matching entry whose Value is null is reported the same way as a missing name.
    if (theProp == null) {
      MAppMsg msg = OUserMsgs.get("no-property");
      OEnv.throwError(msg.format(prop.toString()));
    }
    return theProp;
  }

  /**
   * A set method that works for any numbering property of the style. The
   * changed rules are written back to the style.
   * 
   * @param prop
   *          the key for the property you wish to set.
   * @param level
   *          the numbering rule: 0 to NumberingRules.Count - 1.
   * @param value
   *          the value to set it to.
   * @throws DocException
   *           if the property is unknown or the level parameter is out of
   *           range.
   */
  public void setProp(OProps.Numbering prop, int level, Object value)
      throws com.sun.star.uno.Exception {
    checkLevel(level);
    Object theProp = null;
    String name = prop.toString();
    PropertyValue[] values = (PropertyValue[]) iAccess.getByIndex(level);

    for (int i = 0; (theProp == null) && (i < values.length); i++) {
      if (values[i].Name.equals(name)) {
        // OColor is unwrapped to its raw value before storing, as in OPropObj.setProp.
        if (value instanceof OColor) {
          value = ((OColor) value).value();
        }
        values[i].Value = value;
        // The changed level array is written into the rules container. The else branch below then
        // sets the whole container back on the style.
        iReplace.replaceByIndex(level, values);
        // Setting theProp ends the loop after the first match.
        theProp = values[i];
      }
    }
    if (theProp == null) {
      MAppMsg msg = OUserMsgs.get("no-property");
      OEnv.throwError(msg.format(prop.toString()));
    } else {
      iStyle.setProp(OProps.Para.NumberingRules, iRules);
    }
  }

  /**
   * Asserts that the level is a valid index into the numbering rules.
   * 
   * @param level
   *          a value from 0 to NumberingRules.Count - 1.
   * @throws DocException
   *           if the value is not in range.
   */
  private void checkLevel(int level) throws com.sun.star.uno.Exception {
    // Count is read on every call, so the valid range follows the rules container. For example,
    // with 10 levels only 0 to 9 pass.
    if ((level < 0) || (level >= iAccess.getCount())) {
      MAppMsg msg = OUserMsgs.get("invalid-parm");
      OEnv.throwError(msg.format("level"));
    }
  }
}
