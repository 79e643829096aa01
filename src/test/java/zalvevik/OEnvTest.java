/*
 * Tests the one shared OEnv instance: its startup lines, failure without an office, logging
 * through a swapped-in logger, interface lookup and creation, and property listing. Logger and
 * flag changes persist across tests, so restoreLogger and a finally block undo them.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.frame.XDesktop;
import com.sun.star.text.XTextTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Classes are ranked by their Order value, so this one comes before ShutdownTest at
 * Integer.MAX_VALUE. Within the class, the startup test's order of 1 puts it first.
 */
@Order(1)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OEnvTest {

  /**
   * JUnit makes a new test instance per test, so the recorded lines start empty each time.
   */
  private final RecordingLogger log = new RecordingLogger();

  /**
   * The console logger is put back because setLogger changes the instance that every later test
   * also uses.
   */
  @AfterEach
  void restoreLogger() throws Exception {
    OEnv.obj().setLogger(new OLogger.System());
  }

  /** Runs the test before any other reaches the office, to see the startup lines. */
  @Test
  @Order(1)
  void objConnectsAndWritesTheStartupLines() throws Exception {
    // The startup lines can be captured only if this is the first OEnv.obj() of the run; the
    // second call must return the same object.
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    try {
      assertSame(OEnv.obj(), OEnv.obj());
    } finally {
      System.setOut(out);
    }
    // Splitting on \R accepts any line break the console writes.
    String[] lines = captured.toString().split("\\R");
    assertEquals("zalvevik version 22-Apr-2026", lines[0]);
    assertEquals("zalvevik is Copyright 2026 Pat Sample", lines[1]);
    assertTrue(lines[2].startsWith("zalvevik is distributed free of charge"));
    assertNotNull(OEnv.obj().xGetCompLoader());
  }

  @Test
  void objWithoutAnOfficeThrows() throws Exception {
    // A class path without the office's program folder: Bootstrap finds no soffice.
    List<URL> urls = new ArrayList<URL>();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      // Dropping the office's program folder from the class path leaves Bootstrap unable to start
      // a connection.
      if (!entry.isEmpty() && !entry.startsWith("/usr/lib/libreoffice")) {
        urls.add(new File(entry).toURI().toURL());
      }
    }
    // The platform loader as parent hides the OEnv already loaded here. zalvevik.OEnv is therefore
    // loaded again, with its own unconnected static state.
    try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
        ClassLoader.getPlatformClassLoader())) {
      Class<?> env = loader.loadClass("zalvevik.OEnv");
      // The second call must fail the same way as the first.
      for (int call = 0; call < 2; call++) {
        InvocationTargetException xcp = assertThrows(InvocationTargetException.class,
            () -> env.getMethod("obj").invoke(null));
        // Reflection wraps the thrown exception. The cause is matched by class name because the
        // DocException from this loader is a different class.
        assertEquals("zalvevik.OEnv$DocException", xcp.getCause().getClass().getName());
        assertEquals("UNO error: com.sun.star.comp.helper.BootstrapException",
            xcp.getCause().getMessage());
      }
    }
  }

  @Test
  void logWritesLinesAndIndentedCollections() throws Exception {
    OEnv env = OEnv.obj();
    env.setLogger(log);
    log.setPrefix("> ");
    env.log("plain", false);
    env.log("broken", true);
    // The collection is written as the title with a colon, then one line per element indented by
    // three spaces after the prefix. The error line gets the recorder's E: mark before the prefix.
    env.log(Arrays.asList("a", "b"), "Title");
    // The prefix reads "> " afterwards, so writing the indented collection leaves the logger's
    // prefix as it found it.
    assertEquals("> ", log.prefix());
    assertEquals(Arrays.asList("> plain", "E:> broken", "> Title:", ">    a", ">    b"),
        log.lines);
  }

  @Test
  void nullLoggerWritesNothing() throws Exception {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    System.setErr(new PrintStream(captured, true));
    try {
      // With a null logger nothing reaches either stream. Out and err share one buffer, so an
      // empty buffer covers both.
      OEnv.obj().setLogger(null);
      OEnv.obj().log("hidden", true);
      OEnv.obj().log(Arrays.asList("x"), "hidden");
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    assertEquals("", captured.toString());
  }

  @Test
  void logInterfacesReportsObtainsAndCreates() throws Exception {
    OEnv env = OEnv.obj();
    env.setLogger(log);
    env.setLogInterfaces(true);
    try {
      env.create(XDesktop.class, "com.sun.star.frame.Desktop");
      env.obtain(XDesktop.class, env.xGetCompLoader());
    } finally {
      // The flag lives on the shared instance, so it is cleared in finally. The obtain after that
      // must log nothing, hence exactly two expected lines.
      env.setLogInterfaces(false);
    }
    env.obtain(XDesktop.class, env.xGetCompLoader());
    assertEquals(Arrays.asList(
        "Created: com.sun.star.frame.XDesktop for service com.sun.star.frame.Desktop",
        "Obtained: com.sun.star.frame.XDesktop"), log.lines);
  }

  @Test
  void missingInterfaceOrServiceThrows() throws Exception {
    OEnv env = OEnv.obj();
    // The component loader lacks XTextTable, so obtain names only the interface. For create, the
    // message also names the service.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
        () -> env.obtain(XTextTable.class, env.xGetCompLoader()));
    assertEquals("XInterface not found: com.sun.star.text.XTextTable", xcp.getMessage());
    xcp = assertThrows(OEnv.DocException.class,
        () -> env.create(XDesktop.class, "com.sun.star.text.TextTable"));
    assertEquals("XInterface not found: com.sun.star.frame.XDesktop for service "
        + "com.sun.star.text.TextTable", xcp.getMessage());
  }

  @Test
  void componentServicesListsTheOfficeServices() throws Exception {
    assertTrue(OEnv.obj().componentServices().contains("com.sun.star.frame.Desktop"));
  }

  @Test
  void logPropsWritesSortedPropertyLines() throws Exception {
    OEnv env = OEnv.obj();
    OWriterDoc doc = new OWriterDoc();
    OTable table = new OTable(doc, 2, 2);
    doc.addTable(table);
    env.setLogger(log);
    table.logProps();
    env.logProps(table, "Table");
    // Both calls write a block of the same size: a title line, then one line per property.
    // logProps() takes the class name as its title.
    int half = log.lines.size() / 2;
    assertEquals("zalvevik.OTable:", log.lines.get(0));
    assertEquals("Table:", log.lines.get(half));
    List<String> first = names(log.lines.subList(1, half));
    // Both blocks list the same property names in sorted order. Each line is three spaces, then
    // name, type and value separated by commas.
    assertEquals(first, names(log.lines.subList(half + 1, 2 * half)));
    List<String> sorted = new ArrayList<String>(first);
    sorted.sort(null);
    assertEquals(sorted, first);
    assertTrue(log.lines.contains("   HeaderRowCount, Type[long], 0"));
  }

  /**
   * Keeps each line up to its first comma, leading spaces included, which both blocks share.
   */
  private static List<String> names(List<String> lines) {
    List<String> names = new ArrayList<String>();
    for (String line : lines) {
      names.add(line.substring(0, line.indexOf(',')));
    }
    return names;
  }
}
