/*
 * Loads a packed resource bundle into memory and hands out copies of its entries by name. The
 * bundle is a directory of entry names and sizes, followed by the bytes of every entry. The
 * constructor loads the bundle at once, so lookups read arrays that InitPack has already filled.
 */
package lx.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import lx.game.core.GameMain;

public class FilePack {
	/**
	 * Holds the most recently constructed pack.
	 */
	public static FilePack ins;
	public int fileNum;
	public String[] fileName;
	public int[] fileSize;
	/**
	 * Each entry's start, counted from the end of the directory rather than from the start of the
	 * stream.
	 */
	public int[] offSet;
	public byte[][] fileData;
	public InputStream date;
	public int handSize;

	public FilePack(String packName) {
		ins=this;
		this.InitPack(packName);
	}
	
	public final void InitPack(String packPath) {
		date = Win.LoadRes(packPath);
		DataInputStream dis;
		try {
			
			if (date != null) {
				dis = new DataInputStream(date);
				this.fileNum=dis.readInt();
				fileName=new String[fileNum];
				fileSize=new int[fileNum];
				fileData=new byte[fileNum][];
				offSet=new int[fileNum];
				int maxOffx=0;
				for (int i = 0; i < fileName.length; i++) {
					fileName[i]=dis.readUTF();
					fileSize[i]=dis.readInt();
					maxOffx+=fileSize[i];
				}
								
				// The entry data is taken as the last maxOffx bytes, and anything between the
				// directory and the data is skipped. For example, 110 bytes left with sizes 30 and
				// 50 skip 30 bytes and give offsets 30 and 60.
				int startInfex=date.available()-maxOffx;
				dis.skipBytes(startInfex);
				for (int i = 0; i < offSet.length; i++) {
					offSet[i]=startInfex;
					startInfex+=fileSize[i];
					fileData[i]=new byte[fileSize[i]];
					dis.readFully(fileData[i]);
				}
				dis.close();
			}
		} catch (IOException ex) {
			// On a read error the error is logged and the arrays stay partly filled. If the
			// resource could not be loaded, they stay null.
			GameMain.dy(ex.toString());
		}
	}
	
	/**
	 * Only the text after the last '/' is compared, so "a/b/c.png" matches entry "c.png". Returns
	 * a copy of the entry, or null when no entry matches.
	 */
	public byte[] GetFile(String fName){
		int idx=fName.lastIndexOf('/');
		String baseName=fName.substring(idx+1);

		for (int i = 0; i < fileName.length; i++) {
			if(fileName[i].equals(baseName)){
				byte[] tb=new byte[fileSize[i]];
				System.arraycopy(fileData[i], 0, tb, 0, tb.length);
				return tb;
			}
		}				
		return null;
	}
	
	/**
	 * Unlike GetFile, the name is compared whole, with no path removed. Returns 0 when there is no
	 * match.
	 */
	public final int GetFileSize(String fName){
		for (int i = 0; i < fileName.length; i++) {
			if(fileName[i].equals(fName))
				return fileSize[i];
		}				
		return 0;
	}
	
}
