import javax.microedition.midlet.MIDlet;

// Stand-in for the ad SDK's banner loader: no ad service is reached; it gives a text banner naming its zone,
// and a press of it asks the host to open a link on this machine.
public class cr {
  private final int zone;
  private final MIDlet midlet;

  public cr(int zone, int scale, MIDlet midlet) {
    this.zone = zone;
    this.midlet = midlet;
  }

  public dm a() {
    return new dm("text", "Реклама: зона " + this.zone);
  }

  public void a_2() {
    try {
      this.midlet.platformRequest("http://localhost/banner?zone=" + this.zone);
    } catch (Exception e) {
    }
  }

  public void b() {
  }
}
