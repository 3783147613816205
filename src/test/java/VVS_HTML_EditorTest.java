/*
 * Each test runs the MIDlet in MicroEmulator's headless host over a file system rebuilt under a
 * temporary home, then drives it the way a user would. The static block redirects the home folder
 * before anything starts. start() empties the c and e roots, launches the host and waits for the
 * editor. The helpers find screens by title through polling, press commands by label, and read or
 * set the current Form's ChoiceGroup and TextField. Each helper acts on whatever screen is
 * current, so a test must call waitFor or sleep between steps, as the helpers already do.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.impl.ui.CommandManager;
import org.microemu.device.ui.CommandUI;

/** Each test starts the MIDlet in MicroEmulator's headless host and drives it by its screens' commands. */
public class VVS_HTML_EditorTest {
  /**
   * Folder that the tests fill and that the MIDlet lists as its roots: c/ and e/ below it appear
   * as roots in the chooser.
   */
  static final File FILES;

  static {
    try {
      // This runs when the class loads, before any test starts the emulator, so the host takes
      // this fresh folder as its home and no files from another run can show up.
      File home = Files.createTempDirectory("vvs-home").toFile();
      System.setProperty("user.home", home.getPath());
      System.setProperty("java.awt.headless", "true");
      FILES = new File(home, ".microemulator/filesystem");
    } catch (Exception e) {
      // A static initializer cannot throw checked exceptions, so the failure is wrapped.
      throw new ExceptionInInitializerError(e);
    }
  }

  File c = new File(FILES, "c");
  File e = new File(FILES, "e");
  VVS_HTML_Editor editor;

  @Before
  public void start() throws Exception {
    // Each root is left holding only an empty docs folder. On the first run mkdirs creates both
    // levels, so listFiles cannot return null.
    for (File root : new File[] {c, e}) {
      File docs = new File(root, "docs");
      docs.mkdirs();
      for (File f : docs.listFiles())
        f.delete();
      // File.delete cannot remove a non-empty folder, which is why docs is emptied first. It is
      // then deleted here along with the root's files and recreated just below.
      for (File f : root.listFiles())
        f.delete();
      docs.mkdir();
    }
    // Loading through the system class loader makes the MIDlet the same class as this test's
    // VVS_HTML_Editor, which the cast below needs.
    Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", "--appclassloader", "system",
            "VVS_HTML_Editor"});
    waitFor("Введите текст html");
    editor = (VVS_HTML_Editor) MIDletBridge.getCurrentMIDlet();
  }

  DisplayAccess display() {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /**
   * Polls 100 times at 50 ms, so a screen gets about 5 s to appear. Screen changes arrive late
   * because the MIDlet queues them through callSerially.
   */
  Displayable waitFor(String title) throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      Displayable screen = display().getCurrent();
      if (screen != null && title.equals(screen.getTitle()))
        return screen;
      Thread.sleep(50);
    }
    throw new AssertionError("no screen " + title + ", but " + display().getCurrent().getTitle());
  }

  Vector<String> labels() {
    Vector<String> labels = new Vector<>();
    // Labels come in the order the host keeps them, which startShowsEditorWithBannerOnTop asserts
    // exactly.
    for (Object ui : display().getCurrentUI().getCommandsUI())
      labels.add(((CommandUI) ui).getCommand().getLabel());
    return labels;
  }

  void press(String label) throws InterruptedException {
    Displayable screen = display().getCurrent();
    for (Object ui : display().getCurrentUI().getCommandsUI()) {
      Command command = ((CommandUI) ui).getCommand();
      if (command.getLabel().equals(label)) {
        // Fires the command as the soft key would. The 300 ms pause lets the MIDlet's queued
        // screen change land before the next step reads the display.
        display().commandAction(command, screen);
        Thread.sleep(300);
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + screen.getTitle());
  }

  /** As the phone's Menu soft key does: the menu of the screen's commands, then Select on one. */
  void pressInMenu(String label) throws InterruptedException {
    // The host fills its Menu from a screen's commands a moment after showing it, which resets the selection.
    Thread.sleep(500);
    CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
    List menu = (List) waitFor("Menu");
    // If no entry matches, the selection stays as it was and SELECT fires that entry instead.
    for (int i = 0; i < menu.size(); i++)
      if (menu.getString(i).equals(label))
        menu.setSelectedIndex(i, true);
    display().commandAction(List.SELECT_COMMAND, menu);
    Thread.sleep(300);
  }

  <T> T part(Class<T> type) {
    // The current screen must be a Form, otherwise the cast throws. The first item of the wanted
    // type is returned, so a screen with two text fields is only reached through the first one.
    Form form = (Form) display().getCurrent();
    for (int i = 0; i < form.size(); i++)
      if (type.isInstance(form.get(i)))
        return type.cast(form.get(i));
    throw new AssertionError("no " + type.getSimpleName() + " on " + form.getTitle());
  }

  String[] items() {
    ChoiceGroup list = part(ChoiceGroup.class);
    String[] items = new String[list.size()];
    for (int i = 0; i < items.length; i++)
      items[i] = list.getString(i);
    // Sorting keeps the assertions independent of the order in which the file system lists
    // entries.
    java.util.Arrays.sort(items);
    return items;
  }

  void pick(String item) {
    ChoiceGroup list = part(ChoiceGroup.class);
    // A name that is not listed leaves the selection unchanged without any error.
    for (int i = 0; i < list.size(); i++)
      if (list.getString(i).equals(item))
        list.setSelectedIndex(i, true);
  }

  void type(String text) {
    part(TextField.class).setString(text);
  }

  String text() {
    return part(TextField.class).getString();
  }

  /** In an open list: Выбор on a file, then Назад from its preview to the editor. */
  void openAndBack(String name) throws InterruptedException {
    pick(name);
    press("Выбор");
    // "VVS HTML Editor" is the preview screen's title.
    waitFor("VVS HTML Editor");
    press("Назад");
    waitFor("Введите текст html");
  }

  void expectInfo(String text) throws InterruptedException {
    Alert alert = (Alert) waitFor("Инфо");
    assertEquals(text, alert.getString());
    // Returning to the editor relies on the Alert's own timeout, so this wait also checks that the
    // dialog goes away by itself.
    waitFor("Введите текст html");
  }

  /** From the editor (holding text): Открыть, confirm, into c/ then docs/. */
  void openDocs() throws InterruptedException {
    // When the editor holds text, Открыть first shows a confirmation screen titled Открыть. Its
    // own Открыть command leads on to the chooser.
    press("Открыть");
    waitFor("Открыть");
    press("Открыть");
    waitFor("Выбор файла");
    pick("c/");
    press("Выбор");
    pick("docs/");
    press("Выбор");
  }

  @Test
  public void startShowsEditorWithBannerOnTop() {
    assertEquals("[Перейти, Просмотр, Сохранить, Открыть, О программе, Выход]", labels().toString());
    Form form = (Form) display().getCurrent();
    // The banner is the Form's first item; its text names the ad zone.
    assertTrue(((StringItem) form.get(0)).getText().contains("61462"));
    assertEquals("", text());
  }

  @Test
  public void previewRendersTextAndBackKeepsIt() throws Exception {
    String html = "<h1>Title</h1>a &amp; b<br>c  &lt;d&gt;<p>Текст</p>";
    type(html);
    press("Просмотр");
    waitFor("VVS HTML Editor");
    Form preview = (Form) display().getCurrent();
    // Item 1, because the banner is item 0. Traced: the h1 opening adds no newline at the start,
    // the closing h1 does, br always breaks, the two spaces fold to one, entities decode, and each
    // p boundary adds one newline.
    assertEquals("Title\na & b\nc <d>\nТекст\n", ((StringItem) preview.get(1)).getText());
    press("Назад");
    waitFor("Введите текст html");
    assertEquals(html, text());
  }

  @Test
  public void openReadsCyrillicFileAndBackPutsItInEditor() throws Exception {
    // One byte per Cyrillic letter: the test expects these two non-ASCII bytes back as the two
    // letters asserted at the end.
    Files.write(new File(c, "docs/page.htm").toPath(), new byte[] {'<', 'b', '>', (byte) 0xcf, (byte) 0xff, '<', '/', 'b', '>'});
    Files.write(new File(c, "docs/note.txt").toPath(), "x".getBytes());
    type("typed");
    openDocs();
    assertArrayEquals(new String[] {"note.txt", "page.htm"}, items());
    pick("note.txt");
    // Выбор on a file that is not .htm leaves the same list showing.
    press("Выбор");
    assertArrayEquals(new String[] {"note.txt", "page.htm"}, items());
    openAndBack("page.htm");
    assertEquals("<b>Пя</b>", text());
  }

  @Test
  public void backInOpenListsGoesUpToRootsThenEditorKeepingTypedText() throws Exception {
    type("unsaved");
    openDocs();
    // Назад inside docs goes up one level, to the listing of c.
    press("Назад");
    assertArrayEquals(new String[] {"docs/"}, items());
    press("Назад");
    waitFor("Выбор файла");
    press("Назад");
    waitFor("Введите текст html");
    assertEquals("unsaved", text());
    press("Открыть");
    waitFor("Открыть");
    press("Назад");
    waitFor("Введите текст html");
    assertEquals("unsaved", text());
  }

  @Test
  public void saveAppendsHtmAndOpenReadsTheSameText() throws Exception {
    String html = "<p>Hello, Привет, мир АяЯ</p>";
    type(html);
    press("Сохранить");
    waitFor("Выбор папки сохранения");
    pick("e/");
    press("Выбор");
    press("Сохранить");
    waitFor("Имя файла:");
    type("page");
    press("Сохранить");
    expectInfo("Файл сохранен");
    assertEquals(html, text());
    // Equal lengths mean one byte per character was written, even for the Cyrillic letters.
    assertEquals(html.length(), new File(e, "page.htm").length());
    type("");
    // With the editor empty, Открыть goes straight to the chooser without the confirmation screen.
    press("Открыть");
    waitFor("Выбор файла");
    pick("e/");
    press("Выбор");
    openAndBack("page.htm");
    assertEquals(html, text());
    // Сохранить on the roots list, after a file was opened: the highlighted root is the folder.
    press("Сохранить");
    waitFor("Выбор папки сохранения");
    pick("c/");
    // No folder is entered here; the highlighted root c/ becomes the save folder.
    press("Сохранить");
    type("top");
    press("Сохранить");
    expectInfo("Файл сохранен");
    assertEquals(html.length(), new File(c, "top.htm").length());
    // A name in a folder that isn't there can't be saved, and the user is told.
    press("Сохранить");
    waitFor("Выбор папки сохранения");
    press("Сохранить");
    type("none/page");
    press("Сохранить");
    expectInfo("Файл не сохранен");
  }

  @Test
  public void replaceOverwritesAndBackReturnsToList() throws Exception {
    // The old content is longer than "new", so the check at the end shows the file was cut to the
    // new length, not just overwritten at its start.
    Files.write(new File(e, "old.htm").toPath(), "a much longer old text".getBytes());
    type("new");
    press("Сохранить");
    waitFor("Выбор папки сохранения");
    pick("e/");
    press("Выбор");
    pick("old.htm");
    press("Выбор");
    waitFor("Заменить");
    press("Назад");
    assertArrayEquals(new String[] {"docs/", "old.htm"}, items());
    // The list comes back with old.htm still picked, so Выбор asks to replace it again.
    press("Выбор");
    waitFor("Заменить");
    press("Сохранить");
    expectInfo("Файл сохранен");
    assertEquals("new", new String(Files.readAllBytes(new File(e, "old.htm").toPath())));
  }

  @Test
  public void aboutShowsAuthorThenEditor() throws Exception {
    type("kept");
    pressInMenu("О программе");
    assertTrue(((Alert) waitFor("О программе")).getString().startsWith("Автор:"));
    // After 3 s the dialog must still be showing; the later waitFor then allows it up to about 5 s
    // more to close.
    Thread.sleep(3000);
    assertTrue(display().getCurrent() instanceof Alert);
    waitFor("Введите текст html");
    assertEquals("kept", text());
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    press("Выход");
    assertTrue(MIDletBridge.getCurrentMIDlet() != editor);
  }

  @Test
  public void goPassesBannerClickToHost() throws Exception {
    Vector<String> messages = new Vector<>();
    // Collects every text the host reports. The press should yield a message carrying the banner's
    // link for zone 61462.
    Message.addListener((level, title, text, error) -> messages.add(text));
    press("Перейти");
    // platformRequest is handled by the host after the command returns, so the message is awaited
    // before checking.
    Thread.sleep(500);
    assertNotNull(messages.toString(), messages.stream().filter(m -> m.contains("zone=61462")).findFirst().orElse(null));
  }
}
