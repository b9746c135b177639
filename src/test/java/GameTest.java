/*
 * Drives the whole game headless in MicroEmulator through ExtendTorpedoMidlet. The tests run in
 * name order because they share one running midlet, and each starts from the screen the previous
 * one left: advert, play, pause and resume, hero movement and hit, then exit. Helpers reach
 * SoundPlayer's private player by reflection and poll a condition for about two seconds. They read
 * one pixel by painting the current displayable into an image, and check whether a sprite moved
 * over about four loop ticks.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
   static ExtendTorpedoMidlet midlet;
   static DisplayAccess display;

   @BeforeClass
   public static void start()
   {
      Headless.main(new String[]{"--rms","memory","--appclassloader","system","ExtendTorpedoMidlet"});
      midlet=(ExtendTorpedoMidlet)MIDletBridge.getCurrentMIDlet();
      display=MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
   }

   static Player player(SoundPlayer s) throws Exception
   {
      Field f=SoundPlayer.class.getDeclaredField("player");
      f.setAccessible(true);
      return (Player)f.get(s);
   }

   // MicroEmulator's players report no state: a player that started tells its end to a listener.
   static boolean[] listen(SoundPlayer s) throws Exception
   {
      final boolean[] end={false};
      player(s).addPlayerListener(new PlayerListener()
      {
         public void playerUpdate(Player p,String event,Object data)
         {
            // The |= keeps the flag true once the end arrives; the one-element array lets the
            // listener set a value the caller reads.
            end[0]|=END_OF_MEDIA.equals(event);
         }
      });
      return end;
   }

   static boolean within(BooleanSupplier done) throws Exception
   {
      // Up to 100 checks 20 ms apart, about two seconds, then one last check so a condition met
      // during the final sleep still counts.
      for(int i=0;i<100&&!done.getAsBoolean();i++)
         Thread.sleep(20);
      return done.getAsBoolean();
   }

   static boolean ended(boolean[] end) throws Exception
   {
      return within(() -> end[0]);
   }

   static void waitFor(Class shown) throws Exception
   {
      assertTrue(within(() -> shown.isInstance(Display.getDisplay(midlet).getCurrent())));
   }

   static int pixel(int x,int y)
   {
      Image image=Image.createImage(Screen.screenWidth,Screen.screenHeight);
      display.paint(image.getGraphics());
      int[] rgb=new int[1];
      image.getRGB(rgb,0,1,x,y,1,1);
      // Masks off the alpha byte so results compare against plain RGB values.
      return rgb[0]&0xFFFFFF;
   }

   static boolean moves(Sprite s) throws Exception
   {
      int x=s.x,y=s.y;
      // 200 ms spans about four 50 ms ticks of the game loop.
      Thread.sleep(200);
      return s.x!=x||s.y!=y;
   }

   @Test
   public void advertShowsAtStart() throws Exception
   {
      waitFor(AdvertTorpedoLi.class);
      assertEquals(0x000080,pixel(1,1));
   }

   @Test
   public void anyKeyButZeroStartsGame() throws Exception
   {
      Screen screen=midlet.screen;
      SoundPlayer music=screen.music;
      display.keyPressed(Canvas.KEY_NUM5);
      waitFor(Screen.class);
      // Showing the screen calls start, which replaces music with a fresh player, so a changed
      // reference shows the loop began.
      assertTrue(within(() -> music!=screen.music));
      assertTrue(ended(listen(screen.music)));
      assertTrue(moves(screen.enemy));
      int frame=screen.enemy.frameIndex;
      Thread.sleep(50);
      assertNotEquals(frame,screen.enemy.frameIndex);
      assertEquals(0xFFFFFF,pixel(1,1));
   }

   @Test
   public void pauseAndResume() throws Exception
   {
      Screen screen=midlet.screen;
      MIDletBridge.getMIDletAccess(midlet).pauseApp();
      // Gives the loop's current pass time to finish, since stop only clears the field.
      Thread.sleep(100);
      assertFalse(moves(screen.enemy));
      MIDletBridge.getMIDletAccess(midlet).startApp();
      waitFor(AdvertTorpedoLi.class);
      display.keyPressed(Canvas.KEY_NUM5);
      waitFor(Screen.class);
      assertSame(screen,Display.getDisplay(midlet).getCurrent());
      assertTrue(moves(screen.enemy));
   }

   @Test
   public void playMovesHeroAndHitsEnemy() throws Exception
   {
      Screen screen=midlet.screen;
      Sprite hero=screen.hero;
      int y=hero.y;
      // The assertion below needs key code -1 to act as UP here, since only UP lowers the hero's
      // y.
      display.keyPressed(-1);
      Thread.sleep(200);
      display.keyReleased(-1);
      Thread.sleep(100);
      assertTrue(hero.y<y);
      assertFalse(moves(hero));

      // Frame 0 of this enemy is green then red, so mirroring shows.
      Sprite enemy=new Sprite(Image.createRGBImage(new int[]{0x00FF00,0xFF0000,0,0},4,1,false),2);
      enemy.x=60;
      enemy.dx=-2;
      hero.y=0;
      hero.x=20;
      // Stopping the loop freezes the sprites while pixels are read; the sleep lets the last pass
      // end before the enemy is swapped.
      screen.stop();
      screen.enemy=enemy;
      Thread.sleep(100);
      // dx -2 makes paint mirror the enemy, so red lands at x 60; with dx 2 the unmirrored green
      // does.
      assertEquals(0xFF0000,pixel(60,0));
      enemy.dx=2;
      assertEquals(0x00FF00,pixel(60,0));
      enemy.dx=-2;
      SoundPlayer hit=screen.hit;
      screen.start();
      // The enemy moves left from x 60 toward the hero at x 20; the hit replaces the hit player
      // and flips dx positive.
      assertTrue(within(() -> hit!=screen.hit));
      assertTrue(enemy.dx>0);
      assertTrue(ended(listen(screen.hit)));
   }

   @Test
   public void zeroKeyEndsGame() throws Exception
   {
      Screen screen=midlet.screen;
      MIDletBridge.getMIDletAccess(midlet).startApp();
      waitFor(AdvertTorpedoLi.class);
      display.keyPressed(Canvas.KEY_NUM0);
      // Key 0 on the advert ends the midlet, so the emulator stops reporting it as current.
      assertTrue(within(() -> MIDletBridge.getCurrentMIDlet()!=midlet));
      // destroyApp closes both players, which leaves their player fields null.
      assertNull(player(screen.hit));
      assertNull(player(screen.music));
      assertFalse(moves(screen.enemy));
   }
}
