/*
 * A MIDlet HTML editor: startApp sizes the interface from the screen width, loads a resource and a
 * banner, then either quits with an alert or opens the editor form. Every form passes this object
 * to a(this), and actionPerformed compares the command source by identity to move between the
 * screens. Opening goes root list, then folder listings, then reading a ".htm" file and previewing
 * it; saving goes root list, then folders, then a name prompt or a replace prompt, then
 * writetodisk and back to the editor. currentPath grows as roots and folder names are appended,
 * and htmlText carries the text between screens.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Handles its own commands: actionPerformed is the single dispatcher for every form it builds.
 */
public class VVS_HTML_Editor
        extends MIDlet
        implements ap {
  private int screenWidth;
  /**
   * Several commands share a label such as "Выбор" or "Сохранить" but are separate objects,
   * because actionPerformed tells them apart by reference and each one belongs to a different
   * screen.
   */
  private dx exitCommand = new dx("Выход");
  private dx selectRootCommand = new dx("Выбор");
  private dx selectOpenItemCommand = new dx("Выбор");
  private dx selectSaveRootCommand = new dx("Выбор");
  private dx selectSaveItemCommand = new dx("Выбор");

  /**
   * Each Back command has its own target: the parent folder in the open or save listing, the
   * editor from preview, or the editor from the root list.
   */
  private dx backOpenFilesCommand = new dx("Назад");
  private dx backSaveFilesCommand = new dx("Назад");
  private dx backHtmlCommand = new dx("Назад");
  private dx backRootCommand = new dx("Назад");
  private dx openCommand = new dx("Открыть");
  private dx openConfirmCommand = new dx("Открыть");
  private dx saveCommand = new dx("Сохранить");
  private dx saveFileCommand = new dx("Сохранить");
  private dx createCommand = new dx("Создать");
  private dx previewCommand = new dx("Просмотр");
  private dx confirmReplaceCommand = new dx("Сохранить");
  private dx saveNameCommand = new dx("Сохранить");
  private dx aboutCommand = new dx("О программе");
  /**
   * Rebuilt by every openform and saveform call; actionPerformed reads the highlighted root
   * through rootListBox.a_16().
   */
  private dt rootList;
  private ax rootListBox;
  private dt fileList;
  private ax fileListBox;
  /**
   * The code treats a listed entry containing "/" as a folder and appends it, so a folder path
   * such as "E:/docs/" always ends with a slash while browsing.
   */
  private String currentPath;
  private aj htmlArea;
  private aj fileNameField;
  /**
   * createform seeds the editor from this value, so it must be updated before leaving the editor
   * or the typed text is lost.
   */
  private String htmlText = "";
  private cr bannerLoader;
  private dm bannerContent;
  private bq bannerImage;
  private String bannerText;
  /**
   * Set in startApp from the screen width and passed to the banner loader.
   */
  private int scale;

  private dx goCommand = new dx("Перейти");

  /**
   * Called once from startApp; its result decides whether the app continues at all.
   */
  public void Banner() {
    this.bannerLoader = new cr(61462, this.scale, this);
    this.bannerContent = this.bannerLoader.a();
    // Exactly one of bannerImage and bannerText is set, depending on whether the loaded content is
    // marked "image".
    if ((this.bannerContent != null) && (this.bannerContent.a_2() != null)) {
      if (this.bannerContent.a().equals("image"))
        this.bannerImage = bq.b((Image) this.bannerContent.a_2());
      else {
        this.bannerText = (String) this.bannerContent.a_2();
      }
    }
  }

  /**
   * The alert stays for 5000 ms, while startApp ends the app right after calling this.
   */
  public void nointernet() {
    aj info = new aj(1, 5, 0);
    info.b(false);
    info.b("Нет подключения к интернету");
    bp alert = new bp("Ошибка");
    alert.a(new bm());
    alert.a(ay.a(500));
    alert.a("Center", info);
    alert.d(0);
    alert.a(5000L);
    alert.x();
  }

  /**
   * A failure while listing roots is swallowed and leaves an empty list.
   */
  public void openform() {
    Vector vector = new Vector();
    try {
      Enumeration e = FileSystemRegistry.listRoots();
      while (e.hasMoreElements())
        vector.addElement(e.nextElement());
    } catch (Exception ignored) {
    }
    this.rootList = new dt(vector);
    this.rootListBox = new ax(this.rootList);

    bl openform = new bl("Выбор файла");
    openform.b(ay.b(1, false, 1000));
    openform.a(new bm());
    openform.a("Center", this.rootListBox);
    openform.f(this.selectRootCommand);
    openform.f(this.backRootCommand);
    openform.a(this);
    openform.x();
  }

  public void saveform() {
    Vector vector = new Vector();
    try {
      Enumeration e = FileSystemRegistry.listRoots();
      while (e.hasMoreElements())
        vector.addElement(e.nextElement());
    } catch (Exception ignored) {
    }
    this.rootList = new dt(vector);
    this.rootListBox = new ax(this.rootList);
    // No folder is chosen yet: Сохранить on this list takes the highlighted root.
    this.currentPath = null;

    bl saveform = new bl("Выбор папки сохранения");
    saveform.b(ay.b(1, false, 1000));
    saveform.a(new bm());
    saveform.a("Center", this.rootListBox);
    saveform.f(this.selectSaveRootCommand);
    saveform.f(this.backRootCommand);
    saveform.f(this.saveFileCommand);
    saveform.a(this);
    saveform.x();
  }

  /**
   * path must end with "/" because the listed names are appended to it directly when the user
   * picks one.
   */
  public Vector listfiles(String path) {
    Vector vector = new Vector();
    try {
      // If listing fails, an empty vector is returned instead of an error.
      FileConnection filecon = (FileConnection) Connector.open("file:///" + path, Connector.READ);
      Enumeration e = filecon.list();
      while (e.hasMoreElements())
        vector.addElement(e.nextElement());
      filecon.close();
    } catch (IOException ignored) {
    }
    return vector;
  }

  public void showopenfiles(Vector v) {
    bl files = new bl();
    files.b(ay.b(1, false, 1000));
    this.fileList = new dt(v);
    this.fileListBox = new ax(this.fileList);
    files.a(new bm());
    files.a("Center", this.fileListBox);
    files.f(this.selectOpenItemCommand);
    files.f(this.backOpenFilesCommand);
    files.a(this);
    files.x();
  }

  /**
   * Unlike the open listing, this one adds a Сохранить command, so a file can be saved into the
   * folder currently shown.
   */
  public void showsavefiles(Vector v) {
    bl files = new bl();
    files.b(ay.b(1, false, 1000));
    this.fileList = new dt(v);
    this.fileListBox = new ax(this.fileList);
    files.a(new bm());
    files.a("Center", this.fileListBox);
    files.f(this.selectSaveItemCommand);
    files.f(this.backSaveFilesCommand);
    files.f(this.saveFileCommand);
    files.a(this);
    files.x();
  }

  /**
   * When this shows, currentPath already holds the full file path, which confirmReplaceCommand
   * hands to writetodisk.
   */
  public void replaceform() {
    bl replaceform = new bl("Заменить");
    replaceform.b(ay.b(1, false, 1000));
    aj repwarnmsg = new aj("Вы уверены что хотите заменить содержимое файла" + this.currentPath + " ?");
    replaceform.a(new bm());
    replaceform.a("Center", repwarnmsg);
    replaceform.f(this.confirmReplaceCommand);
    replaceform.f(this.backSaveFilesCommand);
    replaceform.a(this);
    replaceform.x();
  }

  /**
   * Renders the text as HTML instead of showing the source; the banner and its Перейти command are
   * added only when banner content exists.
   */
  public void showhtml(String text) {
    bk box = new bk(null);
    box.a(text, "UTF-8", "", false);

    bl preview = new bl("VVS HTML Editor");
    preview.b(ay.b(1, false, 1000));
    preview.t(false);
    preview.a(new bm());
    if (this.bannerContent.a_2() != null) {
      cg ban = new cg(this.goCommand);
      ban.a(this.bannerImage);
      ban.e(this.bannerText);
      ban.d(4);
      preview.a("North", ban);
      preview.f(this.goCommand);
    }
    preview.a("Center", box);
    preview.f(this.backHtmlCommand);
    preview.a(this);
    preview.x();
  }

  /**
   * A new text area is built on every call from htmlText, so the editor shows whatever was last
   * captured.
   */
  public void createform() {
    bl cf = new bl("Введите текст html");
    cf.b(ay.b(1, false, 1000));
    this.htmlArea = new aj(this.htmlText);
    cf.a(new bm());
    cf.a("Center", this.htmlArea);
    if (this.bannerContent.a_2() != null) {
      cg ban = new cg(this.goCommand);
      ban.a(this.bannerImage);
      ban.e(this.bannerText);
      ban.d(4);
      cf.a("North", ban);
      cf.f(this.goCommand);
    }
    cf.f(this.previewCommand);
    cf.f(this.saveCommand);
    cf.f(this.openCommand);
    cf.f(this.aboutCommand);
    cf.f(this.exitCommand);
    cf.a(this);
    cf.x();
  }

  /**
   * currentPath must be a complete file path here; success or failure, the editor is shown
   * afterwards.
   */
  public void writetodisk() {
    try {
      // READ_WRITE is needed both for create() and for writing.
      FileConnection filecon = (FileConnection) Connector.open("file:///" + this.currentPath, Connector.READ_WRITE);
      if (!filecon.exists())
        filecon.create();
      DataOutputStream dos = filecon.openDataOutputStream();
      // One byte a character, as opening reads it: 1040-1103 go back to Windows-1251 bytes
      // 192-255. Any failure is told in the info alert instead.
      String text = this.htmlArea.d_4();
      for (int i = 0; i < text.length(); i++) {
        int ch = text.charAt(i);
        // For example 'А' (1040) is written as byte 192 and 'я' (1103) as 255;
        // DataOutputStream.write keeps only the low eight bits of any other value.
        dos.write((ch >= 1040) && (ch <= 1103) ? ch - 848 : ch);
      }
      dos.close();
      filecon.close();
      info("Файл сохранен");
    } catch (Exception e) {
      info("Файл не сохранен");
    }
    createform();
  }

  public void info(String text) {
    aj info = new aj(1, 5, 0);
    info.b(false);
    info.b(text);
    bp alert = new bp("Инфо");
    alert.a(new bm());
    alert.a(ay.a(500));
    alert.a("Center", info);
    alert.d(0);
    alert.a(2500L);
    alert.x();
  }

  public void pauseApp() {
  }

  /**
   * With these thresholds a width up to 119 keeps scale 2, 120–167 gives 1, 168–215 gives 2,
   * 216–299 gives 3 and 300 or more gives 4; a 240-pixel screen gets 3.
   */
  public void startApp() {
    w.a(this);

    this.scale = 2;
    this.screenWidth = w.a().b_4();
    if (this.screenWidth > 119)
      this.scale = 1;
    if (this.screenWidth > 167)
      this.scale = 2;
    if (this.screenWidth > 215)
      this.scale = 3;
    if (this.screenWidth > 299) {
      this.scale = 4;
    }
    try {
      // Only the first entry listed by the resource is loaded; an IOException is ignored and
      // startup goes on.
      bb resource = bb.a("/2rs.res");

      y.a().a(resource.a_6(resource
              .a_2()[0]));
    } catch (IOException ignored) {
    }
    Banner();
    // A null result from the loader ends the app after the alert. The showhtml and createform
    // methods read bannerContent without a null check, so they rely on this guard.
    if (this.bannerContent == null) {
      nointernet();
      destroyApp(false);
      notifyDestroyed();
    } else {
      createform();
    }
  }

  /**
   * Any exception from stopping the loader is swallowed, including when no loader was created.
   */
  public void destroyApp(boolean unconditional) {
    try {
      this.bannerLoader.b();
    } catch (Exception ignored) {
    }
  }

  /**
   * The checks are separate ifs rather than an else-if chain, so the text capture for Save and
   * Open runs first and their own handlers run further down in the same call.
   */
  public void actionPerformed(ac e) {
    dx src = e.a_3();
    // Leaving the editor for Save or Open keeps what was typed for createform.
    if ((src == this.saveCommand) || (src == this.openCommand))
      this.htmlText = this.htmlArea.d_4();
    if (src == this.exitCommand) {
      destroyApp(false);
      notifyDestroyed();
    }
    if (src == this.goCommand) {
      this.bannerLoader.a_2();
    }

    // A confirmation is asked only when the editor is not empty; its Back command returns to the
    // editor.
    if (src == this.openCommand)
      if (!"".equals(this.htmlArea.d_4())) {
        bl confirmModify = new bl("Открыть");
        confirmModify.b(ay.b(1, false, 1000));
        aj modifiedmsg = new aj("Вы уверены что хотите открыть файл? Все несохраненные изменения будут потеряны.");
        confirmModify.a(new bm());
        confirmModify.a("Center", modifiedmsg);
        confirmModify.f(this.openConfirmCommand);
        confirmModify.f(this.backRootCommand);
        confirmModify.a(this);
        confirmModify.x();
      } else {
        openform();
      }
    if (src == this.openConfirmCommand) {
      openform();
    }
    if (src == this.createCommand) {
      createform();
    }
    if (src == this.backRootCommand) {
      createform();
    }
    if (src == this.saveCommand) {
      saveform();
    }
    String path;
    // The selected root, for example "E:/", becomes the starting path for the listing.
    if (src == this.selectRootCommand) {
      this.currentPath = (String) this.rootListBox.a_16();
      showopenfiles(listfiles(this.currentPath));
    }
    if (src == this.selectSaveRootCommand) {
      this.currentPath = (String) this.rootListBox.a_16();
      showsavefiles(listfiles(this.currentPath));
    }
    if (src == this.selectOpenItemCommand) {
      path = (String) this.fileListBox.a_16();
      // An entry without "/" is a file, and only names containing ".htm" (which also matches
      // ".html") are opened; other files are ignored with no message.
      if (path.indexOf("/") == -1) {
        if (path.indexOf(".htm") != -1) {
          this.currentPath += path;
          try {
            FileConnection filecon = (FileConnection) Connector.open("file:///" + this.currentPath, Connector.READ);
            DataInputStream dis = filecon.openDataInputStream();
            StringBuffer strBuff = new StringBuffer();
            try {
              int ch;
              while ((ch = dis.read()) != -1) {
                // map Windows-1251 Cyrillic bytes to their Unicode code points
                if ((ch >= 192) && (ch <= 255))
                  ch += 848;
                // Each byte becomes one character; for example byte 200 becomes 1048, the letter
                // 'И'.
                strBuff.append((char) ch);
              }
              dis.close();
            } catch (Exception ignored) {
            }
            filecon.close();
            // Stored so that Back from the preview opens the editor with the loaded file.
            this.htmlText = strBuff.toString();
            showhtml(this.htmlText);
          } catch (Exception ignored) {
          }
        }
      } else {
        this.currentPath += path;
        showopenfiles(listfiles(this.currentPath));
      }
    }
    if (src == this.selectSaveItemCommand) {
      path = (String) this.fileListBox.a_16();
      if (path.indexOf("/") == -1) {
        if (path.indexOf(".htm") != -1) {
          this.currentPath += path;
          replaceform();
        }
      } else {
        this.currentPath += path;
        showsavefiles(listfiles(this.currentPath));
      }
    }
    if (src == this.previewCommand) {
      this.htmlText = this.htmlArea.d_4();
      showhtml(this.htmlText);
    }

    if (src == this.backHtmlCommand) {
      createform();
    }
    if (src == this.backOpenFilesCommand) {
      // Drops the trailing slash and cuts back to the previous one: "E:/docs/" becomes "E:/",
      // while from "E:/" no slash is left in "E:" and the root list is shown again.
      path = this.currentPath.substring(0, this.currentPath.length() - 1);
      int cutcharpos = path.lastIndexOf('/');
      if (cutcharpos == -1) {
        openform();
      } else {
        this.currentPath = path.substring(0, cutcharpos + 1);
        showopenfiles(listfiles(this.currentPath));
      }
    }
    if (src == this.backSaveFilesCommand) {
      // On the replace screen currentPath ends with a file name, so "E:/docs/a.htm" goes back to
      // the "E:/docs/" listing.
      path = this.currentPath.substring(0, this.currentPath.length() - 1);
      int cutcharpos = path.lastIndexOf('/');
      if (cutcharpos == -1) {
        saveform();
      } else {
        this.currentPath = path.substring(0, cutcharpos + 1);
        showsavefiles(listfiles(this.currentPath));
      }
    }
    if (src == this.saveFileCommand) {
      // A null path means saveform is showing the roots, so the highlighted root is used as the
      // folder.
      if (this.currentPath == null)
        this.currentPath = (String) this.rootListBox.a_16();
      bl nameform = new bl("Имя файла:");
      nameform.b(ay.b(1, false, 1000));
      this.fileNameField = new aj("");
      this.fileNameField.d(true);
      nameform.a(new bm());
      nameform.a("North", this.fileNameField);
      nameform.f(this.saveNameCommand);
      nameform.f(this.backSaveFilesCommand);
      nameform.a(this);
      nameform.x();
    }

    if (src == this.saveNameCommand) {
      path = this.fileNameField.d_4();
      // A name without ".htm" gets it added: "index" becomes "index.htm", while "page.html" stays
      // as typed.
      if (path.indexOf(".htm") == -1)
        path += ".htm";
      this.currentPath += path;
      writetodisk();
    }
    if (src == this.confirmReplaceCommand) {
      writetodisk();
    }
    // The author alert stays for 4000 ms and is shown through a(10, 10, 10, 10, true) rather than
    // x().
    if (src == this.aboutCommand) {
      aj info = new aj(1, 5, 0);
      info.b(false);
      info.b("Автор:\nJohn Doe.\neditor.example\nauthor@mail.example\n\nПеревод: translator");
      bp alert = new bp("О программе");
      alert.a(new bm());
      alert.a(ay.a(500));
      alert.a("Center", info);
      alert.d(0);
      alert.a(4000L);
      alert.a(10, 10, 10, 10, true);
    }
  }
}
