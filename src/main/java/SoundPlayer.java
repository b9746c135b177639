/*
 * Loads one MIDI or WAV resource into a realized Player at construction, starts it on play()
 * unless the shared playEnabled flag is off, and releases it with close(). A failed load leaves
 * the player null, which makes play and close do nothing.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer   
{  
	private Player player;
	private VolumeControl volumeControl;
   public static int volume=80;
	public static boolean playEnabled=true;
   /**
    * Any mode other than 0 or 1 leaves player null.
    */
   public SoundPlayer(String fn,int mod)//0:midi 1:wav
   {  
      if(mod==0)
         player=loadMidi(fn);
      else if(mod==1)
         player=loadWav(fn);
	}  
	public void play()
	{  
		start(player);  
	}
	
	public Player loadMidi(String filename)
	{  		
		try
		{
			Player p=Manager.createPlayer(getClass().getResourceAsStream(filename),"audio/midi");
			// Realizing first matters, because MMAPI refuses getControl on an unrealized player.
			p.realize();
			volumeControl=(VolumeControl)p.getControl("VolumeControl");
			return p;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
   public Player loadWav(String filename)
	{  		
		try
		{
			Player p=Manager.createPlayer(getClass().getResourceAsStream(filename),"audio/x-wav");
			p.realize();
			volumeControl=(VolumeControl)p.getControl("VolumeControl");
			return p;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public void close()
	{	
		if(player!=null)
		{
			// Stop, deallocate and close each sit in their own try, so one failure still lets the
			// later steps run.
			try
			{
				player.stop();
			}
			catch(Exception stopException)
			{
				System.out.println("Sounds.close() error0");
			}
			try
			{
				player.deallocate();
			}
			catch(Exception deallocateException)
			{
				System.out.println("Sounds.close() error1");
			}
			try
			{
				player.close();
			}
			catch(Exception closeException)
			{
				System.out.println("Sounds.close() error2");
			}
			player=null;
		}
	}
	
	public void start(Player p)
	{ 
		if(p!=null&&playEnabled)
		{
			try{
					p.start();
				}
			catch(Exception e){e.printStackTrace();}
		}
	}  
}
