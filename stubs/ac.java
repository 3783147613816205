// Replacement of the UI toolkit's action event, for screens drawn with MIDP lcdui: the command pressed.
public class ac {
  private final dx command;

  public ac(dx command) {
    this.command = command;
  }

  public dx a_3() {
    return this.command;
  }
}
