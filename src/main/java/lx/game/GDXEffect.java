/*
 * Loads a libGDX ParticleEffect from the particle folder, can move it along a LinePath, and draws
 * it with a fixed step per draw call. dispose releases the effect, and draw must not follow it.
 */
package lx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

import lx.game.core.GraphicsJava;

public class GDXEffect {
	public static float time=0.016f;
	public static String GDXEFFECT_PATH="particle/";
	public ParticleEffect effect;
	public float x,y;
	float oldx,oldy;
	/**效果飞行方向*/
	public int dir;
	public GDXEffect(String eName,int dir){
		// No path is given here, so the speed of 100 never reaches a LinePath.
		init(eName,null,dir,100);
	}
	public GDXEffect(String eName,String path,int dir,float speed){
		init(eName,path,dir,speed);
	}
	public LinePath lp;
	public void init(String eName,String path,int dir,float speed){
		this.dir=dir;
		effect = new ParticleEffect();
		// The effect file is read from GDXEFFECT_PATH, and its images are loaded from that same
		// folder.
		effect.load(
				Gdx.files.internal(GDXEFFECT_PATH+eName),
				Gdx.files.internal(GDXEFFECT_PATH));
		effect.start();
		if(path!=null){
			this.lp=new LinePath(path,speed,dir);
		}
	}
	public void draw(GraphicsJava g,float dx,float dy){
		float lx=0;
		float ly=0;
		if(lp!=null){
			lp.run();
			lp.dir=dir;
			lx=lp.getX();
			ly=lp.getY();
		}
		// Y is flipped against Win.GameHeight, so dy and y count downward, while the path offset
		// ly is added unflipped.
		effect.setPosition(dx+lx+x,Win.GameHeight-dy+ly-y);
		effect.draw(g.getCanvas(),time);
	}
	public void dispose(){
		if(effect!=null){
			effect.reset();
			effect.dispose();
			// Nulling effect turns a second dispose into a no-op.
			effect=null;
			lp=null;
		}
	}
}
