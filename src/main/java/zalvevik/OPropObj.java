package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.uno.XInterface;

import mlib.MAppMsg;

/**
 * Generic methods for getting and setting properties on property objects.
 * 
 * This class provides a set of wrappers for property access. They manage the
 * propertyset interface for you so that the property manager does not need to
 * instantiate or cast it on every property call. Private.
 * 
 * Immediate descendents that wrap a property-type xObject, such as FileIO,
 * should call setXObj() in their instance initializers.
 */
public abstract class OPropObj {

  /**
   * Calls OEnv.logProps().
   * 
   * Writes the properties of the object to the logger. Information about the
   * property includes:
   * 
   * <ul>
   * <li>Name</li>
   * <li>Type</li>
   * <li>Value</li>
   * </ul>
   * 
   * @throws Exception
   */
  public void logProps() throws com.sun.star.uno.Exception {
    // The property set is passed as the XInterface to report on. The title is the runtime class
    // name of the subclass.
    OEnv.obj().logProps(iSet, this.getClass().getName());
  }

  /**
   * Gets a property of the controlled object.
   * 
   * @param propName
   *          the name of the property
   * @return the value. You may need to cast it to a Uno type before use.
   * @throws Exception
   */
  protected Object prop(String propName) throws com.sun.star.uno.Exception {
    return xGetPropSet().getPropertyValue(propName);
  }

  /**
   * Sets a property of the controlled object.
   * 
   * @param propName
   *          the name of the property to set.
   * @param value
   *          its new value.
   * @throws Exception
   */
  protected void setProp(String propName, Object value)
      throws com.sun.star.uno.Exception {
    // OColor is unwrapped to its raw value before it reaches UNO.
    if (value instanceof OColor) {
      value = ((OColor) value).value();
    }
    iSet.setPropertyValue(propName, value);
  }

  /**
   * Obtains the XPropertySet interface.
   * 
   * Not for casual use. You can obtain the propset in local scope yourself.
   * 
   * @return the raw XPropertySet for the object that you can query in ways not
   *         yet implemented in this package.
   */
  public XPropertySet xGetPropSet() {
    return iSet;
  }

  // ---- Private methods and members ------

  private XInterface iXObj = null;
  private XPropertySet iSet = null;

  /**
   * A Wrapper method so that descendents can have the benefit of protected
   * visibility with immediate descendents.
   * 
   * @return the XInterface object.
   */
  protected XInterface xGetXObj() {
    return iXObj;
  }

  /**
   * Initializes the wrapped property object; implemented by descendents.
   */
  protected abstract void initPropObj() throws com.sun.star.uno.Exception;

  /**
   * Initializes the object.
   */
  protected OPropObj() {
  }

  /**
   * Wraps methods of OEnv.
   * 
   * @param xObj
   *          an XInterface that knows how to support a XPropertySet
   *          interface.
   * @throws Exception
   */
  protected void setXObj(XInterface xObj) throws com.sun.star.uno.Exception {
    iXObj = xObj;
    // obtain() already throws when the interface is missing.
    iSet = (XPropertySet) OEnv.obj().obtain(XPropertySet.class, iXObj);
    if (iSet == null) {
      MAppMsg msg = OUserMsgs.get("no-properties");
      OEnv.throwError(msg.format());
    }
  }

  /**
   * Works like <code>setXObj</code> except that the interface for the property
   * set has already been obtained. This is typically called from
   * <code>initPropObj</code>.
   * 
   * @param set
   *          the obtained set.
   */
  protected void setPropSet(XPropertySet set) {
    // iXObj is left unchanged here, so xGetXObj returns whatever was set earlier, null if nothing
    // was.
    iSet = set;
  }
}
