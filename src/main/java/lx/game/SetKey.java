/*
 * Binds items (Arm) and skills to a table of 12 shortcut slots and fires whatever a slot holds.
 * Each slot holds a SetKey entry, and the bound object stores its slot number back (Arm.SetKey or
 * Skill.SetKeyValue). The binding and clearing methods update both sides together and set the
 * back-reference to -1 when a slot is dropped. UseSetKey turns a button press into a slot index
 * through selectIndex, which picks a page of keyNum/2 slots.
 */
package lx.game;

import lx.game.core.GraphicsJava;

public class SetKey {

	public static final int TYPE_ARM = 0;
	public static final int TYPE_SKILL = 1;
	public static final int TYPE_YBSKILL = 2;

	public int type;

	public Arm goods;

	public Skill skill;

	public static int keyNum = 12;

	/**
	 * Slots 0..keyNum-1; null means the slot is empty.
	 */
	public static SetKey[] key = new SetKey[keyNum];

	/**
	 * Page number; each page covers keyNum/2 = 6 slots.
	 */
	public static int selectIndex = 0;

	public static void ResetID(int index) {
		if (MyUtil.IsArrayOut(index, key)) {
			return;
		}
		key[index] = null;

	}

	public static void ResetAll() {
		for (int i = 0; i < key.length; i++) {
			if (key[i] != null) {
				if (key[i].type == TYPE_ARM) {
					key[i].goods.SetKey = -1;
				} else
					key[i].skill.SetKeyValue = -1;
			}
			key[i] = null;
		}
	}

	/**
	 * Empties item slots whose item now records a different slot number; skill slots are not
	 * checked here.
	 */
	public static void Reset() {
		for (int i = 0; i < key.length; i++) {
			if (key[i] == null)
				continue;
			if (key[i].type == TYPE_ARM) {
				if (key[i].goods.SetKey != i) {
					key[i] = null;
				}
			}
		}
	}

	public static void SetSkillSetKey(Skill sk, int index) {
		if (sk == null)
			return;
		sk.SetKeyValue = index;


	}

	public static void SetKeys(int index, Arm goods) {
		if (MyUtil.IsArrayOut(index, key))
			return;

		// Binding the same item to the slot it already holds toggles it off; any other occupant
		// loses its back-reference before it is replaced.
		if (key[index] != null) {
			if (key[index].type == TYPE_ARM) {
				if (key[index].goods.SetKey == index
						&& key[index].goods.ID == goods.ID) {
					key[index].goods.SetKey = -1;
					key[index] = null;
					return;
				} else {
					key[index].goods.SetKey = -1;
				}
			} else {
				key[index].skill.SetKeyValue = -1;
			}
		}

		key[index] = new SetKey();
		key[index].type = TYPE_ARM;
		key[index].goods = goods;
		key[index].goods.SetKey = index;

		Reset();
	}

	public static void SetKeys(int index, Skill sk) {
		if (MyUtil.IsArrayOut(index, key))
			return;

		if (key[index] != null) {
			if (key[index].type == TYPE_ARM) {
				key[index].goods.SetKey = -1;
			} else {
				if (key[index].skill.SetKeyValue == index
						&& key[index].skill.id == sk.id) {
					key[index].skill.SetKeyValue = -1;
					key[index] = null;
					return;
				} else {
					key[index].skill.SetKeyValue = -1;
				}
			}
		}

		key[index] = new SetKey();
		key[index].type = TYPE_SKILL;
		key[index].skill = sk;
		SetSkillSetKey(key[index].skill, index);

		// A skill id may occupy only one slot, so every other slot holding the same id is emptied.
		for (int i = 0; i < key.length; i++) {
			if (i == index)
				continue;
			if (key[i] == null)
				continue;
			if (key[i].type == TYPE_SKILL && key[i].skill != null
					&& key[i].skill.id == key[index].skill.id) {
				key[i].skill.SetKeyValue = -1;
				key[i] = null;
			}
		}
	}

	public static void Draw(GraphicsJava g, int index, float x, float y) {
	}

	public static void UseSetKey(int keyIndex, Plays role) {

		// For example, keyIndex 2 on page 1 gives 2 + 1 * 6 = 8.
		int index = keyIndex + selectIndex * (keyNum / 2);

		if (MyUtil.IsArrayOut(index, key))
			return;
		if (key[index] == null)
			return;

		switch (key[index].type) {
		case TYPE_ARM:
			int gID = Arm.GetGoodsListID(index);
			if (gID == -1)
				break;
			if (role.level < key[index].goods.levelUse) {
				Win.ShowMessage("等级不足");
				return;
			}

			if (key[index].goods.typeMain != Arm.TYPE_MAIN_USE
					&& key[index].goods.typeMain != Arm.TYPE_MAIN_ARM) {
				Win.ShowMessage("无法使用");
				return;
			}

			if (key[index].goods.roleID != -1) {
				if (key[index].goods.roleID != RoleData.roleSelectID) {
					return;
				}
			}

			Arm.UseGoods(Win.role, key[index].goods);
			Arm.MudGoods(gID);
			// After a use, every item slot whose stack count has reached 0 is emptied.
			for (int i = 0; i < key.length; i++) {
				if (key[i] == null || key[i].goods == null)
					continue;
				if (key[i].goods.num.GetValue() == 0) {
					key[i].goods.SetKey = -1;
					key[i] = null;
					continue;
				}

			}
			break;
		case TYPE_SKILL:
			Skill sk = key[index].skill;
			switch (sk.type) {
			case Skill.USETYPE_SCRIPT:

				break;
			}
			break;
		}
	}

}
