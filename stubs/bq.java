import javax.microedition.lcdui.Image;

// Replacement of the UI toolkit's image, for screens drawn with MIDP lcdui: wraps a host image.
public class bq {
  final Image image;

  private bq(Image image) {
    this.image = image;
  }

  public static bq b(Image image) {
    return new bq(image);
  }
}
