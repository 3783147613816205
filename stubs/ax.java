import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;

// Replacement of the UI toolkit's list, drawn with MIDP lcdui: a one-choice ChoiceGroup of the model's items.
public class ax extends ab {
  private final dt model;
  private final ChoiceGroup group = new ChoiceGroup(null, Choice.EXCLUSIVE);

  public ax(dt model) {
    this.model = model;
    for (int i = 0; i < model.items.size(); i++)
      this.group.append(model.items.elementAt(i).toString(), null);
  }

  public Object a_16() {
    int i = this.group.getSelectedIndex();
    return i < 0 ? null : this.model.items.elementAt(i);
  }

  Item item() {
    return this.group;
  }
}
