/*
 * Lets the parent MIDlet's screen be preceded by advSlip. On each call, startApp chooses which of
 * the two to display. startOriginApp later switches to the remembered original screen, capturing
 * it from the parent on first use.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ExtendTorpedoMidlet extends TheMIDlet
{
   AdvertTorpedoLi advSlip;
   Displayable originCanvas;
   
   public ExtendTorpedoMidlet()
   {
      super();
      advSlip=AdvertTorpedoLi.Instance(this);
      originCanvas=Display.getDisplay(this).getCurrent();
   }
   public void destroyApp(boolean unconditional)
   {
      super.destroyApp(unconditional);
   }
   public void pauseApp()
   {
      super.pauseApp();
   }
   public void startApp()
   {
      Displayable current=Display.getDisplay(this).getCurrent(); 
      // Once the remembered screen turned out to be advSlip itself, the advSlip check is skipped
      // and the parent runs directly.
      if(originCanvas==advSlip)
      {
         super.startApp();
         return;
      }
      if(current!=null&&originCanvas==null)
         originCanvas=current;
      if(advSlip.isStartScreen())
         Display.getDisplay(this).setCurrent(advSlip);
      else
         super.startApp();
   } 
   public void startOriginApp()
   {
      if(originCanvas==null)
      {
         super.startApp();
         originCanvas=Display.getDisplay(this).getCurrent();
         if(originCanvas==advSlip)//防止originCanvas==advSlip
         {
            // The parent's screen is not shown yet; the next startApp records it.
            originCanvas=null;
            return;
         }
      }
      Display.getDisplay(this).setCurrent(originCanvas);
      // If setCurrent did not make the remembered screen visible, the parent's startApp runs
      // again.
      if(!originCanvas.isShown())
         super.startApp();
   }
   public void destroyOriginApp() 
   {
      destroyApp(true);
   }      

}
