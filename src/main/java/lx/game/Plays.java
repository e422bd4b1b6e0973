/*
 * Runs one combat actor on top of Animation: InitData loads the hero row, stats and skills, then
 * InitData2 uses the picName and npcType it set to load sprites and script. Each frame Updata,
 * gated by IsUpdata, advances an actState machine for poses, knockback, flight and falls, and
 * tests the attack box against the shared Win.vSprite list through RoleFight and NpcFight. A hit
 * calls InitSuffer on the target, which rolls accuracy, deals damage and sets its reaction;
 * UpData2 ticks the timers this leaves. Draw renders marker, trail, sprite, health bar, status
 * effects and speech.
 */
package lx.game;

import com.zenvalio.dntggamemain.lx.GdxFont;
import com.zenvalio.dntggamemain.lx.MyFontTTF;
import com.mygdx.game.MyGdxGame;

import java.util.ArrayList;
import java.util.Collections;

import lx.game.core.GameNewSound;
import lx.game.core.GraphicsJava;
import lx.game.core.Image;
import lx.game.net.gamedata.ServerSprite;
import lx.game.sort.SortPlays;
import lx.game.tab.AttributePlan;
import lx.game.tab.Hero;
import lx.game.tab.HeroAdvancePlan;
import lx.game.tab.HitDamage;
import lx.game.tab.Power;

public class Plays extends Animation{
	/**
	 * Action indices passed to SetAction. ANI_DEAD and ANI_FALL share 6, and ANI_DOWNATK and
	 * ANI_FLYDOWN share 5, so either name in a pair selects the same animation.
	 */
	public static final byte ANI_CONTROL = 8; //受控动作
	public static final byte ANI_UP = 7;//起身
	public static final byte ANI_DEAD = 6; //死亡倒地
	public static final byte ANI_FALL = 6;//倒地
	public static final byte ANI_DOWNATK = 5; //下落期间动作
	public static final byte ANI_FLYDOWN = 5; //下落期间动作
	public static final byte ANI_FLYUP = 4; //上升期间动作
	public static final byte ANI_SUFFER =2;//受击动作
	public static final byte ANI_SUFFER2 =3;//受击动作2
	public static final byte ANI_WALK =1;//行走动作
	public static final byte ANI_STOP =0;//站立动作
	/**
	 * Values held in attack.actType. Updata dispatches on them: 0 runs NpcFight only, 1 runs
	 * RoleFight only, 2 runs both. atkPlayTypeChick also compares them against npcType when
	 * choosing a target.
	 */
	public static final int ETYPE_ATK_ROLE = 0;//是否攻击角色
	public static final int ETYPE_ATK_NPC = 1;//是否攻击NPC
	public static final int ETYPE_ATK_ROLE_NPC = 2;//是否攻击所有
	
	/**
	 * Values of ctrlType. CTRL_SERVER makes MovePath step through Win.MoveMapAndRole instead of
	 * Move. Updata skips its walk and stop switching only when ctrlType is CTRL_NULL and
	 * isMoveRole is 0.
	 */
	public static final byte CTRL_AI = 5;
	public static final byte CTRL_CLIENT_1 = 2;
	public static final byte CTRL_CLIENT_2 = 3;
	public static final byte CTRL_CLIENT_3 = 4;
	public static final byte CTRL_NULL = 0;
	public static final byte CTRL_SERVER = 1;
	/**
	 * identity values. InitDataTab gives IDENTITY_CAPTAIN to the actor with npcType 0 and npcID 0,
	 * and DrawAdd picks a different ground marker for it.
	 */
	public static final int IDENTITY_CAPTAIN = 2;
	public static final int IDENTITY_MEMBERS_AI = 0;
	public static final int IDENTITY_MEMBERS_NP = 1;
	public static final int IDENTITY_RIVAL = 3;
	public static final int SNT_COLL = 2;
	public static final int SNT_COLL_DEAD = 3;
	public static final int SNT_DEAD = 0;
	public static final int SNT_DOWN = 1;
	/**
	 * Values of actState, dispatched by the state switch in Updata for npcType 0, 1 and 3.
	 * STATE_STOP and STATE_WALK equal ANI_STOP and ANI_WALK, which is why Updata can assign
	 * ANI_WALK to actState and later compare it with STATE_WALK.
	 */
	public static final byte STATE_ATTACK = 7;
	public static final byte STATE_BACK = 3;
	public static final byte STATE_DDC = 22;
	public static final byte STATE_DEAD = 29;
	public static final byte STATE_DOUBLEACT = 8;
	public static final byte STATE_DOWNFLY = 27;
	public static final byte STATE_FALL = 6;
	public static final byte STATE_FDD = 9;
	public static final byte STATE_FLY = 4;
	public static final byte STATE_FT = 26;
	public static final byte STATE_JD = 10;
	public static final byte STATE_JUMP = 15;
	public static final byte STATE_KXP = 23;
	public static final byte STATE_QJXZ = 25;
	public static final byte STATE_SPXZ = 24;
	public static final byte STATE_STOP = 0;
	public static final byte STATE_STRETCH = 5;
	public static final byte STATE_SUFFER = 2;
	public static final byte STATE_UP = 28;
	public static final byte STATE_WALK = 1;
	/**
	 * sufferUD values set at the end of InitSuffer from hit height; SUFFER_U shows ANI_SUFFER and
	 * SUFFER_D shows ANI_SUFFER2.
	 */
	public static final int SUFFER_D = 1;
	public static final int SUFFER_U = 0;
	/**
	 * Length of the revival countdown. Draw shows timeRelift/60 + 1 as the seconds left, so a
	 * fresh countdown of 1080 shows 19, and fills a bar with TIMERELIFTS - timeRelift out of
	 * TIMERELIFTS.
	 */
	public static final int TIMERELIFTS = 1080;
	public static final byte TYPE_0 = 0;
	public static final byte TYPE_1 = 1;
	public static final byte TYPE_10 = 10;
	public static final byte TYPE_2 = 2;
	public static final byte TYPE_3 = 3;
	public static final byte TYPE_4 = 4;
	public static final byte TYPE_5 = 5;
	public static final byte TYPE_MENU = 12;
	
	/**
	 * Shared by every instance; drawException creates it from the first eid it receives and keeps
	 * drawing from it afterwards.
	 */
	public static ExcepState es ;
	
	public static Animation spriteEffect;
	
	/**
	 * Copied into batterTime by setBatterNum each time a hit adds to the combo.
	 */
	public static int batterNumTimeMAX = 300;
	
	public static int YBNUM = 5;
	/**
	 * Once sufferNum passes this many hits, InitSuffer swaps the incoming attack so a juggled
	 * target stops getting full reactions.
	 */
	public static int SUFFERNUMMAX = 40;
	/**
	 * Knockback decays each step as len * sufferCY / sufferEx with integer division, so 20 goes
	 * 18, 16, 14, 12, 10, 9 and reaches 0 after 15 steps; negative values truncate toward zero and
	 * also reach 0.
	 */
	public static int sufferEx = 100;
	public static int sufferCY = 90;
	public static boolean useHYImg = true;
	/**
	 * Default for mapyFightH: IsFights rejects a target whose mapy differs from the attacker's by
	 * this much or more, except targets of npcType 2.
	 */
	public static int MAPYFIGHTHDEF = 60;
	
	int num = 0;
	/**
	 * batterNum is the running combo count raised by setBatterNum; getHitAttackBFB turns it into
	 * hitBFB once per Updata.
	 */
	public int batterNumUpdate; //打击连击数时间
	public int batterNum;
	public int batterTime;
	public int batterNormal;
	
	public int markId = -1; //标记点ID
	public int playDrawID; //绘制动作ID
	public int soundtype ; //人物声音类型
	public int actSpace; //攻击间隔
	public boolean ishint;
	public boolean isFight = true; //原图外是否攻击
	public int showHpLine ; //显示血条值
	
	public int rnd; //随机抖动坐标
	public int bodyCollisionID = -1; //碰撞检测ID
	public int collSpace = 20; //碰撞检测间距
	public int collSpaceTime;
	public int collOldSpaceTime;
	public short collSpaceX;
	public short collSpaceY;
	public short collSpaceW;
	public short collSpaceH;
	
	public int actState; //动作状态
	public int actType; //攻击类型: 0 怪 1 人 2 怪+人
	/**
	 * One-element arrays built by addNpcData from the skills string; boomDead does not spawn the
	 * debris pieces whose index is listed here.
	 */
	public ArrayList<int[]> notRIDList; //人物不攻击列表
	public String scriptName = ""; //脚本文件名称
	
	public int sxCompose ;
	public int moveCool; //移动攻击冷却
	public int dir;//方向
	public int oldDir;
	public boolean isAtkStop; //攻击停止标识
	public boolean isAtkMove; //攻击移动标识
	public boolean isAtkLR; //攻击方向
	public boolean isAtkOver;
	public int isShadow2Num;//鬼影
	public boolean isShadow2;//鬼影
	public int showHp; //显示血条
	public int showHpTime; //显示血条时延
	public int showHpTimes = 1; //显示血条时延
	public int attackPro;
	public int attackProTime; //攻击触发机率时间
	/**
	 * While positive the actor cannot be hit (IsFights rejects it); UpData2 counts it down and
	 * shows the actor at half alpha until it reaches 0.
	 */
	public int attackMaxTime; //无敌时间
	public int attackUP;
	public int atkNorNpc;
	/**
	 * Entries are {ticks left, attacker npcID}. InitSuffer adds one per hit, UpData2 counts them
	 * down and drops expired ones, and IsFights refuses further hits from an attacker id still
	 * listed.
	 */
	public ArrayList<int[]> atkList = new ArrayList<int[]>(); //攻击记录
	
	public boolean defOff;
	public int defSOff; //角色防止角色受控位移
	public int defSOffTimeCurTime; //角色防止角色受控位移
	/**
	 * resetDefTime sets this to 100 and resetDefTimeAtk to 900, each also restarting
	 * defSOffTimeCurTime from it.
	 */
	public int defSOffTimeMaxTime = 100; //角色防止角色受控位移值
	public int defSNum; //角色防止角色受控位移记录
	public short defID;

	public int cotOff; //角色抓取位移记录
	public int cotSSS; //角色抓取位移记录
	public int cotOffAct; //角色抓取位移记录
	public int controlOff;
	
	public boolean isDead; //是否已经死亡
	public boolean isDeadOK; //是否完全死亡
	public boolean isDell;
	public boolean npcContel; //角色触控类型
	public int npcofid; //角色触控物体ID
	public int npcofy; //角色触控物体偏移y
	public int npcoy; //角色触控物体偏移Y
	public int npcfid; //角色触控物体ID
	public int jumpTime; //角色跳跃时间
	public int jumpTimeNum; //角色跳跃时间
	public int fallTimeSNum; //角色倒地站立时间
	public int fallTimeNum; //角色倒地站立时间
	public float jumpPower; //跳跃力量
	public boolean flyOff; //角色开始跳跃标识
	public int flySOff; //角色开始出发飞行攻击标识
	public int flySOffNum; //角色开始出发飞行攻击标识
	public boolean moveAnimationPlay; //角色播放移动动作
	public int fxTimeNum; //震动时间
	public boolean npcContelWait; //角色触控
	public int left ; //倒计时
	public int sayTime; //说话时间
	public String sayTxt; //说话内容
	public ColorFont cf; //绘制说话
	public boolean IsAttackS1 ;
	public boolean IsAttackS2 ;
	public boolean IsAttackS3 ; //攻击时角色无法被挂起
	public boolean IsAttackS4 ;
	public boolean IsScriptColl ; //脚本是否碰撞
	public boolean IsScriptImmediate ; //脚本是否立即生效
	public boolean IsScriptOut ;
	public Plays objnpc; //触控对象

	public Plays sufnpc;
	public Plays outnpc; //脚本影响对象
	public Plays srcnpc; //脚本影响对象
	public Plays chuckPlay; //绘制影响动作
	public boolean chuckPlayOff; //绘制影响动作标识
	public Plays spriteNpc;
	public int seeMaxW = 1000;
	public int seeMaxH = 800;
	public boolean see;
	
	public int iconMax ;//最大头像
	public int icon;
	public boolean isContel; //受控状态标识
	public boolean isContelColl; //角色抓取状态下是否进行碰撞判断
	public byte ctrlType;
	
	public boolean isAbody ;
	/**
	 * Waypoints consumed in order by MoveAuto; AutoMovePath fills it and AutoMoveStop empties it.
	 */
	public ArrayList<MovePoint> moveXYList; //角色移动坐标
	public int moveNum; //角色移动计时
	public int moveDir; //角色移动方向
	public int moveXYPoint; //角色移动计时
	public int autoMoveOldX; //ai等待
	public int autoMoveOldY; //ai等待
	public int autoMoveTime; //ai等待
	public int aiSize; //范围
	
	/**
	 * sufferState is copied into actState by SetSufferState when the hit pause of STATE_SUFFER
	 * ends.
	 */
	public int sufferState; //受击动作 
	public int sufferType; //受击类型id
	public int sufferDir; //受击方向
	public int sufferUD; //受击上下标识
	public int sufferNum;
	public boolean sufferMoveColl; //角色碰撞标识
	public boolean sufferMoveJmpOff; //角色跳跃碰撞标识
	/**
	 * Knockback per tick. UpdateMove applies it and every update shrinks it by sufferCY/sufferEx;
	 * for npcType 0 a negative value reverses the horizontal direction.
	 */
	public int sufferMoveLen; //攻击移动距离
	public int sufferMoveLenY; //攻击移动距离
	public int sufferMoveLenOld; //攻击移动距离
	public int sufferMoveTimeNum; //攻击移动距离时间
	public int sufferMoveTime = 50; //攻击移动距离
	public boolean sufferMoveLenOff; //攻击移动距离是否可用
	/**
	 * Wind fields are written by SetWind and read by WindEffect; windOff keeps the wind running
	 * with no countdown.
	 */
	public boolean windOff; //吹风记录
	public int windAttackPlayType; //吹风记录
	public int windXType; //吹风方向
	public int windOffNum; //吹风间隔
	public int windX; //吹风X
	public int windY; //吹风Y
	public int windMax; //吹风幅度
	public int windMaxType; //吹风方位
	public int windMaxW; //吹风范围W
	public int windMaxH; //吹风范围H

	public int flyObjX; //角色移动转跳X
	public int flyObjY; //角色移动转跳Y
	public int flyDownLevel;
	public int flyDownPower;

	public float flyPower; //腾空值
	public int flyTime = 2; //腾空时间
	public int fallTime = 6; //倒地时间
	public int flyTimeNum; //腾空记录值
	public int stretchNum;
	
	public int aiTime; //人物待机时间
	public int aiTimeMax = 20; //人物待机时间
	public int aiSleepTime; //人物空闲时间
	public int aiTimeMaxA = 5;
	public int aiTimeMaxB = 40;
	
	public int ax,ay;
	public float vx,vy;
	public float oldSpeed; //原本移速
	public ArrayList<Arm> armList; //装备列表
	public int armOpenID = -1;
	public ArrayList<Arm> bbList; //技能列表
	public ArrayList<Arm> bbSkillList; //激活宝宝技能列表
	public ArrayList<Skill> skillList;
	public ArrayList<Skill> oldSkillList; //技能列表
	public ArrayList<Skill> skillListAll;
	public Skill testSK;
	public int useSkillID;
	public int skillAtkADD;
	public int skillAtkNum;
	public int skillAtkTime;
	/**
	 * Active status effects. IsException matches them by type while IsExceptions matches them by
	 * id, so callers must pick the right lookup.
	 */
	public ArrayList<ExcepState> exception; //状态列表
	public  int isTouch ;
	public Attack attack; //攻击对象
	public HeroAdvancePlan hap; //进阶方案
	public Menu menu; //菜单
	public TouchGameController touchGame;
	public int baseAttack; //攻击基数
	public int baseDefense; //防御基数
	public int baseDodged; //躲避基数
	public int baseAttackPow; //攻击基数
	public int baseAttackPowBFB; //攻击基数
	public int baseAttackDef; //攻击基数
	public int baseAttackUN; //攻击基数
	public int baseAttackFree; //攻击基数
	public int level ; //人物等级
	public int levelUP;
	public int numbBTime = 1; //输出打击时间
	public int numbBTimeNum; //输出打击时间
	public int numbATime; //输入打击时间
	public int defSOffTime;
	public int typeYB; //宝宝品质
	public String picName ; //文件名
	public String skills ; //技能
	public String imgName ;
	public Image handImg;
	public int boxID;
	public int few;
	public int power;
	public int powerState;
	public int hpUPSpeed;
	public int mpUPSpeed;
	public int timeRelift;
	public int roleWayKeyID = -1;
	public int roleStartKeyID = -1;
	public int oldnpcType = -1;
	public float ssSize = 10.0F;
	/**
	 * Per-instance copy of MAPYFIGHTHDEF that IsFights checks on the attacker side.
	 */
	public int mapyFightH = MAPYFIGHTHDEF;
	
	public ColorFont info;

	/**
	 * Trail entries {x, y, fy, frame id, flip} in map coordinates, added by DrawShadow every
	 * fourth game tick and trimmed to Win.ShadowNumMax.
	 */
	public ArrayList<int[]> shadow;

	public boolean speedOp = true;

	/**
	 * -1 means no buff; otherwise SetAction attaches this buff to each new Attack it creates.
	 * setInNpcBuff fills it for buff types that return 1.
	 */
	public int buffID = -1 ;

	public int buffTime ;

	public int buffRect ;

	public int buffPower ;

	public int spriteNpcType = -1 ;

	public int defActType = -1 ;

	/**
	 * Raised by addEnergy and autoHPMP, capped at energyMax; useEnergy spends ENERGYUSE.
	 */
	public int energy;//能量值
	public int energyMax = 400;//能量值最大值

	public Rection body;
	public Rection bodyRun ; //跑步身体
	public Rection hpbarRect;

	public int identity ; //阵营身份
	
	public boolean isStopShadow; //是否停止阴影
	public boolean isSL11 ; //是否激活脚本11 激活
	public boolean isSL3 ; //是否激活脚本3 挨打
	public boolean isSL4 ; //是否激活脚本4 起身
	public boolean isSL9;
	public boolean show = true; //是否显示
	public int roletime;
	public boolean isActivation;
	public boolean isWar;
	public boolean isdd = true;
	public int isddSizeW;
	public int isddSizeH;
	
	public int hitBFB; //打击百分比
	
	/////////////////////////////////////////////////数据//////////////////////////////////
	
	public Hero hero ;//角色原数据
	public int exp ;//提供经验值
	public int footX = 8; //脚的中心点
	public int footY = 10; //脚的中心点
	public int footWidth = 10; //脚部宽
	public int footHeight = 6; //脚部高
	
	/**
	 * pauSetime is the hold, in ticks after numbBTime runs out, before STATE_SUFFER hands over to
	 * sufferState; pauSetimeNum counts it.
	 */
	public int pauSetime; //受击停顿值
	public int pauSetimeNum; //受击停顿时间

	/**
	 * fy is the vertical offset drawn on top of mapy: rising subtracts from it and landing is
	 * detected when it reaches 0 or more, while fyMax is the resting value Updata eases it back to
	 * by 12 per tick.
	 */
	public int fy; //垂直状态
	public int fyMax; //垂直状态最大值
	public int fyDown; //垂直状态下降
	public int fyUp; //垂直状态上升
	public int fx; //水平状态

	public int warAttackSum;
	public int actNpcType;
	public int actNpcState;
	public int actNpcFrame;

	public String npcName; //角色名称
	/**
	 * The plans below are summed into warSx by UpdateWARValue, which replaces warSx entirely each
	 * time it runs.
	 */
	public AttributePlan sxAttriBasic = new AttributePlan(); //基础属性
	public AttributePlan sxAttriGrowth = new AttributePlan(); //成长属性
	
	public AttributePlan sxAdvanceConfig = new AttributePlan(); //进阶方案
	public AttributePlan sxAttriAdd = new AttributePlan(); //成长属性
	public AttributePlan warSx = new AttributePlan();

	/////////////////////////////////////////////////动作//////////////////////////////////
	public boolean DrawEffect ; 
	public int DrawEffectType ; 
	public int effX; 
	public int effY; 
	boolean isNoAttack;
	
	/**
	 * Table data must load first because InitData2 reads the picName, npcType and scriptName that
	 * InitData sets.
	 */
	public Plays(int nID) {
		InitData(nID);
		InitData2(nID);
	}
	
	/**
	 * Builds an actor from an action file and script name only; no hero row or stats are loaded.
	 */
	public Plays(String actName ,String scrName) {
		initAct(actName);
		initScript(scrName);
	}
	
	/**
	 * Leaves everything unloaded and sets npcID 9990 with npcType 2.
	 */
	public Plays() {
		npcID = 9990;
		npcType = 2;
	}
	
	public static HitDamage[] hd ;
	/**
	 * Fills the shared table with 11 HitDamage rows created with ids 1 to 11. getHitAttackBFB
	 * returns early while hd is null, so combos add no bonus until this has run.
	 */
	public static void InitData(String dataFile){
		hd = new HitDamage[11];
		for(int i = 0 ;i < hd.length;i++){
			hd[i] = new HitDamage(i+1);
		}
	}




	/**
	 * Derives "/name.act" and "/name.png" from picName. npcType 0 gets fixed AI timing; types 1
	 * and 3 copy map difficulty from Win globals and get a pkType. The script, if its name is
	 * longer than one character, starts at entry 0 before the sprite loads.
	 */
	public final void InitData2(int nID){
		String picName = this.picName;
		
		String aniName = "/"+picName+".act";
		String imgName = "/"+picName+".png";
		this.imgName = imgName;
		this.aniName = aniName;
		if(npcType ==0){
			attackPro = 100;
			aiTimeMaxA = 10;
			aiTimeMaxB = 20;
		}
		if(npcType ==1 || npcType ==3){
			attackPro = Win.mapLevel;
			aiTimeMaxA = Win.mapLevelAtkPLA;
			aiTimeMaxB = Win.mapLevelAtkPLB;
			baseAttack = Win.mapLevelAtkUP;
			baseDefense = Win.mapLevelDefUP;
			warSx.setHpMax(Win.mapLevelHpUP);
			warSx.setHp(warSx.getHpMax());
			// mapLevelSpeed is added in tenths, so a value of 15 adds 1.5 to speed.
			warSx.speed = warSx.speed + Win.mapLevelSpeed/10f;
			baseAttackDef = Win.mapLevelAtkDef;
			baseAttackUN = Win.mapLevelAtkUN;
			// Random idle time drawn between 1*60 and 3*60 as Win.GetRandom defines its bounds.
			aiSleepTime = Win.GetRandom(1*60, 3*60);
			switch(npcType){
			case 1:
				pkType = 99;
				break;
			case 3:
				pkType = PK_BLUE;
				break;
			}
	}
		
		if(scriptName != null && scriptName.length() >1){
			initScript(scriptName);
			StartScript(0);
		}
		if(aniType == Animation.ANI_TYPE_SS){
			if(npcType ==0){
				InitSpine(this.picName,frameDefSize);
			}else{
				InitSpine(this.picName,frameDefSize);
			}
		}else{
			switch(npcType){
			
			// Case 0 falls through to case 3, so types 0 and 3 load their sprites as Pic.TYPE_PER
			// and every other type as Pic.TYPE_TMP.
			case 0:
				
				case 3:
				InitAni(imgName, aniName, Pic.TYPE_PER);
				break;
			default:
				InitAni(imgName, aniName, Pic.TYPE_TMP);
				break;
			
			}
		}
		
		
		InitScriptPic();
		// UpdateWARValue builds a new warSx; oldSpeed is read after it so ScriptReset and Updata
		// restore the computed speed.
		UpdateWARValue();
		oldSpeed = warSx.speed;
	}
	
	/**
	 * Loads the hero row for id and copies its stats, animation, script and scale. The skills
	 * string is '+'-separated ids, with a comma before a second group; the default for npcID 7
	 * would be "7+1+2+3+0+1+2+3+1,10+20+30+31", and npcIDs 0 to 3 get ten ids each instead. The
	 * info text is wrapped at 250 pixels with a 14-pixel font.
	 */
	public final void InitDataTab(int id){
		hero = new Hero(id);
		sxAttriBasic = new AttributePlan(hero.AttriBasic);
		sxAttriGrowth = new AttributePlan(hero.AttriGrowth);
		sxAttriAdd = new AttributePlan(hero.AttriAdd);
		hap = new  HeroAdvancePlan(hero.AdvanceConfig);
		sxAttriBasic.speed = hero.Speed/100;
		fyMax = hero.High;
		npcID = hero.sid;
		npcType = hero.Type;
		level = 1;
		this.icon = 0;
		this.iconMax = 0;
		if(this.npcType == 0 && this.npcID==0){
			isActivation = true;
			isWar = true;
			identity = IDENTITY_CAPTAIN ;
		}
		soundtype = 0;
		aiSize = 400;
		typeYB = 0;
		npcName = hero.Name;
		picName = hero.Ani;
		scriptName = hero.Script;
		skills = npcID+"+1+2+3+0+1+2+3+1,10+20+30+31";
		switch(npcID){
		case 0:
			skills = "0+1+2+3+4+5+6+7+8+9,10+20+30+31";
			break;
		case 1:
			skills = "10+11+12+13+14+15+16+17+18+19,10+20+30+31";
			break;
		case 2:
			skills = "20+21+22+23+24+25+26+27+28+29,10+20+30+31";
			break;
		case 3:
			skills = "30+31+32+33+34+35+36+37+38+39,10+20+30+31";
			break;
		}

		frameDefSize = hero.AniScale/100f;
		frameDefSize2 = hero.AniScale2/100f;
		
		int fontSize = 14,clipWidth = 250,fontH = fontSize+2,fontColor = 0xffffffff,fontColorBk = 0xff3f0000,fontBk=0;
		String fname = MyFontTTF.FONT_TTF1,txt = hero.Introduce;
		MyFontTTF font = new MyFontTTF(fname, fontSize, GdxFont.ARGBtoRGBA(fontColor), GdxFont.ARGBtoRGBA(fontColorBk), fontBk, txt);
		this.info = new ColorFont(txt,clipWidth,fontSize,font);
		this.info.SetFontSizeH(fontH);
	}
	/**
	 * npcType 0 gets skill slots and equipment lists, npcType 1 gets its skip list and targets the
	 * role side, and both are switched to the ANI_TYPE_SS animation type that InitData2 checks.
	 */
	public final void InitData(int nID){
		InitDataTab(nID);
		switch(npcType){
		case 0:
			addRoleData();
			break;
		case 1:
			
			addNpcData();
			defActType = Plays.ETYPE_ATK_ROLE;
			break;
		}
		if(npcType <= 1){
			aniType = Animation.ANI_TYPE_SS;
		}
	}
	
	
	public void initAct(String actName) {
		if(actName != null && actName.length() > 0)
		InitAni("/"+actName+".act", Pic.TYPE_PER);
	}
	
	/**
	 * Steps value toward valueObj by speed and snaps once within speed: 10 toward 25 at speed 4
	 * gives 14, 18, 22, then 25.
	 */
	public static int shadowValue(int value,int valueObj,  int speed){
		if(Win.Abs(value-valueObj) < speed){
			value = valueObj;
		}else{
			if(value < valueObj){value+=speed;}
			if(value > valueObj){value-=speed;}
		}
		return value;
	}
	
	public static float shadowValue(float value,float valueObj,  float speed){
		if(Win.Abs(value-valueObj) < speed){
			value = valueObj;
		}else{
			if(value < valueObj){value+=speed;}
			if(value > valueObj){value-=speed;}
		}
		return value;
	}
	
	
	/**
	 * A name with no '/' becomes Win.Script_PATH + "/" + name + ".ms", so "boss" maps to that
	 * folder's boss.ms; a name containing '/' is used as given.
	 */
	public String getAllScrName(String scrName) {
		String okName = "";
		if(scrName.indexOf("/")==-1){
			okName = Win.Script_PATH +"/";
			okName += scrName + ".ms";
		}else{
			okName = scrName; 
		}
		return okName;
	}
	
	/**
	 * Also overwrites scriptName with the full path, then loads the script and preloads the
	 * pictures it references.
	 */
	public void initScript(String scrName) {
		if(scrName!= null && scrName.length() > 0){
			scriptList = Win.LoadStaticScript(scriptName = getAllScrName(scrName));
			InitScriptPic(GetScriptUsePicList(scriptList));
		}
	}

	/**
	 * A skills value of "-" leaves notRIDList null; otherwise every '+' token becomes a
	 * one-element int array.
	 */
	public void addNpcData() {
		if("-".equals(skills)){
			return;
		}
		notRIDList = new ArrayList<int[]>();
		int NUMM = 1;
		String[] nlist ;
		nlist = Win.GetStrings(skills,'+');
		for(String notidts:nlist){
			int notid = Win.ToInt(notidts);
			int[] notlist = new int[NUMM];
			notlist[0] = notid;
			notRIDList.add(notlist);
		}
	}
	
	/**
	 * skillList holds eight slots, initially null. Only the part before the first comma is read;
	 * each id becomes a Skill added to skillListAll and oldSkillList. Other npcIDs fill slots 0 to
	 * 3 with their first four skills, while npcID 0 gets skills 1 to 3 in slots 1 to 3 and slot 0
	 * stays null, which needs at least four skills in the list.
	 */
	public void addRoleData() {
		String[] sklist ;
		int sID ;
		skillList = new ArrayList<Skill>();
		oldSkillList = new ArrayList<Skill>();
		skillListAll = new ArrayList<Skill>();
		Skill s = null;
		for(int i=0;i<8;i++){
			skillList.add(s);
		}
		
		String[] nlist ; 
		nlist = Win.GetStrings(skills,',');
		sklist = Win.GetStrings(nlist[0],'+');
		for(int i=0;i< sklist.length;i++){
			sID = Win.ToInt(sklist[i]);
			s = new Skill(sID);
			skillListAll.add(s);
			oldSkillList.add(s);
			if(npcID != 0){
				int max = 4;
				if(i <max){
					skillList.set(i, s);
				}
			}
		}
		
		if(npcID ==0){
			skillList.set(1, skillListAll.get(1));
			skillList.set(2, skillListAll.get(2));
			skillList.set(3, skillListAll.get(3));
		}
		
		armList = new ArrayList<Arm>();//装备列表
		for(int i=0;i<6;i++){
			armList.add(null);
		}
		bbList = new ArrayList<Arm>();
	}
	
	/**
	 * For each TYPE_YB skill the third comma field of scriptCmd names a picture and script to
	 * preload, so scriptCmd must hold at least three fields.
	 */
	public final void initYBPic() {
		if(skillList == null || skillList.size() <= 0){
			return;
		}
		for(Skill sk:skillList){
			if(sk != null && sk.type == Skill.TYPE_YB){
				String[] bbf = sk.scriptCmd.split(",");
				String ybAct = bbf[2];
				Win.InitPic(ybAct, Pic.TYPE_TMP,0);
				Win.InitStaticScript(ybAct);
			}
		}
	}

	public final void InitScriptPic() {
		InitScriptPic(GetScriptUsePicList(scriptList));
	}

	/**
	 * Preloads only while Win.state is 3; npcType 0 keeps pictures as Pic.TYPE_PER and others as
	 * Pic.TYPE_TMP.
	 */
	public final void InitScriptPic(String[] usePicList) {
		if(Win.state == 3 && usePicList != null){
			for(int i=0;i<usePicList.length;i++){
				if(npcType==0){
					Win.InitPic(usePicList[i],Pic.TYPE_PER,0);
				}else{
					Win.InitPic(usePicList[i],Pic.TYPE_TMP,0);
				}
			}
		}
		
	}
	
	/**
	 * Searches bbList for the skill id and returns its level attack, or 0 when no pet carries it;
	 * bbList must exist, which addRoleData ensures.
	 */
	public float getSkillAttack(int sid){
		for(Arm bb:bbList){
			Skill sk = bb.getSkill();
			if(sk.id == sid){
				return sk.GetLevelAttack();
			}
		}
		return 0;
	}

	/**
	 * Returns null past the end or with no list; a negative idx is not guarded.
	 */
	public Skill getSkill(int idx){
		if(skillList != null && idx < skillList.size()){
			return skillList.get(idx);
		}else{
			return null;
		}
	}
	
	public final String[] GetScriptUsePicList(){
		return GetScriptUsePicList(scriptList);
	}
	/**
	 * Collects picture paths used by commands 57 (parameter 5, whose parameter 6 script is also
	 * preloaded) and 117 (parameter 1). Duplicates are skipped with first-seen order kept; a null
	 * script gives null and an empty one a zero-length array.
	 */
	public final String[] GetScriptUsePicList(Script scriptList){
		if(scriptList != null){
			
			ArrayList<String> picList = new ArrayList<String>();
			for(int i=0;i<scriptList.size();i++){
				String[] command = scriptList.get(i);
				int commandID = scriptList.getCommandID(i);
				String path = null;
				switch (commandID) {
				case 57:
					path = Win.GetStringParam(command, 5);
					String scrName = Win.GetStringParam(command, 6);
					if(scrName != null && scrName.length() > 0){
						Win.InitStaticScript(scrName);
					}
					break;
				case 117:
					path = Win.GetStringParam(command, 1);
					break;
				}
				
				if(path != null && path.length() > 0){
					boolean isLoad = true;
					for(int j=0;j<picList.size();j++){
						String plist = picList.get(j); 
						if(plist.equals(path)){
							isLoad = false;
							break;
						}
					}
					if(isLoad){
						picList.add(path);
					}
				}
			}
			String[] path = new String[picList.size()];
			for(int i=0;i<picList.size();i++){
				path[i] = picList.get(i);
			}
			return path;
		}
		return null;
	}
	
	/**
	 * Moves mapy and the screen y together so both stay in step; 0 moves up, 1 down.
	 */
	public final void ObliqueMove(int dir, int sp){
		switch(dir){
		case 0:mapy-=sp;y-=sp;break;
		case 1:mapy+=sp;y+=sp;break;
		}
	}

	/**
	 * Win.CheckMoveNpc is given the mirrored direction from the static GetCurrentDir.
	 */
	public final boolean IsCollMove(){
		return Win.CheckMoveNpc(this, GetCurrentDir(dir));
	}
	
	/**
	 * 0 and 1 change mapy down and up, 2 and 3 change mapx down and up. With coll true the move
	 * happens only if Win.CheckNpcMove passes for the mirrored direction (0 and 1, 2 and 3
	 * swapped).
	 */
	public final void Move(int dir, float tmpSpeed, boolean coll){
		if(!coll || Win.CheckNpcMove(this, GetCurrentDir(dir), tmpSpeed)){
			switch(dir){
			case 0:mapy-=tmpSpeed;y-=tmpSpeed;break;
			case 1:mapy+=tmpSpeed;y+=tmpSpeed;break;
			case 2:
				
				mapx-=tmpSpeed;x-=tmpSpeed;break;
			case 3:mapx+=tmpSpeed;x+=tmpSpeed;break;
			}
		}
	}

	/**
	 * The collision check applies only while moveCool is 0.
	 */
	public final void Move(int dir,float tmpSpeed){
		if(moveCool == 0){
			Move(dir, tmpSpeed, true);
		}else{
			Move(dir, tmpSpeed, false);
		}
	}
	
	public final void Move(int dir){
		Move(dir, GetSpeedS());
	}
	
	
	public final void RoleMove(int moveDir){
		// ScreenMove numbers directions differently from Move: 0 adds to y and 2 adds to x.
		ScreenMove(moveDir, GetSpeedS(), 0, 0, Win.GameWidth, Win.GameHeight);
	}
	
	
	public final float getSpeed(){
		return warSx.getSpeed();//人物速度值
	}
	
	/**
	 * Base speed minus any slow plus any haste: speed 5 with a type 14 slow of power 10 loses 5 -
	 * 5/5 = 4, leaving 1, and a type 13 haste would add 2 for 3.
	 */
	public final float GetSpeedS(){
		return getSpeed() - GetDrawSpeedUP() + GetMoveSpeedUp();
	}
	
	/**
	 * Movement is skipped entirely while Win.scriptWaitTime is above 0.
	 */
	public final void ScreenMove(int moveDir, float speed, int mx, int my, int mw, int mh){
		if(Win.scriptWaitTime <= 0){
			switch(moveDir){
			case 0:y+=speed;mapy+=speed;break;
			case 1:y-=speed;mapy-=speed;break;
			case 2:x+=speed;mapx+=speed;break;
			case 3:x-=speed;mapx-=speed;break;
			}
		}
	}
	
	/**
	 * True only if moving sd keeps the position strictly inside 0 and the map size; 0 tests
	 * upward, 1 downward, 2 toward larger mapx and 3 toward smaller. mapx 30 with sd 40 in
	 * direction 3 gives -10, so false.
	 */
	public final boolean CheckMapBorder(int moveDir, int sd, int mx, int my, int mw, int mh){
		boolean IsMove = false;
		switch(moveDir){
		case 0:if(mapy - sd > 0){IsMove = true;} break;
		case 1:if(mapy + sd < Win.map.mapHeightPx){IsMove = true;} break;
		case 2:if(mapx + sd< Win.map.mapWidthPx){IsMove = true;} break;
		case 3:if(mapx - sd> 0){IsMove = true;} break;
		}
		return IsMove;
	}
	
	/**
	 * Layer 2 already uses screen positions; other layers add the map scroll offset.
	 */
	public final float GetMapX(){
		return layer == 2 ? mapx : mapx + Win.map.getX();
	}

	public final float GetMapY(){
		return layer == 2 ? mapy : mapy + Win.map.getY();
	}
	
	/**
	 * Mirrors 0 and 1, and 2 and 3; any other value passes through.
	 */
	public static int GetCurrentDir(int dir){
		switch(dir){
		case 0:dir = 1;break;
		case 1:dir = 0;break;
		case 2:dir = 3;break;
		case 3:dir = 2;break;
		}
		return dir;
	}
	
	/**
	 * Types 10 and 2 and controlled actors keep dir. Otherwise the result is the mirrored
	 * direction, and as a side effect dir 2 sets dir_lr to DIR_R and dir 3 to DIR_L; Updata and
	 * GetAttackCheck call it for that side effect.
	 */
	public final int GetCurrentDir(){
		if(npcType == 10 || npcType == 2 || isContel){
			return dir ;
		}
		int result = 2;
		switch(dir){
		case 0:result = 1;break;
		case 1:result = 0;break;
		case 2:dir_lr=DIR_R;result = 3;break;
		case 3:dir_lr=DIR_L;break;
		default:result = dir;break;
		}
		return result;
	}

	/**
	 * Picks action actid + dir_lr, falling back to 0 when out of range, and rejects targets more
	 * than 10 apart on mapy. It then tests every frame's attack box against the target's body
	 * rectangle in screen space, target lifted by its fy; ETYPE_ATK_ROLE returns at the first
	 * overlap.
	 */
	public final boolean GetAttackCheck(int actid, Plays rl,int type){
		if(this.action == null){
			return false;
		}
		GetCurrentDir();
		int actIdx = actid + dir_lr;
		if(actIdx <0 || actIdx >= this.action.length){
			actIdx = 0;
		}
		if(Math.abs(this.mapy -rl.mapy) > 10){
			return false;
		}
		
		boolean result = false;
		int len = this.action[actIdx].frameID.length;
		for(int frameIdx = 0; frameIdx < len; frameIdx++){
			int id = this.action[actIdx].frameID[frameIdx];
			// A box whose four fields sum to 0 marks a frame with no attack.
			int max = this.frame[id].attack.x+this.frame[id].attack.y+this.frame[id].attack.w+this.frame[id].attack.h;
			if(max != 0){
				float x1 = this.frame[id].attack.x + this.mapx + Win.map.x;
				float y1 = this.frame[id].attack.y + this.mapy + Win.map.y;
				int w1 = this.frame[id].attack.w;
				int h1 = this.frame[id].attack.h;
				Rection actRect = rl.GetBodyRect();
				if(actRect != null){
					float x2 = actRect.x + rl.mapx + Win.map.x;
					float y2 = actRect.y + rl.mapy + Win.map.y + rl.fy;
					int w2 = actRect.w;
					int h2 = actRect.h;
					if(Win.Collision(x2, y2, w2, h2, x1, y1, w1, h1)){
						if(type == Plays.ETYPE_ATK_ROLE){
							return true;
						}
						result = true;
					}
				}
			}
		}
		return result;
	}
	public static int getMapAtk(){
		return Win.mapLevelAtkUP + Win.mapLevelAtkUPB ;
	}

	public final void SetType2(int type){
		npcType2 = type;
		getMapAtk();
	}
	
	public static int reLifeNUM	;
	/**
	 * Clamps reLifeNUM into 0..100, writing the clamp back, and returns (n + 1) * 20: 0 gives 20,
	 * 4 gives 100, 150 clamps and gives 2020.
	 */
	public static int getReLifeDiamond()
	{
		if(reLifeNUM < 0){
			reLifeNUM = 0;
		}
		if(reLifeNUM > 100){
			reLifeNUM = 100;
		}
		return (reLifeNUM+1)*20;
	}
	
	/////////////////////////////////////////////////控制//////////////////////////////////
	public final void SetAction(int actionID, int sPoint, int attackID){
		// Starts an action with defaults: no stop, no move, automatic direction, no timing
		// overrides and no sound.
		SetAction(actionID, sPoint, attackID, false, false, Attack.DIR_AUTO,0,0,0,"",false);
	}

	
	/**
	 * Each skill level picks skillListAll[level % 10] for slots 0 to 3, so 23 selects entry 3, and
	 * -1 keeps the slot; skillList and skillListAll must exist, which addRoleData provides.
	 */
	public final void setUserData(UserData ud){
		this.npcID = ud.npcID;
		this.npcName = ud.name;
		this.warSx.hpMax = ud.hpMax;
		this.warSx.hp = this.warSx.hpMax;
		this.warSx.Atk = ud.attackBase;
		this.warSx.Def = ud.defenseBase;
		this.level = ud.level;
		this.icon = ud.icon ;
		if(ud.rsk1lv != -1){
			this.skillList.set(0, this.skillListAll.get(ud.rsk1lv%10));
		}
		if(ud.rsk2lv != -1){
			this.skillList.set(1, this.skillListAll.get(ud.rsk2lv%10));
		}
		if(ud.rsk3lv != -1){
			this.skillList.set(2, this.skillListAll.get(ud.rsk3lv%10));
		}
		if(ud.rsk4lv != -1){
			this.skillList.set(3, this.skillListAll.get(ud.rsk4lv%10));
		}
		
	}
	
	/**
	 * cType -1 stops the wind. Otherwise a cTime of 0 or less keeps it running until stopped, and
	 * a positive cTime runs that many WindEffect calls; a width of 0 or less becomes 100 and a
	 * height of 0 copies the width.
	 */
	public final void SetWind(int cType,int cx,int cy,int cmax,int cMaxType,int cmaxW,int xtype,int cmaxH,int cTime){
		if(cType == -1){
			windOff = false;
			windOffNum = 0;
		}else{
			windAttackPlayType = cType;
			windX = cx;
			windY = cy;
			windMax = cmax;
			windMaxType = cMaxType;
			if(cTime <=0){
				windOff = true;
			}
			windOffNum = cTime;
			windMaxW = cmaxW;
			if(windMaxW <=0){
				windMaxW = 100;
			}
			if(cmaxH == 0){
				windMaxH = windMaxW;
			}else{
				windMaxH = cmaxH;
			}
			windXType = xtype;
		}
	}
	
	
	
	/**
	 * Rows are scanned in order and the last one whose Hits is at or below batterNum wins; the
	 * float quotient is cast to int, so HitDamage 150 gives 1 and 99 gives 0.
	 */
	public void getHitAttackBFB(){
		if(hd == null){
			return;
		}
		hitBFB = 0;
		for(int i=0;i<hd.length;i++){
			if(this.batterNum >= hd[i].Hits){
				hitBFB = (int)(hd[i].HitDamage/100f);
			}
		}
	}
	
	/**
	 * Starts an action with a fresh Attack that later hit tests use. A negative sPoint starts on
	 * the last frame. outTime above 0 sets numbATime and, when outTime2 is 0, numbBTime = outTime
	 * + 2, so 5 gives 5 and 7; -1 clears either. A negative total attackOut zeroes attackP.
	 */
	public final void SetAction(int actionID, int sPoint, int attackID, boolean isStop, boolean IsMove,
			int dType,int outTime,int outTime2,int attackOut,String soundUseName,boolean isLR){
		SetAction(actionID);
		chuckPlayOff = true;
		playStartPoint = sPoint;
		if(sPoint < 0 ){
			startPoint = currentMAX-1;
		}else{
			startPoint = sPoint;
		}
		attack = new Attack(attackID, this, dType);
		attack.soundUseName = soundUseName;
		attack.typeType = 1;	
		if(buffID != -1){
			attack.SetExcetp(buffID, buffTime, 100);
			
		}
		
		if(outTime > 0){
			attack.numbATime = outTime;
			if(outTime2 == 0){
				attack.numbBTime = outTime + 2; 
			}
		}else
		if(outTime == -1){
			attack.numbATime = 0;
		}
		if(outTime2 > 0){
			attack.numbBTime = outTime2;
		}else{
			if(outTime2 == -1){
				attack.numbBTime = 0;
			}
		}
		int out = attackOut+getSkillValue();
		attack.attackOut = out;
		if(out < 0){
			attack.attackP = 0;
		}
		playTime = 0;
		currentID = 0;
		isAtkMove = IsMove;
		isAtkStop = isStop;
		isAtkLR = isLR;
	}
	
	/**
	 * A spriteState of 100 or more encodes a skill slot as spriteState % 100, so 102 reads slot 2
	 * and adds its level attack; other states add nothing.
	 */
	public int getSkillValue(){
		int attackOut = 0;
		if(skillList != null){
		
			if(this.spriteState >= 100){
				int skid = this.spriteState % 100;
				if(skid < skillList.size()){
					Skill rsk = skillList.get(skid);
					if(rsk != null){
						int value = (int) rsk.GetLevelAttack();
						attackOut += value;
					}
				}
			}
		}
		return attackOut;
	}
	
	public final void setSpeed(int spd){
		warSx.speed = spd;
	}
	
	public final void SetSufferState(){
		actState = sufferState;
		switch(actState){
		// A hit that launches a grounded target lifts fy to -10 so UpdateFly starts already
		// airborne.
		case STATE_FLY:if(fy == 0){fy = -10;} break;
		}
	}
	
	public final int GetDefendUP(){
		// Exception id 16 adds a percentage of baseDefense: base 50 with power 20 adds 10.
		ExcepState es = IsExceptions(16);
		return es!=null ? (baseDefense * es.getLevelPower()/ 100) : 0;
	}
	
	public final void SetDir(int tDir){
		// While an exception of type 9 is active, directions are mirrored before being stored.
		if(IsDir()){
			switch(tDir){
			case 0:tDir = 1;break;
			case 1:tDir = 0;break;
			case 2:tDir = 3;break;
			case 3:tDir = 2;break;
			}
		}
		dir = tDir;
	}
	
	public final void Say(String say){
		Say(say, 80);
	}
	
	/**
	 * A time of 0 becomes 80 ticks. Say(g) counts positive times down, so a negative time keeps
	 * the bubble shown until replaced.
	 */
	public final void Say(String say, int time){
		if(time == 0){
			time = 80;
		}
		
		this.sayTxt = say;
		this.sayTime = time;
		Win.StringWidth(say);
		this.cf = ColorFont.GetColorFont(say, 18);
	}
	
	public final void Say(GraphicsJava g){
		// Hidden while a menu command is queued. The bubble sits above the head and is pushed back
		// inside the left, top and right screen edges; the pointer is drawn flipped when facing
		// left.
		if(sayTime != 0 && cf != null && Menu.menuCmdList.size() <= 0){
				float rx = mapx+ Win.map.x - cf.width/2;
				float ry = mapy + Win.map.y -cf.height - bodyHeight+fy - 45;
				int rw = cf.width, rh = cf.height;
				
				if(rx < 0){
					rx = 0;
				}
				if(ry < 0){
					ry = 0;
				}
				if(rx + rw > Win.GameWidth){
					rx = Win.GameWidth - rw;
				}
				
				Win.DrawImageRect(g,rx - 5, ry, rw+10, rh, 2);
				float jx = rx + rw / 2;
				if(mapx < jx){
						jx = mapx;
				}
				if(mapx > jx){
						jx = mapx + Win.map.x;
				}
				
				int FL = 0 ;
				if(dir_lr == DIR_L){
					FL = 2 ;
					jx -= 30;
				}else{
					jx += 20;
				}
				Win.DrawGameRectEx(g,jx, ry, rw, rh - 15,FL);
				
				cf.Draw(g, rx, ry);
				if(sayTime > 0){
					sayTime--;
				}
		}
	}

	public final int GetDir(){
		return dir;
	}
	
	/**
	 * Shared by all instances and overwritten on each NpcFight or RoleFight call with that actor's
	 * attack rectangle.
	 */
	public static Rection fightRect;
	/**
	 * Tests the current attack rectangle against every sprite of npcType 0 or 3 on another pkType
	 * that IsFights accepts. Each overlap hands that target its own attack.copy() through
	 * InitSuffer; the return value is false in every path.
	 */
	public final boolean NpcFight(){
		fightRect = null;
		Rection actRect = GetActRect();
		if(actRect != null ){
			fightRect = actRect;
		}
		if(fightRect != null ){
			for(int i = 0; i < Win.vSprite.size(); i++){
				Animation anim = Win.vSprite.get(i);
				if(anim != null && anim.tp == ServerSprite.TP_SPRITE){
					Plays pal = (Plays) anim;
					if(pal != null && 
							(pal.npcType == 0 || pal.npcType == 3)
					){
						if(anim.pkType == this.pkType){
							continue;
						}
						Plays role = pal;
						if(role != null){
							Rection body = role.body;
							
							if(IsFights(role, this.attack)){
								if(!this.npcContelWait && role.warSx.getHp() > 0 && body != null){
									float npx = fightRect.x;
									float npy = fightRect.y;
									int npw = fightRect.w;
									int nph = fightRect.h;
									float rlx = Win.map.x + role.mapx + body.x ;
									float rly =  Win.map.y + role.mapy - body.y + role.fy;
									float rlw = body.w;
									float rlh = body.h;
									// The body's vertical position is converted into the same
									// flipped axis as the attack rectangle, then the contact point
									// is converted back before use.
									rly = MyGdxGame.gameHeight-rly;
									Point point = Win.CollisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);
									if(point != null){
										point.y = MyGdxGame.gameHeight-point.y;
										if(!isAtkOver){
											left = 0;
											addSpriteNpc(2);
										}
										atkNorNpc = 1;
										if(attack == null){
											attack = new Attack(0);
										}
										role.InitSuffer(attack.copy(), point,this);
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Only npcType 0 with value 100 or more is gated: the slot is value % 100, values above 103
	 * use a pet skill directly, and others need isReadOK and enough MP, else false. 102 checks
	 * slot 2; other actors always pass.
	 */
	public final  boolean IsAttackSkill(int value){
		boolean result  = false;
		if(npcType == 0 && value >= 100){
			int skidx = value%100;
			if(skidx < skillList.size()){
				Skill sk = skillList.get(skidx);
				useSkillID = skidx;
				if(sk != null){
					if(value > 100+3){
						sk.UseSkillYB(this);
					}else{
						if(sk.isReadOK() && useSkillMP(sk)){
							if(sk.skillUseType == Skill.USETYPE_NO){
								Skill.useSK(this, sk);
							}
							
						}else{
							return result;
						}
					}
					result = true;
				}
			}
		}else{
			result = true;
		}
		return result;
	}
	
	/**
	 * npcType 1 attacking with value 100 or more rolls 0..100 against attackPro: with attackPro 30
	 * a roll of 45 refuses the attack.
	 */
	public final boolean IsAttackBFB(int value){
		boolean result  = false;
		if(npcType == 1){
			if(value >= 100){
				int atkBFB = Win.GetRandom(0, 100);
				if(atkBFB > attackPro){
					return result;
				}
			}
		}
		
		return true;
	}

	
	/**
	 * 判断角色是否攻击对方
	 * @param p			对方
	 * @param atk		该角色攻击类型
	 * @return 				是否获取了攻击到对方
	 */
	public final boolean IsFights(Plays p , Attack atk){
			// Rejects targets out of vertical reach, dead, invulnerable, still in this attacker's
			// cooldown, under a type 12 exception, hidden, marked not hittable, grabbed, flagged
			// isAbody or standing up, and every target while Win.keyLock is set. Only npcTypes 0,
			// 1, 2, 3 and 10 can pass.
			boolean result = false;
			if(Math.abs(p.mapy - this.mapy ) >= mapyFightH && p.npcType != 2){
				return result;
				}
			if(p.isDead){
				return result;
			}
			if(p.attackMaxTime > 0){
				return result;
			}
			if(!p.atkList.isEmpty()){
				 for (int[] ak : p.atkList) {
					if(this.npcID == ak[1]){
						return result;
					}
				}
			}
			if(p.IsException(12)){
				return result;
			}
			if(!p.IsShow()){
				return result;
			}
			if(p.isFight == false){
				return result;
			}
			if(Win.keyLock){
				return result;
			}
			if(p.npcContel){
				return result;
			}
			if(p.isAbody){
				return result;
			}
			if(p.actState == STATE_UP){
				return result;
			}
			switch(p.npcType){
			case 0:
			case 1:
			case 2:
			case 3:
			case 10:
				result = true;
				break;
			
			}
		return result;
	}
	
	public boolean isStopAtk(){
		// || binds looser than &&, so the playTime / playSpeed test applies even when the ss index
		// test is available.
		return ss != null && ss.getAniCurIdx() >= stopPoint || playTime / playSpeed >= stopPoint;
	}
	
		/**
		 * 判断角色是否攻击对方
		 * @return 				是否获取了攻击到对方
		 */
	public final boolean RoleFight(){
			boolean fight = false;
			fightRect = null;
			Rection actRect = GetActRect();
			
			float rlx = 0, rly = 0;
			int rlw = 0, rlh = 0;
			if(actRect != null){
				fightRect = actRect;
				rlx =  fightRect.x;
				rly =  fightRect.y;
				rlw = fightRect.w;
				rlh = fightRect.h;
			}

			if(fightRect != null ){
				for(int i = 0; i < Win.vSprite.size(); i++){
					Animation anim = Win.vSprite.get(i);
					// The condition reads (npcType not 0 and not 10) or different pkType.
					if(anim.tp == ServerSprite.TP_SPRITE && (anim.npcType != 0 && anim.npcType != 10 || anim.pkType != this.pkType)){
						Plays p = (Plays) anim;
						if(IsFights(p, this.attack) && p.npcType != 3){
							p.GetBodyRect();
							if(p.body != null){
								float npx = Win.map.x + p.mapx + p.body.x ;
								float npy =  Win.map.y + p.mapy - p.body.y + p.fy;
								float npw = p.body.w;
								float nph = p.body.h;
								npy = (int)(MyGdxGame.gameHeight-npy);
								Point point = Win.CollisionPoint(rlx, rly, rlw, rlh, npx, npy, npw, nph);
								if(point != null){
									point.y = MyGdxGame.gameHeight-point.y;
									if(!isAtkOver ){
										left = 0;
										
										if(p.npcType == 10){
											Win.killSkillNum++;
										}
										addSpriteNpc(2);
									}
									if(p.npcType == 1){
										if(p.npcType2 != TYPE2_BOSS)
											Win.hpNpc = p;
									}
									if(p.npcType2 == TYPE2_BOSS){
										Win.hpBoss = p;
									}
									if(attack == null){
										attack = new Attack(0);
									}
									p.InitSuffer(attack.copy(), point,this);
									fight = true;
									atkNorNpc = 1;
									if(this.attack != null){
										if(this.attack.chuckPlayOff){
											return fight;
										}
									}
								}
							}
						}
					}
				}
			}

		// On any hit: plays the attack sound, gives 1 MP unless in a skill state, and counts the
		// combo on outnpc when it is set, otherwise on this actor.
		if(fight){
			Sound.PlaySound(attack);
			
			if(this.spriteState < 100){
				AddMp(1);
			}
			if(outnpc != null){
				outnpc.setBatterNum();
				if(outnpc.spriteState < 100){
					outnpc.AddMp(1);
				}
			}else{
				setBatterNum();
			}
		}
		return fight;
	}
	public void setBatterNum(){
		batterTime = batterNumTimeMAX;
		batterNum++;
		batterNumUpdate = 0;
	}
	
	public final boolean IsPass(){//闪避
		// Roughly a baseDodged in 200 chance, so baseDodged 20 dodges about one hit in ten.
		return Win.GetRandom(0, 200) < baseDodged;
	}
	
	public final void boomDead(){
		// Spawns at most five debris pieces numbered from 0, skipping indexes in notRIDList;
		// nothing happens without rect data.
		if(rect == null || rect.length == 0){
			return;
		}
		int pNum  = 5;
		if(pNum >= rect.length){
			pNum = rect.length;
		}
		for(int i=0;i<pNum;i++){
			boolean isadd = true;
			if(notRIDList!= null){
				 for (int[] ak : notRIDList) {
					if(ak[0] == i){
						isadd = false;
						break;
					}
				}
			}
			if(isadd){
				Win.SpriteDown(i,mapx, mapy, fy,aniName);
			}
		}
		
	}
	
	public final void Soul(int num){
		for(int i=0;i<num;i++){
			Praticle.AddParaticles(5, mapx, mapy, 0);
		}
	}
	public final void setAttackType(){
		// Runs at the start of every Updata so a fixed defActType overrides whatever side a new
		// Attack chose.
		if(defActType != -1 && attack != null){
			attack.actType = defActType;
			actType = defActType;
		}
	}
	
	public final void useSkill(int skidx){
		// No bounds check on skidx; skills of types other than TYPE_ROLE and TYPE_YB do nothing.
		Skill sk = skillList.get(skidx);
		if(sk != null){
			switch (sk.type) {
			case Skill.TYPE_ROLE:
				sk.UseSkill(this);
				break;
			case Skill.TYPE_YB:
				sk.UseSkillYB(this);
				break;
			}
		}
	}
	
	public final void Updata() {
	    
		setAttackType();
		// Nothing below runs while the actor is frozen, paused or behind a menu.
		if(IsUpdata()){
			// While an attack action plays, the action drives the actor and hit tests run each
			// tick; dead monsters of type 1 or 3 fall through to the state machine instead.
			if(chuckPlayOff && (!isDead || (npcType != 1 && npcType != 3))){
				SetAction(DrawID);
				if(npcType == 0){
					
					// The player-side role hits through RoleFight only, and only while its attack
					// has a side.
					if(attack != null &&  attack.actType != Attack.ATK_NULL){
						RoleFight();
					}
					UpdateMove(dir_lr);
					if(sufferMoveLenOff){
						if(sufferMoveLen != 0){
							sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
						}
						if(sufferMoveLenY != 0){
							sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
						}
					}
					
				}else{
					
					if(attack != null ){
						switch(attack.actType){
						case ETYPE_ATK_ROLE:
							NpcFight();
							break;
							
						case ETYPE_ATK_NPC:
							RoleFight();
							break;
							
						case ETYPE_ATK_ROLE_NPC:
							NpcFight();
							RoleFight();
							break;
							
						}
					}
					
					// Monsters slide by their knockback during attacks, blocked by collision and
					// map edges.
					NpcFightMove(dir_lr+2,sufferMoveLen);
					if(sufferMoveLenOff){
						if(sufferMoveLen != 0){
							sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
						}
						if(sufferMoveLenY != 0){
							sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
						}
					}
				}
				// A grabbed target is posed and placed from this actor's frame each tick.
				if(npcContel ){
					if(objnpc != null){
						objnpc.SetAction(npcfid);
						setObjnpcState();
					}
				}
			}else{
				GetCurrentDir();
				// Walk is entered while steering input, a timed glide or waypoints exist and
				// actState is stop or walk, or when the map forces movement; leaving walk restores
				// oldSpeed.
				if(isMoveRole != 0 || this.ctrlType != CTRL_NULL ){
					if((touchGame != null && touchGame.isDrawM
							|| touchGame != null && touchGame.IsKeyWay()
							|| moveNum > 0 || (moveXYList != null  && moveXYList.size() > 0)) && actState < ANI_SUFFER
							|| Win.map.mapLockMoveSetAID){
						actState = ANI_WALK;
					}else
					if(actState == ANI_WALK){
						warSx.speed = oldSpeed;
						actState = ANI_STOP;
					}
				}
				// Idle clears the hit counter behind SUFFERNUMMAX; fy eases toward fyMax by 12 a
				// tick, or toward 0 for types 0, 1 and 3 when fyMax is 0.
				if(actState == STATE_STOP || actState == STATE_WALK){
					sufferNum = 0;
					if(scriptState == Script_WAIT){
						flySOff = 0;
						defSOff = 0;
						flySOffNum = 0;
						cotOff = 0;
						cotOffAct = 0;
						cotSSS = 0;
					}
					if(fyMax != 0){
						if(fy > fyMax){
							fy -= 12;
							if(fy < fyMax){
								fy = fyMax;
							}
						}
					}else{
						switch(npcType){
						case 0:
						case 1:
						case 3:
							if(fy != fyMax){
								fy += 12;
								if(fy > 0){
									fy = 0;
								}
							}
							break;
				
						}
					}
				}
				
				switch(npcType){
				
				case 0:
				case 1:
				case 3:
					switch(actState){
					case STATE_STOP:
						
						SetAction(ANI_STOP);
						if(npcType == 0){
							UpdateMove(dir_lr);
							if(sufferMoveLen != 0){
								sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							}
							if(sufferMoveLenY != 0){
								sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
							}
						}else{
							if(sufferMoveLen != 0){
								sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							}
							if(sufferMoveLenY != 0){
								sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
							}
						}
						break;
					case STATE_WALK:
	
						SetAction(ANI_WALK);
						oldx = mapx;
						oldy = mapy;
						if(npcType == 0){
							UpdateMove(dir_lr);
							if(sufferMoveLen != 0){
								sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							}
							if(sufferMoveLenY != 0){
								sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
							}
						}else{
							if(sufferMoveLen != 0){
								sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							}
							if(sufferMoveLenY != 0){
								sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
							}
						}
						break;
					case STATE_SUFFER:
						
						// The hit pose appears from the second tick and fx jitters by 1 every two
						// game ticks. After numbBTime runs out the actor waits pauSetime ticks, or
						// none if airborne, then takes sufferState, gets 2 ticks of
						// invulnerability if it had none, and reloads knockback from Attack.data
						// column 7 when column 10 is set.
						numbBTimeNum++;
						
						if(numbBTimeNum > 1){
							if(fy == 0){
								switch(sufferUD){
								case SUFFER_U: SetAction(ANI_SUFFER);break;
								case SUFFER_D: SetAction(ANI_SUFFER2);break;
								}
							}
						}
						
	
						if(Win.gameTime%4<2){
							fx+=1;
						}else{
							fx-=1;
						}
						playStartPoint = -1;
						if(numbBTime<=0){
							if(pauSetimeNum>=pauSetime || fy !=0){
								fx = 0;
								if(attackMaxTime == 0){
									attackMaxTime = 2;
								}
								SetSufferState();
								startPoint = 0;
								playStartPoint = 0;
								int fmax = Attack.data.GetValue(sufferType, 10);
								if(fmax != 0){
									sufferMoveLen = Attack.data.GetValue(sufferType, 7);
								}
								
							}
							pauSetimeNum++;
						}
						UpdateMove(sufferDir);
						if(sufferMoveLen != 0){
							sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							
						}
						if(sufferMoveLenY != 0){
							sufferMoveLenY = sufferMoveLenY * sufferCY/sufferEx;
						}
						break;
	
					// Slides back for sufferMoveTime ticks, then drops with STATE_DOWNFLY if above
					// rest height or stands.
					case STATE_BACK:
						switch(sufferUD){
						case SUFFER_U: SetAction(ANI_SUFFER);break;
						case SUFFER_D: SetAction(ANI_SUFFER2);break;
						}
						playStartPoint = -1;
						UpdateMove(sufferDir);
						if(sufferMoveLen > 0){
							sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
						}
						sufferMoveTimeNum++;
						if(sufferMoveTimeNum >= sufferMoveTime){
							
							playStartPoint = 0;
							if(fy != fyMax){
								actState = STATE_DOWNFLY;
								flyDownPower = 1;
							}else{
								actState = STATE_STOP;
								sufferMoveTimeNum = 0;
							}
						}
						break;
	
					case STATE_FLY:
						
						// Rises and falls through UpdateFly, which moves to STATE_STRETCH on
						// landing.
						UpdateFly();
						UpdateMove(sufferDir);
						
						break;
	
					case STATE_STRETCH:
						
						UpdateStretch();
						UpdateMove(sufferDir);
						break;
	
					case STATE_FALL:
						
						
						// InitSuffer sets fallTimeSNum to 20 when a fallen actor is hit, so
						// ANI_FLYDOWN shows for 18 ticks before the lying pose returns.
						if(fallTimeSNum > 2){
							SetAction(ANI_FLYDOWN);
						}else{
							SetAction(ANI_FALL);
						}
						if(fallTimeSNum > 0){
							fallTimeSNum--;
						}
						UpdateFall();
						break;
						
					case STATE_FDD:
						// For the first 15 ticks the body spins at -15 per tick around half its
						// height; afterwards it lies flat, and after sufferMoveTime ticks the
						// state becomes STATE_FALL.
						if(sufferMoveTimeNum < 15){
							frameRotSpeed = -15;
							frameRotY = -(bodyHeight/2);
							SetAction(ANI_FLYUP);
						}else{
							if(sufferMoveLen > 0){
								sufferMoveLen = sufferMoveLen * sufferCY/sufferEx;
							}
							SetAction(ANI_FALL);
							frameRotY = 0;
							frameRot = 0;
							frameRotSpeed = 0;
							fy = 0;
						}
						UpdateFly(false,false);
						UpdateMove(sufferDir);
						sufferMoveTimeNum++;
						if(sufferMoveTimeNum >= sufferMoveTime){
							actState = STATE_FALL;
							frameFlipID = 0;
							frameRot = 0;
							sufferMoveTimeNum = 0;
							sufferMoveLen = 0;
							fy = 0;
						}
						break;
						
					case STATE_JD:
						if(sufferMoveTimeNum == 0){
							SetAction(ANI_FLYUP);
						}else{
							SetAction(ANI_FALL);
						}
						sufferMoveTimeNum++;
						if(sufferMoveTimeNum >= sufferMoveTime){
							actState = STATE_FALL;
							frameFlipID = 0;
							sufferMoveTimeNum = 0;
							sufferMoveLen = 0;
							fy = 0;
						}
						break;
						
					case STATE_DDC:
						UpdateFly();
						UpdateMove(sufferDir);
						break;
						
					// Drops by flyPower until landing, then bounces into STATE_FLY with power
					// |flyDownLevel| / 5, at least 3, or 30 when flyDownLevel is 0, doubling
					// knockback and shaking the screen: -40 gives 8.
					case STATE_KXP:
						SetAction(ANI_FLYDOWN);
						fy = (int)(fy + flyPower);
						if(fy >= 0 || flyPower <= 0){
							int fdp = Win.Abs(flyDownLevel)/5;
							if(fdp < 3){
								fdp = 3;
							}
							sufferMoveLen += sufferMoveLen;
							fy = 0;
							stretchNum = 0;
							flyPower = fdp;
							if(flyDownLevel == 0){
								flyPower = 30;
							}
							actState = STATE_FLY;
							Win.ScreenShakes(1, 2);
						}
						UpdateMove(sufferDir);
						break;
						
					// Drawn rotated 180 degrees about mid-body until landing, after which
					// UpdateFly moves it to STATE_STRETCH.
					case STATE_SPXZ:
						frameRot = 180;
						frameRotY = -(bodyHeight/2);
						switch(sufferUD){
						case SUFFER_U: SetAction(ANI_SUFFER);break;
						case SUFFER_D: SetAction(ANI_SUFFER2);break;
						}
						UpdateFly(false,true);
						UpdateMove(sufferDir);
						if(fy >= 0){
							frameFlipID = 0;
							frameRot = 0;
							frameRotY = 0;
						}
						break;

					case STATE_QJXZ:
						
						frameRotSpeed = -10;
						frameRotY = -(bodyHeight/2);
						SetAction(ANI_SUFFER);
						UpdateFly(false,true);
						UpdateMove(sufferDir);
						if(fy >= 0){
							frameRotY = 0;
							frameRot = 0;
							frameRotSpeed = 0;
						}
						break;
						
					case STATE_FT:
						UpdateFly();
						UpdateMove(sufferDir);
						break;
						
					// fy grows by 1, 2, 4, 8 and so on: from -30 it lands on the fifth tick.
					case STATE_DOWNFLY:
						SetAction(ANI_STOP);
						fy += flyDownPower;
						flyDownPower *= 2;
						if(fy >= 0){
							fy = 0;
							actState = STATE_STOP;
						}
						break;
	
					case STATE_UP://起身
						
						SetAction(ANI_UP);
						playStartPoint = -1;
						// Stands once the animation reaches its second-to-last frame.
						if(ss.getAniCurIdx() >= ss.getAniMaxIdx() - 1){
							actState = STATE_STOP;
							sufferMoveLen = 0;
							sufferMoveLenY = 0;
							playStartPoint = 0;
						}
						break;
	
					case STATE_DEAD:
						
						SetAction(ANI_FALL);
						playStartPoint = -1;
						// Dead runs once the fall animation is within 5 ticks of its end.
						if(playTime >= playTimeMax - 5){
							Dead();
						}
						break;
					}
					
					break;
				case 2:
					// npcType 2 hits both sides every tick.
					SetAction(DrawID);
					NpcFight();
					RoleFight();
					break;
				case 10:
					SetAction(dir);
					// Mode 5 turns the heading toward the target by at most frameRotArcSpeed per
					// tick and ends the flight within 30 of it; mode 4 takes fy from a point
					// rotating by frameRotArcSpeed; otherwise it moves straight by vx and vy.
					// attack must exist for the dispatch below.
					if(atkObjArcType == 5){
						float ox = atkObjX;
						float oy = atkObjY;
						float ofy = atkObjFY;
						float tspeed = MyUtil.getPtoPSize(mapx,mapy,ox,oy); 
						
						if(tspeed < 30){
							left = 0;
						}
						
						float arc = MyUtil.getAngle(mapx,mapy,ox,oy);
						float[] ta = MyUtil.getArmNum(atkObjArc, arc);
						float minArc = ta[0];
						int arcDir = (int)ta[1];
						if(minArc < frameRotArcSpeed){
							atkObjArc = arc;
						}else{
							if(arcDir == 0 ){
								atkObjArc += frameRotArcSpeed;
								if(atkObjArc < 0){
									atkObjArc = 360;
								}
							}else{
								atkObjArc -= frameRotArcSpeed;
								if(atkObjArc < 0){
									atkObjArc = 360;
								}
							}
						}
						Point p;
						if(dir_lr == DIR_L){
							p = MyUtil.getNextP(mapx,mapy, -vx,atkObjArc);
							frameRot = 180 - atkObjArc;
						}else{	
							p = MyUtil.getNextP(mapx,mapy, vx,atkObjArc);
							frameRot = atkObjArc;
						}
						x = mapx = p.x;
						y = mapy = p.y;
						float fyArc = MyUtil.getAngle(mapx,mapy,ox,oy+ofy);
						MyUtil.getNextP(mapx,fy, vx,fyArc);
						if(fy != (int)ofy){
							if(ofy > fy){
								fy += 1;
							}else{
								fy -= 10;
							}
						}
						
						
					}else
					if(atkObjArcType == 4){
						Point pfy = MyUtil.getNextP(mapx,fy, vx,atkObjArcFYArc);
						atkObjArcFYArc += frameRotArcSpeed;
						
						Point p;
						if(dir_lr == DIR_L){
							p = MyUtil.getNextP(mapx,mapy, -vx,atkObjArc);
							frameRot = 180 + atkObjArcFYArc;
						}else{	
							p = MyUtil.getNextP(mapx,mapy, vx,atkObjArc);
							frameRot = atkObjArcFYArc;
						}
						fy = (int)pfy.y;
						x = mapx = p.x;
						y = mapy = p.y;
					}else{
						x += vx;
						mapx += vx;
						y += vy;
						mapy += vy;
					}
					switch(attack.actType){
					case ETYPE_ATK_ROLE:
						NpcFight();
						break;
							
					case ETYPE_ATK_NPC:
						RoleFight();
						break;
							
					case ETYPE_ATK_ROLE_NPC:
						NpcFight();
						RoleFight();
						break;
							
					}
					break;
				}
			}
			// Jumps do not advance while the actor is held.
			if(this.isContel == false){
				JumpUpdata();
			}
			
			Update();
			// The first time the role comes within seeMaxW by seeMaxH on each side, 1000 by 800 by
			// default, an idle actor marks itself seen and runs script 11 if enabled.
			if(!see){
				
				if(npcType != 0 && Win.role != null &&Win.Collision(
						mapx - seeMaxW, mapy - seeMaxH, seeMaxW*2, seeMaxH*2,
						Win.role.mapx - 10, Win.role.mapy - 20, 20, 10
				)){
					if(scriptState == Script_WAIT){
						see = true;
						if(isSL11){
							StartScript(11);
						}
					}
				}
			}else{
				// Script 9 fires when the role enters collSpace around the actor, or the
				// collSpaceX/Y/W/H rectangle when one is set, and re-arms after collOldSpaceTime
				// ticks.
				if(isSL9 && npcType != 0){
					if(IsAction()){
						if(Win.role != null){
							if(collSpaceW+collSpaceH == 0){
								if(Win.Collision(
										mapx - collSpace, mapy - collSpace, collSpace*2, collSpace*2,
										Win.role.mapx - 5, Win.role.mapy - 5, 10, 10
								)){
									if(scriptState == Script_WAIT){
										if(this.collSpaceTime <= 0){
											this.collSpaceTime = this.collOldSpaceTime;
											this.StartScript(9);
										}
									}
								}
							}else{
								if(Win.Collision(
										mapx + collSpaceX, mapy + collSpaceY, collSpaceW, collSpaceH,
										Win.role.mapx - 5, Win.role.mapy - 5, 10, 10
								)){
									if(scriptState == Script_WAIT){
										if(this.collSpaceTime <= 0){
											this.collSpaceTime = this.collOldSpaceTime;
											this.StartScript(9);
										}
									}
								}
							}
						}
					}
					if(collSpaceTime > 0){
						collSpaceTime--;
					}
				}
			}
			
			MoveAuto();
			
			// The damage bar drains after 6 ticks with a growing step: showHp 50 falls to 39, 18
			// and then below 0.
			if(warSx.getHp() > 0 && showHp > 0){
				showHpTime++;
				byte timeMax = 6;
				if(showHpTime >= timeMax){
					showHpTime = timeMax;
					showHpTimes += 10;
					showHp -= showHpTimes;
				}
			}
			
			// Non-role actors regenerate once per 60 game ticks in state 2, by flat amounts and by
			// Win.GetNumCent percentages of their maximums.
			if(Win.state == 2 && !isDead && IsUpdata() && Win.gameTime %60 ==0 && npcType != 0){
				if(warSx.HpRecover > 0){
					AddHp(warSx.HpRecover);
				}
				if(warSx.MpRecover > 0){
					AddMp(warSx.MpRecover);
				}
				
				if(warSx.HpRecover_Percent > 0){
					float addhp = Win.GetNumCent(warSx.getHpMax(), warSx.HpRecover_Percent);
					AddHp((int)addhp);
				}
				if(warSx.MpRecover_Percent > 0){
					float addmp = Win.GetNumCent(warSx.getMpMax(), warSx.MpRecover_Percent);
					AddMp((int)addmp);
				}
			}
			WindEffect();
			ControlEffect();

			// Constant vertical drift; an npcType 10 actor reaching the ground ends its countdown.
			if(fyDown > 0){
				fy += fyDown;
				if(fy > 0){
					fy = 0;
					if(npcType == 10){
						left = 0;
					}
				}
			}
			if(fyUp > 0){
				fy -= fyUp;
			}
			// Shakes fx by ±2 on alternate ticks and zeroes it when the count ends.
			if(fxTimeNum > 0){
				if(fxTimeNum % 2== 0){
					fx = 2;
				}else{
					fx = -2;
				}
				fxTimeNum--;
				if(fxTimeNum == 0){
					fx = 0;
				}
			}
			// Timed glide by vx and vy; the role also reports its position to the script, and the
			// last tick returns to ANI_STOP.
			if(moveNum > 0){
				moveNum--;
				x += vx;
				y += vy;
				mapx += vx;
				mapy += vy;
				SetAction(moveDir);
				if(npcType == 0){
					XMidlet.GameWin.Script_SetNpcLocal(mapx, mapy);
				}
				if(moveNum == 0){
					chuckPlayOff = false;
					SetAction(ANI_STOP);
				}
			}
			// An attached npcType 10 actor follows its owner with an offset mirrored by the
			// owner's facing, copies or opposes its facing by dir_lrSet, and ends when the owner's
			// hp is gone.
			if(npcType == 10 && objnpc != null){
				if(objnpc.warSx.getHp() <=0){
					left = 0;
				}
				x = mapx = objnpc.mapx + objnpc.GetRLX(this.objx);
				y = mapy = objnpc.mapy + this.objy + this.objx2;
				fy = (int) (this.objy2 + objnpc.fy);
				if(dir_lrSet == 0){
					dir_lr = objnpc.dir_lr;
				}
				if(dir_lrSet == 1){
					if(objnpc.dir_lr == DIR_L){
						dir_lr = DIR_R;
					}else{
						dir_lr = DIR_L;
					}
				}
			}
			if(linePath && lp != null){
				x = mapx = lp.getX();
				y = mapy = lp.getY();
				lp.run();
			}
			
			
			autoHPMP();
			
			UpdataT();
			
			// A dead role counts timeRelift down, then moves to the level start point, recentres
			// the view when server-controlled and is restored through Win.Hpmp.
			if(isDead && npcType ==0){
				if(this.timeRelift > 0){
					this.timeRelift--;
					if(timeRelift <= 0){
						mapx = GameLevels.TT_MAINT_X;
						mapy = GameLevels.TT_MAINT_Y;
						if(this.ctrlType == CTRL_SERVER){
							Win.ScreenMove(mapx, mapy, 20, 1);
						}
						
						Win.Hpmp(this);
						
					}
				}
			}
			
			if(skillAtkTime > 0){
				skillAtkTime--;
				if(skillAtkTime <= 0){
					this.skillAtkNum = 0;
					this.skillAtkADD = 0;
				}
			}
			// Recomputed every update so the bonus falls once batterNum is cleared.
			getHitAttackBFB();
			
		}
	}
	
	/**
	 * Timers that tick on every call, whether or not Updata ran its body.
	 */
	public final void UpData2() {
		
		// An npcType 10 actor not in an attack action counts left down and is deleted, spawning
		// sprite type 0, when left passes below 0: left 3 deletes on the fourth call. Negative
		// left never triggers.
		if(npcType == 10 && !chuckPlayOff){//开始
			if(left >= 0){
				left--;
				if(left < 0){
					isDell = true;
					addSpriteNpc(0);
				}
			}
		}
		if(attackProTime > 0){
			attackProTime--;
		}
		if(attackMaxTime > 0){
			attackMaxTime--;
			if(this.frameAlp != 100){
				frameAlp = 50;
			}
			if(attackMaxTime<=0){
				this.frameAlp = 100;
			}
		}
		for(int atkIdx=0;atkIdx < atkList.size() ;atkIdx ++){
			int[] atk = atkList.get(atkIdx);
			atk[0]--;
			if(atk[0] <= 0){
				// Stepping the index back keeps the loop on the entry that slid into the removed
				// slot.
				atkIdx--;
				atkList.remove(atkIdx+1);
			}
		}
		
		if(actSpace > 0){
			actSpace--;
		}
		
		if(defSOffTime > 0){
			defSOffTime--;
		}
		if(defSOffTimeCurTime > 0){
			defSOffTimeCurTime--;
		}
		if(frameColorNum > 0){
			frameColorNum--;
			if(frameColorNum == 0){
				frameColor = 0;
			}
		}
		
		if(numbATime > 0){
			numbATime --;
		}
		// Hit slide during numbBTime, unless blocked by defSOff; on the last tick sufferMoveLen is
		// restored from sufferMoveLenOld.
		if(numbBTime > 0){
			numbBTime --;
			if(defSOff==0){
				UpdateMove(sufferDir);
				if(sufferMoveLen != 0){
					sufferMoveLen =  sufferMoveLen*sufferCY/sufferEx;
				}
				if(sufferMoveLenY != 0){
					sufferMoveLenY =  sufferMoveLenY*sufferCY/sufferEx;
				}
				if(numbBTime == 0){
					sufferMoveLen = sufferMoveLenOld;
				}
			}
		}
		if(skillList != null){
			for(Skill sk:skillList){
				if(sk != null && sk.skillTime > 0){
					sk.skillTime--;
				}
			}
		}
		if(testSK != null){
			if(testSK.skillTime > 0){
				testSK.skillTime--;
			}
		}
		
		// An actor with npcID Skill.YBID is removed as soon as spriteState returns to 0.
		if(npcID == Skill.YBID && spriteState == 0){
			isDell = true;
			
			Win.AddAttackNum(1, GetMapX(), GetMapY(), 0, 1, 3, 0);
		}
		
		if(frameTimeWHAni > 0){
			frameTimeWHAni--;
			// Grows while more than 5 ticks remain and shrinks after, then zeroes both sizes so no
			// change lingers.
			if(frameTimeWHAni>5){
				frameSw++;
				frameSh++;
			}else{
				frameSw--;
				frameSh--;
			}
			if(frameTimeWHAni <=0){
				frameSw = 0;
				frameSh = 0;
			}
		}
		if(
				npcType == 0 ||
				npcType == 1
		  ){
			if(warSx.getHp() <= 0){
				Win.ins.KillNpc(this);
			}
		}
	}
	
	public void autoHPMP()
	{
		// Both fire on the first call when roletime is 0: +1 MP every 10 calls and +1 energy every
		// 60.
		if((roletime)%10 == 0 ){
			AddMp(1);
		}
		if( (roletime)%60 == 0 ){
			addEnergy(1);
		}
		roletime++;
	}
	
	public void UpdataT(){
		// For TYPE2_TR_MAX outside timed levels, every 301 calls a random monster is spawned if
		// none of type 3 remain, and every 60 game ticks it buffs its surroundings with buff 20 in
		// a radius of 200.
		switch(this.npcType2){
			case TYPE2_TR_MAX:
				if(GameLevels.currentGamelevel.typeTT != GameLevels.TYPET_TIME){
					if(tmpSB > 300){
						tmpSB = 0;
						if(Win.npcType3Num <=0){
							int aid = Win.GetRandom(11, 14);
							Win.addNpcTT(aid, this.mapx, this.mapy, this, ETYPE_ATK_NPC, 0,TYPE2_NO);
						}							
					}
					tmpSB ++;
					
				}
				if(Win.gameTime %60 ==0 ){
					setInNpcBuff(this,20,5,1,1,200);
				}
				break;
		}
		
	}
	
	public static void addTNpcRoundNext(){
		// Advances and wraps the round; skipped when roundMax is 0 so no division by zero occurs.
		if(MapEvent.roundMax>0){
			MapEvent.roundCur=(MapEvent.roundCur+1)%MapEvent.roundMax;
		}
	}
	
	public static void addTNpcRound(Plays npc){
		addTNpcRound(npc, MapEvent.roundCur,npc.mapx, npc.mapy,false);
	}
	public static void addTNpcRound(float mapx,float mapy){
		addTNpcRound(null, MapEvent.roundCur,mapx, mapy,false);
	}

	public static void addTNpcRound(float mapx,float mapy,boolean isAddBOSS){

		addTNpcRound(null, MapEvent.roundCur,mapx, mapy,isAddBOSS);
	}
	/**
	 * Spawns every MapEvent of the round within ±50 of the point, skipping bosses unless
	 * isAddBOSS, with a marker at each, then advances the round even if nothing matched.
	 */
	public static void addTNpcRound(Plays npc,int round,float mpx,float mpy,boolean isAddBOSS){
		MapEvent me;
		for(int i=0;i<MapEvent.list.size();i++){
			me = MapEvent.list.get(i);
			if(me.round == round){
				if(!isAddBOSS && me.npctype2 == TYPE2_BOSS){
					continue;
				}
				int rndx = Win.GetRandom(-50, 50);
				int rndy = Win.GetRandom(-50, 50);
				float mx = mpx + rndx;
				float my = mpy + rndy;
				int atkType = ETYPE_ATK_ROLE;
				Win.addNpcTT(me.npcid, mx, my, npc,atkType, 1,me.npctype2);
				Win.AddAttackNum(1, Win.map.x+mx, Win.map.y+my, 0, 0, 3, 0);
			}
		}
		addTNpcRoundNext();
	}
	/**
	 * Spawns every boss regardless of round, 150 to 350 pixels left of the point, and shows a
	 * banner if any were added.
	 */
	public static void addTNpcRoundBOSS(float mpx, float mpy){
		int num = 0;
		for(int i=0;i<MapEvent.list.size();i++){
			MapEvent me = MapEvent.list.get(i);
			if(me.npctype2 == TYPE2_BOSS){
				int rndx = Win.GetRandom(-350, -150);
				int rndy = Win.GetRandom(-50, 50);
				float mx = mpx + rndx;
				float my = mpy + rndy;
				int atkType = ETYPE_ATK_ROLE;
				Win.addNpcTT(me.npcid, mx, my, null,atkType, 1,me.npctype2);
				Win.AddAttackNum(1, Win.map.x+mx, Win.map.y+my, 0, 0, 3, 0);
				num++;
			}
		}
		if(num>0){
			Win.AddAttackNum(3, 0, 0,0, 0, 4, 0);
		}
	}
	
	public void addSpriteNpc(int type){
		// Only spawns when type matches spriteNpcType; the same spriteNpc instance is positioned
		// at this actor and added each time.
		if(spriteNpc != null && this.spriteNpcType == type){
			spriteNpc.mapx = this.mapx;
			spriteNpc.mapy = this.mapy;
			spriteNpc.fy = this.fy;
			spriteNpc.dir_lr = this.dir_lr;
			Win.SpriteAdd(spriteNpc);
		}
	}


	/**
	 * objnpc must already be set. Its facing defaults to the opposite of this actor's, -1 copies
	 * this actor's, 1 forces DIR_L and larger values DIR_R; ofid names the frame rectangle
	 * setObjnpcState follows.
	 */
	public final void SetObjNpc(int fID, int ofid, int oy,int ofy, int fl, boolean isauto,int objdirlr,boolean coll){
		objnpc.isContel = true;
		objnpc.dir_lr = this.GetWayBack();
		npcContel = true;
		isContelColl = coll;
		npcfid = fID;
		npcofid = ofid;
		if(objdirlr == -1){
			objnpc.dir_lr = dir_lr;
		}
		if(objdirlr > 0){
			if(objdirlr == 1){
				objnpc.dir_lr = DIR_L;
			}else{
				objnpc.dir_lr = DIR_R;
			}
		}
	}
	
	/**
	 * Places the held actor on the matching frame rectangle, mirroring x when facing left, and
	 * rotates it by the negated frame angle about half its own height.
	 */
	public final void setObjnpcState(){
		if(currentKeyFrameToFrame != null){
			for(FrameRect fr:currentKeyFrameToFrame.rectList){
				if(fr.rectID == npcofid){
					float ox = fr.rectX;
					if(dir_lr == DIR_L){
						ox = -ox;
					}
					objnpc.mapx = mapx + ox;
					objnpc.mapy = mapy;
					float offY = bodyHeight/2;

					objnpc.fy = (int)(fy + fr.rectY);
					objnpc.frameRotY = -offY;
					objnpc.frameRot = -fr.rotating;
				}
			}
		}
	}
	
	
	public final void Defense(int power, int time){
		defOff = true;
	}
	
	/**
	 * flyObjX and flyObjY must both be non-zero for JumpUpdata to steer toward them.
	 */
	public final void Jump(int power, int time, int jx, int jy, boolean jmpoff){
		jumpPower = power;
		jumpTime = time;
		flyObjX = jx;
		flyObjY = jy;
		jumpTimeNum = 0;
		flyOff = true;
		sufferMoveJmpOff = jmpoff;
		
	}
	
	/**
	 * Rises for jumpTime ticks, dividing power by 1.2 while it is above 1, so power 10 moves fy by
	 * 10, then about 8.3, then 6.9; afterwards it falls, multiplying power by 1.2, and lands once
	 * fy passes 0.
	 */
	public final void JumpUpdata(){
		if(flyOff){
			if(jumpTimeNum < jumpTime){
				fy = (int) (fy - jumpPower);
				if(jumpPower > 1){
					jumpPower /= 1.2f;
				}
			}else{
				fy = (int) (fy + jumpPower);
				jumpPower *= 1.2f;
			}
			jumpTimeNum++;
			if(flyObjX != 0 && flyObjY != 0){
				MovePath(flyObjX, flyObjY, MovePoint.MOVE_ALL);
			}
			
	
			if(fy > 0){
				flyOff = false;
				fy = 0;
				flyObjX = 0;
				flyObjY = 0;
			}
		}
	}
	
	public int getAdvanceConfigID(){
		// levelUP must be 1 or more since it indexes levelUP - 1.
		return hap.AttributePlan[levelUP-1];
	}
	/**
	 * Sums base, level growth, extra plan, advance plan, equipment with random rolls, activated
	 * pets, god items bound to this npcID and monster subtype bonuses into a new warSx. A zero
	 * hpMax becomes 100 and hp and mp are refilled, so each call heals fully.
	 */
	public final void UpdateWARValue(){
		AttributePlan total = new AttributePlan();
		total.addAttributePlan(sxAttriBasic);
		total.addAttributePlan(sxAttriGrowth,level);
		total.addAttributePlan(sxAttriAdd);
		if(levelUP > 0){
			sxAdvanceConfig = new AttributePlan(getAdvanceConfigID());
			total.addAttributePlan(sxAdvanceConfig);
		}
		if(armList != null){
			for(Arm arm:armList){
				if(arm != null && arm.equip != null){
					total.addAttributePlan( arm.equip.sx);
					for(int i=0;i<arm.equip.rndList.size();i++){
						total.addAttributePlan(arm.equip.rndList.get(i));
					}
				}
			}
		}
		if(bbList != null){
			for(Arm arm:bbList){
				if(arm.activation == Arm.ACTIVATION_OK && arm.equip != null){
					total.addAttributePlan( arm.equip.sx);
				}
			}
		}
		if(Arm.godList != null){
			for(Arm arm:Arm.godList){
				if(arm.activationRoleID == npcID && arm.equip != null){
					total.addAttributePlan(arm.equip.sx);
					if(arm.level>0){
						AttributePlan ap = arm.equip.getLevelUPAttributePlan(arm.level);
						total.addAttributePlan(ap);
					}
				}
			}
		}

		int skatk = 0;
		if(skillList!= null){
			for(Skill sk:skillList){
				if(sk != null ){
					skatk += sk.GetAttackLevelValue();
				}
			}
		}
		
		setEnergyMax(Win.vip.GetValue());
		
		if(npcType == 1){
			// hero must be loaded here; subtype 203 also marks the monster as a boss.
			switch(this.hero.SubTypes){
			case 201:
				total.addAttributePlan(Win.fm.sxnpc1);
				this.exp = Win.fm.MonsterExp1;
				break;
			case 202:
				total.addAttributePlan(Win.fm.sxnpc2);
				this.exp = Win.fm.MonsterExp2;
				break;
			case 203:
				total.addAttributePlan(Win.fm.sxnpc3);
				this.exp = Win.fm.MonsterExp3;
				this.npcType2 = TYPE2_BOSS;
				break;
			case 301:
				total.addAttributePlan(Win.fm.sxnpc1);
				this.exp = Win.fm.MonsterExp1;
				break;
			}
		}
		
		total.updataBFB();
		
		if(total.hpMax == 0 ){
			total.hpMax = 100;
		}
		total.hp = total.hpMax;
		total.mp = total.mpMax;
		warSx = total;
		warAttackSum = Arm.AATK.getPower(warSx);
	}
	
	public static int ENERGYUSE = 100;
	public final void setEnergyMax(int vip){
		// energyMax is reset to 400 on every call.
		energyMax = 400;
		if(energyMax > 400 ){
			energyMax = 400 ;
		}
	}
	/**
	 * Uses exception id 15, or 19 if absent: baseAttack 80 with power 25 and attackUP 5 gives 25;
	 * with neither active it returns 0.
	 */
	public final int getAttackUP(){
		ExcepState es = IsExceptions(15);
		if(es == null){
			es = IsExceptions(19);
		}
		return es!=null ? (baseAttack * es.getLevelPower()/100)+ attackUP : 0;
		
	}
	public final int getValueBase(){
		return baseAttack;
	}
	public final int getMaxHp(){
		return 0;
	}
	
	/**
	 * Activated pets with level + 1 at or above levelUse become bbSkillList, and matching skills
	 * in skillList take the pet's skill level; bbList and skillList must exist.
	 */
	public final ArrayList<Arm> getYBSkillList(){
		ArrayList<Arm> list = new ArrayList<Arm>();
		for(Arm bb:bbList){
			if(bb.level+1 >= bb.levelUse){
				if(bb.activation == Arm.ACTIVATION_OK){
					list.add(bb);
				}
			}
		}
		bbSkillList = list;
		for(Skill sk:skillList){
			if(sk != null){
				for(Arm bbskls:list){
					if(bbskls.skillID == sk.id){
						sk.level = bbskls.levelsk;
					}
				}
			}
			
		}
		return list;
	}

	/**
	 * Each call re-searches for the target before reading zx.
	 */
	public final float getZX(){
		getZXY(this);
		return zx;
	}
	
	public final float getZY(){
		getZXY(this);
		return zy;
	}
	/**
	 * Types 0 and 3 seek ETYPE_ATK_NPC targets and type 1 seeks the role side; type 2 copies its
	 * source's target or, failing that, searches by defActType.
	 */
	public static final void getZXY(Plays p){
		switch(p.npcType){
		case 0:case 3:
			atkPlayTypeChick(p,Plays.ETYPE_ATK_NPC);
			break;
		case 1:
			atkPlayTypeChick(p,Plays.ETYPE_ATK_ROLE);
			break;
		case 2:
			if(p.srcnpc != null){
				p.zx = p.srcnpc.zx;
				p.zy = p.srcnpc.zy;
				p.zfy = p.srcnpc.fy;
			}else{
				if(p.defActType != -1){
					atkPlayTypeChick(p,p.defActType);
				}
			}
			break;
		}
	}
	

	
	/**
	 * Keeps the living, non-npcType 10, non-local actor nearest by horizontal distance only that
	 * matches the type or sits on another pkType when the seeker is npcType 0 or the candidate is
	 * npcType 3. If none qualifies, zx and zy keep their old values.
	 */
	public static final void atkPlayTypeChick(Plays p, int atkPlayType){
		Plays pl;
		float size = 99999f,ts = 0;
		for(Animation anim:Win.vSprite){
			if(anim != null && anim.tp != ServerSprite.TP_SPRITE){
				continue;
			}
			pl = (Plays)anim;
			if(pl != null && pl.islocal <= 0){
				if(pl.isDead){
					continue;
				}
				if(pl.npcType == 10){
					continue;
				}
				if( pl.npcType == atkPlayType || (p.pkType != pl.pkType &&  (p.npcType == 0 || pl.npcType == 3))
				){
					ts = p.mapx - pl.mapx;
					ts = Win.Abs(ts);
					if(ts < size){
						size = ts;
						p.zx = pl.mapx;
						p.zy = pl.mapy;
						p.zfy = pl.fy;
					}
				}
			}
		}
	}
	
	public final void setSkillAtk(){
	}
	public final void setSkillAtk2(){
	}
	
	/**
	 * Types 0 to 3 use Atk plus getAttackUP; type 10 uses its attack's attackP, or 4 without one;
	 * other types give 0.
	 */
	public final  float getAttack(){
		int attackValue = 0 ;
		switch(npcType){
		case 0:
			attackValue = warSx.Atk + getAttackUP();
			break;
		case 1:case 2:case 3:
			attackValue = warSx.Atk + getAttackUP();
			break;
		case 10:
			if(attack != null){
				attackValue =  this.attack.attackP;
			}else{
				attackValue = 4;
			}
			break;
		}
		return attackValue;
	}
	
	public final int getDefend(){
		return baseDefense + GetDefendUP();
	}

	/**
	 * False when held, dead, or under any exception with isAI set.
	 */
	public final boolean IsAIRun(){
		boolean result = false;
		if(this.isContel || this.isDead){
			return result;
		}
		if(exception != null){
			for(int i=0;i<exception.size() ;i++){
				ExcepState es = exception.get(i);
				if(es.isAI == 1){
					return result;
				}
			}
		}
		result = true;
		return result;
	}
	
	public final void ResetAction(){
		actState = STATE_STOP;
		frameFlipID = 0;
		isContel = false;
		playTime = 0;
		currentID = 0;
		isShadow2 = false;
		isShadow2Num = 0;
		fy = 0;
		frameRot = 0;
		frameRotSpeed = 0;
		ScriptStop();
	}
	
	/**
	 * Clears script, flight, rotation, knockback and trail state and releases any held actor. For
	 * the role it also zeroes Win.breakColorTime unless that is -1 or breakColotType is 1.
	 */
	public final void ScriptStop(){
		scriptWait = 0;
		scriptState = Script_WAIT;
		scriptPoint = 0;
		stopPoint = 0;
		chuckPlayOff = false;
		this.batterNormal = 0;
		this.isShadow2 = false;
		if(shadow != null)
			shadow.clear();
		sufferMoveLen = 0;
		sufferMoveLenY = 0;
		frameFlipID = 0;
		frameRot = 0;
		frameRotSpeed = 0;
		flyPower = 0;
		flyTime = 0;
		flyTimeNum = 0;
		startPoint = 0;
		playStartPoint = 0;
		isAtkMove = false;
		isAtkStop = false;
		show = true;
		npcContel = false;
		windOff = false;
		ReleaseObjNpc();
		if(this.npcType == 0){
			if(Win.breakColotType != 1){
				if(Win.breakColorTime != -1){
					Win.breakColorTime = 0;
				}
			}
		}
	}
	
	public boolean isdef(){
		return warSx.getMp() >= 20;
	}
	
	public final void RolePowerPlay(){
		// 180 ticks of afterimage trail plus buff 20 in a radius of 20.
		isShadow2Num = 180;
		setSkillAtk2();
		setInNpcBuff(this , 20,5,1,1,20);
	}
	public final void resetDefTime(){
		defSOffTimeMaxTime = 100;
		this.defSOffTimeCurTime = this.defSOffTimeMaxTime;
	}
	public final void resetDefTimeAtk(){
		defSOffTimeMaxTime = 900;
		this.defSOffTimeCurTime = this.defSOffTimeMaxTime;
	}
	
	
	/**
	 * Unlike ScriptStop it restores oldSpeed and playTime but leaves flight and rotation running.
	 */
	public final void ScriptReset(){
		warSx.speed = oldSpeed;
		scriptWait = 0;
		stopPoint = 0;
		playTime = 0;
		playStartPoint = 0;
		isAtkMove = false;
		isAtkStop = false;
		
		scriptState = Script_WAIT;
		scriptPoint = 0;
		isShadow2 = false;
		if(shadow != null){
			shadow.clear();
		}
		
		moveAnimationPlay = false;
		show = true;
		windOff = false;
		chuckPlayOff = false;
		
		npcContel = false;
		windOff = false;
		ReleaseObjNpc();
		if(this.npcType == 0){
			if(Win.breakColotType != 1){
				if(Win.breakColorTime != -1){
					Win.breakColorTime = 0;
				}
			}
		}
	}
	public final void ReleaseObjNpcALL(){
		// Releases only a target held with cotOffAct 1.
		if(cotOffAct == 1){
			cotOff = 0;
			cotOffAct = 0;
			ReleaseObjNpc();
		}
	}
	public final void ReleaseObjNpc(){
		ReleaseObjNpc(true);
	}
	
	/**
	 * Keeps holding while cotOffAct is 1 and the target lives. When the target's move check fails
	 * it is dropped at this actor's position; its pose is reset, and isRelease false keeps the
	 * reference.
	 */
	public final void ReleaseObjNpc(boolean isRelease){
		if(objnpc != null && !(cotOffAct == 1 && objnpc.warSx.getHp() > 0)){
			if(!objnpc.IsCollMove()){
				objnpc.mapx = this.mapx;
				objnpc.mapy = this.mapy;
			}
			objnpc.chuckPlayOff = false;
			objnpc.isContel = false;
			objnpc.frameFlipID = 0;
			objnpc.frameRot = 0;
			objnpc.frameRotSpeed = 0;
			if(isRelease){
				objnpc = null;
			}
		}
	}
	
	/**
	 * The vertical part moves by |sufferMoveLenY| in the direction of its sign; the horizontal
	 * part moves speed along the facing. Each part needs Win.CheckNpcMove and CheckMapBorder to
	 * pass.
	 */
	public final void NpcFightMove(int dr,int speed){
		if(sufferMoveLenY != 0){
			int i;
			if(sufferMoveLenY > 0){
				i = 0;
			}else{
				i = 1;
			}
			int tmpSpeedLenY = Win.Abs(sufferMoveLenY);
			if(Win.CheckNpcMove(this,i , tmpSpeedLenY )){
				if(CheckMapBorder(i, tmpSpeedLenY, 0, 0, Win.GameWidth, Win.GameHeight)){
					switch(i){
					case 0:mapy+=tmpSpeedLenY;y+=tmpSpeedLenY;break;
					case 1:mapy-=tmpSpeedLenY;y-=tmpSpeedLenY;break;
					}
				}
			}
		}
		
		if(speed != 0){
			int i;
			if(dir_lr == DIR_L){
				i = 3;
			}else{
				i = 2;
			}
			int tspeed = Win.Abs(speed);
			if(Win.CheckNpcMove(this,i,tspeed)){
				if(CheckMapBorder(i, tspeed, 0, 0, Win.GameWidth, Win.GameHeight)){
					switch(i){
					case 2:mapx+=speed;x+=speed;break;
					case 3:mapx-=speed;x-=speed;break;
					}
				}
			}
		}
	}
	
	/**
	 * Applies one hit to this actor: accuracy, cooldown entry, effects, damage, reaction state,
	 * death handling and scripts, in that order.
	 */
	public final void InitSuffer(Attack atk, Point point, Plays atkNpc, boolean isSufferAct, boolean isReleased){
		// No attacker means a guaranteed hit; otherwise the attacker's Hint is tested against 500
		// plus this actor's Dodge.
		ishint = atkNpc == null || Power.isHint(atkNpc.warSx.Hint, 500f + warSx.Dodge);
		if(atkNpc != null){
			// The cooldown entry is recorded even when the hit misses.
			atkList.add(new int[]{atk.actSpace,atkNpc.npcID});
			if(!ishint ){
				Win.AddAttackNum(1, point.x, point.y, 0, 2, 1, 0);
				return;
			}
			int nm = Win.GetRandom(0, 4);
			int time = 3;
			switch (nm) {
			// One of four hit sounds chosen at random.
			case 0:GameNewSound.PlaySoundTime("受4", time);break;
			case 1:GameNewSound.PlaySoundTime("受5", time);break;
			case 2:GameNewSound.PlaySoundTime("受6", time);break;
			case 3:GameNewSound.PlaySoundTime("受7", time);break;
			}
		}
		
		
		
		// Network PK maps and IsAttackS2 actors take damage with no reaction and no slide.
		if(MapEvent.mapTypeDef == GameLevels.TYPEDEF_LEVEL_NETPK){
			isSufferAct = false;
			if(atk != null){
				atk.numbBTime = 0;
			}
		}else
		if(this.IsAttackS2 )
		{
			isSufferAct = false;
			if(atk != null){
				atk.numbBTime = 0;
			}
		}
		
		// About 15 percent of hits shake the screen at strength 2.
		if(Win.GetRandom(0, 100) < 15){
			Win.ScreenShakes(1, 2);
		}else{
			Win.ScreenShakes(1, 1);
		}
		
		if(srcnpc != null){
			baseAttack = 10;
		}
		if(atk == null){
			atk = new Attack(19,atkNpc);
		}
		
		see = true;
		showHpLine = 1;
		
// A missing contact point defaults to 30 above the feet, lifted by fy.
if(point == null){
	point = new Point(mapx, mapy-30+fy);
}

		actSpace = atk.actSpace;
		playDrawID = atk.playDrawID; 
		if(atk.sufferGlow.isEmpty()){
			Win.AddAttackNum(1, point.x, point.y, 0, Win.GetRandom(0, 0), 0, point.arc);
		}else{
			for(int[] sgl:atk.sufferGlow){
				Win.AddAttackNum(1, point.x, point.y, 0, Win.GetRandom(sgl[0], sgl[0]), 0, point.arc);
			}
		}
		// After SUFFERNUMMAX hits without landing, an airborne target swaps to attack 19 with no
		// reaction and a grounded one to attack 1.
		if(sufferNum>SUFFERNUMMAX){
			if(fy != fyMax){
				Attack.TransAttack(atk, 19, atkNpc);
				isSufferAct = false;
			}else{
				atk.SetAttack(1, atkNpc, atk.dirType);
			}
		}else
		if((fy != fyMax || (spriteState >= 100 && npcType == 0))
				&& ((atk.flyPower == 0 && !atk.chuckPlayOff && atk.type != 15) || (spriteState >= 100 && npcType == 0))
		){
			Attack.TransAttack(atk, 21, atkNpc);
			if(npcType == 0 && (spriteState >= 100 || fy != fyMax)){
				isSufferAct = false;
			}
		}
		// DIR_AUTO sends dir 0 to direction 2 and others to 3, DIR_WAY the reverse, and DIR_XY
		// pushes away from the contact point's x.
		switch(atk.dirType){
		case Attack.DIR_AUTO:
			if(atk.dir == 0){
				sufferDir = 2;
			}else{
				sufferDir = 3;
			}
			break;
		case Attack.DIR_WAY:
			if(atk.dir == 0){
				sufferDir = 3;
			}else{
				sufferDir = 2;
			}
			
			break;
		case Attack.DIR_XY:
				if(mapx < point.x){
					sufferDir = 3;
				}
				if(mapx > point.x){
					sufferDir = 2;
				}
				if(mapx == point.x){
					if(atk.dir == 0){
						sufferDir = 2;
					}else{
						sufferDir = 3;
					}
				}
				
			break;
		}
		sufferMoveTime = atk.sufferMoveTime;
		numbBTime = atk.numbBTime;
		pauSetime = atk.pauSetime;
		if(atkNpc != null){
			atkNpc.numbATime = atk.numbATime;

			if(isReleased){
				atkNpc.ReleaseObjNpc();
			}
			
			atkNpc.sufnpc = this;
		}
		
		// A projectile hit while not in an attack action ends; otherwise it switches to the
		// attacker's side and flies away from it, so both attack objects must exist.
		if(npcType == 10 ){
			if(atkNpc != null){
				if(!this.isAtkOver){//开始
					this.left = 0;
					this.addSpriteNpc(0);
				}else{

					this.attack.actType = atkNpc.attack.actType;
					vx = Win.Abs(vx);
					dir_lr = DIR_R;
					if(atkNpc.mapx >= this.mapx){
						vx = -vx;
						dir_lr = DIR_L;
					}
					
				}
			}
		}
		// Types 0, 1 and 3 take damage: doubled under exception type 4, replaced by 1..10 if the
		// attacker has type 6, at least 1, and 0 for attack type 15. 40 under type 4 becomes 80.
		int attackP = atk.attackP;
		switch(npcType){
		case 0:
		case 1:
		case 3:
		{
			int attackOut;
			
			 attackOut = atkNpc != null ? Power.getAttack(atk,atkNpc.warSx,warSx,atkNpc,point) : attackP;
			 
			if(this.GetExceptionAttack()){
				attackOut = attackOut*2;
			}
			if(atk.exceptID >= 0){	
				if(Win.GetRandom(0, 100) < atk.exceptOdds){
					AddException(atk.exceptID,atk.exceptTime);
				}
			}
			
				if(atkNpc != null && atkNpc.IisPowerDown()){
					attackOut = Win.GetRandom(1, 10);
				}
				if(attackOut <= 0 ){
					attackOut = 1;
				}
			if(atk.type == 15){
				attackOut = 0;
			}
			int numImgID = 5;
			if(attackOut > 0){
				if(npcType == 1){
					Win.AddAttackNum(0, point.x, point.y - 30 , attackOut,0, numImgID, 0);
				}else{
					Win.AddAttackNum(0, point.x, point.y - 30 , attackOut,0, 0, 0);
				}
				DecHp(attackOut);
			}
			break;
		}
		}
		
		ReleaseObjNpc();
		if(npcType == 2){
			ScriptReset();
		}
		// Super armor (IsAttackS4 or exception type 7) and defSOff 1 skip the whole reaction.
		if(!IisPower() ){
			if((npcType == 1 || npcType == 0 || npcType == 3) && isSufferAct &&
					 atk.type != 15 && atk.actState != -1){
				if(defSOff != 1){
					ScriptReset();
					ResetAttackParam();
					// A grab only takes hold when the attacker exists and IsAttackS3 is off; this
					// actor is first freed from any other holder.
					if(!IsAttackS3){
						chuckPlayOff = atk.chuckPlayOff && atkNpc != null;
					}
					if(chuckPlayOff){
						ReObjNpc(npcID);
						SetCountNpc(this,atkNpc);
					}
					if(atk.sufferMoveLen != 0){
						sufferMoveLen = atk.sufferMoveLen;
					}
					if(atk.flyPower != 0){
						flyPower = atk.flyPower;
						flyTime = atk.flyTime;
						fallTime = atk.fallTime;
					}
					
					tmpSC = 0;
					tmpSB = 0;
					tmpSA = 0;
					if(atk.type != 15){
						// A fallen actor only extends fallTimeSNum; at rest height it takes the
						// attack's state unless that is 0, and in the air only when the attack
						// launches.
						if(actState == STATE_FALL){
							if(fallTimeSNum == 0){
								fallTimeSNum = 20;
							}
						}else{
							if(fy == fyMax){
								
								if(atk.actState != 0){
									actState = atk.actState;
									sufferState = atk.sufferState;
								}
							}else{
								if(flyPower != 0){
									
									if(atk.actState != 0){
										actState = atk.actState;
										sufferState = atk.sufferState;
									}
								}
							}
						}
					}
					if(isShadow2){
						isShadow2 = false;
						shadow.clear();
					}
					
					if(fy == 0 && 
							DrawID != ANI_FALL && DrawID != ANI_FLYDOWN){
						if(sufferUD == SUFFER_U){
							SetAction(ANI_SUFFER);
						}else{
							SetAction(ANI_SUFFER2);
						}
					}
					if(DrawID != ANI_FALL && DrawID != ANI_FLYDOWN){
						if(zx < mapx){
							dir_lrSet = 1;
						}else{
							dir_lrSet = 2;
						}
					
					}
					
					
					
				}
			}
		}
		
		// A swapped attack is returned to its oldAID afterwards.
		if(atk.transAttack){
			atk.SetAttack(atk.oldAID, atkNpc, atk.dirType,false);
		}
		sufferNum++;
		
		// At 0 hp the attacker lets go of grabs, scripts stop and the kill is reported.
		if(warSx.hp <= 0){
			if(atkNpc!= null){
				atkNpc.ReleaseObjNpcALL();
			}
			ScriptStop();
			ResetAttackParam();
			Win.ins.KillNpc(this);
		}
		// Script 3 runs on hits to free, living actors; otherwise it is forced with the extra
		// flag.
		if((npcType == 1 || npcType == 0 || npcType == 3) &&  !isDead && warSx.getHp() > 0){
			if(!isDead && warSx.getHp() > 0 &&!chuckPlayOff && !isContel && isSL3){
				StartScript(3);
			}
		}else{
			if(isSL3){
				StartScript(3,true);
			}
		}
		
		
		// A contact point less than three quarters of bodyHeight above the feet counts as low:
		// with bodyHeight 80, 40 is low and 70 high. This sets the pose used by later hits and
		// STATE_SUFFER.
		float pty = mapy - point.y;
		float rcy = bodyHeight -bodyHeight/4;
		if(pty < rcy){
		sufferUD = SUFFER_D;
		}else{
		sufferUD = SUFFER_U;
		}
		if(!isDead &&  warSx.hp  > 0  && flyPower != 0 && !isContel){
			if(!IisPower() && npcType <= 1 && atk.type != 15 && DrawID != ANI_FALL && DrawID != ANI_FLYDOWN && DrawID != ANI_FLYUP){
				if(sufferUD == SUFFER_U){
					SetAction(ANI_SUFFER);
				}else{
					SetAction(ANI_SUFFER2);
				}
				SetAction(ANI_SUFFER2);
			}
		}
		sufferType = atk.id ;
		switch(npcType){
		case 0:
			
			// The role gains 1 MP per hit taken.
			AddMp(1);
			break;
			
		}
	}

	/**
	 * Hit by attack id alone at the default contact point, with no attacker.
	 */
	public final void InitSuffer(int attackID){
		InitSuffer(new Attack(attackID), new Point(mapx, mapy-30+fy));
	}
	
	public final void InitSuffer(Attack atk, Point point){
		InitSuffer(atk, point, null);
	}
	public final void InitSuffer(Attack atk, Point point, Plays atkNpc){
		InitSuffer(atk, point, atkNpc, true);
	}
	
	public final void InitSuffer(Attack atk, Point point, Plays atkNpc, boolean isSufferAct){
		InitSuffer(atk, point, atkNpc, true, false);
	}
	
	
	/**
	 * The attacker holds npc; npcContelWait stops the held actor's NpcFight hits, and its script
	 * is reset.
	 */
	public void SetCountNpc(Plays npc, Plays atkNpc){
		atkNpc.objnpc = npc;
		npc.npcContelWait = true;
		npc.startPoint = 0;
		npc.playStartPoint = 0;
		npc.ScriptReset();
		npc.chuckPlayOff = true;
	}
	
	/**
	 * Releases this id from every holder; matching is by npcID, so all actors sharing the id are
	 * released.
	 */
	public final void ReObjNpc(int nID){
		Plays p;
		for(Animation anim:Win.vSprite){
			if(anim != null && anim.tp == ServerSprite.TP_SPRITE){
				p = (Plays)anim;
				if(p.objnpc != null){
					if(p.objnpc.npcID == nID){
						p.objnpc.isContel = false;
						p.npcContel = false;
						p.objnpc = null;
					}
				}
			}
		}
	}
	
	/**
	 * Visual reset is skipped while held so the holder's posing stays.
	 */
	public final void ResetAttackParam(){
		batterNormal = 0;
		if(!isContel){
			frameFlipID = 0;
			frameAlp = 100;
			frameColor = 0;
			frameRotSpeed = 0;
			frameRot = 0;
			frameSh = 0;
			frameSw = 0;
		}
		chuckPlayOff = false;
		windOff = false;

		flyOff = false;
		flyObjX =0;
		flyObjY = 0;
		sufferMoveLen = 0;
		sufferMoveLenY = 0;
		
		sufferMoveTimeNum = 0;
		numbBTimeNum = 0;
		pauSetimeNum = 0;
		flyTimeNum = 0;
		flySOffNum = 0;
		flySOff = 0;
		defSOff = 0;
		cotOff = 0;
		cotOffAct = 0;
		cotSSS = 0;
	}
	
	public final float GetRLX(float value_ren){
		return dir_lr == DIR_L ? -value_ren : value_ren;
	}
	
	
	/**
	 * Rises for flyTime ticks, dividing power by 1.2, then falls multiplying by 1.2. Power 12 with
	 * flyTime 2 gives fy -12, -22, -13, -3, then 9, which lands, resets fy to 0 and sets power 4
	 * for the stretch bounce.
	 */
	public final void UpdateFly(boolean isAction, boolean isState){
		playStartPoint = -1;
		if(flyTimeNum < flyTime){
			if(isAction){
				SetAction(ANI_FLYUP);
			}
			fy = (int) (fy - flyPower);
			if(flyPower > 1){
				flyPower /= 1.2f;
			}
		}else{
			if(isAction){
				SetAction(ANI_FLYDOWN);
			}
			fy = (int) (fy + flyPower);
			flyPower *= 1.2f;
		}
		flyTimeNum++;
		if((fy >= 0 || flyPower <= 0) && flyTimeNum >= flyTime){
			flyOff = false;
			fy = 0;
			stretchNum = 0;
			flyPower = 4;
			playStartPoint = 0;
			
			if(isState){
				actState = STATE_STRETCH;
			}
		}
	}
	
	public final void UpdateFly(boolean isAction){
		UpdateFly(isAction, isAction);
	}
	
	
	public final void UpdateFly(){
		UpdateFly(true);
	}
	
	/**
	 * Six rising ticks then falling ones, 3 per tick when power is spent; landing stands the actor
	 * when IsAttackS1 holds and it lives, else enters STATE_FALL.
	 */
	public final void UpdateStretch(){
		if(stretchNum < 6){
			SetAction(ANI_FLYUP);
			if(flyPower <= 0){
				fy -= 3;
			}else{
				fy = (int) (fy - flyPower);
			}
			
			if(flyPower > 1){
				flyPower /= 1.2f;
			}
		}else{

			SetAction(ANI_FLYDOWN);
			if(flyPower <= 0){
				fy += 3;
			}else{
				fy = (int) (fy + flyPower);
			}
			flyPower *= 1.2f;
		}
		if(fy >= 0){
			fy = 0;
			
			if(this.IsAttackS1 && warSx.getHp() > 0){
				this.actState = STATE_STOP;
				this.ResetAttackParam();
			}else{
				actState = STATE_FALL;
			}
		}
		stretchNum++;
	}
	
	public final void Dead(){
		// The role reports a level loss once while Win.isScore is set and fades to alpha 40; other
		// actors are marked for deletion.
		if(npcType == 0){
			if(Win.isScore){
				MapEvent.levelLost();
				Win.isScore = false;
				timeRelift = 0;
				sufferMoveLen = 0;
			}
			frameAlp = 40;
		}else{
			NpcDell();
		}
	}
	
	public final void NpcDell(){
		if(!isDell){
			isDell = true;
		}
	}
	
	/**
	 * After fallTime ticks down: a dead actor enters STATE_DEAD, others run script 4 and stand;
	 * the role gets 6 ticks of invulnerability either way.
	 */
	public final void UpdateFall(){
		fallTimeNum++;
		if(fallTimeNum >= fallTime){
			fallTimeNum = 0;
			if(isDead){
				actState = STATE_DEAD;
				playTime = 0;
				if(npcType == 0){
					attackMaxTime = 6;
				}
				sufferMoveLen = 0;
				sufferMoveLenY = 0;
			}else{
				sufferNum = 0;
				StartScript(4);
				actState = STATE_STOP;
				playTime = 0;
				if(npcType == 0){
					attackMaxTime = 6;
				}
				sufferMoveLen = 0;
				sufferMoveLenY = 0;
			}
			isContel = false;
		}
	}
	
	/**
	 * For the role, vertical directions become horizontal by facing, a negative sufferMoveLen
	 * reverses it, and the move goes through Win.MoveMapAndRole with speed swapped in and
	 * restored. Other actors move horizontally only for directions 2 and 3 with positive length.
	 */
	public final void UpdateMove(int dr){
		
		if(npcType == 0){
		   if(dr == 0 || dr == 1){
				  if(dir_lr == DIR_R){
					  dr = 2;
				  }
		   }
			if(dr == 0 || dr == 1){
				  if(dir_lr == DIR_L){
					  dr = 3;
				  }
			}
		   if(sufferMoveLen < 0){
			   if(dr == 2){
				   dr = 3;
			   }else
			   if(dr == 3){
				   dr = 2;
			   }
			   
		   }
	
			float olds = warSx.speed;
			warSx.speed = Win.Abs(sufferMoveLen);
			if(npcType == 0){
				if(warSx.speed != 0){
					Win.MoveMapAndRole(this, dr, true);
				}
				if(sufferMoveLenY != 0){
					if(sufferMoveLenY < 0){
						dr = 0;
					}else{
						dr = 1;
					}
					warSx.speed = Win.Abs(sufferMoveLenY);
					Win.MoveMapAndRole(this, dr, true);
				}
			
			}
			warSx.speed = olds;
		}else{
			if(sufferMoveLen > 0){
				if(Win.CheckNpcMove(this, dr, sufferMoveLen)){
					if(CheckMapBorder(dr, sufferMoveLen, 0, 0, Win.GameWidth, Win.GameHeight)){
						switch(dr){
						case 2:mapx+=sufferMoveLen;x+=sufferMoveLen;break;
						case 3:mapx-=sufferMoveLen;x-=sufferMoveLen;break;
						}
					}
				}
			}
			if(sufferMoveLenY != 0){
				if(sufferMoveLenY < 0){
					dr = 0;
				}else{
					dr = 1;
				}
				if(Win.CheckNpcMove(this, dr, sufferMoveLenY)){
					if(CheckMapBorder(dr, sufferMoveLenY, 0, 0, Win.GameWidth, Win.GameHeight)){
						switch(dr){
						case 0:mapy-=sufferMoveLenY;y-=sufferMoveLenY;break;
						case 1:mapy+=sufferMoveLenY;y+=sufferMoveLenY;break;
						}
					}
				}
			}
		}
	}
	
	
	
	public final void DownFly(){
		DownFly(true);
	}
	
	/**
	 * With isAction only stop, walk or attack states drop, and not mid-jump; without it any
	 * airborne actor drops.
	 */
	public final void DownFly(boolean isAction){
		if(fy != 0){
			if(isAction){
				if(actState == STATE_STOP || actState  == STATE_WALK || actState == STATE_ATTACK){
					if(!flyOff){
						actState = STATE_DOWNFLY;
						flyDownPower = 1;
					}
				}
			}else{
				actState = STATE_DOWNFLY;
				flyDownPower = 1;
			}
		}
	}
	
	public final boolean IsShow(){return show;}
	
	/**
	 * Shrinks the ground marker as fy rises: fy -30 takes 15 off the width, floored at -20 and -4.
	 * Subtypes 202 and 203 override the captain variant; hero must be loaded.
	 */
	public void DrawAdd(GraphicsJava g,float mx,float my){
		if(isdd){
			int minddw = -20;
			int minddh = -4;
			if(Win.dd != null){
				Win.dd.frameSw = isddSizeW+fy/2;
				if(Win.dd.frameSw < minddw){
					Win.dd.frameSw = minddw;
				}
				Win.dd.frameSh = isddSizeH+fy/5;
				if(Win.dd.frameSh < minddh){
					Win.dd.frameSh = minddh;
				}
				int ddaniID = 0;
				if(this.identity == Plays.IDENTITY_CAPTAIN || this.npcType == 3){
					ddaniID = 1;
				}
				switch(this.hero.SubTypes){
				case 202:
					ddaniID = 3;
					break;
				case 203:
					ddaniID = 2;
					break;
				}
				Win.dd.DrawAnimation(g, mx, my, ddaniID, 0, Win.gameTime);
			}
		}
	}
	/**
	 * Body size is cached until its width is 0. Order: marker and trail, sprite, health bar for
	 * living actors, status effects in state 2, revival countdown, speech.
	 */
	@Override
	public void Draw(GraphicsJava g) {
		float mx = this.GetMapX();
		float my = this.GetMapY();
		
		if(body == null || body.w == 0){
			body = GetBodyRect();
		}
		if(body != null){
			bodyWidth = body.w;
			bodyHeight = body.h;
		}
		
		GetActRect();
		
		if(IsShow()){
			if(npcType2 <=TYPE2_BOSS){
				DrawAdd(g, mx, my);//底下加的图片
				DrawShadow(g,frameID);
			}
			if(aniType == Animation.ANI_TYPE_SS){
				DrawSpire(mx+fx, my+fy, dir_lr != DIR_R);
				
			}else{
				if(dir_lr == DIR_R){
					Draw(g,fx + mx, fy + my);
				}else{
									
					
					Draw(g,
									mx + fx,
									my + fy
									,frameID, img, 2);
				}
				DrawData(g, fx + mx, fy + my, this);
			}
			if(this.warSx.getHp() > 0){
	int offy = 0;
				if(this.body != null){
					offy = body.h + 20;
				}
				switch(this.npcType){
				case 0:case 3:
					if(npcType2 <= TYPE2_BOSS){
						drawMinHp(g, mx, my -offy, 97, this.warSx.getHp(),this.warSx.getHpMax(), MenuItem.LOAD_HP,hpbarRect);
					}
					break;
				case 1:
					if(npcType2 <= TYPE2_BOSS){
						drawMinHp(g, mx, my-offy, 98, this.warSx.getHp(),this.warSx.getHpMax(),MenuItem.LOAD_HP,hpbarRect);
					}
					break;
				}
			}
		}
		
		if(Win.state == 2){//战斗
			RunException(g, mx, my);//状态显示特效
		}
		
		if(timeRelift > 0){
			int overS = (timeRelift/60)+1;
			g.DrawString(overS+"", mx, my-10*13, 18, GraphicsJava.LOCAL_C);
			drawMinHp(g, mx, my+80, 97,TIMERELIFTS - timeRelift,TIMERELIFTS, MenuItem.LOAD_HP,hpbarRect);
		}

		Say(g);
	}
	
	/**
	 * Without hpbarRect the bar is sized from Win.rbar's rect for hpid and offset -38, -10.
	 */
	public final void drawMinHp(GraphicsJava g, float mx, float my,int hpid,int aa,int bb, int type,Rection hpbarRect){
		int offx = -38;
		int offy = -10;
		float bh = bodyY - 3;
		if(Win.rbar != null){
			Win.rbar.DrawAnimation(g, mx+fx, my+fy+bh, 1, GraphicsJava.TRANS_NONE);
			Rection rection = hpbarRect==null?new Rection(offx,offy,Win.rbar.rect[hpid].w,Win.rbar.rect[hpid].h) : hpbarRect;
		
			MenuItem.drawLoads(g, offx + (mx + fx), offy + (my + fy + bh), aa, bb, Win.rbar, hpid, 0, rection, type);
		}
	}

	
	/**
	 * Draws the background module at one pixel up-left, with no offset.
	 */
	public void drawMinHp(GraphicsJava g,float mx, float my, int hpid, int aa, int bb, int type,Rection hpbarRect,int backAniID) {
		
		if(Win.rbar != null){
			Win.rbar.DrawModule(g,mx-1,my-1,backAniID,GraphicsJava.TRANS_NONE);
			Rection rection = hpbarRect==null?new Rection(0,0,Win.rbar.rect[hpid].w,Win.rbar.rect[hpid].h) : hpbarRect;
			MenuItem.drawLoads(g, mx, my, aa, bb, Win.rbar, hpid, 0, rection, type);
		}
		
	}
	
	public static void drawMinUI(GraphicsJava g,float mx, float my, int hpid, int aa, int bb, int type,Rection hpbarRect,int backAniID) {
		if(Win.rbar != null){
			Win.rbar.DrawModule(g,mx-1,my-1,backAniID,GraphicsJava.TRANS_NONE);
			Rection rection = hpbarRect==null?new Rection(0,0,Win.rbar.rect[hpid].w,Win.rbar.rect[hpid].h) : hpbarRect;
			MenuItem.drawLoads(g, mx, my, aa, bb, Win.rbar, hpid, 0, rection, type);
		}
		
	}
	
	/**
	 * While controlOff is set, grabs every actor of npcType defActType with isMoveControl 1 inside
	 * a box collSpace*2 wide and collSpace tall, raised by half of collSpace.
	 */
	public final void ControlEffect(){
		if(controlOff != 0){
			for(Animation anim:Win.vSprite){
				if(anim != null && anim.tp == ServerSprite.TP_SPRITE){
					Plays p = (Plays)anim;
					if(p.npcType == defActType && p.isMoveControl == 1 && Win.Collision(
							 Win.map.x + p.mapx , Win.map.y + p.mapy, 1, 1,
							 Win.map.x + mapx - collSpace , Win.map.y + mapy - collSpace/2, collSpace*2, collSpace
						)) {
						SetCountNpc(p,this);
					}
					
				}
			}
		}
	}
	/**
	 * Moves every other-side actor inside ±windMaxW by ±windMaxH of the wind point and outside
	 * windMax of it by windMax per call: type 0 pulls inward, others push out. windXType 0 acts on
	 * both axes, 1 on x only, 2 on y only.
	 */
	public final void WindEffect(){
		if(windOff || windOffNum > 0){
			
			windOffNum--;
			for(Animation anim:Win.vSprite){
				if(anim != null && anim.tp == ServerSprite.TP_SPRITE){
					Plays p = (Plays)anim;
					if(p.npcType == 2){
						continue;	
					}
					if(p.IsAttackS2 ){
						continue;
					}
					if(p.IsAttackS4){
						continue;
					}
					if(p.pkType == this.pkType){
						continue;
					}
					if(Win.Collision(
							 Win.map.x + p.mapx , Win.map.y + p.mapy, 1, 1,
							 Win.map.x + windX - windMaxW , Win.map.y + windY - windMaxH, windMaxW*2, windMaxH*2
						)){
							int offx = windMax;
							
							if(p.mapx < windX-offx && (windXType == 0 || windXType == 1)){
								if(windMaxType == 0){
									p.Move(3, windMax,true);
								}else{
									p.Move(2, windMax,true);
								}
								
							}
						if(p.mapx > windX+offx && (windXType == 0 || windXType == 1)){
							if(windMaxType == 0){
								p.Move(2, windMax,true);
							}else{
								p.Move(3, windMax,true);
							}
							
						}
						if(p.mapy < windY-offx && (windXType == 0 || windXType == 2)){
							if(windMaxType == 0){
								p.Move(1, windMax,true);
							}else{

								p.Move(0, windMax,true);
							}
							
							
						}
						if(p.mapy > windY+offx&& (windXType == 0 || windXType == 2)){
							if(windMaxType == 0){
								p.Move(0, windMax,true);
							}else{
								p.Move(1, windMax,true);
							}
							
						}
					}
				}
			}
			
		}
	}
	
	
	public final int GetWayBack(){
		return dir_lr == DIR_L ? DIR_R : DIR_L;
	}

	
	public final void drawEnergy(GraphicsJava g, float tx, float ty) {
		
	}
	
	public boolean isDrawEnergy() {
		return TouchGameController.isUseENE;
	}
	
	
	public final void addEnergy(int evalue) {
		energy += evalue;
		if(energy > energyMax){
			energy = energyMax;
		}
	}
	
	/**
	 * Only checks MP; nothing is deducted here.
	 */
	public final boolean useSkillMP(Skill sk) {
		return warSx.getMp() >= sk.useMp;
	}
	
	public final boolean useEnergy() {
		return energy >= ENERGYUSE;
	}
	/**
	 * Deducts only when enough energy is held; otherwise energy is unchanged.
	 */
	public final void useEnergy(int energyUse) {
		if(energy >= energyUse){
			energy -= energyUse;
		}
		if(energy < 0){
			energy = 0;
		}
	}
	
	/**
	 * Trail frames are added every fourth tick and drawn oldest first at alpha 40 + 10 per index
	 * with a blue tint. Colour and alpha are restored after each, and one oldest entry is dropped
	 * per call past Win.ShadowNumMax.
	 */
	public final void DrawShadow(GraphicsJava g, int fID){
		if(isShadow2 || isShadow2Num > 0){
			if(!IsUpdata()){
				return;
			}
			if(isShadow2Num > 0){isShadow2Num--;}
			int tdr = 0;
			if(dir_lr == DIR_L){tdr = 2;}
			int[] ss = new int[]{(int)mapx + (-isShadow2Num % 10),(int)mapy,fy,fID,tdr};
			if(shadow == null){
				shadow = new ArrayList<int[]>();
			}
			if((Win.gameTime%4)==0){
				shadow.add(ss);
			}
			if(shadow.size() > 0){
				for(int i=0;i < shadow.size();i++){
					int[] td = shadow.get(i);
					int tx = td[0];
					int ty = td[1];
					int tfy = td[2];
					int tfid = td[3];
					int tDir_lr = td[4];
					int oldcor = this.frameColor;
					int oldalp = this.frameAlp;
					this.frameColor = 0x6872d5;
					this.frameAlp = 40+i*10;
					Draw(g,tx + Win.map.x, ty+tfy + Win.map.y,tfid, img, tDir_lr);
					this.frameColor = oldcor;
					this.frameAlp = oldalp;

				}
			}
			if(shadow.size() > Win.ShadowNumMax){
				shadow.remove(0);
			}
		}
	}
	/**
	 * Per effect: swaps to aniID2 once time reaches aniID2Time, anchors at full or half body
	 * height, tints, applies damage over time, hit pose or a one-time heal, then expires. Expiry
	 * resets tint and, for type 15, attackUP.
	 */
	public final void RunException(GraphicsJava g, float ex, float ey){
		if(exception != null){
			for(int i=0;i <exception.size();i++){
				ExcepState es  = exception.get(i);
				
				
				
				if(spriteEffect != null  && es.amimationID > 0){
					if(es.time <= es.aniID2Time){
						if(es.time == es.aniID2Time){
							es.aniID2cur = 0;
						}
					if(es.aniID2 != 0){
						es.amimationID = es.aniID2;
					}}

					int local = 0;
					switch(es.local){
					case 1:
						local = (int)bodyHeight;
						break;
					case 2:
						local = (int)(bodyHeight/2);
						break;
					}
					if(spriteEffect != null && spriteEffect.action != null){
						spriteEffect.DrawAnimation(g, ex, ey + fy - local, es.amimationID,0, es.aniID2cur++);
					}
				}
				
				if(es.color != 0) this.frameColor = es.color;
				if(es.alp != 100) this.frameAlp = es.alp;
				
				switch(es.type){
				case 3:
				case 2:
				case 11:
					// es.speed must be non-zero; damage only applies while hp exceeds it, so this
					// never kills.
					if(es.time%es.speed==0){
						int usehp = es.getLevelPower();
						
						if(warSx.getHp() >  usehp){
							warSx.setHp(warSx.getHp() - usehp);
							Win.AddAttackNum(0, Win.map.x+mapx, Win.map.y+mapy  -30 , usehp,0, 0, 0);
						}
						
					}
					break;
				case 8: case 10:
					SetAction(ANI_SUFFER);
					break;
				case 20:
					
					if(!es.isGet){
						es.isGet = true;
						int plushp = Win.GetNumCent(warSx.getHpMax(), es.getLevelPower());
						AddHp(plushp);
						Win.AddAttackNum(2, Win.map.x+mapx, Win.map.y+mapy  -30 , plushp, 0,0, 0);
					}
					break;
				
				
				}
				es.time--;
				if(es.time <= 0){
					
					switch(es.type){
					case 15:
						attackUP = 0;
						break;
					
					}
					
					
					this.frameColor = 0;
					frameAlp = 100;
					exception.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Draws from the shared static state, anchored like RunException.
	 */
	public final void drawException(GraphicsJava g, int eid, float ex, float ey){
		if(es == null){
			es = new ExcepState(eid);
		}
		int local = 0;
		switch(es.local){
		case 1:
			local = (int)bodyHeight;
			break;
		case 2:
			local = (int)(bodyHeight/2);
			break;
		}
		if(spriteEffect != null && spriteEffect.action != null){
			spriteEffect.DrawAnimation(g, ex, ey + fy - local, es.amimationID,0,es.aniID2cur++);
		}
	}
	
	/**
	 * Reads items of type TYPEITEM_0 whose parameters start with 'E' as name, speed * 10 and
	 * optional path: "E fire,25" plays at 2.5, default 100. The last match wins.
	 */
	public final void AddEff(int actionID,int dir){
		int fid = this.GetActionFrameID(actionID);
		if(frame == null || frame[fid] == null || frame[fid].menuList == null){
			return;
		}
		for (MenuItem mi : frame[fid].menuList) {
			if(mi.type == MenuItem.TYPEITEM_0 && mi.paramValues.length() > 0){
				if(mi.paramValues.charAt(0) == 'E'){
				
					String[] evalue = Win.GetStrings(mi.paramValues.substring(1, mi.paramValues.length()),',');
					String effName = evalue[0];
					float effSpeed = 100f;
					String effPath = null;
					if(evalue.length > 1){
						int tspd = Win.ToInt(evalue[1]);
						effSpeed = tspd/10f;
					}
					if(evalue.length > 2){
						effPath = evalue[2];
					}
					gdxeff = new GDXEffect(effName,effPath,dir,effSpeed);
					gdxeff.x = mi.rect.x;
					gdxeff.y = mi.rect.y;
				}
			}
		}
	}
	
	public final void AddException(int eid){
		AddException(new ExcepState(eid));
	}
	
	public final void AddException(int eid, int time){
		AddException(new ExcepState(eid), time);
	}
	public final void AddException(ExcepState esadd){
		AddException(esadd,0,baseAttack);
	}
	public final void AddException(ExcepState esadd,int time){
		
		AddException(esadd,time,baseAttack);
	}
	
	public boolean isHpFull(){
		return warSx.getHp() >= warSx.getHpMax();
		
	}

	/**
	 * Ignored when dead. A new id is appended with time overriding its length, except id 20 at
	 * full hp; an existing id only has its timers refreshed, so effects never stack.
	 */
	public final void AddException(ExcepState esadd,int time, int atk){
		if(exception == null){
			exception = new ArrayList<ExcepState>();
		}
		if(isDead){
			return;
		}
		if(IsExceptions(esadd.id) == null){
			if(time != 0){
				esadd.time = time;
				esadd.timeMax = time;
			}
			if(esadd.id == 20 && isHpFull()){
				
			}else{
				exception.add(esadd);
			}
		}else{
			for(int i=0;i < exception.size();i++){
				ExcepState es  = exception.get(i);
				if(es.id == esadd.id){
					if(time != 0){
						es.time = time;
						es.timeMax = time;
					}else{
						es.timeMax = es.time = esadd.time;
					}
				}
			}
		}
	}
	
	/**
	 * Matches by type, unlike IsExceptions which matches by id.
	 */
	public final boolean IsException(int eID){
		boolean result = false;
		if(exception != null){
			for(ExcepState es:exception){
				if(es.type == eID){
					result = true;
					return result;
				}
			}
		}
		return result;
	}
	public final ExcepState IsExceptions(int eID){
		if(exception != null){
			for(ExcepState es:exception){
				if(es.id == eID){
					return es;
				}
			}
		}
		return null;
	}
	
	
	public final float GetMoveSpeedUp(){
		if(speedOp && IsException(13)){
			return 2;
		}
		return 0;
	}
	
	/**
	 * The first type 14 or 17 effect slows the actor but always leaves a fifth of its speed.
	 */
	public final float GetDrawSpeedUP(){
		if(speedOp && exception != null){
			for(int i=0;i <exception.size();i++){
				ExcepState es  = exception.get(i);
				if(es.type == 14 || es.type == 17){
					return (es.getLevelPower() >= warSx.speed ? (warSx.speed-warSx.speed/5) : es.getLevelPower());
				}
			}
		}
		return 0;
	}
	
	/**
	 * Layer 2 always runs. In state 2 global pauses and the updata flag stop it, menu actors run,
	 * and open menus stop others unless runGame is set; any effect with isUpdate set freezes the
	 * actor.
	 */
	public final boolean IsUpdata(){
		if(this.layer == 2){
			return true;
		}
		if(Win.state == 2){
			if(Win.npcUpdata || Win.npcUpdataNum > 0){
				return false;
			}
			if(this.updata){
				return false;
			}
			if(this.npcType == TYPE_MENU){
				return true;
			}
			if(Menu.menuCmdList.size() > 0){
				if(Menu.runGame == 0){
					return false;
				}
			}
		}
		if(exception != null){
			for(int i=0;i <exception.size();i++){
				ExcepState es  = exception.get(i);
				if(es.isUpdate == 1){
					return false;
				}
			}
		}
		return true;
	}
	
	public final boolean IsAttack(){
		boolean result = true;
		if(exception != null){
			for(int i=0;i <exception.size();i++){
				ExcepState es  = exception.get(i);
				if(es.IsAttack == 1){
					return false;
				}
			}
			return result;
		}else{
			return result;
		}
	}
	
	public final boolean IsMove(){
		boolean result = true;
		if(exception != null){
			for(int i=0;i <exception.size();i++){
				ExcepState es  = exception.get(i);
				if(es.IsMove == 1){
					return false;
				}
			}
			if(!IsUpdata()){
				result = false;
			}
			return result;
		}else{
			return result;
		}
	}
	
	
	/**
	 * Exception type 4 doubles damage taken in InitSuffer.
	 */
	public final boolean GetExceptionAttack(){
		return IsException(4);
	}
	
	public final boolean IisPower(){
		return IsAttackS4 || IsException(7);
	}

	public final boolean IsDir(){
		return IsException(9);
	}

	/**
	 * Exception type 6 makes InitSuffer replace this attacker's damage with 1..10.
	 */
	public final boolean IisPowerDown(){
		return IsException(6);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	
	public final void DecHp(int decHp){
		if(npcType == 1 || npcType == 0 || npcType == 3){
			warSx.hp -= decHp;
			showHp+= decHp;
			
			showHpTimes = 1;
			
			if(npcType == 0 ){
				if(Win.breakColorTime != -1){
					Win.breakColorTime = 0;
				}
			}
		
		}
		if(warSx.hp <0){
			warSx.hp = 0;
		}
	}
	
	public final void DecMp(int decMp){
		warSx.setMp(warSx.getMp()  -decMp);
		if(warSx.getMp() < 0){
			warSx.setMp(0);
		}
	}
	
	public final void AddHp(int AddHp){
		if(AddHp >=0){
			warSx.setHp(warSx.getHp() + AddHp);
			if(showHp > 0){
				showHp-=AddHp;
			}
			if(showHp < 0){
				showHp = 0;
			}
			if(warSx.getHp() > warSx.getHpMax())warSx.setHp(warSx.getHpMax());
		}
	}
	
	public final void AddMp(int AddMp){
		if(AddMp >=0){
			warSx.setMp(warSx.getMp() + AddMp);
			if(warSx.getMp() >warSx.getMpMax())warSx.setMp(warSx.getMpMax());
		}
	}
	
	/**
	 * Runs only idle, walking or with moveAnimationPlay. Staying on the same whole-pixel spot for
	 * over 5 calls counts the waypoint as reached; the list is cleared after its last point.
	 */
	public final void MoveAuto(){
		if(moveXYList != null && moveXYList.size() > 0){
			if(DrawID == ANI_STOP || DrawID == ANI_WALK || moveAnimationPlay){
				if(IsMove()){
					MovePoint objXY = moveXYList.get(moveXYPoint);
					boolean moveover = MovePath(objXY.x,objXY.y,objXY.type);
						if(autoMoveOldX == (int)mapx && 
						autoMoveOldY == (int)mapy){
							autoMoveTime++;
							if(autoMoveTime > 5){
								autoMoveTime = 0;
								moveover = true;
							}
						}
						if(autoMoveOldX != mapx){
							autoMoveOldX = (int)mapx;
						}
						if(autoMoveOldY != mapy){
							autoMoveOldY = (int)mapy;
						}
					
					if(moveover){
						moveXYPoint++;
						if(moveXYPoint >= moveXYList.size()){
							moveXYPoint = 0;
							moveXYList.clear();
						}
					}
				}
			}
		}
	}
	
	/**
	 * The role first gets a point aiSize from its target on its own side, 400 by default; plist is
	 * read as x,y pairs, so {10,20,30} adds only (10,20).
	 */
	public final void AutoMovePath(int[] plist){
		AutoMoveStop();
		if(npcType == 0){
			int offw = aiSize;
			if(mapx < zx){
				offw = -aiSize;
			}
			MovePoint mp = new MovePoint(zx+offw,zy);
			moveXYList.add(mp);
		}
		for(int i=0;i < plist.length&& i < plist.length -1;i+=2){
			float px = plist[i];
		float py = plist[i+1];
		MovePoint mp = new MovePoint(px,py);
		moveXYList.add(mp);
		}
	
	}
	
	public final void AutoMoveStop(){
		if(moveXYList == null){
			moveXYList = new ArrayList<MovePoint>();
		}
		moveXYList.clear();
		moveXYPoint = 0;
	}
	
	public final boolean IsAction(){
		return npcType != 1 || ((DrawID ==ANI_STOP || DrawID ==  ANI_WALK) && !isContel);
	}
	
	public final void setdirlr(){
		if(mapx < zx){
			this.SetDir(2);
		}else{
			this.SetDir(3);
		}
	}

	/**
	 * Steps each axis only while more than the effective speed from the goal, the vertical axis
	 * first, and returns true when the needed axes are within range. mapy 128 toward 130 at speed
	 * 4 counts as arrived. warSx.speed is swapped for the step and restored.
	 */
	public final boolean MovePath(float ox,float oy, int type){
		
		Point pN = MyUtil.getPToP(mapx,mapy,ox,oy,warSx.speed);
		float offx = pN.x - mapx;	
		float offy = pN.y - mapy;
		boolean mU = true;
		boolean mD = true;
		boolean mL = true;
		boolean mR = true;
		
		actState = STATE_WALK;
		
		
		float oldSpeed = warSx.speed;
		float tspeed = GetSpeedS(); 
		
		
			switch(type){
				case MovePoint.MOVE_ALL:
				case MovePoint.MOVE_Y:
					if( mapy + tspeed < oy){
						
						warSx.speed = Win.Abs(offy);
						if(this.ctrlType == CTRL_SERVER){
							Win.MoveMapAndRole(this, 0, false);
						}else
						Move(1);
					}else{mD= false;
					}
					if( mapy - tspeed >oy){
						warSx.speed = Win.Abs(offy);
						if(this.ctrlType == CTRL_SERVER){
							Win.MoveMapAndRole(this, 1, false);
						}else{
						Move(0);
						}
					}else{
					mU = false;
					}
					break;
					
			}
		
			
			switch(type){
			case MovePoint.MOVE_ALL:
			case MovePoint.MOVE_X:
					if( mapx  + tspeed <ox){
						warSx.speed = Win.Abs(offx);
						if(npcType == 0){
							this.SetDir(2);
						}
						if(this.ctrlType == CTRL_SERVER){
							Win.MoveMapAndRole(this, 2, false);
							this.SetDir(2);
						}else
						Move(3);
					}else{
						{mL = false;}
					}
					if( mapx - tspeed >ox){
						warSx.speed = Win.Abs(offx);
						if(npcType == 0){
							this.SetDir(3);
						}
						if(this.ctrlType == CTRL_SERVER){
							Win.MoveMapAndRole(this, 3, false);
							this.SetDir(3);
						}else{
						Move(2);
						}
					}else{
						{mR = false;}
					}
					break;
			}
		
			if(npcType != 0){
				setdirlr();
			}
		warSx.speed = oldSpeed;
		switch(type){
		case MovePoint.MOVE_ALL:
			if(!mL && !mR && !mU && !mD){
				actState = STATE_STOP;
			return true;
			}
			break;
		case MovePoint.MOVE_X:
			if(!mL && !mR){
				actState = STATE_STOP;
				return true;
			}
			break;
		case MovePoint.MOVE_Y:
			if(!mU && !mD){
				actState = STATE_STOP;
				return true;
			}
			break;
		}
		return false;
	}
	
	public boolean roleIsReAct(int reActID){
		// A running script blocks reactions unless spriteState is 15 and tmpSA is 0.
		if( scriptState == Script_RUN && (spriteState != 15 || tmpSA != 0)){
			
			return false;
		}
		return true;
	}
	
	
	public static void sort(ArrayList<Plays> list) {
		Collections.sort(list, new SortPlays());
	}
	
	/**
	 * etype 0 reaches same-side role actors, 1 monsters and 2 both, within collSpace of npc; each
	 * gets its own ExcepState so timers are not shared.
	 */
	public static void setInNpcBuff(Plays npc,ExcepState srces , int etime,int etype,int buffPower,int level){
		for(Animation anim:Win.vSprite){
			if(anim != null && anim.tp != ServerSprite.TP_SPRITE){
				continue;
			}
			Plays p = (Plays)anim;
			switch(etype){
			case 0:
				if(p.npcType == 0 && p.pkType == npc.pkType){
					if(Win.Collision(
						npc.mapx - npc.collSpace, npc.mapy - npc.collSpace, npc.collSpace*2, npc.collSpace*2,
						p.mapx-10,p.mapy-20,20,10
						)
					){
						ExcepState es = new ExcepState(srces.id);
						es.setLevel(buffPower,level,1f);
						p.AddException(es,etime);
					}
				}
				break;
			case 1:
				if(p.npcType == 1){
					if(Win.Collision(
						npc.mapx - npc.collSpace, npc.mapy - npc.collSpace, npc.collSpace*2, npc.collSpace*2,
						p.mapx-10,p.mapy-20,20,10
						)
					){
						ExcepState es = new ExcepState(srces.id);
						es.setLevel(buffPower,level,1f);
						p.AddException(es,etime);
					}
				}
				break;
			case 2:
				if(p.npcType <= 1){
					if(Win.Collision(
						npc.mapx - npc.collSpace, npc.mapy - npc.collSpace, npc.collSpace*2, npc.collSpace*2,
						p.mapx-10,p.mapy-20,20,10
						)
					){
						ExcepState es = new ExcepState(srces.id);
						es.setLevel(buffPower,level,1f);
						p.AddException(es,etime);
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Buff type 1 is stored on npc for SetAction to attach to later attacks. Other types overwrite
	 * npc.collSpace with buffRect, which also changes the script 9 and ControlEffect ranges, then
	 * apply at once.
	 */
	public static void setInNpcBuff(Plays npc , int buffID, int buffPower, int level, int buffTime, int buffRect){
        	int buffUPLVNUM = 1;
        	ExcepState es = new ExcepState(buffID);
        	es.setLevel(buffPower,level,buffUPLVNUM);
        	int pw = es.getLevelPower();
        	int time = es.time;
        	int atype = ExcepState.getBuffType(buffID);
			if(atype == 1){
				npc.buffRect = buffRect;
				npc.buffID = buffID;
				npc.buffTime = time;
				npc.buffPower = pw;
			}else{
				npc.collSpace = buffRect;
				Plays.setInNpcBuff(npc , es,time,atype,buffPower,level);
			}
	}
	
	
}
