import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * 
 * Handles the music playback (Ogg Vorbis, decoded by vorbisspi).
 * 
 *
 */
public class OggPlayer {

	String directory = "file/";
	private final String[] musicArray = { "pengsogn.ogg", "pengsogn2.ogg",
			"pengsogn3.ogg", "pengsogn4.ogg", "pengreverse.ogg", "KCUFO.ogg",
			"sound.ogg", "panpeng.ogg" }; // Music files
	int track;
	MusicThread musicThread;

	public OggPlayer(int track) {
		this.track = track;
	}

        // stops what is playing and plays one track through once
	public void play(int track) {
		stop();
		this.track = track;
		musicThread = new MusicThread();
		musicThread.start();
	}

        // ends what is playing at once
	public void stop() {
		if (musicThread != null)
			musicThread.stopMusic();
	}

        // plays one track on a line of its own
	class MusicThread extends Thread {
		int number = track;
		SourceDataLine line;
		volatile boolean playing = true;

		public synchronized void stopMusic() {
			playing = false;
			if (line != null) {
				line.stop();
				line.flush();
				line.close();
			}
		}

		public void run() {
			try {
				AudioInputStream in = AudioSystem.getAudioInputStream(new File(
						directory + musicArray[number]));
				AudioFormat base = in.getFormat();
				// decoded to 16-bit signed PCM at the file's rate and channels
				AudioFormat format = new AudioFormat(
						AudioFormat.Encoding.PCM_SIGNED, base.getSampleRate(), 16,
						base.getChannels(), base.getChannels() * 2,
						base.getSampleRate(), false);
				AudioInputStream stream = AudioSystem.getAudioInputStream(format, in);
				synchronized (this) {
					if (!playing)
						return;
					line = AudioSystem.getSourceDataLine(format);
					line.open(format);
					line.start();
				}

				int num_read = 0;
				byte[] buf = new byte[4096];
				while (playing && (num_read = stream.read(buf, 0, buf.length)) >= 0)
					line.write(buf, 0, num_read);
				if (playing)
					line.drain();
				line.close();
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
