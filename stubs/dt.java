import java.util.Vector;

// Replacement of the UI toolkit's list model, for lists drawn with MIDP lcdui: the items in order.
public class dt {
  final Vector items;

  public dt(Vector items) {
    this.items = items;
  }
}
