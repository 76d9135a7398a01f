/*
 * Runs a small Swing toy in which typed phrases switch among picture scenes, songs and timed
 * endings. The constructor checks that the image and sound files load, builds the window and opens
 * an append log that every exit path closes. Submitting text in helloField reaches
 * actionPerformed, which sets the shared scene number and may start a loop (goodby, flying,
 * finalboss, crest) on a Timer thread. The frame-level paint draws backgrounds and captions for
 * the current scene, while GameCanvas calls gameDraw for the picture in its panel. Each loop
 * repaints about six times a second and the timed endings end the process with System.exit.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.AffineTransform;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PENGINAPP extends JFrame implements ActionListener { 
	
	private static final long serialVersionUID = 1L;
	/**
	 * Frames per second for every animation loop; UPDATE_PERIOD below is the matching frame length
	 * in nanoseconds, 1,000,000,000 / 6 = 166,666,666.
	 */
	static final int   UPDATE_RATE   = 6;    
	static final long  UPDATE_PERIOD = (1000000000L / UPDATE_RATE); 
	JTextField helloField = new JTextField(21);
	JPanel panel;
	File peng1File 	= new File("file/peng.jpg");
	File peng2File 	= new File("file/peng 2.jpg");
	File music1		= new File("file/pengsogn.ogg");
	File music2		= new File("file/ofuck.wav");
	File music3		= new File("file/pengsogn2.ogg");
	File music4		= new File("file/pengsogn3.ogg");
	File music5		= new File("file/pengsogn4.ogg");
	File music6		= new File("file/pengreverse.ogg");
	File music7		= new File("file/KCUFO.ogg");
	File music8		= new File("file/sound.ogg");
	File music9		= new File("file/panpeng.ogg");
	File backFile 	= new File("file/peng back.png");
	File overFile	= new File("file/Game over.png");
	File spookyfile	= new File("file/pengdark.jpg");
	File spookyback = new File("file/peng back2.png");
	File deadfile	= new File("file/ohnopeng.jpg");
	File flyfile	= new File("file/pengfly.jpg");
	File meltfile	= new File("file/pengmelt.jpg");
	File quotefile	= new File("file/pengquote.jpg");
	File mattfile	= new File("file/pengJory.jpg");
	File djfile		= new File("file/djpeng.jpg");
	File hdfile		= new File("file/HDpeng.jpg");
	File noxFile	= new File("file/pengTamsin.jpg");
	File home1		= new File("file/peng home.png");
	File home2		= new File("file/peng homeish.png");
	/**
	 * Images are registered here by loadImages and later fetched by File key through getImg in
	 * paint and gameDraw.
	 */
	ResourceManager resourceManager = new ResourceManager();
	GameCanvas canvas = new GameCanvas();
	SoundPlayer soundPlayer = new SoundPlayer();
	OggPlayer oggPlayer = new OggPlayer(0);
	WindowAdapter closeListener;
	
	int bgnum  = 0;
	/**
	 * Shared scene selector read by paint, paintComponents and gameDraw: -1 means the resources
	 * failed to load, 0 is the start screen (the default branches), and actionPerformed, endGame
	 * and finalboss set the others.
	 */
	int scene  = 0;
	/**
	 * Index of the last song picked by the "hello song" command; it cycles through 0 to 3.
	 */
	int song   = 0;
	/**
	 * Fade counter for the secret ending: set to 151 by actionPerformed, lowered once per frame by
	 * crest, and used by paint case 14 as both opacity and position.
	 */
	int fadeo  = 0;
	/**
	 * Log writer opened in append mode; it stays null if opening fails, so each exit path
	 * null-checks it before closing.
	 */
	BufferedWriter out = null;
	
	PENGINAPP() {
		
		try {
			out = new BufferedWriter(new FileWriter(new File("out.txt"), true));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		setTitle("PENGIN HELLO");
		URL iconURL = PENGINAPP.class.getResource("hello logo.png");
		Image icon = Toolkit.getDefaultToolkit().createImage(iconURL);
		// createImage loads lazily, so a missing icon resource shows as no icon instead of
		// throwing here.
		setIconImage(icon);
		
		setSize(330, 677);
		// loadImages runs before the panes are built so that a failed load can switch the window
		// to the plain label layout.
		addComponentsToPane(getContentPane(), loadImages());
		setVisible(true);
		// The default close action is turned off so the listener below can delay shutdown: it
		// hides the window at once, then after 6482 ms stops the music, closes the log and exits.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		closeListener = new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {

				PENGINAPP.this.dispose();
				
				Timer timer = new Timer();
				TimerTask task =  new TimerTask() {
				  public void run() {
					  oggPlayer.stop();
						
						if (out != null) {
							try {
								out.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						

						System.exit(0);
			      }
				};
				long fade = 6482;
				timer.schedule(task, fade);
            }
		};
		
		addWindowListener(closeListener);
		setFocusable(true);
		
		// One delayed repaint 100 ms after construction draws the first custom frame once the
		// window is showing.
		Timer timer = new Timer();
		TimerTask task =  new TimerTask() {
		  public void run() {
			  PENGINAPP.this.repaint();
		  }
		};
		timer.schedule(task, 100);
	}
	
	private void addComponentsToPane(Container cont, boolean success) {
		// On failure the frame shows only a label. scene = -1 makes paint and paintComponents fall
		// back to the normal Swing painting.
		if (success) {
		oggPlayer.play(0);
		System.out.println("lsdjflas;fj");
		cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
		
		panel = new JPanel();
		panel.setBackground(Color.black);
		panel.setForeground(Color.black);
		
		// Only a GridBagLayout reads these constraints, and the panel here keeps the default
		// JPanel layout.
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		
		panel.add(canvas);
		constraints.gridy++;
		panel.add(helloField);
		helloField.addActionListener(this);
		
		panel.setPreferredSize(new Dimension(320, 240));
		
		JPanel space = new JPanel();
		space.setBackground(Color.black);
		space.setForeground(Color.black);
		// A 107-pixel spacer above the panel moves the canvas and text field down inside the
		// 677-pixel-high window.
		space.setPreferredSize(new Dimension(2, 107));
		
		cont.add(space);
		cont.add(panel);

		System.out.println("lsdjflas;fj");
		} else {
			cont.add(new JLabel("Documentary"));
			scene = -1;
			System.out.println("ldddddd");
		}
	}
	
	public static void main(final String[] args) { 
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			new PENGINAPP();
		}});
	}

	/**
	 * Secret-ending loop: each frame lowers fadeo toward 0, and the process exits after 5e9 × 10
	 * ns = 50 s. At six frames a second, fadeo falls from 151 to 0 in about 25 s and stays there
	 * for the rest of the run.
	 */
	private void crest() {
		panel.removeAll();
		long beginTime = 0, timeTaken = 0, timeLeft = 0, startTime = System.nanoTime();
		while (true) {
			if (System.nanoTime() - startTime > 5000000000L * 10) {		
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				System.exit(33332);
			}
			
			beginTime = System.nanoTime();
			if (fadeo > 0) {
				fadeo--;
			}
			repaint();
			
			timeTaken = System.nanoTime() - beginTime;
            timeLeft = (UPDATE_PERIOD - timeTaken) / 1000000L;
			// If the frame took nearly the whole period or longer, the loop sleeps 1 ms instead of
			// a negative or tiny time. A normal frame sleeps about 166 ms.
			if (timeLeft < 10) timeLeft = 1;
			try {
				Thread.sleep (timeLeft);
			} catch (InterruptedException ex){}
		}
	}
	
	/**
	 * "goodbye penguin" loop: it swaps the music for sound 0, then each frame grows the canvas by
	 * 1 pixel in width and height and calls soundAI. After 6e9 × 15.5 ns = 93 s it closes the log
	 * and exits.
	 */
	private void goodby() {
		panel.remove(helloField);
		oggPlayer.stop();
		soundPlayer.playSound(0);
		
		int toggle = 0;

		long beginTime = 0, timeTaken = 0, timeLeft = 0, startTime = System.nanoTime();
		while (true) {
			// The product is a double, so the limit is 93,000,000,000 ns.
			if (System.nanoTime() - startTime > 6000000000L * 15.5) {		
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				System.exit(32098523);
			}
			
			beginTime = System.nanoTime();

			soundPlayer.soundAI();

			Dimension d = canvas.getSize();
			d.height++;
			d.width++;
			Point p = canvas.getLocation();
			
			// The toggle goes 0→1, then 1→0 with a shift, so the canvas moves 1 pixel left every
			// second frame while it grows.
			if (toggle == 1)
			{
				p.x--;
				toggle = 0;
			} else {
				toggle ^= 1;
			}
			
			canvas.setPreferredSize(d);
			canvas.setSize(d);
			canvas.setLocation(p);
			
			repaint();
			
			timeTaken = System.nanoTime() - beginTime;
            timeLeft = (UPDATE_PERIOD - timeTaken) / 1000000L;
			if (timeLeft < 10) timeLeft = 1;
			try {
				Thread.sleep (timeLeft);
			} catch (InterruptedException ex){}
		}
	}

	/**
	 * degrees and backgroundoffset are advanced by flying and read by gameDraw case 5 and paint
	 * case 5.
	 */
	private int degrees = 0;
	private int backgroundoffset = 0;
	/**
	 * Set on every text submission by actionPerformed, so any new command stops a running fly
	 * loop; flying clears it again when it starts.
	 */
	volatile boolean killfly = false;
	// the thread of the newest fly loop; an older loop ends when a newer one starts
	private volatile Thread flyer;
	/**
	 * Fly loop: the penguin turns 12 degrees per frame and the background scrolls 18 pixels per
	 * frame. degrees climbs to 360 after 30 frames and resets to 0 on the next frame;
	 * backgroundoffset passes 677 at 684 after 38 frames and then resets to 0.
	 */
	private void flying() {
		long beginTime = 0, timeTaken = 0, timeLeft = 0;
		
		killfly = false;
		flyer = Thread.currentThread();

		while (true) {			
			beginTime = System.nanoTime();
			if (degrees < 360)
			{
				degrees += 12;
			} else {
				degrees = 0;
			}
			if (backgroundoffset < 677) 
			{
				backgroundoffset += 18;
			} else {
				backgroundoffset = 0;
			}
			
			repaint();
			
			timeTaken = System.nanoTime() - beginTime;
            timeLeft = (UPDATE_PERIOD - timeTaken) / 1000000L;
			if (timeLeft < 10) timeLeft = 1;
			try {
				Thread.sleep(timeLeft);
			} catch (InterruptedException ex){}
			
			// The stop check comes after the sleep, so every loop paints at least one frame. When
			// flyer no longer matches, a newer fly loop has taken over, and this thread returns so
			// that only one thread advances the shared angle and offset.
			if (killfly || flyer != Thread.currentThread()) 
			{
				return;
			}
		}
	}
	
	/**
	 * Frame counter for the "penguin goodbye" sequence; paint case 11 reveals caption lines as it
	 * passes 10, 40, 70 and 90.
	 */
	int time2die = 0;
	/**
	 * "penguin goodbye" sequence: it plays track 5 while time2die counts frames, then hides the
	 * window. At 5.2 s it starts track 6. At 6 s it shows the canvas alone at 640×480 in scene 12,
	 * and 13 s after that it exits.
	 */
	private void finalboss() {
		oggPlayer.play(5);
		
		long beginTime = 0, timeTaken = 0, timeLeft = 0;

		while (true) {			
			beginTime = System.nanoTime();
			time2die++;
			
			repaint();
			
			timeTaken = System.nanoTime() - beginTime;
            timeLeft = (UPDATE_PERIOD - timeTaken) / 1000000L;
			if (timeLeft < 10) timeLeft = 1;
			try {
				Thread.sleep (timeLeft);
			} catch (InterruptedException ex){}
			
			// From 0 the loop stops once time2die reaches 116, about 116 frames or 19 s at the
			// nominal rate.
			if (time2die <= 115) continue;
		    oggPlayer.stop();
			break;
		}
		setVisible(false);
		Timer time = new Timer();
		TimerTask task = new TimerTask() {
		  public void run() {
			  scene = 12;
			  
			  canvas.setPreferredSize(new Dimension(640, 480));
			  // Making the canvas the whole content pane drops the spacer and text field, so only
			  // the scene 12 picture stays visible after pack sizes the window to 640×480.
			  setContentPane(canvas);
			  
			  pack();
			  
			  setVisible(true);

			  Timer time = new Timer();
			  TimerTask task = new TimerTask() {
			  public void run() {
				  if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				  
					System.exit(1337);
			  }};
			  
			  time.schedule(task, 13000);
			  
			  repaint();
		  }
		};
		time.schedule(task, 6000);
	    
		
		
		time = new Timer();
		task = new TimerTask() {
		  public void run() {
			  oggPlayer.play(6);
		  }
		};
		time.schedule(task, 5200);

	}
	
	@Override
	public void paintComponents(Graphics g) {
		switch (scene) {
		case -1:
			super.paintComponents(g);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void paint(Graphics g) {
		final Graphics2D g2d = (Graphics2D)g;
		switch (scene) {

		case -1:
			super.paint(g);
			break;

		case 1://hello
			g.drawImage(resourceManager.getImg(backFile), 0, 0, this);

			canvas.repaint();
			helloField.repaint();
			break;

		case 2://goodby
			g.drawImage(resourceManager.getImg(spookyback),0 , 0, this);

			canvas.repaint();
			break;

		case 3://bad ending
			g.drawImage(resourceManager.getImg(overFile), 0, 0, this);
			break;

		case 4://malevolent
			g.drawImage(resourceManager.getImg(deadfile), 0, 0, this);
			break;

		case 5://fly
			// Two copies of the background, 677 pixels apart vertically, scroll together. With
			// backgroundoffset = 90, the copies sit at y = -587 and y = 90, so the window is
			// always covered.
			g.drawImage(resourceManager.getImg(backFile), 0, backgroundoffset - 677, this);
			g.drawImage(resourceManager.getImg(backFile), 0, backgroundoffset, this);

			canvas.repaint();
			helloField.repaint();
			break;

		case 9://penhel
			// mirror the background horizontally
			AffineTransform flip = new AffineTransform();
		    // Translating by 323 and then scaling x by -1 maps each x to 323 - x, so the image is
		    // mirrored across the window width.
		    flip.setToTranslation(323, 0);
		    flip.scale(-1.0, 1.0); 
			
		    g2d.drawImage(resourceManager.getImg(backFile), flip, this);

			canvas.repaint();
			helloField.repaint();
			break;
			
		case 11://penguin goodbye
		{
				g2d.setColor(Color.black);
				g2d.fillRect(0, 0, 400, 700);
				System.out.println(time2die);
				if (time2die > 10) {
				g2d.setFont(new Font("Arial", Font.BOLD, 12));
				g2d.setColor(Color.WHITE);
				g2d.drawString("THIS IS THE STORY OF A PERSON", 10, 100);
				g2d.drawString("WHO DECIDED TO PLAY HELO PENGUIN.", 10, 115);
				}
				if (time2die > 40) {
				g2d.drawString("ONE DAY THERE WAS SOMEONE", 10, 160);
				g2d.drawString("WHO PLAYED HELLO PENGUIN.", 10, 175);
				}
				if (time2die > 70) {
				g2d.drawString("ONE DAY THEY TYPED IN PENGUIN GOODBYE.", 10, 200);
				}
				if (time2die > 90) {
				g2d.drawString("AND THEN...", 10, 240);
				}
			}
			break;

		case 14://home or whatever
		{
			// g3d is copied before the alpha composite is set, so the house images and text drawn
			// with it stay opaque while only the background fades.
			Graphics2D g3d = (Graphics2D)g2d.create();
			
			g2d.setColor(Color.white);
			g2d.fillRect(0, 0, 400, 700);
			
		    // Opacity falls from 1.0 at fadeo = 151 to 0 at fadeo = 0; the clamp guards against a
		    // negative fadeo.
		    float alpha = (float)(fadeo / 151.0);
		    
		    if (alpha < 0) {
		    	alpha = 0;
		    }
			System.out.println(fadeo + " " + alpha);
		    
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

			g2d.drawImage(resourceManager.getImg(backFile),0 , 0, this);
			
			// The image rises as alpha falls: at alpha 1.0, y = 857 - 168 = 689, just below the
			// 677-pixel window; at alpha 0, y = -168, above the top.
			int ypos = (int)(alpha * 857);
			ypos -= 168;
			
			// fadeo % 8 values 4 to 7 pick home1 and 0 to 3 pick home2, so the two images
			// alternate every four frames.
			if (fadeo % 8 > 3) {
				g3d.drawImage(resourceManager.getImg(home1),100 , ypos, this);
			} else {
				g3d.drawImage(resourceManager.getImg(home2),100 , ypos, this);
			}

		    g3d.setFont(new Font("Arial", Font.BOLD, 12));
		    g3d.drawString("CONGRATULATIONS.", 10, 80);
		    g3d.drawString("BY FINDING THE SECRET ENDING TO HELLO PENGUIN,", 10, 120);
		    g3d.drawString("YOU HAVE FACILITATED THE ACCENSION OF PENGUIN.", 10, 135);
		    g3d.drawString("AS THE PENGUIN SHEDS THE BONDS", 10, 170);
		    g3d.drawString("OF PHYSICAL EXISTENCE IT ALSO SHEDS", 30, 185);
		    g3d.drawString("A SINGLE TEAR", 190, 200);
		    g3d.drawString("WHILE PENGUIN AS WE KNOW HIM IS GONE,", 10, 235);
		    g3d.drawString("HE WILL LIVE ON.", 110, 280);
		    g3d.drawString("HE WILL LIVE ON AS AN ABSTRACT CONCEPT IN THE", 20, 315);
		    g3d.drawString("MINDS OF ALL WHO HAVE EXPERIENCED", 10, 330);
		    g3d.drawString("HELLO PENGUIN.", 188, 345);
		    g3d.drawString("CAN WE REALLY SAY PENGUIN STILL EXISTS?", 10, 380);
		    g3d.drawString("CAN YOU REALLY SAY THAT YOU EXIST?", 10, 415);
		    g3d.drawString("THESE ARE QUESTIONS THAT NO MORTAL", 10, 470);
		    g3d.drawString("          MAN CAN ANSWER.", 10, 485);
		    g3d.drawString("BUT PENGUIN KNOWS.", 80, 520);
		    g3d.drawString("GOODBYE PENGUIN.", 150, 600);
		}
			break;
			
		default:
			g.drawImage(resourceManager.getImg(backFile), 0, 0, this);

			canvas.repaint();
			helloField.repaint();
			break;
		}
	}
	
	/**
	 * Registers every image and checks that every sound file exists. The &= operator does not
	 * short-circuit, so every file is still tried after a failure, and one false keeps the result
	 * false.
	 */
	private boolean loadImages() {
		boolean succeeded = true;
		
        succeeded &= resourceManager.addImage(backFile, 0);
        succeeded &= resourceManager.addImage(mattfile, 0);
        succeeded &= resourceManager.addImage(hdfile, 0);
        succeeded &= resourceManager.addImage(home1, 0);
        succeeded &= resourceManager.addImage(home2, 0);
        System.out.println(succeeded);
        
        succeeded &= resourceManager.addImage(overFile, 0);
        succeeded &= resourceManager.addImage(quotefile, 0);
        succeeded &= resourceManager.addImage(meltfile, 0);
        System.out.println(succeeded);
        
        succeeded &= resourceManager.addImage(peng1File, 0);
        succeeded &= resourceManager.addImage(flyfile, 0);
        succeeded &= resourceManager.addImage(djfile, 0);
        System.out.println(succeeded);
        
        succeeded &= resourceManager.addImage(peng2File, 0);
        succeeded &= resourceManager.addImage(spookyfile, 0);
        succeeded &= resourceManager.addImage(spookyback, 0);
        succeeded &= resourceManager.addImage(deadfile, 0);
        succeeded &= resourceManager.addImage(noxFile, 0);
        System.out.println(succeeded);
        
        succeeded &= this.music1.exists();
        
        System.out.println(succeeded);
        succeeded &= this.music2.exists();
        succeeded &= this.music3.exists();
        succeeded &= this.music4.exists();
        succeeded &= this.music5.exists();
        succeeded &= this.music6.exists();
        succeeded &= this.music7.exists();
        succeeded &= this.music8.exists();
        succeeded &= this.music9.exists();
        System.out.println(succeeded);
		return succeeded;
	}
	
	/**
	 * Draws the picture inside GameCanvas for the current scene; it is called from
	 * GameCanvas.paintComponent, and scenes 3 and 4 leave the canvas empty.
	 */
	public void gameDraw(Graphics2D g) {
		Dimension d = canvas.getSize();
		switch (scene) {

		case 1:
			g.drawImage(resourceManager.getImg(peng1File), 0, 0, this);
			g.drawImage(resourceManager.getImg(peng2File), 20, 0, 250, 250, this);			

			break;

			
		case 2://spooky
			g.drawImage(resourceManager.getImg(spookyfile), 0, 0, d.width, d.height, this);
			break;

		case 3://bad ending
		case 4://malevolent
			break;

		case 5://fly
			final AffineTransform rotation = new AffineTransform();
			// Turns the picture about the point (150, 100) by degrees converted to radians, for
			// example 90° → π/2.
			rotation.setToRotation(degrees * (Math.PI / 180), 150, 100);
			g.drawImage(resourceManager.getImg(flyfile), rotation, this);
			break;

		case 6://murica
			
			g.drawImage(resourceManager.getImg(meltfile), 0, 0, this);
			break;

		case 7://quote
			g.drawImage(resourceManager.getImg(quotefile), 0, 0, this);
			break;

		case 8://jory
			g.drawImage(resourceManager.getImg(mattfile), 0, 0, this);
			break;
			
		case 9://penhel
			// mirror the penguin horizontally
			AffineTransform flip = new AffineTransform();
		    // Same mirror as paint case 9, but about the 320-pixel canvas width: x becomes 320 -
		    // x.
		    flip.setToTranslation(320, 0);
		    flip.scale(-1.0, 1.0); 
			

			g.drawImage(resourceManager.getImg(peng1File), flip, this);
			break;

		case 10://dj
			g.drawImage(resourceManager.getImg(djfile), 0, 0, this);
			break;

		case 12://hd
			g.drawImage(resourceManager.getImg(hdfile), 0, 0, 640, 480, this);
			break;
			
		case 13://tamsin
			g.drawImage(resourceManager.getImg(noxFile), 0, 0, this);
			break;

		default:
			g.drawImage(resourceManager.getImg(peng1File), 0, 0, this);
			break;
		}
	}
	
	/**
	 * Bad ending: 5 s after "hello penguin" the content pane is replaced by an empty panel and
	 * scene 3 makes paint draw only the game-over image.
	 */
	private void endGame() {
		Timer time = new Timer();
		TimerTask task = new TimerTask() {
		  public void run() {
			  scene  = 3;
			  setContentPane(new JPanel());
			  repaint();
		  }
		};
		time.schedule(task, 5000);
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		String txt = helloField.getText();
		killfly = true;
		// Normalisation example: "Hello,   PENGUIN!" becomes "hello penguin". Leading and trailing
		// spaces are kept, so " hello penguin" matches no exact phrase.
		txt = txt.replaceAll("['?.,\"!~]","");
		
		txt = txt.replaceAll("\\s+"," ");
		txt = txt.toLowerCase();
		final Timer time;
		final TimerTask task;
		
		if (txt.equals("hello penguin") || txt.equals("hello jesus"))
		{
			scene =  1;
			helloField.setEnabled(false);
			endGame();
		} else if (txt.equals("goodbye penguin")) {
			scene = 2;
			
			// Removing the close listener leaves the close button with no effect, so this ending
			// can only finish through the exit inside goodby.
			removeWindowListener(closeListener);
			
			time = new Timer();
			task = new TimerTask() {
			  public void run() {
				  goodby();
			  }
			};
			time.schedule(task, 100);
		} else if (txt.equals("fuck you penguin") || txt.equals("screw you penguin")
				|| txt.equals("i hate you penguin") || txt.equals("fuck off")
				|| txt.equals("die penguin") || txt.equals("you suck")) {
			oggPlayer.stop();
			panel.removeAll();
			scene = 4;
		}  else if (txt.equals("fly penguin")) {
			scene = 5;
			helloField.setText("");
			
			time = new Timer();
			task = new TimerTask() {
			  public void run() {
				  flying();
				  // Once flying returns, its Timer thread is cancelled.
				  time.cancel();
			  }
			};
			time.schedule(task, 100);
		}  else if (txt.equals("hello sun")) {
			scene = 6;
			helloField.setText("");
		}  else if (txt.equals("hello quote")) {
			scene = 7;
			helloField.setText("");
		}  else if (txt.equals("hello jory")) {
			scene = 8;
			helloField.setText("");
		}  else if (txt.equals("hello song") || txt.equals("hello music")) {
			helloField.setText("");
			// Starting from 0, successive requests play songs 1, 2, 3, 0, 1, and so on.
			song ++;
			if (song > 3) {
				song = 0;
			}
			oggPlayer.play(song);
		} else if (txt.matches("penguin hello")) {
			scene = 9;
			oggPlayer.play(4);
			helloField.setText("");
		} else if (txt.matches("(.*)(arceus)(.*)") || txt.matches("(.*)(dj)(.*)")) {
			scene = 10;
			helloField.setText("");
		}  else if (txt.matches("penguin goodbye")) {
			scene = 11;
			panel.removeAll();
			
			time = new Timer();
			task = new TimerTask() {
			  public void run() {
				  finalboss();
			  }
			};
			time.schedule(task, 100);
		}  else if (txt.matches("hello tamsin")) {
			scene = 13;
			helloField.setText("");
		}  else if (txt.matches("secret ending")) {
			oggPlayer.play(7);
			scene = 14;
			
			// fadeo starts at 151, the same divisor paint case 14 uses, so the first frame has
			// full opacity.
			fadeo = 151;
			
			time = new Timer();
			task = new TimerTask() {
			  public void run() {
				  crest();
			  }
			};
			time.schedule(task, 100);
		} else {
			helloField.setText("");
		}
		
		repaint();
	}
	
	class GameCanvas extends JPanel {
		private static final long serialVersionUID = 1L;

		public GameCanvas() {
			setFocusable(true);
			requestFocus();
			setPreferredSize(new Dimension(320, 240));
		}
		
		@Override
		public void paintComponent(Graphics g) {
			final Graphics2D g2d = (Graphics2D)g;

			super.paintComponent(g2d);
			// super.paintComponent fills with the current background colour first, and gameDraw
			// then draws the scene picture over it.
			setBackground(Color.MAGENTA);
			gameDraw(g2d);
			}
	}

}
