/*
 * Builds a single table of user-facing messages, keyed by the short name constants, once in a
 * static initializer. Callers such as OTable fetch a message with get and fill its %1 placeholder
 * through format. If building the table fails, the exception is printed, Db stays null and every
 * later get throws NullPointerException.
 */
package zalvevik;

import mlib.MAppMsg;

/** User-facing messages.
 */
class OUserMsgs
{
    /**
     * Filled once by the static initializer and only read after that.
     */
    private static MAppMsg.Database Db = null;
    
    /**
     * These keys are passed to get, and each must match a message added in create.
     */
    static final String DOC_ERROR = "doc-error", 
        NO_INTERFACE = "no-interface", NO_PROPERTIES = "no-properties",
        NO_PROPERTY = "no-property", NO_SET_PROPERTY = "no-set-property",
        NO_FILTER = "no-filter", NO_PAGE = "no-page", LAST_PAGE = "last-page", 
        NO_STYLE = "no-style", DUPLICATE_STYLE = "duplicate-style", NO_SHAPE = "no-shape", 
        NEED_ONE_SHAPE = "need-one-shape", NO_BITMAP = "no-bitmap", WROTE_DOC = "wrote-doc", 
        INVALID_PARM = "invalid-parm", 
        DATA_MISMATCH = "data-mismatch", NOT_SCATTER = "not-scatter";
    
    static
    {
        try
        {
            Db = create();
        }
        catch (Exception xcp)
        {
            System.out.println(xcp);
        }
    }
    
    
    /** 
     * @param name is the name of the message.
     */
    public static MAppMsg get(String name)
    {
        // Lookup is delegated to the database, so what happens with an unknown name depends on
        // MAppMsg.Database.
        return Db.get(name);
    }
    

    ///////////
    // Private
    ///////////
    
    
    private OUserMsgs()
    {
    }
    
    
    /**
     * Each message carries its key, a text with an optional %1 placeholder, and a flag that is
     * false only for WROTE_DOC.
     */
    private static MAppMsg.Database create()
        throws Exception
    {
        MAppMsg.Database db = new MAppMsg.Database();
        db.add(new MAppMsg(DOC_ERROR, "UNO error: %1", true));
        db.add(new MAppMsg(NO_INTERFACE, "XInterface not found: %1", true));
        db.add(new MAppMsg(NO_PROPERTIES, "XInterface has no properties", true));
        db.add(new MAppMsg(NO_PROPERTY, "Property not found: %1", true));
        db.add(new MAppMsg(NO_SET_PROPERTY, "Unable to set property: %1", true));
        db.add(new MAppMsg(NO_FILTER, "File filter not found: %1", true));
        db.add(new MAppMsg(NO_PAGE, "Page not found: %1", true));
        db.add(new MAppMsg(LAST_PAGE, "Can not remove the only remaining page", true));
        db.add(new MAppMsg(NO_STYLE, "Style not found: %1", true));
        db.add(new MAppMsg(DUPLICATE_STYLE, "Duplicate style: %1", true));
        db.add(new MAppMsg(NO_SHAPE, "Shape not found: %1", true));
        db.add(new MAppMsg(NEED_ONE_SHAPE, "Must have exactly one shape of type: %1", true));
        db.add(new MAppMsg(NO_BITMAP, "Bitmap not found: %1", true));
        db.add(new MAppMsg(WROTE_DOC, "Wrote document: %1", false));
        db.add(new MAppMsg(INVALID_PARM, "Invalid parameter: %1", true));
        db.add(new MAppMsg(NOT_SCATTER, "Must be a scatter chart", true));
        db.add(new MAppMsg(DATA_MISMATCH, "Array dimensions must match cell range dimensions", true));
        return db;
    }
    
} // class OUserMsgs
