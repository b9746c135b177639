// Stand-in for the Nokia UI API's DirectGraphics: draws through MIDP 2.0's Graphics.drawRegion.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
   public static final int FLIP_HORIZONTAL=Sprite.TRANS_MIRROR;
   // Nokia's rotations turn counter-clockwise, MIDP's clockwise.
   public static final int ROTATE_90=Sprite.TRANS_ROT270;
   public static final int ROTATE_180=Sprite.TRANS_ROT180;
   public static final int ROTATE_270=Sprite.TRANS_ROT90;

   private Graphics g;

   DirectGraphics(Graphics g)
   {
      this.g=g;
   }
   public void drawImage(Image img,int x,int y,int anchor,int manipulation)
   {
      g.drawRegion(img,0,0,img.getWidth(),img.getHeight(),manipulation,x,y,anchor);
   }
}
