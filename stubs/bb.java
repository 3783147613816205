/*
 * Parses one text resource of key=value lines into a single theme; a_6 ignores the name asked for.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// Replacement of the UI toolkit's resource file: a MIDlet resource holding one theme, as "key=value" lines.
public class bb {
  private final Hashtable theme = new Hashtable();

  public static bb a(String path) throws IOException {
    InputStream in = bb.class.getResourceAsStream(path);
    if (in == null)
      throw new IOException("No resource " + path);
    bb resource = new bb();
    StringBuffer line = new StringBuffer();
    for (int ch = in.read(); ; ch = in.read()) {
      if (ch == -1 || ch == '\n') {
        String entry = line.toString().trim();
        int eq = entry.indexOf('=');
        if (eq > 0)
          resource.theme.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        line.setLength(0);
        if (ch == -1)
          break;
      } else {
        line.append((char) ch);
      }
    }
    in.close();
    return resource;
  }

  public String[] a_2() {
    return new String[] {"theme"};
  }

  public Hashtable a_6(String name) {
    return this.theme;
  }
}
