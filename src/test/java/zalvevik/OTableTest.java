/*
 * Tests OTable against a running office. It covers address helpers, filling ranges, formulas,
 * inserting and deleting rows and columns, title rows, centring, indenting, paragraph styles and
 * saving. Most tests build a 3-by-4 table with newTable and check it through the raw XTextTable,
 * and the saving test reopens each file it stored.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.lang.XComponent;
import com.sun.star.style.ParagraphAdjust;
import com.sun.star.table.CellContentType;
import com.sun.star.table.XCell;
import com.sun.star.text.XText;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTablesSupplier;
import com.sun.star.uno.UnoRuntime;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OTableTest {

  /**
   * Rows are listed top to bottom, so row 2 holds e to h and C2 holds g.
   */
  private static final String[][] DATA = { { "a", "b", "c", "d" },
      { "e", "f", "g", "h" }, { "i", "j", "k", "l" } };

  private final RecordingLogger log = new RecordingLogger();

  @Test
  void cellAddresses() {
    // columnNameFromNum counts from 1. 28 is 26 + 2, giving AB, and 52 is 26 + 26, giving AZ.
    assertEquals("Z", OTable.columnNameFromNum(26));
    assertEquals("AB", OTable.columnNameFromNum(28));
    assertEquals("AZ", OTable.columnNameFromNum(52));
    // colRowFromAddr counts from 0: B12 gives column 1 and row 11. AB1 gives 27, one below the 28
    // that columnNameFromNum takes for AB.
    assertArrayEquals(new int[] { 1, 11 }, OTable.colRowFromAddr("B12"));
    assertArrayEquals(new int[] { 27, 0 }, OTable.colRowFromAddr("AB1"));
  }

  @Test
  void buildFillAndSave(@TempDir Path dir) throws Exception {
    OWriterDoc doc = new OWriterDoc();
    OTable table = newTable(doc);
    XTextTable xTable = table.xGetXTable();
    assertEquals("g", text(xTable.getCellByName("C2")));
    // Arrays of 2-by-2 and 4-by-3 do not match the 3-by-4 range and are rejected. A1 still holding
    // a shows the data survived.
    for (String[][] wrong : new String[][][] { { { "x", "y" }, { "z", "w" } },
        { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" }, { "10", "11", "12" } } }) {
      OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
          () -> table.tableRange().setText(wrong));
      assertEquals("Array dimensions must match cell range dimensions", xcp.getMessage());
    }
    assertEquals("a", text(xTable.getCellByName("A1")));

    // rowRange and columnRange take 0-based indexes and span the whole line, so row 1 is the
    // second row and column 3 is D. C1 shows that neither range reaches past its line.
    table.rowRange(1).setText("row");
    assertEquals("row", text(xTable.getCellByName("D2")));
    assertEquals("c", text(xTable.getCellByName("C1")));
    table.columnRange(3).setText("col");
    assertEquals("col", text(xTable.getCellByName("D3")));
    assertEquals("c", text(xTable.getCellByName("C1")));

    OTable.Cell[][] cells = table.tableRange().cells();
    // cells is indexed row first, so [2][0] is A3. The formula doubles its 21 to 42, and
    // getFormula returns the formula without the equals sign.
    cells[2][0].setValue(21);
    cells[2][1].setFormula("=<A3>*2");
    assertEquals(42, cells[2][1].getValue(), 0);
    assertEquals("<A3>*2", cells[2][1].getFormula());
    assertEquals(CellContentType.FORMULA, cells[2][1].getType());
    assertEquals(CellContentType.VALUE, cells[2][0].getType());
    assertEquals(0, cells[2][1].getError());

    OEnv.obj().setLogger(log);
    try {
      for (String name : new String[] { "table.odt", "table.docx" }) {
        String url = dir.resolve(name).toUri().toString();
        doc.store(url);
        assertEquals("Wrote document: " + url, log.lines.get(log.lines.size() - 1));
        // Each stored file is loaded into a new hidden document, and its table must come back with
        // 3 rows and the column text.
        XTextTable reread = firstTable(url);
        assertEquals(3, reread.getRows().getCount());
        assertEquals("col", text(reread.getCellByName("D3")));
      }
    } finally {
      OEnv.obj().setLogger(new OLogger.System());
    }
  }

  @Test
  void insertAndDeleteRowsAndColumns() throws Exception {
    OTable table = newTable(new OWriterDoc());
    XTextTable xTable = table.xGetXTable();
    // The index is where the new rows go in. Two rows at index 1 push e from A2 to A4 and leave A2
    // blank, and index 4 appends a column after D.
    table.insertRowsBelow(1, 2);
    table.insertColumnsRight(4, 1);
    assertEquals(5, table.numRows());
    assertEquals(5, table.numColumns());
    assertEquals(5, xTable.getRows().getCount());
    assertEquals(5, xTable.getColumns().getCount());
    assertEquals("", text(xTable.getCellByName("A2")));
    assertEquals("e", text(xTable.getCellByName("A4")));
    // Deleting two rows at index 1 removes the blanks. Deleting two columns at 0 drops A and B, so
    // row e f g h now starts with g.
    table.deleteRowsBelow(1, 2);
    table.deleteColumnsRight(0, 2);
    assertEquals(3, table.numRows());
    assertEquals(3, table.numColumns());
    assertEquals(3, xTable.getRows().getCount());
    assertEquals(3, xTable.getColumns().getCount());
    assertEquals("g", text(xTable.getCellByName("A2")));
    // The table's own counts and the ranges' cell arrays follow each change, as the office's
    // counts do.
    assertEquals(3, table.tableRange().cells()[2].length);
  }

  @Test
  void titleRowCenterAndIndent() throws Exception {
    OWriterDoc doc = new OWriterDoc();
    OTable table = newTable(doc);
    table.centerCellContents();
    table.indent(1000);
    // The title row becomes a new first row merged across the table, so B1 no longer exists and
    // getCellByName gives null.
    OTable.CellRange title = table.addTitleRow("Results", new OStyle.Para(doc, "Table Heading"));

    XTextTable xTable = table.xGetXTable();
    assertEquals(4, table.numRows());
    assertEquals(4, xTable.getRows().getCount());
    assertNull(xTable.getCellByName("B1"));
    XCell titleCell = title.cells()[0][0].xGetXCell();
    assertEquals("Results", text(titleCell));
    assertEquals("Table Heading", paragraph(titleCell).getPropertyValue("ParaStyleName"));
    // Column ranges start below the title: column 1 has the 3 data rows and begins with b.
    OTable.CellRange column = table.columnRange(1);
    assertEquals(3, column.numRows());
    assertEquals("b", text(column.cells()[0][0].xGetXCell()));

    XCell cell = xTable.getCellByName("C3");
    // centerCellContents set the vertical orientation and the paragraph adjustment, both checked
    // here on C3.
    assertEquals((short) 2, UnoRuntime.queryInterface(XPropertySet.class, cell)
        .getPropertyValue("VertOrient"));
    assertEquals((short) ParagraphAdjust.CENTER_value,
        paragraph(cell).getPropertyValue("ParaAdjust"));
    XPropertySet props = table.xGetPropSet();
    assertEquals((short) 0, props.getPropertyValue("HoriOrient"));
    // indent sets equal left and right margins. The delta of 2 allows the stored value to be
    // rounded.
    assertEquals(1000, (int) props.getPropertyValue("LeftMargin"), 2);
    assertEquals(1000, (int) props.getPropertyValue("RightMargin"), 2);
  }

  @Test
  void styleCellsWithAParagraphStyle() throws Exception {
    OWriterDoc doc = new OWriterDoc();
    OTable table = newTable(doc);
    OStyle.Para heading = new OStyle.Para(doc, "Table Heading");
    // rowRange(0) styles every cell in the first row, D1 included, and a single Cell can take its
    // own style. A2 keeps a different style.
    table.rowRange(0).setStyle(heading);
    table.tableRange().cells()[2][3].setStyle(new OStyle.Para(doc, "Quotations"));
    XTextTable xTable = table.xGetXTable();
    assertEquals("Table Heading", paragraph(xTable.getCellByName("D1")).getPropertyValue("ParaStyleName"));
    assertEquals("Quotations", paragraph(xTable.getCellByName("D3")).getPropertyValue("ParaStyleName"));
    assertNotEquals("Table Heading", paragraph(xTable.getCellByName("A2")).getPropertyValue("ParaStyleName"));

    OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
        () -> new OStyle.Para(doc, "Nope"));
    assertEquals("Style not found: Nope", xcp.getMessage());
  }

  /** A 3 x 4 table put into the document's text and filled with DATA. */
  private static OTable newTable(OWriterDoc doc) throws Exception {
    // The table goes into the document before setText fills it, the same order TableExample uses.
    OTable table = new OTable(doc, 3, 4);
    doc.addTable(table);
    table.tableRange().setText(DATA);
    return table;
  }

  private static String text(Object cell) {
    return UnoRuntime.queryInterface(XText.class, cell).getString();
  }

  private static XPropertySet paragraph(Object cell) {
    // A new cursor starts at the cell's first paragraph, so its properties give that paragraph's
    // style and adjustment.
    XText text = UnoRuntime.queryInterface(XText.class, cell);
    return UnoRuntime.queryInterface(XPropertySet.class, text.createTextCursor());
  }

  private static XTextTable firstTable(String url) throws Exception {
    PropertyValue hidden = new PropertyValue();
    hidden.Name = "Hidden";
    hidden.Value = Boolean.TRUE;
    XComponent doc = OEnv.obj().xGetCompLoader().loadComponentFromURL(url, "_blank", 0,
        new PropertyValue[] { hidden });
    XTextTablesSupplier tables = UnoRuntime.queryInterface(XTextTablesSupplier.class, doc);
    // Each stored document holds just the one table built here, so its first name picks that
    // table.
    return UnoRuntime.queryInterface(XTextTable.class,
        tables.getTextTables().getByName(tables.getTextTables().getElementNames()[0]));
  }
}
