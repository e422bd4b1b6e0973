/*
 * Loads an animation's action, frame and module data plus its images through Win, then plays and
 * draws it either from its own frame data (ANI_TYPE_LX) or through a SpineSprite (ANI_TYPE_SS).
 * InitAni loads the data and calls SetAction(ActData) to share its arrays, and SetAction(int)
 * selects an action, setting frameID and playTimeMax. Update advances playTime by playSpeed and
 * Reset either clamps it or loops it. Draw turns playTime into a key frame, blending neighbouring
 * key frames with getLineFrame, and DrawFrame renders each FrameRect with flip, scale, rotation,
 * colour and alpha overrides. The frame last drawn is kept in currentKeyFrameToFrame, which
 * DrawData and GetActRect read afterwards, so they reflect whatever Draw produced last.
 */
package lx.game;

import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.tab.AttributePlan;

public class Animation extends ActData{


	public int DrawID;// 当前动作ID
	
	public int actionStopTime;
	/**
	 * -1 means no stop frame; any other value makes SetAction and RunUpdate jump currentID to this
	 * frame index.
	 */
	public int actionStopFrameID = -1;
	/** 初始帧位置，末尾帧位置*/
	public int startPoint, stopPoint;
	/**
	 * Static, so every instance shares one step size; Update adds it to playTime, and
	 * DrawAnimation and GetActionFrameNum also scale by it.
	 */
	public static float playSpeed = 3;
	/**
	 * playStartPoint of -1 means no looping (see SetLoop and Reset); playTimeMax is set by
	 * SetAction from the first frame's key size and overwritten by Draw from the end key frame.
	 */
	public float playTime, playStartPoint, playTimeMax;

	
	public int tmpSpeed = 2;
	 
	/** 当前位置*/
	public float x, y;

	public boolean updata;
	public int isMoveRole;
	public int isMoveControl;
	public int isMapDel;

	
	public int scriptState;
	public int scriptPoint, oldScriptPoint;
	public int scriptWhileNum;
	public int scriptWait;
	public int ifProcessNum;
	public int endProcessNum;
	
	/**
	 * Values of scriptState; StartScript moves it to Script_RUN.
	 */
	public static final byte Script_WAIT = 0;
	public static final byte Script_RUN = 1;
	public String aniName;
	public int DrawSpeed = 1,round;
	
	 
	public int tmpSA, tmpSB, tmpSC, sk1, sk2, sk3, aaaa, flyCat = 0;
	 
	public int npcType = -1, npcType3, npcID;
	
	/** 框架ID 与 动画ID */
	public int currentID , frameID;

	/**
	 * May hold a Frame built by getLineFrame rather than one from the frame array; DrawData and
	 * GetActRect read it, so it only makes sense after a Draw.
	 */
	public Frame currentKeyFrameToFrame;
	
	public static int ANI_TYPE_LX = 0, ANI_TYPE_SS = 1;
	
	/**
	 * Chooses between the frame-data path and the SpineSprite path in SetAction, and InitSpine
	 * switches it to ANI_TYPE_SS.
	 */
	public int aniType = ANI_TYPE_LX;
	
	public SpineSprite ss;
	
	public GDXEffect gdxeff;
	
	public void initGdxEff(String name,int dir){
		gdxeff=new GDXEffect(name,dir);
	}

	
	public float zx,zy;
	

	public int spriteState,MAXDrawID = -1;
	
	
	 
	public int frameFlipID, frameTimeWHAni, frameColor, frameColorNum;
	public float frameRot, frameRotSpeed, frameRotArcSpeed, frameRotX, frameRotY, frameSh, frameSw;
	public int frameAlp = 100, aniCurrentID;
	/** 绘制（相对）坐标*/
	public float mapx, mapy;
	/** 朝向：0 =向右，1 = 向左 */
	public int dir_lr, dir_lrSet;
	public float zfy;
	public float atkObjX , atkObjY, atkObjFY, atkObjArc , atkObjArcFY, atkObjArcType, atkObjArcFYArc, bodyX,bodyY;

	public float bodyWidth = 16.0F, bodyHeight = 50.0F;

	public float objx, objy, objx2, objy2;
	
	/** 旧坐标 */
	public float oldx, oldy;
	
	public float frameDefSize = 0.6F,frameDefSize2=0.5F;
	
	public boolean linePath;
	
	public LinePath lp;

	//curMax
	public int currentMAX;
	
	public Script scriptList, scriptListAI;

	public int speedUP, tp;
	

	public static final byte PK_BLUE = 1, PK_RED = 2;

	public int pkType;

	
	public static final int LAY_0 = 0, LAY_1 = -1, LAY_2 = 1, LAY_2P = 2;	

	public static final int DIR_R = 0, DIR_L = 1;
	/** arcDir, 计算旋转角度时的最小转向 */
	public static int arcDir;
	

	/**
	 * Indexed as FLIPNUM[flipType][srcFlip] by GetFlipNum to combine a rectangle's own flip with
	 * the whole-frame flip; flipType must be 0..8 and srcFlip 0..7.
	 */
	public static final byte FLIPNUM[][] = new byte[][] {
		       { 0, 0, 0, 0, 0, 0, 0, 0 },
		       { 1, 0, 3, 2, 6, 7, 4, 5 },
		       { 2, 3, 0, 1, 5, 4, 7, 6 },
		       { 3, 2, 1, 0, 7, 6, 5, 4 },
		       { 4, 5, 6, 7, 0, 1, 2, 3 },
		       { 5, 4, 7, 6, 2, 3, 0, 1 },
		       { 6, 7, 4, 5, 1, 0, 3, 2 },
		       { 7, 6, 5, 4, 3, 2, 1, 0 },
		       { 0, 0, 0, 0, 0, 0, 0, 0 },
			     };	 
	 

	public static final byte 
	SPRITE_ACT0 = 0, SPRITE_ACT1 = 1, SPRITE_ACT2 = 2, SPRITE_ACT3 = 3,SPRITE_ACT4 = 4,SPRITE_ACT5 = 5,SPRITE_ACT6 = 6,
	SPRITE_ACT7 = 7,SPRITE_ACT8 = 8,SPRITE_ACT9 = 9,SPRITE_ACT10 = 10,SPRITE_ACT11 = 11,SPRITE_ACT12 = 12,SPRITE_ACT13 = 13,
	SPRITE_ACT14 = 14,SPRITE_ACT15 = 15,SPRITE_ACT16 = 16,SPRITE_ACT17 = 17,SPRITE_ACT18 = 18,SPRITE_ACT19 = 19, 
	SPRITE_ACT100 = 100, SPRITE_ACT101 = 101;
			
	
	public AttributePlan sx;
	
	
	public int npcType2;

	public static final byte 
		/** 0=无;1=BOSS*/
	TYPE2_NO = 0, TYPE2_BOSS = 1,
	TYPE2_TR = 2, TYPE2_TR_MAX = 3,
	TYPE2_TN = 4, TYPE2_TN_MAX = 5;
	
	/**
	 * These two rectangles are reused: GetActRect and GetBodyRect return them when facing left, so
	 * a returned value is overwritten by the next such call.
	 */
	public Rection atkRect = new Rection();
	public Rection bodyRect = new Rection();

	public Image[] img;

	public int frameMX, frameMY;
	public int layer, islocal;
public int readIndex = 0;
	
	public Animation(String actFile){
		InitAni(actFile, actFile,Pic.TYPE_TMP);
	}
	
	public Animation(String actFile, int type){
		InitAni(actFile, actFile,type);
	}	

	public Animation(String imgFile, String actFile, int type){
		InitAni(imgFile, actFile,type);
	}
	
	public Animation(){}
	
    public short actID;//动画ID
    public byte exid=-1;
    public int hash;
    public static int hashCount=0;
    
    /**
     * Switches the instance to Spine playback; afterwards SetAction(int) and DrawSpire drive ss
     * instead of the frame arrays.
     */
    public final void InitSpine(String jsonName){
		ss = new SpineSprite(jsonName, 1.0F);
		aniType=ANI_TYPE_SS;
	}

    public final void InitSpine(String jsonName, float defSize){
		ss = new SpineSprite(jsonName, defSize);
		aniType=ANI_TYPE_SS;
	}
    
    /**
     * Uses the same name for the image and the action data.
     */
    public final void InitAni(final String actFile, int type){
    	readIndex = 0;
    	InitAni(actFile,actFile, type);
    }
    
    public final void InitAni(final String imgFile, String actFile, int type){
    			
		aniName=actFile;
		readIndex = 0;

		
    	// Each InitAni call takes the next value of the static counter, so instances get distinct
    	// hashes in creation order.
    	hash = hashCount++;
	
		final String imgPath = Win.IMAGE_PATH_ROLE + imgFile;
		// If loading returns null, SetAction is skipped and imgList, rect, frame and action keep
		// their previous values.
		ActData ad = Win.LoadStaticData(Win.IMAGE_PATH_ROLE + actFile, type);
		
		if (ad != null) {
			SetAction(ad);
		}
		

		// With no image list in the data, the image path is derived by replacing the last three
		// characters of the path with "png", e.g. "hero.xyz" becomes "hero.png".
		if (imgList == null) {
			img = new Image[1];
			String pngPath = imgPath.substring(0, imgPath.length() - 3) + "png";
			
			img[0] =Win.LoadStaticImage(pngPath, type);

		} else {

			img = new Image[imgList.length];

			// Each listed image name is loaded relative to the role image folder, keeping the same
			// index so a module's imgID selects it.
			for (int i = 0; i < imgList.length; i++) {
				String imgName = imgList[i];

				img[i] = Win.LoadStaticImage(Win.IMAGE_PATH_ROLE + "/" + imgName,type);
				
			}

		}		


		SetDrawSpeed(1);
		
		//玩家、怪物
		Rection body = this.GetBodyRect(0);
		// Copies the body rectangle returned by GetBodyRect(0) over the 16x50 defaults.
		if(body != null){
			 bodyX = body.x;
			 bodyY = body.y;
			 bodyWidth=body.w;
			 bodyHeight=body.h;
		}
	}
	
    
    
	/** 设置绘制速度*/
	public final void SetDrawSpeed(int speed){
		
		this.DrawSpeed = speed;

	}
 
	public final void SetAction(int id, int flip) {
		SetAction(id);
		this.frameFlipID = flip;
	}

	/**
	 * Looping is encoded in playStartPoint: 0 loops, -1 stops at the end.
	 */
	public final void SetLoop(boolean v) {
		if (v) {
			playStartPoint = 0;
		} else {
			playStartPoint = -1;
		}
	}
	
	/**
	 * Spine path: stores the id and lets updateAniID switch the sprite's animation. Frame path: an
	 * out-of-range id falls back to action 0, currentID is kept (or jumped to actionStopFrameID)
	 * and reset to 0 if it is out of range for the new action, and playTimeMax becomes the key
	 * size of the action's first frame.
	 */
	public final void SetAction(int id){
		if(aniType==ANI_TYPE_SS){
			if(id!=DrawID)
				DrawID=id;
			updateAniID();
		}else{
			if(action==null||action.length==0)return ;
			DrawID=id<0||id>=action.length?0:id;
			if (actionStopFrameID != -1) {
				currentID = actionStopFrameID;
			}
			if (currentID >= action[DrawID].frameID.length || currentID < 0) {
				currentID = 0;
			}
		if(action[DrawID].frameID.length>0)frameID = action[DrawID].frameID[currentID];	
			currentMAX = action[DrawID].frameID.length;
			//得到时间帧时长			
			int fid=0;
			if(currentMAX>0)fid= action[DrawID].frameID[0];
			playTimeMax = frame[fid].getKeySize();

		}
	}
	

	/**
	 * Assigns the array references from ad, so this instance and ad share the same arrays; frame 0
	 * becomes the current frame until something is drawn.
	 */
	public final void SetAction(ActData ad){
		this.imgList = ad.imgList;
		this.rect = ad.rect;
		this.frame = ad.frame;
		this.action = ad.action;
		if(frame!=null&&frame.length>0&&frame[0]!=null)
				currentKeyFrameToFrame=frame[0];//框架0
	}

	/**
	 * Estimates the frame count from the play time, e.g. playTimeMax 30 and playSpeed 3 give
	 * 30/3-3 = 7; aID is only bounds-checked, and 0 is returned when there is no data or
	 * playTimeMax is 0.
	 */
	public final int GetActionFrameNum(int aID) {
		int i=0;
		if(ss!=null){
			i=ss.getAniMaxIdx();
		}else if(action!=null)
			if(aID < action.length && playTimeMax > 0)i= (int) (playTimeMax / playSpeed - playSpeed);
		return i;
	}
	
	public final int GetActionFrameID(int aID) {
		return action!=null && aID < action.length&&action[aID].frameID!=null&&action[aID].frameID.length!=0?action[aID].frameID[0]:0;
	}

	/**
	 * Returns the first frame's key size when it is positive, otherwise the number of frames in
	 * the action, e.g. key size 0 and 4 frames gives 4.
	 */
	public final float GetActionSize(int aID) {
		float f =0;
		if ( action!=null && aID < action.length) {
			int fid = action[aID].frameID[0];
			int size = frame[fid].getKeySize();
			if (size > 0) {
				f = size;
			} else
				f = action[aID].frameID.length;
		}

		return f;
	}

	public final int GetActionFrameID(int aID, int lID) {
		return action[aID].frameID[lID];
	}
	
	
	public final Frame DrawAnimation(GraphicsJava g, float x, float y,
			int aniID, int flipID) {
		return DrawAnimation( g,  x,  y,  aniID,  flipID,  Win. gameTime);
	}

	/**
	 * Treats aniCurrentID (Win.gameTime by default) as a clock: the frame index is aniCurrentID
	 * modulo the action length and playTime is (aniCurrentID*playSpeed) modulo the key size, e.g.
	 * 25*3 % 30 = 15. playTime, playTimeMax and currentKeyFrameToFrame are restored afterwards, so
	 * the instance's own playback is not disturbed.
	 */
	public final Frame DrawAnimation(GraphicsJava g, float x, float y,
			int aniID, int flipID, int aniCurrentID) {
		int fID=0;
		float oldMax =playTimeMax, oldpt = playTime;
		Frame oldFrame = this.currentKeyFrameToFrame;
		if(action!=null&&action.length>0){
		if (aniID >= action.length || aniID < 0){
			 aniID = 0;
		}
			fID = this
					.GetActionFrameID(aniID, aniCurrentID % action[aniID].frameID.length);
			
				float tmax = frame[fID].getKeySize();
				this.playTime=0;
				if (tmax != 0) {
					float tt = (aniCurrentID * playSpeed) % tmax;
					this.playTimeMax = tmax;
					this.playTime = tt;
				}
		}
		Frame f = Draw(g, x, y, fID, img, flipID);
		playTime = oldpt;
		playTimeMax = oldMax;
		currentKeyFrameToFrame = oldFrame;
		return f;
	}



	public final Frame Draw(GraphicsJava g, int x, int y, int frameID, Image[] img) {
		return Draw( g,  x,  y,  frameID,  img,GraphicsJava.TRANS_NONE);
	}
	
	/**
	 * Stores x,y in the instance, then draws every FrameRect of the frame at (x+tx, y+ty),
	 * applying per-rect flip, anchor, scale and rotation plus the frame-wide overrides below.
	 */
	public void DrawFrame(GraphicsJava g, float x, float y, Frame frame, Image[] img,int frameFlip){
		this.x=x;
		this.y=y;
		int frameMax = frame.rectList.size();
		for (int j = 0; j <frameMax; j++) {
			FrameRect fr = frame.GetRect(j);
			int ID = fr.rectID;
			
			float tx = fr.rectX;
			float ty = fr.rectY;
			
			int FL = fr.flipID;
			
			/** 框架缩放大小*/
			float w_dest = fr.scalew;
			float h_dest = fr.scaleh;
			/** 框架旋转角度*/
			float rot = fr.rotating;
			

			
			/**框架不透明度*/
			int alp = fr.alp;
			/**框架颜色*/
			int cor = fr.color;
			
			/**锚点位置*/
			float ax = fr.anchorX;
			float ay = fr.anchorY;
			// Anchor Y changes sign; 0 stays 0.
			if (ay < 0) {
				ay = Math.abs(ay);
			} else if (ay > 0) {
				ay = -ay;
			}

			float tw = rect[ID].w;
			float th = rect[ID].h;
			
			
			// A non-zero frameFlipID field overrides the flip passed in.
			if (this.frameFlipID != GraphicsJava.TRANS_NONE) {
				frameFlip = frameFlipID;
			}

			if (frameFlip > 0) {
		
				 
				// Mirroring moves the rect's x to the other side of the origin; its anchor X also
				// changes sign.
				Point p =GetPointFlip(tx,ty,rect[ID],fr,FL,frameFlip);
				
				tx=p.x;
				ty=p.y;
				
				if (ax < 0) {
					ax = Math.abs(ax);
				} else if (ax > 0) {
					ax = -ax;
				}
				
				// Rotated flips add an offset looked up by frameFlipID from the module height plus
				// scale height.
				if(frameFlip > 0&& frameFlip!=GraphicsJava.TRANS_MIRROR){
					Rection rrr = rect[ID];
					Point flip=GetFlipOff(rrr,fr,frameFlipID);
					tx = p.x+flip.x;
					ty = p.y+flip.y;
				  }
				
				// The rect's own flip is combined with the frame flip; under a plain mirror the
				// rotation angle is reversed (e.g. 30 becomes 330).
				FL = GetFlipNum(FL, frameFlip);
				if(frameFlip==GraphicsJava.TRANS_MIRROR)rot=360-rot;
			}
			
			// Colour and alpha overrides apply only to rects whose own alpha is non-zero, so fully
			// transparent parts stay hidden.
			if(frameColor!=0&&alp!=0)cor=frameColor;
			if(frameAlp!=100&&alp!=0)alp=frameAlp;
			
			// frameSw and frameSh stretch by a percentage of the module size and offset, e.g.
			// frameSw 10, width 40, tx 20 gives w_dest +4 and tx 22.
			if (frameSw != 0) {
				float oow = frameSw * tw / 100;
				w_dest += oow;
				float oox = frameSw * tx / 100;
				tx += oox;
			}
			if (frameSh != 0) {
				float ooh = frameSh * th / 100;
				h_dest += ooh;
				float ooy = frameSh * ty / 100;
				ty += ooy;
			}
			
			// Rotates each rect's centre around (frameRotX, frameRotY) by frameRot, mirrored as
			// 360-frameRot when facing left, and adds the same angle to the rect's own rotation.
			if (frameRot != 0) {
				float trot = frameRot;
				
				if (dir_lr == DIR_L) {
					trot = 360 - trot;
				}
				float ow = w_dest + tw;
				float oh = h_dest + th;
				float rtx = tx + ow / 2;
				float rty = ty + oh / 2;
				
				float ox = this.frameRotX;
				float oy = this.frameRotY;
				
				float tar = MyUtil.getAngle(ox, oy, rtx, rty);
				
				Point pp = MyUtil.rotation(ox, oy, rtx, rty, tar + trot);
			
				tx = pp.x-ow/2;
				ty = pp.y-oh/2;
				rot = rot + trot;
				
				
				
			}
			g.DrawRegion(img[rect[ID].imgID], rect[ID].x, rect[ID].y,
					rect[ID].w, rect[ID].h, x+tx, y+ty, w_dest, h_dest, FL, rot,
					alp, cor, ax, ay);
			
		}
		// frameRot keeps growing through Update via frameRotSpeed; this keeps it within one turn.
		frameRot %= 360;
	}
	
	/**
	 * Draws nothing from frame data when frame or img is null or frameID is past the end. With
	 * playTime 0 the key frame is drawn as is. Otherwise the end key frame fixes playTimeMax; at
	 * or past it the end frame is drawn, and before it the surrounding key frames fA and fB are
	 * blended by percentage, e.g. timeA 10, timeB 30, playTime 15 gives bfb 25.
	 */
	public final Frame Draw(GraphicsJava g, float x, float y, int frameID, Image[] img,int frameFlip) {
		boolean isdraw=true;
		if (this.frame == null || frameID >= frame.length || img == null) {
			isdraw=false;
		}
		if (isdraw) {
			Frame frameData = frame[frameID];
			//无插帧修正
			if (this.playTime == 0) {
				
				DrawFrame(g,x,y,frameData,img,frameFlip);
				
				currentKeyFrameToFrame=frameData;
			} else {

				Frame fkend = frameData.getFBend();
				if (fkend != null) {

					playTimeMax = fkend.keyTime * Frame.timeSize;

					if (playTime >= playTimeMax) {
						DrawFrame(g,x,y,fkend,img,frameFlip);
						currentKeyFrameToFrame = fkend;

					} else {

						Frame fB = frameData.getFB(playTime);

						if (fB != null) {

							Frame fA = frameData.getFA(playTime);

							float timeA = fA.keyTime * Frame.timeSize;
							float timeB = fB.keyTime * Frame.timeSize;
							
							float timeMax = (timeB - timeA) ;
							float timeCur = (playTime - timeA);
							float bfb = 100*timeCur / timeMax;
							
							Frame fC = getLineFrame(fA, fB, bfb);
							int b = (int) bfb;
							// A truncated percentage of exactly 0 or 100 uses the key frame itself
							// instead of the blend.
							switch(b){
							case 0:
								fC=fA;
								break;
							case 100:
								fC=fB;
								break;
							}
							
							DrawFrame(g,x,y,fC,img,frameFlip);
						
							currentKeyFrameToFrame=fC;
						
						}

					}
				}

			}

		}

		// The GDX effect is drawn even when no frame was drawn.
		if(gdxeff!=null)gdxeff.draw(g, x, y);

		return currentKeyFrameToFrame;
	}


	
	/**
	 * Builds a new Frame between A and B: body and attack boxes come from A, rects are paired by
	 * index, and an unpaired rect or a pair with different rectID is taken from A unchanged.
	 * Position and scale are blended linearly; anchors are blended only when rotations differ, and
	 * rotation follows the shorter arc from getArmNum in the direction left in arcDir.
	 */
	public static Frame getLineFrame(Frame fDataA, Frame fDataB, float bfb) {

		Frame frameData = new Frame();

		frameData.body = fDataA.body;
		frameData.attack = fDataA.attack;

		for (int j = 0; j < fDataA.rectList.size(); j++) {
			FrameRect rA = fDataA.rectList.get(j);

			if (j >= fDataB.rectList.size())
				frameData.rectList.add(rA);
			else {
				
				FrameRect rB = fDataB.rectList.get(j);
				
				if (rA.rectID != rB.rectID)
					frameData.rectList.add(rA);
				else {
					
					FrameRect rC = new FrameRect();

					rC.rectID = rA.rectID;

					rC.rectX = getABN(rA.rectX, rB.rectX, bfb);
					rC.rectY = getABN(rA.rectY, rB.rectY, bfb);

					rC.flipID = rA.flipID;

					rC.scalew = getABN(rA.scalew, rB.scalew, bfb);
					rC.scaleh = getABN(rA.scaleh, rB.scaleh, bfb);

					if (rA.rotating != rB.rotating) {
						rC.anchorX = getABN(rA.anchorX, rB.anchorX, bfb);
						rC.anchorY = getABN(rA.anchorY, rB.anchorY, bfb);

						float arcT = getArmNum(rA.rotating, rB.rotating);

						float sumArc = getABN(0, arcT, bfb);

						if (arcDir == 0) {
							rC.rotating = (rA.rotating + sumArc) % 360;
						} else {
							rC.rotating = (rA.rotating - sumArc) % 360;
							// Turning backwards can go below 0, so it is wrapped into 0..360.
							if (rC.rotating < 0) {
								rC.rotating = 360 + rC.rotating;
							}
						}

					} else
						rC.rotating = rA.rotating;

					// Alpha and colour use the integer blend, so the percentage is truncated
					// first.
					rC.alp = getABN(rA.alp, rB.alp, (int) bfb);

					// Colour is blended per channel only when either side has a colour; the result
					// is always fully opaque (alpha 255).
					if (rA.color + rB.color != 0) {

						Color c1 = new Color(rA.color);
						Color c2 = new Color(rB.color);

						int cr = getABN(c1.getRed(), c2.getRed(), (int) bfb);
						int cg = getABN(c1.getGreen(), c2.getGreen(),
								(int) bfb);
						int cb = getABN(c1.getBlue(), c2.getBlue(), (int) bfb);
						int ca = 255;
						
						rC.color = new Color(cr, cg, cb, ca).getRGB();

					} else
						rC.color = rA.color;

					frameData.rectList.add(rC);
				}
			}
		}
		return frameData;
	}

	/**计算夹角*/
	public static float getArmNum(float arcA, float arcB) {
		float nn1 = arcA;
		float nn2 = arcA;

		int num1 = 0;
		int num2 = 0;

		boolean ismin = false;

		while (true) {
			nn1++;
			nn2--;

			if (nn2 < 0 && !ismin) {
				nn2 = 359;
				ismin = true;
			}

			nn1 = nn1 % 360;

			num1++;
			num2++;

			if (nn1 == arcB) {
				arcDir = 0;
			} else if (nn2 == arcB) {
				arcDir = 1;
			} else
				continue;

			return (num1 < num2) ? num1 : num2;
		}

	}
	
	/**
	 * 计算两者之间差
	 * 
	 * @param bfb
	 *            百分比
	 */
	public static float getABN(float A, float B, float bfb) {
		// Moves from A toward B by bfb percent of their distance, e.g. A 10, B 30, bfb 25 gives
		// 15; equal values return A.
		float ta = Math.abs(A - B);

		float tb = ta * bfb / 100;

		float value = A;

		if (A < B)
			value = A + tb;
		if (A > B)
			value = A - tb;

		return value;
	}

	/**
	 * Integer form of the blend, truncating the result, e.g. 0 to 255 at 50 gives 127.
	 */
	public static  int getABN(int A, int B, int bfb) {
		int ta = Math.abs(A - B);

		float tb = ta * bfb / 100.0F;

		float value = A;

		if (A < B)
			value = A + tb;
		if (A > B)
			value = A - tb;

		return (int) value;
	}
	
	/**
	 * Extra offset for 180, 270 and 90 degree flips, based on the module height plus scale height;
	 * other flip types return the Point as constructed.
	 */
	public final Point GetFlipOff(Rection rect,FrameRect fr,int flipID){
		Point p = new Point();
		
		switch(flipID){
		case GraphicsJava.TRANS_MIRROR_ROT180:
		case GraphicsJava.TRANS_ROT180:
			p.x=0;
			p.y=-(rect.h+fr.scaleh);
			break;
		case GraphicsJava.TRANS_MIRROR_ROT270:
		case GraphicsJava.TRANS_ROT270:
			p.x=(rect.h+fr.scaleh)/2;
			p.y=-((rect.h+fr.scaleh)/2);
			break;
		case GraphicsJava.TRANS_ROT90:
		case GraphicsJava.TRANS_MIRROR_ROT90:
			p.x=-((rect.h+fr.scaleh)/2);
			p.y=-((rect.h+fr.scaleh)/2);
			break;
		}
		return p;
	}
	
	public final Rection GetMaxRection(float x, float y,int frameID){
		return null;
	}
	
	/**
	 * Only a plain mirror changes the point: x is negated and then shifted by the scaled width,
	 * e.g. tx 5, width 20, scalew 0 gives -25.
	 */
	public final Point GetPointFlip(float tx,float ty, Rection rect,FrameRect fr,int FL,int frameFlip){
		
			switch (frameFlip) {

			case GraphicsJava.TRANS_MIRROR:
				if (tx < 0) {
					tx = Math.abs(tx);
				} else {
					tx = -tx;
				}

				tx -= (rect.w + fr.scalew);
				break;
			}
		return new Point(tx,ty);
	}

	
	public final void DrawData(GraphicsJava g, float x, float y, Plays npc) {
		DrawData(g, frameID, x, y, npc, LAY_0,null);
	}

	public final void DrawData(GraphicsJava g, int frameID, float x, float y, Plays npc) {
		DrawData(g, frameID, x, y, npc, LAY_0,null);
	}

	public final void DrawData(GraphicsJava g, float x, float y, Plays npc, int lay) {
		DrawData(g, frameID, x, y, npc, lay,null);
	}
	public final void DrawData(GraphicsJava g, float x, float y, Plays npc, int lay,Rection clipRect) {
		DrawData(g, frameID, x, y, npc, lay,clipRect);
	}
	public final boolean IsDrawData(){
		return frame!=null&&frameID>=0&&frameID<frame.length&&frame[frameID].menuList != null;
	}
	/**
	 * Draws the menu items of currentKeyFrameToFrame (the last frame drawn) in list order, passing
	 * each item's index.
	 */
	public final void DrawData(GraphicsJava g, final int frameID, float x, float y, Plays npc,
			int lay,Rection clipRect) {
		
		Frame tFrame = currentKeyFrameToFrame;
		
		if (tFrame != null && tFrame.menuList != null) {
			for (int i = 0; i < tFrame.menuList.size(); i++) {
				MenuItem mu = tFrame.menuList.get(i);
				mu.Draw(g, x, y, npc, lay,clipRect,i);
			}
		}
	}
	
	/**
	 * Switches the Spine animation only when DrawID differs from the sprite's current one, looping
	 * unless playStartPoint is -1.
	 */
	public void updateAniID(){
			if(ss!=null&&DrawID!=ss.curAniID){
				boolean loop=playStartPoint!=-1;
				ss.setAni(DrawID, loop);
			}
	}
	
	/**
	 * Order matters: the loop setting is copied first, then the sprite runs, the animation id is
	 * synchronised, time advances, and finally it draws.
	 */
	public final void DrawSpire(float x, float y,boolean flipX) {
		if(ss!=null){
				{

					ss.playStartPoint = playStartPoint;
					
					ss.runAnimation();
					
					updateAniID();
					ss.updataTime();
					ss.DrawSpire(x,y,flipX);
					
				}
		}
	}

	/**绘制指定动作 */
	public final Frame Draw(GraphicsJava g, float x, float y) {
		
		return Draw( g,  x,  y,  frameID,  img,  GraphicsJava.TRANS_NONE);
	}




	public final Rection GetModule(int moduleID) {
		return (moduleID < 0 || moduleID >= rect.length) ? null : rect[moduleID];
	}
	
	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,
			int FL) {

		DrawModule(g, x, y, moduleID, FL, null, 0, 0, 100, 0,0,0,0,0);
	}



	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,float aw,float ah, int alp) {

		DrawModule(g, x, y, moduleID, GraphicsJava.TRANS_NONE, null, 0, 0, alp, 0,0,0,aw,ah);
	}

	
	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,float aw,float ah) {

		DrawModule(g, x, y, moduleID, GraphicsJava.TRANS_NONE, null, 0, 0, 100, 0,0,0,aw,ah);
	}
	
	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,
			int FL, Rection r) {
		DrawModule(g, x, y, moduleID, FL, r, 0, 0, 100, 0);
	}

	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,
			int FL, Rection r, int type) {
		DrawModule(g, x, y, moduleID, FL, r, type, 0, 100, 0);
	}

	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,
			int FL, Rection r, int type, float rot, int alp, int cor) {
		DrawModule( g,  x,  y,  moduleID,  FL,  r,type,rot,alp,cor,0,0,0 ,0);
				 
	}

	/**
	 * @param ax  锚点位置
	 * @param aw		缩放
	 */
	public final void DrawModule(GraphicsJava g, float x, float y, int moduleID,
			int FL, Rection r, int type, float rot, int alp, int cor,int ax, int ay, float aw, float ah) {

		if (moduleID < 0 || moduleID >= rect.length || img == null) {
			return;
		}


		int cw = rect[moduleID].w;
		int ch = rect[moduleID].h;
		
		if (r != null) {
			if (r.w < rect[moduleID].w) {
				cw = r.w;
			} else {
				cw = rect[moduleID].w;
			}
			if (r.h < rect[moduleID].h) {
				ch = r.h;
			} else {
				ch = rect[moduleID].h;
			}
		}

		int tx = rect[moduleID].x ;
		int ty = rect[moduleID].y ;
		int tw = cw;
		int th = ch;

		float ox = x ;
		float oy = y ;

		switch (type) {
		case 1:// 右对齐
			tx = rect[moduleID].x + rect[moduleID].w - cw;
			ty = rect[moduleID].y;
			tw = cw;
			th = rect[moduleID].h;

			ox = (rect[moduleID].w) + x - cw;
			oy = y;
			break;

		case 2:// 下对齐
			tx = rect[moduleID].x;
			ty = rect[moduleID].y + rect[moduleID].h - ch;
			tw = rect[moduleID].w ;
			th = ch;

			ox = x;
			oy = (rect[moduleID].h) + y - ch;
			break;

		}
		
		g.DrawRegion(img[rect[moduleID].imgID], tx, ty, tw, th, ox, oy, aw, ah, FL,
				rot, alp, cor, ax, ay);

	}

	/**
	 * Static form for a whole Image: it draws from the image's top-left corner, clipped to r when
	 * r is smaller.
	 */
	public static final void DrawModule(GraphicsJava g, float x, float y,
			int moduleID, int FL, Rection r, int type, float rot, int alp,
			int cor,int ax, int ay, float aw, float ah, Image img) {

		if (img == null) {
			return;
		}

		 

		int cw = img.GetWidth();
		int ch = img.GetHeight();

		if (r != null) {
			if (r.w < cw) {
				cw = r.w;
			}
			if (r.h < ch) {
				ch = r.h;
			}
		}


		g.DrawRegion(img, 0, 0, cw, ch, x, y, aw, ah, FL, rot, alp, cor, ax, ay);

	}

	
	
	public final void DrawModule(GraphicsJava g, int x, int y, int moduleID,
			int FL, boolean clip) {

		if (moduleID < 0 || moduleID >= rect.length || img == null) {
			return;
		}
		
		g.DrawRegion(img[rect[moduleID].imgID], rect[moduleID].x, rect[moduleID].y,
				rect[moduleID].w, rect[moduleID].h, x, y,  0, 0, FL, 0, 100, 0, 0, 0);
	}
	
	public final Rection GetRectTrans(Rection rect) {
		return null;
	}
	
	/** 组合翻转: 源翻转与翻转类型 */
	public final  int GetFlipNum(final int srcFlip, int flipType) {
		// With no source flip the frame flip is used as is; otherwise the table gives the combined
		// flip.
		return srcFlip == GraphicsJava.TRANS_NONE ? flipType : FLIPNUM[flipType][srcFlip];
	}
	
	
	
	/**
	 * Does nothing while Win.npcUpdata is set or npcUpdataNum is positive. A MAXDrawID other than
	 * -1 forces that action, and frameID follows currentID only while it is in range.
	 */
	public final void RunUpdate() {

		if (Win.npcUpdata || Win.npcUpdataNum > 0)
			return;

		if (MAXDrawID != -1) {
			DrawID = MAXDrawID;
		}

		this.currentMAX = action[DrawID].frameID.length;
		
		if(currentID < this.currentMAX){
			this.frameID = action[DrawID].frameID[currentID];
		}
		
		if (actionStopFrameID != -1) {
			// 该动画结束时，直接显示到该帧ID
			currentID = actionStopFrameID;
		}
	}

	/**
	 * Must run once per tick for frame playback: it spins frameRot and advances playTime by
	 * playSpeed, then Reset applies the end-of-action rule.
	 */
	public final void Update() {
		
		if(frameRotSpeed!=0) {
			frameRot+=frameRotSpeed;
		}

		this.playTime += playSpeed;
		Reset();
	}
	
	/**
	 * Past playTimeMax a non-looping animation is held at the end, and a looping one restarts at
	 * startPoint*10, e.g. startPoint 2 gives 20.
	 */
	public void Reset(){

		if (this.playTime > this.playTimeMax) {

			if (playStartPoint == -1) {
				this.playTime = this.playTimeMax;

			} else {
				this.playTime = startPoint * 10;
			}

		}
	}
	
	public void Draw(GraphicsJava g) {
		Draw(g, this.mapx, this.mapy);
	}


	/**
	 * Position and size are narrowed to short, so values outside -32768..32767 wrap.
	 */
	public final Rection GetLoact(int frameID, int rID) {
		Rection rection = null;
		if (frame != null && frameID >= 0 && frameID < frame.length) {

			FrameRect fr = frame[frameID].GetRect(rID);

			short x =(short) fr.rectX;
			short y = (short)fr.rectY;
      
			short trID = fr.rectID;

			short w = (short)rect[trID].w;
			short h =(short) rect[trID].h;

			rection = new Rection(x, y, w, h);
		}
		return rection;
	}

	/**
	 * 获取指定帧的rID号RectID
	 * 
	 * @param rID
	 *            指定帧的rID号RectID
	 */
	public final Rection GetLoact(int rID) {

		return GetLoact(frameID, rID);
	}


	
	 

	/**
	 * Returns null when the attack box has zero width plus height. Facing left mirrors it about
	 * x=0 as -x-w, e.g. x 5, w 20 becomes -25, and returns the shared atkRect.
	 */
	public final Rection GetActRect(Frame tmpFrame) {
		Rection rection = null;
		if (tmpFrame != null) {

			int max = tmpFrame.attack.w+tmpFrame.attack.h;

			if (max > 0) {
				if (dir_lr == DIR_R)
					rection = tmpFrame.attack;
				else {
					atkRect.SetRect(-tmpFrame.attack.x - tmpFrame.attack.w, tmpFrame.attack.y, tmpFrame.attack.w, tmpFrame.attack.h);
					rection = atkRect;
				}
			}
		}

		return rection;
	}

	/**
	 * 得出该帧攻击框
	 */
	public  final Rection GetActRect(int fID) {
		// Uses the frame last drawn; fID is not read.
		Rection rection = null;
		if (currentKeyFrameToFrame == null) {
			rection = null;
		} else {
			rection = GetActRect(currentKeyFrameToFrame);
		}
		return rection;
	}

	public final Rection GetBodyRect(Frame tmpFrame) {
		Rection rection = null;
		
		if (tmpFrame != null) {
			int max = tmpFrame.body.w+tmpFrame.body.h;

			if (max > 0) {

				if (dir_lr == DIR_R)
					rection = tmpFrame.body;
				else {
					bodyRect.SetRect(-tmpFrame.body.x - tmpFrame.body.w,
							tmpFrame.body.y, tmpFrame.body.w, tmpFrame.body.h);
					rection = bodyRect;
				}
			}
		}
		return rection;
	}

	
	
	
	public final Rection GetBodyRect(int fID) {
		
		return new Rection(-10, -100, 30, 100 );
	}
	

	

	/**
	 * 获取攻击框（自动获取当前帧攻击点）
	 * 
	 * @return 攻击区域
	 */
	public final Rection GetActRect() {
		// Spine instances ask the sprite for the attack box; others use the frame data.
		return ss!=null?ss.getAct():GetActRect(frameID);
				
	}

	public final Rection GetBodyRect() {
		return ss!=null?ss.getBody():GetBodyRect(frameID);
	}
	
	
	public final Rection GetFrameRect(int fID) {
		return GetFrameRect(fID,x,y);
	}
	
	/**
	 * Returns the bounding box of all rects in frame fID, offset by (anix, aniy): the smallest
	 * rect corner and the largest far edge.
	 */
	public final Rection GetFrameRect(int fID,float anix,float aniy) {
		if(fID<0||fID>=frame.length)return null;
		int	frameMax = frame[fID].rectList.size(); 
		float minx =99999,  miny=99999; 
		float tx, ty, tw, th, maxw= -99999, maxh = -99999;
			for (int i = 0; i < frameMax; i++) {
								
				FrameRect fr = frame[fID].GetRect(i);
				int ID = fr.rectID;
				tx = fr.rectX; 
				ty = fr.rectY; 
				tw = rect[ID].w; 
				th = rect[ID].h; 
				
				minx = MyUtil.GetMin(tx, minx); 
				miny = MyUtil.GetMin(ty, miny); 
				maxw = MyUtil.GetMax(tw+tx, maxw);
				maxh = MyUtil.GetMax(th+ty, maxh);

			}
			 
			return new Rection(anix + minx, aniy + miny, maxw-minx, maxh-miny);
	}
	
	public final void ScriptPointToNext(){
		this.scriptPoint++;
	}
	 
	
	public final void StartScript(int state){
		StartScript( state,false);
	}
	
	/**
	 * Does nothing without a script; otherwise it stores the sprite state before starting.
	 */
	public final void StartScript(int state,boolean isRun){
		if(this.scriptList!=null){
		this.spriteState=state;
		this.StartScript(isRun);
		}
	}
public final void StartScript(){
	StartScript(false);
		}

/**
 * isRun restarts the script from step 0. Without it, a script that is already running keeps its
 * scriptPoint, so repeated calls do not rewind it.
 */
public final void StartScript(boolean isRun){

	if(isRun){
		scriptState = Script_RUN;
		scriptPoint=0;
		ifProcessNum=0;
	}else{
		if(scriptState!=Script_RUN){
		scriptState = Script_RUN;
		scriptPoint=0;
		ifProcessNum=0;
		}
	}
	
}
 
	
}
