/*
 * Builds a hidden Writer document with one filled, centred and indented 3-by-2 table under a title
 * row, sets a suffix in a numbering style and saves it to the argument's path. The office is ended
 * in the finally block, and only a DocException is logged rather than thrown.
 */
package zalvevik.example;

import java.nio.file.Paths;

import zalvevik.OEnv;
import zalvevik.ONumbering;
import zalvevik.OProps;
import zalvevik.OStyle;
import zalvevik.OTable;
import zalvevik.OWriterDoc;

/**
 * Writes a Writer document with one table to the file named by the argument;
 * its extension picks the filter.
 */
public class TableExample {

  public static void main(String[] args) throws Exception {
    // A missing argument fails here, before any connection. The path becomes an absolute file URL
    // so that store can pick the filter from its extension.
    String url = Paths.get(args[0]).toAbsolutePath().toUri().toString();
    OEnv env = OEnv.obj();
    try {
      OWriterDoc doc = new OWriterDoc();
      OTable table = new OTable(doc, 3, 2);
      doc.addTable(table);
      table.tableRange().setText(new String[][] { { "Apples", "12" },
          { "Pears", "7" }, { "Plums", "31" } });
      table.centerCellContents();
      table.indent(1000);
      table.addTitleRow("Fruit", new OStyle.Para(doc, "Table Heading"));
      ONumbering numbering = new ONumbering(new OStyle(doc, "NumberingStyles",
          "List 1"));
      numbering.setProp(OProps.Numbering.Suffix, 0, ")");
      doc.store(url);
    } catch (OEnv.DocException xcp) {
      env.log(xcp.getMessage(), true);
    } finally {
      env.terminate();
    }
  }
}
