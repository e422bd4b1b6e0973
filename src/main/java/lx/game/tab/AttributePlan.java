/*
 * Holds one row of the game's attribute table (flat stats, ten-thousandths-based percentage stats
 * and combat rates) and combines such rows into a running total. Instances are filled from the
 * "AttributePlan" table by id, or zeroed and then filled by load or the setters. Other plans are
 * merged in whole, scaled by level or picked at random via addAttributePlanRnd. updataBFB folds
 * six of the percentage bonuses into their flat stats. getString renders the non-zero stats as
 * display text, and save/load keep a fixed binary layout that must stay in step.
 */
package lx.game.tab;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import lx.game.FinalData;
import lx.game.FinalDataTable;
import lx.game.Win;

// 属性表
public class AttributePlan {
  public String Name;

  /**
   * Current life, which the id constructor sets equal to hpMax; it is not written by save or read
   * by load.
   */
  public int hp;

  public int HpRecover;

  /**
   * Row key in the table; the id constructor reads it, but save/load do not carry it.
   */
  public int sid;// 编号

  public int hpMax;

  public int mp;

  public int mpMax;

  public int MpRecover;

  public int Atk;

  public int Def;

  public int DamageAdd;// 增加伤害

  public int DamageReduce;// 减免伤害

  /**
   * Float field that the id constructor fills from an integer column, so table rows give it
   * whole-number values.
   */
  public float CD;// 冷却时间

  public float speed;

  /**
   * Percentage fields from here on are kept in ten-thousandths: WFB divides by 100 for display and
   * updataBFB divides by 10000 when applying, so 500 means 5%.
   */
  public float Hp_Percent;// 加生命百分比

  public float HpRecover_Percent;// 加生命回复百分比

  public float Mp_Percent;// 加法力百分比

  public float MpRecover_Percent;// 加法力回复百分比

  public float Atk_Percent;// 加攻击百分比

  public float Def_Percent;// 加防御百分比

  public float DamageAdd_Percent;// 增加伤害百分比

  public float DamageReduce_Percent;// 减免伤害百分比

  public float CD_Percent;

  public float speed_Percent;

  /**
   * Block through CritDamage are rates in the same ten-thousandths unit and are only ever shown
   * through WFB.
   */
  public float Block;

  public float Break;

  public float Hint;

  public float Dodge;

  public float Crit;

  public float Tenacity;

  public float CritDamage;

  /**
   * Delegates the lookup to the shared "AttributePlan" table, so it answers whether that table has
   * a row with this key.
   */
  public static boolean isSID(int sid) {
    FinalData fd = FinalDataTable.getData("AttributePlan");
    return fd.isSID(sid);
  }

  // 万分比数值转成百分比文本
  public String WFB(float value) {
    // Converts ten-thousandths to a percent number before formatting; for example 2550 becomes
    // 25.5, and getString then appends the "%" sign.
    return Win.getFloatN2(value / 100.0f);
  }

  /**
   * Builds a '|'-separated line with one entry per stat greater than zero, each entry followed by
   * '|', so a non-empty result ends with '|'. An all-zero or all-negative plan yields "", which
   * addAttributePlanRnd uses as its "nothing to roll" test.
   */
  public String getString() {
    FinalData fd = FinalDataTable.getData("AttributePlan");
    String txt = "";
    String D = "|";
    String B = "%";
    String N = "";
    // Flat stats take their labels from the table's column names by column index, while the
    // percentage stats use fixed labels and go through WFB with a trailing "%".
    txt += hpMax > 0 ? fd.getTabItemName(2) + hpMax + D : N;// 生命
    txt += HpRecover > 0 ? "生命回复速度" + HpRecover + D : N;// 生命回复
    txt += mpMax > 0 ? fd.getTabItemName(4) + mpMax + D : N;// 法力
    txt += MpRecover > 0 ? "法力回复速度+" + MpRecover + D : N;// 法力回复
    txt += Atk > 0 ? fd.getTabItemName(6) + Atk + D : N;// 攻击
    txt += Def > 0 ? fd.getTabItemName(7) + Def + D : N;// 防御
    txt += DamageAdd > 0 ? fd.getTabItemName(8) + DamageAdd + D : N;// 最终伤害
    txt += DamageReduce > 0 ? fd.getTabItemName(9) + DamageReduce + D
        : N;// 免伤
    txt += CD > 0.0f ? fd.getTabItemName(10) + CD + D : N;// 冷却时间
    txt += speed > 0.0f ? fd.getTabItemName(11) + speed + D : N;// 移动速度
    txt += Hp_Percent > 0.0f ? fd.getTabItemName(12) + Hp_Percent + D : N;
    txt += HpRecover_Percent > 0.0f ? "生命回复+"
        + this.WFB(HpRecover_Percent) + B + D : N;
    txt += Mp_Percent > 0.0f ? "法力+" + this.WFB(Mp_Percent) + B
        + D : N;
    txt += MpRecover_Percent > 0.0f ? "法力回复+"
        + this.WFB(MpRecover_Percent) + B + D : N;
    txt += Atk_Percent > 0.0f ? "攻击+" + this.WFB(Atk_Percent)
        + B + D : N;
    txt += Def_Percent > 0.0f ? "防御+" + this.WFB(Def_Percent)
        + B + D : N;
    txt += DamageAdd_Percent > 0.0f ? "最终伤害+"
        + this.WFB(DamageAdd_Percent) + B + D : N;
    txt += DamageReduce_Percent > 0.0f ? "最终免伤+"
        + this.WFB(DamageReduce_Percent) + B + D : N;
    txt += CD_Percent > 0.0f ? "冷却时间+" + this.WFB(CD_Percent)
        + B + D : N;
    txt += speed_Percent > 0.0f ? "移动速度+"
        + this.WFB(speed_Percent) + B + D : N;
    txt += Block > 0.0f ? "格挡+" + this.WFB(Block) + B + D : N;
    txt += Break > 0.0f ? "破挡+" + this.WFB(Break) + B + D : N;
    txt += Hint > 0.0f ? "命中+" + this.WFB(Hint) + B + D : N;
    txt += Dodge > 0.0f ? "闪避+" + this.WFB(Dodge) + B + D : N;
    txt += Crit > 0.0f ? "暴击+" + this.WFB(Crit) + B + D : N;
    txt += Tenacity > 0.0f ? "抗暴+" + this.WFB(Tenacity) + B
        + D : N;
    txt += CritDamage > 0.0f ? "暴击+" + this.WFB(CritDamage)
        + B + D : N;
    // Each of the 27 checks is independent, so stat order in the text follows this sequence rather
    // than any table order.
    return txt;
  }

  public void print() {
    // Debug dump to standard output of the key, name, max life and life regen only.
    System.out.println("ATTRIBUTEPLAN 编号=" + sid + "  " + Name
        + "  " + getHpMax() + "  " + HpRecover);
  }

  /**
   * Leaves every stat at zero and rndId null, which suits an accumulator that other plans are
   * added into or that load then fills.
   */
  public AttributePlan() {
  }

  /**
   * Reads every column of table row id into the fields, reusing the shared table fetched from
   * FinalDataTable.
   */
  public AttributePlan(int id) {
    FinalData fd = FinalDataTable.getData("AttributePlan");
    this.sid = fd.getTabDataInt(id, "sid");// 编号
    this.Name = fd.getTabDataStr(id, "Name");// 名称
    this.hpMax = fd.getTabDataInt(id, "Hp");// 生命
    // Starting life and mana are full, so hp and mp begin equal to their maxima.
    this.hp = this.hpMax;
    this.HpRecover = fd.getTabDataInt(id, "HpRecover");// 生命回复
    this.mpMax = fd.getTabDataInt(id, "Mp");// 法力
    this.mp = this.mpMax;
    this.MpRecover = fd.getTabDataInt(id, "MpRecover");// 法力回复
    this.Atk = fd.getTabDataInt(id, "Atk");// 攻击
    this.Def = fd.getTabDataInt(id, "Def");// 防御
    this.DamageAdd = fd.getTabDataInt(id, "DamageAdd");// 增加伤害
    this.DamageReduce = fd.getTabDataInt(id, "DamageReduce");// 减免伤害
    // The float stats here are read with getTabDataInt, so any fractional part in the table would
    // not reach these fields.
    this.CD = fd.getTabDataInt(id, "CD");// 冷却时间
    this.speed = fd.getTabDataInt(id, "speed");// 移动速度
    this.Hp_Percent = fd.getTabDataInt(id, "Hp_Percent");// 生命+%
    this.HpRecover_Percent = fd.getTabDataInt(id, "HpRecover_Percent");// 生命回复+%
    this.Mp_Percent = fd.getTabDataInt(id, "Mp_Percent");// 法力+%
    this.MpRecover_Percent = fd.getTabDataInt(id, "MpRecover_Percent");// 法力回复+%
    this.Atk_Percent = fd.getTabDataInt(id, "Atk_Percent");// 攻击+%
    this.Def_Percent = fd.getTabDataInt(id, "Def_Percent");// 防御+%
    this.DamageAdd_Percent = fd.getTabDataInt(id, "DamageAdd_Percent");// 增加伤害+%
    this.DamageReduce_Percent = fd.getTabDataInt(id,
        "DamageReduce_Percent");// 减免伤害+%
    this.CD_Percent = fd.getTabDataInt(id, "CD_Percent");// 冷却时间+%
    this.speed_Percent = fd.getTabDataInt(id, "speed_Percent");// 移动速度+%
    this.Block = fd.getTabDataInt(id, "Block");// 格挡+%
    this.Break = fd.getTabDataInt(id, "Break");// 破挡+%
    this.Hint = fd.getTabDataInt(id, "Hint");// 命中+%
    this.Dodge = fd.getTabDataInt(id, "Dodge");// 闪避+%
    this.Crit = fd.getTabDataInt(id, "Crit");// 暴击+%
    this.Tenacity = fd.getTabDataInt(id, "Tenacity");// 抗暴+%
    this.CritDamage = fd.getTabDataInt(id, "CritDamage");// 暴击伤害+%
  }

  public int getHp() {
    return hp;
  }

  public void setHp(int hp) {
    this.hp = hp;
  }

  public int getMp() {
    return mp;
  }

  public void setMp(int mp) {
    this.mp = mp;
  }

  public int getHpMax() {
    return hpMax;
  }

  public void setHpMax(int hpMax) {
    this.hpMax = hpMax;
  }

  public int getHpRecover() {
    return HpRecover;
  }

  public void setHpRecover(int hpRecover) {
    HpRecover = hpRecover;
  }

  public int getMpMax() {
    return mpMax;
  }

  public void setMpMax(int mpMax) {
    this.mpMax = mpMax;
  }

  public int getMpRecover() {
    return MpRecover;
  }

  public void setMpRecover(int mpRecover) {
    MpRecover = mpRecover;
  }

  public int getAtk() {
    return Atk;
  }

  public void setAtk(int atk) {
    Atk = atk;
  }

  public int getDef() {
    return Def;
  }

  public void setDef(int def) {
    Def = def;
  }

  public int getDamageAdd() {
    return DamageAdd;
  }

  public void setDamageAdd(int damageAdd) {
    DamageAdd = damageAdd;
  }

  public int getDamageReduce() {
    return DamageReduce;
  }

  public void setDamageReduce(int damageReduce) {
    DamageReduce = damageReduce;
  }

  public float getCD() {
    return CD;
  }

  public void setCD(float cD) {
    CD = cD;
  }

  public float getSpeed() {
    return speed;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public float getHp_Percent() {
    return Hp_Percent;
  }

  public void setHp_Percent(float hp_Percent) {
    Hp_Percent = hp_Percent;
  }

  public float getHpRecover_Percent() {
    return HpRecover_Percent;
  }

  public void setHpRecover_Percent(float hpRecover_Percent) {
    HpRecover_Percent = hpRecover_Percent;
  }

  public float getMp_Percent() {
    return Mp_Percent;
  }

  public void setMp_Percent(float mp_Percent) {
    Mp_Percent = mp_Percent;
  }

  public float getMpRecover_Percent() {
    return MpRecover_Percent;
  }

  public void setMpRecover_Percent(float mpRecover_Percent) {
    MpRecover_Percent = mpRecover_Percent;
  }

  public float getAtk_Percent() {
    return Atk_Percent;
  }

  public void setAtk_Percent(float atk_Percent) {
    Atk_Percent = atk_Percent;
  }

  public float getDef_Percent() {
    return Def_Percent;
  }

  public void setDef_Percent(float def_Percent) {
    Def_Percent = def_Percent;
  }

  public float getDamageAdd_Percent() {
    return DamageAdd_Percent;
  }

  public void setDamageAdd_Percent(float damageAdd_Percent) {
    DamageAdd_Percent = damageAdd_Percent;
  }

  public float getDamageReduce_Percent() {
    return DamageReduce_Percent;
  }

  public void setDamageReduce_Percent(float damageReduce_Percent) {
    DamageReduce_Percent = damageReduce_Percent;
  }

  public float getCD_Percent() {
    return CD_Percent;
  }

  public void setCD_Percent(float cD_Percent) {
    CD_Percent = cD_Percent;
  }

  public float getSpeed_Percent() {
    return speed_Percent;
  }

  public void setSpeed_Percent(float speed_Percent) {
    this.speed_Percent = speed_Percent;
  }

  public float getBlock() {
    return Block;
  }

  public void setBlock(float block) {
    Block = block;
  }

  public float getBreak() {
    return Break;
  }

  public void setBreak(float break1) {
    Break = break1;
  }

  public float getHint() {
    return Hint;
  }

  public void setHint(float hint) {
    Hint = hint;
  }

  public float getDodge() {
    return Dodge;
  }

  public void setDodge(float dodge) {
    Dodge = dodge;
  }

  public float getCrit() {
    return Crit;
  }

  public void setCrit(float crit) {
    Crit = crit;
  }

  public float getTenacity() {
    return Tenacity;
  }

  public void setTenacity(float tenacity) {
    Tenacity = tenacity;
  }

  public float getCritDamage() {
    return CritDamage;
  }

  public void setCritDamage(float critDamage) {
    CritDamage = critDamage;
  }

  /**
   * Records, in roll order, the slot number (0 to 26) of each stat that addAttributePlanRnd added;
   * the same slot can appear more than once.
   */
  public int[] rndId;

  public void setRI(int idx, int value) {
    // Writes into the array that addAttributePlanRnd allocates, so it depends on that call having
    // sized rndId first.
    rndId[idx] = value;
  }

  /**
   * Adds rndNum single-stat bonuses from ap to this plan, drawing a slot number each pass and
   * skipping slots whose stat in ap is not positive. Repeats are allowed, so rolling slot 4 twice
   * adds ap.Atk twice. rndId is reallocated to rndNum entries on every call, which discards any
   * earlier roll record.
   */
  public void addAttributePlanRnd(AttributePlan ap, int rndNum) {
    rndId = new int[rndNum];
    // getString is non-empty only if some stat in ap is positive; without this exit the loop below
    // could never count a success and would spin forever.
    if (ap.getString().length() == 0) {// 没有大于0的属性可随机
      return;
    }
    int num = 0;
    int rnd;
    do {
      // The drawn number selects one of the 27 cases below; a draw that hits a non-positive stat,
      // or any value outside 0 to 26, counts for nothing and the loop draws again.
      rnd = Win.GetRandom(0, 27);
      switch (rnd) {
        case 0:// 0-生命
          // Every case follows the same pattern: add ap's value for that stat once, record the
          // slot in rndId[num], then advance num, and num reaching rndNum ends the loop.
          if (ap.hpMax > 0) {
            this.hpMax += ap.hpMax;
            setRI(num, rnd);
            num++;
          }
          break;
        case 1:// 1-生命回复
          if (ap.HpRecover > 0) {
            this.HpRecover += ap.HpRecover;
            setRI(num, rnd);
            num++;
          }
          break;
        case 2:// 2-法力
          if (ap.mpMax > 0) {
            this.mpMax += ap.mpMax;
            setRI(num, rnd);
            num++;
          }
          break;
        case 3:// 3-法力回复
          if (ap.MpRecover > 0) {
            this.MpRecover += ap.MpRecover;
            setRI(num, rnd);
            num++;
          }
          break;
        case 4:// 4-攻击
          if (ap.Atk > 0) {
            this.Atk += ap.Atk;
            setRI(num, rnd);
            num++;
          }
          break;
        case 5:// 5-防御
          if (ap.Def > 0) {
            this.Def += ap.Def;
            setRI(num, rnd);
            num++;
          }
          break;
        case 6:// 6-增加伤害
          if (ap.DamageAdd > 0) {
            this.DamageAdd += ap.DamageAdd;
            setRI(num, rnd);
            num++;
          }
          break;
        case 7:// 7-减免伤害
          if (ap.DamageReduce > 0) {
            this.DamageReduce += ap.DamageReduce;
            setRI(num, rnd);
            num++;
          }
          break;
        case 8:// 8-冷却时间
          if (ap.CD > 0.0f) {
            this.CD += ap.CD;
            setRI(num, rnd);
            num++;
          }
          break;
        case 9:// 9-移动速度
          if (ap.speed > 0.0f) {
            this.speed += ap.speed;
            setRI(num, rnd);
            num++;
          }
          break;
        case 10:// 10-生命百分比
          if (ap.Hp_Percent > 0.0f) {
            this.Hp_Percent += ap.Hp_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 11:// 11-生命回复百分比
          if (ap.HpRecover_Percent > 0.0f) {
            this.HpRecover_Percent += ap.HpRecover_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 12:// 12-法力百分比
          if (ap.Mp_Percent > 0.0f) {
            this.Mp_Percent += ap.Mp_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 13:// 13-法力回复百分比
          if (ap.MpRecover_Percent > 0.0f) {
            this.MpRecover_Percent += ap.MpRecover_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 14:// 14-攻击百分比
          if (ap.Atk_Percent > 0.0f) {
            this.Atk_Percent += ap.Atk_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 15:// 15-防御百分比
          if (ap.Def_Percent > 0.0f) {
            this.Def_Percent += ap.Def_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 16:// 16-增加伤害百分比
          if (ap.DamageAdd_Percent > 0.0f) {
            this.DamageAdd_Percent += ap.DamageAdd_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 17:// 17-减免伤害百分比
          if (ap.DamageReduce_Percent > 0.0f) {
            this.DamageReduce_Percent += ap.DamageReduce_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 18:// 18-冷却时间百分比
          if (ap.CD_Percent > 0.0f) {
            this.CD_Percent += ap.CD_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 19:// 19-移动速度百分比
          if (ap.speed_Percent > 0.0f) {
            this.speed_Percent += ap.speed_Percent;
            setRI(num, rnd);
            num++;
          }
          break;
        case 20:// 20-格挡
          if (ap.Block > 0.0f) {
            this.Block += ap.Block;
            setRI(num, rnd);
            num++;
          }
          break;
        case 21:// 21-破挡
          if (ap.Break > 0.0f) {
            this.Break += ap.Break;
            setRI(num, rnd);
            num++;
          }
          break;
        case 22:// 22-命中
          if (ap.Hint > 0.0f) {
            this.Hint += ap.Hint;
            setRI(num, rnd);
            num++;
          }
          break;
        case 23:// 23-闪避
          if (ap.Dodge > 0.0f) {
            this.Dodge += ap.Dodge;
            setRI(num, rnd);
            num++;
          }
          break;
        case 24:// 24-暴击
          if (ap.Crit > 0.0f) {
            this.Crit += ap.Crit;
            setRI(num, rnd);
            num++;
          }
          break;
        case 25:// 25-抗暴
          if (ap.Tenacity > 0.0f) {
            this.Tenacity += ap.Tenacity;
            setRI(num, rnd);
            num++;
          }
          break;
        case 26:// 26-暴击伤害
          if (ap.CritDamage > 0.0f) {
            this.CritDamage += ap.CritDamage;
            setRI(num, rnd);
            num++;
          }
          break;
      }
    } while (num < rndNum);
  }

  /**
   * Adds all 27 stats of ap into this plan one for one; hp, mp, sid, Name and rndId are left
   * alone.
   */
  public void addAttributePlan(AttributePlan ap) {
    this.hpMax += ap.hpMax;
    this.HpRecover += ap.HpRecover;
    this.mpMax += ap.mpMax;
    this.MpRecover += ap.MpRecover;
    this.Atk += ap.Atk;
    this.Def += ap.Def;
    this.DamageAdd += ap.DamageAdd;
    this.DamageReduce += ap.DamageReduce;
    this.CD += ap.CD;
    this.speed += ap.speed;
    this.Hp_Percent += ap.Hp_Percent;
    this.HpRecover_Percent += ap.HpRecover_Percent;
    this.Mp_Percent += ap.Mp_Percent;
    this.MpRecover_Percent += ap.MpRecover_Percent;
    this.Atk_Percent += ap.Atk_Percent;
    this.Def_Percent += ap.Def_Percent;
    this.DamageAdd_Percent += ap.DamageAdd_Percent;
    this.DamageReduce_Percent += ap.DamageReduce_Percent;
    this.CD_Percent += ap.CD_Percent;
    this.speed_Percent += ap.speed_Percent;
    this.Block += ap.Block;
    this.Break += ap.Break;
    this.Hint += ap.Hint;
    this.Dodge += ap.Dodge;
    this.Crit += ap.Crit;
    this.Tenacity += ap.Tenacity;
    this.CritDamage += ap.CritDamage;
  }

  /**
   * Scales every stat by wfb ten-thousandths, so 10000 leaves values as they are and 5000 halves
   * them.
   */
  public void setAttributePlan(float wfb) {
    float vv = wfb / 10000.0f;
    // Compound assignment on an int field casts the float product back to int, dropping the
    // fraction: Atk 101 with wfb 5000 gives 50.
    this.hpMax *= vv;
    this.HpRecover *= vv;
    this.mpMax *= vv;
    this.MpRecover *= vv;
    this.Atk *= vv;
    this.Def *= vv;
    this.DamageAdd *= vv;
    this.DamageReduce *= vv;
    this.CD *= vv;
    this.speed *= vv;
    this.Hp_Percent *= vv;
    this.HpRecover_Percent *= vv;
    this.Mp_Percent *= vv;
    this.MpRecover_Percent *= vv;
    this.Atk_Percent *= vv;
    this.Def_Percent *= vv;
    this.DamageAdd_Percent *= vv;
    this.DamageReduce_Percent *= vv;
    this.CD_Percent *= vv;
    this.speed_Percent *= vv;
    this.Block *= vv;
    this.Break *= vv;
    this.Hint *= vv;
    this.Dodge *= vv;
    this.Crit *= vv;
    this.Tenacity *= vv;
    this.CritDamage *= vv;
  }

  /**
   * Adds ap's stats multiplied by level - 1, treating this plan as the level-1 base: level 1 adds
   * nothing and level 3 adds two copies. A level of 0 or below subtracts.
   */
  public void addAttributePlan(AttributePlan ap, int level) {
    int vv = level - 1;
    this.hpMax += ap.hpMax * vv;
    this.HpRecover += ap.HpRecover * vv;
    this.mpMax += ap.mpMax * vv;
    this.MpRecover += ap.MpRecover * vv;
    this.Atk += ap.Atk * vv;
    this.Def += ap.Def * vv;
    this.DamageAdd += ap.DamageAdd * vv;
    this.DamageReduce += ap.DamageReduce * vv;
    this.CD += ap.CD * vv;
    this.speed += ap.speed * vv;
    this.Hp_Percent += ap.Hp_Percent * vv;
    this.HpRecover_Percent += ap.HpRecover_Percent * vv;
    this.Mp_Percent += ap.Mp_Percent * vv;
    this.MpRecover_Percent += ap.MpRecover_Percent * vv;
    this.Atk_Percent += ap.Atk_Percent * vv;
    this.Def_Percent += ap.Def_Percent * vv;
    this.DamageAdd_Percent += ap.DamageAdd_Percent * vv;
    this.DamageReduce_Percent += ap.DamageReduce_Percent * vv;
    this.CD_Percent += ap.CD_Percent * vv;
    this.speed_Percent += ap.speed_Percent * vv;
    this.Block += ap.Block * vv;
    this.Break += ap.Break * vv;
    this.Hint += ap.Hint * vv;
    this.Dodge += ap.Dodge * vv;
    this.Crit += ap.Crit * vv;
    this.Tenacity += ap.Tenacity * vv;
    this.CritDamage += ap.CritDamage * vv;
  }

  /**
   * Applies only the life, mana, attack, defense, damage-add and damage-reduce percentages to
   * their flat values; the other percentage fields and rates are left unchanged. Each call
   * multiplies again, so calling it twice compounds the bonus.
   */
  public void updataBFB() {
    float M = 10000.0f;
    // Example: hpMax 1000 with Hp_Percent 500 becomes 1000 + 1000 * 500 / 10000 = 1050, and any
    // fractional result is truncated back to int.
    if (this.Hp_Percent > 0.0f)
      this.hpMax += this.hpMax * this.Hp_Percent / M;
    if (this.Mp_Percent > 0.0f)
      this.mpMax += this.mpMax * this.Mp_Percent / M;
    if (this.Atk_Percent > 0.0f)
      this.Atk += this.Atk * this.Atk_Percent / M;
    if (this.Def_Percent > 0.0f)
      this.Def += this.Def * this.Def_Percent / M;
    if (this.DamageAdd_Percent > 0.0f)
      this.DamageAdd += this.DamageAdd * this.DamageAdd_Percent / M;
    if (this.DamageReduce_Percent > 0.0f)
      this.DamageReduce += this.DamageReduce
          * this.DamageReduce_Percent / M;
  }

  /**
   * Writes 94 bytes: hpMax as a 4-byte int, the next seven int stats as 2-byte shorts, then the 19
   * float stats. load reads the same sequence, so both methods must change together.
   */
  public void save(DataOutputStream dos) throws IOException {
    try {
      dos.writeInt(this.hpMax);
      // writeShort keeps only the low 16 bits, so these seven stats round-trip only while they
      // stay within -32768 to 32767.
      dos.writeShort(this.HpRecover);
      dos.writeShort(this.mpMax);
      dos.writeShort(this.MpRecover);
      dos.writeShort(this.Atk);
      dos.writeShort(this.Def);
      dos.writeShort(this.DamageAdd);
      dos.writeShort(this.DamageReduce);
      dos.writeFloat(this.CD);
      dos.writeFloat(this.speed);
      dos.writeFloat(this.Hp_Percent);
      dos.writeFloat(this.HpRecover_Percent);
      dos.writeFloat(this.Mp_Percent);
      dos.writeFloat(this.MpRecover_Percent);
      dos.writeFloat(this.Atk_Percent);
      dos.writeFloat(this.Def_Percent);
      dos.writeFloat(this.DamageAdd_Percent);
      dos.writeFloat(this.DamageReduce_Percent);
      dos.writeFloat(this.CD_Percent);
      dos.writeFloat(this.speed_Percent);
      dos.writeFloat(this.Block);
      dos.writeFloat(this.Break);
      dos.writeFloat(this.Hint);
      dos.writeFloat(this.Dodge);
      dos.writeFloat(this.Crit);
      dos.writeFloat(this.Tenacity);
      dos.writeFloat(this.CritDamage);
    } catch (Exception e) {
      // Passes the IOException through unchanged; no partial state is undone, so the stream may
      // already hold part of the record.
      throw e;
    }
  }

  /**
   * Reads fields in exactly the order save writes them. The shorts are sign-extended back into the
   * int fields, and hp, mp, sid, Name and rndId keep whatever they held before.
   */
  public void load(DataInputStream dis) throws IOException {
    try {
      this.hpMax = dis.readInt();
      this.HpRecover = dis.readShort();
      this.mpMax = dis.readShort();
      this.MpRecover = dis.readShort();
      this.Atk = dis.readShort();
      this.Def = dis.readShort();
      this.DamageAdd = dis.readShort();
      this.DamageReduce = dis.readShort();
      this.CD = dis.readFloat();
      this.speed = dis.readFloat();
      this.Hp_Percent = dis.readFloat();
      this.HpRecover_Percent = dis.readFloat();
      this.Mp_Percent = dis.readFloat();
      this.MpRecover_Percent = dis.readFloat();
      this.Atk_Percent = dis.readFloat();
      this.Def_Percent = dis.readFloat();
      this.DamageAdd_Percent = dis.readFloat();
      this.DamageReduce_Percent = dis.readFloat();
      this.CD_Percent = dis.readFloat();
      this.speed_Percent = dis.readFloat();
      this.Block = dis.readFloat();
      this.Break = dis.readFloat();
      this.Hint = dis.readFloat();
      this.Dodge = dis.readFloat();
      this.Crit = dis.readFloat();
      this.Tenacity = dis.readFloat();
      this.CritDamage = dis.readFloat();
    } catch (Exception e) {
      throw e;
    }
  }
}
