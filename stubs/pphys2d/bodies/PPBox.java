// Stand-in for the pphys2d library's PPBox: a box whose body JBox2D moves.
package pphys2d.bodies;

import java.awt.Color;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class PPBox {
	public static float S = 10;
	public float w, h, x, y, r;
	public Color fill = Color.white, stroke = Color.black;
	public Body b;

	public PPBox(float w, float h) {
		this.w = w;
		this.h = h;
	}

	public void setFillColor(Color c) {
		fill = c;
	}

	public void setStrokeColor(Color c) {
		stroke = c;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return b.getPosition().x*S;
	}

	public void setRestitution(float r) {
		this.r = r;
	}

	public void setAngularVelocity(float v) {
		b.setAngularVelocity(v);
	}

	public void addForce(float fx, float fy) {
		b.applyForceToCenter(new Vec2(fx/S/S, fy/S/S));
	}
}
