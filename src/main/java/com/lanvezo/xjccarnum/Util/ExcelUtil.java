/*
 * Makes an .xls sheet in two steps. initExcel creates the file with a header row, and
 * writeObjListToExcel then opens that file, copies it into a writable workbook over the same path
 * and fills the rows below the header. writeObjListToExcel therefore needs the file that initExcel
 * made, and any failure, such as a missing file, only prints a stack trace.
 */
package com.lanvezo.xjccarnum.Util;

import android.content.Context;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/** Writes .xls files through jxl. Errors are printed, not thrown. */
public class ExcelUtil {

    public static void makeDir(File dir) {
        // mkdirs also creates any missing parent directories.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Creates a new workbook at path with one sheet whose first row is the header. */
    public static void initExcel(String path, String[] colName) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(path);
            // The workbook replaces any file already at path once it is written.
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet("sheet1", 0);
            for (int col = 0; col < colName.length; col++) {
                sheet.addCell(new Label(col, 0, colName[col]));
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    /** Appends the rows under the header (from row 1) of the workbook made by initExcel. */
    public static void writeObjListToExcel(List<? extends List<String>> rows, String path, Context c) {
        Workbook source = null;
        WritableWorkbook workbook = null;
        try {
            File file = new File(path);
            source = Workbook.getWorkbook(file);
            // The copy is written back to the same file, so the read-only source stays open until
            // the copy is closed, and the finally block closes them in that order.
            workbook = Workbook.createWorkbook(file, source);
            WritableSheet sheet = workbook.getSheet(0);
            for (int row = 0; row < rows.size(); row++) {
                List<String> cells = rows.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    // Row i of the list lands on sheet row i + 1, column by column. A later call
                    // starts again at row 1 and writes over those cells.
                    sheet.addCell(new Label(col, row + 1, cells.get(col)));
                }
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
            if (source != null) {
                source.close();
            }
        }
    }

    private static void close(WritableWorkbook workbook) {
        try {
            if (workbook != null) workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
