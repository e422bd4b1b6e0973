/*
 * 外部代码的占位: var3d FreeFont 库 (var3d.net.freefont, libGDX 字体库, 不在 Maven Central) 的画笔参数类
 * (字号, 颜色, 描边...). 只有 FreeListener 用到它的名字; 本游戏用 gdx-freetype (MyFontTTF) 画字, 不需要它的内容.
 */
package var3d.net.freefont;

public class FreePaint {
}
