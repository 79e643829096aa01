package zalvevik;

import java.util.ArrayList;
import java.util.List;

/** Keeps each line it is given, behind its prefix, for the tests to read. */
class RecordingLogger extends OLogger {
  final List<String> lines = new ArrayList<String>();

  @Override
  public void writeln(String msg, boolean isError) {
    lines.add((isError ? "E:" : "") + prefix() + msg);
  }
}
