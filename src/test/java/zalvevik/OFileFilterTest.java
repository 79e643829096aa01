/*
 * Tests how OFileFilter maps a URL's extension to a filter name and option, how new filters
 * register their extension, and how filters compare by name.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OFileFilterTest {

  @Test
  void fromUrlPicksTheFilterByExtension() throws Exception {
    // Only the file name's extension counts; the dot in the folder a.b is ignored.
    assertSame(OFileFilter.ODT, OFileFilter.fromUrl("file:///tmp/a.b/doc.odt"));
    OFileFilter csv = OFileFilter.fromUrl("file:///tmp/data.csv");
    assertEquals("Text - txt - csv (StarCalc)", csv.name());
    assertEquals("Text CSV", csv.option());
  }

  @Test
  void unknownOrMissingExtensionThrows() {
    // An unknown extension and a name without one both fail, and the message carries the whole
    // URL.
    for (String url : new String[] { "file:///tmp/out.xyz", "file:///tmp/out" }) {
      OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
          () -> OFileFilter.fromUrl(url));
      assertEquals("File filter not found: " + url, xcp.getMessage());
    }
  }

  @Test
  void publicConstructorRegistersItsExtension() throws Exception {
    // Constructing a filter registers its extension for fromUrl, and the registration stays for
    // the rest of the run.
    OFileFilter pdf = new OFileFilter("writer_pdf_Export", "", ".pdf", false);
    assertSame(pdf, OFileFilter.fromUrl("file:///tmp/doc.pdf"));
  }

  @Test
  void filtersCompareByName() {
    // Sharing ODT's name makes the two compare equal despite their different extensions. Comparing
    // with null gives -1.
    OFileFilter same = new OFileFilter("writer8", "", ".odt-copy", false);
    assertEquals(0, same.compareTo(OFileFilter.ODT));
    assertTrue(same.equals(OFileFilter.ODT));
    assertTrue(OFileFilter.DOCX.compareTo(OFileFilter.ODT) < 0);
    assertFalse(OFileFilter.DOCX.equals(OFileFilter.ODT));
    assertEquals(-1, OFileFilter.ODT.compareTo(null));
    assertFalse(OFileFilter.ODT.equals((OFileFilter) null));
  }
}
