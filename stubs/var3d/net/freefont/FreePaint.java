package var3d.net.freefont;

public class FreePaint {
}
