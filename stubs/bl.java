import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

// Replacement of the UI toolkit's screen, drawn with MIDP lcdui: a Form whose commands and buttons go to one listener.
public class bl extends Form implements CommandListener, ItemCommandListener {
  private bm layout = new bm();
  private ap listener;

  public bl() {
    this(null);
  }

  public bl(String title) {
    super(title);
    setCommandListener(this);
  }

  public void a(bm layout) {
    this.layout = layout;
  }

  // A Form always scrolls and lcdui draws no transitions: both are accepted as they are.
  public void b(ay transition) {
  }

  public void t(boolean scrollable) {
  }

  public void a(Object constraint, ab part) {
    Item item = part.item();
    item.setItemCommandListener(this);
    insert(this.layout.place(constraint, size()), item);
  }

  public void f(dx command) {
    addCommand(command);
  }

  public void a(ap listener) {
    this.listener = listener;
  }

  public void x() {
    w.a().show(this);
  }

  public void commandAction(Command command, Displayable screen) {
    if (this.listener != null)
      this.listener.actionPerformed(new ac((dx) command));
  }

  public void commandAction(Command command, Item item) {
    commandAction(command, this);
  }
}
