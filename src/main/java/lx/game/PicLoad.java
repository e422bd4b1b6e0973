/*
 * Caches game resources by file name in static lists so that each name is loaded once.
 * LoadImagePic and LoadActDataPic look a name up with GetPicIndex, load it on a miss, and wrap the
 * result in a Pic tagged with a type. Results of type TYPE_ONE are returned but never stored.
 * LoadStateFileDataPic keeps Spine entries apart in listSpine. ReleasedPic later drops every
 * cached image or animation of one type, so an index into list stays valid only until the next
 * release.
 */
package lx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.mygdx.game.MyGdxGame;

import java.io.InputStream;
import java.util.ArrayList;

import lx.game.core.GameMain;
import lx.game.core.Image;

public class PicLoad {
	/**
	 * Static, so every PicLoad instance shares one cache; indices from GetPicIndex are positions
	 * here and shift when ReleasedPic removes entries.
	 */
	public static ArrayList<Pic> list=new ArrayList<Pic>();
	public static ArrayList<Pic> listSpine=new ArrayList<Pic>();
	public static String PATH="sprites/";
    /**
     * Linear scan with exact name match; the first match wins when names repeat, and -1 means not
     * cached.
     */
    public final int GetPicIndex(String fileName)
    {
		for (int i=0;i<list.size();i++)
		{
			Pic p=list.get(i);
			if (p.name.equals(fileName))
			{
				return i;
			}
		}
        return -1;
    }
    /**
     * Each element is cast to Pic, so a list holding any other type throws ClassCastException.
     */
    public static final int GetStaticPicIndex(String fileName,ArrayList list)
    {
        for (int i=0;i<list.size();i++)
        {
            Pic p=(Pic) list.get(i);
            if (p.name.equals(fileName))
            {
                return i;
            }
        }
        return -1;
    }

    public final Image LoadImagePic(String fileName)
    {       
        return LoadImagePic(fileName,Pic.TYPE_TMP);
    }
    public final ActData LoadActDataPic(String fileName)
    {        
    	return LoadActDataPic(fileName,Pic.TYPE_TMP);
    }
    /**
     * A hit returns the cached object cast to ActData. A null stream from Win.LoadRes yields null
     * and caches nothing, so the next call tries again.
     */
    public final ActData LoadActDataPic(String fileName,int type)
    {
        ActData data;
        int id=GetPicIndex(fileName);
        if (id==-1)
        {
        	InputStream in=Win.LoadRes(fileName);
        	if (in!=null) {
        		data=new ActData(in,fileName);
                if (type != Pic.TYPE_ONE)
                {
                    Pic p=new Pic(fileName,data,type);
                    list.add(p);
                }
        	}else{
        		data=null;
        	}
        }else{
        	Pic p=list.get(id);
        	data=(ActData) p.pic;
        }
        return data;
    }
    
    public static FileHandle loadFile(String fileName) {
    	
        int pathType=0;        
        if (MyGdxGame.isPC() && pathType==0) {
            // the prefixed path is computed but not used; the handle is opened on the plain name
            String path=PATH+"/"+fileName;
        }
        
    	return Gdx.files.internal(fileName);
    }
    /**
     * The base path is PATH, a slash, then fileName; LOADTYPE_GAMEPATH prefixes it with
     * MyGdxGame.getPCPath() and LOADTYPE_MAPEDITPATH uses fileName alone. The ".atlas" and ".json"
     * files are then read beside each other.
     */
    public final static Pic LoadStateFileDataPic(String fileName,int type) {
    	int id=GetStaticPicIndex(fileName,listSpine);
    	Pic spine=null;
        if (id==-1)
        {
        	SkeletonJson json=null;
        	SkeletonData skeletonData=null;
        	Skeleton skeleton=null; 
        	String jsonstr=null;
        	FileHandle fileatlas,filejson;
        	TextureAtlas atlas;
            try {
            	String lpath=PATH+"/"+fileName;
            	switch (SpineSprite.loadType) {
            	case SpineSprite.LOADTYPE_GAMEPATH:
            		lpath=MyGdxGame.getPCPath()+lpath;
            		break;
            	case SpineSprite.LOADTYPE_MAPEDITPATH:
            		lpath=fileName;
            		break;
            	}
            	fileatlas=Gdx.files.internal(lpath+".atlas");
            	
                atlas = new TextureAtlas(fileatlas);
                filejson=Gdx.files.internal(lpath+".json");
            }catch (Exception e) {
            	GameMain.dy("NO:"+fileName);
            	return null;
			}

            // Of the Pic's loaded data, only the atlas and the two file handles come from this
            // load.
            spine=new Pic();
            spine.name=fileName;
            spine.atlas=atlas;
            spine.json=json;
            spine.skeletonData=skeletonData;
            spine.skeleton=skeleton;
            spine.jsonstr=jsonstr;
            spine.fileatlas=fileatlas;
            spine.filejson=filejson;
            listSpine.add(spine);
		}else{
			spine=listSpine.get(id);
		}
        return spine;
	}
    public final void Print()
    {
    	Pic p;
    	for (int  i=0;i<list.size();i++)
		{
    		p=list.get(i);
    		GameMain.dy(i+"  "+p.name+"  类型:"+p.type);
		}
    }
    /**
     * Same lookup-then-load flow as LoadActDataPic, but the image comes from Win.LoadImage.
     */
    public final Image LoadImagePic(String fileName,int type)
    {
        Image image;
        int id=GetPicIndex(fileName);
        if (id==-1)
        {
        	image=Win.LoadImage(fileName);
            if (type != Pic.TYPE_ONE)
            {
                Pic p=new Pic(fileName,image,type);
                list.add(p);
            }
        }else{
        	Pic p=list.get(id);
        	image=(Image) p.pic;
        }
        return image;
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside list, and ClassCastException if that
     * slot holds ActData.
     */
    public final Image GetImage(int index)
    {
        Pic p=list.get(index);
        return (Image) p.pic;
    }
    /**
     * The slot keeps its index, so holders of that index see the new image, but the entry's name
     * becomes objPic and later lookups by srcPic return -1.
     */
    public final int UpdataPicImg(String srcPic,String objPic)
    {
        int index=GetPicIndex(srcPic);
        if (index!=-1)
        {
            Image img=Win.LoadStaticImage(objPic,Pic.TYPE_ONE);
            Pic p=new Pic(objPic,img,Pic.TYPE_PER);
            list.set(index, p);
        }else{
            index=-1;
        }
        return index;
    }
    /**
     * Disposes the texture of each matching Image and removes the entry.
     */
    public final void ReleasedPic(int rtype)
    {
        Pic p;
        Image img;
        ActData pic;
        for (int i=0;i<PicLoad.list.size();i++)
        {
            p=PicLoad.list.get(i);
            if (p.type==rtype)//按类型
            {
                if (p.pic instanceof Image )
                {
                    img=(Image)p.pic;
                    if (img!=null) {
                    	img.img.dispose();
					}
                }
                if (p.pic instanceof ActData)
                {
                    pic=(ActData)p.pic;
                }

                p.pic=null;
                // The i-- makes the loop re-check the slot the next element shifts into: releasing
                // tmp from [A tmp, B tmp, C per] removes A, then B, and keeps C.
                PicLoad.list.remove(i--);                
            }
        }
    }
}
