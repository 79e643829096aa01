package zalvevik;

import com.sun.star.beans.Property;
import com.sun.star.beans.XPropertySet;
import com.sun.star.beans.XPropertySetInfo;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.comp.helper.BootstrapException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.uno.XInterface;

import java.util.Collection;
import java.util.TreeSet;

import mlib.MAppMsg;
import mlib.MString;

/**
 * Encapsulates the OpenOffice.org's UNO interface to the PC. There is exactly
 * one of these objects. It contains the factories and methods through which
 * users can create all the other Programmer's API objects that are needed to
 * get work done.
 */
public final class OEnv {

  /**
   * Checked UNO exception type used for every error this package raises. The constructor is
   * protected, so instances come only from throwError or from subclasses.
   */
  public static class DocException extends com.sun.star.uno.Exception {
    protected DocException(String msg) {
      super(msg);
    }
  }

  /**
   * Convenience method for throwing an exception with a typical message.
   * 
   * The message is capitalized here. Users should not terminate the message
   * with a period; constants are internationalized.
   * 
   * @param msg
   *          the message
   * @throws DocException
   */
  static void throwError(String msg) throws DocException {
    // The message is capitalized here so that callers can pass constant text unchanged.
    MString work = new MString(msg);
    work.capFirstChar();
    throw new DocException(work.toString());
  }

  // ----------------- Members ---------------------
  private OLogger iLogger = new OLogger.System();
  private XComponentContext iContext = null;
  private XMultiComponentFactory iCompFactory = null;
  private XDesktop iDesktop = null;
  private XComponentLoader iCompLoader = null;
  private boolean iLogInterfaces = false;

  // ---------------- Initializer ---------------------

  private static OEnv Singleton = null;
  private static final String VERSION = "zalvevik version 22-Apr-2026";
  protected static final char DIRDELIM = '/';

  /**
   * Access to objects that provide access to OpenOffice.org.
   * 
   * @return an application-level OpenOffice.org instance.
   * @throws Exception
   */
  public static OEnv obj() throws com.sun.star.uno.Exception {
    // The steps below run in a fixed order. The context comes first, the service manager is taken
    // from it, and create() then needs both to build the desktop. The loader is queried from that
    // desktop.
    if (Singleton == null) {
      try {
        Singleton = new OEnv();
        // Bootstrap.bootstrap() starts or connects to an office process and throws
        // BootstrapException when none can be reached.
        Singleton.iContext = Bootstrap.bootstrap();
        Singleton.iCompFactory = Singleton.iContext.getServiceManager();
        Singleton.iDesktop = (XDesktop) Singleton.create(XDesktop.class,
            "com.sun.star.frame.Desktop");
        Singleton.iCompLoader = (XComponentLoader) Singleton.obtain(
            XComponentLoader.class, Singleton.iDesktop);
        // These startup lines always go to the initial System logger, because setLogger can only
        // be called on the object this method returns.
        Singleton.iLogger.writeln(VERSION, false);
        Singleton.iLogger.writeln("zalvevik is Copyright 2026 Pat Sample",
            false);
        Singleton.iLogger
            .writeln(
                "zalvevik is distributed free of charge, 'as is', with no usage restrictions and no warranty.",
                false);
      } catch (BootstrapException xcp) {
        // Both failure kinds report only the exception's class name through "doc-error". The
        // original exception message is not passed on. The half-built object is dropped, so the
        // next call tries again.
        Singleton = null;
        MAppMsg msg = OUserMsgs.get("doc-error");
        throwError(msg.format(xcp.getClass().getName()));
      } catch (com.sun.star.uno.Exception xcp) {
        Singleton = null;
        MAppMsg msg = OUserMsgs.get("doc-error");
        throwError(msg.format(xcp.getClass().getName()));
      }
    }
    return Singleton;
  }

  // --------------- Logging ---------------------

  /**
   * Used by this package to write trace and release logging.
   */
  public OLogger logger() {
    return iLogger;
  }

  /**
   * Changes the logger.
   * 
   * Note that startup messages are never logged to this logger.
   * 
   * @param logger
   *          an object that implements OLogger. <code>null</code> means no
   *          logging and is equivalent to passing an OLogger.Empty.
   */
  public void setLogger(OLogger logger) {
    // A null logger is replaced by an Empty one, so iLogger is never null and writeln can be
    // called without a check.
    if (logger != null) {
      iLogger = logger;
    } else {
      iLogger = new OLogger.Empty();
    }
  }

  /**
   * Writes a message to the log if appropriate. Normally this is a private
   * detail of this module, but it needs to be public for use by inner classes.
   * 
   * @param msg
   *          the message to write.
   * @param isError
   *          true for errors and false for information.
   */
  public void log(String msg, boolean isError) {
    iLogger.writeln(msg, isError);
  }

  /**
   * Logs a collection of strings headed with a title. This is a general
   * purpose method for this class.
   * 
   * @param strs
   *          a collection of strings.
   * @param title
   *          a title for the list, written followed by ':'. The collection is
   *          indented by 3 characters below it.
   */
  public void log(Collection<String> strs, String title) {
    iLogger.writeln(title + ":", false);
    // The current prefix is saved and restored, so nested calls stack their indents, 3 spaces per
    // level.
    String prefix = iLogger.prefix();
    iLogger.setPrefix(prefix + "   ");
    for (String str : strs) {
      iLogger.writeln(str, false);
    }
    iLogger.setPrefix(prefix);
  }

  /**
   * Logs all properties of any appropriate object.
   * 
   * @param obj
   *          an object such as a Document or FileIO.
   * @param title
   *          a title to log above the report.
   * @throws Exception
   */
  public void logProps(OPropObj obj, String title)
      throws com.sun.star.uno.Exception {
    // Reports on the wrapped UNO object rather than on this Java wrapper.
    logProps(obj.xGetXObj(), title);
  }

  /**
   * Terminates the OpenOffice desktop, if there is one.
   * 
   * @return true if the OpenOffice shutdown was successful or there was no
   *         desktop, false if the desktop refused to terminate.
   */
  public boolean terminate() {
    boolean result = true;
    // Only obj() creates an instance, so Singleton and this refer to the same object.
    if (Singleton.iDesktop != null) {
      result = Singleton.iDesktop.terminate();
    }
    return result;
  }

  // --------------- Package-level access further down -------------------

  /**
   * Gets components context.
   */
  public XComponentContext xGetContext() {
    return iContext;
  }

  /**
   * Gets components loader.
   */
  public XComponentLoader xGetCompLoader() {
    return iCompLoader;
  }

  /**
   * Internal factory for package interfaces we don't manage. Gets a specific
   * interface of some existing package object.
   * 
   * All interfaces should be obtained through this method so it can assure the
   * returned object is not null.
   * 
   * @param interfaceType
   *          the interface type requested.
   * @param xObj
   *          any interface of the object to be queried.
   * @return the requested interface.
   * @throws DocException
   *           if the interface cannot be found
   */
  protected XInterface obtain(Class<?> interfaceType, Object xObj)
      throws com.sun.star.uno.Exception {
    // throwError always throws, so a null result never reaches the return statement.
    XInterface xInter = (XInterface) (UnoRuntime.queryInterface(interfaceType,
        xObj));
    if (xInter == null) {
      MAppMsg msg = OUserMsgs.get("no-interface");
      throwError(msg.format(interfaceType.getName()));
    } else {
      if (iLogInterfaces && (iLogger != null)) {
        String msg = "Obtained: " + interfaceType.getName();
        iLogger.writeln(msg, false);
      }
    }
    return xInter;
  }

  /**
   * Creates XWhatever interfaces for OpenOffice objects such as services.
   * 
   * Only use this for actual OpenOffice interfaces. Users wishing to do
   * non-OpenOffice instantiations should call obtain().
   * 
   * @param interfaceType
   *          the interface type requested.
   * @param xService
   *          an object known to export the requested service.
   * @return an instance of the interface or throws an exception.
   * @throws DocException
   *           if unable to create it.
   */
  protected Object create(Class<?> interfaceType, Object xService)
      throws com.sun.star.uno.Exception {
    // Same contract as obtain(), except that the result is returned as Object and the log entry
    // says "Created".
    Object xInter = (UnoRuntime.queryInterface(interfaceType, xService));
    if (xInter == null) {
      MAppMsg msg = OUserMsgs.get("no-interface");
      throwError(msg.format(interfaceType.getName()));
    } else {
      if (iLogInterfaces && (iLogger != null)) {
        String msg = "Created: " + interfaceType.getName();
        iLogger.writeln(msg, false);
      }
    }
    return xInter;
  }

  /**
   * Creates the specified interface for the named service.
   * 
   * @param interfaceType
   *          the interface type requested.
   * @param serviceName
   *          a named service available to OOo.
   * @return an instance of the interface or throws an exception.
   * @throws DocException
   *           if unable to create it.
   */
  protected Object create(Class<?> interfaceType, String serviceName)
      throws com.sun.star.uno.Exception {
    Object xInter = null;
    String text = interfaceType.getName() + " for service " + serviceName;
    try {
      // DocException extends com.sun.star.uno.Exception. A throw from the null branch is therefore
      // caught below and rethrown with the same "no-interface" text. Failures of
      // createInstanceWithContext get that text too.
      Object comp = iCompFactory.createInstanceWithContext(serviceName,
          iContext);
      xInter = (UnoRuntime.queryInterface(interfaceType, comp));
      if (xInter == null) {
        MAppMsg msg = OUserMsgs.get("no-interface");
        throwError(msg.format(text));
      } else {
        if (iLogInterfaces && (iLogger != null)) {
          String msg = "Created: " + text;
          iLogger.writeln(msg, false);
        }
      }
    } catch (com.sun.star.uno.Exception xcp) {
      MAppMsg msg = OUserMsgs.get("no-interface");
      throwError(msg.format(text));
    }
    return xInter;
  }

  /**
   * Retrieves a list of the available services.
   * 
   * @return names of the services.
   */
  protected Collection<String> componentServices() {
    // The names come straight from the service manager, so this needs obj() to have completed.
    String[] svcs = iCompFactory.getAvailableServiceNames();
    return OUtil.arrayToColl(svcs);
  }

  /**
   * Writes the properties of the given object to the logger.
   * 
   * @param obj
   *          an object to report on.
   * @param title
   *          a title for the report.
   * @throws Exception
   */
  @SuppressWarnings("boxing")
  protected void logProps(XInterface obj, String title)
      throws com.sun.star.uno.Exception {
    // The TreeSet sorts the lines, and each line starts with the property name, so the report is
    // ordered by name. Identical lines appear once.
    TreeSet<String> ordered = new TreeSet<String>();
    XPropertySet set = OUtil.propSet(obj);
    XPropertySetInfo info = set.getPropertySetInfo();
    for (Property prop : info.getProperties()) {
      // "VOID" is kept when reading the value throws, so unreadable properties are still listed.
      String value = "VOID";
      try {
        value = set.getPropertyValue(prop.Name).toString();
      } catch (com.sun.star.uno.Exception xcp) {
      }
      String str = String.format("%s, %s, %s", prop.Name, prop.Type, value);
      ordered.add(str);
    }
    log(ordered, title);
  }

  /**
   * Keeps cruft out of the log.
   * 
   * @param log
   *          <code>false</code> to disable logging obtains and creates
   */
  protected void setLogInterfaces(boolean log) {
    // Interface logging is off unless this is called with true.
    iLogInterfaces = log;
  }

  // ----------------- Internal methods ---------------------

  /**
   * Hides the constructor
   */
  private OEnv() {
  }

}
