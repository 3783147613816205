import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

// Replacement of the UI toolkit's display, drawn with MIDP lcdui: binds the MIDlet's Display.
public class w {
  private static w instance;
  private final Display display;

  private w(Display display) {
    this.display = display;
  }

  public static void a(MIDlet midlet) {
    instance = new w(Display.getDisplay(midlet));
  }

  public static w a() {
    return instance;
  }

  public int b_4() {
    return new Form(null).getWidth();
  }

  // A dialog comes back to the screen before it; a screen shown while a dialog is up follows the dialog.
  // Both wait in the host's event queue behind the screen changes already asked for.
  void show(final Displayable screen) {
    this.display.callSerially(new Runnable() {
      public void run() {
        Displayable current = display.getCurrent();
        if (screen instanceof Alert)
          display.setCurrent((Alert) screen, current);
        else if (current instanceof Alert)
          display.setCurrent((Alert) current, screen);
        else
          display.setCurrent(screen);
      }
    });
  }
}
