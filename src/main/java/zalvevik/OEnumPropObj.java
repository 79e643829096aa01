package zalvevik;

/**
 * A property object whose properties are keyed by the OProps constants. The
 * constant's name is the UNO property name.
 */
public abstract class OEnumPropObj extends OPropObj {

  /**
   * Sets a property of the controlled object.
   * 
   * @param prop
   *          an OProps constant naming the property.
   * @param value
   *          its new value.
   * @throws Exception
   */
  public void setProp(Enum<?> prop, Object value)
      throws com.sun.star.uno.Exception {
    setProp(prop.toString(), value);
  }
}
