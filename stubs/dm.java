// Stand-in for the ad SDK's banner: its type ("image" or "text") and its content (an lcdui Image or a String).
public class dm {
  private final String type;
  private final Object content;

  public dm(String type, Object content) {
    this.type = type;
    this.content = content;
  }

  public String a() {
    return this.type;
  }

  public Object a_2() {
    return this.content;
  }
}
