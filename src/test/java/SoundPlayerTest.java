/*
 * Checks SoundPlayer in the headless emulator that SpriteTest.start launches. A WAV in mode 1 and
 * a MIDI in mode 0 reach their end. A muted play, mode 2 and a missing resource produce no sound
 * without throwing. Closing clears the player and may be repeated.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundPlayerTest
{
   @BeforeClass
   public static void start()
   {
      SpriteTest.start();
   }

   @Test
   public void wavAndMidiPlay() throws Exception
   {
      SoundPlayer wav=new SoundPlayer("/hit.wav",1);
      SoundPlayer midi=new SoundPlayer("/music.mid",0);
      boolean[] wavEnd=GameTest.listen(wav);
      boolean[] midiEnd=GameTest.listen(midi);
      wav.play();
      midi.play();
      assertTrue(GameTest.ended(wavEnd));
      assertTrue(GameTest.ended(midiEnd));
   }

   @Test
   public void muteUnknownModeAndMissingFilePlayNothing() throws Exception
   {
      SoundPlayer.playEnabled=false;
      SoundPlayer muted=new SoundPlayer("/hit.wav",1);
      boolean[] end=GameTest.listen(muted);
      muted.play();
      // Restored before asserting, so a failing assertion still leaves sound on for later tests.
      SoundPlayer.playEnabled=true;
      assertFalse(GameTest.ended(end));
      assertNull(GameTest.player(new SoundPlayer("/hit.wav",2)));
      SoundPlayer missing=new SoundPlayer("/none.mid",0);
      assertNull(GameTest.player(missing));
      // Must return quietly when there is no player.
      missing.play();
   }

   @Test
   public void closeAfterMidiEndedAndTwice() throws Exception
   {
      SoundPlayer midi=new SoundPlayer("/music.mid",0);
      boolean[] end=GameTest.listen(midi);
      midi.play();
      assertTrue(GameTest.ended(end));
      midi.close();
      assertNull(GameTest.player(midi));
      midi.close();
   }
}
