/*
 * Drives a dorkicus sketch without its own window and checks its game rules. Each test gets a
 * fresh sketch whose setup has run on an offscreen 500x500 Java2D buffer. key feeds it key presses
 * and releases, frames runs its draw loop, and put drops boxes into both its physics world and its
 * box list. The tests then read the sketch's mode, scores, box positions, fills and pixels.
 */
import static org.junit.Assert.*;

import java.awt.Frame;

import javax.swing.JFrame;

import org.jbox2d.common.Vec2;
import org.junit.Before;
import org.junit.Test;

import processing.core.PGraphicsJava2D;
import processing.event.KeyEvent;

public class dorkicusTest {
	/**
	 * JUnit 4 builds a new test instance per test method, so no state carries over between tests.
	 */
	dorkicus d = new dorkicus();

	@Before
	public void open() {
		// The renderer must be attached and sized before setup, or setup would have no surface to
		// draw on.
		d.g = new PGraphicsJava2D();
		d.g.setParent(d);
		d.g.setSize(500, 500);
		d.setup();
	}

	/**
	 * c is the key code and a the action; a PRESS calls keyPressed and any other action calls
	 * keyReleased.
	 */
	void key(int c, int a) {
		d.keyEvent = new KeyEvent(null, 0, a, 0, ' ', c);
		if(a==KeyEvent.PRESS) d.keyPressed();
		else d.keyReleased();
	}

	void frames(int n) {
		for(int i=0; i<n; i++) {
			// Each draw is wrapped in beginDraw/endDraw, as the normal render loop would do.
			d.g.beginDraw();
			d.draw();
			d.g.endDraw();
		}
	}

	/**
	 * Stacks n 20x20 boxes at one x, with y at 100, 125, 150 and so on, and returns the last one,
	 * or null when n is 0.
	 */
	dorkicus.Box put(int n, float x) {
		dorkicus.Box b = null;
		for(int i=0; i<n; i++) {
			b = d.new Box(x, 100+25*i, 20, 20);
			d.world.add(b);
			d.boxes.add(b);
		}
		return b;
	}

	@Test
	public void startOpensTheWindow() throws Exception {
		// main opens a separate sketch in a real window, so the test polls until that frame exists
		// and has drawn three frames.
		dorkicus.main(new String[0]);
		while(Frame.getFrames().length==0) Thread.sleep(10);
		dorkicus s = (dorkicus) ((JFrame) Frame.getFrames()[0]).getContentPane().getComponent(0);
		while(s.frameCount<3) Thread.sleep(10);
		assertEquals(500, s.width);
		assertEquals(500, s.height);
		assertEquals(s.PREGAME, s.gamemode);
		frames(1);
		// After one frame, pixels are read from the test's own offscreen sketch, not the windowed
		// one.
		assertEquals(0xFFFFC8C8, d.get(50, 300));
		assertEquals(0xFFC8C8FF, d.get(450, 300));
	}

	@Test
	public void spaceStartsAGameOnlyOutsideOne() {
		key(32, KeyEvent.PRESS);
		assertEquals(d.GAME, d.gamemode);
		assertNotNull(d.t1);
		assertTrue(d.boxes.size()>=10);
		// Keeping the list reference shows that a second space during a game does not rebuild the
		// boxes.
		Object b = d.boxes;
		key(32, KeyEvent.PRESS);
		assertSame(b, d.boxes);
	}

	@Test
	public void keysPushThePlayers() {
		key(32, KeyEvent.PRESS);
		// 68 is D and 37 is the left arrow.
		key(68, KeyEvent.PRESS);
		key(37, KeyEvent.PRESS);
		frames(30);
		assertTrue(d.t2.getX()>120);
		assertTrue(d.t1.getX()<380);
		key(68, KeyEvent.RELEASE);
		assertFalse(d.isKeyDown(68));
	}

	@Test
	public void blocksFallAndStayInside() {
		key(32, KeyEvent.PRESS);
		dorkicus.Box f = put(1, 50);
		frames(60);
		// The body's y is multiplied by 10 to give pixels; the box starts at 100, so a value above
		// 130 means it fell.
		assertTrue(f.b.getPosition().y*10>130);
		// W and the right arrow are held for 300 frames before every box is checked against the
		// 500-pixel bounds.
		key(87, KeyEvent.PRESS);
		key(39, KeyEvent.PRESS);
		frames(300);
		for(Object o : d.boxes) {
			dorkicus.Box b = (dorkicus.Box) o;
			assertTrue(b.getX()>0 && b.getX()<500);
			assertTrue(b.b.getPosition().y*10<500);
		}
	}

	@Test
	public void zonesColourAndCountBlocks() {
		key(32, KeyEvent.PRESS);
		dorkicus.Box r = put(1, 50);
		put(1, 450);
		frames(1);
		assertEquals(dorkicus.RED, r.fill);
		assertEquals(1, d.redscore);
		assertEquals(1, d.bluescore);
		// The body is moved to (25, 10) in physics units, which is pixel (250, 100), so the box
		// counts for neither zone.
		r.b.setTransform(new Vec2(25, 10), 0);
		frames(1);
		assertEquals(dorkicus.gr, r.fill);
		assertEquals(0, d.redscore);
	}

	@Test
	public void eightOnASideWins() {
		key(32, KeyEvent.PRESS);
		// Seven boxes in the red zone keep the game running; the eighth ends it.
		put(7, 50);
		frames(1);
		assertEquals(d.GAME, d.gamemode);
		put(1, 50);
		frames(1);
		assertEquals(d.POSTGAME, d.gamemode);
		assertEquals("RED WINS!", d.winmsg);
		// In POSTGAME, space starts a new round before the next boxes are dropped.
		key(32, KeyEvent.PRESS);
		put(8, 450);
		frames(1);
		assertEquals("BLUE WINS!", d.winmsg);
		key(32, KeyEvent.PRESS);
		put(8, 50);
		put(8, 450);
		frames(1);
		assertEquals("IT'S A TIE?!", d.winmsg);
	}
}
