package zalvevik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runs after every other test class: it ends the office. */
@Order(Integer.MAX_VALUE)
class ShutdownTest {

  @Test
  void terminateEndsTheOffice() throws Exception {
    assertTrue(OEnv.obj().terminate());
  }
}
