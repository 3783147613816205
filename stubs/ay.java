// Replacement of the UI toolkit's screen transitions: MIDP lcdui has none, so they are accepted and not drawn.
public class ay {
  public static ay a(int time) {
    return new ay();
  }

  public static ay b(int type, boolean forward, int time) {
    return new ay();
  }
}
