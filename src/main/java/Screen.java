/*
 * Runs the game screen. The constructor loads the hero, a two-frame enemy and two sound players.
 * start launches a thread that, every 50 ms, moves both sprites, bounces the enemy off the side
 * edges and off the hero with a hit sound, and repaints. Keys set the hero's velocity. stop clears
 * the thread field so the loop ends after its current pass, and a later start makes a new thread.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Screen extends Canvas implements Runnable
{
   public static int screenWidth;
   public static int screenHeight;

   Sprite hero;
   Sprite enemy;
   SoundPlayer hit;
   SoundPlayer music;
   /**
    * Volatile so the loop sees stop's null at once; it also serves as the token naming which
    * thread may keep looping.
    */
   private volatile Thread thread;

   public Screen()
   {
      screenWidth=getWidth();
      screenHeight=getHeight();
      try
      {
         hero=new Sprite(Image.createImage("/hero.png"),1);
         // Entry 2 of a frame row is taken as its width here and in run's edge test; e.g. screen
         // 240 and width 16 give x 112, centring the hero.
         hero.x=(screenWidth-hero.frames[0][2])/2;
         hero.y=screenHeight*3/4;
         enemy=new Sprite(Image.createImage("/enemy.png"),2);
         enemy.y=screenHeight/4;
         enemy.dx=2;
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      hit=new SoundPlayer("/hit.wav",1);
      music=new SoundPlayer("/music.mid",0);
   }
   // A player that has played to its end is closed, so each play takes a fresh one.
   private SoundPlayer replay(SoundPlayer p,String fn,int mod)
   {
      p.close();
      p=new SoundPlayer(fn,mod);
      p.play();
      return p;
   }
   public synchronized void start()
   {
      // Both showNotify and the MIDlet's startApp call this, and the guard keeps the second call
      // from starting a second loop or restarting the music.
      if(thread!=null)
         return;
      music=replay(music,"/music.mid",0);
      thread=new Thread(this);
      thread.start();
   }
   // startOriginApp skips the MIDlet's startApp when this shows at once, so showing restarts the loop.
   protected void showNotify()
   {
      start();
   }
   public void stop()
   {
      thread=null;
   }
   public void run()
   {
      // Ends once stop or a newer start replaces the field, so an old thread stops after its
      // current pass instead of running beside a new one.
      while(thread==Thread.currentThread())
      {
         hero.move();
         enemy.move();
         // E.g. screen 240, frame width 16 and x 226 give 242 > 240, so the enemy turns back.
         if(enemy.x<0||enemy.x+enemy.frames[enemy.frameIndex][2]>screenWidth)
            enemy.dx=-enemy.dx;
         // With two frames the index alternates 0, 1, 0 on each tick.
         enemy.frameIndex=(enemy.frameIndex+1)%enemy.frameCount;
         if(hero.collidesWith(enemy))
         {
            enemy.dx=-enemy.dx;
            hit=replay(hit,"/hit.wav",1);
         }
         repaint();
         try
         {
            Thread.sleep(50);
         }
         catch(InterruptedException e)
         {
         }
      }
   }
   protected void keyPressed(int keyCode)
   {
      switch(getGameAction(keyCode))
      {
         case LEFT:
            hero.dx=-2;
            break;
         case RIGHT:
            hero.dx=2;
            break;
         case UP:
            hero.dy=-2;
            break;
         case DOWN:
            hero.dy=2;
            break;
      }
   }
   protected void keyReleased(int keyCode)
   {
      // Any release stops both axes, even while another direction key is still held.
      hero.dx=0;
      hero.dy=0;
   }
   protected void paint(Graphics g)
   {
      g.setColor(0xFFFFFF);
      g.fillRect(0,0,screenWidth,screenHeight);
      hero.draw(g);
      // Case 3 of drawRotated mirrors the frame, so the enemy faces the way it travels.
      if(enemy.dx<0)
         enemy.drawRotated(g,3);
      else
         enemy.draw(g);
   }
}
