/*
 * Flattens the page into plain text inside one StringItem. The handler, encoding, title and flag
 * are ignored, no images, links or styles are shown, and only five entities are decoded.
 */
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

// Replacement of the UI toolkit's HTML view, drawn with MIDP lcdui: the page's text with its markup removed.
public class bk extends ab {
  private static final String BREAKS = " br p div li h1 h2 h3 h4 h5 h6 tr ";
  private static final String[] ENTITIES = {"amp", "&", "lt", "<", "gt", ">", "quot", "\"", "nbsp", "\u00a0"};
  private final StringItem view = new StringItem(null, "");

  public bk(Object handler) {
  }

  public void a(String html, String encoding, String title, boolean full) {
    this.view.setText(render(html));
  }

  // Tags are dropped, block tags and br break the line, white space folds to one space, entities decode.
  static String render(String html) {
    StringBuffer out = new StringBuffer();
    boolean space = false;
    for (int i = 0; i < html.length(); i++) {
      char ch = html.charAt(i);
      String text = String.valueOf(ch);
      if (ch == '<') {
        int end = html.indexOf('>', i);
        if (end == -1)
          end = html.length();
        String name = html.substring(i + 1, end).toLowerCase();
        if (name.startsWith("/"))
          name = name.substring(1);
        int stop = 0;
        while (stop < name.length() && Character.isLetterOrDigit(name.charAt(stop)))
          stop++;
        name = name.substring(0, stop);
        i = end;
        if (name.length() == 0 || BREAKS.indexOf(" " + name + " ") == -1)
          continue;
        int last = out.length() - 1;
        if (name.equals("br") || last >= 0 && out.charAt(last) != '\n')
          out.append('\n');
        space = false;
        continue;
      }
      if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
        space = true;
        continue;
      }
      if (ch == '&') {
        for (int e = 0; e < ENTITIES.length; e += 2)
          if (html.startsWith(ENTITIES[e] + ";", i + 1)) {
            text = ENTITIES[e + 1];
            i += ENTITIES[e].length() + 1;
          }
      }
      if (space && out.length() > 0 && out.charAt(out.length() - 1) != '\n')
        out.append(' ');
      space = false;
      out.append(text);
    }
    return out.toString();
  }

  Item item() {
    return this.view;
  }
}
