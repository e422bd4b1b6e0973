/*
 * Bundles a named object with a type code (TYPE_TMP, TYPE_PER or TYPE_ONE). It also carries Spine
 * skeleton loading fields: JSON text, JSON and atlas file handles, atlas, JSON parser, skeleton
 * data and skeleton.
 */
package lx.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class Pic {
	//T_ACT
	public String jsonstr;
	public FileHandle filejson;
	public FileHandle fileatlas;
	
	public static final int T_IMG = 0;
	public static final int T_ACT = 1;
	
	//TYPE_PER
	public TextureAtlas atlas;
	public SkeletonJson json;
	public SkeletonData skeletonData;
	public Skeleton skeleton;
	
	public String name;
	public Object pic;
	public int type;
	public static final int TYPE_TMP = 0;
	public static final int TYPE_PER = 1;
	public static final int TYPE_ONE = 2;
	
	public Pic( ){
		
	}
	
	public Pic( String n,Object m,int t){
		name = n;
		pic = m;
		type = t;
	}
}
