package lx.game;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import lx.game.core.GameMain;

public class FinalData {

	public String[][] items;
	public String[] itemsINAME;
	public String[] itemsINAMEzn;
	public int[] itemsSID;
	public String[] itemsINAMEType;

	/**数据列数*/
	public int dataLength;
	/**每行数据所占字节数*/
	public int dataWidth;
	/**文件字节结构*/
	public byte[] dataLengthList;
	/**数据所占开始位置*/
	public int dataOffSet;
	/**每列在行内的偏移*/
	public int[] dataLengthSize;
	/**文件流*/
	private byte[] dataSrc;
	/**数据所占宽度*/
	public int dataCol;
	/**
	 * In .dat form, col is the total column count and row the record count. initTab reuses the two
	 * fields with col as the number of data lines and row as the number of fields.
	 */
	public int col;
	public int row;
	/**
	 * Columns beyond the dataLength numeric ones are text columns, kept in ArmTxt.
	 */
	public int stringCol;
	public String tabNameString;
	
	/**
	 * Indexed [string column][record]. Text is filled only when there are 1 to 4 string columns.
	 */
	public String[][] ArmTxt;
	/**
	 * Every numeric cell, decoded once in setData and indexed [record][numeric column].
	 */
	private int[][] dataOK;
	/**文件名称*/
	public String fileName;
	/**是否打印输出*/
	public boolean isprint=false;

	public static final int ITEMTPE_CH = 0;
	public static final int ITEMTPE_EN= 1;
	public FinalData(){
		
	}
	
	public FinalData(String dataFile) {
		setData(dataFile,INIT_NO);
	}
	
	public FinalData(String dataFile,int initTxt) {
		setData(dataFile,initTxt);
	}

	public void setData(String dataFile,int initTxt) {
		String path=Win.DATA_PATH + dataFile;
		this.fileName=path;
		final int HANDSIZE=5;
		InputStream is = Win.LoadRes(path);
		dataSrc = Win.getInToByte(is);
		// Both values are big-endian 16-bit numbers with the high byte sign-extended; for example,
		// bytes 0x01 and 0x2C give 300. Byte 4 is the number of numeric columns.
		col = ((dataSrc[0] << 8) | (dataSrc[1] & 0x00FF));
		row = ((dataSrc[2] << 8) | (dataSrc[3] & 0x00FF));
		dataLength = dataSrc[4];
		
		
		/**读取数据每字节大小*/
		this.dataLengthList=new byte[this.dataLength];
		// Records start right after the 5 header bytes and the width bytes, one per numeric
		// column. dataWidth sums those widths into the length of one record.
		this.dataOffSet=this.dataLength+HANDSIZE;
		for (int i = 0; i < this.dataLengthList.length; i++) {
			this.dataLengthList[i]=dataSrc[i+HANDSIZE];
			this.dataWidth+=this.dataLengthList[i];
		}
		
		stringCol=this.col-this.dataLength;
		// This always equals dataLength.
		this.dataCol=this.col-this.stringCol;
		
		
		// The text section starts after the records plus two more bytes. For example, 3 numeric
		// columns and 10 records of 7 bytes give 3+5+70+2 = 80.
		int StringoffSet = this.dataLength+HANDSIZE +row * dataWidth+2;
		
		if ((dataSrc.length - StringoffSet) > 0) {
			 try {
			byte[] tb = new byte[dataSrc.length - StringoffSet];
			int idx=0;
			for (int i = StringoffSet; i < tb.length + StringoffSet; i++) {
				tb[idx] = dataSrc[i];
				idx++;
			}
			
			String allTss = GameMain.byteToString(tb);
			
			String tss;
			// Text before '^' holds the string columns and text after it the ';'-separated item
			// names. A '^' at position 0 does not count as a separator, and itemName then stays
			// unset.
			int offx=allTss.indexOf("^");
			if (offx>0) {
				tss=allTss.substring(0, offx);
			}else{
				tss=allTss.substring(0, allTss.length());
			}
			if (offx >0) {
				String tss2 = allTss.substring(offx+1);
				itemName = Win.GetStrings(tss2, ';');
			}

			this.ArmTxt = new String[this.stringCol][];
			for (int i = 0; i < this.ArmTxt.length; i++) {
				this.ArmTxt[i] = new String[this.row];
			}
			
			// Any other count leaves every ArmTxt entry null.
			switch(stringCol){
			case 1:
				Win.LoadIniInfo(tss, ArmTxt[0], null, null,null,';');
				break;
			case 2:
				Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], null,null,';');
				break;
			case 3:
				Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], ArmTxt[2],null,';');
				break;
			case 4:
				Win.LoadIniInfo(tss, ArmTxt[0], ArmTxt[1], ArmTxt[2],ArmTxt[3],';');
				break;
			}
		}catch (RuntimeException e){
			// A runtime error while parsing the text is logged with the path, and the numeric
			// decoding below still runs.
			GameMain.dy("加载.dat数据文件时出现错误"+path);
		}
}
		// The column offsets must exist before GetValueCC runs.
		this.GetDataOffSetSize();
		

		this.dataOK=new int[this.row][this.col-this.stringCol];
		for (int i = 0; i < this.row; i++) {
			for (int j = 0; j < this.col-this.stringCol; j++) {
				this.dataOK[i][j]=this.GetValueCC(i,j);
			}
		}
	}

	/**
	 * Searches every string column and returns the record index of the first exact match, or -1 if
	 * there is none.
	 */
	public final int GetIndex(String txt) {
		if (ArmTxt == null)
			return -1;
		for (int i = 0; i < ArmTxt.length; i++) {
			for (int j = 0; j < ArmTxt[i].length; j++) {
				if (ArmTxt[i][j].equals(txt))
					return j;
			}
		}
		return -1;
	}

	/**
	 * x is the string column and y the record.
	 */
	public final String GetString(int x, int y) {
		return ArmTxt[x][y];
	}

	public final boolean GetValueBoolean(int ID, int item) {
		return GetValue(ID,item)!=0;
	}

	/**
	 * Reads the cache filled in setData, so nothing is decoded per call.
	 */
	public final int GetValue(int ID, int item) {
		return dataOK[ID][item];
	}
	
	/**
	 * A linear scan of the SIDs taken from column 0 of every .tab line, header lines included.
	 * Returns false before initTab runs.
	 */
	public boolean isSID(int sid){
		if (itemsSID != null) {
			for (int i = 0; i < itemsSID.length; i++) {
				if(itemsSID[i]==sid){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * The position is record start plus column offset plus header. With widths 1, 2 and 4 (a
	 * 7-byte record and an 8-byte header), record 2, column 2 starts at 14+3+8 = 25. Widths 1 and
	 * 2 give signed values, width 4 gives a full 32-bit int, and any other width gives 0.
	 */
	public final int GetValueCC(int ID, int item) {
		int valueOff=this.GetDataOffSet(item);
		int sx = dataWidth * ID+valueOff+this.dataOffSet;
		int columnLength=this.dataLengthList[item];
		int value=0;
		switch(columnLength){
		case 1:
			value=this.dataSrc[sx];
			break;
		case 2:
			value=((this.dataSrc[sx]<< 8) | (this.dataSrc[sx+ 1] & 0x00FF));
			break;
		case 4:
			value=((this.dataSrc[sx]& 0x000000FF)<< 24) | ((this.dataSrc[sx+ 1] & 0x000000FF) << 16)|((this.dataSrc[sx+ 2] & 0x000000FF) << 8)|(this.dataSrc[sx+ 3] & 0x000000FF);
			break;
		}
		if(isprint) GameMain.dy("ID=" + ID + "  item=" + item+" value="+value);
		return value;

	}

	public final static int INIT_NO = 0;
	public final static int INIT_TXT = 1;

	public final String GetItemName(int id) {
		return itemName[id];
	}

	public String[] itemName;

	/**
	 * Reads the offset cached by GetDataOffSetSize.
	 */
	private int GetDataOffSet(int item){
		return this.dataLengthSize[item];
	}
	/**
	 * Sums the widths of the columns before item; widths 1, 2 and 4 give offsets 0, 1 and 3. An
	 * index past the end gives 0.
	 */
	private int GetOffSet(int item) {
		int offSet = 0;
		for (int i = 0; i < this.dataLengthList.length; i++) {
			if(i==item) return offSet;
			offSet+=this.dataLengthList[i];
		}
		return 0;
	}
	private void GetDataOffSetSize(){
		this.dataLengthSize=new int[dataLengthList.length];
		for (int i = 0; i < dataLengthList.length; i++) {
			this.dataLengthSize[i]=this.GetOffSet(i);
		}
	}

public void initTab(String tabName){
	this.tabNameString=tabName;
	InputStream is = Win.LoadRes(Win.DATA_PATH+ "/tab/"+tabName+".tab");
	ArrayList<String> list=new ArrayList<String>();
	try {
		InputStreamReader isr = new InputStreamReader(is,"utf-8");
		Reader in = new BufferedReader(isr);
		BufferedReader bre = new BufferedReader(in);
		String str;
		while ((str = bre.readLine()) != null) {
			list.add(str);
		}
		is.close();
		bre.close();
	} catch (Exception e) {
		// A read error is printed, and whatever lines were read are still parsed.
		e.printStackTrace();
	}
	String[][] item= new String[list.size()][];
	for (int i = 0; i < list.size(); i++) {
		item[i]=list.get(i).split("\\t");
	}
	items=item;
	itemsINAMEzn=item[0];
	itemsINAME=item[1];
	itemsINAMEType=item[3];
	// Holds one SID per line, header lines included, so its indexes match those of items.
	itemsSID= new int[item.length];
	for (int i = 0; i < item.length; i++) {
		int sid=Win.ToInt(this.items[i][0]);
		itemsSID[i]=sid;
	}
	
	// Leaves out the four header lines.
	col=this.items.length-4;
	row=this.itemsINAME.length;
	
}


/**
 * Builds Java source text. It has a getIdxItem switch that maps each field name to its index and a
 * type flag (1 for string or String), and one array valueN per field holding that field from every
 * data line. It also has a getIdx switch from SID to data position and an obj array listing all
 * the value arrays.
 */
public String createJAVAData(){
	StringBuffer ts=new StringBuffer();
	ts.append("\n");
	ts.append("public static int getTabDataInt(int sid, String item){\n");
	ts.append("Object oo = getIdxItem(sid, item);\n");
	ts.append("return (int)oo;\n");
	ts.append("}\n");
	ts.append("public static String getTabDataStr(int sid, String item){\n");
	ts.append("Object oo = getIdxItem(sid, item);\n");
	ts.append("return (String)oo;\n");
	ts.append("}\n");
	ts.append("\n");
	ts.append("public static Object getIdxItem(int sid, String item){\n");
	ts.append("int idx = getIdx(sid);\n");
	ts.append("int itemidx = 0;\n");
	ts.append("int type = 0; // 0数字  1字串\n");
	ts.append("switch(item){\n");
	for (int i = 0; i < this.itemsINAME.length; i++) {
		// items[3] is the same line as itemsINAMEType.
		if(this.items[3][i].equals("string")||this.items[3][i].equals("String")){
			ts.append("case \""+this.itemsINAME[i]+"\":\t\t\t\t itemidx = "+i+";  type=1; break;\n");
		}else{
			ts.append("case \""+this.itemsINAME[i]+"\":\t\t\t\t itemidx = "+i+";  type=0; break;\n");
		}
		
	}
	ts.append("\n}\n");
	ts.append("\n");
	ts.append("if(type == 0){\n");
	ts.append("int[] ta = (int[])obj[itemidx];\n");
	ts.append("return ta[idx];\n");
	ts.append("}else{\n");
	ts.append("String[] ts = (String[])obj[itemidx];\n");
	ts.append("return ts[idx];\n");
	ts.append("}\n");
	ts.append("\n}\n");
	for (int i = 0; i < this.row; i++) {
		if(this.items[3][i].equals("string")||this.items[3][i].equals("String")){
			ts.append("public static String[] value"+i+" = new String[]{\n");
			for (int j = 4; j < this.items.length; j++) {
				ts.append("\""+this.items[j][i]+"\",");
			}
			ts.append("};");
		}else{
			ts.append("public static int[] value"+i+" = new int[]{\n");
			for (int j = 4; j < this.items.length; j++) {
				ts.append(this.items[j][i]+",");
			}
			ts.append("};");
			// getIdx is emitted only after field 0, and only when that field is numeric. It maps
			// each SID in field 0 to its position counted from the first data line, and unknown
			// SIDs get 0.
			if(i==0){
				ts.append("\n");
				ts.append("public static int getIdx(int sid){\n");
				ts.append("int idx = 0;\n");
				ts.append("switch(sid){\n");
				for (int j = 4; j < this.items.length; j++) {
					ts.append("case " +this.items[j][i]+": idx = "+(j-4)+"; break;\n");
				}
				ts.append("}\nreturn idx;\n");
				ts.append("};");
			}
		}
		ts.append("\n");
	}	
	ts.append("\n");
	ts.append("public static Object[] obj = new Object[]{");
	for (int i = 0; i < this.row; i++) {
		ts.append("value"+i+",");
	}	
	ts.append("};\n");
	return ts.toString();
}
	
public static void initExcel(String file){
	
}
/**
 * initTab must run first. Emits a class named after the table with one public String or int field
 * per column, each annotated with its itemsINAMEzn text. The class's constructor fetches this
 * table through FinalDataTable.getData and fills each field with getTabDataStr or getTabDataInt,
 * and the createJAVAData output is appended inside the class.
 */
public void createJAVA(){
	
	StringBuffer ts=new StringBuffer();
	ts.append("package lx.game.tab;");
	ts.append("\n");
	ts.append("import lx.game.FinalData;");
	ts.append("\n");
	ts.append("import lx.game.FinalDataTable;");
	ts.append("\n");
	ts.append("public class "+tabNameString+" {");
	ts.append("\n");
	String type;
	for (int i = 0; i < itemsINAME.length; i++) {
		ts.append("\t");
		if("string".equals(itemsINAMEType[i])||"String".equals(itemsINAMEType[i])){
			type="String";
			ts.append("public "+type+" "+itemsINAME[i]+";\t\t\t// "+itemsINAMEzn[i]);
		}else{
			type="int";
			ts.append("public "+type+" "+itemsINAME[i]+";\t\t\t// "+itemsINAMEzn[i]);
		}	
		ts.append("\n");
	}
	ts.append("\n");
	ts.append("\n");
	ts.append("\tpublic "+tabNameString+"(int id) {");
	ts.append("\n");
	ts.append("\t\t");
	ts.append("FinalData fd = FinalDataTable.getData(\""+tabNameString+"\");");
	ts.append("\n");
	for (int i = 0; i < itemsINAME.length; i++) {
		ts.append("\t\t");
		if("string".equals(itemsINAMEType[i])||"String".equals(itemsINAMEType[i])){
			ts.append(itemsINAME[i]+"= fd.getTabDataStr(id, \""+itemsINAME[i]+"\");\t\t\t// "+itemsINAMEzn[i]);
		}else{
			ts.append(itemsINAME[i]+"= fd.getTabDataInt(id, \""+itemsINAME[i]+"\");\t\t\t// "+itemsINAMEzn[i]);
		}	
		ts.append("\n");
	}
	ts.append("\t}");
	ts.append(this.createJAVAData());
	
	ts.append("\n");
	ts.append("}");
	ts.append("\n");
	System.out.println( "创建了" + this.tabNameString + "类文件");
	try {
		// Writes the text in GBK to a fixed absolute path; errors are only printed.
		File f=new File("F:\\GDXobj\\XY3obj\\obj\\android\\createJAVA\\"+this.tabNameString+".java");
		f.createNewFile();
		FileOutputStream out=new FileOutputStream(f);
		out.write(ts.toString().getBytes("GBK"));
		out.close();
	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Returns the type 0 text with "+" appended.
 */
public String getTabItemName(int idx){
	return getTabItemName(idx, 0)+"+";
}

/**
 * Type 0 gives the itemsINAMEzn text and type 1 the itemsINAME text plus a space. Any other type
 * gives "", as does a table that initTab has not loaded.
 */
public String getTabItemName(int idx, int type){
	String s;
	if(this.itemsINAMEzn==null){
		s = "";
	}else{
		switch(type){
		case 0:
			s = this.itemsINAMEzn[idx];
			break;
		case 1:
			s = this.itemsINAME[idx]+ " ";
			break;
		default:
			s = "";
			break;
		}
	}
	return s;
}

/**
 * Converts the string result with Win.ToInt.
 */
public int getTabDataInt(int sid, String item){
	return Win.ToInt(getTabDataStr(sid, item));
}
/**
 * Finds the first line whose column 0 matches sid, then finds the field by name in itemsINAME.
 * Returns "" when either the line or the field is missing.
 */
public String getTabDataStr(int sid, String item){
	for (int i = 0; i < this.items.length; i++) {
		if(this.itemsSID[i]==sid){
			for (int j = 0; j < this.itemsINAME.length; j++) {
				if(itemsINAME[j].equals(item)) return this.items[i][j];
			}
			return "";
		}
	}
	return "";
}
}
