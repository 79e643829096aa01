package zalvevik;

/**
 * Where OEnv writes its log. Each line is written behind the current prefix.
 */
public abstract class OLogger {

  private String iPrefix = "";

  /**
   * Writes one line.
   * 
   * @param msg
   *          the line, without the prefix.
   * @param isError
   *          true for errors and false for information.
   */
  public abstract void writeln(String msg, boolean isError);

  /**
   * The text written in front of each line.
   */
  public String prefix() {
    return iPrefix;
  }

  public void setPrefix(String prefix) {
    iPrefix = prefix;
  }

  /**
   * Writes information to standard output and errors to standard error.
   */
  public static class System extends OLogger {
    @Override
    public void writeln(String msg, boolean isError) {
      (isError ? java.lang.System.err : java.lang.System.out).println(prefix()
          + msg);
    }
  }

  /**
   * Writes nothing.
   */
  public static class Empty extends OLogger {
    @Override
    public void writeln(String msg, boolean isError) {
    }
  }
}
