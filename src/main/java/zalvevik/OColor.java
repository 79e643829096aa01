package zalvevik;

/**
 * A colour as UNO takes it: 0xRRGGBB.
 */
public class OColor {

  private final int iValue;

  public OColor(int rgb) {
    iValue = rgb;
  }

  /**
   * The value passed to UNO.
   */
  public int value() {
    return iValue;
  }
}
