package zalvevik;

/**
 * Property keys. Each constant is named as UNO names the property.
 */
public final class OProps {

  /** Paragraph properties. */
  public enum Para {
    NumberingRules, ParaStyleName, ParaAdjust
  }

  /** Text table properties. */
  public enum TextTable {
    TopMargin, BottomMargin, HoriOrient, LeftMargin, RightMargin
  }

  /** Table cell properties. */
  public enum Cell {
    VertOrient
  }

  /** Properties of one level of numbering rules. */
  public enum Numbering {
    Prefix, Suffix, NumberingType, BulletChar
  }

  private OProps() {
  }
}
