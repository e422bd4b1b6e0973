/*
 * Loads every entry of the lx.game.Sound registry into libGDX audio objects, then plays, stops and
 * sets the volume of them by slot index. initAll must run first: it sizes four parallel arrays to
 * the registry count and writes each entry's slot index into its id. The other methods find a slot
 * through lx.game.Sound.GetSoundID. Type 0 entries become Sound objects whose latest play handle
 * is kept in soundIds; other types become looping Music, flagged 1 in mtype. PlaySoundTime only
 * records a name and a countdown, and run plays that name when the countdown ends.
 */
package lx.game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.Iterator;

import lx.game.Win;

public class GameNewSound {


	public static int[] mtype;
	public static Sound[] soundList;
	public static Music[] audioList;
	public static long[] soundIds;
	/**
	 * Joined to picName with no separator, so "music" + "/a.ogg" gives "music/a.ogg"; a picName
	 * without a leading slash yields a path such as "musica.ogg".
	 */
	public static String soundPath = "music";
	/**
	 * Countdown for the pending delayed sound; 0 means nothing is pending.
	 */
	public static int ctrlNum;
	public static String ctrlStr,ctrlStr2;
	public static int ctrlNumMAX = 4;
	public static boolean showMsg;
	Object obj;

	public static void InitSound() {
		initAll();
	}

	public static void initAll() {
		String path, type;
		lx.game.Sound userSound;
		int soundNum = lx.game.Sound.soundList.size();
		int i = 0;
		soundList = new Sound[soundNum];
		audioList = new Music[soundNum];
		mtype = new int[soundNum];
		soundIds = new long[soundNum];
		Iterator<String> it = lx.game.Sound.soundList.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			userSound = lx.game.Sound.soundList.get(key);
			int dotIndex = userSound.picName.indexOf('.');
			type = userSound.picName.substring(dotIndex + 1,
					userSound.picName.length());
			path = soundPath + userSound.picName;
			// The id is assigned before loading, so an entry that fails to load still owns its
			// slot, which stays null.
			userSound.id = i;
			try {
				if (userSound.type == 0) {
					soundList[i] = Gdx.audio.newSound(Gdx.files
							.internal(path));
				} else {
					audioList[i] = Gdx.audio.newMusic(Gdx.files
							.internal(path));
					audioList[i].setLooping(true);
					// mtype defaults to 0, so slots left unmarked are treated as Sound objects.
					mtype[i] = 1;

				}
			} catch (Exception e) {
				// A failed load is only printed; the play and stop methods skip the null slot.
				System.out.println("missGS=" + userSound.useName + " " + path);

			}
			i++;
		}
	}

	public static void SetSound(String useName, float value) {
		int sID = lx.game.Sound.GetSoundID(useName);
		// Values outside (0, 100] become 100, so 0 gives full volume rather than silence; 50 maps
		// to 0.5.
		if (value <= 0 || value > 100) {
			value = 100;
		}

		if (mtype[sID] == 0) {
			// Uses the handle of the most recent play; before any play the handle is 0.
			soundList[sID].setVolume(soundIds[sID], value / 100f);
		} else {
			audioList[sID].setVolume(value / 100f);
		}
	}

	public static void SetSound(lx.game.Sound sd, float value) {
		SetSound(sd.useName, value);
	}

	public static void SotpMusic() {
		if (audioList != null) {
			for (Music music : audioList) {
				if (music != null) {
					music.stop();
				}

			}
		}
	}

	public static void PlayMusic(int num) {
		String name = "";
		// Only 0, 1 and 2 choose a name; any other number passes an empty name on.
		switch (num) {
		case 0:
			name = "背景2";
			break;
		case 1:
			name = "背景1";
			break;
		case 2:
			name = "背景3";
			break;

		}
		PlaySound(name, 0);
	}

	public static void PlaySoundTime(String useName) {
		PlaySoundTime(useName, ctrlNumMAX);
	}

	public static void PlaySoundTime(String useName, int max) {
		// One pending slot only: a second call before the countdown ends replaces the name and
		// restarts the count.
		ctrlNum = max;
		ctrlStr = useName;
	}

	public static void PlaySound(String useName) {
		// Does not play at once: playback waits ctrlNumMAX calls to run, which is 4 by default.
		PlaySoundTime(useName);
	}

	public static void PlaySoundNo(String useName) {
		PlaySound(useName, 0);
	}

	public static void StopAllSound() {
		for (int i = 0; i < audioList.length; i++) {
			if (audioList[i] != null) {
				audioList[i].stop();
			}

		}
	}

	public static void PlaySound(String useName, int type) {
		// With music off, only Music objects are stopped; Sound effects already playing go on.
		if (!Win.music) {
			StopAllSound();
			return;
		}
		int sID = lx.game.Sound.GetSoundID(useName);
		if (mtype == null) {
			return;
		}

		// Both branches do the same thing, so type has no effect on playback.
		if (type == 0) {
			if (mtype[sID] == 0) {
				if (soundList[sID] != null)
					soundIds[sID] = soundList[sID].play();
			} else {
				if (audioList[sID] != null) {
					audioList[sID].play();
				}
			}
		} else {
			if (mtype[sID] == 0) {
				if (soundList[sID] != null)
					soundIds[sID] = soundList[sID].play();
			} else {
				if (audioList[sID] != null) {
					audioList[sID].play();
				}
			}
		}
	}

	public static void PlaySound(lx.game.Sound sd, int type) {
		PlaySound(sd.useName, type);
	}

	public static void StopSound(lx.game.Sound sd) {
		int sID = lx.game.Sound.GetSoundID(sd.useName);
		if (mtype == null) {
			return;
		}
		if (mtype[sID] == 0) {
			if (soundList[sID] != null)
				soundList[sID].stop();
		} else {
			if (audioList[sID] != null)
				audioList[sID].stop();
		}

	}

	public static void run() {
		// With ctrlNum at 4, the first three calls only count down to 1, and the fourth reaches 0
		// and plays ctrlStr.
		if (ctrlNum > 0) {
			if (--ctrlNum <= 0) {
				PlaySound(ctrlStr, 0);
			}
		}
	}
}
