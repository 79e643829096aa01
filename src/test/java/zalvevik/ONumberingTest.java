/*
 * Tests ONumbering, which reads and writes one property at one level of a numbering style's rules,
 * covering its valid levels and its errors.
 */
package zalvevik;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.style.NumberingType;

import org.junit.jupiter.api.Test;

class ONumberingTest {

  @Test
  void readAndWriteALevel() throws Exception {
    OWriterDoc doc = new OWriterDoc();
    ONumbering numbering = new ONumbering(new OStyle(doc, "NumberingStyles", "List 1"));
    assertEquals("", numbering.prop(OProps.Numbering.Prefix, 0));
    // Level 9 is readable, while -1 and 10 fail in the next test, so the levels run from 0 to 9.
    assertEquals(NumberingType.CHAR_SPECIAL, numbering.prop(OProps.Numbering.NumberingType, 9));
    numbering.setProp(OProps.Numbering.Suffix, 2, ")");
    assertEquals(")", numbering.prop(OProps.Numbering.Suffix, 2));
    // A fresh ONumbering over a new lookup of the style sees the suffix, so setProp writes into
    // the style itself. Level 1 shows that other levels stay unchanged.
    ONumbering reread = new ONumbering(new OStyle(doc, "NumberingStyles", "List 1"));
    assertEquals(")", reread.prop(OProps.Numbering.Suffix, 2));
    assertEquals("", reread.prop(OProps.Numbering.Suffix, 1));
  }

  @Test
  void badLevelOrPropertyThrows() throws Exception {
    ONumbering numbering = new ONumbering(new OStyle(new OWriterDoc(), "NumberingStyles",
        "Numbering 123"));
    for (int level : new int[] { -1, 10 }) {
      OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
          () -> numbering.prop(OProps.Numbering.Prefix, level));
      assertEquals("Invalid parameter: level", xcp.getMessage());
      xcp = assertThrows(OEnv.DocException.class,
          () -> numbering.setProp(OProps.Numbering.Prefix, level, "x"));
      assertEquals("Invalid parameter: level", xcp.getMessage());
    }
    // The level here has no BulletChar, so both read and write fail with the property's name.
    OEnv.DocException xcp = assertThrows(OEnv.DocException.class,
        () -> numbering.prop(OProps.Numbering.BulletChar, 0));
    assertEquals("Property not found: BulletChar", xcp.getMessage());
    xcp = assertThrows(OEnv.DocException.class,
        () -> numbering.setProp(OProps.Numbering.BulletChar, 0, "*"));
    assertEquals("Property not found: BulletChar", xcp.getMessage());
    // Built from the paragraph style Standard, the constructor fails with UNO's
    // UnknownPropertyException rather than a DocException.
    assertThrows(UnknownPropertyException.class,
        () -> new ONumbering(new OStyle.Para(new OWriterDoc(), "Standard")));
  }
}
