/*
 * Wraps a Writer text table that is created from a document's service factory and sized once by
 * initialize. Row and column counts are kept in fields rather than read back from the table, so
 * every insert or delete goes through this class to keep them right. CellRange and Cell wrap UNO
 * ranges and cells, which are always addressed column first and row second, and they expose
 * properties through the inherited property-object base. addTitleRow puts a merged first row in
 * place and records the title, and columnRange then skips that row. The static helpers convert
 * between 1-based column numbers, letter names and A1-style addresses.
 */
package zalvevik;

import com.sun.star.beans.XPropertySet;
import com.sun.star.style.ParagraphAdjust;
import com.sun.star.table.CellContentType;
import com.sun.star.table.XCell;
import com.sun.star.table.XCellRange;
import com.sun.star.text.HoriOrientation;
import com.sun.star.text.VertOrientation;
import com.sun.star.text.XParagraphCursor;
import com.sun.star.text.XText;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTableCursor;

import mlib.MAppMsg;

/**
 * Represents a text table in a Writer document.
 */
public class OTable
    extends OEnumPropObj
{
    public enum CellNumberFormat
    {
        DATE,
        TIME,
        CURRENCY,
        NUMBER,
        SCIENTIFIC,
        FRACTION,
        PERCENT,
        TEXT,
        DATETIME,
        LOGICAL,
    }
    
    
    /**
     * Set once in the constructor; initPropObj passes it to setXObj, so it must be assigned before
     * initPropObj runs.
     */
    private XTextTable iXTable = null;    
    /**
     * The counts are tracked here and are adjusted only by the insert and delete methods of this
     * class.
     */
    private int iNumRows = 0;
    private int iNumCols = 0;
    /**
     * Non-null means a title row occupies row 0, which columnRange then leaves out.
     */
    private String iTitle = null;
    
    public OTable(OWriterDoc doc, int numRows, int numCols)
        throws com.sun.star.uno.Exception
    {
        // The table is only created and initialized here, and this constructor does not place it
        // in the document text.
        Object obj = doc.xGetMSFactory().createInstance("com.sun.star.text.TextTable");
        iXTable = (XTextTable)OEnv.obj().obtain(XTextTable.class, obj);
        iXTable.initialize(numRows, numCols);
        iNumRows = numRows;
        iNumCols = numCols;
        // Runs after iXTable is set so that the setProp calls below act on the new table.
        initPropObj();
        // The top and bottom margins both get 500 in the table's margin units.
        setProp(OProps.TextTable.TopMargin,
            Integer.valueOf(500));
        setProp(OProps.TextTable.BottomMargin,
            Integer.valueOf(500));
    }

    
    /**
     * Gets the number of rows.
     */
    public int numRows()
    {
        return iNumRows;
    }


    /**
     * Gets the number of columns.
     */
    public int numColumns()
    {
        return iNumCols;
    }

    
    /**
     * Gets the cell range of the whole table.
     */
    public CellRange tableRange()
        throws com.sun.star.uno.Exception
    {
        XCellRange tableRange = (XCellRange)OEnv.obj().obtain(
            XCellRange.class, iXTable);
        return new CellRange(tableRange, iNumRows, iNumCols);
    }
    

    /**
     * Gets a single row.
     * @param rowNum is zero based.
     */
    public CellRange rowRange(int rowNum)
        throws com.sun.star.uno.Exception
    {
        CellRange range = null;
        XCellRange tableRange = (XCellRange)OEnv.obj().obtain(XCellRange.class, iXTable);
        // getCellRangeByPosition takes left, top, right, bottom, so this spans columns 0 to
        // iNumCols - 1 of the single row rowNum.
        XCellRange rowRange = tableRange.getCellRangeByPosition(0, rowNum, iNumCols - 1,
            rowNum);
        range = new CellRange(rowRange, 1, iNumCols);
        return range;
    }
    
    
    /**
     * Gets a single column.
     * <p>Does not include title row, if any.
     * @param colNum is zero based.
     */
    public CellRange columnRange(int colNum)
        throws com.sun.star.uno.Exception
    {
        CellRange range = null;
        XCellRange tableRange = (XCellRange)OEnv.obj().obtain(XCellRange.class, iXTable);
        // With a title row the range starts at row 1, so a 5-row table with a title yields a 4x1
        // range covering rows 1 to 4.
        int firstRow = 0;
        if (iTitle != null)
            ++firstRow;
        XCellRange colRange = tableRange.getCellRangeByPosition(colNum, firstRow, colNum,
            iNumRows - 1);
        range = new CellRange(colRange, iNumRows - firstRow, 1);
        return range;
    }
    
    
    public void insertRowsBelow(int atRowNum, int numRows)
    {
        // The count below changes only after this UNO call returns normally.
        iXTable.getRows().insertByIndex(atRowNum, numRows);
        iNumRows += numRows;
    }
    
    
    public void deleteRowsBelow(int atRowNum, int numRows)
    {
        iXTable.getRows().removeByIndex(atRowNum, numRows);
        iNumRows -= numRows;
    }
    

    public void insertColumnsRight(int atColNum, int numCols)
    {
        iXTable.getColumns().insertByIndex(atColNum, numCols);
        iNumCols += numCols;
    }
    

    public void deleteColumnsRight(int atColNum, int numCols)
    {
        iXTable.getColumns().removeByIndex(atColNum, numCols);
        iNumCols -= numCols;
    }
    
    
    /**
     * @param style is to override the paragraph style.
     */
    public CellRange addTitleRow(String title, OStyle.Para style)
        throws com.sun.star.uno.Exception
    {
        // The new row becomes row 0, which is then merged into one cell spanning all columns.
        insertRowsBelow(0, 1);
        mergeRow(0);
        iTitle = title;
        XCellRange tableRange = (XCellRange)OEnv.obj().obtain(XCellRange.class, iXTable);
        // After the merge row 0 holds a single cell at column 0, so a 1x1 range is enough to set
        // the title text and style.
        XCellRange xRowRange = tableRange.getCellRangeByPosition(0, 0, 0, 0);
        CellRange rowRange = new CellRange(xRowRange, 1, 1);
        rowRange.setText(title);
        if (style != null)
            rowRange.setStyle(style);
        return rowRange;
    }
    
    
    public void centerCellContents()
        throws com.sun.star.uno.Exception
    {
        Cell[][] cells = tableRange().cells();
        for (int i = 0; i < cells.length; i++)
        {
            // The inner bound uses cells[0], which works because cells() builds a rectangular
            // array.
            for (int j = 0; j < cells[0].length; j++)
                cells[i][j].centerContents();
        }
    }
    
    
    /**
     * Clears the horizontal orientation before applying the margins.
     */
    public void indent(int leftRightMargin)
        throws com.sun.star.uno.Exception
    {
        // HoriOrientation.NONE is set first so the left and right margins take effect.
        setProp(OProps.TextTable.HoriOrient,
            Short.valueOf(HoriOrientation.NONE));
        setProp(OProps.TextTable.LeftMargin,
            Integer.valueOf(leftRightMargin));
        setProp(OProps.TextTable.RightMargin,
            Integer.valueOf(leftRightMargin));
    }
    
    
    /**
     * Converts 1-26 to A-Z, 27 to AA, 28 to AB, etc.
     */
    public static String columnNameFromNum(int number)
    {
        String name = null;
        // Worked example: 28 gives num1 = 27 % 26 = 1, or 'B', and num2 = 27 / 26 = 1, which
        // recurses to "A", so the result is "AB"; 52 gives "AZ". The number must be at least 1.
        int num1 = (number - 1) % 26;
        char chr = (char)('A' + num1);
        int num2 = (number - 1) / 26;
        if (num2 > 0)
            name = columnNameFromNum(num2) + chr;
        else
            name = "" + chr;
        return name;
    }
    
    
    /**
     * Converts a cell address, like A1, to an array in the order
     * column, row, where both are zero based.
     */
    public static int[] colRowFromAddr(String addr)
    {
        int[] colAndRow = new int[2];
        int index;
        // Scans the leading letters; the address must end in digits, or charAt runs past the end
        // of the string and throws.
        for (index = 0; Character.isAlphabetic(addr.charAt(index)); index++)
            ;
        String colStr = addr.substring(0, index);
        int col = 0;
        int multiplier = 1;
        // Reads the letters as base 26 with A = 1: "AB12" gives B = 2 plus A = 1 * 26, so col =
        // 28, and 27 is stored as the zero-based value.
        for (int i = colStr.length() - 1; i >= 0; i--)
        {
            // Only uppercase letters map to 1 through 26 here.
            int digit = colStr.charAt(i) - 'A' + 1;
            col += digit * multiplier;
            multiplier *= 26;
        }
        colAndRow[0] = col - 1;
        String rowStr = addr.substring(index);
        int row = 0;
        multiplier = 1;
        // Decimal digits from right to left: "12" gives 12, stored as 11.
        for (int i = rowStr.length() - 1; i >= 0; i--)
        {
            int digit = rowStr.charAt(i) - '0';
            row += digit * multiplier;
            multiplier *= 10;
        }
        colAndRow[1] = row - 1;
        return colAndRow;
    }
    
    
    public XTextTable xGetXTable()
    {
        return iXTable;
    }
    
    
    ///////////
    // Private
    ///////////
    
    
    @Override
    protected void initPropObj()
        throws com.sun.star.uno.Exception
    {
        setXObj(iXTable);
    }
    
    
    private void mergeRow(int rowNum)
    {
        // For rowNum 0 with 3 columns, the cursor starts at "A1" and extends to "C1", and
        // mergeRange joins the selected cells.
        String name = "A" + (rowNum + 1);
        XTextTableCursor cursor = iXTable.createCursorByCellName(name);
        // columnNameFromNum is 1-based, so iNumCols names the last column.
        name = columnNameFromNum(iNumCols) + 1;
        cursor.gotoCellByName(name, true);
        cursor.mergeRange();
    }
    
    
    //////////
    // Classes
    //////////
    
    
    /**
     * Represents a range of cells in a text table.
     */
    public class CellRange
        extends OEnumPropObj
    {
        /**
         * Inner (non-static) class, because ranges are built only through OTable and its
         * XCellRange wrappers.
         */
        private XCellRange iXRange = null;
        /**
         * The dimensions come from the caller and are not read from the UNO range, so they must
         * match the range passed to the constructor.
         */
        private int iNumRows = 0;
        private int iNumCols = 0;
        
        
        public int numRows()
        {
            return iNumRows;
        }
        
        
        public int numCols()
        {
            return iNumCols;
        }
        
        
        /**
         * Gets an iNumRows x iNumCols array 
         * of Cell objects in row, column order.
         */
        public Cell[][] cells()
            throws com.sun.star.uno.Exception
        {
            // Built row-major, while getCellByPosition below takes column before row.
            Cell[][] cells = new Cell[iNumRows][iNumCols];
            for (int row = 0; row < iNumRows; row++)
            {
                for (int col = 0; col < iNumCols; col++)
                {
                    XCell xCell = iXRange.getCellByPosition(col, row);
                    cells[row][col] = new Cell(xCell);
                }
            }
            return cells;
        }
        
        
        public void setStyle(OStyle.Para style)
            throws com.sun.star.uno.Exception
        {
            // Applies the paragraph style cell by cell, since each cell has its own text.
            Cell[][] cells = cells();
            for (int i = 0; i < cells.length; i++)
            {
                for (int j = 0; j < cells[0].length; j++)
                    cells[i][j].setStyle(style);
            }
        }
        

        public void setText(String text)
            throws com.sun.star.uno.Exception
        {
            // Every cell in the range gets the same string.
            Cell[][] cells = cells();
            for (int i = 0; i < cells.length; i++)
            {
                for (int j = 0; j < cells[0].length; j++)
                    cells[i][j].setText(text);
            }
        }
        

        public void setText(String[][] strings)
            throws com.sun.star.uno.Exception
        {
            Cell[][] cells = cells();
            // Rows and columns are compared apart; cells[0] assumes the range has at least one row.
            if (cells.length != strings.length || cells[0].length != strings[0].length)
            {
                // The return keeps every cell unwritten when the dimensions differ, even if
                // throwError were to return.
                MAppMsg msg = OUserMsgs.get(OUserMsgs.DATA_MISMATCH);
                OEnv.throwError(msg.format());
                return;
            }
            for (int i = 0; i < cells.length; i++)
            {
                for (int j = 0; j < cells[0].length; j++)
                    cells[i][j].setText(strings[i][j]);
            }
        }
        

        public XCellRange xGetXRange()
        {
            return iXRange;
        }
        
        
        @Override
        protected void initPropObj()
            throws com.sun.star.uno.Exception
        {
            setXObj(iXRange);
        }


        protected CellRange(XCellRange range, int numRows, int numCols)
            throws com.sun.star.uno.Exception
        {
            iXRange = range;
            iNumRows = numRows;
            iNumCols = numCols;
            // Runs after iXRange is set, because initPropObj hands iXRange to setXObj.
            initPropObj();
        }
        

    } // class CellRange


    /**
     * Represents a cell in a text table.
     */
    public static class Cell
        extends OEnumPropObj
    {
        /**
         * Static class, so a Cell depends only on its XCell and not on an enclosing table.
         */
        private XCell iXCell = null;
        

        public String getFormula()
        {
            return iXCell.getFormula();
        }


        public double getValue()
        {
            return iXCell.getValue();
        }


        public CellContentType getType()
        {
            return iXCell.getType();
        }


        public long getError()
        {
            return iXCell.getError();
        }


        public void setFormula(String formula)
        {
            iXCell.setFormula(formula);
        }


        public void setValue(double value)
        {
            iXCell.setValue(value);
        }


        public void setText(String text)
            throws com.sun.star.uno.Exception
        {
            // Cell text is reached through the XText interface of the cell, and setString replaces
            // the whole content.
            XText cellText = (XText)OEnv.obj().obtain(XText.class, iXCell);
            cellText.setString(text);
        }


        public void setStyle(OStyle.Para style)
            throws com.sun.star.uno.Exception
        {
            XText xText = (XText)OEnv.obj().obtain(XText.class, iXCell);
            // The style is set through a text cursor's paragraph properties, using the style's
            // name as the ParaStyleName value.
            XTextCursor tCursor = xText.createTextCursor();
            XPropertySet props = (XPropertySet)OEnv.obj().obtain(XPropertySet.class, tCursor);
            props.setPropertyValue(OProps.Para.ParaStyleName.toString(),
                style.name());
        }


        public void centerContents()
            throws com.sun.star.uno.Exception
        {
            // Vertical centering is a cell property, while horizontal centering is a paragraph
            // property set through the cursor below.
            setProp(OProps.Cell.VertOrient,
                Short.valueOf(VertOrientation.CENTER));
            XText xText = (XText)OEnv.obj().obtain(XText.class, iXCell);
            XTextCursor tCursor = xText.createTextCursor();
            XParagraphCursor pCursor = (XParagraphCursor)OEnv.obj().create(
                XParagraphCursor.class, tCursor);
            XPropertySet props = (XPropertySet)OEnv.obj().obtain(XPropertySet.class, pCursor);
            props.setPropertyValue(OProps.Para.ParaAdjust.toString(),
                ParagraphAdjust.CENTER);
        }


        public XCell xGetXCell()
        {
            return iXCell;
        }


        protected Cell(XCell cell)
            throws com.sun.star.uno.Exception
        {
            iXCell = cell;
            initPropObj();
        }


        @Override
        protected void initPropObj()
            throws com.sun.star.uno.Exception
        {
            setXObj(iXCell);
        }
        
    } // class Cell
    
} // class OTable
