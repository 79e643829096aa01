// Stand-in for mlib, the maker's utility library that no registry serves.
// Written from its callers in zalvevik: only the members they call.
package mlib;

import java.util.HashMap;

/**
 * A named application message whose text holds the places %1, %2, ... for its arguments.
 */
public class MAppMsg {

  private final String iName;
  private final String iText;
  private final boolean iIsError;

  public MAppMsg(String name, String text, boolean isError) {
    iName = name;
    iText = text;
    iIsError = isError;
  }

  /**
   * Puts each argument in place of its number: the first for %1, the second for %2, ...
   */
  public String format(Object... args) {
    String result = iText;
    // The highest number goes first, so %1 does not eat the start of %10.
    for (int i = args.length; i > 0; i--) {
      result = result.replace("%" + i, String.valueOf(args[i - 1]));
    }
    return result;
  }

  /**
   * Messages by name.
   */
  public static class Database {

    private final HashMap<String, MAppMsg> iMsgs = new HashMap<String, MAppMsg>();

    public void add(MAppMsg msg) {
      iMsgs.put(msg.iName, msg);
    }

    public MAppMsg get(String name) {
      return iMsgs.get(name);
    }
  }
}
