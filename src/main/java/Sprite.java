/*
 * Models an animated sprite whose image is a horizontal strip of equal-width frames, each stored
 * as a source rectangle. Drawing clips to the current frame and shifts the whole image so that
 * frame lands at (x, y), optionally through Nokia DirectGraphics flips and rotations. Collision
 * tests compare the current frame against another sprite, an image or a rectangle in area, box or
 * circle mode. Inactive sprites are neither moved nor drawn, and the sprite and image tests report
 * no collision for them.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite //that can display animations: a series of image frames to create the illusion of movement.
{  
   /**
    * Any mode value other than box or area falls through to the circle test.
    */
   public static final int MODE_BOX = 0;
   public static final int MODE_AREA = 1;
   public static final int MODE_CIRCLE = 2;

	public Image image;   
	public int x;          
	public int y;         
	public int dx;          //The sprite's current X direction.地图方向  
	public int dy;          //The sprite's current Y direction.地图方向  
	
	public int frameCount;  //The number of frames in the image animation. 
	public int frameIndex;  //The current frame to draw. 
	
	/**
	 * Indexed [frame][0..3] as source x, source y, width and height within image.
	 */
	public int[][] frames = null;
   public boolean active=true;//true : 得到更新和绘制，false :返回，不更新和绘制
   public int insetLeft=0;//边框的偏移量
   public int insetTop=0;
   public int radius=0;
   /**
    * Overlap area, in square pixels, that must be exceeded in area mode; between two sprites both
    * values are summed.
    */
   public int minOverlapArea=0;
   
   public int overrideWidth=0;
   public int overrideHeight=0;
   
   public int spareGoto=0;
   public int spareH=0;
   public int spareF=0;
   public int spareI=0;
   public int spareDo=0;
   public int spareIf=0;
   public int spareO=0;
   
   public String caseName;
   public String charName;
   public int kind;
   
   public String label="";
   
   public Sprite(Image image, int frameCount) throws Exception
	{
		this.image=image;
		this.frameCount=frameCount;
		// Integer division splits the width evenly: a 100-wide image with 3 frames gives source x
		// 0, 33, 66, each 33 wide, so column 99 is never shown.
		frames=new int[frameCount][4];
		for(int i=0;i<frameCount;i++)
      {
			 	frames[i][0]=i*image.getWidth()/frameCount;
         frames[i][1]=0;
			 	frames[i][2]=image.getWidth()/frameCount;
			 	frames[i][3]=image.getHeight();
		}
		frameIndex=0;
	}
   		
	public int passThrough(int a) {return a;}
	
	public void draw(Graphics g)  // draw method that paints the image with the sprite's current location and frame.
	{	
      if(active)
      {
         if(frameCount!=1)
         {
            // The clip exposes only the current frame, and drawing the image at x minus the
            // frame's offset places that frame at (x, y). The clip is then reset to the full
            // screen for later drawing.
            g.setClip(x,y,frames[frameIndex][2],frames[frameIndex][3]);
            g.drawImage(image,
               x-frames[frameIndex][0],
               y-frames[frameIndex][1],
                  0);
            g.setClip(0,0,Screen.screenWidth,Screen.screenHeight);
         }
         else
         {
				g.drawImage(image,x-frames[frameIndex][0],y-frames[frameIndex][1],0);						
			}
   	} 
	}
   public void drawRotated(Graphics g,int d)  // draws the current frame rotated (0:90, 1:180, 2:270) or mirrored (3)
   {
      if(active)
      {
         switch(d)
         {
            case 3:
                  g.setClip(x,y,frames[frameIndex][2],frames[frameIndex][3]);
               // Flipping reverses the strip, so the frame's left edge moves to image width minus
               // offset minus frame width. With a 96-wide image and frame 1 (offset 32, width 32),
               // the image is drawn at x-32.
               DirectUtils.getDirectGraphics(g).drawImage(image,x+frames[frameIndex][0]+frames[frameIndex][2]-image.getWidth(),y-frames[frameIndex][1],0,DirectGraphics.FLIP_HORIZONTAL);
               g.setClip(0,0,Screen.screenWidth,Screen.screenHeight);
               break;
            case 0:
                  // Quarter turns swap the frame's width and height, so the clip uses them
                  // crossed.
                  g.setClip(x,y,frames[frameIndex][3],frames[frameIndex][2]);
               DirectUtils.getDirectGraphics(g).drawImage(image,x-frames[frameIndex][1],y+frames[frameIndex][0]+frames[frameIndex][2]-image.getWidth(),0,DirectGraphics.ROTATE_90);
               g.setClip(0,0,Screen.screenWidth,Screen.screenHeight);
               break;
            case 1:
                  g.setClip(x,y,frames[frameIndex][2],frames[frameIndex][3]);
               DirectUtils.getDirectGraphics(g).drawImage(image,x+frames[frameIndex][0]+frames[frameIndex][2]-image.getWidth(),y-frames[frameIndex][1],0,DirectGraphics.ROTATE_180);
               g.setClip(0,0,Screen.screenWidth,Screen.screenHeight);
               break;
            case 2:
                  g.setClip(x,y,frames[frameIndex][3],frames[frameIndex][2]);
               DirectUtils.getDirectGraphics(g).drawImage(image,x-frames[frameIndex][1],y-frames[frameIndex][0],0,DirectGraphics.ROTATE_270);
               g.setClip(0,0,Screen.screenWidth,Screen.screenHeight);
               break;
            default:
               break;
         }
      } 
   }

	public void move()  //using dx and dy, update location.
	{ 
		if(active)
		{  
			x+=dx;
			y+=dy; 
		}
	}

	public boolean collidesWith(Sprite s)  //return true if this sprite is on top of or overlaps s
	{
      return collidesWithMode(s,MODE_AREA);
   }
   
   	public boolean collidesWithMode(Sprite s,int mode)  //return true if this sprite is on top of or overlaps s
	{
           if(active&&s.active)
      {
   			if(mode==MODE_AREA)//全区型
   			{
               // Overlap span is the smaller of the two edge-to-far-edge distances. For this
               // sprite at x=0 with width 10 and s at x=5 with width 10, the distances are 15 and
               // 5, giving 5.
               int dxCollide=(s.x + s.frames[s.frameIndex][2] - x>x + frames[frameIndex][2] - s.x?x + frames[frameIndex][2] - s.x:s.x + s.frames[s.frameIndex][2] - x);
               int dyCollide=(s.y + s.frames[s.frameIndex][3] - y>y + frames[frameIndex][3] - s.y?y + frames[frameIndex][3] - s.y:s.y + s.frames[s.frameIndex][3] - y);
               if(dxCollide>0&&dyCollide>0
                  &&dxCollide*dyCollide>minOverlapArea+s.minOverlapArea)
               {
                  return true;
               }
               else return false;
            }
            else if(mode==MODE_BOX)//box mode
            {			
               // Each box starts at position plus inset and spans the frame size minus inset, or
               // the override size if set. Strict comparisons mean boxes that only touch do not
               // collide.
               if(s.x+s.insetLeft+(s.overrideWidth==0?s.frames[s.frameIndex][2]-s.insetLeft:s.overrideWidth) > x+insetLeft 
                  && x+insetLeft+(overrideWidth==0?frames[frameIndex][2]-insetLeft:overrideWidth) > s.x+s.insetLeft
                  && s.y+s.insetTop+(s.overrideHeight==0?s.frames[s.frameIndex][3]-s.insetTop:s.overrideHeight) > y+insetTop 						
                  && y+insetTop+(overrideHeight==0?frames[frameIndex][3]-insetTop:overrideHeight) > s.y+s.insetTop)
               { 	    
                  return true;
               }
               else return false;
			}
			else
			{
				//circle
            int distanceX=Math.abs((x+frames[frameIndex][2]/2)-(s.x)-((s.frames[s.frameIndex][2]+1)/2));
            // For the centres, this sprite's half-size rounds down and the other's rounds up, so
            // frames of width 11 give 5 and 6.
            int distanceY=Math.abs((y+frames[frameIndex][3]/2)-(s.y)-((s.frames[s.frameIndex][3]+1)/2));
            // Squared distances avoid a square root; circles exactly at the radius sum do not
            // collide.
            if(distanceX*distanceX+distanceY*distanceY<(radius+s.radius)*(radius+s.radius))
            {
               return true;
            }
            else return false;
			}
		}
		else return false;
	}
	
	public boolean collidesWithImage(Image i, int x, int y)//return true if this sprite collides with image i
	{
      return collidesWithImageMode(i,x,y,MODE_AREA);
	}
   public boolean collidesWithImageMode(Image i, int x, int y,int mode)//return true if this sprite collides with image i
	{
		if(!active)
         return false;
		
		if(mode==MODE_AREA)
		{
         // Same overlap rule as sprite area mode, with the image's size as the other box and only
         // this sprite's minOverlapArea as threshold.
         int dxCollide=(x + i.getWidth()- this.x>this.x + frames[frameIndex][2] - x?this.x + frames[frameIndex][2] - x:x + i.getWidth() - this.x);
         int dyCollide=(y + i.getHeight() - this.y>this.y + frames[frameIndex][3] - y?this.y + frames[frameIndex][3] - y:y + i.getHeight() - this.y);

         if(dxCollide>0&&dyCollide>0
            &&dxCollide*dyCollide>minOverlapArea)
         {
            return true;
         }
         else return false;
      }
      else if(mode==MODE_BOX)
      {
         if(x + i.getWidth() > this.x
            && this.x + frames[frameIndex][2] - insetLeft > x
            && y + i.getHeight() > this.y
            && this.y + frames[frameIndex][3] - insetTop > y)
         { 
            return true;
         }
         else return false;
		}
		else
		{
			//circle

         int distanceX=Math.abs((this.x+frames[frameIndex][2]/2)-x-((i.getWidth()+1)/2));
         int distanceY=Math.abs((this.y+frames[frameIndex][3]/2)-y-((i.getHeight()+1)/2));
         // Only this sprite's radius counts; the image contributes none.
         if(distanceX*distanceX+distanceY*distanceY<radius*radius)
         {
            return true;
         }
         else return false;
		}
	}

   public boolean collidesWithRect(int x,int y,int w,int h)//return true if this sprite collides with a rectangle
   {
                     int dxCollide=(x + w- this.x>this.x + frames[frameIndex][2] - x?this.x + frames[frameIndex][2] - x:x + w-this.x);
                     // The rectangle's bottom is measured from this.y+28, while the sprite's own
                     // bottom edge uses this.y. Unlike the other tests, active is not checked.
                     int dyCollide=(y + h - (this.y+28)>this.y + frames[frameIndex][3] - y?this.y + frames[frameIndex][3] - y:y + h - (this.y+28));

                     if(dxCollide>0&&dyCollide>0
                        &&dxCollide*dyCollide>minOverlapArea)
            {
			     	return true;
            }
		return false;
   }
}
