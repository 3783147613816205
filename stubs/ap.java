// Replacement of the UI toolkit's action listener, for screens drawn with MIDP lcdui.
public interface ap {
  void actionPerformed(ac e);
}
