import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

/**
 * 
 * Handles the sound playback.
 * 
 *
 */
public class SoundPlayer {

	static final int SOUNDCHANNELS = 16;
	static float volume = 100.0f;
	private ArrayList<byte[]> sfxArray;
	static final int NUMB_OF_SOUNDS = 1;
	String directory = "file/";
	private final String[] soundArray = { "ofuck.wav" }; // Sound file
	private boolean[] soundChannels = new boolean[24];
	
	private SoundThread soundThread;
	private ArrayList<PlaySound> soundThreads;
	private ArrayList<Vector2> playedThisFrame = new ArrayList<Vector2>();

	SourceDataLine[] lines;


        // loads the sounds, starts the sound thread and opens one line per channel
	public SoundPlayer() {

		resetAllChannels();

		soundThreads = new ArrayList<PlaySound>();
		soundThread = new SoundThread();
		// Must run before start() so that run() never sees null lists.
		soundThread.initSounds();

		loadAllSounds();
		
		soundThread.start();

		ByteArrayInputStream is = new ByteArrayInputStream(sfxArray.get(0));

		try {
			AudioInputStream stream = AudioSystem.getAudioInputStream(is);
			AudioFormat format = stream.getFormat();
			// Every line is opened with the first sound's format, and its buffer holds that whole
			// sound, so all sounds are played in that format.
			DataLine.Info info = new DataLine.Info(SourceDataLine.class,
					stream.getFormat(), (int) (stream.getFrameLength()
							* format.getFrameSize()));

			lines = new SourceDataLine[SOUNDCHANNELS];
			for (int i = 0; i < SOUNDCHANNELS; i++) {
				lines[i] = (SourceDataLine) AudioSystem.getLine(info);
				lines[i].open(stream.getFormat());
				lines[i].start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

        // loads all sounds onto an arraylist
	private void loadAllSounds() {

		sfxArray = new ArrayList<byte[]>();
		for (int i = 0; i < NUMB_OF_SOUNDS; i++) {
			try {
				sfxArray.add(getBytesFromFile(new File(directory
						+ soundArray[i])));
			} catch (Exception e) {
				e.printStackTrace();
				// A sound that cannot be loaded ends the program.
				System.exit(1);
			}
		}
	}

        // marks all of the channels as free
	public void resetAllChannels() {
		for (int i = 0; i < SOUNDCHANNELS; i++)
			soundChannels[i] = false;
	}

	public void playSound(int soundNumb) {
		playSound(soundNumb, 0);
	}

        // hands the sounds queued this frame to the sound thread, unless it is still busy
	public void soundAI() {
		// While the thread is still handing out the last batch, new requests stay queued for a
		// later call.
		if (soundThread.isPlaying())
			return;
		ArrayList<Vector2> soundList = new ArrayList<Vector2>(playedThisFrame);
		soundThread.playSounds(soundList);
		playedThisFrame = new ArrayList<Vector2>();
	}

        // queues a sound on the first free channel from soundChannel on, unless it is already queued this frame
	public void playSound(int soundNumb, int soundChannel) {
		// Only one request per sound number is queued per frame. x holds the sound number and y
		// the channel.
		for (Vector2 entry : playedThisFrame) {
			if (entry.x == soundNumb)
				return;
		}
		// If no channel from soundChannel upward is free, the request is dropped.
		for (int i = soundChannel; i < SOUNDCHANNELS; i++)
			if (!soundChannels[i]) {
				playedThisFrame.add(new Vector2(soundNumb, i));
				soundChannels[i] = true;
				return;
			}
	}

        // marks a channel as free
	public void freeChannel(int soundChannel) {
		soundChannels[soundChannel] = false;
	}

        // Reads a whole file into a byte array
	public static byte[] getBytesFromFile(File file) throws IOException {
		long length = file.length();
		byte[] bytes = new byte[(int) length];

		// input stream to load direct into array
		InputStream is = new FileInputStream(file);

		int offset = 0;
		int numRead = 0;
		// this loop will load the file into the array
		while (offset < bytes.length && ((numRead = is.read(bytes, offset,
				bytes.length - offset)) >= 0)) {
			offset += numRead;
		}

		if (offset < bytes.length)
			throw new IOException("Could not completely read file "
					+ file.getName());
		// close input stream
		is.close();
		return bytes;
	}

	class SoundThread extends Thread {
		private volatile boolean play = false;
		private ArrayList<Vector2> sounds;
		private ArrayList<PlaySound> removeSounds;

		public void initSounds() {
			sounds = new ArrayList<Vector2>();
			removeSounds = new ArrayList<PlaySound>();
		}

		public void playSounds(ArrayList<Vector2> soundlist) {
			if (soundlist.size() == 0)
				return;
			sounds = soundlist;
			play = true;
		}

		public boolean isPlaying() {
			return play;
		}

		public void run() {
			while (true) {
				long beginTime = System.nanoTime();

				while (play) {
					for (Vector2 vec : sounds) {
						boolean playSound = true;
						// A player for the same sound number that has already written audio, or
						// has ended, is stopped and replaced. One that has not written yet makes
						// this request be skipped.
						for (PlaySound thread : soundThreads) {
							if (thread.soundNumb == vec.x) {
								if (thread.started || !thread.isAlive()) {
									thread.stopSound();
									removeSounds.add(thread);
								} else
									playSound = false;
							}
						}
						for (PlaySound removed : removeSounds)
							soundThreads.remove(removed);
						if (playSound) {
							PlaySound player = new PlaySound();
							player.setNumb(vec);
							player.start();
							soundThreads.add(player);
						} else
							soundChannels[vec.y] = false;
					}
					sounds.clear();
					play = false;
				}

				// check if we need to sleep.
				long timeTaken = System.nanoTime() - beginTime;

				// divide the time taken over 1000000 to get a millisecond
				// reading, then wait out the rest.
				long timeLeft = (PENGINAPP.UPDATE_PERIOD - timeTaken) / 1000000;

				// The loop aims for a cycle of 166,666,666 ns (about 166 ms). If a pass took 20
				// ms, it sleeps 146 ms, and it never sleeps less than 10 ms.
				if (timeLeft < 10)
					timeLeft = 10; // set a minimum

				try {
					// sleep for the time left over.
					Thread.sleep(timeLeft);
				} catch (InterruptedException ex) {
				}
			}
		}
	}

        // plays one sound on its channel
	public class PlaySound extends Thread {
		byte[] sound;
		boolean muted = false;
		float pan = 0.0f;
		private int soundNumb;
		private int channel;
		double seconds = 0;
		SourceDataLine line;
		boolean looped_forever = false;
		volatile boolean playing = true;
		volatile boolean started = false;
		int loop_times = 0;
		int loops_done = 0;

		public void setNumb(Vector2 s) {
			soundNumb = s.x;
			channel = s.y;
		}

		public void stopSound() {
			playing = false;
		}

		public void run() {
			try {
				// init the streams
				line = lines[channel];
				line.start();

				sound = sfxArray.get(soundNumb);
				ByteArrayInputStream byteStream = new ByteArrayInputStream(
						sound);
				AudioInputStream stream = AudioSystem
						.getAudioInputStream(byteStream);
				FloatControl volume_control = (FloatControl) line
						.getControl(FloatControl.Type.MASTER_GAIN);
				// Converts the 0–100 volume to decibels as 20·log10(volume/100), so 100 gives 0 dB
				// and 50 gives about −6.02 dB.
				volume_control.setValue((float) (Math.log(volume / 100)
						/ Math.log(10.0) * 20));

				BooleanControl mute_control = (BooleanControl) line
						.getControl(BooleanControl.Type.MUTE);
				mute_control.setValue(muted);

				int num_read = 0;
				byte[] buf = new byte[1000];

				while ((num_read = stream.read(buf, 0, buf.length)) >= 0
						&& playing) {
					int offset = 0;
					while (offset < num_read && playing)
						offset += line.write(buf, offset, num_read - offset);
					// Set after the first buffer is written, which makes this player replaceable.
					started = true;
				}

				// Waits up to 50 × 50 ms = 2.5 s for the buffered audio to drain, unless the sound
				// is stopped first. The flush then drops whatever is left.
				for (int k = 0; k < 50; k++) {
					if (!playing)
						break;
					Thread.sleep(50);
				}
				line.flush();
				line.stop();

				byteStream.close();
				stream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// The channel is freed however playback ends.
				soundChannels[channel] = false;
			}
		}
	}

	class Vector2 {
		int x;
		int y;

		public Vector2(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}
}
