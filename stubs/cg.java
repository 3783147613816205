import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

// Replacement of the UI toolkit's button, drawn with MIDP lcdui: pressing it fires its command to the screen.
public class cg extends ab {
  private final dx command;
  private bq image;
  private String text;
  private int layout = Item.LAYOUT_LEFT;

  public cg(dx command) {
    this.command = command;
  }

  public void a(bq image) {
    this.image = image;
  }

  public void e(String text) {
    this.text = text;
  }

  // Alignment 4 centres the button, as the banner asks; any other keeps it on the left.
  public void d(int alignment) {
    this.layout = alignment == 4 ? Item.LAYOUT_CENTER : Item.LAYOUT_LEFT;
  }

  Item item() {
    Item button = this.image != null
            ? (Item) new ImageItem(null, this.image.image, this.layout, this.text, Item.BUTTON)
            : new StringItem(null, this.text, Item.BUTTON);
    button.setLayout(this.layout);
    button.setDefaultCommand(this.command);
    return button;
  }
}
