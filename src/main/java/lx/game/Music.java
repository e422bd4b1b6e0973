/*
 * Holds audio MIME type constants, a music path and playback fields. The constructors, Init, Run
 * and Stop do nothing, and Start's only step is an early return when Win.music is false.
 */
package lx.game;

public class Music{
	public static final String MID = "audio/midi";
	public static final String MP3 = "audio/mpeg";
	public static final String WAV = "audio/x-wav";
	public static final String MUSIC_PATH = "/music";
	public String musicType = "";
	public int playNum = -1;
	public boolean isplay=false;
	public int mMax = 0;

	public Music(String name){
		Init();
	}

	public Music(String name,int t){
		Init();
	}

	public final void Init(){
	}

	public void Run() {
	}

	public final void Start(int num) {

		if(!Win.music){
			return;
		}

	}

	public final void Stop() {
		
	}

}
