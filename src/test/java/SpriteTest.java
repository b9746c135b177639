/*
 * Checks Sprite drawing and collision on tiny images in the headless emulator, which start
 * launches and SoundPlayerTest reuses. Each test gets a fresh white 10 by 10 canvas from the
 * instance field, then places sprites and reads back pixels or collision results. The colour
 * constants differ only in the top byte, so each source pixel is easy to tell apart.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class SpriteTest
{
   static final int A=0x100000,B=0x200000,C=0x300000,D=0x400000,E=0x500000,F=0x600000,WHITE=0xFFFFFF;
   Image canvas=Image.createImage(10,10);

   @BeforeClass
   public static void start()
   {
      Headless.main(new String[]{"--rms","memory","--appclassloader","system","ExtendTorpedoMidlet"});
   }

   static Sprite sprite(int w,int h,int x,int y) throws Exception
   {
      // A blank mutable image holding one frame, so the sprite is w by h.
      Sprite s=new Sprite(Image.createImage(w,h),1);
      s.x=x;
      s.y=y;
      return s;
   }

   int pixel(int x,int y)
   {
      int[] rgb=new int[1];
      canvas.getRGB(rgb,0,1,x,y,1,1);
      return rgb[0]&0xFFFFFF;
   }

   @Test
   public void frameFromStripIsDrawnWhereItMoved() throws Exception
   {
      Sprite s=new Sprite(Image.createRGBImage(new int[]{A,B,C,D},4,1,false),2);
      s.frameIndex=1;
      s.x=2;
      s.dx=3;
      s.dy=1;
      // x becomes 5 and y becomes 1, so frame 1's C and D land at (5,1) and (6,1).
      s.move();
      s.draw(canvas.getGraphics());
      assertEquals(C,pixel(5,1));
      assertEquals(D,pixel(6,1));
      assertEquals(WHITE,pixel(4,1));
      assertEquals(WHITE,pixel(7,1));
   }

   @Test
   public void drawRotatedPlacesEachCase() throws Exception
   {
      // Frame 1 of A B | C D
      //            B A | E F
      Sprite s=new Sprite(Image.createRGBImage(new int[]{A,B,C,D,B,A,E,F},4,2,false),2);
      s.frameIndex=1;
      // Frame 1 is C D over E F; case 0 puts D F on top with C below D, a quarter turn
      // counter-clockwise.
      s.drawRotated(canvas.getGraphics(),0);
      assertEquals(D,pixel(0,0));
      assertEquals(F,pixel(1,0));
      assertEquals(C,pixel(0,1));
      s.x=3;
      // Case 1 gives F E over D C, a half turn.
      s.drawRotated(canvas.getGraphics(),1);
      assertEquals(F,pixel(3,0));
      assertEquals(E,pixel(4,0));
      assertEquals(D,pixel(3,1));
      s.x=6;
      // Case 2 gives E C over F D, a quarter turn clockwise.
      s.drawRotated(canvas.getGraphics(),2);
      assertEquals(E,pixel(6,0));
      assertEquals(C,pixel(7,0));
      assertEquals(F,pixel(6,1));
      s.x=0;
      s.y=5;
      // Case 3 mirrors the frame to D then C, and case 4 draws nothing.
      s.drawRotated(canvas.getGraphics(),3);
      assertEquals(D,pixel(0,5));
      assertEquals(C,pixel(1,5));
      assertEquals(WHITE,pixel(2,5));
      s.y=8;
      s.drawRotated(canvas.getGraphics(),4);
      assertEquals(WHITE,pixel(0,8));
   }

   @Test
   public void boxModeHasStrictEdgesInsetsAndOverrides() throws Exception
   {
      Sprite a=sprite(10,10,0,0);
      // Boxes that only touch at x 10 do not count, while x 9 shares one column.
      assertFalse(a.collidesWithMode(sprite(10,10,10,0),Sprite.MODE_BOX));
      assertTrue(a.collidesWithMode(sprite(10,10,9,0),Sprite.MODE_BOX));
      Sprite left=sprite(10,10,-9,0);
      assertTrue(a.collidesWithMode(left,Sprite.MODE_BOX));
      a.insetLeft=1;
      // The one-pixel left inset drops column 0, the only column shared with the sprite spanning
      // -9 to 0.
      assertFalse(a.collidesWithMode(left,Sprite.MODE_BOX));
      a.overrideWidth=10;
      // With overrideWidth set, a's box reaches past x 10, so the neighbour there hits again.
      assertTrue(a.collidesWithMode(sprite(10,10,10,0),Sprite.MODE_BOX));
   }

   @Test
   public void areaModeNeedsMoreThanBothMinOverlapAreas() throws Exception
   {
      Sprite a=sprite(10,10,0,0);
      Sprite b=sprite(10,10,6,6);
      // The overlap here is 4 by 4, which is 16 pixels.
      assertTrue(a.collidesWith(b));
      assertFalse(a.collidesWith(sprite(10,10,10,0)));
      a.minOverlapArea=10;
      b.minOverlapArea=5;
      // 10 plus 5 is 15, below 16, so this hits; with 6 the sum equals 16 and it misses, so the
      // two minimums add.
      assertTrue(a.collidesWith(b));
      b.minOverlapArea=6;
      assertFalse(a.collidesWith(b));
      b.minOverlapArea=0;
      b.active=false;
      assertFalse(a.collidesWith(b));
   }

   @Test
   public void circleModeNeedsCentresCloserThanBothRadii() throws Exception
   {
      Sprite a=sprite(10,10,0,0);
      Sprite b=sprite(10,10,9,0);
      a.radius=4;
      b.radius=6;
      // The centres are at 5 and 14, 9 apart, under the radius sum of 10; at x 10 they are 10
      // apart and miss.
      assertTrue(a.collidesWithMode(b,Sprite.MODE_CIRCLE));
      b.x=10;
      assertFalse(a.collidesWithMode(b,Sprite.MODE_CIRCLE));
   }

   @Test
   public void collidesWithImageUsesOnlyThisSpritesRules() throws Exception
   {
      Sprite s=sprite(10,10,0,0);
      Image i=Image.createImage(10,10);
      s.active=false;
      assertFalse(s.collidesWithImage(i,6,6));
      s.active=true;
      assertTrue(s.collidesWithImage(i,6,6));
      s.minOverlapArea=16;
      // The image at (6,6) overlaps by 16 pixels, which does not exceed minOverlapArea 16.
      assertFalse(s.collidesWithImage(i,6,6));
      assertTrue(s.collidesWithImageMode(i,9,0,Sprite.MODE_BOX));
      s.insetLeft=1;
      assertFalse(s.collidesWithImageMode(i,9,0,Sprite.MODE_BOX));
      s.radius=10;
      // Only this sprite's radius counts: centres 9 apart fall within 10, and centres 10 apart do
      // not.
      assertTrue(s.collidesWithImageMode(i,9,0,Sprite.MODE_CIRCLE));
      assertFalse(s.collidesWithImageMode(i,10,0,Sprite.MODE_CIRCLE));
   }

   @Test
   public void collidesWithRectStartsTwentyEightBelowAndIgnoresActive() throws Exception
   {
      Sprite s=sprite(10,10,0,0);
      s.active=false;
      // An inactive sprite still collides. Height 29 reaches row 28 and height 28 stops short, so
      // the tested region starts 28 rows below the sprite's y.
      assertTrue(s.collidesWithRect(0,0,10,29));
      assertFalse(s.collidesWithRect(0,0,10,28));
      assertFalse(s.collidesWithRect(10,0,10,40));
   }
}
