/*
 * Wraps a Spine skeleton loaded through PicLoad as an animated, drawable sprite whose hit
 * rectangles come from bounding-box attachments. initSpineSprite builds the atlas, SkeletonJson,
 * SkeletonData, Skeleton and AnimationState; if loading fails, skeleton and state stay null and
 * the drawing and update methods do nothing. Each frame, updataTime advances the state (or uses up
 * a pause count), then DrawSpire applies the state, updates world transforms and renders. setAni
 * stores the track-0 entry in curTrackEntry, which the time and frame queries read. Rectangle
 * queries share scratch arrays and min/max fields, so each result is built right after the scratch
 * data is refilled.
 */
package lx.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Animation.EventTimeline;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.vertexeffects.SwirlEffect;
import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;

import lx.game.core.GameMain;

public class SpineSprite {
	public static final int LOADTYPE_PACK = 0;
	public static final int LOADTYPE_GAMEPATH=1;
	public static final int LOADTYPE_MAPEDITPATH=2;
	public static int loadType=LOADTYPE_PACK;
	
	public static String PATH ="sprites/";
	public static String ROOT ="root";
	/**
	 * When true, the numeric setAni only records a found animation's ID and leaves the playing
	 * track unchanged.
	 */
	public static boolean aniMix = false;
	public static final String RECT_ACT="a";
	public static final String RECT_BODY="b";
	public TextureAtlas atlas;
	public  float defSize = 1;
	public  SkeletonJson json;
	public  Skeleton skeleton;
	public  SkeletonData skeletonData;
	public  AnimationState state;
	public AnimationState.TrackEntry curTrackEntry;
	
	public  SkeletonRendererDebug debugRenderer;
	public  int curAniID = -1;
	public Array<Animation> ani;
	public EventTimeline timeline = new EventTimeline(0);
	public float playStartPoint;
	
	/**
	 * Number of update calls to skip: each updataTime call decrements it instead of advancing the
	 * animation.
	 */
	public int actionStopTime;
	public String jsonName;
	public BoneData bdroot;
	public float frameSize=1;
	public float frameRot;
	public SwirlEffect swirl;
	public Animation oldAni;
	public float dtime;
	public final int PFPS=24;
	/**
	 * One frame at 24 fps, about 0.0417 s, used to turn animation seconds into frame indices.
	 */
	public float FSPEED = 1/(float)PFPS;
	public float currTime;//从第0帧开始到此帧所经历的总时间
	public float currTimeMAX;
	public Rection actRection;
	public Rection bodyRection;
	public ArrayList<Rection> bodyList;
	public SpineSprite(String jsonName){
		initSpineSprite(jsonName, 1);
	}
	public SpineSprite(String jsonName,float defSize){
		initSpineSprite(jsonName, defSize);
	}
	public void initSpineSprite(String jsonName,float defSize){
		// With a null name nothing is built, so skeleton and state stay null.
		if(jsonName==null) {
			GameMain.dy("NOA:"+jsonName);
			return;
		}else{
			this.jsonName=jsonName;
		}
		Pic p=PicLoad.LoadStateFileDataPic(jsonName, 2);
		if(p!=null){
			atlas = p.atlas;
			json = new SkeletonJson(atlas);
			this.defSize = defSize;
			// The scale must be set before readSkeletonData, because SkeletonJson applies it while
			// parsing.
			json.setScale(defSize);
			skeletonData = new SkeletonData();
			skeletonData = json.readSkeletonData(p.filejson);
			skeleton = new Skeleton(skeletonData);
			AnimationStateData stateData = new AnimationStateData(skeletonData);
			state = new AnimationState(stateData);
			bdroot = skeletonData.findBone("root");
		}
		
	}
	
	public void setAni(String aniName){
		setAni(aniName,true);
	}
	public void setAni(String aniName,boolean loop){
		if(skeletonData!=null){
			Animation ania = skeletonData.findAnimation(aniName);
			if(ania!=null)
				curTrackEntry = state.setAnimation(0, ania, loop);
		}
	}
	public void setAni(int aid){
		setAni(aid, true);
	}
	/**
	 * Looks up an animation named by the decimal text of aid, and otherwise falls back to the list
	 * index aid when it is below the list size. Repeating the current ID is ignored, so a running
	 * animation is not restarted. For example, with animations "idle", "run", "hit", "die", aid 3
	 * finds no "3" and plays index 3, "die".
	 */
	public void setAni(int aid,boolean loop){
		if(skeletonData!=null){
			String anistr=""+aid;
			Array<Animation> anis=skeletonData.getAnimations();
			Animation ani = skeletonData.findAnimation(anistr);
			if(ani == null ){
				if(curAniID != aid&&aid<anis.size){
					curAniID = aid;
					ani = skeletonData.findAnimation(""+curAniID);
					if(ani == null)
						ani = anis.get(curAniID);
					curTrackEntry = state.setAnimation(0, ani, loop);
				}
			}
			else{
				if(curAniID!=aid){
					curAniID = aid;
					if(!aniMix){
						curTrackEntry = state.setAnimation(0, ani, loop);

					}
				}
			}
			
		}
	}
	
	public void DrawSpire(float x,float y,boolean flipX){
		DrawSpire(MyGdxGame.batch,MyGdxGame.renderer, x, y, flipX);
	}
	public void DrawSpire(PolygonSpriteBatch batch, SkeletonRenderer renderer,float x,float y,boolean flipX){
		DrawSpire(batch, renderer, x, y, flipX,true);
	}
	public void updataTime() {
		// Fixed step of 0.017 s, roughly one frame at 60 Hz.
		dtime=0.017f;
		updataTime(dtime);
	}
	public void updataTime(float time) {
		if (state != null)
			if (actionStopTime > 0) {
				actionStopTime--;
			}else 
				state.update(time);
	}
	public void update(){}
	
	/**
	 * Expects batch_ to be begun on entry and leaves it begun; the end/begin pairs flush earlier
	 * and later draws so the skeleton is drawn in its own batch. With isY, a top-based y is
	 * flipped, e.g. gameHeight 480 and y 100 put the skeleton at 380.
	 */
	public void DrawSpire(PolygonSpriteBatch batch_,SkeletonRenderer renderer_,float x,float y,boolean flipX,boolean isY){
		if(state != null){
			skeleton.setPosition(x, isY? MyGdxGame.gameHeight-y:y);
			skeleton.setFlipX(flipX);
			// State must be applied before updateWorldTransform so bones take this frame's pose
			// before rendering.
			state.apply(skeleton);
			skeleton.updateWorldTransform();
			batch_.end();

			batch_.begin();
			renderer_.draw(batch_, skeleton);
			
			batch_.end();

			batch_.begin();
			
		}
	}
	
	public void setPosition(float x,float y){
		if(skeleton != null){
			skeleton.setPosition(x, y);
			skeleton.updateWorldTransform();
		}
	}
	public Point getPosition(){
		return new Point(skeleton.getX(),skeleton.getY());
	}
	public int getAniCurIdx(){
		// E.g. an animation time of 0.5 s divided by 1/24 gives frame 12.
		return (int)(getAnimationTime()/FSPEED);
	}
	
	public int getAniMaxIdx(){
		return (int)(getAnimationEnd()/FSPEED);
	}
		
	public float getAnimationTime(){
		return curTrackEntry ==null?0:curTrackEntry.getAnimationTime();
	}
	public float getAnimationEnd(){
		return curTrackEntry ==null?0:curTrackEntry.getAnimationEnd();
	}
	public void setAnimationStart(float set){
		if(curTrackEntry!=null){
			curTrackEntry.setAnimationStart(set);
		}
	}
	public void runAnimation(){
		if(curTrackEntry ==null) return;
	}
	/**
	 * Setting both track time and animation start to 0 restarts the current animation from its
	 * first frame.
	 */
	public void resetAni(){
		if(curTrackEntry != null){
			curTrackEntry.setTrackTime(0);
			curTrackEntry.setAnimationStart(0);
		}
	}
	public boolean isComplete(){
		return curTrackEntry ==null?false:curTrackEntry.isComplete();
	}
	
	public void DrawSpireDebug(){
		debugRenderer.draw(skeleton);
	}
	public void setColor(int color){
		skeleton.setColor(new Color(color));
	}
	public void setSize(float swh){
		setSize(swh,swh);
	}
	/**
	 * Only the loader's scale changes, so it affects skeleton data read later, not the current
	 * skeleton; sh is not used.
	 */
	public void setSize(float sw,float sh){
		
		json.setScale(sw);
	}
	public void setRot(float rot) {
		if(skeleton!=null)
			skeleton.findBone(ROOT).setRotation(rot);
	}
	/**
	 * 设置方向
	 * @param flipX
	 */
	public void setFlip(boolean flipX){
		if(skeleton!=null)
			skeleton.setFlipX(flipX);
	}
	/**
	 * 透明度
	 * @param alp
	 */
	public void setAlp(float alp) {
		Color cc = new Color(1f, 1f, 1f, alp);
		skeleton.setColor(cc);
	}
	
	/**
	 * Gathers one rectangle per slot whose current attachment is a bounding box. It uses the world
	 * transform from the last draw or setPosition, because unlike getRect it does not update it.
	 */
	public ArrayList<Rection> getRectList(){
		if(skeleton==null){
			
			return null;
		}else{
			ArrayList<Rection> list = new ArrayList<Rection>();
			Array<Slot> slots = skeleton.getSlots();
			
			for (int i = 0, n = slots.size; i < n; i++) {
				Slot slot = slots.get(i);
				Rection r=getSlotRection(slot);
				if(r!=null)
				list.add(r);
				
				
			}
			return list;
		}
	}
	
	public Rection getRect(String rname){
		if(skeleton==null){
			return null;
		}else{
			// World transforms are refreshed first so the box matches the current pose.
			skeleton.updateWorldTransform();
			Slot slot = skeleton.findSlot(rname);
			return getSlotRection(slot);
		}
	}
	
	/**
	 * Clears the scratch lists, returns their polygons to the pool, fills one pooled polygon with
	 * the box's world vertices (x,y pairs, stride 2) and takes their min/max as x, y, width and
	 * height. Returns null for a null slot or a non-bounding-box attachment.
	 */
	public Rection getSlotRection(Slot slot){
		if(slot!=null){
			Array<BoundingBoxAttachment> boundingBoxes=this.boundingBoxes;
			Array<FloatArray> polygons=this.polygons;
			Array<Slot> slots = skeleton.getSlots();
			int n = slots.size;
			boundingBoxes.clear();
			polygonPool.freeAll(polygons);
			polygons.clear();

			Attachment attachment = slot.getAttachment();
			if (attachment instanceof BoundingBoxAttachment) {
				BoundingBoxAttachment boundingBox = (BoundingBoxAttachment)attachment;
				boundingBoxes.add(boundingBox);
				FloatArray polygon = polygonPool.obtain();
				polygons.add(polygon);
				boundingBox.computeWorldVertices(slot, 0, boundingBox.getWorldVerticesLength(),
					polygon.setSize(boundingBox.getWorldVerticesLength()), 0, 2);
				aabbCompute();	
				return new Rection(minX, minY, maxX-minX, maxY-minY);
			}
		}
		return null;
	}
	
	/**
	 * Outputs of aabbCompute, read right after it by getSlotRection.
	 */
	private float minX, minY, maxX, maxY;
	private void aabbCompute() {
		// Extreme int values as starting bounds, so the first vertex replaces all four.
		float minX = 2147483647, minY = 2147483647, maxX = -2147483648, maxY = -2147483648;
		Array<FloatArray> polygons = this.polygons;
		for (int i = 0, n = polygons.size; i < n; i++) {
			FloatArray polygon = polygons.get(i);
			float[] vertices = polygon.items;
			for (int ii = 0, nn = polygon.size; ii < nn; ii += 2) {
				float x = vertices[ii], y = vertices[ii + 1];
				minX = Math.min(minX, x);
				minY = Math.min(minY, y);
				maxX = Math.max(maxX, x);
				maxY = Math.max(maxY, y);
			}
		}

		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
	private Array<BoundingBoxAttachment> boundingBoxes = new Array();
	private Array<FloatArray> polygons = new Array();
	/**
	 * Reuses FloatArrays across getSlotRection calls instead of allocating new ones each time.
	 */
	private Pool<FloatArray> polygonPool = new Pool<FloatArray>() {
		protected FloatArray newObject () {
			return new FloatArray();
		}
	};

	public Rection getBody(){
		return getRect(RECT_BODY);
	}

	public Rection getAct(){
		return getRect(RECT_ACT);
	}

	/**
	 * Bounds over the (x,y) pairs with starting limits of ±9999, so coordinates beyond that range
	 * are not bounded correctly. E.g. {0,0,10,5} gives a rectangle at 0,0 sized 10 by 5.
	 */
	public Rection getMaxRection(float[]vertices,float dx,float dy){
		float minx,miny,maxx,maxy;
		minx=miny=9999;
		maxx=maxy=-9999;
		for(int j=0;j<vertices.length;j+=2){
			float ox,oy;
			ox=vertices[j];
			oy=vertices[j+1];
			minx = getMin(ox, minx);
			miny = getMin(oy, miny);
			maxx = getMax(ox, maxx);
			maxy = getMax(oy, maxy);
		}
		return new Rection(minx, miny, maxx-minx, maxy-miny);

	}
	public final float[] vertices=new float[8] ;
	public Rection rrr;

	public static float getMax(float a,float b){return a>b?a:b;}
	public static float getMin(float a,float b){return a>b?b:a;}
	
	public void setState(){
		
		
	}
	/**
	 * Disposes the atlas directly, so it needs a prior successful load; afterwards, with state
	 * null, draw and update calls do nothing.
	 */
	public void reset(){
		atlas.dispose();
		atlas=null;
		skeleton=null;
		state=null;
		
		
	}

}
