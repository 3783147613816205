/*
 * The rows and columns are ignored here, and singleLine only changes the field's layout.
 */
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

// Replacement of the UI toolkit's text area, drawn with MIDP lcdui: an lcdui TextField.
public class aj extends ab {
  private final TextField field;

  public aj(String text) {
    this.field = new TextField(null, text, 1 << 20, TextField.ANY);
  }

  public aj(int rows, int columns, int constraint) {
    this("");
    this.field.setConstraints(constraint);
  }

  public void b(boolean editable) {
    this.field.setConstraints(editable ? TextField.ANY : TextField.ANY | TextField.UNEDITABLE);
  }

  public void b(String text) {
    this.field.setString(text);
  }

  public void d(boolean singleLine) {
    this.field.setLayout(singleLine ? Item.LAYOUT_EXPAND : Item.LAYOUT_EXPAND | Item.LAYOUT_VEXPAND);
  }

  public String d_4() {
    return this.field.getString();
  }

  Item item() {
    return this.field;
  }
}
