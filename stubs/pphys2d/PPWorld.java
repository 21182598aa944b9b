// Stand-in for the pphys2d library's PPWorld: hands the physics to JBox2D.
package pphys2d;

import java.awt.Color;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

import pphys2d.bodies.PPBox;
import processing.core.PApplet;

public class PPWorld {
	World w;

	public PPWorld() {
		clear();
	}

	public void clear() {
		w = new World(new Vec2(0, 10));
	}

	public void setEdges(PApplet p, Color c) {
		float a = p.width, h = p.height, t = 200, e = 10;
		edge(a/2, e-t/2, a+2*t, t, c);
		edge(a/2, h-e+t/2, a+2*t, t, c);
		edge(e-t/2, h/2, t, h+2*t, c);
		edge(a-e+t/2, h/2, t, h+2*t, c);
	}

	void edge(float x, float y, float ew, float eh, Color c) {
		PPBox o = new PPBox(ew, eh);
		o.setPosition(x, y);
		o.setFillColor(c);
		o.setStrokeColor(c);
		add(o, BodyType.STATIC);
	}

	public void setEdgesRestitution(float r) {
		for(Body b = w.getBodyList(); b!=null; b = b.getNext()) {
			if(b.getType()==BodyType.STATIC) b.getFixtureList().setRestitution(r);
		}
	}

	public void add(PPBox o) {
		add(o, BodyType.DYNAMIC);
	}

	void add(PPBox o, BodyType t) {
		BodyDef d = new BodyDef();
		d.type = t;
		d.position.set(o.x/PPBox.S, o.y/PPBox.S);
		d.userData = o;
		o.b = w.createBody(d);
		PolygonShape s = new PolygonShape();
		s.setAsBox(o.w/2/PPBox.S, o.h/2/PPBox.S);
		o.b.createFixture(s, 1).setRestitution(o.r);
	}

	public void draw(PApplet p) {
		w.step(1/60f, 8, 3);
		p.rectMode(PApplet.CENTER);
		for(Body b = w.getBodyList(); b!=null; b = b.getNext()) {
			PPBox o = (PPBox) b.getUserData();
			p.pushMatrix();
			p.translate(b.getPosition().x*PPBox.S, b.getPosition().y*PPBox.S);
			p.rotate(b.getAngle());
			p.fill(o.fill.getRGB());
			p.stroke(o.stroke.getRGB());
			p.rect(0, 0, o.w, o.h);
			p.popMatrix();
		}
	}
}
