/*
 * Resets daily counters and limits kept in static fields of Win, GameLevels and related classes,
 * and reports badge numbers and readiness flags for the interface. InitGameSYSCount runs every
 * reset in one pass. resetType first charges a price from Win.tmp3 (gold) or Win.tmp2 (diamonds)
 * and then runs one reset. resetType2 runs level and welfare resets with no charge. getCount
 * supplies numbers that drawCount renders as a red badge, and getIsOK answers yes/no checks from
 * the same shared state. Everything is static, so each call changes global game state; SetValue
 * adds a delta and SetValueTo assigns, as the cost deduction in resetType shows.
 */
package lx.game;

import lx.game.core.GraphicsJava;

public class GameSYSCount {
	/**
	 * Codes 20–25 and 33 are handled by resetType, and 26–32 by resetType2.
	 */
	public static final int TYPE_RESET_ARENA = 20;
	public static final int TYPE_RESET_MISSION = 21;
	public static final int TYPE_RESET_LEVELBOSS = 22;
	public static final int TYPE_RESET_LEVELMINIGAME = 23;
	public static final int TYPE_RESET_POWER = 24;
	public static final int TYPE_RESET_LEVELEX = 25;
	public static final int TYPE_RESET_LEVELBOSS0 = 26;
	public static final int TYPE_RESET_LEVELBOSS1 = 27;
	public static final int TYPE_RESET_LEVELBOSS2 = 28;
	public static final int TYPE_RESET_LEVELBOSS3 = 29;
	public static final int TYPE_RESET_W1 = 30;
	public static final int TYPE_RESET_W2 = 31;
	public static final int TYPE_RESET_W3 = 32;
	public static final int TYPE_RESET_MONEYYB = 33;
	/**
	 * Order matters. resetMission and resetGetYB1MoneyNum each add 1 to a purchase counter, then
	 * resetGetYB1MoneyBuyNum zeroes it. resetLevelEX2 runs later, so BuyNumBoss ends at 1 (if
	 * BUYNUMMAX ≥ 1) while the other three purchase counters end at 0.
	 */
	public static void InitGameSYSCount(){
		resetMission();
		resetGetYB1Num();
		resetGetYB1MoneyNum();
		resetGetYB1MoneyBuyNum();
		resetArena();
		resetPower();
		resetLevelBoss();
		resetLevelEX();
		resetLevelEX2();
		resetLevelMiniGame();
		resetRankingBounds();
		resetWelfare();
		resetHCYB();
		resetMC();
		resetLockDrawNum();
		resetLockDrawTime();
		resetTJ();
	}
	//重置通缉
	public static void resetTJ(){
		// Refills each bounty counter to its own maximum.
		GameLevels.BOSSValue.SetValueTo(GameLevels.BOSSValueMax.GetValue());
		GameLevels.BOSS1Value.SetValueTo(GameLevels.BOSS1ValueMax.GetValue());
		GameLevels.BOSS2Value.SetValueTo(GameLevels.BOSS2ValueMax.GetValue());
		GameLevels.BOSSRanValue.SetValueTo(GameLevels.BOSSRanValueMax.GetValue());
	}
	//抽奖次数
	public static void resetLockDrawNum(){
		Win.luckDrawA.SetValueTo(Win.luckDrawAMax.GetValue());
	}
	//时间抽奖
	public static void resetLockDrawTime(){
		// Restarts the timer so it counts down luckDrawBMax seconds from now.
		Win.luckDrawTime.setTime(Win.luckDrawBMax.GetValue());
	}
	//记录材料合成次数
	public static void resetMC(){
		Win.mc1get.SetValueTo(0);
		Win.mc2get.SetValueTo(0);
		Win.mc3get.SetValueTo(0);
	}
	//重置还钻
	public static void resetHCYB(){
		// While this is above 0, GameTimes.getHCtime cuts YB1/YB2 synthesis time to 1 second.
		Win.getHCYBValueMax.SetValueTo(1);
	}
	public static void InitGameSYSGet(){
		
	}
	/**
	 * Callers must set Win.tmp3 (type 33) or Win.tmp2 (every other type) to the price first. A
	 * negative price returns silently and a zero price skips payment. Too little currency shows
	 * message 1 or 11 and resets nothing. Example: tmp2=50 with costDiamond=30 gives message 11;
	 * with costDiamond=80, 30 remain and the reset runs.
	 */
	public static void resetType(int type){
		if(type==TYPE_RESET_MONEYYB){
			if(Win.tmp3<0){
				return;
			}
			if(Win.tmp3>0){
				if(Win.costGold.GetValue()<Win.tmp3){
					Win.GameToMsg(1);
					return;
				}
				Win.costGold.SetValue(-Win.tmp3);
			}
		}else{
			if(Win.tmp2<0){
				return;
			}
			if(Win.tmp2>0){
				if(Win.costDiamond.GetValue()<Win.tmp2){
					Win.GameToMsg(11);
					return;
				}
				Win.costDiamond.SetValue(-Win.tmp2);
			}
		}
		
		// TYPE_RESET_LEVELEX maps to resetLevelEX2, not resetLevelEX.
		switch (type) {
		case TYPE_RESET_ARENA:
			resetArena();
			break;
		case TYPE_RESET_MISSION:
			resetMission();
			break;
		case TYPE_RESET_LEVELBOSS:
			resetLevelBoss();
			break;
		case TYPE_RESET_LEVELMINIGAME:
			resetLevelMiniGame();
			break;
		case TYPE_RESET_POWER:
			resetPower();
			break;
		case TYPE_RESET_LEVELEX:
			resetLevelEX2();
			break;
		case TYPE_RESET_MONEYYB:
			resetGetYB1MoneyNum();
			break;
		default:
			break;
		}

		// Reached after payment even when the switch matched no case.
		SoftMessage.AddMessage("操作成功!");
	}
	/**
	 * Charges nothing and shows the success message for any type.
	 */
	public static void resetType2(int type){
		switch (type) {
		case TYPE_RESET_LEVELBOSS0:
			resetLevel(0);
			break;
		case TYPE_RESET_LEVELBOSS1:
			resetLevel(1);
			break;
		case TYPE_RESET_LEVELBOSS2:
			resetLevel(2);
			break;
		case TYPE_RESET_LEVELBOSS3:
			resetLevel(3);
			break;
		case TYPE_RESET_W1:
			Welfare.resetXDay();
			break;
		case TYPE_RESET_W2:
			Welfare.resetWelfare();
			break;
		case TYPE_RESET_W3:
			Welfare.reset7Day();
			break;
		default:
			break;
		}
		SoftMessage.AddMessage("操作成功!");
	}
	/**
	 * 0 clears stars on normal levels only. 1 and 3 also reopen each level with one attempt. 1–3
	 * reset the matching world, and 3 additionally zeroes levelStateNNN.
	 */
	public static void resetLevel(int type){
		switch (type) {
		case 0:
			for(GameLevels gl:GameLevels.listLevels){
				gl.star=0;
			}
			break;
		case 1:
			for(GameLevels gl:GameLevels.listBOSS1){
				gl.star=0;
				gl.openGameNum.SetValueTo(1);
			}
			GameLevelsWorld.reset(GameLevels.LEVEL_BOSS1_WID);
			break;
		case 2:
			for(GameLevels gl:GameLevels.listBOSS2){
				gl.star=0;
			}
			GameLevelsWorld.reset(GameLevels.LEVEL_BOSS2_WID);
			break;
		case 3:
			for(GameLevels gl:GameLevels.listBOSS3){
				gl.star=0;
				gl.openGameNum.SetValueTo(1);
			}
			GameLevels.levelStateNNN.SetValueTo(0);
			GameLevelsWorld.reset(GameLevels.LEVEL_BOSS3_WID);
			break;
		default:
			break;
		}
	}
	public static void resetWelfare(){
		Welfare.resetWelfare();
	}
	//重置任务次数
	public static void resetMission(){
		// Grants one more mission purchase, capped. Example with BUYNUMMAX=5: 5 becomes 6, then is
		// clamped back to 5.
		MissionDay.resetMission();
		Win.BuyNumMissionDay.SetValue(1);
		if(Win.BuyNumMissionDay.GetValue()>Win.BUYNUMMAX){
			Win.BuyNumMissionDay.SetValueTo(Win.BUYNUMMAX);
		}
	}
	public static void resetGetYB1MoneyBuyNum(){
		// Zeroes all four purchase counters; resetGetYB1MoneyNum, resetMission and resetLevelEX2
		// later add to three of them.
		Win.BuyNumgetYB1.SetValueTo(0);
		Win.BuyNumArena.SetValueTo(0);
		Win.BuyNumMissionDay.SetValueTo(0);
		Win.BuyNumBoss.SetValueTo(0);
	}
	//重置金币
	public static void resetGetYB1MoneyNum(){
		Win.getYB1ValueMoney.SetValueTo(Win.getYB1ValueMoneyMax.GetValue());
		Win.BuyNumgetYB1.SetValue(1);
		if(Win.BuyNumgetYB1.GetValue()>Win.BUYNUMMAX){
			Win.BuyNumgetYB1.SetValueTo(Win.BUYNUMMAX);
		}
	}
	//重置采集次数
	public static void resetGetYB1Num(){
		Win.getYB1Value.SetValueTo(Win.getYB1ValueMax.GetValue());
	}
	//重置竞技次数
	public static void resetArena(){
		Win.arenaNum.SetValueTo(Win.arenaNumMax.GetValue());
	}
	public static void resetRankingBounds(){
		Ranking.resetGetRankBounds();
	}
	//重置体力
	public static void resetPower(){
		// Only raises stamina to the cap; a value already above powMax is kept.
		if(Win.costStamina.GetValue()<Win.powMax.GetValue()){
			Win.costStamina.SetValueTo(Win.powMax.GetValue());
		}
	}
	//重置副本挑战次数
	public static void resetLevelEX(){
		// Differs from resetLevelEX2: this sets levelNNNCount to 1 and leaves levelStateNNN and
		// BuyNumBoss untouched.
		GameLevels.levelNNNCount.SetValueTo(1);
		for(GameLevels gl:GameLevels.listBOSS3){
			gl.openGameNum.SetValueTo(gl.openGameNumMax.GetValue());
		}
	}
	//重置副本数量
	public static void resetLevelEX2(){
		GameLevels.levelStateNNN.SetValueTo(0);
		for(GameLevels gl:GameLevels.listBOSS3){
			gl.openGameNum.SetValueTo(gl.openGameNumMax.GetValue());
		}
		Win.BuyNumBoss.SetValue(1);
		if(Win.BuyNumBoss.GetValue()>Win.BUYNUMMAX){
			Win.BuyNumBoss.SetValueTo(Win.BUYNUMMAX);
		}
	}
	//重置BOSS战挑战次数
	public static void resetLevelBoss(){
		for(GameLevels gl:GameLevels.listBOSS1){
			gl.openGameNum.SetValueTo(gl.openGameNumMax.GetValue());
		}
	}
	//重置MiniGame挑战次数
	public static void resetLevelMiniGame(){
		for(GameLevels gl:GameLevels.listMiniGame){
			gl.openGameNum.SetValueTo(gl.openGameNumMax.GetValue());
		}
	}
	public static void drawRed(GraphicsJava g,float x,float y){
		// Fills a 16×16 reddish square at x,y as the badge background.
		g.FillRect(x, y, 16, 16, 1, 0.9f, 0.1f, 0.1f, 1f);
	}
	public static void drawCount(GraphicsJava g,float x,float y,int count){
		// A count of 0 or below draws nothing; the number is drawn 4 px right of the square's left
		// edge.
		if(count>0){
			drawRed(g, x, y);
			g.SetColor(MCanvas.COLOR_WHITE);
			g.DrawString(""+count, x+4, y, 14);
		}
	}
	/**
	 * Any index not listed returns 0. Index 20 returns 1 while the VIP level is below 3.
	 */
	public static int getCount(int index){
		int count;
		switch (index) {
		case 10://未完成任务
			count=MissionDay.missionNum.GetValue();
			break;
		case 11://7天
			count=Welfare.get7DayNum();
			break;
		case 12:
			count=Welfare.getYKNum();
			break;
		case 15://迷你游戏
			count=GameLevels.getMiniGameCount();
			break;
		case 16:
			count=Win.getYB1Value.GetValue();
			break;
		case 18://竞技次数
			count=Win.arenaNum.GetValue();
			break;
		case 19:
			count=Welfare.getServerUnNUM();
			break;
		case 20:
			if(Win.vip.GetValue()<3){
				count=1;
			}else{
				count=0;
			}
			break;
		default:
			count=0;
			break;
		}
		return count;
	}
	/**
	 * For cases 2–4 the scan runs only while the matching Welfare activity is not yet done; once
	 * it is, the case breaks and returns false. Any index not listed returns false.
	 */
	public static boolean getIsOK(int index){
		boolean result=true;
		Plays role=Win.role;
		switch (index) {
		case 2:
			//是否有可升级的技能
			if(!Welfare.getActiveOK(Welfare.ACTIVE_SKILL)){
				if(role!=null&&role.skillList!=null){
					int i;
					Skill sk;
					for (i=0; i < role.skillList.size(); i++) {
						sk = role.skillList.get(i);
						if(sk!=null){
							// Both checks are strict: a skill at player level, or priced exactly
							// at skillExp, does not count.
							if(sk.level<Win.level.GetValue()){
								if(sk.getPrice()<Win.skillExp.GetValue()){
									return result;
								}
							}
						}
					}
				}
				return false;
			}
			break;
		case 3:
			//是否有可激活的宠物法宝
			if(!Welfare.getActiveOK(Welfare.ACTIVE_YB)){
				Arm arm;
				for (int i = 0; i < role.bbList.size(); i++) {
					arm = role.bbList.get(i);
					if(arm.activation==Arm.ACTIVATION_NO){
						if(Arm.GetArmIdIsActivation(arm.ID)){
							return result;
						}
					}
				}
				return false;
			}
			break;
		case 4:
			//是否有可升级的装备
			if(!Welfare.getActiveOK(Welfare.ACTIVE_ARM)){
				Arm arm;
				int i;
				for (i = 0; i < role.armList.size(); i++) {
					arm = role.armList.get(i);
					if(arm!=null){
						if(arm.level<Win.level.GetValue()){
							if(arm.getLevelUpMoney()<Win.costGold.GetValue()){
								return result;
							}
						}
					}
				}
				return false;
			}
			break;
		case 5:
			int i;
			Arm arm;
			//是否有可激活的神器
			for (i = 0; i < Arm.godList.size(); i++) {
				arm = Arm.godList.get(i);
				if(arm.activation==Arm.ACTIVATION_NO){
					if(arm.godIsActivation()){
						return result;
					}
				}
			}
			return false;
		case 6:
			if(Welfare.isGet()){
				return result;
			}
			break;
		case 7:
			//排行榜奖励未领取
			if(Ranking.getRankBounds.GetValue()==0){
				return result;
			}
			break;
		case 10:
			return MissionDay.chickIsOK();
		default:
			break;
		}
		return false;
	}
}
