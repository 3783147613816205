// Replacement of the UI toolkit's border layout, for screens drawn with MIDP lcdui: "North" stands above the rest.
public class bm {
  int place(Object constraint, int count) {
    return "North".equals(constraint) ? 0 : count;
  }
}
