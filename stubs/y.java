import java.util.Hashtable;

// Replacement of the UI toolkit's UI manager: keeps the theme's properties, which lcdui's own drawing does not read.
public class y {
  private static final y instance = new y();
  private Hashtable theme = new Hashtable();

  public static y a() {
    return instance;
  }

  public void a(Hashtable theme) {
    this.theme = theme;
  }
}
