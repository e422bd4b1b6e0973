/*
 * Parses a binary animation resource into image names, source rectangles, frames with their key
 * frames, actions as frame-index lists, and per-frame menu items. Either constructor wraps its
 * input in a DataInputStream and runs SetAction, which reads the sections in a fixed order.
 * readFrame and readFrameMenu each consume one record, so changing any field's size or order
 * shifts everything read after it. Files below VER_5 are only logged, which leaves every array
 * null.
 */
package lx.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import lx.game.core.GameMain;

public class ActData
{
	public static final int VER_0 = 0x01;
	public static final int VER_1 = 0x01;
	public static final int VER_2 = 0x02;
	public static final int VER_3 = 0x03;
	public static final int VER_4 = 0x04;
	public static final int VER_5 = 0x05;

	public static final String fileVer = "LXA2";

	public int verision;
	public String[] imgList;

	// rect::frameRect
	public Rection[] rect;

	// alone + keyFrame
	public Frame[] frame;

	// act::frame
	public Action[] action;

	public ActData()
	{
	}

	public ActData(InputStream in, String name)
	{
		DataInputStream dis = getdis(in);
		SetAction(dis, name);
	}

	public ActData(byte[] data, String name)
	{
		DataInputStream dis = getdis(data);
		SetAction(dis, name);
	}

	public DataInputStream getdis(InputStream in)
	{
		return new DataInputStream(in);
	}

	public DataInputStream getdis(byte[] data)
	{
		/* 直接内存 */
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * Skips the first three bytes; the fourth is an ASCII digit, and subtracting 0x30 turns it
	 * into the version, so '5' gives 5. Any exception is only printed, so a truncated file leaves
	 * the arrays partly filled.
	 */
	public final void SetAction(DataInputStream dos, String name)
	{
		try
		{
			for (int i = 0; i < 3; i++)
			{
				dos.readByte();
			}
			verision = (dos.readByte() - 0x30);

			if (verision < VER_5)
			{
				GameMain.dy(name + "    v=" + verision);
			}
			else
			{
				// info name, not used
				dos.readUTF();

				int i;
				int imgNum = (dos.readShort());
				imgList = new String[imgNum];
				for (i = 0; i < imgList.length; i++)
				{
					String tName = dos.readUTF();
					imgList[i] = tName;
				}
				int rectCount = dos.readShort();
				rect = new Rection[rectCount];
				for (i = 0; i < rect.length; i++)
				{
					rect[i] = new Rection();
					rect[i].x = (dos.readShort());
					rect[i].y = (dos.readShort());
					rect[i].w = (dos.readShort());
					rect[i].h = (dos.readShort());
					// Each rectangle is four shorts followed by a single-byte imgID.
					rect[i].imgID = dos.readByte();
				}

				int frameCount = dos.readShort();
				frame = new Frame[frameCount];
				for (i = 0; i < frame.length; i++)
				{
					frame[i] = new Frame();

					readFrame(dos, frame[i]);

					int kFrameCount = dos.readShort();

					// keyFrame is created only when the count is positive.
					if (kFrameCount > 0)
					{
						frame[i].keyFrame = new ArrayList();
					}
					for (int m = 0; m < kFrameCount; m++)
					{
						Frame keyFFrame = new Frame();
						readFrame(dos, keyFFrame);

						frame[i].keyFrame.add(keyFFrame);
					}
				}

				int actCount = dos.readShort();
				action = new Action[actCount];
				for (i = 0; i < action.length; i++)
				{
					action[i] = new Action();
					action[i].frameID = new int[(dos.readShort())];
					for (int j = 0; j < action[i].frameID.length; j++)
					{
						action[i].frameID[j] = (dos.readShort());
					}
				}

				// This condition always holds here, because this branch runs only for version 5
				// and above. The menus of all frames come first, then the key frames' menus in the
				// same frame order, and this order must match how the file was written.
				if (verision >= VER_2)
				{
					for (i = 0; i < frame.length; i++)
					{
						readFrameMenu(dos, frame[i], name);
					}
					for (i = 0; i < frame.length; i++)
					{
						for (int m = 0; m < frame[i].keyFrame.size(); m++)
						{
							Frame kFrame = frame[i].keyFrame.get(m);
							readFrameMenu(dos, kFrame, name);
						}
					}
				}
				dos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A zero count leaves menuList as it was. Each item is two UTF strings, a type short, four
	 * rect shorts and four link shorts. When link[0] is 0, the rect position is converted by
	 * MenuItem.getScanX and getScanY. An IOException is logged with the resource name, and the
	 * frame's remaining items are dropped.
	 */
	public static void readFrameMenu(DataInputStream dos, Frame frame, String name)
	{
		try
		{
			int menuNum = (dos.readShort());
			if (menuNum > 0)
			{
				frame.menuList = new ArrayList();
			}
			for (int j = 0; j < menuNum; j++)
			{
				MenuItem mu = new MenuItem();
				mu.name = dos.readUTF();
				mu.paramValues = dos.readUTF();
				mu.type = dos.readShort();
				mu.rect = new Rection();
				mu.rect.x = (dos.readShort());
				mu.rect.y = (dos.readShort());
				mu.rect.w = (dos.readShort());
				mu.rect.h = (dos.readShort());
				mu.link[0] = dos.readShort();
				mu.link[1] = dos.readShort();
				mu.link[2] = dos.readShort();
				mu.link[3] = dos.readShort();

				if (mu.link[0] == 0)
				{
					mu.rect.x = (int) MenuItem.getScanX(mu.rect.x);
					mu.rect.y = (int) MenuItem.getScanY(mu.rect.y);
				}

				frame.menuList.add(mu);
			}

		}
		catch (IOException ex)
		{
			GameMain.dy("readFrameMenu !!" + name);
			ex.printStackTrace();
		}
	}

	/**
	 * Reads keyTime, then the rect count, then the body and attack boxes as four shorts each. Each
	 * rect record is seven shorts, one byte, one int and two more shorts, 23 bytes in all, passed
	 * to FrameRect in read order. An IOException is printed and leaves the frame partly read.
	 */
	public void readFrame(DataInputStream dos, Frame frame)
	{
		try
		{
			frame.keyTime = (dos.readShort());
			int frameRectCount = (dos.readShort());

			frame.body.x = (dos.readShort());
			frame.body.y = (dos.readShort());
			frame.body.w = (dos.readShort());
			frame.body.h = (dos.readShort());
			frame.attack.x = (dos.readShort());
			frame.attack.y = (dos.readShort());
			frame.attack.w = (dos.readShort());
			frame.attack.h = (dos.readShort());

			for (int j = 0; j < frameRectCount; j++)
			{
				int rID = (dos.readShort());
				int fx = (dos.readShort());
				int fy = (dos.readShort());
				int fl = (dos.readShort());
				int sw = (dos.readShort());
				int sh = (dos.readShort());
				int rot = (dos.readShort());
				int alp = (dos.readByte());
				int cor = (dos.readInt());
				int ax = (dos.readShort());
				int ay = (dos.readShort());
				FrameRect fr = new FrameRect(rID, fx, fy, fl, sw, sh, rot, alp, cor, ax, ay);
				frame.rectList.add(fr);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
