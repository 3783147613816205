import javax.microedition.lcdui.Alert;

// Replacement of the UI toolkit's dialog, drawn with MIDP lcdui: a timed Alert showing a text area's text.
public class bp extends Alert {
  public bp(String title) {
    super(title);
  }

  // The layout, the transition and the dialog's style are lcdui's own: accepted as they are.
  public void a(bm layout) {
  }

  public void a(ay transition) {
  }

  public void d(int style) {
  }

  public void a(Object constraint, ab message) {
    setString(((aj) message).d_4());
  }

  public void a(long timeout) {
    setTimeout((int) timeout);
  }

  public void x() {
    w.a().show(this);
  }

  // lcdui places the Alert itself, so the margins are not used.
  public void a(int top, int bottom, int left, int right, boolean includeTitle) {
    x();
  }
}
