/*
 * Ties the MIDlet lifecycle to the screen: startApp shows it and starts its loop, pauseApp stops
 * the loop, and destroyApp also closes the current hit and music players.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TheMIDlet extends MIDlet
{
   Screen screen;

   public TheMIDlet()
   {
      screen=new Screen();
   }
   public void startApp()
   {
      Display.getDisplay(this).setCurrent(screen);
      screen.start();
   }
   public void pauseApp()
   {
      screen.stop();
   }
   public void destroyApp(boolean unconditional)
   {
      screen.stop();
      screen.hit.close();
      screen.music.close();
      notifyDestroyed();
   }
}
