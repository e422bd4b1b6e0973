/*
 * Keeps the table of sound-effect file names, held apart from the soundPath folder, and maps a
 * name to its index in that table. The int overloads take a sound id.
 */
package com.zenvalio.main;

public class GameSound
{
	public static String soundPath ="music/";
	/**
	 * The order fixes the indices: "3.wav" is 0 and "button.wav", the last entry, is 56, so
	 * inserting a name shifts every later index.
	 */
	public static String[] fileList =
	{
		"3.wav",
		"4.wav",
		"5.wav",
		"6.wav",
		"7.wav",
		"8.wav",
		"9.wav",
		"10.wav",
		"11.wav",
		"12.wav",
		"13.wav",
		"14.wav",
		"15.wav",
		"16.wav",
		"17.wav",
		"baojing1.wav",
		"baojing2.wav",
		"bujiabei.wav",
		"bujiao.wav",
		"buqiang.wav",
		"buyao1.wav",
		"buyao2.wav",
		"buyao3.wav",
		"buyao4.wav",
		"dui3.wav",
		"dui4.wav",
		"dui5.wav",
		"dui6.wav",
		"dui7.wav",
		"dui8.wav",
		"dui9.wav",
		"dui10.wav",
		"dui11.wav",
		"dui12.wav",
		"dui13.wav",
		"dui14.wav",
		"dui15.wav",
		"fapai.wav",
		"feiji.wav",
		"jiabei.wav",
		"jiaodizhu.wav",
		"liandui.wav",
		"mingpai.wav",
		"qdz0.wav",
		"qdz1.wav",
		"qdz2.wav",
		"sandaiyi.wav",
		"sandaiyidui.wav",
		"sange.wav",
		"shu.wav",
		"shunzi.wav",
		"sidaier.wav",
		"wangzha.wav",
		"xuanpai.wav",
		"ying.wav",
		"zhadan.wav",
		"button.wav"
	};

	public static void initSound()
	{
	}

	/**
	 * Does a linear scan with an exact, case-sensitive match on the full name including its
	 * extension. Returns the first matching index, or -1 when none matches; for example,
	 * getSoundID("fapai.wav") gives 37.
	 */
	public static int getSoundID(String name)
	{
		int id = -1;
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileList[i].equals(name))
			{
				id = i;
				break;
			}
		}
		return id;
	}

	public static void playSound(String name)
	{
	}

	public static void playSound(int sID)
	{
		
	}

	public static void stopSound(int sID)
	{

	}
}
