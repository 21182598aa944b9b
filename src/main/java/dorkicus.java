/*
 * Runs a two-player Processing sketch in which each player pushes physics boxes into their own
 * colored side zone. Key handlers keep a set of held key codes, and each player's Thing reads it
 * every frame to apply forces. A start key press calls resetGame() and enters GAME, where draw()
 * recounts box zones each frame and switches to POSTGAME once either count reaches 8.
 */
import java.awt.Color;
import java.util.HashSet;

import pphys2d.PPWorld;
import pphys2d.bodies.PPBox;

import processing.core.PApplet;
import processing.core.PFont;

public class dorkicus extends PApplet {

	int PREGAME = 0;
	int GAME = 1;
	int POSTGAME = 2;
	
	/**
	 * Only keyPressed sets GAME and only draw sets POSTGAME.
	 */
	int gamemode = PREGAME;

//===================================================== WORLD

	// boxes to be moved by the players
	HashSet boxes = new HashSet();
	
	// a world, the physics engine
	PPWorld world= new PPWorld();

	Thing t1;
	Thing t2;

	public void setup() {
		size(500, 500);

		PFont f = createFont("", 24);
		textFont(f, 24);
	}
	static Color gr = new Color(200, 200, 200);
	static Color bl = new Color(0, 0, 0);
	static Color BLUE = new Color(0, 0, 200);
	static Color RED = new Color(200, 0, 0);
	
	// helper class
	class Box extends PPBox {
		/**
		 * Zone marker: -1 for the red zone left of x=125, 1 for the blue zone right of x=375, 0
		 * otherwise.
		 */
		int loc =0;
		Box(float x, float y, float w, float h) {
			super(w, h);
			setFillColor(gr);
			setStrokeColor(bl);
			setPosition(x, y);
			
			}
		
		/**
		 * Only an unmarked box can be marked, and a marked box keeps its color until it is back
		 * strictly between 125 and 375.
		 */
		public void check() {
			if(loc==0) {
				if(getX()<125) {
					setFillColor(RED);
					loc =-1;
				}
				if(getX()>375) {
					setFillColor(BLUE);
					loc=1;
				}
			} else {
				if(getX()>125&&getX()<375) {
					loc=0;
					setFillColor(gr);
				}
			}
		}
	}

	int redscore =0;
	int bluescore =0;
	String winmsg;
	int wincolor;
	
	public void draw() {
		background(128);
		
		
		if(gamemode==PREGAME||gamemode==POSTGAME) drawPregame();
		if(gamemode==POSTGAME) drawPostgame();
		
		noStroke();
		rectMode(CORNER);
		fill(255, 200,200);
		rect(0, 0, 125, 500);
		fill(200, 200,255);
		rect(375,0, 125,500);
		
		if(gamemode==GAME||gamemode==POSTGAME)
		{
		t1.move();
		t2.move();

		world.draw(this);

		if(gamemode==GAME) {

		// Scores restart from zero each frame, so a box leaving a zone lowers its side's score.
		bluescore=0;
		redscore=0;
		for (Object obj : boxes) {
			Box b = (Box) obj;
			b.check();
			if(b.loc==-1) redscore ++;
			if(b.loc==1) bluescore ++;
		}
		
		}

		// Also runs in POSTGAME with the frozen scores, giving the same result; for example red 8
		// and blue 5 gives RED WINS.
		if(bluescore>=8||redscore>=8) {
			gamemode=POSTGAME;
		
		if(bluescore>redscore) {
			winmsg = "BLUE WINS!";
			wincolor=color(0,0,200);
		}
		if(bluescore<redscore) {
			winmsg = "RED WINS!";
			wincolor=color(200,0,0);
		}
		if(bluescore==redscore) {
			winmsg = "IT'S A TIE?!";
			wincolor=color(0,0,0);
		}
		}
		}
		
		rectMode(CORNER);
		textAlign(CENTER);
		fill(200,0,0);
		text(""+redscore, 0, 125, 125, 50);
		fill(0,0,200);
		text(""+bluescore, 375, 125, 125, 50);
	
		
		if(gamemode==POSTGAME) {
		fill(wincolor);
		text(winmsg, 0, 250, 500, 50);
		}

	}

	float POWA = 800000;
	
	float startX;
	float startY;
	
	public int rInt(){
		return floor(random(255));
	}

	class Thing extends PPBox {
		int myUp;
		int myLeft;
		int myRight;
		int myDown;
		
		/**
		 * Side 1 makes the red player at x=100 with letter key codes; any other value makes the
		 * blue arrow-key player at x=400.
		 */
		Thing(int side)
		{
			super(10, 40);
			if(side==1)
			{
			setPosition(100,450);
			setFillColor(new Color(250,0,0));
			myUp = 87;
			myLeft = 65;
			myRight = 68;
			myDown = 83;
			}
			else
			{
				setPosition(400,450);
				setFillColor(new Color(0,0,250));
				myUp = UP;
				myLeft = LEFT;
				myRight = RIGHT;
				myDown = DOWN;
			}
			
			setRestitution(.5f);
		}
		
		public void move() 
		{
			
			// Zeroing spin each frame keeps the paddle upright; opposite held keys cancel out.
			setAngularVelocity(0);
			if (isKeyDown(myRight)) {
				addForce(KICK, 0);
			}
			if (isKeyDown(myLeft)) {
				addForce(-KICK, 0);
			}
			if (isKeyDown(myUp)) {
				addForce(0, -KICK);
			}
			if (isKeyDown(myDown)) {
				addForce(0, KICK);
			}
		}
	}
	
	float KICK = 50000;
	
	public void resetGame() {
		
		
		
		world.clear();
		world.setEdges(this, new Color(0, 0, 0));
				
		boxes = new HashSet();
		
		t1 = new Thing(-1);
		t2 = new Thing(1);
		
		world.add(t1);
		world.add(t2);
		
		world.setEdgesRestitution(.8f);
		
		// Stacks boxes upward at x=250 with each bottom on accum, e.g. height 30 gives center 465
		// and accum 450, until accum reaches zero or below.
		float accum=480;
		while(accum>0) {
		float ph = random(20,50);
		float pw = random(20,100);
		Box b = new Box(250,accum-(ph/2),pw,ph);
		accum-=ph;
		world.add(b);
		boxes.add(b);
		}
	}

	public void drawPregame() {
		fill(0);
		rectMode(CORNER);
		textAlign(CENTER);
		text("DORKICUS\n\nbring as many\nBLOCKS\nto your side\nas you can.\n\nfirst to 8 wins\n\n<-W A S D    \n    arrow keys->\nspace starts", 50, 25, 400, 500);

	}

	public void drawPostgame() {

	}
	
	HashSet keysDown = new HashSet();
	
	public void keyPressed() {
		int code = keyEvent.getKeyCode();
		println(code);
		// Starting is ignored during GAME, so a running round cannot be reset.
		if(code==32&&gamemode!=GAME) {
			resetGame();
			gamemode=GAME;
		}
		keysDown.add(code);		
	}

	public void keyReleased() {
		keysDown.remove(keyEvent.getKeyCode());		
	}
	
	public boolean isKeyDown(int code) {
		if(keysDown.contains(code)) return true;
		else return false;
	}


	static public void main(String[] passedArgs) {
		
		String[] appletArgs = new String[] { "--bgcolor=#F0F0F0", "dorkicus" };
		PApplet.main(appletArgs);
	}

}
