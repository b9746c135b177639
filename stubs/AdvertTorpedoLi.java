// Stand-in for the advert SDK's start screen: fetches no advert, shows a plain panel and hands each key on.
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class AdvertTorpedoLi extends Canvas
{
   private static AdvertTorpedoLi instance;
   private ExtendTorpedoMidlet midlet;

   public static AdvertTorpedoLi Instance(ExtendTorpedoMidlet midlet)
   {
      if(instance==null)
         instance=new AdvertTorpedoLi();
      instance.midlet=midlet;
      return instance;
   }
   public boolean isStartScreen()
   {
      return true;
   }
   protected void paint(Graphics g)
   {
      g.setColor(0x000080);
      g.fillRect(0,0,getWidth(),getHeight());
      g.setColor(0xFFFFFF);
      g.drawString("0: exit",4,4,Graphics.TOP|Graphics.LEFT);
      g.drawString("any other key: play",4,24,Graphics.TOP|Graphics.LEFT);
   }
   protected void keyPressed(int keyCode)
   {
      if(keyCode==KEY_NUM0)
         midlet.destroyOriginApp();
      else
         midlet.startOriginApp();
   }
}
