/*
 * A Plays sprite whose motion and drawing are chosen by type. The constructor loads name+".png"
 * and name+".act". Init then picks an action and random motion values for the current type, so x,
 * y, type and dir must be set first, as AddParaticles does. Each Draw call first advances one step
 * through RunPraticle and then renders. Type 2 becomes 3 and then 4, a trail that homes in on
 * Win.role. Types 6 and 7 are drops that fall to fy 0 and are picked up through addArmMove or fade
 * out. The particle sets dead when it has finished.
 */
package lx.game;

import java.util.ArrayList;

import lx.game.core.GraphicsJava;
import lx.game.net.gamedata.ServerSprite;

public class Praticle extends Plays{
	public float arc;
	/**
	 * Trail of positions with angles used by type 4; while non-null, Draw paints one frame per
	 * point instead of one at x, y.
	 */
	public ArrayList lzList;
	public float x,y;
	public String name;
	public int  type;
	public int dir; //行走方向
	public int deadTime;
	public int ID;
	public int cor;
	public int space;
	public int lastTime;
	public int skillID;
    public int sign1,sign2;
    public float rndx;
    public int rndy;
    public int nx;
    public boolean dead;
    public boolean deadA;
    public boolean show;
    public int armID;
    public int armType;
    public Arm arm;
    /**
     * Vertical offset added when drawing; types 6 and 7 treat fy>=0 as landed.
     */
    public float fy;
    public float vy,vx,arcSpeed;
    public float  vfySpeed=1.1f;
    public float vfy;
    /**
     * Number of rising steps before the fall starts, compared against vTime.
     */
    public int vMAX;
    public boolean vAct;
    public int vTime;
    public int life;
    public int alp=100; 
    public int  endType;
    /**
     * Landings left for type 7; each one halves the motion until it reaches zero.
     */
    public int vActNum=2;
	public Praticle(){
		
	}
	public Praticle(String n,int kind)
	{
		vfy=20;
		vMAX=40;
		type=-1;
		endType=-1;
		name=n;
		InitAni(name+".png", name+".act",kind);
	}
	public final void Init(int id)
	{
		Init(id, Arm.TYPE_BIG_EQUIP);
	}
	/**
	 * For id -1 the action is 0 when dir is 3 and 1 otherwise. For type 7, vfy of 20 and a random
	 * 25 give vMAX 45 rising steps.
	 */
	public final void Init(int id,int aType)
	{
		tp=ServerSprite.TP_PRATICLE;
		dead=false;
		show=true;
		currentID=0;
		ID=id;
		armID=id;
		armType=aType;
		switch (id) {
		case -1:
			if (dir==3) {
				SetAction(0);
			}else {
				SetAction(1);
			}
			
			break;

		default:
			SetAction(id);
			break;
		}
		float maxmove;
		switch (type) {			
		case 0:
			rndx=Win.GetRandom(-7, -14);
			rndy=Win.GetRandom(9, 15);
			break;
		case 1:				
			rndx=Win.GetRandom(-7, -14);
			rndy=Win.GetRandom(9, 15);
			
			break;
		case 2:
			rndx=5;
			rndy=5;
			if (Win.GetRandom(0, 100)>50) {
				sign1=-1;				
			}else{
				sign1=1;
			}
			if (Win.GetRandom(0, 100)>50) {
				sign2=-1;				
			}else{
				sign2=1;
			}
			break;
		case 5:
			rndy=-5;
			break;
		case 6:
			maxmove=2.1f;
			vx=Win.GetRandomF(-maxmove, maxmove);
			vy=Win.GetRandomF(-maxmove, maxmove);
			break;
		case 7:
			maxmove=2.1f;
			vx=Win.GetRandomF(-maxmove, maxmove);
			maxmove=0.9f;
			vy=Win.GetRandomF(-maxmove, maxmove);
			arcSpeed=Win.GetRandomF(3, 20);
			vfy=Win.GetRandom(10, 30);
			vMAX=(int) (Win.GetRandom(18,30)+vfy);
			break; 
		default:
			break;
		}
	}
	/**
	 * While space is positive the particle is hidden and not run: with space=3, three calls hide
	 * it, the third sets show, and the fourth calls RunUpdate.
	 */
	public final void PraticleUpdate()
	{
		if (space<=0) {
			RunUpdate();
			life--;
		}else{
			show=false;
			space--;
			if(space<=0)
			{
				show=true;
			}
		}
	}
	/**
	 * Builds one preset per id, offsetting y for some presets, and passes it to Win.SpriteAdd;
	 * unknown ids add nothing.
	 */
	public static void AddParaticles(int id,float px,float py,int direction)
	{
		Praticle pt;
		switch (id) {
		case 1:
			pt=new Praticle("/cz", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py;
			pt.type=5;
			pt.Init(1);
			pt.layer=1;
			Win.SpriteAdd(pt);        	
			break;
		case 2:
			pt=new Praticle("/cz", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py-20;
			pt.type=5;
			pt.Init(2);
			pt.layer=1;
			Win.SpriteAdd(pt);        	
			break;
		case 3:
			pt=new Praticle("/cz", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py-50;
			pt.type=5;
			pt.Init(0);
			pt.layer=1;
			Win.SpriteAdd(pt);        	
			break;
		case 4:
			pt=new Praticle("/sji", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py;
			pt.Init(16);
			pt.layer=1;
			Win.SpriteAdd(pt);        	
			break;
		case 5:
			pt=new Praticle("/lizi", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py;
			pt.type=2;
			pt.layer=1;
			pt.Init(0);
			Win.SpriteAdd(pt);
			break;		
		case 6:
			pt=new Praticle("/sji", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py;
			pt.dir=direction;
			pt.Init(-1);
			Win.SpriteAdd(pt);        	
			break;	
		case 7:
			pt=new Praticle("/sji", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py;
			pt.dir=direction;
			pt.Init(0);
			pt.layer=1;
			Win.SpriteAdd(pt);        	
			break;
		case 8:
			pt=new Praticle("/lizi", Pic.TYPE_TMP);
			pt.x=px;
			pt.y=py-5;
			pt.Init(3);
			pt.layer=1;
			Win.SpriteAdd(pt);
			break;
        case 9:
            pt=new Praticle("/lizi", Pic.TYPE_TMP);
            pt.x=px;
            pt.y=py;
            pt.layer=1;
            pt.Init(1);
            Win.SpriteAdd(pt);
            break;
		default:			
			break;
		}
	}
	public final void RunPraticle()
	{
		switch (type) {
		case 0:
			x+=rndx;
			y+=rndy;
			break;
		case 1:
			x-=rndx;
			y+=rndy;
			break;
		// nx grows by 5 each step, so after five steps (nx 25) the horizontal sign flips and type
		// 3 runs five more steps before type 4.
		case 2:
			x+=rndx*sign1;
			nx=(int) (nx+rndx);
			y+=rndy*sign2;
			if (nx>20) {
				if (sign1==1) {
					sign1=-1;
				}else{
					sign1=1;
				}
				nx=0;
				type=3;
			}
			break;
		case 3:
			x+=rndx*sign1;
			nx=(int) (nx+rndx);
			y+=rndy*sign2;
			if (nx>20) {
				nx=0;
				type=4;
			}
			break;
		// The speed rndx grows by 0.1 per step. Each step moves toward the middle of the role's
		// body, records the point with its angle, and eases fy by 2 toward the role's fy.
		case 4:
			rndx+=0.1f;
			if (rndy>0) {
				rndy-=3;
			}
			if (lzList==null) {
				rndy=150;
				lzList=new ArrayList();
			}
			if (lzList!=null) {
				if (!deadA) {
					float arc=MyUtil.getAngle(x, y, Win.role.mapx,Win.role.mapy-Win.role.bodyHeight/2);
					Point pp=MyUtil.getNextP(x, y, rndx, arc);
					x=pp.x;
					y=pp.y;
					if (fy!=Win.role.fy) {
						if (fy<Win.role.fy) {
							fy+=2;
						}else{
							fy-=2;
						}
					}
					pp.arc=arc;
					lzList.add(pp);
				}				
			}
			// Trimming drops the oldest point each step, keeping the trail at 20 points. After a
			// hit it shrinks by one per step, and dead is set only once it is empty.
			if (lzList.size()>20||(deadA&&lzList.size()>0)||rndx>100) {
				if (lzList.size()<=0) {
					dead=true;
				}else {					
					lzList.remove(0);
				}
				
			}
			// The first overlap with the role's body box stops homing, adds one to Win.soul and
			// spawns a "/lizi" action-1 effect on the role.
			if(Win.Collision(x, y+fy, 10, 10, Win.role.mapx-Win.role.bodyWidth/2f, Win.role.mapy+Win.role.fy-Win.role.bodyHeight,Win.role.bodyWidth, Win.role.bodyHeight)&&!deadA){
				deadA=true;
				Win.soul++;
				Praticle ptl=new Praticle("/lizi",Pic.TYPE_TMP);
	            ptl.x=Win.role.mapx+10;
	            ptl.y=Win.role.mapy+Win.role.fy-Win.role.bodyHeight+Win.GetRandom(0,(int)Win.role.bodyHeight);
	            ptl.layer=1;
	            ptl.Init(1);
	            Win.SpriteAdd(ptl);
			}
			break;
		// rndy is halved only while positive; with the -5 set in Init, y changes by -5 every step.
		case 5:
			y+=rndy;
			if (rndy>0) {
				rndy/=2;
			}
			break;
        // A velocity component reverses when Win.CheckNpcMove rejects the step. The item rises
        // while vTime<vMAX, with vfy dividing by 1.1 while above 1 (20, 18.18, 16.53), then falls
        // with vfy growing by 1.1.
        case 6:
			if (!vAct) {
				x+=vx;
				y+=vy;
				if (vx>0) {
					if (!Win.CheckNpcMove(x, y, Win.Abs(vx), 2)) {
						vx=-vx;
					}
				}else{
					if (!Win.CheckNpcMove(x, y, Win.Abs(vx), 3)) {
						vx=Win.Abs(vx);
					}
				}
				if (vy>0) {
					if (!Win.CheckNpcMove(x, y, Win.Abs(vy), 0)) {
						vy=-vy;
					}
				}else{
					if (!Win.CheckNpcMove(x, y, Win.Abs(vy),1)) {
						vy=Win.Abs(vy);
					}
				}
				vTime++;
				if (vTime<vMAX) {
					fy-=vfy;
					if (vfy>1) {
			    		vfy/=1.1f;				
					}
				}else{
					fy+=vfy;
					vfy=vfy*1.1f;					
				}
			}
			addArmMove();
			break;
        case 7:
			if (!vAct) {
				x+=vx;
				y+=vy;
				vTime++;
				if (vTime<vMAX) {
					fy-=vfy;
					if (vfy>1) {
			    		vfy/=vfySpeed;				
					}
				}else{
					fy+=vfy;
					vfy=vfy*vfySpeed;					
				}
			}
			// Each landing resets vTime, halves vMAX, vx, vy and vfy, and cuts arcSpeed by 3; with
			// vActNum 2 the second landing pins fy to 0.
			if (fy>=0&&vActNum>0) {
				vActNum--;
				vTime=0;
				vMAX/=2;
				vx/=2;
				vy/=2;
				vfy/=2;
				arcSpeed-=3;
				if (vActNum<=0) {
					fy=0;
					vAct=true;
				}
			}
			// After 50 settled steps alp drops by 5 per step, so from 100 it reaches 0 and sets
			// dead after 20 more.
			if (vAct) {
				deadTime++;
				if (deadTime>50) {
					alp-=5;
					if (alp<=0) {
						dead=true;
					}
				}
			}
			break;
        case  8:
			x=Win.role.mapx;
			y=Win.role.mapy;
			break;            	        
        case 9:
            x+=vx;
            break;
        case 10:
            x-=vx;
            break;
		}
	}
	@Override
	public void Draw(GraphicsJava g) {
		RunPraticle();
		if (show) {
			if (Win.dd!=null) {
				Win.dd.frameSw=-50;
				Win.dd.DrawAnimation(g, x+Win.map.x, y+Win.map.y, 0, GraphicsJava.TRANS_NONE);
			}
			int offx=20,offy=40,rsize=-20;
			
			switch (type) {			
			case 6://武器下落
				int imgID;
				// The Arm is created once from armID; a negative armID draws the Win.moneyImgID
				// icon without a name.
				if (armID>=0) {
					if (arm==null) {
						arm=new Arm(armID,armType);
					}
					imgID=arm.imgID;
				}else{
					imgID=Win.moneyImgID;
				}
				if (imgID>=0&&imgID>rect.length) {
				}
				if (arm==null) {
					Arm.DrawIcon(g, imgID, x+Win.map.x-offx, y+Win.map.y+fy-offy, 100, 0, rsize);
					break;
				}
				Arm.DarwIconArm(g,arm,x+Win.map.x-offx, y+Win.map.y+fy-offy, rsize, false);
				g.SetColor(Arm.leveColor[arm.getColor()]);
				g.DrawString(arm.name, x+Win.map.x, y+Win.map.y+fy-20, 18, GraphicsJava.LOCAL_C);
				break;
			case 7://装备下落
				// arm is used directly here, so it must be assigned before a type 7 particle is
				// drawn; it spins only while airborne.
				if (fy<0) {
					arc=Win.gameTime*arcSpeed%360;
				}
				Arm.DarwIconArm(g,arm,x+Win.map.x-offx, y+Win.map.y+fy-offy, rsize, false);
				g.SetColor(Arm.leveColor[arm.getColor()]);
				g.DrawString(arm.name, x+Win.map.x, y+Win.map.y+fy-20, 18, GraphicsJava.LOCAL_C);
				break;
			default:
				if (lzList!=null) {
					Point pp;
					for (int i = 0; i < lzList.size();i++) {
						pp=(Point) lzList.get(i);
						// Alpha rises along the trail, so the oldest point is faintest: index 0
						// gets 10 and index 19 gets 238.
						frameAlp=10+12*i;
						frameRot=pp.arc;
						Draw(g, pp.x+Win.map.x, pp.y+Win.map.y+fy);
					}
				}else{
					Draw(g, x+Win.map.x, y+Win.map.y+fy);
				}				
				break;
				}			
		}
	}
	public final void addArmMove()
	{
		if (fy>=0) {
			fy=0;							
			vAct=true;
			float kx=x+Win.map.x;
			float ky=y+Win.map.y;
			int kw=20,kh=20;
			float ox=Win.role.mapx+Win.map.x;
			float oy=Win.role.mapy+Win.role.fy+Win.map.y-10;
			int ow=16,oh=16;
			int offx=50;
			if (Win.Abs(ox-kx)<offx&&Win.Abs(oy-ky)<offx) {
				boolean imove=true;
				if(armID>=0){
					if (Arm.IsGoodsFull()) {
						if (SoftMessage.msgList.isEmpty()) {
							SoftMessage.AddMessage("背包已满!", 300);
						}
						return;
					}
				}
				if (imove) {
					if (kx<(ox-2)) {
						x+=2;
					}
					if (kx>(ox+2)) {
						x-=2;
					}
					if (ky<(oy-2)) {
						y+=2;
					}
					if (ky>(oy+2)) {
						y-=2;
					}
				}
			}
			// The 20x20 item box is tested against a 16x16 box at the role, using the positions
			// from before this call's pull.
			if (Win.Collision(kx, ky, kw, kh, ox, oy, ow, oh))
			{
				if (armID>=0) {					
					if (!Arm.IsGoodsFull()) {
						Arm.AddGoods(arm);
						int idx=arm.levelSS+18;
						int c=0;
						if (idx>=0&&idx<ColorFont.keyColorIndex.length) {
							c=ColorFont.keyColorIndex[idx];
						}
						SoftMessage.AddMessage("获得"+arm.name);
						Sound.PlaySound("呼");
						dead=true;
					}
				}else{
					// Money pickups add Abs(armID), plus Arm.exMoneyGet when positive.
					Win.costGold.SetValue(Win.Abs(armID));
					String exm="";
					if (Arm.exMoneyGet>0) {
						Win.costGold.SetValue(Arm.exMoneyGet);
						exm="+"+Arm.exMoneyGet;
					}
					MinMessage.AddMessage("元宝+"+Win.Abs(armID)+exm);
				}
				// Type -1 ends both the motion and the pickup logic on later steps.
				type=-1;
				Win.AddAttackNum(1, x, y-5, 0, 3, 2, 0);										
			}
		}
	}
}
