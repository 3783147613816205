import javax.microedition.lcdui.Command;

// Replacement of the UI toolkit's command, drawn with MIDP lcdui: an lcdui Command with that label.
public class dx extends Command {
  public dx(String label) {
    super(label, Command.SCREEN, 1);
  }
}
