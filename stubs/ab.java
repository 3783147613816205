import javax.microedition.lcdui.Item;

// Replacement of the UI toolkit's component, drawn with MIDP lcdui: a part of a screen, shown by an lcdui Item.
public abstract class ab {
  abstract Item item();
}
